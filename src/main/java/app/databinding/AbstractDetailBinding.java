package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import transactions.TransactionItemViewModel;

/**
 * Base for a detail layout bound to a TransactionItemViewModel, which subclasses set through
 * setViewModel.
 */
public abstract class AbstractDetailBinding extends ViewDataBinding {
    public final TextView address;
    public final TextView category;
    public final ImageView logo;
    public final TextView name;
    public final ImageView photo;
    public final TextView phone;
    public final TextView schedule;
    public final TextView status;
    public final TextView website;
    public TransactionItemViewModel viewModel;

    /**
     * The parameter order differs from the field order: imageView is the logo, the seven TextViews
     * are name through website in order, and imageView2 is the photo.
     */
    public AbstractDetailBinding(Object obj, View view, ImageView imageView, TextView textView, TextView textView2, TextView textView3, TextView textView4, TextView textView5, TextView textView6, TextView textView7, ImageView imageView2) {
        super(obj, view, 0);
        this.logo = imageView;
        this.name = textView;
        this.address = textView2;
        this.phone = textView3;
        this.schedule = textView4;
        this.status = textView5;
        this.category = textView6;
        this.website = textView7;
        this.photo = imageView2;
    }

    public abstract void setViewModel(TransactionItemViewModel transactionItemViewModel);
}
