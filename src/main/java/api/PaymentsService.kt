package api

import com.syrivik.qbonos.core.ApiResponse
import com.syrivik.qbonos.model.Card
import com.syrivik.qbonos.model.PaymentRequest
import com.syrivik.qbonos.model.PaymentValidation
import com.syrivik.qbonos.model.PaymentValidationRequest
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path

interface PaymentsService {

    /** Checks a voucher (QR code) for an amount without charging it. */
    @POST("merchants/{merchantId}/payments/validation")
    fun validatePayment(@Path("merchantId") merchantId: Int, @Body request: PaymentValidationRequest): Call<ApiResponse<List<PaymentValidation>>>

    /** Charges the voucher; the answer is the card with its new balance. */
    @POST("merchants/{merchantId}/payments")
    fun cardChargeRequest(@Path("merchantId") merchantId: Int, @Body request: PaymentRequest): Call<ApiResponse<List<Card>>>
}
