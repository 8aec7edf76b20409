/*
 * Binding for a layout whose root holds a fragment container. It maps two slots, registers itself
 * on the root and schedules one rebind. With no variables or observed fields, its dirty flag only
 * tracks whether that rebind has run.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import com.syrivik.bono_xunta_cultura.R;

public final class NavHostBinding extends EmptyBinding {
   public static final SparseIntArray sViewsWithIds = new SparseIntArray();
   public long mDirtyFlags = -1L;

   static {
      // The fragment container lands in slot 1; slot 0 is the root layout.
      sViewsWithIds.put(R.id.nav_host_fragment, 1);
   }

   public NavHostBinding(DataBindingComponent bindingComponent, View root) {
      this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
   }

   private NavHostBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
      super(bindingComponent, root);
      FragmentContainerView navHostFragment = (FragmentContainerView) bindings[1];
      ((ConstraintLayout) bindings[0]).setTag(null);
      // Lets the binding be found from the root view under the data-binding key.
      root.setTag(R.id.dataBinding, this);
      synchronized (this) {
         // Flag 1 marks a pending rebind. executeBindings resets it to 0 and invalidateAll sets it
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
