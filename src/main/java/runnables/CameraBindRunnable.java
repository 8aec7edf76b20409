/*
 * Binds TakePhotoFragment's camera once its provider future has resolved. It unbinds any earlier
 * use cases, binds the fragment's preview and imageCapture to the fragment's lifecycle with the
 * given selector, and stores the camera's control and info on the fragment. It then follows the
 * torch state through StateObserver kind 2.
 */
package runnables;

import androidx.camera.core.Camera;
import androidx.camera.core.CameraSelector;
import androidx.camera.lifecycle.ProcessCameraProvider;

import com.syrivik.qbonos.ui.take_photo.TakePhotoFragment;

import filelist.StateObserver;

import java.util.concurrent.ExecutionException;

/**
 * Kind 17, the only kind: once the camera provider is ready, binds TakePhotoFragment's preview and
 * capture use cases and follows the torch state.
 */
public final class CameraBindRunnable implements Runnable {
    public final TakePhotoFragment fragment;
    public final CameraSelector cameraSelector;
    public final int kind;

    public CameraBindRunnable(TakePhotoFragment fragment, CameraSelector cameraSelector, int kind) {
        this.fragment = fragment;
        this.cameraSelector = cameraSelector;
        this.kind = kind;
    }

    @Override
    public void run() {
        ProcessCameraProvider provider;
        try {
            // get() blocks until the future completes. A failure becomes an unchecked
            // IllegalStateException that keeps the cause.
            provider = fragment.cameraProviderFuture.get();
        } catch (ExecutionException | InterruptedException e) {
            throw new IllegalStateException("Camera provider not available", e);
        }
        // Clearing earlier bindings first means a second run, for example with another selector,
        // binds preview and imageCapture afresh.
        provider.unbindAll();
        Camera camera = provider.bindToLifecycle(fragment, cameraSelector, fragment.preview, fragment.imageCapture);
        fragment.cameraControl = camera.getCameraControl();
        fragment.cameraInfo = camera.getCameraInfo();
        // The view's lifecycle owner stops this observer when the fragment's view is destroyed,
        // while the camera stays bound to the fragment itself.
        fragment.cameraInfo.getTorchState().observe(fragment.getViewLifecycleOwner(), new StateObserver(fragment, 2));
    }
}
