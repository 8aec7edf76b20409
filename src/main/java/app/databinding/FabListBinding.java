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
    public final FloatingActionButton refreshButton;
    public final TextView noDateFilterText;
    public final TextView clearFilterText;
    public final Button retryButton;
    public final ConstraintLayout emptyLayout;
    public final ConstraintLayout loadingLayout;
    public final RecyclerView itemList;
    public final ConstraintLayout errorLayout;
    public final ConstraintLayout listLayout;
    public final TextView fullAmountTotalsText;
    public final FloatingActionButton filterButton;
    public final TextView saleTotalsText;
    public final TextView addTotalsText;
    public final TextView dateRangeText;
    public final TextView branchText;
    public final ProgressBar progressBar;

    /**
     * Set through the subclass's setViewModel. Nothing in this class reads it.
     */
    public TransactionsViewModel mViewModel;

    /**
     * Views are passed by position. A subclass must pass them in exactly this order, because each
     * field is taken from a fixed parameter.
     */
    public FabListBinding(Object obj, View view, Button primaryButton, ConstraintLayout headerLayout, ConstraintLayout contentLayout, ConstraintLayout footerLayout, FloatingActionButton addButton, FloatingActionButton refreshButton, RecyclerView itemList, ConstraintLayout emptyLayout, ProgressBar progressBar, TextView textView, TextView subtitleText, TextView titleText, TextView priceText, TextView dateText, TextView textView3, TextView totalText) {
        // Six observed fields, so a subclass may use LiveData registration slots 0 to 5.
        super(obj, view, 6);
        this.retryButton = primaryButton;
        this.listLayout = headerLayout;
        this.emptyLayout = contentLayout;
        this.errorLayout = footerLayout;
        this.refreshButton = addButton;
        this.filterButton = refreshButton;
        this.itemList = itemList;
        this.loadingLayout = emptyLayout;
        this.progressBar = progressBar;
        this.saleTotalsText = textView;
        this.addTotalsText = subtitleText;
        this.dateRangeText = titleText;
        this.noDateFilterText = priceText;
        this.clearFilterText = dateText;
        this.fullAmountTotalsText = textView3;
        this.branchText = totalText;
    }

    public abstract void setViewModel(TransactionsViewModel transactionsViewModel);
}
