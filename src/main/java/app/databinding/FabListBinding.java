package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import transactions.TransactionsViewModel;

/**
 * Base binding for the transactions list screen, driven by a TransactionsViewModel.
 */
public abstract class FabListBinding extends ViewDataBinding {
    public final FloatingActionButton addButton;
    public final TextView priceText;
    public final TextView dateText;
    public final Button primaryButton;
    public final ConstraintLayout contentLayout;
    public final ConstraintLayout emptyLayout;
    public final RecyclerView itemList;
    public final ConstraintLayout footerLayout;
    public final ConstraintLayout headerLayout;
    public final TextView descriptionText;
    public final FloatingActionButton refreshButton;
    public final TextView subtitleText;
    public final TextView titleText;
    public final TextView statusText;
    public final TextView totalText;
    public final ProgressBar loadingBar;

    /**
     * Set through the subclass's setViewModel. Nothing in this class reads it.
     */
    public TransactionsViewModel viewModel;

    /**
     * Views are passed by position. A subclass must pass them in exactly this order, because each
     * field is taken from a fixed parameter.
     */
    public FabListBinding(Object obj, View view, Button primaryButton, ConstraintLayout headerLayout, ConstraintLayout contentLayout, ConstraintLayout footerLayout, FloatingActionButton addButton, FloatingActionButton refreshButton, RecyclerView itemList, ConstraintLayout emptyLayout, ProgressBar progressBar, TextView textView, TextView subtitleText, TextView titleText, TextView priceText, TextView dateText, TextView textView3, TextView totalText) {
        // Six observed fields, so a subclass may use LiveData registration slots 0 to 5.
        super(obj, view, 6);
        this.primaryButton = primaryButton;
        this.headerLayout = headerLayout;
        this.contentLayout = contentLayout;
        this.footerLayout = footerLayout;
        this.addButton = addButton;
        this.refreshButton = refreshButton;
        this.itemList = itemList;
        this.emptyLayout = emptyLayout;
        this.loadingBar = progressBar;
        this.subtitleText = textView;
        this.titleText = subtitleText;
        this.statusText = titleText;
        this.priceText = priceText;
        this.dateText = dateText;
        this.descriptionText = textView3;
        this.totalText = totalText;
    }

    public abstract void setViewModel(TransactionsViewModel transactionsViewModel);
}
