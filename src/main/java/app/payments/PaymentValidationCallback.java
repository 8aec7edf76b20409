/*
 * Reports the outcome of a payment validation request to the paymentValidation holder of a
 * PaymentRepository. Unlike the card and merchant callbacks, a 2xx reply whose result list is null
 * or empty is posted as an error with null errors, not as a null success. A non-empty list posts
 * its first element. Error replies are parsed into Errors and posted as error, and transport
 * failures are posted as failure.
 */
package app.payments;

import typeutil.TypeToken;

import com.syrivik.qbonos.core.ApiResponse;
import com.syrivik.qbonos.core.Errors;
import com.syrivik.qbonos.model.PaymentValidation;

import api.ApiClient;

import java.io.IOException;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class PaymentValidationCallback implements Callback<ApiResponse<List<PaymentValidation>>> {

    public final PaymentRepository repository;

    public PaymentValidationCallback(PaymentRepository repository) {
        this.repository = repository;
    }

    @Override
    public final void onResponse(Call<ApiResponse<List<PaymentValidation>>> call, Response<ApiResponse<List<PaymentValidation>>> response) {
        if (response.isSuccessful()) {
            // Post response
            ApiResponse<List<PaymentValidation>> resultResponse = response.body();
            // A 2xx reply with no body posts nothing at all, neither success nor error, so
            // observers keep the previous state.
            if (resultResponse != null) {
                List<PaymentValidation> validations = resultResponse.getResult();
                if (validations == null || validations.isEmpty()) {
                    // No validation came back: an error without codes, shown as the generic one.
                    repository.paymentValidation.postError(null);
                } else {
                    // For example, a result of [v1, v2] posts v1 as success and drops v2.
                    repository.paymentValidation.postSuccess(validations.get(0));
                }
            }
        } else {
            // Post error
            String errorBody;
            try {
                // The error text is read once; an IOException while reading it is rethrown
                // unchecked, so nothing is posted for that reply.
                errorBody = response.errorBody() != null ? response.errorBody().string() : null;
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
            repository.paymentValidation.postError(ApiClient.Companion.getGson()
                    .fromJson(
                            errorBody,
                            new TypeToken<Errors>() {
                            }.getType()
                    ));
        }
    }

    @Override
    public final void onFailure(Call<ApiResponse<List<PaymentValidation>>> call, Throwable t) {
        // Post error
        t.printStackTrace();
        repository.paymentValidation.postFailure(t);
    }
}
