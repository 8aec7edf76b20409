/*
 * Handles a dialog button on the transaction detail screen. It closes the dialog, then asks the
 * repository's service to delete the image of the view model's current transaction.
 */
package transactions;

import android.content.DialogInterface;

import com.syrivik.qbonos.ui.transactions.TransactionDetailFragment;

import app.payments.TransactionRepository;
import app.payments.TransactionVoidCallback;

import kotlin.jvm.internal.Intrinsics;

public final class TransactionActionListener implements DialogInterface.OnClickListener {
    public final TransactionDetailFragment fragment;

    public TransactionActionListener(final TransactionDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");

        dialog.dismiss();

        TransactionDetailViewModel viewModel = fragment.viewModel;
        if (viewModel != null) {
            TransactionRepository transactionRepository = viewModel.repository;
            // getTransaction throws if no transaction was assigned, and this happens before any
            // loading state is posted.
            int merchantId = viewModel.getTransaction().getMerchantId();
            int transactionId = viewModel.getTransaction().getTransactionId();

            // The void event is set to loading before the request is queued;
            // TransactionVoidCallback gets the repository when the asynchronous deleteImage call
            // completes.
            transactionRepository.voidEvent.postLoading();

            transactionRepository.transactionsService.deleteImage(
                    merchantId,
                    transactionId
            )
            .enqueue(new TransactionVoidCallback(transactionRepository));
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
    }
}
