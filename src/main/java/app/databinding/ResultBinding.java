/*
 * Base binding for a result screen. It holds three buttons, four status layouts and four texts
 * passed in by a subclass, plus a ConfirmViewModel that the subclass supplies through
 * setViewModel.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.confirm.ConfirmViewModel;

public abstract class ResultBinding extends ViewDataBinding {
   /**
    * Starts null, so any reader has to allow for that, as the click and bind code in
    * PaymentDetailBinding does.
    */
   public ConfirmViewModel viewModel;
   public final Button doneButton;
   public final Button backButton;
   public final Button transactionsButton;
   /**
    * The four status layouts are separate views, so a subclass decides which of them to show.
    */
   public final ConstraintLayout errorsLayout;
   public final ConstraintLayout failureLayout;
   public final ConstraintLayout loadingLayout;
   public final ConstraintLayout successLayout;
   public final TextView balanceText;
   public final TextView typeText;
   public final TextView amountText;
   public final TextView backText;

   public ResultBinding(Object bindingComponent, View root, Button doneButton, Button backButton, Button transactionsButton, ConstraintLayout errorsLayout, ConstraintLayout failureLayout,
         ConstraintLayout loadingLayout, ConstraintLayout successLayout, TextView balanceText, TextView typeText, TextView amountText, TextView backText) {
      // Two local field ids are reserved for the observed values a subclass registers.
      super(bindingComponent, root, 2);
      this.doneButton = doneButton;
      this.backButton = backButton;
      this.transactionsButton = transactionsButton;
      this.errorsLayout = errorsLayout;
      this.failureLayout = failureLayout;
      this.loadingLayout = loadingLayout;
      this.successLayout = successLayout;
      this.balanceText = balanceText;
      this.typeText = typeText;
      this.amountText = amountText;
      this.backText = backText;
   }

   public abstract void setViewModel(ConfirmViewModel viewModel);
}
