/*
 * Routes the app on startup from the private "WORKARDS" preferences. When "logged_in" is true, the
 * stored "branch" JSON is parsed with Gson. The user then goes to branch selection if parsing
 * gives no Branch, or to the main screen if it gives one. Otherwise a 900 ms countdown runs first,
 * and then the app moves to the initial screen on the UI thread. onViewCreated reads the binding
 * that onCreateView stored, so the two must run in that order.
 */
package com.syrivik.qbonos.ui.splash;

import navigation.SafeNavigation;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.syrivik.bono_xunta_cultura.R;
import com.syrivik.qbonos.model.Branch;

import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import app.databinding.EmptyLayoutBinding;

import com.google.gson.Gson;

import splash.SplashViewModel;

public final class SplashFragment extends Fragment {
    /**
     * Set in onCreateView; its root is the view the NavController is looked up from.
     */
    public EmptyLayoutBinding binding;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.binding = DataBindingUtil.inflate(inflater, R.layout.splash_fragment, container, false, null);
        return this.binding.getRoot();
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SplashViewModel viewModel = new ViewModelProvider(this).get(SplashViewModel.class);
        getBinding().setLifecycleOwner(getViewLifecycleOwner());
        Context context = requireContext();
        SharedPreferences sharedPreferences = context.getSharedPreferences("WORKARDS",Context.MODE_PRIVATE);
        SharedPreferences.Editor editSharedPrefs = sharedPreferences.edit();
        editSharedPrefs.apply();

        boolean isLoggedIn = sharedPreferences.getBoolean("logged_in", false);

        if (isLoggedIn) {
            String branchJson = sharedPreferences.getString("branch", null);

            // Gson returns null for a null string, so a missing "branch" key takes the
            // branch-selection path, just like stored JSON that parses to null.
            Branch branch = new Gson().fromJson(branchJson, Branch.class);

            if (branch == null) {
                View root = getBinding().getRoot();
                SafeNavigation.navigate(Navigation.findNavController(root), R.id.action_nav_splash_to_nav_select_branch);
            } else {
                View root = getBinding().getRoot();
                SafeNavigation.navigate(Navigation.findNavController(root), R.id.action_nav_splash_to_nav_main);
            }
        } else {
            View root = getBinding().getRoot();
            // The controller is found now, while the view is attached, so the timer callback does
            // not need the view later.
            final NavController navController = Navigation.findNavController(root);

            // Ticks every 300 ms, but only onFinish acts, so navigation happens once, after 900
            // ms.
            new CountDownTimer(900L, 300L) {
                @Override
                public final void onTick(long millisUntilFinished) {
                }

                @Override
                public final void onFinish() {
                    try {
                        requireActivity().runOnUiThread(() -> SafeNavigation.navigate(navController, R.id.action_nav_splash_to_nav_initial));
                    } catch (java.lang.IllegalStateException e) {
                        e.printStackTrace();
                    }
                }
            }.start();
        }
    }

    public final EmptyLayoutBinding getBinding() {
        return this.binding;
    }
}
