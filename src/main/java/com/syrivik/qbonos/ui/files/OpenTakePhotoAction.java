/*
 * A zero-argument callback that finds the navigation controller of the activity hosting the given
 * files fragment and navigates from the main screen to the take-photo destination.
 */
package com.syrivik.qbonos.ui.files;

import androidx.fragment.app.FragmentActivity;

import com.syrivik.bono_xunta_cultura.R;

import androidx.core.os.BundleKt;
import androidx.navigation.NavController;

import navhost.NavHostKt;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import navigation.SafeNavigation;

public final class OpenTakePhotoAction  extends Lambda<Unit> implements Function0<Unit> {

    public final FilesFragment fragment;

    @Override
    public final Unit invoke() {
        FragmentActivity activity = fragment.requireActivity();
        Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
        NavController navController = NavHostKt.findNavController(activity);
        // The CALLBACK_TO entry carries the id of nav_main, so the photo screen receives the
        // destination to return to; navigation goes through SafeNavigation rather than calling the
        // controller directly.
        SafeNavigation.navigate(navController, R.id.action_nav_main_to_nav_take_photo, BundleKt.bundleOf(new Pair[]{new Pair("CALLBACK_TO", R.id.nav_main)}));
        return Unit.INSTANCE;
    }

    public OpenTakePhotoAction(FilesFragment fragment) {
        super(0);
        this.fragment = fragment;
    }
}
