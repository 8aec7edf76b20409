/*
 * Declares an abstract data-binding base that holds a title and a subtitle TextView plus a
 * ProfileViewModel field. Subclasses implement setViewModel, and the constructor reserves no
 * observable-field slots in the base class.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import profile.ProfileViewModel;

public abstract class DetailBaseBinding extends ViewDataBinding {

    public static final int variantId;

    public final TextView subtitleView;
    public final TextView titleView;

    public ProfileViewModel viewModel;

    static {
        variantId = 0;
    }

    public DetailBaseBinding(Object bindingComponent, View view, TextView titleView, TextView subtitleView) {
        // The 0 passed here is the number of local observable slots, so this base class itself can
        // register no LiveData or observable fields.
        super(bindingComponent, view, 0);
        this.titleView = titleView;
        this.subtitleView = subtitleView;
    }


    public abstract void setViewModel(ProfileViewModel  viewModel);
}
