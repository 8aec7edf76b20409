/*
 * Abstract data-binding base for a layout that observes no LiveData, with a local field count of
 * zero.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class EmptyBinding extends ViewDataBinding {

    public EmptyBinding(Object component, View root) {
        super(component, root, 0);
    }

}
