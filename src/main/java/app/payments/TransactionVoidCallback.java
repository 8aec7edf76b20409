/*
 * Reports the outcome of a call that returns no body to the voidEvent holder of a
 * TransactionRepository. Any 2xx reply posts success with a null value. An error reply has its
 * body parsed as Errors and posted as error, and a transport failure is posted as failure.
 */
package app.payments;

import typeutil.TypeToken;

import com.syrivik.qbonos.core.Errors;

import api.ApiClient;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class TransactionVoidCallback implements Callback<Void> {

    public final TransactionRepository repository;

    public TransactionVoidCallback(TransactionRepository repository) {
        this.repository = repository;
    }

    @Override
    public final void onResponse(Call<Void> call, Response<Void> response) {
        if (response.isSuccessful()) {
            // No body is read, so the 2xx status alone decides success.
            repository.voidEvent.postSuccess(null);
        } else {
            // Post error
            String errorBody;
            try {
                // An IOException while reading the error text is rethrown unchecked, and voidEvent
                // receives nothing.
                errorBody = response.errorBody() != null ? response.errorBody().string() : null;
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
            repository.voidEvent.postError(ApiClient.Companion.getGson()
                    .fromJson(
                            errorBody,
                            new TypeToken<Errors>() {
                            }.getType()
                    ));
        }
    }

    @Override
    public final void onFailure(Call<Void> call, Throwable t) {
        // Post error
        t.printStackTrace();
        repository.voidEvent.postFailure(t);
    }
}
