package datasource;

import androidx.lifecycle.MutableLiveData;
import androidx.paging.DataSource;

import com.syrivik.qbonos.model.Transaction;

/**
 * Builds the paged source of the merchant's transactions. Each source it creates (a new one after
 * every invalidate) is posted to sourceLiveData, so the listing follows the current one.
 */
public final class TransactionDataSource extends DataSource.Factory<Integer, Transaction> {
    public final int merchantId;
    public String fromDate;
    public String toDate;
    public final Integer branchId;
    public final MutableLiveData<TransactionDataState> sourceLiveData = new MutableLiveData<>();

    /**
     * A null branchId lists every branch; the dates are yyyy-MM-dd, or empty for no bound.
     */
    public TransactionDataSource(int merchantId, String fromDate, String toDate, Integer branchId) {
        this.merchantId = merchantId;
        this.fromDate = fromDate;
        this.toDate = toDate;
        this.branchId = branchId;
    }

    @Override
    public DataSource<Integer, Transaction> create() {
        TransactionDataState dataState = new TransactionDataState(merchantId, fromDate, toDate, branchId);
        sourceLiveData.postValue(dataState);
        return dataState;
    }
}
