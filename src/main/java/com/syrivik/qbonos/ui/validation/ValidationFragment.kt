/*
 * Fills FormViewModel with the stored merchant and branch ids and the AMOUNT and RESULT arguments,
 * then observes its result and passes errorMessage to handleState to turn a failure into text. The
 * view model's onClose pops the back stack down to nav_main, which removes this screen.
 */
package com.syrivik.qbonos.ui.validation

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.findNavController
import com.google.gson.Gson
import com.syrivik.bono_xunta_cultura.R
import com.syrivik.qbonos.core.Error
import com.syrivik.qbonos.core.handleState
import com.syrivik.qbonos.model.Branch
import com.syrivik.qbonos.model.OAuth
import validation.FormViewModel
import app.databinding.DetailFormBaseBinding

/**
 * Validates the amount and scanned result passed in, then lets the form confirm the payment with
 * a description.
 */
class ValidationFragment : Fragment() {

    private lateinit var viewModel: FormViewModel
    lateinit var binding: DetailFormBaseBinding

    // Maps the server error code to a readable message
    fun errorMessage(error: Error?): String {
        // message is null only when error is null, since every code, known or not, maps to a
        // string. For example, E0017 gives the not-enough-funds text, an unlisted code such as
        // E0099 falls to else, and E0004 and E0007 share the invalid QR text.
        val message = if (error != null) {
            when (error.code) {
                "E0014" -> getString(R.string.inactive_card)
                "E0015" -> getString(R.string.expired_card)
                "E0016" -> getString(R.string.card_doesnt_apply)
                "E0017" -> getString(R.string.card_not_enough_funds)
                "E0018" -> getString(R.string.this_sale_doesnt_meet_min_amount)
                "E0019" -> getString(R.string.this_merchant_cannot_process_more_bonus)
                "E0021" -> getString(R.string.whole_budget_has_been_consumed)
                "E0007" -> getString(R.string.invalid_qr_code)
                "E0004" -> getString(R.string.invalid_qr_code)
                else -> getString(R.string.something_went_wrong)
            }
        } else {
            null
        }
        // getString needs the fragment attached to a context, so this must run only while it is
        // attached.
        return message ?: getString(R.string.something_went_wrong)
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment manager adds the returned root itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.validation_fragment, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel = ViewModelProvider(this).get(FormViewModel::class.java)
        binding.setViewModel(viewModel)
        binding.lifecycleOwner = viewLifecycleOwner

        val sharedPreferences = requireContext().getSharedPreferences("WORKARDS", Context.MODE_PRIVATE)
        sharedPreferences.edit().apply()
        // A missing entry falls back to "{}", which Gson parses into an OAuth with nothing read
        // from stored data.
        val json = sharedPreferences.getString("oauth", "{}") ?: ""
        viewModel.merchantId = Gson().fromJson(json, OAuth::class.java).merchantId
        val branchJson = sharedPreferences.getString("branch", null)
        // With no saved branch, branchJson is null, Gson returns null, and branchId stays null
        // instead of failing.
        viewModel.branchId = Gson().fromJson(branchJson, Branch::class.java)?.branchId
        // Both arguments are required: requireArguments throws without arguments, and !! throws if
        // either key is missing.
        viewModel.amount = requireArguments().getString("AMOUNT")!!
        viewModel.result = requireArguments().getString("RESULT")!!
        // inclusive is false, so nav_main stays on the stack as the shown screen; requireView
        // limits this to while the view exists.
        viewModel.onClose = { requireView().findNavController().popBackStack(R.id.nav_main, false) }
        // Observed with the view lifecycle, so the observer goes away with the view.
        viewModel.resultLiveData().observe(viewLifecycleOwner, Observer {
            // errorMessage turns failures into text. On success the form shows the validated
            // amounts, and its confirm button goes on to the charge with the PAYMENT_REQUEST.
            it.handleState(requireActivity(), ::errorMessage, R.string.validation_errors) {
            }
        })
    }
}
