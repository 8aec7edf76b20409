/*
 * Base binding for a transactions list layout. It holds the views for the list, empty, loading and
 * error states, the refresh and filter buttons, a progress bar, and the totals, date range and
 * branch texts, along with a TransactionsViewModel reference that a subclass binds through
 * setViewModel. Each view arrives through the constructor and is kept in a final field, so the set
 * of views is fixed once the binding is built.
 */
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
     * Java leaves this field null until something assigns it.
     */
    public TransactionsViewModel mViewModel;

    /**
     * The parameters follow the layout's slot order, not the field order. Many of them share a
     * type (seven TextViews, four ConstraintLayouts, two FloatingActionButtons), so swapped
     * arguments still compile.
     */
    public FabListBinding(Object bindingComponent, View view, Button retryButton, ConstraintLayout listLayout, ConstraintLayout emptyLayout, ConstraintLayout errorLayout, FloatingActionButton refreshButton, FloatingActionButton filterButton, RecyclerView itemList, ConstraintLayout loadingLayout, ProgressBar progressBar, TextView saleTotalsText, TextView addTotalsText, TextView dateRangeText, TextView noDateFilterText, TextView clearFilterText, TextView fullAmountTotalsText, TextView branchText) {
        // 6 is the number of observable local fields (LiveData slots) that a subclass may
        // register.
        super(bindingComponent, view, 6);
        this.retryButton = retryButton;
        this.listLayout = listLayout;
        this.emptyLayout = emptyLayout;
        this.errorLayout = errorLayout;
        this.refreshButton = refreshButton;
        this.filterButton = filterButton;
        this.itemList = itemList;
        this.loadingLayout = loadingLayout;
        this.progressBar = progressBar;
        this.saleTotalsText = saleTotalsText;
        this.addTotalsText = addTotalsText;
        this.dateRangeText = dateRangeText;
        this.noDateFilterText = noDateFilterText;
        this.clearFilterText = clearFilterText;
        this.fullAmountTotalsText = fullAmountTotalsText;
        this.branchText = branchText;
    }

    public abstract void setViewModel(TransactionsViewModel transactionsViewModel);
}
