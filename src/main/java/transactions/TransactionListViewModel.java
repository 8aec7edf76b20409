package transactions;

import androidx.lifecycle.ViewModel;

import com.syrivik.qbonos.core.Listing;
import com.syrivik.qbonos.model.Transaction;
import com.syrivik.qbonos.model.TransactionTotals;

import app.payments.TransactionRepository;

/**
 * Holds the repository, merchant id and current listing for the transaction list. The listing is
 * null until it is assigned.
 */
public final class TransactionListViewModel extends ViewModel {
    public TransactionRepository repository = new TransactionRepository();

    public int merchantId;

    public Listing<Transaction, TransactionTotals> transactions;
}
