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
   public final Button captureButton;
   public final ConstraintLayout controlsLayout;
   public final ImageView imageView;
   public final ImageView imageView2;
   public final ImageView imageView3;
   public final ConstraintLayout containerLayout;
   public final PreviewView cameraPreview;
   public final TextView hintText;

   public ScanControlsBinding(Object bindingComponent, View root, Button captureButton, ConstraintLayout controlsLayout, ImageView imageView, ImageView imageView2, ImageView imageView3, ConstraintLayout containerLayout, PreviewView cameraPreview, TextView hintText) {
      // 2 is the number of observed-field slots available to the implementation.
      super(bindingComponent, root, 2);
      this.captureButton = captureButton;
      this.controlsLayout = controlsLayout;
      this.imageView = imageView;
      this.imageView2 = imageView2;
      this.imageView3 = imageView3;
      this.containerLayout = containerLayout;
      this.cameraPreview = cameraPreview;
      this.hintText = hintText;
   }

   public abstract void setViewModel(SelectImageViewModel viewModel);
}
