/*
 * Renders one transaction's details from a TransactionItemViewModel: a tinted type mark, date,
 * amount, code, full amount, description and a sale or add label. It forwards taps on the root
 * layout to that model's onTransactionSelected. Two dirty bits drive the work: setViewModel sets
 * 0x1, while the constructor and invalidateAll set 0x2, which also attaches the click listener.
 * executeBindings takes and clears the bits under the lock and derives every value from the
 * model's transaction, using zeros and nulls when there is no model, before writing them to the
 * views.
 */
package app.databinding;

import android.content.res.ColorStateList;
import android.os.Build;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.syrivik.bono_xunta_cultura.R;
import com.syrivik.qbonos.app.App;
import com.syrivik.qbonos.model.Transaction;

import adapters.BindingAdapters;
import callback.ClickHandler;
import transactions.TransactionItemViewModel;

public final class TransactionDetailBinding3 extends AbstractDetailBinding implements ClickHandler.Listener {

    /**
     * The values are slots 9 to 12 of the array mapBindings returns; slots 0 to 8 are the views
     * cast in the private constructor.
     */
    public static final SparseIntArray viewIdMap;
    /**
     * Created with id 1 and set on rootLayout during a pass that has bit 0x2; it calls back into
     * onClick.
     */
    public final ClickHandler itemClickListener;
    public final ConstraintLayout rootLayout;

    public long mDirtyFlags = -1L;

    static {
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.textView24, 9);
        viewIdMap.put(R.id.textView33, 10);
        viewIdMap.put(R.id.guideline, 11);
        viewIdMap.put(R.id.ticket_icon, 12);
    }

    public TransactionDetailBinding3(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, null, viewIdMap));
    }

    private TransactionDetailBinding3(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (ImageView) bindings[7], (TextView) bindings[1], (TextView) bindings[2],
                (TextView) bindings[3], (TextView) bindings[4], (TextView) bindings[5], (TextView) bindings[6],
                (TextView) bindings[8], (ImageView) bindings[12]);
        Guideline guideline = (Guideline) bindings[11];
        TextView label = (TextView) bindings[9];
        TextView title = (TextView) bindings[10];
        this.typeMark.setTag(null);
        rootLayout = (ConstraintLayout) bindings[0];
        rootLayout.setTag(null);
        this.dateText.setTag(null);
        this.amountText.setTag(null);
        this.amountLabel.setTag(null);
        this.codeText.setTag(null);
        this.fullAmountText.setTag(null);
        this.descriptionText.setTag(null);
        this.typeLabel.setTag(null);
        root.setTag(R.id.dataBinding, this);

        itemClickListener = new ClickHandler(this, 1);
        synchronized(this) {
            // Only 0x2 is set at the start. The first executeBindings() attaches the listener, and
            // because 0x3 includes this bit it also renders, with a null view model giving zero or
            // null values.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public void onClick(int sourceId, View source) {
        // The field is read once into a local so the null check and the call use the same model
        // even if setViewModel runs in between.
        TransactionItemViewModel viewModel = this.viewModel;
        boolean hasViewModel = viewModel != null;

        if (hasViewModel) {
            // Sends the model's current transaction to its onTransactionSelected callback;
            // sourceId is not consulted because this is the only handler, and with no model the
            // tap is dropped.
            viewModel.onTransactionSelected.invoke(viewModel.getTransaction());
        }
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void setViewModel(TransactionItemViewModel viewModel) {
        // The field is written outside the lock; only the dirty bit is guarded, and the next
        // executeBindings reads whichever model is set by then.
        this.viewModel = viewModel;

        synchronized(this) {
             mDirtyFlags |= 0x1L;
        }

        notifyPropertyChanged(3);
        requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Taking and clearing the bits in one locked step means a change arriving mid-pass
            // sets fresh bits and triggers another pass instead of being wiped by this one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0x0L;
        }

        TransactionItemViewModel viewModel = this.viewModel;
        // Either bit redraws every value view: 0x1 for a new model, 0x2 for the first pass or
        // invalidateAll.
        long changedFlags = dirtyFlags & 0x3L;
        String description = null;
        int typeColor = 0;
        boolean hasDescription;
        String code;
        String creationDate;
        int amount;
        int fullAmount;
        int typeLabel;
        boolean isSale;

        if (changedFlags != 0) {
            hasDescription = true;
            Transaction transaction;
            if (viewModel != null) {
                transaction = viewModel.getTransaction();
                // SALE maps to colorSale and ADD to colorAdd; any other type throws
                // NoWhenBranchMatchedException out of executeBindings.
                switch (viewModel.getTransaction().getType()) {
                    case SALE:
                        typeColor = App.Companion.getContext().getResources().getColor(R.color.colorSale, null);
                        break;
                    case ADD:
                        typeColor = App.Companion.getContext().getResources().getColor(R.color.colorAdd, null);
                        break;
                    default:
                        throw new kotlin.NoWhenBranchMatchedException();
                }
                switch (viewModel.getTransaction().getType()) {
                    case SALE:
                        typeLabel = R.string.sale;
                        break;
                    case ADD:
                        typeLabel = R.string.add;
                        break;
                    default:
                        throw new kotlin.NoWhenBranchMatchedException();
                }
            } else {
                transaction = null;
                typeLabel = 0;
                typeColor = 0;
            }

            Transaction.Type type;
            Integer fullAmountValue;
            if (transaction != null) {
                description = transaction.getDescription();
                type = transaction.getType();
                code = transaction.getCode();
                creationDate = transaction.getCreationDate();
                amount = transaction.getAmount();
                fullAmountValue = transaction.getFullAmount();
            } else {
                fullAmountValue = null;
                type = null;
                code = null;
                creationDate = null;
                amount = 0;
            }

            // hasDescription drops to false only for a null description, so an empty string still
            // leaves descriptionText visible.
            if (description == null) {
                hasDescription = false;
            }
            // For example, a null getFullAmount() gives 0, so fullAmountText is set through
            // setAmount with 0.
            fullAmount = fullAmountValue == null ? 0 : fullAmountValue.intValue();
            // With no transaction, isSale is false, so setVisible gets false for amountText and
            // amountLabel.
            isSale = type != null ? type.equals(Transaction.Type.SALE) : false;
        } else {
            // These defaults are never written to views, because every view update below is gated
            // by the same changedFlags test.
            code = null;
            creationDate = null;
            isSale = false;
            hasDescription = false;
            fullAmount = 0;
            typeLabel = 0;
            amount = 0;
        }

        if (changedFlags != 0) {
            // setBackgroundTintList needs API 21, so below LOLLIPOP typeMark keeps its layout
            // background and typeColor goes unused.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                this.typeMark.setBackgroundTintList(ColorStateList.valueOf(typeColor));
            }
            BindingAdapters.setDate(this.dateText, creationDate);
            BindingAdapters.setAmount(this.amountText, amount);
            BindingAdapters.setVisible(this.amountText, isSale);
            BindingAdapters.setVisible(this.amountLabel, isSale);
            TextViewBindingAdapter.setText(this.codeText, code);
            BindingAdapters.setAmount(this.fullAmountText, fullAmount);
            BindingAdapters.setVisible(this.descriptionText, hasDescription);
            TextViewBindingAdapter.setText(this.descriptionText, description);
            // typeLabel holds a string resource id, so this uses the resource overload of setText.
            this.typeLabel.setText(typeLabel);
        }

        // Attaching the listener depends only on 0x2, so a new view model alone does not set it
        // again.
        if ((dirtyFlags & 0x2L) != 0) {
            this.rootLayout.setOnClickListener(itemClickListener);
        }
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No LiveData or observables are registered, so this never requests a rebind; new data
        // arrives only through setViewModel.
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Only 0x2 is needed: the 0x3 mask includes it, so the next pass redraws every view
            // and re-attaches the listener.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
