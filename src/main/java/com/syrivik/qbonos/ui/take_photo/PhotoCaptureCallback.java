/*
 * Receives the result of a CameraX capture started by TakePhotoFragment. A saved file is handed,
 * on the UI thread, to SavedImageRunnable together with the fragment. A failure leaves the screen
 * by popping the back stack and shows a long "something went wrong" toast.
 */
package com.syrivik.qbonos.ui.take_photo;

import android.app.Activity;
import android.widget.Toast;

import androidx.camera.core.ImageCapture;

import com.syrivik.bono_xunta_cultura.R;

import runnables.SavedImageRunnable;

import androidx.camera.core.ImageCaptureException;
import androidx.navigation.fragment.NavHostFragment;

public final class PhotoCaptureCallback implements ImageCapture.OnImageSavedCallback {
    public final TakePhotoFragment fragment;

    public PhotoCaptureCallback(TakePhotoFragment takePhotoFragment) {
        this.fragment = takePhotoFragment;
    }

    @Override
    public final void onImageSaved(ImageCapture.OutputFileResults outputFileResults) {
        // requireActivity throws IllegalStateException if the fragment is detached when the
        // capture ends.
        Activity activity = this.fragment.requireActivity();
        activity.runOnUiThread(new SavedImageRunnable(outputFileResults, this.fragment, 15));
    }

    @Override
    public final void onError(ImageCaptureException imageCaptureException) {
        // Like onImageSaved, this runs on the camera executor, so it moves to the UI thread.
        this.fragment.requireActivity().runOnUiThread(() -> {
        NavHostFragment.findNavController(this.fragment).popBackStack();
        Toast.makeText(this.fragment.requireContext(), this.fragment.getString(R.string.something_went_wrong), Toast.LENGTH_LONG).show();
        });
    }
}
