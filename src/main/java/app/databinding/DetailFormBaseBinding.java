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
    public DetailFormBaseBinding(Object obj, View view, Button button, Button button2, Button button3, ConstraintLayout constraintLayout, ConstraintLayout constraintLayout2, ConstraintLayout constraintLayout3, ConstraintLayout constraintLayout4, TextInputLayout textInputLayout, TextView textView, TextView textView2, TextView textView3, TextView textView4, TextView textView5,  TextView textView6){
        // The 4 is the number of observable local field slots reserved for this binding.
        super(obj, view, 4);
        this.primaryButton = button;
        this.secondaryButton = button2;
        this.tertiaryButton = button3;
        this.firstLayout = constraintLayout;
        this.secondLayout = constraintLayout2;
        this.thirdLayout = constraintLayout3;
        this.fourthLayout = constraintLayout4;
        this.inputLayout = textInputLayout;
        this.titleView = textView;
        this.subtitleView = textView2;
        this.amountView = textView3;
        this.dateView = textView4;
        this.statusView = textView5;
        this.actionView = textView6;
    }


    public abstract void setViewModel(FormViewModel viewModel);
}
