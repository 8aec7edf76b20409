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

/**
 * Base for the upload screen binding. It holds the screen's views and the UploadViewModel that
 * subclasses bind.
 */
public abstract class ContentBinding extends ViewDataBinding {

    public final CardView cardView;
    public final ConstraintLayout footerLayout;
    public final Button primaryButton;

    public final WebView webView;
    public final ImageView statusImage;

    public final VideoView previewVideo;
    public final ImageView attachmentImage;

    public final VideoView videoView;
    public final ConstraintLayout actionsLayout;

    public final TextView titleView;
    public final Button secondaryButton;

    /**
     * The parameter order differs from the field order, so subclasses must pass views in this
     * parameter order.
     */
    public ContentBinding(Object component, View root, CardView cardView, VideoView videoView, Button primaryButton, Button secondaryButton, ImageView statusImage, ImageView attachmentImage, ConstraintLayout actionsLayout, TextView titleView, ConstraintLayout footerLayout, VideoView previewVideo, WebView webView) {
        // 5 is the local field count. UploadFileBinding observes field ids 0–4.
        super(component, root, 5);

        this.cardView = cardView;
        this.videoView = videoView;

        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;

        this.statusImage = statusImage;
        this.attachmentImage = attachmentImage;

        this.actionsLayout = actionsLayout;
        this.titleView = titleView;

        this.footerLayout = footerLayout;
        this.previewVideo = previewVideo;

        this.webView = webView;
    }


    /**
     * Assigned by the subclass setViewModel, which also marks every bound value dirty.
     */
    public UploadViewModel viewModel;

    /**
     * Implementations store the model and schedule all bound values to be reread.
     */
    public abstract void setViewModel(UploadViewModel viewModel);
}
