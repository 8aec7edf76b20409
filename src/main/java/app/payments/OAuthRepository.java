/*
 * Holds the OAuth service built from ApiClient and the oauth state holder that OAuthCallback posts
 * each outcome into.
 */
package app.payments;

import com.syrivik.qbonos.core.StateLiveData;
import com.syrivik.qbonos.model.OAuth;

import api.ApiClient;
import api.OAuthService;

public final class OAuthRepository {

    public final OAuthService oauthService;
    public final StateLiveData<OAuth> oauth = new StateLiveData<>();

    public OAuthRepository() {
        oauthService = ApiClient.Companion.create().create(OAuthService.class);
    }
}
