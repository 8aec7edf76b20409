/*
 * Base binding for a list layout with an error view, a recycler view and a progress bar, plus a
 * StateViewModel that a subclass sets through setViewModel.
 */
package app.databinding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.syrivik.qbonos.core.view.ConnectionErrorView;

import viewmodel.StateViewModel;

public abstract class StateListBinding extends ViewDataBinding {
    public final ConnectionErrorView errorView;
    public final RecyclerView recyclerView;
    public final ProgressBar progressBar;
    public StateViewModel viewModel;

    public static final int INCLUDE_ID_NONE = 0;

    public StateListBinding(Object component, View view, ConnectionErrorView errorView, RecyclerView recyclerView, ProgressBar progressBar) {
        // 1 is the single observable slot, which AppBarStateListBinding uses for the merchants
        // LiveData.
        super(component, view, 1);
        this.errorView = errorView;
        this.recyclerView = recyclerView;
        this.progressBar = progressBar;
    }

    public abstract void setViewModel(StateViewModel viewModel);
}
