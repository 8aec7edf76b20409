/*
 * Base binding for a layout with a title, a delete image button, an action button, a label text
 * and a value text, and a keypad of ten digit buttons plus a clear button. The views are exposed
 * as final fields. Two variables, an AmountViewModel and a MainViewModel, are left for a subclass
 * to bind through the abstract setters.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.amount.AmountViewModel;
import main.MainViewModel;

public abstract class DetailBinding extends ViewDataBinding {
   /**
    * Both model fields start null; the two abstract setters are the only way this class declares
    * to fill them.
    */
   public AmountViewModel detailModel;
   public MainViewModel mainModel;
   public final TextView titleText;
   public final ImageButton deleteButton;
   public final Button actionButton;
   public final TextView labelText;
   public final TextView valueText;
   /**
    * zeroButton is named apart from digit1Button to digit9Button, so code that handles all ten
    * digits must include it separately.
    */
   public final Button zeroButton;
   public final Button clearButton;
   public final Button digit1Button;
   public final Button digit2Button;
   public final Button digit3Button;
   public final Button digit4Button;
   public final Button digit5Button;
   public final Button digit6Button;
   public final Button digit7Button;
   public final Button digit8Button;
   public final Button digit9Button;

   public DetailBinding(Object bindingComponent, View root, TextView titleText, ImageButton deleteButton, Button actionButton, TextView labelText, TextView valueText, Button zeroButton, Button clearButton,
         Button digit1Button, Button digit2Button, Button digit3Button, Button digit4Button, Button digit5Button, Button digit6Button, Button digit7Button,
         Button digit8Button, Button digit9Button) {
      // Four local field ids are reserved for values a subclass observes.
      super(bindingComponent, root, 4);
      this.titleText = titleText;
      this.deleteButton = deleteButton;
      this.actionButton = actionButton;
      this.labelText = labelText;
      this.valueText = valueText;
      this.zeroButton = zeroButton;
      this.clearButton = clearButton;
      this.digit1Button = digit1Button;
      this.digit2Button = digit2Button;
      this.digit3Button = digit3Button;
      this.digit4Button = digit4Button;
      this.digit5Button = digit5Button;
      this.digit6Button = digit6Button;
      this.digit7Button = digit7Button;
      this.digit8Button = digit8Button;
      this.digit9Button = digit9Button;
   }

   public abstract void setMainModel(MainViewModel mainModel);

   public abstract void setDetailModel(AmountViewModel detailModel);
}
