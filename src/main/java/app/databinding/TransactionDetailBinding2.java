/*
 * Drives the transactions list screen from a TransactionsViewModel. The constructor maps the
 * layout's views into a 33-slot array, hands the bound ones to FabListBinding and requests a full
 * first pass. After that, a change in any of the six observed LiveData values (the two dates, the
 * totals, both statuses and the paged list) reaches onFieldChange. That method marks one dirty bit
 * and lets the base class schedule executeBindings, which re-reads the model's listing,
 * re-registers the LiveData in fixed slots, derives visibility and text values, and writes only to
 * the view groups whose bits are set. Clicks come back through onClick and call filter, clear or
 * reload actions on the model.
 */
package app.databinding;

import android.text.Html;
import android.text.Spanned;
import android.text.format.DateUtils;
import android.util.Log;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.syrivik.bono_xunta_cultura.R;
import com.syrivik.qbonos.core.Listing;
import com.syrivik.qbonos.core.StateData;
import com.syrivik.qbonos.model.Branch;
import com.syrivik.qbonos.model.Transaction;
import com.syrivik.qbonos.model.TransactionTotals;

import adapters.BindingAdapters;
import callback.ClickHandler;
import transactions.TransactionsViewModel;

import java.text.ParsePosition;
import java.util.Calendar;
import java.util.Date;
import java.util.Formatter;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Binds the transactions screen to a TransactionsViewModel: the status layouts, totals, the date
 * filter and the branch line. In mDirtyFlags, bits 0x1 to 0x20 come from the onChange handlers,
 * 0x40 from setViewModel and 0x80 only from the constructor. Higher bits are scratch flags that
 * executeBindings() sets on its local copy.
 */
public final class TransactionDetailBinding2 extends FabListBinding implements ClickHandler.Listener {
    /**
     * Maps the layout ids of views found by id alone to their slots in the bindings array. Those
     * slots run from 17 to 32, while slots 0 to 16 hold the tagged views.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Every later read and write of this field happens inside synchronized(this), because the
     * LiveData handlers and the rebind pass can touch it at different times.
     */
    public long mDirtyFlags = -1L;
    /**
     * The status container that is shown only when the listing's initial status equals SUCCESS.
     */
    public final ConstraintLayout mboundView1;
    /**
     * Click source ids that onClick switches on: 1 is the filter button, 2 the clear-filter text,
     * 3 the refresh button and 4 the retry button.
     */
    public final ClickHandler mCallback4;
    public final ClickHandler mCallback2;
    public final ClickHandler mCallback1;
    public final ClickHandler mCallback3;

    static {
        sViewsWithIds.put(R.id.cardView, 17);
        sViewsWithIds.put(R.id.constraintLayout, 18);
        sViewsWithIds.put(R.id.textView27, 19);
        sViewsWithIds.put(R.id.textView28, 20);
        sViewsWithIds.put(R.id.textView38, 21);
        sViewsWithIds.put(R.id.list, 22);
        sViewsWithIds.put(R.id.imageView8, 23);
        sViewsWithIds.put(R.id.image3, 24);
        sViewsWithIds.put(R.id.subtitle3, 25);
        sViewsWithIds.put(R.id.title3, 26);
        sViewsWithIds.put(R.id.title2, 27);
        sViewsWithIds.put(R.id.imageView11, 28);
        sViewsWithIds.put(R.id.image2, 29);
        sViewsWithIds.put(R.id.subtitle2, 30);
        sViewsWithIds.put(R.id.progressBar2, 31);
        sViewsWithIds.put(R.id.textView12, 32);
    }

    public TransactionDetailBinding2(androidx.databinding.DataBindingComponent bindingComponent, View view) {
        // mapBindings walks the view tree and fills an array of 33 slots. The private constructor
        // casts each slot to a fixed view type, so every index it reads must match the layout's
        // tagged or id-mapped position.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 33, null, sViewsWithIds));
    }

    private TransactionDetailBinding2(androidx.databinding.DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Slot 22, the list, is an id-only view, yet it is passed to the superclass together with
        // the tagged views 2 to 16.
        super(bindingComponent, view, (Button) bindings[15], (ConstraintLayout) bindings[10], (ConstraintLayout) bindings[12], (ConstraintLayout) bindings[14], (FloatingActionButton) bindings[11], (FloatingActionButton) bindings[2], (RecyclerView) bindings[22], (ConstraintLayout) bindings[16], (ProgressBar) bindings[13], (TextView) bindings[3], (TextView) bindings[4], (TextView) bindings[5], (TextView) bindings[6], (TextView) bindings[7], (TextView) bindings[8], (TextView) bindings[9]);
        // The tags used to locate views during mapping are cleared once each view has been
        // captured.
        this.retryButton.setTag(null);
        this.listLayout.setTag(null);
        this.emptyLayout.setTag(null);
        this.errorLayout.setTag(null);
        this.refreshButton.setTag(null);
        this.filterButton.setTag(null);
        this.loadingLayout.setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        this.mboundView1 = (ConstraintLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.progressBar.setTag(null);
        this.saleTotalsText.setTag(null);
        this.addTotalsText.setTag(null);
        this.dateRangeText.setTag(null);
        this.noDateFilterText.setTag(null);
        this.clearFilterText.setTag(null);
        this.fullAmountTotalsText.setTag(null);
        this.branchText.setTag(null);
        // Storing the binding under R.id.dataBinding on the root view lets the data-binding
        // library find this binding again from that view.
        view.setTag(R.id.dataBinding, this);
        this.mCallback4 = new ClickHandler(this, 4);
        this.mCallback2 = new ClickHandler(this, 2);
        this.mCallback1 = new ClickHandler(this, 1);
        this.mCallback3 = new ClickHandler(this, 3);
        synchronized (this) {
            // Every mask in executeBindings() includes 0x80. The first pass therefore evaluates and
            // applies every binding, including the click listeners, which are wired only then.
            this.mDirtyFlags = 128L;
        }
        // requestRebind schedules executeBindings rather than running it inline. The first pass
        // therefore happens after construction returns.
        requestRebind();
    }

    /**
     * Each branch reads mViewModel once and does nothing if it is null, so a click that arrives
     * before setViewModel is dropped.
     */
    @Override
    public final void onClick(int sourceId, View view) {
        if (sourceId == 1) {
            TransactionsViewModel viewModel = this.mViewModel;
            if (viewModel != null) {
                viewModel.filterEvent.invoke();
            }
        } else if (sourceId == 2) {
            TransactionsViewModel viewModel = this.mViewModel;
            if (viewModel != null) {
                // Both dates are set to null before loadListing is called. The date observers
                // then mark bits 0x1 and 0x8, so the filter texts are recomputed.
                viewModel.startDate.setValue(null);
                viewModel.endDate.setValue(null);
                viewModel.loadListing();
            }
        } else if (sourceId == 3) {
            TransactionsViewModel viewModel = this.mViewModel;
            if (viewModel != null) {
                viewModel.loadListing();
            }
        } else if (sourceId == 4) {
            TransactionsViewModel viewModel = this.mViewModel;
            if (viewModel != null) {
                viewModel.loadListing();
            }
        }
    }

    /**
     * The dirty bits are copied and cleared together under the lock. A change that arrives during
     * the pass sets a bit for the next pass instead of being lost.
     */
    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        TransactionsViewModel viewModel = this.mViewModel;
        Listing<Transaction, TransactionTotals> listing;
        StateData.DataStatus initialStatus;
        boolean isSuccess;
        boolean hasStartDate;
        String startDate;
        boolean isActualLoading;
        boolean isFailure;
        boolean isLoading;
        int fullAmountTotals;
        int addTotals;
        int saleTotals;
        boolean noStartDate;
        Spanned branchInfo;
        boolean hasBranch;
        String endDate;
        // 0xff covers every bit that is set outside this method. When none of them is set, all
        // values keep their neutral defaults, and every later mask tests bits that are unset.
        if ((dirtyFlags & 0xffL) != 0L) {
            // Branch info
            if ((dirtyFlags & 0xc0L) != 0L) {
                Branch branch;
                if (viewModel != null) {
                    Branch currentBranch = viewModel.branch;
                    if (currentBranch != null) {
                        String tradename = currentBranch.getTradename();
                        String line1 = currentBranch.getLine1();
                        String city = currentBranch.getCity();
                        String postalCode = currentBranch.getPostalCode();
                        String council = currentBranch.getCouncil();
                        // Example: tradename Shop, line1 Main 1, city Town, postal code 12345 and
                        // council Area produce "<b>Shop</b> - Main 1, Town 12345 Area", with only
                        // the trade name in bold.
                        StringBuilder builder = new StringBuilder();
                        builder.append("<b>");
                        builder.append(tradename);
                        builder.append("</b> - ");
                        builder.append(line1);
                        builder.append(", ");
                        builder.append(city).append(" ").append(postalCode).append(" ");
                        branchInfo = Html.fromHtml(builder.append(council).toString());
                        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(branchInfo, "fromHtml(\"<b>${it.traden\u2026stalCode} ${it.council}\")");
                    } else {
                        // When a model is bound but has no branch, an empty Spanned is used and
                        // hasBranch becomes false, which hides the branch text.
                        branchInfo = Html.fromHtml("");
                        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(branchInfo, "fromHtml(\"\")");
                    }
                    branch = viewModel.branch;
                } else {
                    branchInfo = null;
                    branch = null;
                }
                hasBranch = branch != null;
            } else {
                branchInfo = null;
                hasBranch = false;
            }
            // 0xf6 is any listing-related bit: totals 0x2, initial status 0x4, paged list 0x10 and
            // actual status 0x20, plus 0x40 or 0x80.
            if ((dirtyFlags & 0xf6L) != 0L) {
                if (viewModel != null) {
                    listing = viewModel.listing;
                    // If the model's listing has not been assigned yet, the pass ends here with an
                    // exception. A model must therefore have its listing in place before it is
                    // bound.
                    if (listing == null) {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("listing");
                        throw null;
                    }
                } else {
                    listing = null;
                }
                // 0xc2 means the totals changed, or a model pass or full pass is running.
                if ((dirtyFlags & 0xc2L) != 0L) {
                    LiveData<TransactionTotals> included;
                    if (listing != null) {
                        included = listing.getIncluded();
                    } else {
                        included = null;
                    }
                    // Each slot number passed to updateLiveDataRegistration here and below must
                    // match the case in onFieldChange that routes that LiveData to its handler.
                    updateLiveDataRegistration(1, included);
                    TransactionTotals totals;
                    if (included != null) {
                        totals = included.getValue();
                    } else {
                        totals = null;
                    }
                    // When the totals are missing, all three amounts show as 0.
                    if (totals != null) {
                        addTotals = totals.getAddTotals();
                        fullAmountTotals = totals.getFullAmountTotals();
                        saleTotals = totals.getSaleTotals();
                    } else {
                        saleTotals = 0;
                        addTotals = 0;
                        fullAmountTotals = 0;
                    }
                } else {
                    saleTotals = 0;
                    addTotals = 0;
                    fullAmountTotals = 0;
                }
                // 0xd4 includes the paged-list bit 0x10. The list and empty visibility below
                // depends on the isSuccess value computed in this block.
                if ((dirtyFlags & 0xd4L) != 0L) {
                    LiveData initialStatusData = listing != null ? listing.getInitialStatus() : null;
                    updateLiveDataRegistration(2, initialStatusData);
                    if (initialStatusData != null) {
                        initialStatus = (StateData.DataStatus) initialStatusData.getValue();
                    } else {
                        initialStatus = null;
                    }
                    if (initialStatus != null) {
                        isSuccess = initialStatus.equals(StateData.DataStatus.SUCCESS);
                    } else {
                        isSuccess = false;
                    }
                    // On success, 0x800 and 0x8000 are set, which opens the paged-list block below
                    // and allows either the list layout or the empty layout to show.
                    if (isSuccess) {
                        dirtyFlags = dirtyFlags | 0x800L | 0x8000L;
                    } else {
                        dirtyFlags = dirtyFlags | 0x400L | 0x4000L;
                    }
                    // 0xc4 leaves out the paged-list bit, so loading and failure are recomputed
                    // only when the initial status itself changes or on a model or full pass.
                    if ((dirtyFlags & 0xc4L) != 0L) {
                        if (initialStatus != null) {
                            isLoading = initialStatus.equals(StateData.DataStatus.LOADING);
                            isFailure = initialStatus.equals(StateData.DataStatus.FAILURE);
                        } else {
                            isFailure = false;
                            isLoading = false;
                        }
                        // 0x100 (not a failure) lets isErrors be tested below. On FAILURE, 0x200
                        // is set instead and isErrors stays false, but showError is already true
                        // through isFailure.
                        dirtyFlags |= isFailure ? 0x200L : 0x100L;
                    } else {
                        isFailure = false;
                        isLoading = false;
                    }
                } else {
                    initialStatus = null;
                    isSuccess = false;
                    isFailure = false;
                    isLoading = false;
                }
                // 0xe0 means the actual status changed (0x20), or a model or full pass is running.
                // It drives only the small progress bar, separately from the initial-status
                // layouts.
                if ((dirtyFlags & 0xe0L) != 0L) {
                    LiveData<StateData.DataStatus> actualStatus;
                    if (listing != null) {
                        actualStatus = listing.getActualStatus();
                    } else {
                        actualStatus = null;
                    }
                    updateLiveDataRegistration(5, actualStatus);
                    StateData.DataStatus actualStatusValue;
                    if (actualStatus != null) {
                        actualStatusValue = actualStatus.getValue();
                    } else {
                        actualStatusValue = null;
                    }
                    if (actualStatusValue != null) {
                        isActualLoading = actualStatusValue.equals(StateData.DataStatus.LOADING);
                    } else {
                        isActualLoading = false;
                    }
                } else {
                    isActualLoading = false;
                }
            } else {
                isFailure = false;
                isActualLoading = false;
                listing = null;
                initialStatus = null;
                isSuccess = false;
                saleTotals = 0;
                addTotals = 0;
                fullAmountTotals = 0;
                isLoading = false;
            }
            // 0xc9 means the start date changed (0x1), the end date changed (0x8), or a model or
            // full pass is running.
            if ((dirtyFlags & 0xc9L) != 0L) {
                LiveData startDateData;
                LiveData endDateData;
                if (viewModel != null) {
                    startDateData = viewModel.startDate;
                    endDateData = viewModel.endDate;
                } else {
                    endDateData = null;
                    startDateData = null;
                }
                updateLiveDataRegistration(0, startDateData);
                updateLiveDataRegistration(3, endDateData);
                if (startDateData != null) {
                    startDate = (String) startDateData.getValue();
                } else {
                    startDate = null;
                }
                if (endDateData != null) {
                    endDate = (String) endDateData.getValue();
                } else {
                    endDate = null;
                }
                // 0x2000 marks a missing start date and 0x20000 marks a present one. These two
                // scratch bits let the showNoDateFilter and showDateRange checks below also test
                // the end date.
                noStartDate = startDate == null;
                hasStartDate = startDate != null;
                if (noStartDate) {
                    dirtyFlags |= 0x2000L;
                } else {
                    dirtyFlags |= 0x1000L;
                }
                dirtyFlags |= hasStartDate ? 0x20000L : 0x10000L;
            } else {
                endDate = null;
                startDate = null;
                noStartDate = false;
                hasStartDate = false;
            }
        } else {
            endDate = null;
            branchInfo = null;
            hasBranch = false;
            listing = null;
            initialStatus = null;
            isSuccess = false;
            saleTotals = 0;
            addTotals = 0;
            fullAmountTotals = 0;
            isLoading = false;
            isFailure = false;
            startDate = null;
            isActualLoading = false;
            noStartDate = false;
            hasStartDate = false;
        }
        // Trace: with both dates null, the no-filter text shows. With both dates set, the range
        // text and the clear-filter text show. A start date with no end date, or an end date with
        // no start date, shows neither.
        boolean showNoDateFilter = (dirtyFlags & 0x2000L) != 0L && endDate == null;
        boolean isErrors;
        // 0x100 is set only for a status that is not FAILURE, so isErrors is true only when the
        // initial status equals ERRORS.
        if ((dirtyFlags & 0x100L) != 0L && initialStatus != null) {
            isErrors = initialStatus.equals(StateData.DataStatus.ERRORS);
        } else {
            isErrors = false;
        }
        boolean showDateRange = (dirtyFlags & 0x20000L) != 0L && endDate != null;
        boolean showEmpty;
        boolean showList;
        // This block is reached only when the initial status is SUCCESS in this pass. An empty or
        // missing page list gives size 0 and shows the empty layout, while size > 0 shows the
        // list.
        if ((dirtyFlags & 0x8800L) != 0L) {
            LiveData<androidx.paging.PagedList<Transaction>> pagedList;
            if (listing != null) {
                pagedList = listing.getPagedList();
            } else {
                pagedList = null;
            }
            updateLiveDataRegistration(4, pagedList);
            androidx.paging.PagedList<Transaction> transactions;
            if (pagedList != null) {
                transactions = pagedList.getValue();
            } else {
                transactions = null;
            }
            int size;
            if (transactions != null) {
                size = transactions.size();
            } else {
                size = 0;
            }
            showEmpty = (dirtyFlags & 0x8000L) != 0L && size == 0;
            showList = (dirtyFlags & 0x800L) != 0L && size > 0;
        } else {
            showList = false;
            showEmpty = false;
        }
        // showError is true for a FAILURE or an ERRORS status. The loading layout follows LOADING,
        // and the container follows SUCCESS.
        long statusFlags = dirtyFlags & 0xc4L;
        boolean showError = statusFlags != 0L && (isFailure || isErrors);
        long initialStatusFlags = dirtyFlags & 0xd4L;
        // If the status is anything other than SUCCESS, both the list layout and the empty layout
        // are hidden, whatever the page size.
        if (initialStatusFlags != 0L) {
            if (!isSuccess) {
                showList = false;
                showEmpty = false;
            }
        } else {
            showList = false;
            showEmpty = false;
        }
        long dateFlags = dirtyFlags & 0xc9L;
        if (dateFlags != 0L) {
            if (!noStartDate) {
                showNoDateFilter = false;
            }
            if (!hasStartDate) {
                showDateRange = false;
            }
        } else {
            showNoDateFilter = false;
            showDateRange = false;
        }
        // Listeners are attached only on a full pass (0x80). That happens after the constructor
        // and after invalidateAll, but not after setViewModel.
        if ((dirtyFlags & 0x80L) != 0L) {
            this.retryButton.setOnClickListener(this.mCallback4);
            this.refreshButton.setOnClickListener(this.mCallback3);
            this.filterButton.setOnClickListener(this.mCallback1);
            this.clearFilterText.setOnClickListener(this.mCallback2);
        }
        // Each view group is written only when its own mask is set, so an unrelated LiveData
        // change leaves these views untouched.
        if (initialStatusFlags != 0L) {
            BindingAdapters.setVisible(this.listLayout, showList);
            BindingAdapters.setVisible(this.emptyLayout, showEmpty);
        }
        if (statusFlags != 0L) {
            BindingAdapters.setVisible(this.errorLayout, showError);
            BindingAdapters.setVisible(this.loadingLayout, isLoading);
            BindingAdapters.setVisible(this.mboundView1, isSuccess);
        }
        if ((dirtyFlags & 0xe0L) != 0L) {
            BindingAdapters.setVisible(this.progressBar, isActualLoading);
        }
        if ((dirtyFlags & 0xc2L) != 0L) {
            BindingAdapters.setAmount(this.saleTotalsText, saleTotals);
            BindingAdapters.setAmount(this.addTotalsText, addTotals);
            BindingAdapters.setAmount(this.fullAmountTotalsText, fullAmountTotals);
        }
        if (dateFlags != 0L) {
            BindingAdapters.setVisible(this.dateRangeText, showDateRange);
            TextView view = this.dateRangeText;
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(view, "view");
            // Each date string is parsed as ISO 8601 into a UTC calendar, and the end date is
            // moved one day later. Both are then formatted with weekday and date in UTC, using the
            // default locale.
            if (startDate != null && endDate != null) {
                try {
                    GregorianCalendar startCalendar = new GregorianCalendar();
                    startCalendar.setTimeZone(TimeZone.getTimeZone("UTC"));
                    startCalendar.setTimeInMillis(com.google.gson.internal.bind.util.ISO8601Utils.parse(startDate, new ParsePosition(0)).getTime());
                    GregorianCalendar endCalendar = new GregorianCalendar();
                    endCalendar.setTimeZone(TimeZone.getTimeZone("UTC"));
                    endCalendar.setTimeInMillis(com.google.gson.internal.bind.util.ISO8601Utils.parse(endDate, new ParsePosition(0)).getTime());
                    endCalendar.add(Calendar.DATE, 1);
                    Date startTime = startCalendar.getTime();
                    Date endTime = endCalendar.getTime();
                    Log.d("test", "dateRange: " + startTime + " hasta " + endTime);
                    Formatter formatter = new Formatter(new StringBuilder(50), Locale.getDefault());
                    String dateRange = DateUtils.formatDateRange(view.getContext(), formatter, startTime.getTime(), endTime.getTime(),
                            DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_WEEKDAY, "UTC").toString();
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(dateRange, "formatDateRange(\n       \u2026             ).toString()");
                    view.setText(dateRange);
                } catch (Exception e) {
                    e.printStackTrace();
                    view.setText("-");
                }
            } else {
                view.setText("-");
            }
            BindingAdapters.setVisible(this.noDateFilterText, showNoDateFilter);
            BindingAdapters.setVisible(this.clearFilterText, showDateRange);
        }
        // The branch text changes only on a model pass or a full pass, as described for 0xc0
        // above.
        if ((dirtyFlags & 0xc0L) != 0L) {
            BindingAdapters.setVisible(this.branchText, hasBranch);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.branchText, branchInfo);
        }
    }

    /**
     * A LiveData change is routed by its registration slot to the handler that marks its bit: 0 is
     * the start date (0x1), 1 the totals (0x2), 2 the initial status (0x4), 3 the end date (0x8),
     * 4 the paged list (0x10) and 5 the actual status (0x20). Returning true makes the base class
     * request a rebind.
     */
    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeStartDate((androidx.lifecycle.MutableLiveData) object, fieldId);
            case 1:
                return onChangeIncluded((LiveData<?>) object, fieldId);
            case 2:
                return onChangeInitialStatus((LiveData<?>) object, fieldId);
            case 3:
                return onChangeEndDate((androidx.lifecycle.MutableLiveData) object, fieldId);
            case 4:
                return onChangePagedList((LiveData<?>) object, fieldId);
            case 5:
                return onChangeActualStatus((LiveData<?>) object, fieldId);
            default:
                return false;
        }
    }

    /**
     * Sets 0x40, which every non-scratch mask includes. All LiveData slots are then re-registered
     * against the new model's listing and dates, but the click listeners are not reattached.
     */
    @Override
    public final void setViewModel(TransactionsViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(3);
        requestRebind();
    }

    /**
     * LiveData changes arrive with fieldId 0, so only that id marks the bit. Each of the six
     * handlers works the same way with its own bit.
     */
    private boolean onChangeActualStatus(LiveData<?> liveData, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 32;
        }
        return true;
    }

    private boolean onChangeEndDate(androidx.lifecycle.MutableLiveData liveData, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 8;
        }
        return true;
    }

    private boolean onChangePagedList(LiveData<?> liveData, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 16;
        }
        return true;
    }

    private boolean onChangeIncluded(LiveData<?> liveData, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        return true;
    }

    private boolean onChangeStartDate(androidx.lifecycle.MutableLiveData liveData, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    private boolean onChangeInitialStatus(LiveData<?> liveData, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 4;
        }
        return true;
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    /**
     * Resets the bits to 0x80 alone, which every mask includes. The next pass redoes every
     * binding, so any pending bits that are dropped here are still covered.
     */
    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 128L;
        }
        requestRebind();
    }

    /**
     * Returns false for every id, because the model is supplied only through setViewModel.
     */
    @Override
    public final boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
