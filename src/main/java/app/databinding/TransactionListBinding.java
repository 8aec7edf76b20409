/*
 * Switches the transaction list screen between loading, error, empty and populated states, plus a
 * paging progress bar, using the LiveData of the view model's Listing, and wires the retry and
 * back clicks. executeBindings reads the listing and registers its initial status, paged list and
 * actual status in observer slots 0, 1 and 2. Each later change then returns through onFieldChange
 * as a stored dirty bit and a fresh pass. That pass adds derived bits to its local copy to choose
 * which values to compute and which views to touch, then calls BindingAdapters.setVisible. Retry
 * replaces the listing and sets 0x8 so the new LiveData are registered; back pops the navigation
 * stack.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.navigation.Navigation;
import androidx.paging.PagedList;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.syrivik.bono_xunta_cultura.R;
import com.syrivik.qbonos.core.Listing;
import com.syrivik.qbonos.core.StateData;
import com.syrivik.qbonos.model.Transaction;
import com.syrivik.qbonos.model.TransactionTotals;

import adapters.BindingAdapters;
import callback.ClickHandler;
import transactions.TransactionListViewModel;

public final class TransactionListBinding extends AbstractListBinding implements ClickHandler.Listener {

    /**
     * Values are slots 9 to 21 of the mapBindings array; these views are cast to locals in the
     * constructor and not kept.
     */
    public static final SparseIntArray viewIdMap;
    public final ClickHandler retryClickListener;
    public final ClickHandler backClickListener;
    public final ConstraintLayout containerLayout;

    /**
     * Stored bits: 0x1 initial status, 0x2 paged list, 0x4 actual status, 0x8 view model, 0x10
     * first bind. Bits 0x20 to 0x400 are derived inside executeBindings() on a local copy and
     * never stored here.
     */
    public long mDirtyFlags = -1L;

    static {
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.list, 9);
        viewIdMap.put(R.id.imageView8, 10);
        viewIdMap.put(R.id.image3, 11);
        viewIdMap.put(R.id.subtitle3, 12);
        viewIdMap.put(R.id.title3, 13);
        viewIdMap.put(R.id.title2, 14);
        viewIdMap.put(R.id.imageView11, 15);
        viewIdMap.put(R.id.image2, 16);
        viewIdMap.put(R.id.subtitle2, 17);
        viewIdMap.put(R.id.progressBar2, 18);
        viewIdMap.put(R.id.textView12, 19);
        viewIdMap.put(R.id.appBarLayout, 20);
        viewIdMap.put(R.id.textView, 21);

    }

    public TransactionListBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 22, null, viewIdMap));
    }

    private TransactionListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (Button) bindings[6], (ConstraintLayout) bindings[2],
                (ConstraintLayout) bindings[3], (ConstraintLayout) bindings[5], (ImageView) bindings[8],
                (RecyclerView) bindings[9], (ConstraintLayout) bindings[7], (ProgressBar) bindings[4]);
        AppBarLayout appBarLayout = (AppBarLayout) bindings[20];
        ImageView image2 = (ImageView) bindings[16];
        ImageView image3 = (ImageView) bindings[11];
        ImageView imageView11 = (ImageView) bindings[15];
        ImageView imageView8 = (ImageView) bindings[10];
        ProgressBar progressBar2 = (ProgressBar) bindings[18];
        TextView subtitle2 = (TextView) bindings[17];
        TextView subtitle3 = (TextView) bindings[12];
        TextView textView = (TextView) bindings[21];
        TextView textView12 = (TextView) bindings[19];
        TextView title2 = (TextView) bindings[14];
        TextView title3 = (TextView) bindings[13];
        retryButton.setTag(null);
        listLayout.setTag(null);
        emptyLayout.setTag(null);
        errorLayout.setTag(null);
        backImage.setTag(null);
        loadingLayout.setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        // Slot 1 is kept as a field because executeBindings shows it only when the initial status
        // is SUCCESS.
        containerLayout = (ConstraintLayout) bindings[1];
        containerLayout.setTag(null);
        progressBar.setTag(null);
        root.setTag(R.id.dataBinding, this);

        // Ids 1 and 2 come back as the first argument of onClick to tell the two sources apart.
        retryClickListener = new ClickHandler(this, 1);
        backClickListener = new ClickHandler(this, 2);
        synchronized(this) {
            // Only the first-bind bit is set. Every mask in executeBindings() includes 0x10, so the
            // first pass attaches the listeners and evaluates every block.
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public void onClick(int _id, View source) {
        // Ids match the ClickHandler ids: 1 for retryButton, 2 for backImage.
        switch (_id) {
            case 1:
                TransactionListViewModel viewModel = this.viewModel;
                boolean hasViewModel = viewModel != null;

                if (hasViewModel) {
                    // reload the listing from scratch
                    viewModel.transactions = viewModel.repository.loadTransactions(viewModel.merchantId, "", "", null);
                    // the listing's status sources are new: observe them on the next pass
                    synchronized(this) {
                        mDirtyFlags |= 0x8L;
                    }
                    requestRebind();
                }
                break;
            case 2:
                viewModel = this.viewModel;
                hasViewModel = viewModel != null;

                if (hasViewModel) {
                    // Goes back one destination on the NavController that owns the tapped view;
                    // nothing happens without a view model.
                    Navigation.findNavController(source).popBackStack();
                }
                break;
        }
    }
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slots 0 to 2 are the ones passed to updateLiveDataRegistration() in executeBindings().
        // Only fieldId 0 marks the matching bit; any other fieldId is ignored.
        switch (localFieldId) {
            case 0 :
                LiveData<StateData.DataStatus> liveDataInitialStatus = (LiveData<StateData.DataStatus>) object;
                if (fieldId == 0) {
                    synchronized(this) {
                        mDirtyFlags |= 0x1L;
                    }
                    return true;
                }
                return false;
            case 1 :
                LiveData<PagedList<Transaction>> liveDataPagedList = (LiveData<PagedList<Transaction>>) object;
                if (fieldId == 0) {
                    synchronized(this) {
                        mDirtyFlags |= 0x2L;
                    }
                    return true;
                }
                return false;
            case 2 :
                LiveData<StateData.DataStatus> liveDataActualStatus = (LiveData<StateData.DataStatus>) object;
                if (fieldId == 0) {
                    synchronized(this) {
                        mDirtyFlags |= 0x4L;
                    }
                    return true;
                }
                return false;
        }
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void setViewModel(TransactionListViewModel viewModel) {
        this.viewModel = viewModel;

        synchronized(this) {
             // 0x8 appears in the 0x1b, 0x19 and 0x1c masks, so the next pass re-registers all
             // three LiveData of the new model's listing and redraws every state view.
             mDirtyFlags |= 0x8L;
        }

        notifyPropertyChanged(3);
        requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Taking and clearing the bits together means a change that arrives during the pass
            // sets new bits and schedules another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0x0L;
        }

        TransactionListViewModel viewModel = this.viewModel;
        Listing<Transaction, TransactionTotals> listing;
        StateData.DataStatus initialDataStatus;
        boolean isInitialSuccess;
        boolean isInitialLoading;
        boolean isInitialFailure;
        boolean isActualLoading;

        // 0x1f covers every stored bit; when none is set, every value stays false and no view is
        // touched.
        if ((dirtyFlags & 0x1fL) != 0) {
            if (viewModel != null) {
                listing = viewModel.transactions;
            } else {
                listing = null;
            }
            // 0x1b is initial status, paged list, view model and first bind: the list and empty
            // views depend on both the initial status and the page count, so a paged-list change
            // also lands here.
            long initialFlags = dirtyFlags & 0x1bL;
            if (initialFlags != 0) {
                LiveData<StateData.DataStatus> liveDataInitialStatus = listing != null ? listing.getInitialStatus() : null;
                updateLiveDataRegistration(0, liveDataInitialStatus);
                initialDataStatus = liveDataInitialStatus != null ? liveDataInitialStatus.getValue() : null;

                isInitialSuccess = initialDataStatus != null ? initialDataStatus.equals(StateData.DataStatus.SUCCESS) : false;

                if (initialFlags != 0) {
                    // Derived bits record the outcome: SUCCESS adds 0x100 and 0x400, which enable
                    // the list and empty checks below; any other status adds 0x80 and 0x200.
                    dirtyFlags |= isInitialSuccess ? 0x100L | 0x400L : 0x80L | 0x200L;
                }

                // 0x19 leaves out the paged-list bit, so a page change alone does not recompute
                // the loading, failure or error states.
                long statusFlags = dirtyFlags & 0x19L;
                if (statusFlags != 0) {
                    isInitialLoading = initialDataStatus != null ? initialDataStatus.equals(StateData.DataStatus.LOADING) : false;

                    isInitialFailure = initialDataStatus != null ? initialDataStatus.equals(StateData.DataStatus.FAILURE) : false;

                    if (statusFlags != 0) {
                        // 0x40 marks FAILURE; otherwise 0x20 lets the ERRORS check below run.
                        dirtyFlags |= isInitialFailure ? 0x40L : 0x20L;
                    }
                } else {
                    isInitialLoading = false;
                    isInitialFailure = false;
                }
            } else {
                isInitialSuccess = false;
                initialDataStatus = null;
                isInitialLoading = false;
                isInitialFailure = false;
            }

            // 0x1c is actual status, view model and first bind; this status drives only
            // progressBar.
            if ((dirtyFlags & 0x1cL) != 0) {
                LiveData<StateData.DataStatus> liveDataActualStatus = listing != null ? listing.getActualStatus() : null;
                updateLiveDataRegistration(2, liveDataActualStatus);
                StateData.DataStatus actualDataStatus = liveDataActualStatus != null ? liveDataActualStatus.getValue() : null;

                isActualLoading = actualDataStatus != null ? actualDataStatus.equals(StateData.DataStatus.LOADING) : false;
            } else {
                isActualLoading = false;
            }
        } else {
            listing = null;
            isActualLoading = false;
            isInitialSuccess = false;
            initialDataStatus = null;
            isInitialLoading = false;
            isInitialFailure = false;
        }

        // The ternary binds looser than &&, so this is true only when bit 0x20 is set, the status
        // is non-null and it equals ERRORS; a FAILURE status is folded in further down.
        boolean hasError = (dirtyFlags & 0x20L) != 0 && initialDataStatus != null ? initialDataStatus.equals(StateData.DataStatus.ERRORS) : false;

        boolean isEmpty;
        boolean hasItems;
        // 0x100 and 0x400 are set only when the initial status is SUCCESS, so the paged list is
        // read and registered in slot 1 only then.
        if ((dirtyFlags & 0x500L) != 0) {
            LiveData<PagedList<Transaction>> liveDataPagedList = listing != null ? listing.getPagedList() : null;
            updateLiveDataRegistration(1, liveDataPagedList);
            PagedList<Transaction> pagedList = liveDataPagedList != null ? liveDataPagedList.getValue() : null;

            int size = pagedList != null ? pagedList.size() : 0;

            // For example, SUCCESS with 0 items gives isEmpty true and hasItems false;
            // with 5 items it is the reverse.
            isEmpty = ((dirtyFlags & 0x400L) != 0 && size == 0);
            hasItems = ((dirtyFlags & 0x100L) != 0 && (size > 0));
        } else {
            hasItems = false;
            isEmpty = false;
        }

        // Repeats the 0x19 test from above; outside it hasError is forced false, and the error
        // view is not rewritten anyway.
        long statusFlags = dirtyFlags & 0x19L;
        if (statusFlags != 0) {
            // With this, errorLayout shows for either FAILURE or ERRORS.
            if (isInitialFailure) {
                hasError = true;
            }
        } else {
            hasError = false;
        }

        long initialFlags = dirtyFlags & 0x1bL;
        boolean showEmpty;
        if (initialFlags != 0) {
            // Outside SUCCESS both the list and empty views are hidden, whatever the page count.
            hasItems = isInitialSuccess ? hasItems : false;
            showEmpty = isInitialSuccess ? isEmpty : false;
        } else {
            hasItems = false;
            showEmpty = false;
        }

        // Only the first pass or invalidateAll attaches the click listeners.
        if ((dirtyFlags & 0x10L) != 0) {
            this.retryButton.setOnClickListener(retryClickListener);
            this.backImage.setOnClickListener(backClickListener);
        }

        // Worked case, a pass with bits 0x8 and 0x10 and initial status LOADING: the local bits
        // gain 0x80, 0x200 and 0x20, so listLayout and emptyLayout are hidden here, and below
        // errorLayout and containerLayout are hidden while loadingLayout shows.
        if (initialFlags != 0) {

            BindingAdapters.setVisible(this.listLayout, hasItems);
            BindingAdapters.setVisible(this.emptyLayout, showEmpty);
        }

        // A paged-list change alone (0x2) reaches the list and empty updates above but skips these
        // three.
        if (statusFlags != 0) {

            BindingAdapters.setVisible(this.errorLayout, hasError);
            BindingAdapters.setVisible(this.loadingLayout, isInitialLoading);
            BindingAdapters.setVisible(this.containerLayout, isInitialSuccess);
        }

        if ((dirtyFlags & 0x1cL) != 0) {
            BindingAdapters.setVisible(this.progressBar, isActualLoading);
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Sets the same single bit as the constructor, so the next pass reruns every block,
            // re-registers the LiveData and re-attaches the listeners.
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Nothing is set by variable id; the view model enters only through setViewModel.
        return false;
    }
}
