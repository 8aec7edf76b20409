/*
 * Holds the merchants service and three state holders, and loads a single merchant by id.
 * loadMerchant marks merchants as loading, enqueues the request and returns the same holder at
 * once. The caller observes that holder, which later receives success, error or failure from an
 * inline callback. selectedMerchant and emptyResult are not written in this class;
 * MerchantCallback and EmptyResultCallback post into them.
 */
package app.payments;

import typeutil.TypeToken;

import com.syrivik.qbonos.core.ApiResponse;
import com.syrivik.qbonos.core.Errors;
import com.syrivik.qbonos.core.StateLiveData;
import com.syrivik.qbonos.model.Merchant;

import api.ApiClient;
import api.MerchantsService;

import java.io.IOException;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class MerchantRepository {

    public final MerchantsService merchantsService;
    public final StateLiveData<Merchant> merchants = new StateLiveData<>();
    public final StateLiveData<Merchant> selectedMerchant = new StateLiveData<>();
    public final StateLiveData<Void> emptyResult = new StateLiveData<>();

    public MerchantRepository() {
        merchantsService = ApiClient.Companion.create().create(MerchantsService.class);
    }

    /**
     * Returns the merchants field itself rather than a new holder, so repeated calls share one
     * holder and each reply replaces the state posted by the previous one.
     */
    public final StateLiveData<Merchant> loadMerchant(int merchantId) {
        // Loading is posted before the request is enqueued, so it is set before any reply can post
        // a result.
        merchants.postLoading();
        merchantsService.getMerchant(merchantId).enqueue(new Callback<ApiResponse<List<Merchant>>>() {
            @Override
            public void onResponse(Call<ApiResponse<List<Merchant>>> call, Response<ApiResponse<List<Merchant>>> response) {
                if (response.isSuccessful()) {
                    // Post response
                    ApiResponse<List<Merchant>> resultResponse = response.body();
                    // A 2xx reply without a body posts nothing, which leaves the loading state
                    // from this call in place.
                    if (resultResponse != null) {
                        List<Merchant> result = resultResponse.getResult();
                        // As in MerchantCallback, a null or empty result is posted as a null
                        // success, and otherwise only the first merchant is kept.
                        merchants.postSuccess(result == null || result.isEmpty() ? null : result.get(0));
                    }
                } else {
                    // Post error
                    String errorBody;
                    try {
                        // An IOException while reading the error body is rethrown unchecked, so no
                        // error is posted and the holder stays in loading.
                        errorBody = response.errorBody() != null ? response.errorBody().string() : null;
                    } catch (IOException e) {
                        throw new RuntimeException(e);
                    }
                    merchants.postError(ApiClient.Companion.getGson()
                            .fromJson(
                                    errorBody,
                                    new TypeToken<Errors>() {
                                    }.getType()
                            ));
                }
            }

            @Override
            public void onFailure(Call<ApiResponse<List<Merchant>>> call, Throwable t) {
                t.printStackTrace();
                merchants.postFailure(t);
            }
        });
        return merchants;
    }
}
