package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputLayout;

import validation.FormViewModel;

/**
 * Base binding for a form detail layout with three buttons, four sections, one input field and six
 * text views. Subclasses bind a FormViewModel.
 */
public abstract class DetailFormBaseBinding extends ViewDataBinding {


    public FormViewModel viewModel;
    public final Button primaryButton;
    public final Button secondaryButton;
    public final Button tertiaryButton;
    public final ConstraintLayout firstLayout;
    public final ConstraintLayout secondLayout;
    public final ConstraintLayout thirdLayout;
    public final ConstraintLayout fourthLayout;
    public final TextInputLayout inputLayout;
    public final TextView titleView;
    public final TextView subtitleView;
    public final TextView amountView;
    public final TextView dateView;
    public final TextView statusView;
    public final TextView actionView;

    /**
     * Views must be passed in field order: buttons, layouts, the input layout, then title,
     * subtitle, amount, date, status and action text.
     */
    public DetailFormBaseBinding(Object bindingComponent, View view, Button primaryButton, Button secondaryButton, Button tertiaryButton, ConstraintLayout firstLayout, ConstraintLayout secondLayout, ConstraintLayout thirdLayout, ConstraintLayout fourthLayout, TextInputLayout inputLayout, TextView titleView, TextView subtitleView, TextView amountView, TextView dateView, TextView statusView,  TextView actionView){
        // The 4 is the number of observable local field slots reserved for this binding.
        super(bindingComponent, view, 4);
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.tertiaryButton = tertiaryButton;
        this.firstLayout = firstLayout;
        this.secondLayout = secondLayout;
        this.thirdLayout = thirdLayout;
        this.fourthLayout = fourthLayout;
        this.inputLayout = inputLayout;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.amountView = amountView;
        this.dateView = dateView;
        this.statusView = statusView;
        this.actionView = actionView;
    }


    public abstract void setViewModel(FormViewModel viewModel);
}
