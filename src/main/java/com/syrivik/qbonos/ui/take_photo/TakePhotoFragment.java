/*
 * Runs a CameraX back-camera screen whose buttons act through SelectImageViewModel. onViewCreated
 * stores three callbacks in the view model, for requesting the camera permission, toggling the
 * torch and taking a picture, and fetches the camera provider future. With the permission held,
 * startCamera is posted at once; otherwise loading stays on until onRequestPermissionsResult
 * either starts the camera or pops back. startCamera builds the capture and preview use cases and
 * leaves binding them to CameraBindRunnable once the provider is ready. Each picture is written on
 * cameraExecutor and reported to PhotoCaptureCallback.
 */
package com.syrivik.qbonos.ui.take_photo;

import android.annotation.SuppressLint;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Size;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.camera.core.CameraControl;
import androidx.camera.core.CameraInfo;
import androidx.camera.core.AspectRatio;
import androidx.camera.core.ImageCapture;
import androidx.camera.core.Preview;
import androidx.camera.core.TorchState;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.camera.view.PreviewView;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.syrivik.bono_xunta_cultura.R;

import app.databinding.ScanControlsBinding;

import java.io.File;
import java.util.LinkedHashSet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import main.MainViewModel;

import kotlin.jvm.internal.Lambda;

import runnables.CameraBindRunnable;

import window.WindowHelper;

import ui.image.SelectImageViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import com.google.common.util.concurrent.ListenableFuture;
import androidx.core.content.ContextCompat;
import androidx.camera.core.CameraSelector;

public final class TakePhotoFragment extends Fragment {
    /**
     * Holds one entry, matching the fixed bound of 1 in the permission check loop; adding entries
     * needs that bound changed too.
     */
    public static final String[] REQUIRED_PERMISSIONS = new String[]{"android.permission.CAMERA"};
    public CameraInfo cameraInfo;
    public CameraControl cameraControl;
    /**
     * Null until startCamera runs; the picture callback checks this, so a tap before then does
     * nothing.
     */
    public ImageCapture imageCapture;
    public Preview preview;
    public SelectImageViewModel viewModel;
    public ListenableFuture<ProcessCameraProvider> cameraProviderFuture;
    public ScanControlsBinding binding;
    /**
     * A single thread, so captures are saved one after another, off the main thread.
     */
    public final ExecutorService cameraExecutor = Executors.newSingleThreadExecutor();

    @SuppressLint({"UnsafeOptInUsageError"})
    public final void startCamera() {
        ImageCapture.Builder captureBuilder = new ImageCapture.Builder();
        captureBuilder.setCaptureMode(ImageCapture.CAPTURE_MODE_MINIMIZE_LATENCY);
        // Width 720 by height 1280 is the portrait order; 1280 / 720 ≈ 1.78, the same 16:9 shape
        // the preview asks for below.
        Size size720x1280 = new Size(720, 1280);
        captureBuilder.setTargetResolution(size720x1280);
        this.imageCapture = captureBuilder.build();
        Preview.Builder previewBuilder = new Preview.Builder();
        previewBuilder.setTargetAspectRatio(AspectRatio.RATIO_16_9);
        // The preview takes the display's rotation as it is when the camera starts.
        previewBuilder.setTargetRotation(this.binding.previewView.getDisplay().getRotation());
        this.preview = previewBuilder.build();
        this.preview.setSurfaceProvider(this.binding.previewView.getSurfaceProvider());
        CameraSelector cameraSelector = CameraSelector.DEFAULT_BACK_CAMERA;
        ListenableFuture<ProcessCameraProvider> providerFuture = this.cameraProviderFuture;
        CameraBindRunnable cameraBindRunnable = new CameraBindRunnable(this, cameraSelector, 17);
        // The listener runs on the main thread once the provider future completes, and receives
        // this fragment and the back-camera selector.
        providerFuture.addListener(cameraBindRunnable, ContextCompat.getMainExecutor(requireContext()));
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.binding = DataBindingUtil.inflate(inflater, R.layout.take_photo_fragment, container, false, null);
        return this.binding.getRoot();
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 0 is the one RequestPermissionsLambda uses; other codes are ignored.
        if (requestCode == 0) {
            String[] permissionsToCheck = REQUIRED_PERMISSIONS;
            // The loop checks the live permission state, not grantResults. With the single camera
            // permission granted, index 0 passes, index reaches 1 and allGranted becomes 1. If it
            // is denied, granted drops to 0 and the loop breaks with allGranted still 0.
            int allGranted = 0;
            int index = 0;
            while (true) {
                int granted = 1;
                if (index >= 1) {
                    allGranted = 1;
                    break;
                }
                String permission = permissionsToCheck[index];
                if (ContextCompat.checkSelfPermission(requireContext(), permission) != PackageManager.PERMISSION_GRANTED) {
                    granted = 0;
                }
                if (granted == 0) {
                    break;
                }
                index++;
            }
            if (allGranted != 0) {
                // Posted, as in onViewCreated, so startCamera runs after the preview view is laid
                // out and has a display.
                this.binding.previewView.post(this::startCamera);
                this.viewModel.loading.setValue(Boolean.FALSE);
                return;
            }
            PreviewView previewView = this.binding.previewView;
            // Without the permission, the screen is left by popping the back stack.
            androidx.navigation.Navigation.findNavController(previewView).popBackStack();
            return;
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        WindowHelper.Companion windowHelper = WindowHelper.Companion;
        FragmentActivity fragmentActivity = requireActivity();
        // Passes true flags while the fragment is resumed; onStop passes false, so the two calls
        // bracket the time the screen is in front.
        windowHelper.configureWindow(fragmentActivity, true, true);
    }

    @Override
    public final void onStop() {
        super.onStop();
        WindowHelper.Companion windowHelper = WindowHelper.Companion;
        FragmentActivity fragmentActivity = requireActivity();
        windowHelper.configureWindow(fragmentActivity, false, false);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // The executor lives as long as the fragment: its thread ends with it.
        cameraExecutor.shutdown();
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.viewModel = new ViewModelProvider(this).get(SelectImageViewModel.class);
        FragmentActivity fragmentActivity = requireActivity();
        MainViewModel mainViewModel = new ViewModelProvider(fragmentActivity).get(MainViewModel.class);
        this.binding.setLifecycleOwner(getViewLifecycleOwner());
        // Fetched before any startCamera post, which reads this future.
        this.cameraProviderFuture = ProcessCameraProvider.getInstance(requireContext());
        this.binding.setViewModel(this.viewModel);
        SelectImageViewModel selectImageViewModel = this.viewModel;

        // Asks for the camera permission
        final class RequestPermissionsLambda extends Lambda<Unit> implements Function0<Unit> {
            @Override
            public final Unit invoke() {
                Fragment fragment = TakePhotoFragment.this;
                fragment.requestPermissions(REQUIRED_PERMISSIONS, 0);
                return Unit.INSTANCE;
            }

            public RequestPermissionsLambda() {
                super(0);
            }
        }
        // The view model calls this with no arguments; request code 0 ties the answer back to
        // onRequestPermissionsResult.
        selectImageViewModel.onRequestPermission = new RequestPermissionsLambda();

        // Switches the torch off when it is on (state 1), otherwise on
        final class ToggleTorchLambda extends Lambda<Unit> implements Function0<Unit> {
            @Override
            public final Unit invoke() {
                CameraInfo info = TakePhotoFragment.this.cameraInfo;
                // The torch state LiveData may hold no value yet; null is treated as off, so the
                // first toggle turns the torch on.
                Integer value = info.getTorchState().getValue();
                if (value == null || value.intValue() != TorchState.ON) {
                    TakePhotoFragment.this.cameraControl.enableTorch(true);
                } else {
                    TakePhotoFragment.this.cameraControl.enableTorch(false);
                }
                return Unit.INSTANCE;
            }

            public ToggleTorchLambda() {
                super(0);
            }
        }
        selectImageViewModel.onToggleTorch = new ToggleTorchLambda();

        // Saves a picture into the external cache directory
        final class TakePictureLambda extends Lambda<Unit> implements Function0<Unit> {
            @Override
            public final Unit invoke() {
                // The file name is the current time in milliseconds followed by .jpg.
                File file = new File(TakePhotoFragment.this.requireActivity().getExternalCacheDir(),
                        System.currentTimeMillis() + ".jpg");
                ImageCapture.OutputFileOptions outputFileOptions = new ImageCapture.OutputFileOptions.Builder(file).build();
                TakePhotoFragment fragment = TakePhotoFragment.this;
                ImageCapture capture = fragment.imageCapture;
                if (capture != null) {
                    // The save result arrives on cameraExecutor, not the main thread;
                    // PhotoCaptureCallback moves it to the UI thread.
                    capture.takePicture(outputFileOptions, fragment.cameraExecutor, new PhotoCaptureCallback(fragment));
                }
                return Unit.INSTANCE;
            }

            public TakePictureLambda() {
                super(0);
            }
        }
        selectImageViewModel.onTakePicture = new TakePictureLambda();

        // With the permission already granted, the camera starts at once. Otherwise loading shows
        // until the permission result arrives; the request itself waits for onRequestPermission.
        if (ContextCompat.checkSelfPermission(requireContext(), "android.permission.CAMERA") == PackageManager.PERMISSION_GRANTED) {
            this.viewModel.loading.setValue(Boolean.FALSE);
            this.binding.previewView.post(this::startCamera);
        } else {
            this.viewModel.loading.setValue(Boolean.TRUE);
        }
    }
}
