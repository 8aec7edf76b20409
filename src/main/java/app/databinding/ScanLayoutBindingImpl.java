/*
 * Wires four click targets to the scanner view model. It shows the permission container while
 * isBusy is true and the camera container otherwise, and enables the torch icon only while
 * isCameraOpen is true. setViewModel, a change in either LiveData reported through onFieldChange,
 * and invalidateAll set bits in dirtyFlags and request a rebind. executeBindings swaps the flags
 * for zero under the lock, then re-reads and re-applies only the values whose masks intersect
 * them. Slots 0 and 1 of the observed-field table hold isBusy and isCameraOpen.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.airbnb.lottie.LottieAnimationView;
import com.syrivik.bono_xunta_cultura.R;

import adapters.BindingAdapters;
import app.vision.ScannerViewModel;
import callback.ClickHandler;

/**
 * Binds the scan layout to a ScannerViewModel. dirtyFlags records which inputs changed since the
 * last executeBindings() pass.
 */
public final class ScanLayoutBindingImpl extends CameraBinding implements ClickHandler.Listener {
   /**
    * Slots 7 to 11 are looked up by id, and no binding writes to those views. Slots 1 to 6 are not
    * in this table.
    */
   public static final SparseIntArray viewIdIndexes = new SparseIntArray();
   // Bit 0: isBusy, bit 1: isCameraOpen, bit 2: view model, bit 3: initial bind.
   public long dirtyFlags = -1L;
   public final ClickHandler mCallback4;
   public final ClickHandler mCallback2;
   public final ClickHandler mCallback3;
   public final ClickHandler mCallback1;

   static {
      viewIdIndexes.put(R.id.animation, 7);
      viewIdIndexes.put(R.id.textView4, 8);
      viewIdIndexes.put(R.id.preview_view, 9);
      viewIdIndexes.put(R.id.scan_animation, 10);
      viewIdIndexes.put(R.id.textView6, 11);
   }

   public ScanLayoutBindingImpl(DataBindingComponent bindingComponent, View view) {
      // The array has twelve slots, enough for the highest index, 11, used in the casts below.
      this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 12, null, viewIdIndexes));
   }

   private ScanLayoutBindingImpl(DataBindingComponent bindingComponent, View view, Object[] views) {
      // Slot layout: 1 is the permission container, 2 the button, 3 the back text, 4 the camera
      // container, 5 the back icon, 6 the torch icon and 9 the preview.
      super(bindingComponent, view, (Button) views[2], (ConstraintLayout) views[4], (ImageView) views[5], (ImageView) views[6], (ConstraintLayout) views[1], (PreviewView) views[9], (TextView) views[3]);
      LottieAnimationView animationView = (LottieAnimationView) views[7];
      Button button = (Button) views[2];
      ConstraintLayout cameraContainer = (ConstraintLayout) views[4];
      ImageView backImage = (ImageView) views[5];
      ImageView torchImage = (ImageView) views[6];
      ConstraintLayout permissionContainer = (ConstraintLayout) views[1];
      PreviewView preview = (PreviewView) views[9];
      LottieAnimationView scanAnimation = (LottieAnimationView) views[10];
      TextView titleText = (TextView) views[8];
      TextView back = (TextView) views[3];
      TextView hintText = (TextView) views[11];
      permissionButton.setTag(null);
      cameraLayout.setTag(null);
      backIcon.setTag(null);
      torchIcon.setTag(null);
      ((ConstraintLayout) views[0]).setTag(null);
      permissionLayout.setTag(null);
      backText.setTag(null);
      view.setTag(R.id.dataBinding, this);
      // The id, not the field name, picks the onClick branch. Id 1 runs the permission request, ids 2
      // and 3 pop the back stack, and id 4 runs the torch toggle.
      mCallback4 = new ClickHandler(this, 4);
      mCallback2 = new ClickHandler(this, 2);
      mCallback3 = new ClickHandler(this, 3);
      mCallback1 = new ClickHandler(this, 1);
      synchronized (this) {
         // Bit 3 alone drives the first pass. It lies in 0xd, 0xe and 0xf, so both LiveData values
         // are read and all four listeners are attached.
         dirtyFlags = 8L;
      }
      requestRebind();
   }

   @Override
   public final void onClick(int id, View view) {
      // The views map to ids as follows: backText sends id 2 and backIcon id 3, and both reach
      // popBackStack. permissionButton sends 1 and torchIcon sends 4. Every branch does nothing
      // while viewModel is null.
      if (id != 1) {
         if (id != 2) {
            if (id != 3) {
               if (id == 4) {
                  ScannerViewModel viewModel = this.viewModel;
                  if (viewModel != null) {
                     viewModel.onToggleTorch.invoke();
                  }
               }
            } else {
               ScannerViewModel viewModel = this.viewModel;
               if (viewModel != null) {
                  // findNavController searches upward from the clicked view and throws
                  // IllegalStateException if it finds no NavController.
                  androidx.navigation.Navigation.findNavController(view).popBackStack();
               }
            }
         } else {
            ScannerViewModel viewModel = this.viewModel;
            if (viewModel != null) {
               androidx.navigation.Navigation.findNavController(view).popBackStack();
            }
         }
      } else {
         ScannerViewModel viewModel = this.viewModel;
         if (viewModel != null) {
            viewModel.onRequestPermission.invoke();
         }
      }
   }

   @Override
   public final void executeBindings() {
      long dirty;
      synchronized (this) {
         dirty = dirtyFlags;
         // Reading and clearing together under the lock keeps a bit set concurrently by
         // setViewModel or onFieldChange from being wiped without a pass.
         dirtyFlags = 0L;
      }
      ScannerViewModel viewModel = this.viewModel;
      boolean notBusy = false;
      boolean busy;
      boolean cameraOpen;
      if ((0xfL & dirty) != 0L) {
         boolean busyInverted;
         // 0xd is bits 0, 2 and 3: a busy change, a new view model or the first bind. The 0xe mask
         // below swaps bit 0 for bit 1.
         if ((dirty & 0xdL) != 0L) {
            LiveData busyData;
            if (viewModel != null) {
               busyData = viewModel.isBusy;
            } else {
               busyData = null;
            }
            // Slot 0 is re-registered on each such pass so that a new model's isBusy is observed.
            // A null LiveData drops the old observer.
            updateLiveDataRegistration(0, busyData);
            // safeUnbox turns a null or unset value into false. With no model, busy is false and
            // the camera container shows.
            busy = ViewDataBinding.safeUnbox(busyData != null ? (Boolean) busyData.getValue() : null);
            busyInverted = !busy;
         } else {
            busyInverted = false;
            busy = false;
         }
         boolean open = false;
         if ((dirty & 0xeL) != 0L) {
            LiveData cameraOpenData;
            if (viewModel != null) {
               cameraOpenData = viewModel.isCameraOpen;
            } else {
               cameraOpenData = null;
            }
            updateLiveDataRegistration(1, cameraOpenData);
            open = ViewDataBinding.safeUnbox(cameraOpenData != null ? (Boolean) cameraOpenData.getValue() : null);
         }
         cameraOpen = open;
         // notBusy stays false when only bit 1 is dirty, but then 0xd is clear and the camera
         // container is left untouched.
         notBusy = busyInverted;
      } else {
         cameraOpen = false;
         busy = false;
      }
      if ((8L & dirty) != 0L) {
         // Listeners are set only when bit 3 is present, so setViewModel (bit 2) leaves them in
         // place. They read this.viewModel when clicked.
         permissionButton.setOnClickListener(mCallback1);
         backIcon.setOnClickListener(mCallback3);
         torchIcon.setOnClickListener(mCallback4);
         backText.setOnClickListener(mCallback2);
      }
      if ((0xdL & dirty) != 0L) {
         // Example: isBusy true makes the permission container visible and hides the camera
         // container. false gives the reverse.
         BindingAdapters.setVisible(cameraLayout, notBusy);
         BindingAdapters.setVisible(permissionLayout, busy);
      }
      if ((dirty & 0xeL) != 0L) {
         // torchIcon stays disabled until isCameraOpen holds true.
         BindingAdapters.setEnabled(torchIcon, cameraOpen);
      }
   }

   @Override
   public final boolean hasPendingBindings() {
      synchronized (this) {
         if (dirtyFlags != 0L) {
            return true;
         }
         return false;
      }
   }

   @Override
   public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      boolean changed = false;
      // Slot 1 (isCameraOpen) sets bit 1, slot 0 (isBusy), handled after this block, sets bit 0,
      // and any other slot returns false.
      if (localFieldId != 0) {
         if (localFieldId != 1) {
            return false;
         }
         // The cast checks the type of the observed value.
         androidx.lifecycle.MutableLiveData cameraOpenData = (androidx.lifecycle.MutableLiveData) object;
         // Only fieldId 0 counts as a change. Any other id leaves the flags alone and returns
         // false.
         if (fieldId == 0) {
            synchronized (this) {
               dirtyFlags |= 2L;
               changed = true;
            }
         }
         return changed;
      }
      androidx.lifecycle.MutableLiveData busyData = (androidx.lifecycle.MutableLiveData) object;
      if (fieldId == 0) {
         synchronized (this) {
            dirtyFlags |= 1L;
            changed = true;
         }
      }
      return changed;
   }

   @Override
   public final void setViewModel(ScannerViewModel viewModel) {
      this.viewModel = viewModel;
      synchronized (this) {
         // Bit 2 lies in both 0xd and 0xe, so the next pass reads the new model's two LiveData
         // values without reattaching the listeners.
         dirtyFlags |= 4L;
      }
      notifyPropertyChanged(3);
      requestRebind();
   }

   @Override
   public final void invalidateAll() {
      synchronized (this) {
         // This overwrites rather than ORs. Bit 3 makes the next pass redo every binding.
         dirtyFlags = 8L;
      }
      requestRebind();
   }

   @Override
   public final boolean setVariable(int variableId, Object variable) {
      return false;
   }
}
