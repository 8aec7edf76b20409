/*
 * Base binding that reserves two observed local fields and adds nothing else.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class FragmentBinding extends ViewDataBinding {
   public FragmentBinding(Object bindingComponent, View root) {
      super(bindingComponent, root, 2);
   }
}
