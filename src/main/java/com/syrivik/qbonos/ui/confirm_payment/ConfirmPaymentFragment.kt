/*
 * Shows the outcome of charging a card for a payment request. Once its view exists, it reads the
 * merchant id from stored OAuth JSON and the payment request from the fragment arguments, and puts
 * both on a ConfirmViewModel. It then starts an asynchronous card charge whose callback writes
 * into the repository's cards data. A ConfirmObserver tied to the view lifecycle reacts to that
 * data, and getErrorMessage turns service error codes into user-facing text.
 */
package com.syrivik.qbonos.ui.confirm_payment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.google.gson.Gson
import com.syrivik.bono_xunta_cultura.R
import com.syrivik.qbonos.core.Error
import com.syrivik.qbonos.model.OAuth
import com.syrivik.qbonos.model.PaymentRequest
import confirm.ConfirmObserver
import app.confirm.ConfirmViewModel
import app.databinding.ResultBinding
import app.payments.CardCallback

class ConfirmPaymentFragment : Fragment() {

    /**
     * Set in onCreateView; reading it through getBinding before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: ResultBinding
    private lateinit var viewModel: ConfirmViewModel
    fun getBinding() = binding

    /**
     * Maps a service error code to a string resource. A null error or an unknown code gets the
     * generic message, so getErrorMessage(null) yields something_went_wrong, while E0004 and E0007
     * both give invalid_qr_code.
     */
    fun getErrorMessage(error: Error?) = when (error?.code) {
        "E0004" -> getString(R.string.invalid_qr_code)
        "E0007" -> getString(R.string.invalid_qr_code)
        "E0014" -> getString(R.string.inactive_card)
        "E0015" -> getString(R.string.expired_card)
        "E0016" -> getString(R.string.card_doesnt_apply)
        "E0017" -> getString(R.string.card_not_enough_funds)
        "E0018" -> getString(R.string.this_sale_doesnt_meet_min_amount)
        "E0019" -> getString(R.string.this_merchant_cannot_process_more_bonus)
        "E0021" -> getString(R.string.whole_budget_has_been_consumed)
        else -> getString(R.string.something_went_wrong)
    } ?: getString(R.string.something_went_wrong)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.confirm_payment_fragment, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Scoped to this fragment, so the view model outlives configuration changes while the
        // fragment lives.
        viewModel = ViewModelProvider(this)[ConfirmViewModel::class.java]
        binding.apply {
            setViewModel(this@ConfirmPaymentFragment.viewModel)
            lifecycleOwner = viewLifecycleOwner
        }
        val prefs = requireContext().getSharedPreferences("WORKARDS", Context.MODE_PRIVATE)
        prefs.edit().apply()
        // A missing oauth entry is parsed as an empty JSON object instead of a null string.
        viewModel.merchantId = (Gson().fromJson(
            prefs.getString("oauth", "{}") ?: "",
            OAuth::class.java
        ) as OAuth).merchantId
        viewModel.paymentRequest = Gson().fromJson(
            requireArguments().getString("PAYMENT_REQUEST"),
            PaymentRequest::class.java
        ) as PaymentRequest
        val repository = viewModel.repository
        val merchantId = viewModel.merchantId
        val paymentRequest = viewModel.paymentRequest
        // Marks the cards data as loading before the charge request is sent.
        repository.cards.postLoading()
        repository.paymentsService.cardChargeRequest(merchantId, paymentRequest).enqueue(CardCallback(repository))
        // Bound to the view lifecycle, so observation stops when the view is destroyed even if the
        // fragment remains.
        repository.cards.observe(viewLifecycleOwner, ConfirmObserver(this, 0))
    }

    companion object {
        const val NO_FLAGS = 0
    }
}
