package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import ui.image.SelectImageViewModel;

/**
 * Holds the capture controls, camera preview and hint text bound to a SelectImageViewModel.
 */
public abstract class ScanControlsBinding extends ViewDataBinding {
   public SelectImageViewModel viewModel;
   public final Button button;
   public final ConstraintLayout layer;
   public final ImageView flash;
   public final ImageView dismiss;
   public final ImageView camera;
   public final ConstraintLayout scanControls;
   public final PreviewView previewView;
   public final TextView textView;

   public ScanControlsBinding(Object bindingComponent, View root, Button captureButton, ConstraintLayout controlsLayout, ImageView imageView, ImageView imageView2, ImageView imageView3, ConstraintLayout containerLayout, PreviewView cameraPreview, TextView hintText) {
      // 2 is the number of observed-field slots available to the implementation.
      super(bindingComponent, root, 2);
      this.button = captureButton;
      this.layer = controlsLayout;
      this.flash = imageView;
      this.dismiss = imageView2;
      this.camera = imageView3;
      this.scanControls = containerLayout;
      this.previewView = cameraPreview;
      this.textView = hintText;
   }

   public abstract void setViewModel(SelectImageViewModel viewModel);
}
