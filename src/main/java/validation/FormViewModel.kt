package validation

import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.navigation.Navigation
import app.payments.PaymentRepository
import app.payments.PaymentValidationCallback
import com.syrivik.bono_xunta_cultura.R
import com.syrivik.qbonos.core.StateData
import com.syrivik.qbonos.model.PaymentValidation
import com.syrivik.qbonos.model.PaymentValidationRequest

/**
 * The validation form: the scanned code is validated by the server for the amount as soon as it
 * is set; label is the payment's description, required (labelError) when given empty.
 */
class FormViewModel : ViewModel() {
    @JvmField val label = MutableLiveData("")
    @JvmField val labelError = MutableLiveData<Int>()
    @JvmField val scannedCode = MutableLiveData<String>()
    @JvmField val validator = PaymentRepository()
    @JvmField var qrCode = ""
    /** The stored branch; the payment request carries it. */
    @JvmField var branchId: Int? = null
    var merchantId = 0
    var amount = "0"
    var onClose: () -> Unit = {}

    /** The scanned code: shown on the form and validated at once for merchantId and amount. */
    var result: String
        get() = qrCode
        set(value) {
            qrCode = value
            scannedCode.value = value
            validator.paymentValidation.postLoading()
            validator.paymentsService.validatePayment(merchantId, PaymentValidationRequest(amount.toInt(), value))
                .enqueue(PaymentValidationCallback(validator))
        }

    fun resultLiveData(): LiveData<StateData<PaymentValidation>> = validator.paymentValidation

    /** Back to the amount keypad. */
    fun onBackClicked(view: View) {
        Navigation.findNavController(view).popBackStack(R.id.nav_main, false)
    }

    fun onCloseClicked() {
        onClose()
    }
}
