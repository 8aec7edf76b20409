package api

import com.google.gson.Gson
import retrofit2.Retrofit

/**
 * The Java callers' view of ApiClients: ApiClient.Companion.create() and getGson().
 */
class ApiClient {

    companion object {
        fun create(): Retrofit = ApiClients.retrofitFactory.createRetrofit()

        fun getGson(): Gson = ApiClients.retrofitFactory.getGson()
    }
}
