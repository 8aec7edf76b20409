/*
 * Binds an intro layout made of several root views, exposing only its button to callers and
 * holding no variables.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.syrivik.bono_xunta_cultura.R;

/**
 * Binding for a layout with several root views. No variables are bound, so executeBindings()
 * only clears the flags.
 */
public final class IntroBinding extends AbstractButtonBinding {
  public static final SparseIntArray VIEW_ID_MAP = new SparseIntArray();

  static {
    VIEW_ID_MAP.put(R.id.title, 1);
    VIEW_ID_MAP.put(R.id.imageView, 2);
    VIEW_ID_MAP.put(R.id.image, 3);
    VIEW_ID_MAP.put(R.id.subtitle, 4);
    // The mapped ids fill slots 1 to 5; slot 0 is the ConstraintLayout, and 6 below is the slot
    // count.
    VIEW_ID_MAP.put(R.id.button, 5);
  }

  public long dirtyFlags = -1L;

  public IntroBinding(DataBindingComponent bindingComponent, View[] roots) {
    this(bindingComponent, roots, ViewDataBinding.mapBindings(bindingComponent, roots, 6, null, VIEW_ID_MAP));
  }

  private IntroBinding(DataBindingComponent bindingComponent, View[] roots, Object[] bindings) {
    // roots[0] serves as the binding's root view.
    super(bindingComponent, roots[0], (Button) bindings[5]);
    ((ConstraintLayout) bindings[0]).setTag(null);
    for (View root : roots) {
      // Every root gets this binding as its dataBinding tag, so the binding can be found from any
      // of them.
      root.setTag(R.id.dataBinding, this);
    }
    synchronized(this) {
        // 0x1 only marks the first pass as pending, so hasPendingBindings reports true until that
        // pass runs.
        dirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized(this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public final void executeBindings() {
    synchronized(this) {
      this.dirtyFlags = 0;
    }
  }

   @Override
   public final void invalidateAll() {
      synchronized (this) {
         dirtyFlags = 0x1L;
      }
      // Restores the single pending bit, which the next pass simply clears.
      requestRebind();
   }

   @Override
   public final boolean setVariable(int variableId, Object variable) {
      // The layout has no variables.
      return false;
   }
}
