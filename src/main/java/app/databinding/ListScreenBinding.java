/*
 * Abstract base for the list screen binding. It keeps final references to the error, container,
 * empty, add-file button, list and progress views, plus a mutable viewModel that setViewModel in a
 * subclass assigns. The 1 passed to ViewDataBinding reserves one observed-field slot, which
 * ListScreenBindingImpl fills with the merchants LiveData. The constructor stores the views in the
 * order its parameters name them.
 */
package app.databinding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.syrivik.qbonos.core.view.ConnectionErrorView;
import com.syrivik.qbonos.core.view.EmptyDataView;

import filelist.StateViewModel;

public abstract class ListScreenBinding extends ViewDataBinding {
   /**
    * executeBindings and onClick in ListScreenBindingImpl read this field. It stays null until
    * setViewModel runs.
    */
   public StateViewModel viewModel;
   public final ConnectionErrorView connectionErrorView;
   public final CoordinatorLayout coordinatorLayout;
   public final EmptyDataView emptyDataView;
   public final ExtendedFloatingActionButton addFileFab;
   public final RecyclerView recyclerView;
   public final ProgressBar progressBar;

   public ListScreenBinding(Object bindingComponent, View root, ConnectionErrorView connectionErrorView, CoordinatorLayout coordinatorLayout, EmptyDataView emptyDataView, ExtendedFloatingActionButton addFileFab, RecyclerView recyclerView, ProgressBar progressBar) {
      super(bindingComponent, root, 1);
      this.connectionErrorView = connectionErrorView;
      this.coordinatorLayout = coordinatorLayout;
      this.emptyDataView = emptyDataView;
      this.addFileFab = addFileFab;
      this.recyclerView = recyclerView;
      this.progressBar = progressBar;
   }

   public abstract void setViewModel(StateViewModel viewModel);
}
