/*
 * Binds a card layout that has a title, subtitle, image and button but no variables or observed
 * data, so the only binding work is clearing one dirty flag. The constructor fills a six-slot
 * array from the root views through viewIdMap, hands four of the views to the superclass, tags
 * every root with this binding and schedules a first pass.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.syrivik.bono_xunta_cultura.R;

public final class CardBinding extends AbstractContentBinding {

    public static final SparseIntArray viewIdMap;

    public long mDirtyFlags = -1L;

    static {
        viewIdMap = new SparseIntArray();
        // Each value is a slot in the mapBindings array; slot 0 is the root layout, and slot 2 is
        // mapped but not passed to the superclass.
        viewIdMap.put(R.id.title, 1);
        viewIdMap.put(R.id.imageView, 2);
        viewIdMap.put(R.id.image, 3);
        viewIdMap.put(R.id.subtitle, 4);
        viewIdMap.put(R.id.button, 5);

    }

    public CardBinding(DataBindingComponent bindingComponent, View[] roots) {
        this(bindingComponent, roots, ViewDataBinding.mapBindings(bindingComponent, roots, 6, null, viewIdMap));
    }

    private CardBinding(DataBindingComponent bindingComponent, View[] roots, Object[] bindings) {
        super(bindingComponent, roots[0], (Button) bindings[5], (ImageView) bindings[3], (TextView) bindings[1], (TextView) bindings[4]);
        ((ConstraintLayout) bindings[0]).setTag(null);
        for (View root : roots) {
            // The R.id.dataBinding tag lets the data binding library find this binding again from
            // any of the roots.
            root.setTag(R.id.dataBinding, this);
        }

        synchronized(this) {
            // There are no variables here, so executeBindings() only clears this bit.
            // hasPendingBindings() reports pending work until that first executeBindings() runs.
            mDirtyFlags = 0x1L;
        }

        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0x0L;
        }

    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

   @Override
   public final void invalidateAll() {
      synchronized (this) {
         // Sets the same bit as the constructor, so hasPendingBindings reports work until the next
         // executeBindings clears it.
         mDirtyFlags = 0x1L;
      }
      requestRebind();
   }

   @Override
   public final boolean setVariable(int variableId, Object variable) {
      // The layout has no variables.
      return false;
   }
}
