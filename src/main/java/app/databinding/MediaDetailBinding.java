/*
 * Base binding for a detail layout with image, web, audio and video views, an empty-state view, a
 * card, an info layout, a title, a button, and back, add and delete icons. Each is handed in
 * through the constructor and kept in a final field. A subclass implements setViewModel to attach
 * a TransactionDetailViewModel and drive these views.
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

import com.syrivik.qbonos.core.view.EmptyDataView;

import transactions.TransactionDetailViewModel;

public abstract class MediaDetailBinding extends ViewDataBinding {
    public final Button button;
    public final CardView cardView;
    public final EmptyDataView emptyView;
    public final ImageView imageView;
    public final ImageView addIcon;
    public final ConstraintLayout infoLayout;
    public final ImageView backIcon;
    public final ImageView deleteIcon;
    public final TextView titleText;
    public final VideoView secondVideoView;
    public final VideoView audioView;
    public final WebView webView;

    public TransactionDetailViewModel viewModel;

    /**
     * The parameter order differs from the field order, and several parameters share a type (four
     * ImageViews, two VideoViews), so swapped arguments still compile.
     */
    public MediaDetailBinding(Object bindingComponent, View root, CardView cardView, VideoView audioView, Button button, EmptyDataView emptyView, ImageView imageView, ImageView deleteIcon, ImageView addIcon, ImageView backIcon, ConstraintLayout infoLayout, TextView titleText, VideoView secondVideoView, WebView webView) {
        // 6 is the number of observable local fields, matching the LiveData slots 0 to 5 that
        // TransactionDetailBinding registers.
        super(bindingComponent, root, 6);
        this.cardView = cardView;
        this.audioView = audioView;
        this.button = button;
        this.emptyView = emptyView;
        this.imageView = imageView;
        this.deleteIcon = deleteIcon;
        this.addIcon = addIcon;
        this.backIcon = backIcon;
        this.infoLayout = infoLayout;
        this.titleText = titleText;
        this.secondVideoView = secondVideoView;
        this.webView = webView;
    }

    public abstract void setViewModel(TransactionDetailViewModel transactionDetailViewModel);
}
