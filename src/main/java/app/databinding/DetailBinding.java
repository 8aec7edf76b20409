package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.amount.AmountViewModel;
import main.MainViewModel;

/**
 * Holds two models, each with its own abstract setter. Both fields are null until set.
 */
public abstract class DetailBinding extends ViewDataBinding {
   public AmountViewModel detailModel;
   public MainViewModel mainModel;
   public final TextView titleText;
   public final ImageButton backButton;
   public final Button actionButton;
   public final TextView labelText;
   public final TextView valueText;
   public final Button firstButton;
   public final Button secondButton;
   public final Button thirdButton;
   public final Button optionButton1;
   public final Button optionButton2;
   public final Button optionButton3;
   public final Button optionButton4;
   public final Button optionButton5;
   public final Button optionButton6;
   public final Button optionButton7;
   public final Button optionButton8;

   public DetailBinding(Object bindingComponent, View root, TextView titleText, ImageButton backButton, Button actionButton, TextView labelText, TextView valueText, Button firstButton, Button secondButton,
         Button thirdButton, Button optionButton1, Button optionButton2, Button optionButton3, Button optionButton4, Button optionButton5, Button optionButton6,
         Button optionButton7, Button optionButton8) {
      // Reserves four observed LiveData slots, so subclasses may register only under local field
      // ids 0 to 3.
      super(bindingComponent, root, 4);
      this.titleText = titleText;
      this.backButton = backButton;
      this.actionButton = actionButton;
      this.labelText = labelText;
      this.valueText = valueText;
      this.firstButton = firstButton;
      this.secondButton = secondButton;
      this.thirdButton = thirdButton;
      this.optionButton1 = optionButton1;
      this.optionButton2 = optionButton2;
      this.optionButton3 = optionButton3;
      this.optionButton4 = optionButton4;
      this.optionButton5 = optionButton5;
      this.optionButton6 = optionButton6;
      this.optionButton7 = optionButton7;
      this.optionButton8 = optionButton8;
   }

   public abstract void setMainModel(MainViewModel mainModel);

   public abstract void setDetailModel(AmountViewModel detailModel);
}
