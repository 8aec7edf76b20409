/*
 * Sets up the payment screen. The layout is inflated with data binding, a fragment-scoped
 * AmountViewModel and the activity-scoped MainViewModel are bound to it, and the activity's
 * navigation controller is handed to the amount model. The merchant stored as JSON under
 * "merchant" is parsed with Gson, and its minimum purchase is passed to the amount model. After
 * that, the main model's merchant list is observed.
 */
package com.syrivik.qbonos.ui.payment

import app.amount.AmountViewModel
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.databinding.DetailBinding
import com.google.gson.Gson
import com.syrivik.bono_xunta_cultura.R
import com.syrivik.qbonos.model.Merchant
import main.MainViewModel
import observers.FileDetailObserver
import navhost.findNavController

class PaymentFragment : Fragment() {

    companion object {
        const val DEFAULT_INDEX = 0
    }

    lateinit var viewModel: AmountViewModel
    lateinit var mainViewModel: MainViewModel
    lateinit var binding: DetailBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.payment_fragment, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel = ViewModelProvider(this).get(AmountViewModel::class.java)

        // The model comes from the activity, so this same instance is shared with the other
        // fragments of that activity.
        mainViewModel = ViewModelProvider(requireActivity()).get(MainViewModel::class.java)

        binding.setDetailModel(viewModel)
        binding.setMainModel(mainViewModel)

        // Binding to the view lifecycle lets LiveData expressions in the layout update only while
        // this view exists.
        binding.setLifecycleOwner(this.viewLifecycleOwner)

        val navController = findNavController(requireActivity())

        viewModel.navController = navController

        // Obtenemos Minimo Comercio
        val settings = requireContext().getSharedPreferences("WORKARDS", Context.MODE_PRIVATE)
        settings.edit().apply()
        val jsonMerchantSession = settings.getString("merchant", "{}") ?: ""
        val sessionMerchant = Gson().fromJson(jsonMerchantSession, Merchant::class.java)
        viewModel.setMinimumPurchase(sessionMerchant.minimumPurchase)

        // The observer is tied to viewLifecycleOwner, so it stops receiving updates once the view
        // is destroyed.
        mainViewModel.merchantRepository.merchants.observe(viewLifecycleOwner, FileDetailObserver(this, 2))
    }
}
