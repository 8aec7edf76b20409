package runnables;

import android.os.Bundle;

import androidx.camera.core.ImageCapture;
import androidx.navigation.fragment.NavHostFragment;

import com.syrivik.bono_xunta_cultura.R;
import com.syrivik.qbonos.ui.take_photo.TakePhotoFragment;

/**
 * Kind 15, the only kind: runs on the UI thread once a picture is saved and opens its preview,
 * passing on where the preview returns to.
 */
public final class SavedImageRunnable implements Runnable {
    public final ImageCapture.OutputFileResults outputFileResults;
    public final TakePhotoFragment fragment;
    public final int kind;

    public SavedImageRunnable(ImageCapture.OutputFileResults outputFileResults, TakePhotoFragment fragment, int kind) {
        this.outputFileResults = outputFileResults;
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void run() {
        Bundle arguments = new Bundle();
        // The picture was saved to a file, so the saved Uri is a file Uri whose path is that file.
        arguments.putString("RESULT", outputFileResults.getSavedUri().getPath());
        arguments.putInt("CALLBACK_TO", fragment.requireArguments().getInt("CALLBACK_TO"));
        NavHostFragment.findNavController(fragment)
                .navigate(R.id.action_nav_take_photo_to_nav_take_photo_preview, arguments);
    }
}
