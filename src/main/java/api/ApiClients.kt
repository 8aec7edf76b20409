/*
 * Builds the Retrofit client that the app's API services are created from, on an OkHttp stack that
 * adds JSON and bearer-token headers to each request and normalises failed responses.
 * createRetrofit reads the stored OAuth once, passes it to AuthInterceptor, checks that the base
 * URL ends in a slash and delivers callbacks through the main looper. ErrorInterceptor handles
 * every non-2xx response: on 401 or 403 it clears the login flags and restarts MainActivity in a
 * fresh task. It then keeps the body only if it parses as an Errors with entries; otherwise it
 * swaps in a generic E9999 error that keeps the status code.
 */
package api

import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import java.util.concurrent.TimeUnit
import android.content.Context
import android.content.Intent
import android.util.Log
import com.syrivik.qbonos.MainActivity
import com.syrivik.qbonos.app.App
import com.syrivik.qbonos.core.Errors
import com.syrivik.qbonos.model.OAuth
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import preferences.AuthPreferences
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.Retrofit

object ApiClients {

    val retrofitFactory = RetrofitFactory()
    val gsonBuilder = GsonBuilder()

    class RetrofitFactory {

        @Suppress("UNCHECKED_CAST")
        fun createRetrofit(): Retrofit {
            val authPreferences = AuthPreferences(App.instance)
            // The token is read once, when the client is built; if it is null, AuthInterceptor
            // calls loadAuth again on each request.
            val auth = authPreferences.loadAuth()
            val httpBuilder = OkHttpClient.Builder()
            httpBuilder.retryOnConnectionFailure(false)
            // Timeouts
            httpBuilder.connectTimeout(30, TimeUnit.SECONDS)
            httpBuilder.readTimeout(30, TimeUnit.SECONDS)
            // Application interceptors run in the order they are added, so ErrorInterceptor gets
            // the request after the auth headers are set, and it rewrites the response before
            // AuthInterceptor returns it.
            httpBuilder.addInterceptor(AuthInterceptor(authPreferences, auth))
            httpBuilder.addInterceptor(ErrorInterceptor())

            val retrofitBuilder = Retrofit.Builder()
            // The system property overrides the default base URL.
            val baseUrl = System.getProperty("api.base.url", "https://api.vouchers.example/v1/").toHttpUrl()
            val pathSegments = baseUrl.pathSegments
            if ("" != pathSegments[pathSegments.size - 1]) {
                throw IllegalArgumentException("baseUrl must end in /: $baseUrl")
            }
            retrofitBuilder.addConverterFactory(GsonConverterFactory.create(gsonBuilder.create()))
            val client = httpBuilder.build()

            // Answers are handed to the main thread, as Retrofit does on Android: its host here is no
            // Dalvik VM, so without this the callbacks run on OkHttp's threads and a fast answer's
            // postValue replaces the LOADING posted just before it.
            retrofitBuilder.callbackExecutor { android.os.Handler(android.os.Looper.getMainLooper()).post(it) }
            return retrofitBuilder.baseUrl(baseUrl).client(client).build()
        }

        // Each call builds a new Gson from the shared builder.
        fun getGson(): Gson {
            return gsonBuilder.create()
        }


        class AuthInterceptor(val authPreferences: AuthPreferences, val auth: OAuth?) : Interceptor {

            override fun intercept(chain: Interceptor.Chain): Response {
                val original = chain.request()
                val builder = original.newBuilder()
                builder.header("Accept", "application/json")
                builder.header("Connection", "close")

                // The Authorization header is sent only while the logged_in flag is true, so
                // requests made before login or after a 401/403 go without it.
                if (authPreferences.preferences.getBoolean("logged_in", false)) {
                    builder.header("Authorization", "Bearer ${(auth ?: authPreferences.loadAuth())?.access_token}")
                }


                builder.method(original.method, original.body)
                builder.url(original.url)
                val request = builder.build()
                return chain.proceed(request)
            }
        }

        class ErrorInterceptor : Interceptor {

            override fun intercept(chain: Interceptor.Chain): Response {
                val request = chain.request()
                var response = chain.proceed(request)


                if (!response.isSuccessful) {
                    var errors: Errors?
                    try {
                        // After the logout side effects run, the error body is still parsed below,
                        // so the caller also receives the error.
                        if (response.code == 401 || response.code == 403) {
                            val applicationContext = App.instance.applicationContext
                            val preferences = applicationContext.getSharedPreferences("WORKARDS", Context.MODE_PRIVATE)
                            val editor = preferences.edit()
                            editor.putBoolean("logged_in", false)
                            editor.putString("merchant", null)
                            editor.putString("branch", null)
                            editor.apply()
                            val logoutIntent = Intent(applicationContext, MainActivity::class.java)
                            logoutIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                            applicationContext.startActivity(logoutIntent)
                        }
                        // An OkHttp body can be read only once, so the text is kept and placed in
                        // a new body that Retrofit can read again as errorBody.
                        val rawJson = response.body!!.string()
                        val contentType = response.body!!.contentType()
                        val responseBuilder = response.newBuilder()
                        responseBuilder.body(rawJson.toResponseBody(contentType))
                        val rebuiltResponse = responseBuilder.build()

                        // A null parse result or an empty errors list throws, so the catch handles
                        // that case; response is replaced only after this check passes.
                        errors = (retrofitFactory.getGson().fromJson<Errors>(rawJson, ErrorsToken().type))!!.also { check(it.errors.isNotEmpty()) }
                        response = rebuiltResponse
                    } catch (e: Exception) {
                        Log.e("a", "Trying to parse unknown formatted response: ")
                        e.printStackTrace()


                        // By this point the original body may already be consumed, so a serialized
                        // generic Errors replaces it and keeps the same content type.
                        val responseBuilder = response.newBuilder()
                        val errors = Errors()
                        // Generic error for unknown and unparseable responses
                        errors.errors.add(com.syrivik.qbonos.core.Error("E9999", "Unknown error", "Illegal response from API",
                                com.syrivik.qbonos.core.Error.Source("", ""), com.syrivik.qbonos.core.Error.Links("")))
                        responseBuilder.body(retrofitFactory.getGson().toJson(errors).toResponseBody(response.body?.contentType()))
                        responseBuilder.code(response.code)
                        response = responseBuilder.build()
                    }
                }


                return response
            }
        }

        // A named TypeToken subclass gives Gson the Errors type.
        private class ErrorsToken : com.google.gson.reflect.TypeToken<Errors>()
    }
}
