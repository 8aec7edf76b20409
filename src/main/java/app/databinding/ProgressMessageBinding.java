/*
 * Base binding that holds one message text view and reserves no observed local fields.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ProgressMessageBinding extends ViewDataBinding {
   public final TextView messageText;

   public ProgressMessageBinding(Object bindingComponent, View root, TextView messageText) {
      super(bindingComponent, root, 0);
      this.messageText = messageText;
   }
}
