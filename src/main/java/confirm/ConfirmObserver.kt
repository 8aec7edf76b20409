package confirm

import android.widget.TextView
import androidx.lifecycle.Observer
import com.syrivik.bono_xunta_cultura.R
import com.syrivik.qbonos.core.StateData
import com.syrivik.qbonos.model.Card
import com.syrivik.qbonos.ui.confirm_payment.ConfirmPaymentFragment

/**
 * Observer shared by several screens; kind selects which one it acts for. Kind 0: the card charge
 * of ConfirmPaymentFragment, whose layouts the binding switches by state; on ERRORS the mapped
 * message goes into the errors layout.
 */
class ConfirmObserver(private val owner: Any, private val kind: Int) : Observer<StateData<Card>> {
    override fun onChanged(value: StateData<Card>) {
        when (kind) {
            0 -> {
                val fragment = owner as ConfirmPaymentFragment
                if (value.status == StateData.DataStatus.ERRORS) {
                    val message = fragment.getErrorMessage(value.errors?.errors?.firstOrNull())
                    fragment.getBinding().errorsLayout.findViewById<TextView>(R.id.textView14)!!.text = message
                }
            }
        }
    }
}
