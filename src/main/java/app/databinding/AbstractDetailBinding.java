/*
 * Base binding for a transaction detail layout. The constructor stores nine views as final fields,
 * and a subclass supplies setViewModel to attach a TransactionItemViewModel.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import transactions.TransactionItemViewModel;

public abstract class AbstractDetailBinding extends ViewDataBinding {
    public final TextView amountText;
    public final TextView descriptionText;
    public final ImageView typeMark;
    public final TextView dateText;
    public final ImageView ticketIcon;
    public final TextView amountLabel;
    public final TextView codeText;
    public final TextView fullAmountText;
    public final TextView typeLabel;
    /**
     * The constructor does not set this field, so it is null until assigned; unlike the view
     * fields it is public and mutable.
     */
    public TransactionItemViewModel viewModel;

    /**
     * The parameter order differs from the field order: typeMark is the first, the seven TextViews
     * are dateText through typeLabel in order, and ticketIcon is the last.
     */
    public AbstractDetailBinding(Object bindingComponent, View view, ImageView typeMark, TextView dateText, TextView amountText, TextView amountLabel, TextView codeText, TextView fullAmountText, TextView descriptionText, TextView typeLabel, ImageView ticketIcon) {
        // Zero observable local fields are declared to ViewDataBinding.
        super(bindingComponent, view, 0);
        this.typeMark = typeMark;
        this.dateText = dateText;
        this.amountText = amountText;
        this.amountLabel = amountLabel;
        this.codeText = codeText;
        this.fullAmountText = fullAmountText;
        this.descriptionText = descriptionText;
        this.typeLabel = typeLabel;
        this.ticketIcon = ticketIcon;
    }

    /**
     * Abstract, so each concrete binding decides how a new model is stored, marked dirty and
     * rebound.
     */
    public abstract void setViewModel(TransactionItemViewModel transactionItemViewModel);
}
