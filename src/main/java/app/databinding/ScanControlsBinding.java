/*
 * Abstract binding base that stores the views it is given in final fields and leaves viewModel for
 * setViewModel in a subclass to assign. The 2 passed to ViewDataBinding reserves two
 * observed-field slots. Some parameter names differ from their fields: controlsLayout goes into
 * layer, containerLayout into scanControls, and cameraPreview into previewView, so follow
 * parameter positions rather than names.
 */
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
 * Holds the capture controls, camera preview and back text bound to a SelectImageViewModel.
 */
public abstract class ScanControlsBinding extends ViewDataBinding {
   public SelectImageViewModel viewModel;
   public final Button allowButton;
   /**
    * Holds the constructor's controlsLayout argument. The other ConstraintLayout, containerLayout,
    * goes into scanControls.
    */
   public final ConstraintLayout layer;
   public final ImageView backIcon;
   public final ImageView captureIcon;
   public final ImageView torchIcon;
   public final ConstraintLayout scanControls;
   /**
    * Holds the cameraPreview argument.
    */
   public final PreviewView previewView;
   public final TextView backText;

   public ScanControlsBinding(Object bindingComponent, View root, Button allowButton, ConstraintLayout controlsLayout, ImageView backIcon, ImageView captureIcon, ImageView torchIcon, ConstraintLayout containerLayout, PreviewView cameraPreview, TextView backText) {
      super(bindingComponent, root, 2);
      this.allowButton = allowButton;
      this.layer = controlsLayout;
      this.backIcon = backIcon;
      this.captureIcon = captureIcon;
      this.torchIcon = torchIcon;
      this.scanControls = containerLayout;
      this.previewView = cameraPreview;
      this.backText = backText;
   }

   public abstract void setViewModel(SelectImageViewModel viewModel);
}
