/*
 * Base binding for a layout with a camera preview, a torch icon, a back icon and text, and a
 * permission layout with its button. A subclass passes the views to the constructor and implements
 * setViewModel to bind a ScannerViewModel to them.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.vision.ScannerViewModel;

public abstract class CameraBinding extends ViewDataBinding {
   /**
    * Starts null; the abstract setViewModel is the only way this class declares to fill it.
    */
   public ScannerViewModel viewModel;
   public final Button permissionButton;
   public final ConstraintLayout cameraLayout;
   public final ImageView backIcon;
   public final ImageView torchIcon;
   public final ConstraintLayout permissionLayout;
   public final PreviewView previewView;
   public final TextView backText;

   public CameraBinding(Object bindingComponent, View root, Button permissionButton, ConstraintLayout cameraLayout, ImageView backIcon, ImageView torchIcon, ConstraintLayout permissionLayout,
         PreviewView cameraPreview, TextView backText) {
      // The 2 reserves two local field ids for values the subclass observes.
      super(bindingComponent, root, 2);
      this.permissionButton = permissionButton;
      this.cameraLayout = cameraLayout;
      this.backIcon = backIcon;
      this.torchIcon = torchIcon;
      this.permissionLayout = permissionLayout;
      this.previewView = cameraPreview;
      this.backText = backText;
   }

   public abstract void setViewModel(ScannerViewModel viewModel);
}
