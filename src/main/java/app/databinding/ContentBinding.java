/*
 * Abstract data-binding base for a file-content screen. It holds the card, audio and video
 * players, web view, preview and back images, open and save buttons, title, and the unsupported
 * and audio layouts, plus the view model field. A subclass wires these views and implements
 * setViewModel.
 */
package app.databinding;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import upload.UploadViewModel;

public abstract class ContentBinding extends ViewDataBinding {

    public final CardView cardView;
    public final ConstraintLayout audioLayout;
    public final Button openButton;

    public final WebView webView;
    public final ImageView previewImage;

    public final VideoView videoView;
    public final ImageView backImage;

    public final VideoView audioView;
    public final ConstraintLayout unsupportedLayout;

    public final TextView titleView;
    public final Button saveButton;

    /**
     * The parameter order differs from the field order. UploadFileBinding passes views by slot
     * index, so swapping two arguments of the same type (audioView and videoView, previewImage and
     * backImage, the two buttons or the two layouts) would still compile but bind the wrong view.
     */
    public ContentBinding(Object component, View root, CardView cardView, VideoView audioView, Button openButton, Button saveButton, ImageView previewImage, ImageView backImage, ConstraintLayout unsupportedLayout, TextView titleView, ConstraintLayout audioLayout, VideoView videoView, WebView webView) {
        // 5 is the number of observed LiveData slots, 0 to 4, that a subclass registers through
        // updateLiveDataRegistration.
        super(component, root, 5);

        this.cardView = cardView;
        this.audioView = audioView;

        this.openButton = openButton;
        this.saveButton = saveButton;

        this.previewImage = previewImage;
        this.backImage = backImage;

        this.unsupportedLayout = unsupportedLayout;
        this.titleView = titleView;

        this.audioLayout = audioLayout;
        this.videoView = videoView;

        this.webView = webView;
    }


    /**
     * Assigned by the subclass's setViewModel and read by its bindings and click handlers.
     */
    public UploadViewModel viewModel;

    public abstract void setViewModel(UploadViewModel viewModel);
}
