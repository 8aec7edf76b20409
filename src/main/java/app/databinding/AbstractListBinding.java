/*
 * Holds the transaction list screen's views, set once by the constructor: retry button, list,
 * empty, error and loading layouts, back image, RecyclerView and progress bar.
 * TransactionListBinding fills them from its mapped bindings array, stores the
 * TransactionListViewModel through setViewModel, and toggles these views as the listing's status
 * changes.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import transactions.TransactionListViewModel;

public abstract class AbstractListBinding extends ViewDataBinding {

    public final Button retryButton;
    public final ConstraintLayout listLayout;
    public final ConstraintLayout emptyLayout;
    public final ConstraintLayout errorLayout;
    public final ImageView backImage;

    public final RecyclerView transactionList;
    public final ConstraintLayout loadingLayout;

    public final ProgressBar progressBar;
    /**
     * Assigned by the subclass's setViewModel; executeBindings and the click handlers read it and
     * treat null as no data.
     */
    public TransactionListViewModel viewModel;

    public AbstractListBinding(Object bindingComponent, View view, Button retryButton, ConstraintLayout listLayout, ConstraintLayout emptyLayout, ConstraintLayout errorLayout, ImageView backImage, RecyclerView transactionList, ConstraintLayout loadingLayout, ProgressBar progressBar) {
        // The 3 matches local field ids 0 to 2, which TransactionListBinding.onFieldChange handles
        // for its three observed LiveData.
        super(bindingComponent, view, 3);
        this.retryButton = retryButton;
        this.listLayout = listLayout;
        this.emptyLayout = emptyLayout;
        this.errorLayout = errorLayout;
        this.backImage = backImage;
        this.transactionList = transactionList;
        this.loadingLayout = loadingLayout;
        this.progressBar = progressBar;
    }

    /**
     * TransactionListBinding stores the model in viewModel, sets dirty bit 0x8 and requests a
     * rebind.
     */
    public abstract void setViewModel(TransactionListViewModel viewModel);

}
