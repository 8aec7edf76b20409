package api

import com.syrivik.qbonos.core.ApiResponse
import com.syrivik.qbonos.model.LoginRequest
import com.syrivik.qbonos.model.OAuth
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

interface OAuthService {

    /** Logs in with e-mail and password; the answer carries the bearer token. */
    @POST("oauth/login")
    fun login(@Body request: LoginRequest): Call<ApiResponse<List<OAuth>>>
}
