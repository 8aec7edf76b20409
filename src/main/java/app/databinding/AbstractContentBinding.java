/*
 * Base binding that holds a content layout's button, image, title and subtitle views as final
 * fields for subclasses and callers.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class AbstractContentBinding extends ViewDataBinding {
    public final Button button;
    public final ImageView image;
    public final TextView title;
    public final TextView subtitle;

    public AbstractContentBinding(Object bindingComponent, View view, Button button, ImageView image, TextView title, TextView subtitle) {
        // The 0 passed to ViewDataBinding means this binding tracks no observable local fields.
        super(bindingComponent, view, 0);
        this.button = button;
        this.image = image;
        this.title = title;
        this.subtitle = subtitle;
    }
}
