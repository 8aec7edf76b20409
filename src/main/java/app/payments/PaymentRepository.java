/*
 * Holds the payments service built from ApiClient and two state holders. cards is filled by
 * CardCallback, which keeps only the first card of each result. paymentValidation is filled by
 * PaymentValidationCallback.
 */
package app.payments;

import com.syrivik.qbonos.core.StateLiveData;
import com.syrivik.qbonos.model.Card;
import com.syrivik.qbonos.model.PaymentValidation;

import api.ApiClient;
import api.PaymentsService;

public final class PaymentRepository {

    public final PaymentsService paymentsService;
    public final StateLiveData<Card> cards = new StateLiveData<>();
    public final StateLiveData<PaymentValidation> paymentValidation = new StateLiveData<>();

    public PaymentRepository() {
        paymentsService = ApiClient.Companion.create().create(PaymentsService.class);
    }
}
