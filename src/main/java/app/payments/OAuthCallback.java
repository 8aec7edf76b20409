/*
 * Reports the outcome of an OAuth request to the oauth holder of an OAuthRepository. A 2xx reply
 * with a body posts the first element of the result list as success. An error reply has its body
 * parsed as Errors and posted as error. A transport failure prints its stack trace and is posted
 * as failure.
 */
package app.payments;

import typeutil.TypeToken;

import com.syrivik.qbonos.core.ApiResponse;
import com.syrivik.qbonos.core.Errors;
import com.syrivik.qbonos.model.OAuth;

import api.ApiClient;

import java.io.IOException;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class OAuthCallback implements Callback<ApiResponse<List<OAuth>>> {

    public final OAuthRepository repository;

    public OAuthCallback(OAuthRepository repository) {
        this.repository = repository;
    }

    @Override
    public final void onResponse(Call<ApiResponse<List<OAuth>>> call, Response<ApiResponse<List<OAuth>>> response) {
        if (response.isSuccessful()) {
            // Post response
            ApiResponse<List<OAuth>> resultResponse = response.body();
            // A 2xx reply with no body posts nothing, so the holder keeps its previous state.
            if (resultResponse != null) {
                repository.oauth.postSuccess(resultResponse.getResult().get(0));
            }
        } else {
            // Post error
            String errorBody;
            try {
                // The error text is read once; an IOException while reading it is rethrown
                // unchecked, and no error is posted.
                errorBody = response.errorBody() != null ? response.errorBody().string() : null;
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
            repository.oauth.postError(ApiClient.Companion.getGson()
                    .fromJson(
                            errorBody,
                            new TypeToken<Errors>() {
                            }.getType()
                    ));
        }
    }

    @Override
    public final void onFailure(Call<ApiResponse<List<OAuth>>> call, Throwable t) {
        // Post error
        t.printStackTrace();
        repository.oauth.postFailure(t);
    }
}
