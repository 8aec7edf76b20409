/*
 * Turns the StateData status into the visibility of four views and wires the add-file button to
 * the view model. setViewModel, a merchants LiveData change reported through onFieldChange, and
 * invalidateAll each set a bit in dirtyFlags and request a rebind. executeBindings then takes and
 * clears the flags under the lock, re-registers the observer, and recomputes every visibility. The
 * list and empty views depend both on a SUCCESS status and on the size of Merchant.getFiles().
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.syrivik.bono_xunta_cultura.R;
import com.syrivik.qbonos.core.StateData;
import com.syrivik.qbonos.core.view.ConnectionErrorView;
import com.syrivik.qbonos.core.view.EmptyDataView;
import com.syrivik.qbonos.model.File;
import com.syrivik.qbonos.model.Merchant;

import adapters.BindingAdapters;
import callback.ClickHandler;
import filelist.StateViewModel;

import java.util.List;

/**
 * Shows the error, loading, empty or list state from the StateData held in
 * viewModel.repository.merchants.
 */
public final class ListScreenBindingImpl extends ListScreenBinding implements ClickHandler.Listener {
   /**
    * Only slot 6, the list, is looked up by id. Slots 1 to 5 are not in this table.
    */
   public static final SparseIntArray viewIdIndexes = new SparseIntArray();
   // Bit 0: state data, bit 1: view model, bit 2: initial bind; bits 3-6 mark the success branch.
   public long dirtyFlags = -1L;
   public final ClickHandler addFileClickListener;

   static {
      viewIdIndexes.put(R.id.list, 6);
   }

   public ListScreenBindingImpl(DataBindingComponent bindingComponent, View view) {
      // The array has seven slots: 0 for the ConstraintLayout, 1 to 5 for the views cast below,
      // and 6 for the list.
      this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 7, null, viewIdIndexes));
   }

   private ListScreenBindingImpl(DataBindingComponent bindingComponent, View view, Object[] views) {
      super(bindingComponent, view, (ConnectionErrorView) views[4], (CoordinatorLayout) views[2], (EmptyDataView) views[1],
            (ExtendedFloatingActionButton) views[3], (RecyclerView) views[6], (ProgressBar) views[5]);
      connectionErrorView.setTag(null);
      coordinatorLayout.setTag(null);
      emptyDataView.setTag(null);
      addFileFab.setTag(null);
      ((ConstraintLayout) views[0]).setTag(null);
      progressBar.setTag(null);
      view.setTag(R.id.dataBinding, this);
      // Attached to the extended FAB. onClick ignores the id, so every click calls onAddFileClicked.
      addFileClickListener = new ClickHandler(this, 1);
      synchronized (this) {
         // Bit 2 alone is enough for the first pass. It falls inside the 7 mask, so the state is
         // read, and it also attaches the FAB listener.
         dirtyFlags = 4L;
      }
      requestRebind();
   }

   @Override
   public final void onClick(int id, View view) {
      StateViewModel viewModel = this.viewModel;
      // A click before setViewModel, or after the model is set to null, does nothing.
      if (viewModel != null) {
         viewModel.onAddFileClicked.invoke();
      }
   }

   @Override
   public final void executeBindings() {
      long dirty;
      synchronized (this) {
         dirty = dirtyFlags;
         // The flags are cleared before the values are read, so a change flagged during this pass
         // sets a fresh bit and requests another pass instead of being lost.
         dirtyFlags = 0L;
      }
      StateViewModel viewModel = this.viewModel;
      long stateDirty = dirty & 7L;
      StateData value;
      boolean success;
      boolean error;
      boolean loading;
      if (stateDirty != 0L) {
         LiveData stateData;
         if (viewModel != null) {
            stateData = viewModel.repository.merchants;
         } else {
            stateData = null;
         }
         // Slot 0 is re-registered on every pass so that a replaced view model is followed. A null
         // LiveData removes the previous observer.
         updateLiveDataRegistration(0, stateData);
         if (stateData != null) {
            value = (StateData) stateData.getValue();
         } else {
            value = null;
         }
         StateData.DataStatus status;
         if (value != null) {
            status = value.getStatus();
         } else {
            status = null;
         }
         // A null view model, LiveData, value or status leaves all three flags false, so all four
         // state views end up hidden.
         success = status == StateData.DataStatus.SUCCESS;
         error = status == StateData.DataStatus.ERRORS;
         loading = status == StateData.DataStatus.LOADING;
         if (stateDirty != 0L) {
            if (success) {
               // SUCCESS sets bits 0x10 and 0x40 so the file count is read below. Any other status
               // sets 8 and 0x20 instead and skips that read.
               dirty = dirty | 0x10L | 0x40L;
            } else {
               dirty = dirty | 8L | 0x20L;
            }
         }
      } else {
         value = null;
         loading = false;
         success = false;
         error = false;
      }
      boolean noFiles;
      boolean hasFiles;
      if ((0x50L & dirty) != 0L) {
         Merchant data;
         if (value != null) {
            // The data is cast to Merchant, so a value holding another type throws
            // ClassCastException here.
            data = (Merchant) value.getData();
         } else {
            data = null;
         }
         List<File> files;
         if (data != null) {
            files = data.getFiles();
         } else {
            files = null;
         }
         int size;
         if (files != null) {
            size = files.size();
         } else {
            size = 0;
         }
         // Example: SUCCESS with a null or empty file list gives size 0, so noFiles is true and
         // hasFiles is false. With three files it is the reverse.
         noFiles = (dirty & 0x10L) != 0L && size == 0;
         if ((dirty & 0x40L) != 0L) {
            hasFiles = size > 0;
         } else {
            hasFiles = false;
         }
      } else {
         noFiles = false;
         hasFiles = false;
      }
      long bindDirty = 7L & dirty;
      boolean showEmpty;
      boolean showList;
      if (bindDirty != 0L) {
         // When success is false, both flags stay false, so neither the list nor the empty view is
         // shown.
         showEmpty = success ? noFiles : false;
         showList = success ? hasFiles : false;
      } else {
         showList = false;
         showEmpty = false;
      }
      if (bindDirty != 0L) {
         // At most one of error, loading, showList and showEmpty is true. Each needs a different
         // status, and showList and showEmpty need opposite sizes.
         BindingAdapters.setVisible(connectionErrorView, error);
         BindingAdapters.setVisible(coordinatorLayout, showList);
         BindingAdapters.setVisible(emptyDataView, showEmpty);
         BindingAdapters.setVisible(progressBar, loading);
      }
      // The FAB listener is attached only on the first bind.
      if ((dirty & 4L) != 0L) {
         addFileFab.setOnClickListener(addFileClickListener);
      }
   }

   @Override
   public final boolean hasPendingBindings() {
      synchronized (this) {
         if (dirtyFlags != 0L) {
            return true;
         }
         return false;
      }
   }

   @Override
   public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      boolean changed = false;
      // Slot 0 is the merchants LiveData registered in executeBindings. Changes from any other
      // slot are ignored.
      if (localFieldId != 0) {
         return false;
      }
      if (fieldId == 0) {
         synchronized (this) {
            // Only bit 0 is set. Returning true lets the base class schedule executeBindings.
            dirtyFlags |= 1L;
            changed = true;
         }
      }
      return changed;
   }

   @Override
   public final void setViewModel(StateViewModel viewModel) {
      this.viewModel = viewModel;
      synchronized (this) {
         // Bit 1 lies in the 7 mask, so the next pass reads the new model's LiveData. The listener
         // is not reattached, because it reads this.viewModel at click time.
         dirtyFlags |= 2L;
      }
      notifyPropertyChanged(3);
      requestRebind();
   }

   @Override
   public final void invalidateAll() {
      synchronized (this) {
         // This is an assignment, not an OR. Bit 2 covers everything bits 0 and 1 would, and it
         // also reattaches the FAB listener.
         dirtyFlags = 4L;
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
