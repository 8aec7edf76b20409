/*
 * Shows the login form: it inflates a data-bound layout, binds a LoginViewModel to it, and
 * observes the repository's oauth LiveData with a LoginResultObserver. That observer is given an
 * AuthPreferences built from the fragment's context and the fragment itself. Inflation in
 * onCreateView must come before onViewCreated, which reads the binding and then sets up the view
 * model and the observer.
 */
package com.syrivik.qbonos.ui.login;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import auth.LoginResultObserver;
import login.LoginViewModel;

import app.databinding.AbstractFormBinding;

import com.syrivik.bono_xunta_cultura.R;

import preferences.AuthPreferences;

public final class LoginFragment extends Fragment {
    public static final int INITIAL_VALUE = 0;
    /**
     * Throws an uninitialized-property exception naming binding if called before onCreateView has
     * assigned it.
     */
    public final AbstractFormBinding getBinding() {
        AbstractFormBinding viewBinding = this.binding;
        if (viewBinding != null) {
            return viewBinding;
        }
        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
        throw null;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(inflater, "inflater");
        ViewDataBinding inflated = DataBindingUtil.inflate(inflater, R.layout.login_fragment, container, false, null);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(inflated, "inflate(inflater, R.layo…agment, container, false)");
        this.binding = (AbstractFormBinding) inflated;
        View root = getBinding().getRoot();
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(root, "binding.root");
        return root;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        ViewModelProvider provider = new ViewModelProvider(this);
        this.viewModel = provider.get(LoginViewModel.class);

        AbstractFormBinding currentBinding = getBinding();
        LoginViewModel currentViewModel = this.viewModel;
        if (currentViewModel == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        currentBinding.setViewModel(currentViewModel);

        // Ties binding updates to the view lifecycle so they stop when the view is torn down.
        getBinding().setLifecycleOwner(getViewLifecycleOwner());

        Context context = requireContext();
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
        // A new AuthPreferences is created on each onViewCreated call, so every view instance gets
        // its own.
        AuthPreferences authPreferences = new AuthPreferences(context);
        LoginViewModel loginViewModel = this.viewModel;
        if (loginViewModel != null) {

            // Observing with the view lifecycle owner removes the observer when the view is
            // destroyed, so a recreated view registers a fresh one instead of stacking observers
            // on the same LiveData.
            loginViewModel.repository.oauth.observe(getViewLifecycleOwner(), new LoginResultObserver(authPreferences, this));
            return;
        }
        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("viewModel");
        throw null;
    }

    public LoginViewModel viewModel;
    public AbstractFormBinding binding;
}
