/*
 * Click handler for the photo preview: it copies the fragment's image path into the shared
 * TakePhotoViewModel and then navigates back.
 */
package ui.image;

import android.view.View;

import com.syrivik.qbonos.ui.take_photo.TakePhotoPreviewFragment;

import kotlin.jvm.internal.Intrinsics;

import androidx.navigation.fragment.NavHostFragment;

public final class PreviewClickListener implements View.OnClickListener {

    public final TakePhotoViewModel photoViewModel;
    public final TakePhotoPreviewFragment fragment;
    public final int destinationId;

    public PreviewClickListener(TakePhotoViewModel photoViewModel, TakePhotoPreviewFragment fragment, int destinationId) {
        this.photoViewModel = photoViewModel;
        this.fragment = fragment;
        this.destinationId = destinationId;
    }

    @Override
    public final void onClick(View it) {
            Intrinsics.checkNotNullParameter(photoViewModel, "$photoViewModel");
            Intrinsics.checkNotNullParameter(fragment, "this$0");

            // Se obtiene la ruta de la imagen
            String filePath = fragment.imagePath;
            // A null imagePath throws UninitializedPropertyAccessException before the view model
            // or navigation is touched, so the throw null after it is never reached.
            if (filePath == null) {
                Intrinsics.throwUninitializedPropertyAccessException("filePath");
                throw null;
            }
            photoViewModel.filePath = filePath;
            // Se vuelve al destino indicado
            NavHostFragment.findNavController(fragment).popBackStack(destinationId, false);
    }
}
