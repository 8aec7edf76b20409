package datasource;

import androidx.lifecycle.MutableLiveData;
import androidx.paging.DataSource;

import com.syrivik.qbonos.model.Transaction;

/**
 * Builds the paged source of the merchant's transactions. Each source it creates (a new one after
 * every invalidate) is posted to sourceLiveData, so the listing follows the current one.
 */
public final class TransactionDataSource extends DataSource.Factory<Integer, Transaction> {
    public final int reportType;
    public String fromDate;
    public String toDate;
    public final Integer status;
    public final MutableLiveData<TransactionDataState> sourceLiveData = new MutableLiveData<>();

    /**
     * reportType is the merchant id and status the branch id (null for every branch); the dates
     * are yyyy-MM-dd, or empty for no bound.
     */
    public TransactionDataSource(int reportType, String fromDate, String toDate, Integer status) {
        this.reportType = reportType;
        this.fromDate = fromDate;
        this.toDate = toDate;
        this.status = status;
    }

    @Override
    public DataSource<Integer, Transaction> create() {
        TransactionDataState dataState = new TransactionDataState(reportType, fromDate, toDate, status);
        sourceLiveData.postValue(dataState);
        return dataState;
    }
}
