package datasource;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.paging.PageKeyedDataSource;

import com.syrivik.qbonos.core.StateData;
import com.syrivik.qbonos.core.view.ApiResponseIncluded;
import com.syrivik.qbonos.model.Transaction;
import com.syrivik.qbonos.model.TransactionTotals;

import java.io.IOException;
import java.util.Collections;
import java.util.List;

import api.ApiClient;
import api.TransactionsService;
import retrofit2.Response;

/**
 * One generation of the paged transactions: pages of 20 from the server, counted from 1. It
 * exposes the status of the first page, the status of the latest page and the totals the server
 * includes beside the list. Paging calls the load methods on its background executor, so the
 * requests run synchronously there.
 */
public final class TransactionDataState extends PageKeyedDataSource<Integer, Transaction> {
    private final int merchantId;
    private final String fromDate;
    private final String toDate;
    private final Integer branchId;
    private final TransactionsService service = ApiClient.Companion.create().create(TransactionsService.class);

    private final MutableLiveData<StateData.DataStatus> initialStatus = new MutableLiveData<>();
    private final MutableLiveData<StateData.DataStatus> actualStatus = new MutableLiveData<>();
    private final MutableLiveData<TransactionTotals> included = new MutableLiveData<>();

    public TransactionDataState(int merchantId, String fromDate, String toDate, Integer branchId) {
        this.merchantId = merchantId;
        this.fromDate = fromDate;
        this.toDate = toDate;
        this.branchId = branchId;
    }

    public LiveData<StateData.DataStatus> getInitialStatus() {
        return initialStatus;
    }

    public LiveData<StateData.DataStatus> getActualStatus() {
        return actualStatus;
    }

    public LiveData<TransactionTotals> getIncluded() {
        return included;
    }

    @Override
    public void loadInitial(LoadInitialParams<Integer> params, LoadInitialCallback<Integer, Transaction> callback) {
        ApiResponseIncluded<List<Transaction>, TransactionTotals> page = fetch(1, true);
        if (page != null) {
            included.postValue(page.getIncluded());
            callback.onResult(items(page), null, nextPage(page, 1));
        } else {
            // A failed first page ends the list empty; retry builds a new source.
            callback.onResult(Collections.emptyList(), null, null);
        }
    }

    @Override
    public void loadBefore(LoadParams<Integer> params, LoadCallback<Integer, Transaction> callback) {
        // Paging starts at the first page, so there is nothing before it.
    }

    @Override
    public void loadAfter(LoadParams<Integer> params, LoadCallback<Integer, Transaction> callback) {
        ApiResponseIncluded<List<Transaction>, TransactionTotals> page = fetch(params.key, false);
        if (page != null) {
            callback.onResult(items(page), nextPage(page, params.key));
        }
    }

    /**
     * Requests one page, posting LOADING and then SUCCESS, ERRORS (an error answer) or FAILURE (no
     * answer) to the latest status, and to the initial status for the first page.
     */
    private ApiResponseIncluded<List<Transaction>, TransactionTotals> fetch(int page, boolean initial) {
        post(StateData.DataStatus.LOADING, initial);
        try {
            Response<ApiResponseIncluded<List<Transaction>, TransactionTotals>> response =
                    service.getTransactions(merchantId, fromDate, toDate, branchId, page).execute();
            if (response.isSuccessful() && response.body() != null) {
                post(StateData.DataStatus.SUCCESS, initial);
                return response.body();
            }
            post(StateData.DataStatus.ERRORS, initial);
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            post(StateData.DataStatus.FAILURE, initial);
        }
        return null;
    }

    private void post(StateData.DataStatus status, boolean initial) {
        if (initial) {
            initialStatus.postValue(status);
        }
        actualStatus.postValue(status);
    }

    private static List<Transaction> items(ApiResponseIncluded<List<Transaction>, TransactionTotals> page) {
        return page.getResult() != null ? page.getResult() : Collections.<Transaction>emptyList();
    }

    /** The next page's number while the server links one, null on the last page. */
    private static Integer nextPage(ApiResponseIncluded<List<Transaction>, TransactionTotals> page, int current) {
        return page.getLinks() != null && page.getLinks().getNext() != null ? current + 1 : null;
    }
}
