package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import transactions.TransactionListViewModel;

/**
 * Holds the list screen's views, which are fixed at construction. viewModel is the only mutable
 * field, and it is assigned through setViewModel.
 */
public abstract class AbstractListBinding extends ViewDataBinding {

    public final Button retryButton;
    public final ConstraintLayout headerLayout;
    public final ConstraintLayout balanceLayout;
    public final ConstraintLayout statusLayout;
    public final ImageView logoImage;

    public final RecyclerView transactionList;
    public final ConstraintLayout emptyLayout;

    public final ProgressBar progressBar;
    public TransactionListViewModel viewModel;

    public AbstractListBinding(Object bindingComponent, View view, Button retryButton, ConstraintLayout headerLayout, ConstraintLayout balanceLayout, ConstraintLayout statusLayout, ImageView logoImage, RecyclerView transactionList, ConstraintLayout emptyLayout, ProgressBar progressBar) {
        // The 3 matches local field ids 0 to 2, which TransactionListBinding.k handles for its
        // three observed LiveData.
        super(bindingComponent, view, 3);
        this.retryButton = retryButton;
        this.headerLayout = headerLayout;
        this.balanceLayout = balanceLayout;
        this.statusLayout = statusLayout;
        this.logoImage = logoImage;
        this.transactionList = transactionList;
        this.emptyLayout = emptyLayout;
        this.progressBar = progressBar;
    }

    public abstract void setViewModel(TransactionListViewModel viewModel);

}
