/*
 * Builds the paged transaction listing and owns the single-event holders that the transaction
 * callbacks post into. loadTransactions creates a TransactionDataSource on its first call. On
 * later calls it updates that source's dates and invalidates its current data state. It then pages
 * the source through LivePagedListBuilder and exposes the status and included streams of whichever
 * data state the source publishes. Each call returns the same Listing object.
 */
package app.payments;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Transformations;
import androidx.paging.LivePagedListBuilder;
import androidx.paging.PagedList;

import com.syrivik.qbonos.core.Listing;
import com.syrivik.qbonos.core.SingleEventStateLiveData;
import com.syrivik.qbonos.model.Transaction;
import com.syrivik.qbonos.model.TransactionTotals;

import api.ApiClient;
import api.TransactionsService;

import datasource.TransactionDataSource;
import datasource.TransactionDataState;

public final class TransactionRepository {

    public final TransactionsService transactionsService;
    public Listing<Transaction, TransactionTotals> listing = new Listing<>();
    /**
     * Stays null until the first loadTransactions call and is reused by every call after that.
     */
    public TransactionDataSource dataSource;
    public final SingleEventStateLiveData<Transaction> transaction = new SingleEventStateLiveData<>();
    public final SingleEventStateLiveData<Transaction> transactionEvent = new SingleEventStateLiveData<>();
    public final SingleEventStateLiveData<Void> voidEvent = new SingleEventStateLiveData<>();

    public TransactionRepository() {
        transactionsService = ApiClient.Companion.create().create(TransactionsService.class);
    }

    public final Listing<Transaction, TransactionTotals> loadTransactions(int reportType, String fromDate, String toDate, Integer status) {
        if (dataSource == null) {
            dataSource = new TransactionDataSource(reportType, fromDate, toDate, status);
        } else {
            // Reuse the existing source with the new date range and invalidate the current data
            dataSource.fromDate = fromDate;
            dataSource.toDate = toDate;
            TransactionDataState dataState = dataSource.sourceLiveData.getValue();
            // Before the source has published a data state there is nothing to invalidate, so that
            // case is skipped.
            if (dataState != null) {
                dataState.invalidate();
            }
        }
        // Pages hold 20 items, loading starts 20 items before the end, the first load asks for 60
        // (three pages), and unloaded items get no placeholders.
        PagedList.Config config = new PagedList.Config.Builder()
                .setPageSize(20)
                .setPrefetchDistance(20)
                .setEnablePlaceholders(false)
                .setInitialLoadSizeHint(60)
                .build();
        LiveData<PagedList<Transaction>> pagedList = new LivePagedListBuilder<>(dataSource, config).build();

        // switchMap follows whichever data state the source currently publishes, so after an
        // invalidation these streams move to the new state's values.
        LiveData initialStatus = Transformations.switchMap(dataSource.sourceLiveData, dataState -> dataState.getInitialStatus());
        LiveData actualStatus = Transformations.switchMap(dataSource.sourceLiveData, dataState -> dataState.getActualStatus());
        LiveData included = Transformations.switchMap(dataSource.sourceLiveData, dataState -> dataState.getIncluded());

        // The paged list is stored only while the listing's current one has no value. Once it has
        // a value, the list built above is not kept, but the three status streams below are
        // replaced on every call.
        if (listing.getPagedList().getValue() == null) {
            listing.setPagedList(pagedList);
        }
        listing.setActualStatus(actualStatus);
        listing.setInitialStatus(initialStatus);
        listing.setIncluded(included);
        return listing;
    }
}
