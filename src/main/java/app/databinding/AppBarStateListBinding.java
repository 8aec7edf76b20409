/*
 * Shows one of three views (an error view, a recycler view or a progress bar) according to the
 * status held in the view model's repository merchants LiveData. Each change is recorded as a bit
 * in mDirtyFlags under the object's lock: a change to the LiveData sets 1, a new view model sets 2
 * and a full invalidation sets 4. Each of these paths then calls requestRebind. executeBindings
 * later takes and clears the bits and applies visibility through BindingAdapters.bindVisible.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.syrivik.bono_xunta_cultura.R;
import com.syrivik.qbonos.core.StateData;
import com.syrivik.qbonos.core.view.ConnectionErrorView;

import adapters.BindingAdapters;
import viewmodel.StateViewModel;

public final class AppBarStateListBinding extends StateListBinding {
    /**
     * Maps ids of views that have no binding expression to slots 4 and 5, after slots 0 to 3,
     * which the constructor reads.
     */
    public static final SparseIntArray viewIdMap;
    public long mDirtyFlags = -1L;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewIdMap = sparseIntArray;
        sparseIntArray.put(R.id.appBarLayout, 4);
        sparseIntArray.put(R.id.textView, 5);
    }

    public AppBarStateListBinding(DataBindingComponent component, View root) {
        // 6 is the number of slots mapBindings fills, one more than the highest index, 5, in
        // viewIdMap.
        this(component, root, ViewDataBinding.mapBindings(component, root, 6, null, viewIdMap));
    }

    // Receives the views mapped from the layout, indexed by their binding position.
    private AppBarStateListBinding(DataBindingComponent component, View root, Object[] bindings) {
        super(component, root, (ConnectionErrorView) bindings[2], (RecyclerView) bindings[3], (ProgressBar) bindings[1]);
        this.errorView.setTag(null);
        this.recyclerView.setTag(null);
        this.progressBar.setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        // Tagging the root with this binding lets the data binding library find the binding again
        // from the view.
        root.setTag(R.id.dataBinding, this);
        synchronized (this) {
            // Bit 4 falls inside the 7 mask, so the first executeBindings pass computes and
            // applies all three views.
            this.mDirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        StateViewModel stateViewModel = this.viewModel;
        // 7 covers a LiveData change (1), a new view model (2) and a full invalidation (4), and
        // any one of them recomputes everything.
        long viewModelFlags = dirtyFlags & 7L;
        StateData.DataStatus dataStatus = null;
        boolean showError = false;
        boolean success;
        boolean errors;
        boolean loading;
        if (viewModelFlags != 0L) {
            LiveData liveData;
            if (stateViewModel != null) {
                liveData = stateViewModel.repository.merchants;
            } else {
                liveData = null;
            }
            // Registering slot 0 sends later changes of this LiveData to onFieldChange with
            // localFieldId 0, which sets bit 1.
            updateLiveDataRegistration(0, liveData);
            StateData stateData;
            if (liveData != null) {
                stateData = (StateData) liveData.getValue();
            } else {
                stateData = null;
            }
            // A null view model, LiveData or value leaves dataStatus null, so success, errors and
            // loading all end false and all three views are hidden.
            if (stateData != null) {
                dataStatus = stateData.getStatus();
            }
            success = dataStatus == StateData.DataStatus.SUCCESS;
            errors = dataStatus == StateData.DataStatus.ERRORS;
            loading = dataStatus == StateData.DataStatus.LOADING;
            if (viewModelFlags != 0L) {
                if (errors) {
                    dirtyFlags |= 16L;
                } else {
                    dirtyFlags |= 8L;
                }
            }
        } else {
            success = false;
            errors = false;
            loading = false;
        }
        // The failure status is only checked when the status is not ERRORS.
        boolean failure = (dirtyFlags & 8L) != 0L && dataStatus == StateData.DataStatus.FAILURE;
        long bindingFlags = dirtyFlags & 7L;
        if (bindingFlags != 0L) {
            // Example: ERRORS makes showError true directly, and FAILURE takes the bit 8 branch,
            // so failure and showError are both true. SUCCESS or LOADING leave showError false.
            showError = errors ? true : failure;
        }
        if (bindingFlags != 0L) {
            BindingAdapters.bindVisible(this.errorView, showError);
            // The status holds only one value at a time, so at most one of the error view, the
            // recycler view and the progress bar is made visible.
            BindingAdapters.bindVisible(this.recyclerView, success);
            BindingAdapters.bindVisible(this.progressBar, loading);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0 is registered, and fieldId 0 means its value changed. Any other pair returns
        // false and records nothing.
        if (localFieldId != 0) {
            return false;
        }
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }
        return true;
    }

    @Override
    public final void setViewModel(StateViewModel stateViewModel) {
        // The field is written before the dirty bit is set, so the next executeBindings reads the
        // new view model and registers its LiveData.
        this.viewModel = stateViewModel;
        synchronized (this) {
            this.mDirtyFlags |= 2L;
        }
        // 3 is the same variable id that setVariable accepts.
        notifyPropertyChanged(3);
        requestRebind();
    }

   @Override
   public final void invalidateAll() {
      synchronized (this) {
         // Assigning 4 instead of OR-ing is enough, because bit 4 alone falls inside the 7 mask
         // and forces a full recompute.
         mDirtyFlags = 4L;
      }
      requestRebind();
   }

   @Override
   public final boolean setVariable(int variableId, Object variable) {
      // 3 is the id of the layout's only variable.
      if (variableId == 3) {
         setViewModel((StateViewModel) variable);
         return true;
      }
      return false;
   }
}
