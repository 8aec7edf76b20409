package com.syrivik.qbonos.ui.take_photo;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.util.Size;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.g1_2;
import androidx.appcompat.widget.h1_2;
import androidx.camera.core.ImageCapture;
import androidx.camera.core.Preview;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.camera.view.PreviewView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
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

import na.g_2;

import runnables.CameraBindRunnable;

import systemui.SystemUiHelper;

import ui.image.SelectImageViewModel;

import v.n_2;
import v.p_2;

import x.q0_2;
import x.t0_2;
import x.x0_2;

/**
 * Camera screen. It wires the SelectImageViewModel callbacks to the permission request, the torch
 * toggle and the picture capture.
 */
public final class TakePhotoFragment extends Fragment {
    /**
     * The loop in onRequestPermissionsResult stops at index 1, matching this array's single entry.
     * Adding a permission means changing that bound too.
     */
    public static final String[] REQUIRED_PERMISSIONS = new String[]{"android.permission.CAMERA"};
    public n_2 cameraInfo;
    public v.j_2 cameraControl;
    public ImageCapture imageCapture;
    public Preview preview;
    public SelectImageViewModel viewModel;
    public a0.b_2 cameraProviderFuture;
    public ScanControlsBinding binding;
    public final ExecutorService cameraExecutor = Executors.newSingleThreadExecutor();

    @SuppressLint({"UnsafeOptInUsageError"})
    public final void startCamera() {
        ImageCapture.Builder builder = new ImageCapture.Builder();
        builder.a.D(q0_2.z, 1);
        Size size720x1280 = new Size(720, 1280);
        builder.a.D(t0_2.m, size720x1280);
        this.imageCapture = builder.build();
        Preview.Builder builder2 = new Preview.Builder();
        builder2.e(1);
        // getDisplay() is null until previewView is attached. That is why startCamera is posted to
        // previewView, not called directly.
        builder2.setTargetRotation(this.binding.previewView.getDisplay().getRotation());
        this.preview = builder2.build();
        this.preview.setSurfaceProvider(this.binding.previewView.getSurfaceProvider());
        LinkedHashSet<v.m_2> linkedHashSet = new LinkedHashSet<>();
        x0_2 lensFacingFilter = new x0_2(1);
        linkedHashSet.add(lensFacingFilter);
        p_2 cameraSelector = new p_2(linkedHashSet);
        a0.d_2 futureBase = this.cameraProviderFuture;
        CameraBindRunnable cameraBindRunnable = new CameraBindRunnable(this, cameraSelector, 17);
        futureBase.f(cameraBindRunnable, y0.a_2.c(requireContext()));
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewDataBinding viewDataBinding = DataBindingUtil.inflate(inflater, R.layout.take_photo_fragment, container, false, null);
        this.binding = (ScanControlsBinding) viewDataBinding;
        View view = this.binding.getRoot();
        return view;
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 0 is the request code passed by RequestPermissionsLambda.
        if (requestCode == 0) {
            String[] stringArray = REQUIRED_PERMISSIONS;
            int allGranted = 0;
            int index = 0;
            // Checks the current grant state, not grantResults. allGranted becomes 1 only after
            // every entry passes, and the loop stops at the first denial.
            while (true) {
                int granted = 1;
                if (index >= 1) {
                    allGranted = 1;
                    break;
                }
                String permission = stringArray[index];
                // 0 is the value of PERMISSION_GRANTED.
                if (y0.a_2.a(requireContext(), permission) != 0) {
                    granted = 0;
                }
                if (granted == 0) {
                    break;
                }
                index++;
            }
            if (allGranted != 0) {
                this.binding.previewView.post(new g1_2(this, 21));
                // Loading is cleared only on the granted path; on denial it keeps the TRUE set in
                // onViewCreated.
                this.viewModel.loading.setValue(Boolean.FALSE);
                return;
            }
            PreviewView previewView = this.binding.previewView;
            d2.y_2.a(previewView).l();
            return;
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        SystemUiHelper.Controller controller = SystemUiHelper.controller;
        FragmentActivity fragmentActivity = requireActivity();
        // Immersive mode is switched on here and off in onStop, so it stays on until the screen is
        // fully hidden; keep the two paired.
        controller.setImmersive(fragmentActivity, true, true);
    }

    @Override
    public final void onStop() {
        super.onStop();
        SystemUiHelper.Controller controller = SystemUiHelper.controller;
        FragmentActivity fragmentActivity = requireActivity();
        controller.setImmersive(fragmentActivity, false, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.viewModel = new ViewModelProvider(this).get(SelectImageViewModel.class);
        FragmentActivity fragmentActivity = requireActivity();
        MainViewModel mainViewModel = new ViewModelProvider(fragmentActivity).get(MainViewModel.class);
        this.binding.setLifecycleOwner(getViewLifecycleOwner());
        // Must be set before startCamera can run, since startCamera reads it.
        this.cameraProviderFuture = (a0.b_2) ProcessCameraProvider.getInstance(requireContext());
        this.binding.setViewModel(this.viewModel);
        SelectImageViewModel selectImageViewModel = this.viewModel;

        // Asks for the camera permission
        final class RequestPermissionsLambda extends g_2 implements ma.a_2 {
            @Override
            public final Object a() {
                Fragment fragment = TakePhotoFragment.this;
                fragment.requestPermissions(REQUIRED_PERMISSIONS, 0);
                return da.g_2.a;
            }

            public RequestPermissionsLambda() {
                super(0);
            }
        }
        selectImageViewModel.onCameraSelected = new RequestPermissionsLambda();

        // Switches the torch off when it is on (state 1), otherwise on
        final class ToggleTorchLambda extends g_2 implements ma.a_2 {
            @Override
            public final Object a() {
                n_2 info = TakePhotoFragment.this.cameraInfo;
                Integer value = (Integer) info.d().getValue();
                // A null torch state is treated as off, so the torch turns on. cameraInfo and
                // cameraControl must be set before this runs, or it throws.
                if (value == null || value.intValue() != 1) {
                    TakePhotoFragment.this.cameraControl.h(true);
                } else {
                    TakePhotoFragment.this.cameraControl.h(false);
                }
                return da.g_2.a;
            }

            public ToggleTorchLambda() {
                super(0);
            }
        }
        selectImageViewModel.onFilesSelected = new ToggleTorchLambda();

        // Saves a picture into the external cache directory
        final class TakePictureLambda extends g_2 implements ma.a_2 {
            @Override
            public final Object a() {
                // The name is the current time in milliseconds; two captures in the same
                // millisecond share a file.
                File file = new File(TakePhotoFragment.this.requireActivity().getExternalCacheDir(),
                        System.currentTimeMillis() + ".jpg");
                ImageCapture.n_2 outputFileOptions = new ImageCapture.n_2(file);
                TakePhotoFragment fragment = TakePhotoFragment.this;
                ImageCapture capture = fragment.imageCapture;
                // imageCapture stays null until startCamera has run; a tap before then takes no
                // picture and gives no feedback.
                if (capture != null) {
                    // The callback runs on cameraExecutor, not the main thread.
                    capture.takePicture(outputFileOptions, fragment.cameraExecutor, new PhotoCaptureCallback(fragment));
                }
                return da.g_2.a;
            }

            public TakePictureLambda() {
                super(0);
            }
        }
        selectImageViewModel.onDismiss = new TakePictureLambda();

        // With the permission already granted, the camera starts at once. Otherwise loading shows
        // until the permission result arrives; the request itself waits for onCameraSelected.
        if (y0.a_2.a(requireContext(), "android.permission.CAMERA") == 0) {
            this.viewModel.loading.setValue(Boolean.FALSE);
            this.binding.previewView.post(new h1_2(this, 14));
        } else {
            this.viewModel.loading.setValue(Boolean.TRUE);
        }
    }
}
