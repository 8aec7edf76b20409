/*
 * Scans barcodes from the back camera and hands the first result, with an amount received as an
 * argument, to the validation screen. onViewCreated stores the amount in the ScannerViewModel,
 * starts fetching the camera provider and installs permission and torch callbacks on the view
 * model. If the camera permission is already granted it posts startCamera; otherwise it marks the
 * view model busy until onRequestPermissionsResult either starts the camera or pops back.
 * startCamera binds a preview and a keep-latest image analysis running a BarcodeImageAnalyzer to
 * the fragment lifecycle once the provider is ready.
 */
package com.syrivik.qbonos.ui.scanner;

import com.google.common.util.concurrent.ListenableFuture;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.camera.core.Camera;
import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.Preview;
import androidx.camera.core.TorchState;
import androidx.camera.view.PreviewView;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import app.databinding.CameraBinding;

import com.syrivik.bono_xunta_cultura.R;

import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import java.util.LinkedHashSet;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import navigation.SafeNavigation;

import app.vision.BarcodeImageAnalyzer;
import app.vision.ScannerViewModel;

import androidx.camera.core.CameraInfo;
import androidx.camera.core.CameraControl;

import window.WindowHelper;

import androidx.camera.core.CameraSelector;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.navigation.fragment.NavHostFragment;
import androidx.camera.core.AspectRatio;
import java.util.concurrent.ExecutionException;

import com.google.mlkit.vision.barcode.common.Barcode;

public final class ScannerFragment extends Fragment {
    /**
     * Analysis runs on this one thread, so frames are analysed one at a time off the main thread;
     * the executor is created with the fragment and shut down in onDestroy.
     */
    public final ExecutorService cameraExecutor = Executors.newSingleThreadExecutor();
    /**
     * Fields are filled in lifecycle order: binding in onCreateView, viewModel and
     * cameraProviderFuture in onViewCreated, and cameraControl and cameraInfo only after the
     * provider future completes inside startCamera.
     */
    public CameraBinding binding;
    public ScannerViewModel viewModel;
    public ListenableFuture<ProcessCameraProvider> cameraProviderFuture;
    public Preview preview;
    public CameraControl cameraControl;
    public CameraInfo cameraInfo;
    /**
     * Set to true on the first detection and never reset in this class, so later detections from
     * the same fragment instance do not navigate again.
     */
    public boolean scanned;

    public final void startCamera() {
        // KEEP_ONLY_LATEST drops frames that arrive while the analyzer is busy, so detection
        // always works on the newest frame rather than a growing queue.
        ImageAnalysis imageAnalysis = new ImageAnalysis.Builder()
                .setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST).build();
        ExecutorService executorService = cameraExecutor;
        Context context = requireContext();
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(context, "requireContext()");

        // Passes the scanned code and the amount on to the validation screen, only once
        final class ScanResultListener extends Lambda implements Function1 {
            @Override
            public final Object invoke(Object result) {
                Barcode barcode = (Barcode) result;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(barcode, "it");
                Log.d("QR Detected", "value: " + barcode.getRawValue());
                Bundle bundle = new Bundle();
                bundle.putString("RESULT", barcode.getRawValue());
                ScannerViewModel scannerViewModel = ScannerFragment.this.viewModel;
                if (scannerViewModel == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
                // The amount comes from the AMOUNT argument stored in onViewCreated; if it was
                // never set, the listener throws an uninitialized-property exception instead of
                // navigating.
                String amount = scannerViewModel.amount;
                if (amount == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("amount");
                    throw null;
                }
                bundle.putString("AMOUNT", amount);
                ScannerFragment fragment = ScannerFragment.this;
                // The bundle is built for every detection, but only the first one reaches
                // navigate; the flag is set before navigating, so a second detection arriving
                // during the transition is ignored.
                if (!fragment.scanned) {
                    fragment.scanned = true;
                    SafeNavigation.navigate(NavHostFragment.findNavController(fragment),
                            R.id.action_nav_scanner_to_nav_validation, bundle);
                }
                return Unit.INSTANCE;
            }

            ScanResultListener() {
                super(1);
            }
        }

        // Each frame handed to the analyzer may call the listener with a detected barcode.
        BarcodeImageAnalyzer barcodeImageAnalyzer = new BarcodeImageAnalyzer(context, new ScanResultListener());
        imageAnalysis.setAnalyzer(executorService, barcodeImageAnalyzer);
        Preview.Builder builder = new Preview.Builder();
        builder.setTargetAspectRatio(AspectRatio.RATIO_16_9);
        CameraBinding rotationBinding = this.binding;
        if (rotationBinding == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        // Reading the display rotation needs the preview view to be attached, since getDisplay
        // returns null before that; this is why both callers post startCamera to previewView
        // instead of calling it directly.
        builder.setTargetRotation(rotationBinding.previewView.getDisplay().getRotation());
        Preview builtPreview = builder.build();
        preview = builtPreview;
        CameraBinding surfaceBinding = this.binding;
        if (surfaceBinding == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        // The preview renders into the layout's PreviewView through its surface provider.
        builtPreview.setSurfaceProvider(surfaceBinding.previewView.getSurfaceProvider());
        CameraSelector cameraSelector = CameraSelector.DEFAULT_BACK_CAMERA;
        // cameraProviderFuture is set in onViewCreated, so startCamera must not run before that.
        ListenableFuture<ProcessCameraProvider> future = this.cameraProviderFuture;
        if (future == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("cameraProviderFuture");
            throw null;
        }
        // The listener runs on the main executor once the provider is available, keeping the
        // binding calls on the main thread.
        future.addListener(() -> {
            try {
                ProcessCameraProvider provider = future.get();
                // unbindAll clears use cases left from an earlier startCamera call, for example a
                // second permission grant, so the new preview and analysis can be bound without
                // conflict.
                provider.unbindAll();
                // Binding to the fragment itself rather than its view lifecycle means the camera
                // opens and closes with the fragment's own started state.
                Camera camera = provider.bindToLifecycle(this, cameraSelector, preview, imageAnalysis);
                cameraControl = camera.getCameraControl();
                cameraInfo = camera.getCameraInfo();
                // isCameraOpen becomes true only after a successful bind; on failure it is left
                // unchanged and the error is only logged.
                viewModel.isCameraOpen.setValue(Boolean.TRUE);
            } catch (ExecutionException | InterruptedException e) {
                Log.e("ScannerFragment", "Camera binding failed", e);
            }
        }, ContextCompat.getMainExecutor(requireContext()));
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
        // Request code 0 matches the one used by the permission action installed in onViewCreated;
        // other codes are ignored.
        if (requestCode == 0) {
            boolean allGranted;
            // Rather than reading grantResults, each permission in CAMERA_PERMISSIONS is checked
            // again; the loop stops at the first one not granted, and an empty array would count
            // as all granted.
            String[] permissionsToCheck = CAMERA_PERMISSIONS;
            int length = permissionsToCheck.length;
            int index = 0;
            while (true) {
                if (index >= length) {
                    allGranted = true;
                    break;
                }
                String permission = permissionsToCheck[index];
                allGranted = ContextCompat.checkSelfPermission(requireContext(), permission) == PackageManager.PERMISSION_GRANTED;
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
                // Posting defers startCamera until the preview view is attached, and the view
                // model is then marked not busy.
                grantedBinding.previewView.post(this::startCamera);
                ScannerViewModel scannerViewModel = this.viewModel;
                if (scannerViewModel != null) {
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
                NavController navController = Navigation.findNavController(previewView);
                // Denial leaves the scanner by popping back to the previous destination.
                navController.popBackStack();
            }
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        FragmentActivity activity = requireActivity();
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
        // Window settings are applied on every resume and reverted with false flags in onStop, so
        // they hold only while the scanner is visible.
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
    public final void onDestroy() {
        super.onDestroy();
        // The executor lives as long as the fragment: its thread ends with it.
        cameraExecutor.shutdown();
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
            // The AMOUNT argument is required: a missing value fails the checkNotNull here, before
            // the camera or any callback is set up.
            String amount = requireArguments().getString("AMOUNT");
            kotlin.jvm.internal.Intrinsics.checkNotNull(amount);
            scannerViewModel.amount = amount;
            // Requesting the provider future here lets it resolve while permissions are checked;
            // startCamera reads it later.
            cameraProviderFuture = ProcessCameraProvider.getInstance(requireContext());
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
            ScannerViewModel permissionViewModel = this.viewModel;
            if (permissionViewModel != null) {
                final class CameraPermissionRequestAction extends Lambda implements Function0 {
                    @Override
                    public final Object invoke() {
                        Fragment fragment = ScannerFragment.this;
                        // Uses request code 0, the value onRequestPermissionsResult checks for.
                        fragment.requestPermissions(ScannerFragment.CAMERA_PERMISSIONS, 0);
                        return Unit.INSTANCE;
                    }

                    CameraPermissionRequestAction() {
                        super(0);
                    }
                }
                permissionViewModel.onRequestPermission = new CameraPermissionRequestAction();
                ScannerViewModel torchViewModel = this.viewModel;
                if (torchViewModel != null) {
                    // Switches the torch on unless it is already on, in which case it is switched off
                    final class TorchToggleAction extends Lambda implements Function0 {
                        @Override
                        public final Object invoke() {
                            // cameraInfo is set only once the camera has been bound, so toggling
                            // the torch earlier throws an uninitialized-property exception.
                            CameraInfo info = ScannerFragment.this.cameraInfo;
                            if (info == null) {
                                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("cameraInfo");
                                throw null;
                            }
                            Integer value = info.getTorchState().getValue();
                            // A null state takes the same branch as any value other than 1 and
                            // calls enableTorch(true).
                            if (value == null || value.intValue() != TorchState.ON) {
                                CameraControl control = ScannerFragment.this.cameraControl;
                                if (control == null) {
                                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("cameraControl");
                                    throw null;
                                }
                                control.enableTorch(true);
                            } else {
                                CameraControl control = ScannerFragment.this.cameraControl;
                                if (control == null) {
                                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("cameraControl");
                                    throw null;
                                }
                                control.enableTorch(false);
                            }
                            return Unit.INSTANCE;
                        }

                        TorchToggleAction() {
                            super(0);
                        }
                    }
                    torchViewModel.onToggleTorch = new TorchToggleAction();
                    // With permission already held, the view model is marked not busy and the
                    // camera started; otherwise it is marked busy, and the camera starts only
                    // after onRequestPermission has been invoked and the user grants access.
                    if (ContextCompat.checkSelfPermission(requireContext(), "android.permission.CAMERA") == PackageManager.PERMISSION_GRANTED) {
                        ScannerViewModel grantedViewModel = this.viewModel;
                        if (grantedViewModel != null) {
                            grantedViewModel.isBusy.setValue(Boolean.FALSE);
                            CameraBinding previewBinding = this.binding;
                            if (previewBinding == null) {
                                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
                                throw null;
                            }
                            previewBinding.previewView.post(this::startCamera);
                        } else {
                            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                            throw null;
                        }
                    } else {
                        ScannerViewModel pendingViewModel = this.viewModel;
                        if (pendingViewModel != null) {
                            pendingViewModel.isBusy.setValue(Boolean.TRUE);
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
     * The permission list used both when requesting and when checking the result; onViewCreated
     * checks the same permission string directly.
     */
    public static final String[] CAMERA_PERMISSIONS = {"android.permission.CAMERA"};
}
