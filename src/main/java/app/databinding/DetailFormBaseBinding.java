/*
 * Declares an abstract data-binding base for a form screen. It keeps final references to three
 * buttons (confirm, back, close), four status layouts (errors, failure, loading, success), one
 * text input layout and six text views, plus a FormViewModel. The constructor stores each view
 * exactly as passed and sizes the base observer table at four slots. Subclasses implement
 * setViewModel, which is the declared way to supply the model that these views are bound to.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputLayout;

import validation.FormViewModel;

public abstract class DetailFormBaseBinding extends ViewDataBinding {


    /**
     * The only mutable field: each view reference below is fixed once in the constructor, while
     * the model can be replaced later.
     */
    public FormViewModel viewModel;
    public final Button confirmButton;
    public final Button backButton;
    public final Button closeButton;
    public final ConstraintLayout errorsLayout;
    public final ConstraintLayout failureLayout;
    public final ConstraintLayout loadingLayout;
    public final ConstraintLayout successLayout;
    public final TextInputLayout inputLayout;
    public final TextView bonusView;
    public final TextView backView;
    public final TextView scannedCodeView;
    public final TextView errorsBackView;
    public final TextView toPayView;
    public final TextView totalAmountView;

    /**
     * Views must be passed in field order: buttons, layouts, the input layout, then bonus,
     * back, scanned code, errors back, to-pay and total amount text.
     */
    public DetailFormBaseBinding(Object bindingComponent, View view, Button confirmButton, Button backButton, Button closeButton, ConstraintLayout errorsLayout, ConstraintLayout failureLayout, ConstraintLayout loadingLayout, ConstraintLayout successLayout, TextInputLayout inputLayout, TextView bonusView, TextView backView, TextView scannedCodeView, TextView errorsBackView, TextView toPayView,  TextView totalAmountView){
        // The 4 sets how many local observable slots the base class allocates, so any slot id a
        // subclass registers must be between 0 and 3.
        super(bindingComponent, view, 4);
        this.confirmButton = confirmButton;
        this.backButton = backButton;
        this.closeButton = closeButton;
        this.errorsLayout = errorsLayout;
        this.failureLayout = failureLayout;
        this.loadingLayout = loadingLayout;
        this.successLayout = successLayout;
        this.inputLayout = inputLayout;
        this.bonusView = bonusView;
        this.backView = backView;
        this.scannedCodeView = scannedCodeView;
        this.errorsBackView = errorsBackView;
        this.toPayView = toPayView;
        this.totalAmountView = totalAmountView;
    }


    public abstract void setViewModel(FormViewModel viewModel);
}
