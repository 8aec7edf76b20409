/*
 * Opens the take-photo screen from the transaction detail, passing the detail destination's id
 * under CALLBACK_TO. It navigates through SafeNavigation, so the action takes effect only while
 * the current destination defines it.
 */
package com.syrivik.qbonos.ui.transactions;

import android.os.Bundle;

import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import com.syrivik.bono_xunta_cultura.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import navigation.SafeNavigation;

/**
 * No-argument action that opens the take-photo screen from the transaction detail; the photo comes
 * back to nav_transaction_detail (CALLBACK_TO) through TakePhotoViewModel.
 */
public final class CameraClickAction extends Lambda<Unit> implements Function0<Unit> {

    public final TransactionDetailFragment fragment;

    public CameraClickAction(TransactionDetailFragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public final Unit invoke() {
        NavController navController = NavHostFragment.findNavController(fragment);
        Bundle args = new Bundle();
        // The id travels as a plain int argument, so the take-photo screen reads it from this
        // bundle.
        args.putInt("CALLBACK_TO", R.id.nav_transaction_detail);
        // A second tap after leaving the detail screen finds no such action on the current
        // destination and does nothing instead of throwing.
        SafeNavigation.navigate(navController, R.id.action_nav_transaction_detail_to_nav_take_photo, args);
        return Unit.INSTANCE;
    }
}
