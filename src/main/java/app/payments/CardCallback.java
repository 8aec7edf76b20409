/*
 * Reports the outcome of a card request to the cards holder of a PaymentRepository. A 2xx reply
 * with a body posts the first card of the result as success, or null when the list is null or
 * empty. An error reply has its body parsed as Errors and posted as error. A transport failure
 * prints its stack trace and is posted as failure.
 */
package app.payments;

import typeutil.TypeToken;

import com.syrivik.qbonos.core.ApiResponse;
import com.syrivik.qbonos.core.Errors;
import com.syrivik.qbonos.model.Card;

import api.ApiClient;

import java.io.IOException;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class CardCallback implements Callback<ApiResponse<List<Card>>> {

    /**
     * Only the cards holder of this repository is written; the paymentValidation holder is left
     * alone.
     */
    public final PaymentRepository repository;

    public CardCallback(PaymentRepository repository) {
        this.repository = repository;
    }

    @Override
    public final void onResponse(Call<ApiResponse<List<Card>>> call, Response<ApiResponse<List<Card>>> response) {
        if (response.isSuccessful()) {
            // Post response
            ApiResponse<List<Card>> resultResponse = response.body();
            // A 2xx reply with no body posts nothing, so the holder keeps whatever state it had
            // before.
            if (resultResponse != null) {
                List<Card> cards = resultResponse.getResult();
                repository.cards.postSuccess(cards == null || cards.isEmpty() ? null : cards.get(0));
            }
        } else {
            // Post error
            String errorBody;
            try {
                // The error body is read as text once; an IOException while reading it is rethrown
                // unchecked, so no error reaches the holder in that case.
                errorBody = response.errorBody() != null ? response.errorBody().string() : null;
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
            repository.cards.postError(ApiClient.Companion.getGson()
                    .fromJson(
                            errorBody,
                            new TypeToken<Errors>() {
                            }.getType()
                    ));
        }
    }

    @Override
    public final void onFailure(Call<ApiResponse<List<Card>>> call, Throwable t) {
        // Post error
        t.printStackTrace();
        repository.cards.postFailure(t);
    }
}
