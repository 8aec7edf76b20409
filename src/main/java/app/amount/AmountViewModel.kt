package app.amount

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.navigation.NavController
import java.text.DecimalFormat
import java.text.NumberFormat
import java.util.Currency
import java.util.Locale

/**
 * The keypad's amount in cents, typed digit by digit, shown in euros as es-ES currency
 * (1250 is "12,50 €"). canPay holds once the amount reaches the merchant's minimum purchase.
 */
class AmountViewModel : ViewModel() {
    val amount = MutableLiveData("0")
    val amountText = MutableLiveData(format(0))
    val canPay = MutableLiveData(false)
    val valueText = MutableLiveData<String>()
    var minAmount: Int = 0
    lateinit var navController: NavController

    fun setMinimumPurchase(minimumPurchase: Int) {
        minAmount = minimumPurchase
        valueText.value = "Minimum purchase: " + format(minimumPurchase)
        update(amount.value ?: "0")
    }

    fun addDigit(digit: String) {
        val current = amount.value ?: "0"
        // Seven digits (99.999,99 €) keep the amount inside an Int.
        if (current.length >= 7) return
        update(if (current == "0") digit else current + digit)
    }

    /** The keypad's image button: takes the last digit off. */
    fun deleteLastDigit() {
        update((amount.value ?: "0").dropLast(1).ifEmpty { "0" })
    }

    private fun update(value: String) {
        amount.value = value
        amountText.value = format(value.toInt())
        canPay.value = value != "0" && value.toInt() >= minAmount
    }

    private fun format(cents: Int): String {
        val currencyFormat = NumberFormat.getCurrencyInstance(Locale("es", "ES")) as DecimalFormat
        val symbols = currencyFormat.decimalFormatSymbols
        symbols.currencySymbol = Currency.getInstance("EUR").symbol
        currencyFormat.decimalFormatSymbols = symbols
        return currencyFormat.format(cents / 100.00)
    }
}
