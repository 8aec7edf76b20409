package com.syrivik.qbonos.ui.scanner;

import a0.b_2;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.g1_2;
import androidx.camera.core.f_2;
import androidx.camera.core.o_2;
import androidx.camera.view.PreviewView;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import app.databinding.CameraBinding;

import com.syrivik.bono_xunta_cultura.R;

import d2.h_2;
import d2.y_2;

import java.util.LinkedHashSet;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import navigation.ViewBindings;

import app.vision.BarcodeImageAnalyzer;
import app.vision.ScannerViewModel;

import v.n_2;
import v.z_2;

import window.WindowHelper;

import x.b1_2;
import x.d_2;
import x.f1_2;
import x.p0_2;
import x.t0_2;
import x.x0_2;

import session.a_2;

/**
 * Camera scanner screen: asks for the camera permission, shows a preview, analyses frames on a
 * background thread and navigates to validation with the scanned code and the amount it was opened
 * with.
 */
public final class ScannerFragment extends Fragment {
    /**
     * One thread, so analysis work runs one frame at a time off the main thread.
     */
    public final ExecutorService cameraExecutor = Executors.newSingleThreadExecutor();
    public CameraBinding binding;
    public ScannerViewModel viewModel;
    public b_2 cameraProviderFuture;
    public o_2 preview;
    public v.j_2 cameraControl;
    public n_2 cameraInfo;
    /**
     * Set by the first result and never cleared here, so this fragment navigates at most once even
     * if more results arrive.
     */
    public boolean scanned;

    /**
     * Needs binding, viewModel and cameraProviderFuture set by onViewCreated, and previewView
     * attached to a display; callers post it to previewView for that reason.
     */
    public final void startCamera() {
        b1_2 mutableConfig = b1_2.B();
        androidx.camera.core.e_2.c_2 builder2 = new androidx.camera.core.e_2.c_2(mutableConfig);
        mutableConfig.D(p0_2.A, 0);
        d_2 option = t0_2.j;
        Object previous = null;
        try {
            // An absent option surfaces as IllegalArgumentException and is treated as null rather
            // than an error.
            previous = mutableConfig.d(option);
        } catch (IllegalArgumentException ignored) {
        }
        // If the first option is set, the second must not be; as the message says, a target
        // resolution and a target aspect ratio cannot share one config.
        if (previous != null) {
            f1_2 mutableConfig2 = builder2.a;
            d_2 otherOption = t0_2.m;
            Objects.requireNonNull(mutableConfig2);
            Object previous2 = null;
            try {
                previous2 = mutableConfig2.d(otherOption);
            } catch (IllegalArgumentException e) {
            }
            if (previous2 != null) {
                throw new IllegalArgumentException(
                        "Cannot use both setTargetResolution and setTargetAspectRatio on the same config.");
            }
        }
        androidx.camera.core.e_2 imageAnalysis = new androidx.camera.core.e_2(builder2.b());
        ExecutorService executorService = cameraExecutor;
        Context requireContext = requireContext();
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext()");

        // Passes the scanned code and the amount on to the validation screen, only once
        final class ScanResultListener extends Lambda implements Function1 {
            @Override
            public final Object invoke(Object result) {
                a_2 barcode = (a_2) result;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(barcode, "it");
                Log.d("QR Detected", "value: " + barcode.a());
                Bundle bundle = new Bundle();
                bundle.putString("RESULT", barcode.a());
                ScannerViewModel scannerViewModel = ScannerFragment.this.viewModel;
                if (scannerViewModel == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
                // amount comes from the required "AMOUNT" argument; this throws if onViewCreated
                // has not set it.
                String amount = scannerViewModel.amount;
                if (amount == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("amount");
                    throw null;
                }
                bundle.putString("AMOUNT", amount);
                ScannerFragment fragment = ScannerFragment.this;
                // The bundle is built for every result, but only the first one navigates.
                if (!fragment.scanned) {
                    fragment.scanned = true;
                    ViewBindings.navigate(b7.a_2.f(fragment),
                            R.id.action_nav_scanner_to_nav_validation, bundle);
                }
                return Unit.INSTANCE;
            }

            ScanResultListener() {
                super(1);
            }
        }

        BarcodeImageAnalyzer barcodeImageAnalyzer = new BarcodeImageAnalyzer(requireContext, new ScanResultListener());
        // The outer lock is taken before the inner one; other code holding both must use the same
        // order to avoid a deadlock.
        synchronized (imageAnalysis.n) {
            f_2 analysisAnalyzer = imageAnalysis.m;
            z_2 analyzerWrapper = new z_2(barcodeImageAnalyzer);
            synchronized (analysisAnalyzer.H) {
                analysisAnalyzer.q = analyzerWrapper;
                analysisAnalyzer.w = executorService;
            }
            // k() is called only when no analyzer was set before this one.
            if (imageAnalysis.o == null) {
                imageAnalysis.k();
            }
            imageAnalysis.o = barcodeImageAnalyzer;
        }
        androidx.camera.core.o_2.b_2 builder = new androidx.camera.core.o_2.b_2();
        builder.e(1);
        CameraBinding rotationBinding = this.binding;
        if (rotationBinding == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        // getDisplay() returns null until previewView is attached, which is why startCamera must
        // run after the view is laid out.
        builder.f(rotationBinding.previewView.getDisplay().getRotation());
        o_2 builtPreview = builder.c();
        preview = builtPreview;
        CameraBinding surfaceBinding = this.binding;
        if (surfaceBinding == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        // Preview frames are drawn into previewView's surface.
        builtPreview.E(surfaceBinding.previewView.getSurfaceProvider());
        LinkedHashSet linkedHashSet = new LinkedHashSet();
        linkedHashSet.add(new x0_2(1));

        v.p_2 cameraSelector = new v.p_2(linkedHashSet);
        a0.d_2 future = this.cameraProviderFuture;
        if (future == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("cameraProviderFuture");
            throw null;
        }
        // The continuation runs on the main thread once the camera provider is ready.
        future.f(new q.l_2(this, cameraSelector, imageAnalysis, 2), ContextCompat.getMainExecutor(requireContext()));
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(inflater, "inflater");
        ViewDataBinding inflated = DataBindingUtil.inflate(
                inflater,
                R.layout.scanner_fragment,
                container,
                false,
                null
        );
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(inflated, "inflate(inflater, R.layo…agment, container, false)");
        this.binding = (CameraBinding) inflated;
        View root = binding.getRoot();
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(root, "binding.root");
        return root;
    }

    @Override
    public final void onRequestPermissionsResult(        int requestCode,        String[] permissions,        int[] grantResults
    ) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(permissions, "permissions");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(grantResults, "grantResults");
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Matches the request code used by CameraPermissionRequestAction.
        if (requestCode == 0) {
            boolean allGranted;
            // Checks the current permission state instead of grantResults; every entry must be
            // granted, and an empty list would count as granted.
            String[] permissionsToCheck = CAMERA_PERMISSIONS;
            int length = permissionsToCheck.length;
            int index = 0;
            while (true) {
                if (index >= length) {
                    allGranted = true;
                    break;
                }
                String permission = permissionsToCheck[index];
                // 0 is PackageManager.PERMISSION_GRANTED.
                allGranted = ContextCompat.checkSelfPermission(requireContext(), permission) == 0;
                if (!allGranted) {
                    break;
                }
                index++;
            }
            if (allGranted) {
                CameraBinding grantedBinding = this.binding;
                if (grantedBinding == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                // Posted to the preview view's queue so it runs after the view is attached.
                grantedBinding.previewView.post(new g1_2(this, 19));
                ScannerViewModel scannerViewModel = this.viewModel;
                if (scannerViewModel != null) {
                    // Clears the busy flag set in onViewCreated while the permission was pending.
                    scannerViewModel.isBusy.setValue(Boolean.FALSE);
                } else {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
            } else {
                CameraBinding deniedBinding = this.binding;
                if (deniedBinding == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                PreviewView previewView = deniedBinding.previewView;
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(previewView, "binding.previewView");
                // Permission denied: the camera is never started and control goes to the
                // navigation controller found from the preview view.
                h_2 navController = y_2.a(previewView);
                navController.l();
            }
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        FragmentActivity activity = requireActivity();
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
        // Changed on resume and reverted in onStop, not onPause, so the scanner window settings
        // also hold while paused.
        WindowHelper.Companion.configureWindow(activity, true, true);
    }

    @Override
    public final void onStop() {
        super.onStop();
        FragmentActivity activity = requireActivity();
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
        WindowHelper.Companion.configureWindow(activity, false, false);
    }

    @Override
    public final void onViewCreated(View view,
                                    Bundle savedInstanceState
    ) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        ViewModelProvider provider = new ViewModelProvider(this);
        this.viewModel = provider.get(ScannerViewModel.class);
        CameraBinding ownerBinding = this.binding;
        if (ownerBinding == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        ownerBinding.setLifecycleOwner(getViewLifecycleOwner());
        ScannerViewModel scannerViewModel = this.viewModel;
        if (scannerViewModel != null) {
            // requireArguments() throws without arguments, and checkNotNull throws if "AMOUNT" is
            // missing, so the screen cannot open without an amount.
            String amount = requireArguments().getString("AMOUNT");
            kotlin.jvm.internal.Intrinsics.checkNotNull(amount);
            scannerViewModel.amount = amount;
            // Created before any path can reach startCamera, which throws if this is unset.
            cameraProviderFuture = (b_2) androidx.camera.lifecycle.d_2.b(requireContext());
            CameraBinding viewModelBinding = this.binding;
            if (viewModelBinding == null) {
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            ScannerViewModel boundViewModel = this.viewModel;
            if (boundViewModel == null) {
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                throw null;
            }
            viewModelBinding.setViewModel(boundViewModel);
            ScannerViewModel scannerViewModel2 = this.viewModel;
            if (scannerViewModel2 != null) {
                final class CameraPermissionRequestAction extends Lambda implements Function0 {
                    @Override
                    public final Object invoke() {
                        Fragment fragment = ScannerFragment.this;
                        // Request code 0 is the one onRequestPermissionsResult handles.
                        fragment.requestPermissions(ScannerFragment.CAMERA_PERMISSIONS, 0);
                        return Unit.INSTANCE;
                    }

                    CameraPermissionRequestAction() {
                        super(0);
                    }
                }
                scannerViewModel2.onStartCallback = new CameraPermissionRequestAction();
                ScannerViewModel scannerViewModel3 = this.viewModel;
                if (scannerViewModel3 != null) {
                    // Switches the torch on unless it is already on, in which case it is switched off
                    final class TorchToggleAction extends Lambda implements Function0 {
                        @Override
                        public final Object invoke() {
                            // Throws if called before cameraInfo has been assigned.
                            n_2 info = ScannerFragment.this.cameraInfo;
                            if (info == null) {
                                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("cameraInfo");
                                throw null;
                            }
                            Integer value = (Integer) info.d().getValue();
                            // A null state takes the same branch as any value other than 1 and
                            // calls h(true).
                            if (value == null || value.intValue() != 1) {
                                v.j_2 control = ScannerFragment.this.cameraControl;
                                if (control == null) {
                                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("cameraControl");
                                    throw null;
                                }
                                control.h(true);
                            } else {
                                v.j_2 control = ScannerFragment.this.cameraControl;
                                if (control == null) {
                                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("cameraControl");
                                    throw null;
                                }
                                control.h(false);
                            }
                            return Unit.INSTANCE;
                        }

                        TorchToggleAction() {
                            super(0);
                        }
                    }
                    scannerViewModel3.onStopCallback = new TorchToggleAction();
                    // Permission already held: start at once, posting to previewView so its
                    // display is available; otherwise isBusy stays true until the permission
                    // result.
                    if (ContextCompat.checkSelfPermission(requireContext(), "android.permission.CAMERA") == 0) {
                        ScannerViewModel scannerViewModel4 = this.viewModel;
                        if (scannerViewModel4 != null) {
                            scannerViewModel4.isBusy.setValue(Boolean.FALSE);
                            CameraBinding previewBinding = this.binding;
                            if (previewBinding == null) {
                                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
                                throw null;
                            }
                            previewBinding.previewView.post(new androidx.activity.d_2(this, 12));
                        } else {
                            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                            throw null;
                        }
                    } else {
                        ScannerViewModel scannerViewModel5 = this.viewModel;
                        if (scannerViewModel5 != null) {
                            scannerViewModel5.isBusy.setValue(Boolean.TRUE);
                        } else {
                            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                            throw null;
                        }
                    }
                } else {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
            } else {
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                throw null;
            }
        } else {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
    }

    /**
     * All entries must be granted before the camera starts; adding one here makes it required as
     * well.
     */
    public static final String[] CAMERA_PERMISSIONS = {"android.permission.CAMERA"};
}
