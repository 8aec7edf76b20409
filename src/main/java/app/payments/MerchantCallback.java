/*
 * Reports the outcome of a merchant request to the selectedMerchant holder of a
 * MerchantRepository. A 2xx reply with a body posts the first merchant of the result, or null for
 * a null or empty list. An error reply is parsed into Errors and posted as error, and a transport
 * failure is posted as failure after its stack trace is printed.
 */
package app.payments;

import typeutil.TypeToken;

import com.syrivik.qbonos.core.ApiResponse;
import com.syrivik.qbonos.core.Errors;
import com.syrivik.qbonos.model.Merchant;

import api.ApiClient;

import java.io.IOException;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class MerchantCallback implements Callback<ApiResponse<List<Merchant>>> {

    /**
     * Only selectedMerchant is written here, not the merchants holder that loadMerchant fills.
     */
    public final MerchantRepository repository;

    public MerchantCallback(MerchantRepository repository) {
        this.repository = repository;
    }

    @Override
    public final void onResponse(Call<ApiResponse<List<Merchant>>> call, Response<ApiResponse<List<Merchant>>> response) {
        if (response.isSuccessful()) {
            // Post response
            ApiResponse<List<Merchant>> resultResponse = response.body();
            if (resultResponse != null) {
                List<Merchant> merchants = resultResponse.getResult();
                // For example, a result of [m1, m2] posts m1, and an empty list posts a null
                // success rather than an error.
                repository.selectedMerchant.postSuccess(merchants == null || merchants.isEmpty() ? null : merchants.get(0));
            }
        } else {
            // Post error
            String errorBody;
            try {
                // The error text can be read only once here; an IOException while reading it is
                // rethrown unchecked, so no error is posted.
                errorBody = response.errorBody() != null ? response.errorBody().string() : null;
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
            repository.selectedMerchant.postError(ApiClient.Companion.getGson()
                    .fromJson(
                            errorBody,
                            new TypeToken<Errors>() {
                            }.getType()
                    ));
        }
    }

    @Override
    public final void onFailure(Call<ApiResponse<List<Merchant>>> call, Throwable t) {
        // Post error
        t.printStackTrace();
        repository.selectedMerchant.postFailure(t);
    }
}
