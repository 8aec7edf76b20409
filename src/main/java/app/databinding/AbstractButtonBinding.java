/*
 * Base binding that keeps a layout's Button as a final field and tells ViewDataBinding that it
 * observes no local fields.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;

import androidx.databinding.ViewDataBinding;

public abstract class AbstractButtonBinding extends ViewDataBinding {
    public final Button button;

    public AbstractButtonBinding(Object bindingComponent, View view, Button button) {
        super(bindingComponent, view, 0);
        this.button = button;
    }
}
