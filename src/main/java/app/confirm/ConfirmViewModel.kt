package app.confirm

import android.view.View
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.navigation.Navigation
import app.payments.PaymentRepository
import com.syrivik.bono_xunta_cultura.R
import com.syrivik.qbonos.model.PaymentRequest
import java.text.DecimalFormat
import java.text.NumberFormat
import java.util.Currency
import java.util.Locale

/**
 * The charge of a validated payment: repository.cards holds the charge's answer (the card with its
 * new balance) and amount the charged amount in euros (es-ES, 1250 is "12,50 €").
 */
class ConfirmViewModel : ViewModel() {
    @JvmField val repository = PaymentRepository()
    @JvmField val amount = MutableLiveData<String>()
    var merchantId = 0
    private var request: PaymentRequest? = null

    var paymentRequest: PaymentRequest
        get() = request!!
        set(value) {
            request = value
            val currencyFormat = NumberFormat.getCurrencyInstance(Locale("es", "ES")) as DecimalFormat
            val symbols = currencyFormat.decimalFormatSymbols
            symbols.currencySymbol = Currency.getInstance("EUR").symbol
            currencyFormat.decimalFormatSymbols = symbols
            amount.value = currencyFormat.format(value.amount / 100.00)
        }

    /** The result screen's buttons: done, back to the amount keypad. */
    fun onActionClick(view: View) {
        Navigation.findNavController(view).popBackStack(R.id.nav_main, false)
    }
}
