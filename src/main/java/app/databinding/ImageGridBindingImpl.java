/*
 * Maps the root and four image views, stores this binding on the root and schedules one pass.
 * Every pass only resets dirtyFlags, because no value is read and no view is written.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.syrivik.bono_xunta_cultura.R;

/**
 * A layout with no variables or observed fields. The views are mapped but unused and nothing is
 * bound to them.
 */
public final class ImageGridBindingImpl extends EmptyLayoutBinding {
   /**
    * Gives slots 1 to 4 of the array built by mapBindings to these ids. Slot 0, the
    * ConstraintLayout cleared in the constructor, is not listed here.
    */
   public static final SparseIntArray viewIdIndexes = new SparseIntArray();
   public long dirtyFlags = -1L;

   static {
      viewIdIndexes.put(R.id.imageView9, 1);
      viewIdIndexes.put(R.id.imageView12, 2);
      viewIdIndexes.put(R.id.imageView19, 3);
      viewIdIndexes.put(R.id.imageView21, 4);
   }

   public ImageGridBindingImpl(DataBindingComponent bindingComponent, View view) {
      // The array has five slots: 0 for the ConstraintLayout and 1 to 4 for the ids above.
      this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 5, null, viewIdIndexes));
   }

   private ImageGridBindingImpl(DataBindingComponent bindingComponent, View view, Object[] views) {
      super(bindingComponent, view);
      ((ConstraintLayout) views[0]).setTag(null);
      // Stores the binding on the root view so it can be fetched from that view later.
      view.setTag(R.id.dataBinding, this);
      // Setting one bit keeps hasPendingBindings() true until the first executeBindings() clears it.
      synchronized (this) {
         dirtyFlags = 1L;
      }
      requestRebind();
   }

   @Override
   public final void executeBindings() {
      synchronized (this) {
         dirtyFlags = 0L;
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
      // Nothing is observed, so no change can ever mark this binding dirty.
      return false;
   }

   @Override
   public final void invalidateAll() {
      synchronized (this) {
         // Re-arms the same single bit as the constructor, so hasPendingBindings returns true
         // until the next pass.
         dirtyFlags = 1L;
      }
      requestRebind();
   }

   @Override
   public final boolean setVariable(int variableId, Object variable) {
      // The layout has no variables.
      return false;
   }
}
