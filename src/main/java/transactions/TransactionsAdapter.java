/*
 * Shows a paged list of transactions in a RecyclerView, with one data-bound item_transaction row
 * per entry. PagedListAdapter uses the static diff callback to match rows by transaction id and to
 * redraw them when the last update date changes. Each bind builds a fresh TransactionItemViewModel
 * carrying the row's transaction and the adapter's click callback, and hides the ticket icon.
 */
package transactions;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.syrivik.bono_xunta_cultura.R;
import com.syrivik.qbonos.model.Transaction;

import app.databinding.AbstractDetailBinding;

import kotlin.jvm.functions.Function1;

import androidx.paging.PagedList;
import androidx.paging.PagedListAdapter;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Unit;

public final class TransactionsAdapter extends PagedListAdapter<Transaction, RecyclerView.ViewHolder> {
    public static final DiffUtil.ItemCallback diffCallback =
        new DiffUtil.ItemCallback() {
        @Override
        public boolean areContentsTheSame(final Object oldItem, final Object newItem) {
            Transaction oldTransaction = (Transaction) oldItem;
            Transaction newTransaction = (Transaction) newItem;

            // Contents count as unchanged when the last update dates are equal, including both
            // null, so changes to other fields alone do not redraw the row.
            return Intrinsics.areEqual(oldTransaction.getLastUpdateDate(), newTransaction.getLastUpdateDate());
        }

        @Override
        public boolean areItemsTheSame(final Object oldItem, final Object newItem) {
            Transaction oldTransaction = (Transaction) oldItem;
            Transaction newTransaction = (Transaction) newItem;

            // Identity is the transaction id, so two items with the same id are treated as one row
            // and only their contents are compared.
            return oldTransaction.getTransactionId() == newTransaction.getTransactionId();
        }
    };

    public final Function1<Transaction, Unit> onItemClick;

    public TransactionsAdapter(final Function1<Transaction, Unit> onItemClick) {
        super(diffCallback);

        this.onItemClick = onItemClick;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // The row is inflated without attaching it to parent, because RecyclerView adds it itself;
        // the binding is then cast to AbstractDetailBinding.
        ViewDataBinding binding =
            DataBindingUtil.inflate(inflater, R.layout.item_transaction, parent, false, null);
        Intrinsics.checkNotNullExpressionValue(
            binding,
            "inflate(\n            Lay…, parent, false\n        )"
        );

        return new TransactionViewHolder((AbstractDetailBinding) binding);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        TransactionViewHolder transactionHolder = (TransactionViewHolder) holder;
        PagedList<Transaction> pagedList = getCurrentList();
        Transaction transaction;
        // Without a current list there is nothing to bind, so this throws.
        if (pagedList == null) {
            throw new IndexOutOfBoundsException("Item count is zero, getItem() call is invalid");
        } else {
            // loadAround reports the position in use so the PagedList can load nearby pages; get
            // may return null for a placeholder, which checkNotNull then rejects.
            pagedList.loadAround(position);
            transaction = pagedList.get(position);
        }
        Intrinsics.checkNotNull(transaction);

        // A new view model on each bind keeps a recycled holder from showing the previous row's
        // transaction.
        TransactionItemViewModel viewModel = new TransactionItemViewModel();
        viewModel.transaction = transaction;
        viewModel.onTransactionSelected = onItemClick;

        transactionHolder.binding.setViewModel(viewModel);

        ImageView photo = transactionHolder.binding.ticketIcon;

        // The ticket icon is hidden on every bind, whatever the transaction.
        photo.setVisibility(View.GONE);
    }

    public static final class TransactionViewHolder extends RecyclerView.ViewHolder {
        public final AbstractDetailBinding binding;

        public TransactionViewHolder(final AbstractDetailBinding binding) {
            super(binding.getRoot());

            this.binding = binding;
        }
    }
}
