package api

import com.syrivik.qbonos.core.ApiResponse
import com.syrivik.qbonos.model.Merchant
import com.syrivik.qbonos.model.UploadFileRequest
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

interface MerchantsService {

    /** The merchant with its branches and files. */
    @GET("merchants/{merchantId}")
    fun getMerchant(@Path("merchantId") merchantId: Int): Call<ApiResponse<List<Merchant>>>

    /** Attaches an uploaded file to the merchant; answers the merchant with its new file list. */
    @POST("merchants/{merchantId}/files")
    fun uploadFile(@Path("merchantId") merchantId: Int, @Body request: UploadFileRequest): Call<ApiResponse<List<Merchant>>>

    /** Deletes one of the merchant's files; the answer has no body. */
    @DELETE("merchants/{merchantId}/files/{fileId}")
    fun deleteFile(@Path("merchantId") merchantId: Int, @Path("fileId") fileId: Int): Call<Void>
}
