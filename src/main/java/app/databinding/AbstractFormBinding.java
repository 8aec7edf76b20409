/*
 * Holds references to the login form's views, set once through the constructor: submit button,
 * form and loading layouts, icon, email and password fields and forgot-password text. It also
 * holds the LoginViewModel that a subclass's setViewModel stores for its bindings to read.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputLayout;

import login.LoginViewModel;

/**
 * Login form views, fixed at construction. viewModel is the only field that can change later.
 */
public abstract class AbstractFormBinding extends ViewDataBinding {

    public final Button submitButton;
    public final ConstraintLayout formLayout;
    public final ImageView iconImage;

    public final ConstraintLayout loadingLayout;
    public final TextInputLayout emailLayout;
    public final TextInputLayout passwordLayout;
    public final TextView forgotPasswordText;
    public LoginViewModel viewModel;

    public AbstractFormBinding(Object bindingComponent, View view, Button submitButton, ConstraintLayout formLayout, ImageView iconImage, ConstraintLayout loadingLayout, TextInputLayout emailLayout, TextInputLayout passwordLayout, TextView forgotPasswordText) {
        // The 5 is the local field count given to ViewDataBinding, the number of observable slots
        // a subclass can register and receive in onFieldChange, so any slot id a subclass uses
        // must be below 5.
        super(bindingComponent, view, 5);
        this.submitButton = submitButton;
        this.formLayout = formLayout;
        this.iconImage = iconImage;
        this.loadingLayout = loadingLayout;
        this.emailLayout = emailLayout;
        this.passwordLayout = passwordLayout;
        this.forgotPasswordText = forgotPasswordText;
    }

    /**
     * Subclasses implement this and store the model in viewModel.
     */
    public abstract void setViewModel(LoginViewModel viewModel);

}
