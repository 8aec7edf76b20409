package api

import cb.c0_2
import cb.d0_2
import cb.r_2
import cb.s_2
import cb.v_2
import cb.x_2
import android.content.Intent
import android.util.Log
import com.syrivik.qbonos.MainActivity
import com.syrivik.qbonos.app.App
import com.syrivik.qbonos.core.Errors
import com.syrivik.qbonos.model.OAuth
import i8.i_2
import i8.j_2
import session.AuthPreferences
import qb.h_2
import qb.z_2
import java.util.Arrays
import java.util.Collections

object ApiClients {

    /**
     * One factory and one JSON parser are shared by every caller, so every service and error parse
     * uses the same JSON setup.
     */
    val retrofitFactory = RetrofitFactory()
    val gson = j_2()

    class RetrofitFactory {

        @Suppress("UNCHECKED_CAST")
        fun createRetrofit(): z_2 {
            val authPreferences = AuthPreferences(App.instance)
            // The auth token is read once, when the client is built. Later token changes are not
            // seen by this client, but the logged_in flag is checked on every request.
            val auth = authPreferences.loadAuth()
            val httpBuilder = v_2.a_2()
            httpBuilder.f = false
            // Timeouts
            httpBuilder.r = db.c_2.b()
            httpBuilder.s = db.c_2.b()
            // AuthInterceptor is registered before ErrorInterceptor, which rewrites failed
            // responses.
            httpBuilder.c.add(AuthInterceptor(authPreferences, auth))
            httpBuilder.c.add(ErrorInterceptor())

            val platform = qb.v_2.c
            val converterFactories = ArrayList<Any>()
            val callAdapterFactories = ArrayList<qb.c_2.a_2>()
            val urlBuilder = r_2.a_2()
            urlBuilder.d(null, "https://api.vouchers.example/v1/")
            val baseUrl = urlBuilder.a()
            val pathSegments = baseUrl.g
            // The last path segment is empty only when the URL ends in "/", so ".../v1/" passes
            // and ".../v1" throws.
            if ("" != pathSegments[pathSegments.size - 1]) {
                throw IllegalArgumentException("baseUrl must end in /: $baseUrl")
            }
            converterFactories.add(rb.a_2(gson.a()))
            val client = v_2(httpBuilder)

            // Default call adapters go after the configured ones
            val executor = platform.a()
            val allCallAdapterFactories = ArrayList<qb.c_2.a_2>(callAdapterFactories)
            val defaultCallAdapterFactory = h_2(executor)
            allCallAdapterFactories.addAll(
                if (platform.a) Arrays.asList<qb.c_2.a_2>(qb.e_2.a, defaultCallAdapterFactory)
                else Collections.singletonList<qb.c_2.a_2>(defaultCallAdapterFactory))

            // Built-in converters first, then the JSON converter, then the optional one
            val allConverterFactories = ArrayList<Any>(converterFactories.size + 1 + (if (platform.a) 1 else 0))
            allConverterFactories.add(qb.a_2())
            allConverterFactories.addAll(converterFactories)
            allConverterFactories.addAll(
                if (platform.a) Collections.singletonList<Any>(qb.r_2.a) else Collections.emptyList<Any>())

            return z_2(client, baseUrl, Collections.unmodifiableList(allConverterFactories) as List<Nothing>,
                    Collections.unmodifiableList(allCallAdapterFactories))
        }

        fun getGson(): i_2 {
            return gson.a()
        }


        class AuthInterceptor(val authPreferences: AuthPreferences, val auth: OAuth) : s_2 {

            override fun a(chain: s_2.a_2): c0_2 {
                val realChain = chain as hb.f_2
                val original = realChain.f
                val builder = x_2.a_2(original)
                builder.b("Accept", "application/json")
                builder.b("Connection", "close")

                // The bearer header is only sent while logged_in is true, so a logged-out client
                // sends no token even though auth was loaded.
                if (authPreferences.preferences.getBoolean("logged_in", false)) {
                    builder.b("Authorization", "Bearer ${auth.access_token}")
                }


                builder.c(original.c, original.e)
                builder.e(original.b)
                val request = builder.a()
                return realChain.b(request)
            }
        }

        class ErrorInterceptor : s_2 {

            override fun a(chain: s_2.a_2): c0_2 {
                val realChain = chain as hb.f_2
                val request = realChain.f
                var response = realChain.b(request)


                // Only unsuccessful responses are rewritten. Successful ones pass through
                // untouched.
                if (!response.e()) {
                    var errors: Errors?
                    try {
                        // A 401 or 403 clears the stored login, merchant and branch and restarts
                        // MainActivity in a fresh task. The error body is still parsed afterwards.
                        if (response.t == 401 || response.t == 403) {
                            val applicationContext = App.instance.applicationContext
                            val preferences = applicationContext.getSharedPreferences("WORKARDS", 0)
                            val editor = preferences.edit()
                            editor.apply()
                            val logoutIntent = Intent(applicationContext, MainActivity::class.java)
                            logoutIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                            applicationContext.startActivity(logoutIntent)
                            editor.putBoolean("logged_in", false)
                            editor.apply()
                            editor.putBoolean("logged_in", false)
                            editor.putString("merchant", null)
                            editor.putString("branch", null)
                            editor.apply()
                        }
                        val rawJson = response.w!!.m()
                        val contentType = response.w!!.e()
                        // The body text has already been read, so the response is rebuilt with a
                        // new body from that same text for downstream readers.
                        val responseBuilder = c0_2.a_2(response)
                        responseBuilder.g = d0_2.r.a(rawJson, contentType)
                        val rebuiltResponse = responseBuilder.a()

                        errors = retrofitFactory.getGson().b<Any?>(rawJson, ErrorsToken().b) as Errors
                        response = rebuiltResponse
                    } catch (e: Exception) {
                        Log.e("a", "Trying to parse unknown formatted response: ")
                        e.printStackTrace()


                        // If the body is missing or is not Errors JSON, it is replaced with a
                        // generic E9999 Errors body. The status code is kept, so callers still see
                        // a failure with parseable errors.
                        val responseBuilder = c0_2.a_2(response)
                        val errors = Errors()
                        // Generic error for unknown and unparseable responses
                        errors.errors.add(com.syrivik.qbonos.core.Error("E9999", "Unknown error", "Illegal response from API",
                                com.syrivik.qbonos.core.Error.Source("", ""), com.syrivik.qbonos.core.Error.Links("")))
                        responseBuilder.g = d0_2.r.a(retrofitFactory.getGson().f(errors), response.w?.e())
                        responseBuilder.c = response.t
                        response = responseBuilder.a()
                    }
                }


                return response
            }
        }

        // The subclass keeps the Errors type so the parser can deserialize it.
        private class ErrorsToken : p8.a_2<Errors>()
    }
}
