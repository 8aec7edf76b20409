/*
 * Abstract binding base for the file detail screen. It stores the media, action and title views in
 * final fields and leaves viewModel for setViewModel in a subclass to assign. The 5 passed to
 * ViewDataBinding reserves five observed-field slots, one for each visibility LiveData that
 * VideoDetailBindingImpl registers. The fields follow the constructor's parameter order, so a
 * subclass must pass its views in exactly that order.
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

import filedetail.FileViewModel;

public abstract class VideoDetailBinding extends ViewDataBinding {
   public FileViewModel viewModel;
   public final CardView audioCard;
   /**
    * audioView and videoView share the VideoView type, so swapping their arguments still compiles.
    */
   public final VideoView audioView;
   public final Button openButton;
   public final ImageView imageView;
   public final ImageView deleteImage;
   public final ImageView backImage;
   public final ConstraintLayout unsupportedLayout;
   public final TextView titleView;
   public final VideoView videoView;
   public final WebView webView;

   public VideoDetailBinding(Object bindingComponent, View root, CardView audioCard, VideoView audioView, Button openButton, ImageView imageView, ImageView deleteImage, ImageView backImage, ConstraintLayout unsupportedLayout, TextView titleView, VideoView videoView, WebView webView) {
      super(bindingComponent, root, 5);
      this.audioCard = audioCard;
      this.audioView = audioView;
      this.openButton = openButton;
      this.imageView = imageView;
      this.deleteImage = deleteImage;
      this.backImage = backImage;
      this.unsupportedLayout = unsupportedLayout;
      this.titleView = titleView;
      this.videoView = videoView;
      this.webView = webView;
   }

   public abstract void setViewModel(FileViewModel viewModel);
}
