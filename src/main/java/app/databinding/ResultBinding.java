package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.confirm.ConfirmViewModel;

/**
 * Base for the payment result screen. Four layouts show the error, failure, loading and success
 * states, and the subclass makes at most one of them visible.
 */
public abstract class ResultBinding extends ViewDataBinding {
   public ConfirmViewModel viewModel;
   public final Button confirmButton;
   public final Button cancelButton;
   public final Button transactionsButton;
   public final ConstraintLayout errorsLayout;
   public final ConstraintLayout errorLayout;
   public final ConstraintLayout loadingLayout;
   public final ConstraintLayout successLayout;
   public final TextView balanceText;
   public final TextView typeText;
   public final TextView amountText;
   public final TextView dateText;

   public ResultBinding(Object bindingComponent, View root, Button confirmButton, Button cancelButton, Button transactionsButton, ConstraintLayout errorsLayout, ConstraintLayout errorLayout,
         ConstraintLayout loadingLayout, ConstraintLayout successLayout, TextView balanceText, TextView typeText, TextView amountText, TextView dateText) {
      // Two observed slots. In PaymentDetailBinding, slot 0 holds the card LiveData and slot 1 the
      // amount LiveData.
      super(bindingComponent, root, 2);
      this.confirmButton = confirmButton;
      this.cancelButton = cancelButton;
      this.transactionsButton = transactionsButton;
      this.errorsLayout = errorsLayout;
      this.errorLayout = errorLayout;
      this.loadingLayout = loadingLayout;
      this.successLayout = successLayout;
      this.balanceText = balanceText;
      this.typeText = typeText;
      this.amountText = amountText;
      this.dateText = dateText;
   }

   /**
    * viewModel stays null until this is called. Until then, the subclass's click handlers do
    * nothing.
    */
   public abstract void setViewModel(ConfirmViewModel viewModel);
}
