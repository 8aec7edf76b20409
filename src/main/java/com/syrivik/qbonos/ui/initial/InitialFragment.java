/*
 * Shows the initial screen by inflating a data-bound layout and connecting it to an
 * AboutViewModel. onCreateView must run before getBinding or onViewCreated, because binding stays
 * null until inflation stores it. onViewCreated then fetches the view model, hands it to the
 * binding and makes the view lifecycle the binding's owner, so LiveData-backed layout expressions
 * follow the view.
 */
package com.syrivik.qbonos.ui.initial;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import app.databinding.ButtonBarBinding;

import com.syrivik.bono_xunta_cultura.R;

import about.AboutViewModel;

public final class InitialFragment extends Fragment {
    /**
     * Returns the inflated binding; if onCreateView has not stored it yet, throws an
     * uninitialized-property exception naming binding instead of returning null.
     */
    public final ButtonBarBinding getBinding() {
        ButtonBarBinding viewBinding = this.binding;
        if (viewBinding != null) {
            return viewBinding;
        }
        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
        throw null;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(inflater, "inflater");
        // attachToParent is false because the fragment manager adds the returned root to container
        // itself.
        ViewDataBinding inflated = DataBindingUtil.inflate(inflater, R.layout.initial_fragment, container, false, null);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(inflated, "inflate(inflater, R.layo…agment, container, false)");
        this.binding = (ButtonBarBinding) inflated;
        View root = getBinding().getRoot();
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(root, "binding.root");
        return root;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        this.viewModel = new ViewModelProvider(this).get(AboutViewModel.class);
        ButtonBarBinding currentBinding = getBinding();
        AboutViewModel currentViewModel = this.viewModel;
        if (currentViewModel == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        currentBinding.setViewModel(currentViewModel);
        // Using the view lifecycle rather than the fragment's means bound observers stop when the
        // view is destroyed, even while the fragment itself survives.
        getBinding().setLifecycleOwner(getViewLifecycleOwner());
    }

    public ButtonBarBinding binding;
    public AboutViewModel viewModel;
}
