package com.syrivik.qbonos.ui.files;

import androidx.fragment.app.FragmentActivity;

import com.syrivik.bono_xunta_cultura.R;

import d2.h_2;

import k5.z_2;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import navigation.ViewBindings;

/**
 * No-argument action that opens the take-photo screen from the files screen; the 0 passed to the
 * superclass matches Function0.
 */
public final class OpenTakePhotoAction  extends Lambda implements Function0 {

    public final FilesFragment fragment;

    @Override
    public final Object invoke() {
        FragmentActivity activity = fragment.requireActivity();
        Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
        h_2 navController = z_2.A(activity);
        // The "CALLBACK_TO" argument carries R.id.nav_main, the destination the take-photo screen
        // is given.
        ViewBindings.navigate(navController, R.id.action_nav_main_to_nav_take_photo, z_2.t(new Pair[]{new Pair("CALLBACK_TO", R.id.nav_main)}));
        return Unit.INSTANCE;
    }

    public OpenTakePhotoAction(FilesFragment fragment) {
        super(0);
        this.fragment = fragment;
    }
}
