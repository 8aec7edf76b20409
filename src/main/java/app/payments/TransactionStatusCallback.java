/*
 * Reports the outcome of a transaction status request to the transaction holder of a
 * TransactionRepository. A 2xx reply with a body posts the first transaction, or null when the
 * list is null or empty. Error replies are parsed into Errors and posted as error, and transport
 * failures as failure. Its logic matches TransactionCallback except for the target holder.
 */
package app.payments;

import typeutil.TypeToken;

import com.syrivik.qbonos.core.ApiResponse;
import com.syrivik.qbonos.core.Errors;
import com.syrivik.qbonos.model.Transaction;

import api.ApiClient;

import java.io.IOException;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class TransactionStatusCallback implements Callback<ApiResponse<List<Transaction>>> {

    public final TransactionRepository repository;

    public TransactionStatusCallback(TransactionRepository repository) {
        this.repository = repository;
    }

    @Override
    public final void onResponse(Call<ApiResponse<List<Transaction>>> call, Response<ApiResponse<List<Transaction>>> response) {
        if (response.isSuccessful()) {
            // Post response
            ApiResponse<List<Transaction>> resultResponse = response.body();
            // A 2xx reply with no body posts nothing, leaving transaction as it was.
            if (resultResponse != null) {
                List<Transaction> transactions = resultResponse.getResult();
                // For example, a result of [t1] posts t1, and a null or empty result posts a null
                // success rather than an error.
                repository.transaction.postSuccess(transactions == null || transactions.isEmpty() ? null : transactions.get(0));
            }
        } else {
            // Post error
            String errorBody;
            try {
                // The error text is read once; an IOException while reading it is rethrown
                // unchecked and nothing is posted.
                errorBody = response.errorBody() != null ? response.errorBody().string() : null;
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
            repository.transaction.postError(ApiClient.Companion.getGson()
                    .fromJson(
                            errorBody,
                            new TypeToken<Errors>() {
                            }.getType()
                    ));
        }
    }

    @Override
    public final void onFailure(Call<ApiResponse<List<Transaction>>> call, Throwable t) {
        // Post error
        t.printStackTrace();
        repository.transaction.postFailure(t);
    }
}
