package api

import com.syrivik.qbonos.core.ApiResponse
import com.syrivik.qbonos.core.view.ApiResponseIncluded
import com.syrivik.qbonos.model.Transaction
import com.syrivik.qbonos.model.TransactionTotals
import com.syrivik.qbonos.model.UploadImageRequest
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface TransactionsService {

    /**
     * One page (20 per page, newest first, page counts from 1) of the merchant's transactions.
     * from and to are yyyy-MM-dd days (both inclusive); null or "" means no bound, a null branchId
     * means every branch. included holds the totals of all matching transactions, and links.next
     * is null on the last page.
     */
    @GET("merchants/{merchantId}/transactions")
    fun getTransactions(
        @Path("merchantId") merchantId: Int,
        @Query("from") from: String?,
        @Query("to") to: String?,
        @Query("branchId") branchId: Int?,
        @Query("page") page: Int
    ): Call<ApiResponseIncluded<List<Transaction>, TransactionTotals>>

    @GET("merchants/{merchantId}/transactions/{transactionId}")
    fun getTransaction(@Path("merchantId") merchantId: Int, @Path("transactionId") transactionId: Int): Call<ApiResponse<List<Transaction>>>

    /** Sets an uploaded file as the transaction's ticket image; answers the transaction. */
    @POST("merchants/{merchantId}/transactions/{transactionId}/image")
    fun uploadImage(@Path("merchantId") merchantId: Int, @Path("transactionId") transactionId: Int, @Body request: UploadImageRequest): Call<ApiResponse<List<Transaction>>>

    /** Removes the transaction's ticket image (the detail screen's delete); no body. */
    @DELETE("merchants/{merchantId}/transactions/{transactionId}/image")
    fun deleteImage(@Path("merchantId") merchantId: Int, @Path("transactionId") transactionId: Int): Call<Void>
}
