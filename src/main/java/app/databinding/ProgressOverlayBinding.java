/*
 * Binding for an overlay with a progress bar and a message text. It maps three slots, passes slot
 * 2 to ProgressMessageBinding as messageText and schedules one rebind. Nothing is observed or
 * bound, so the dirty flag only records whether that rebind is still pending.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.syrivik.bono_xunta_cultura.R;

public final class ProgressOverlayBinding extends ProgressMessageBinding {
   public static final SparseIntArray sViewsWithIds = new SparseIntArray();
   public long mDirtyFlags = -1L;

   static {
      // Slot 1 holds the progress bar and slot 2 the message; slot 0 is the root layout.
      sViewsWithIds.put(R.id.progressBar, 1);
      sViewsWithIds.put(R.id.message, 2);
   }

   public ProgressOverlayBinding(DataBindingComponent bindingComponent, View root) {
      this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
   }

   private ProgressOverlayBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
      super(bindingComponent, root, (TextView) bindings[2]);
      ProgressBar progressBar = (ProgressBar) bindings[1];
      ((ConstraintLayout) bindings[0]).setTag(null);
      // Registers this binding on the root under the data-binding key.
      root.setTag(R.id.dataBinding, this);
      synchronized (this) {
         // Flag 1 marks a pending rebind until executeBindings clears it; invalidateAll sets it
         // again.
         mDirtyFlags = 1L;
      }
      requestRebind();
   }

   @Override
   public final void executeBindings() {
      synchronized (this) {
         mDirtyFlags = 0L;
      }
   }

   @Override
   public final boolean hasPendingBindings() {
      synchronized (this) {
         if (mDirtyFlags != 0L) {
            return true;
         }
         return false;
      }
   }

   @Override
   public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      return false;
   }

   @Override
   public final void invalidateAll() {
      synchronized (this) {
         mDirtyFlags = 1L;
      }
      requestRebind();
   }

   @Override
   public final boolean setVariable(int variableId, Object variable) {
      // The layout has no variables.
      return false;
   }
}
