/*
 * Abstract base binding that reports zero observed fields to ViewDataBinding and adds nothing
 * else.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class EmptyLayoutBinding extends ViewDataBinding {
   public EmptyLayoutBinding(Object bindingComponent, View root) {
      super(bindingComponent, root, 0);
   }
}
