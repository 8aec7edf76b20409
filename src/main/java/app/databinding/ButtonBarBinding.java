/*
 * Base binding for a layout with a login button, a sign-up button and a message text, which a
 * subclass connects to an AboutViewModel through setViewModel.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import about.AboutViewModel;

public abstract class ButtonBarBinding extends ViewDataBinding {
    public final Button loginButton;
    public final Button signUpButton;
    public final TextView messageText;

    public AboutViewModel mViewModel;

    public ButtonBarBinding(Object component, View view, Button loginButton, Button signUpButton, TextView messageText) {
        // 0 is the number of observable local fields, so this base registers no LiveData slots.
        super(component, view, 0);
        this.loginButton = loginButton;
        this.signUpButton = signUpButton;
        this.messageText = messageText;
    }

    public abstract void setViewModel(AboutViewModel aboutViewModel);
}
