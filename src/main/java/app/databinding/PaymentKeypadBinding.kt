/*
 * Binds a payment amount keypad layout to a MainViewModel and an AmountViewModel through androidx
 * data binding. Views are located once through mapBindings and handed to DetailBinding. Observed
 * sources set bits in dirtyFlags, and executeBindings takes a snapshot of those bits to decide
 * which views to refresh. Merchant status from mainModel drives labelText visibility. The
 * AmountViewModel's canPay, amountText, valueText and minAmount drive actionButton, titleText and
 * valueText. Every keypad button shares one ClickHandler.Listener, onClick, which tells buttons
 * apart by the numeric id given to each ClickHandler in init and forwards the action to
 * detailModel.
 */
package app.databinding

import android.os.Bundle
import android.util.SparseIntArray
import android.view.View
import android.widget.Button
import android.widget.ImageButton
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding

import com.syrivik.bono_xunta_cultura.R
import com.syrivik.qbonos.core.StateData
import com.syrivik.qbonos.model.Merchant

import java.text.DecimalFormat
import java.text.NumberFormat
import java.util.Currency
import java.util.Locale

import navigation.SafeNavigation
import adapters.BindingAdapters
import callback.ClickHandler
import androidx.databinding.adapters.TextViewBindingAdapter as TextBindingAdapter
import main.MainViewModel
import app.amount.AmountViewModel

/**
 * Array slots 1 to 16 are the views exposed through DetailBinding's constructor, slot 0 is the
 * root layout, and slots 17 to 21 are only type-checked in init. Each cast throws
 * ClassCastException if the layout puts a different view type in that slot.
 */
class PaymentKeypadBinding private constructor(
    bindingComponent: DataBindingComponent?,
    view: View,
    bindings: Array<Any?>
) : DetailBinding(
    bindingComponent,
    view,
    bindings[1] as TextView,
    bindings[13] as ImageButton,
    bindings[14] as Button,
    bindings[15] as TextView,
    bindings[16] as TextView,
    bindings[12] as Button,
    bindings[11] as Button,
    bindings[2] as Button,
    bindings[3] as Button,
    bindings[4] as Button,
    bindings[5] as Button,
    bindings[6] as Button,
    bindings[7] as Button,
    bindings[8] as Button,
    bindings[9] as Button,
    bindings[10] as Button
), ClickHandler.Listener {
    /**
     * Bit set of pending work: 0x1 to 0x8 mark the four observed LiveData sources (local field ids
     * 0 to 3), 0x10 a new mainModel, 0x40 a new detailModel and 0x80 a full rebind. 0x100 and
     * 0x200 are only ever added to the local copy in executeBindings. Reads and writes happen
     * under this object's monitor.
     */
    var dirtyFlags: Long = -1
    /**
     * Each listener wraps a fixed id that onClick receives as sourceId: the digit listeners use
     * their own digit, clearListener 10, zeroListener 11, deleteListener 12 and scanListener 13.
     */
    val digit9Listener: ClickHandler
    val digit5Listener: ClickHandler
    val scanListener: ClickHandler
    val deleteListener: ClickHandler
    val digit6Listener: ClickHandler
    val digit2Listener: ClickHandler
    val digit1Listener: ClickHandler
    val digit7Listener: ClickHandler
    val digit3Listener: ClickHandler
    val clearListener: ClickHandler
    val digit8Listener: ClickHandler
    val digit4Listener: ClickHandler
    val zeroListener: ClickHandler

    /**
     * Public entry point: mapBindings fills a 22-slot view array, using viewIdToIndex to place the
     * views listed there.
     */
    constructor(bindingComponent: DataBindingComponent?, view: View) : this(
        bindingComponent,
        view,
        ViewDataBinding.mapBindings(bindingComponent, view, 22, null, viewIdToIndex)
    )

    init {
        // Views that are mapped for the layout but not bound here
        bindings[18] as ConstraintLayout
        bindings[17] as ConstraintLayout
        bindings[19] as ConstraintLayout
        bindings[20] as ConstraintLayout
        bindings[21] as TextView
        // Tags are cleared once the views are held in fields, because data binding uses the layout
        // tags only to find views while mapping.
        this.titleText.tag = null
        this.deleteButton.tag = null
        (bindings[0] as ConstraintLayout).tag = null
        this.actionButton.tag = null
        this.labelText.tag = null
        this.valueText.tag = null
        this.zeroButton.tag = null
        this.clearButton.tag = null
        this.digit1Button.tag = null
        this.digit2Button.tag = null
        this.digit3Button.tag = null
        this.digit4Button.tag = null
        this.digit5Button.tag = null
        this.digit6Button.tag = null
        this.digit7Button.tag = null
        this.digit8Button.tag = null
        this.digit9Button.tag = null
        // Registering the binding on the root view lets DataBindingUtil.getBinding return this
        // instance for that view.
        view.setTag(R.id.dataBinding, this)
        digit9Listener = ClickHandler(this, 9)
        digit5Listener = ClickHandler(this, 5)
        scanListener = ClickHandler(this, 13)
        deleteListener = ClickHandler(this, 12)
        digit6Listener = ClickHandler(this, 6)
        digit2Listener = ClickHandler(this, 2)
        digit1Listener = ClickHandler(this, 1)
        digit7Listener = ClickHandler(this, 7)
        digit3Listener = ClickHandler(this, 3)
        clearListener = ClickHandler(this, 10)
        digit8Listener = ClickHandler(this, 8)
        digit4Listener = ClickHandler(this, 4)
        zeroListener = ClickHandler(this, 11)
        // 0x80 makes the first executeBindings run every branch, so it attaches the click
        // listeners and reads both models even while they are still null.
        synchronized(this) {
            dirtyFlags = 0x80
        }
        requestRebind()
    }

    /**
     * True while any bit is pending, including 0x80 before the first pass.
     */
    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            return dirtyFlags != 0L
        }
    }

    /**
     * Called when a LiveData registered through updateLiveDataRegistration changes; localFieldId
     * is the slot used there (0 merchants, 1 canPay, 2 amountText, 3 valueText). Only fieldId 0
     * marks the matching bit and returns true. Any other field id or slot leaves dirtyFlags
     * unchanged and returns false.
     */
    override fun onFieldChange(localFieldId: Int, observable: Any?, fieldId: Int): Boolean {
        when (localFieldId) {
            0 -> {
                if (fieldId != 0) { return false }
                synchronized(this) { this.dirtyFlags = this.dirtyFlags or 0x1 }

                return true
            }
            1 -> {
                if (fieldId != 0) { return false }
                synchronized(this) { this.dirtyFlags = this.dirtyFlags or 0x2 }

                return true
            }
            2 -> {
                if (fieldId != 0) { return false }
                synchronized(this) { this.dirtyFlags = this.dirtyFlags or 0x4 }

                return true
            }
            3 -> {
                if (fieldId != 0) { return false }
                synchronized(this) { this.dirtyFlags = this.dirtyFlags or 0x8 }

                return true
            }
            else -> return false
        }
    }

    /**
     * Storing a new model sets 0x10 so the next pass re-registers slot 0 on its merchants LiveData
     * and recomputes the label. requestRebind schedules that pass rather than running it now.
     */
    override fun setMainModel(mainViewModel: MainViewModel?) {
        mainModel = mainViewModel
        synchronized(this) { this.dirtyFlags = this.dirtyFlags or 0x10 }

        notifyPropertyChanged(2)
        requestRebind()
    }

    /**
     * 0x40 is part of every amount mask (0xc0, 0xc2, 0xc4, 0xc8), so a new detail model refreshes
     * all amount-driven views and re-registers slots 1 to 3.
     */
    override fun setDetailModel(amountViewModel: AmountViewModel?) {
        this.detailModel = amountViewModel
        synchronized(this) { this.dirtyFlags = this.dirtyFlags or 0x40 }

        notifyPropertyChanged(3)
        requestRebind()
    }

    override fun executeBindings() {
        // Take and clear the pending bits under the lock. Changes that arrive while views are
        // being updated set fresh bits and lead to another pass instead of being lost.
        var flags = synchronized(this) {
            val pending = this.dirtyFlags
            this.dirtyFlags = 0L
            pending
        }

        val mainViewModel = mainModel
        val amountViewModel = detailModel

        var isSuccess = false
        var showLabel = false

        // 0x91 covers a full rebind, a new mainModel or a merchants change. With a null model,
        // null is registered for slot 0 and showLabel stays false.
        if (flags and 0x91L != 0L) {
            val statusLiveData = mainViewModel?.merchantRepository?.merchants
            updateLiveDataRegistration(0, statusLiveData)

            val stateData = statusLiveData?.value

            isSuccess = stateData?.status == StateData.DataStatus.SUCCESS

            // Branch flags go on the local copy only: 0x200 for SUCCESS, 0x100 otherwise. Example:
            // SUCCESS with a merchant whose canReceivePayment is false gives showLabel true, and
            // so does SUCCESS with null data. Any other status keeps the label hidden.
            if (isSuccess) { flags = flags or 0x200L } else { flags = flags or 0x100L }

            if (flags and 0x200L != 0L) {
                val merchant = stateData?.data as Merchant?
                val canReceivePayment = merchant?.canReceivePayment ?: false

                showLabel = !canReceivePayment
            }
        }

        var canPay = false
        var showValue = false
        var amountTextValue: String? = null
        var valueTextValue: String? = null

        // 0xce is the union of the amount masks below, so the AmountViewModel is read only when
        // one of its sources or the whole binding is dirty.
        if (flags and 0xceL != 0L) {

            if (flags and 0xc2L != 0L) {
                val canPayLiveData = amountViewModel?.canPay
                updateLiveDataRegistration(1, canPayLiveData)

                // safeUnbox turns a null Boolean into false, so actionButton stays disabled until
                // canPay holds true.
                canPay = ViewDataBinding.safeUnbox(canPayLiveData?.value)
            }

            // Recomputed only on a full rebind or a new detail model, because minAmount is a plain
            // property and is not observed. Example: minAmount 150 shows valueText, while 100 or a
            // null model hides it.
            showValue = flags and 0xc0L != 0L && (amountViewModel?.minAmount ?: 0) > 100

            if (flags and 0xc4L != 0L) {
                val amountLiveData = amountViewModel?.amountText
                updateLiveDataRegistration(2, amountLiveData)

                amountTextValue = amountLiveData?.value
            }

            if (flags and 0xc8L != 0L) {
                val valueLiveData = amountViewModel?.valueText
                updateLiveDataRegistration(3, valueLiveData)

                valueTextValue = valueLiveData?.value
            }
        }

        if (flags and 0xc4L != 0L) { TextBindingAdapter.setText(this.titleText, amountTextValue) }
        // 0x80 is only set in init, so listeners are attached once. Mapping: deleteButton deletes (12),
        // actionButton scans (13), zeroButton adds "0" (11), clearButton clears (10),
        // digit1Button adds "1", digit2Button to digit9Button add "2" to "9".
        if (flags and 0x80L != 0L) { this.deleteButton.setOnClickListener(this.deleteListener); this.actionButton.setOnClickListener(this.scanListener); this.zeroButton.setOnClickListener(this.zeroListener); this.clearButton.setOnClickListener(this.clearListener); this.digit1Button.setOnClickListener(this.digit1Listener); this.digit2Button.setOnClickListener(this.digit2Listener); this.digit3Button.setOnClickListener(this.digit3Listener); this.digit4Button.setOnClickListener(this.digit4Listener); this.digit5Button.setOnClickListener(this.digit5Listener); this.digit6Button.setOnClickListener(this.digit6Listener); this.digit7Button.setOnClickListener(this.digit7Listener); this.digit8Button.setOnClickListener(this.digit8Listener); this.digit9Button.setOnClickListener(this.digit9Listener) }
        // Only actionButton depends on canPay, so scanning is enabled exactly when canPay is true.
        if (flags and 0xc2L != 0L) { this.actionButton.isEnabled = canPay }
        if (flags and 0x91L != 0L) { BindingAdapters.setVisible(this.labelText, showLabel) }
        if (flags and 0xc0L != 0L) { BindingAdapters.setVisible(this.valueText, showValue) }
        // valueText takes its text and its visibility from separate masks: the text follows slot 3
        // and the visibility follows minAmount.
        if (flags and 0xc8L != 0L) { TextBindingAdapter.setText(this.valueText, valueTextValue) }
    }

    /**
     * Ids come from the ClickHandlers built in init: 1 to 9 and 11 add a digit, 10 clears, 12
     * deletes the last digit, 13 opens the scanner. With no detailModel every click does nothing.
     */
    override fun onClick(sourceId: Int, view: View) {
        // Stays false unless a reset branch below finds a non-zero amount. Both resets write "0"
        // first, so in practice they publish false.
        var canPay = false

        val viewModel = this.detailModel

        if (sourceId != 13) {
            if (sourceId != 12) {
                when (sourceId) {
                    1 -> {

                        if (viewModel != null) {
                            viewModel.addDigit("1")
                        }
                    }
                    2 -> {
                        if (viewModel != null) {
                            viewModel.addDigit("2")
                        }
                    }
                    3 -> {
                        if (viewModel != null) {
                            viewModel.addDigit("3")
                        }
                    }
                    4 -> {
                        if (viewModel != null) {
                            viewModel.addDigit("4")
                        }
                    }
                    5 -> {
                        if (viewModel != null) {
                            viewModel.addDigit("5")
                        }
                    }
                    6 -> {
                        if (viewModel != null) {
                            viewModel.addDigit("6")
                        }
                    }
                    7 -> {
                        if (viewModel != null) {
                            viewModel.addDigit("7")
                        }
                    }
                    8 -> {
                        if (viewModel != null) {
                            viewModel.addDigit("8")
                        }
                    }
                    9 -> {
                        if (viewModel != null) {
                            viewModel.addDigit("9")
                        }
                    }
                    10 -> {
                        if (viewModel != null) {
                            // Amount is held as a string that the display divides by 100.00, so
                            // "1250" would show as 12.50 euros; here it becomes 0 / 100.00 = 0.0.
                            viewModel.amount.value = "0"

                            val amount = viewModel.amount.value!!.toInt()
                            // Spanish-locale currency format whose currency symbol is replaced by
                            // the EUR symbol before formatting amountText.
                            val currencyFormat = NumberFormat.getCurrencyInstance(Locale("es", "ES"))
                            val symbol = Currency.getInstance("EUR").symbol
                            val decimalFormat = currencyFormat as DecimalFormat
                            val decimalFormatSymbols = decimalFormat.decimalFormatSymbols
                            decimalFormatSymbols.currencySymbol = symbol
                            decimalFormat.decimalFormatSymbols = decimalFormatSymbols
                            viewModel.amountText.value = currencyFormat.format(amount / 100.00)

                            // Same minimum rule as elsewhere: the amount must be non-zero and at
                            // least minAmount. Example: minAmount 500 and amount "450" gives
                            // false. Right after the reset above, the amount is "0", so this is
                            // false.
                            if ((viewModel.amount.value != "0") && (viewModel.amount.value!!.toInt() >= viewModel.minAmount)) {
                                canPay = true
                               }

                            viewModel.canPay.value = canPay

                        }
                    }
                    11 -> {
                        if (viewModel != null) {
                            viewModel.addDigit("0")
                        }
                    }
                }
            } else {
                if (viewModel != null) {
                    viewModel.deleteLastDigit()
                }
            }
        } else {
            if (viewModel != null) {
                val bundle = Bundle()
                // The bundle captures the raw amount string before the reset below, so the scanner
                // destination receives the entered amount under "AMOUNT".
                bundle.putString("AMOUNT", viewModel.amount.value)
                SafeNavigation.navigate(viewModel.navController, R.id.action_nav_main_to_nav_scanner, bundle)
                // Clears the keypad after navigating, with the same reset and formatting as id 10,
                // so the amount, its text and canPay all return to zero and false.
                viewModel.amount.value = "0"

                val amount = viewModel.amount.value!!.toInt()
                val currencyFormat = NumberFormat.getCurrencyInstance(Locale("es", "ES"))
                val symbol = Currency.getInstance("EUR").symbol
                val decimalFormat = currencyFormat as DecimalFormat
                val decimalFormatSymbols = decimalFormat.decimalFormatSymbols
                decimalFormatSymbols.currencySymbol = symbol
                decimalFormat.decimalFormatSymbols = decimalFormatSymbols
                viewModel.amountText.value = currencyFormat.format(amount / 100.00)

                if (viewModel.amount.value != "0" && viewModel.amount.value!!.toInt() >= viewModel.minAmount) { canPay = true }

                viewModel.canPay.value = canPay
            }
        }
    }
    /**
     * Lists only the views that are found by id. Their slots 17 to 21 match the casts in init.
     */
    companion object {
        @JvmField
        val viewIdToIndex: SparseIntArray = SparseIntArray()
        init {
            viewIdToIndex.put(
                R.id.constraintLayout2,
                17
            )
            viewIdToIndex.put(
                R.id.constrain_amount,
                18
            )
            viewIdToIndex.put(
                R.id.constraintLayout5,
                19
            )
            viewIdToIndex.put(
                R.id.numpad_layout,
                20
            )
            viewIdToIndex.put(
                R.id.textView19,
                21
            )
        }
    }

    /**
     * Replacing all bits with 0x80 still makes the next pass run every branch, including attaching
     * the click listeners again and re-registering all four LiveData slots.
     */
    override fun invalidateAll() {
        synchronized(this) { dirtyFlags = 0x80 }
        requestRebind()
    }

    /**
     * Returns false for every variable id, so models must be supplied through setMainModel and
     * setDetailModel.
     */
    override fun setVariable(variableId: Int, variable: Any?): Boolean = false
}
