/*
 * Holds the chosen image path, which PreviewClickListener writes before it navigates back.
 */
package ui.image;

import androidx.lifecycle.ViewModel;

public final class TakePhotoViewModel extends ViewModel {

    public String filePath;
}
