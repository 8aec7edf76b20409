package adapters

import android.text.InputType
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.google.gson.internal.bind.util.ISO8601Utils
import com.syrivik.bono_xunta_cultura.R
import com.syrivik.qbonos.model.Type
import java.text.DecimalFormat
import java.text.NumberFormat
import java.text.ParsePosition
import java.text.SimpleDateFormat
import java.util.Currency
import java.util.Locale

/**
 * The app's binding adapters, called by the binding classes (statically from Java).
 */
object BindingAdapters {

    @JvmStatic
    fun setVisible(view: View, visible: Boolean) {
        view.visibility = if (visible) View.VISIBLE else View.GONE
    }

    @JvmStatic
    fun bindVisible(view: View, visible: Boolean) = setVisible(view, visible)

    @JvmStatic
    fun setEnabled(view: View, enabled: Boolean) {
        view.isEnabled = enabled
    }

    @JvmStatic
    fun bindSelected(view: ImageView, selected: Boolean) {
        view.isSelected = selected
    }

    /** Shows an ISO 8601 server date as "dd/MM/yyyy HH:mm" in local time; anything else as it is. */
    @JvmStatic
    fun setDate(view: TextView, date: String?) {
        view.text = try {
            date?.let { SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.getDefault()).format(ISO8601Utils.parse(it, ParsePosition(0))) }
        } catch (e: Exception) {
            date
        }
    }

    /** Shows an amount in cents as es-ES euros: 1250 becomes "12,50 €". */
    @JvmStatic
    fun setAmount(view: TextView, cents: Int) {
        val format = NumberFormat.getCurrencyInstance(Locale("es", "ES")) as DecimalFormat
        val symbols = format.decimalFormatSymbols
        symbols.currencySymbol = Currency.getInstance("EUR").symbol
        format.decimalFormatSymbols = symbols
        view.text = format.format(cents / 100.00)
    }

    /** A card's balance in cents, shown like setAmount. */
    @JvmStatic
    fun setBalance(view: TextView, cents: Int) = setAmount(view, cents)

    /** Shows the string resource errorRes as the field's error; null or 0 clears it. */
    @JvmStatic
    fun setError(view: TextInputLayout, errorRes: Int?) {
        view.error = if (errorRes == null || errorRes == 0) null else view.context.getString(errorRes)
    }

    /** A card's type as its label. */
    @JvmStatic
    fun setType(view: TextView, type: Type?) {
        view.text = when (type) {
            Type.CULTURE -> view.context.getString(R.string.type_culture)
            Type.COMMERCE -> view.context.getString(R.string.type_commerce)
            Type.HOSPITALITY -> view.context.getString(R.string.type_hospitality)
            null -> ""
        }
    }

    /** A merchant's type as its label. */
    @JvmStatic
    fun setMerchantType(view: TextView, type: Type?) = setType(view, type)

    /** Makes a text field a picker: it takes clicks but no focus or typing. */
    @JvmStatic
    fun setupEditText(view: TextInputEditText) {
        view.isFocusable = false
        view.isFocusableInTouchMode = false
        view.isClickable = true
        view.isCursorVisible = false
        view.inputType = InputType.TYPE_NULL
    }
}
