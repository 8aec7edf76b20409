package app.databinding;

import android.view.View;
import android.widget.Button;

import androidx.databinding.ViewDataBinding;

/**
 * Base for layouts whose only bound view is a single button.
 */
public abstract class AbstractButtonBinding extends ViewDataBinding {
    public final Button button;

    public AbstractButtonBinding(Object obj, View view, Button button) {
        super(obj, view, 0);
        this.button = button;
    }
}
