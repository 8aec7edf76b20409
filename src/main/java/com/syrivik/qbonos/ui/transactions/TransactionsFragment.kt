/*
 * Shows a paged list of transactions and lets the user filter it by a date range. Once the view
 * exists, the merchant id and branch from the private preferences go into TransactionsViewModel
 * before its listing is loaded, and each paged list the listing emits is handed to
 * TransactionsAdapter. Tapping a row opens the detail screen with that transaction as JSON, and
 * the view model's filterEvent opens a date range picker whose confirmed range goes to a
 * DateRangeListener holding this fragment.
 */
package com.syrivik.qbonos.ui.transactions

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
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.datepicker.CalendarConstraints
import com.google.android.material.datepicker.CompositeDateValidator
import com.google.android.material.datepicker.DateValidatorPointBackward
import com.google.android.material.datepicker.DateValidatorPointForward
import com.google.android.material.datepicker.MaterialDatePicker
import com.google.gson.Gson
import com.syrivik.bono_xunta_cultura.R
import com.syrivik.qbonos.model.Branch
import com.syrivik.qbonos.model.OAuth
import app.databinding.FabListBinding
import java.util.Calendar
import java.util.GregorianCalendar
import transactions.DateRangeListener
import transactions.TransactionsAdapter
import transactions.TransactionsViewModel

class TransactionsFragment : Fragment() {

    /**
     * binding is set in onCreateView, and viewModel and adapter in onViewCreated; any read before
     * that throws.
     */
    lateinit var viewModel: TransactionsViewModel
    lateinit var adapter: TransactionsAdapter
    lateinit var binding: FabListBinding

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.transactions_fragment, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Scoped to this fragment, so the same view model comes back after a configuration change
        // and is cleared with the fragment.
        viewModel = ViewModelProvider(this).get(TransactionsViewModel::class.java)
        binding.setViewModel(viewModel)
        binding.lifecycleOwner = viewLifecycleOwner

        val sharedPreferences = requireContext().getSharedPreferences("WORKARDS", Context.MODE_PRIVATE)
        sharedPreferences.edit().apply()
        val json = sharedPreferences.getString("oauth", "{}") ?: ""
        viewModel.merchantId = Gson().fromJson(json, OAuth::class.java).merchantId

        // This is null when no branch was saved, and Gson returns null for it rather than
        // throwing.
        val branchJson = sharedPreferences.getString("branch", null)
        viewModel.branch = Gson().fromJson(branchJson, Branch::class.java)

        adapter = TransactionsAdapter {
            // The tapped transaction travels as a JSON string under TRANSACTION, so the detail
            // screen must read it back with that key.
            requireActivity().findNavController(R.id.nav_host_fragment)
                    .navigate(R.id.action_nav_main_to_nav_transaction_detail, bundleOf("TRANSACTION" to Gson().toJson(it)))
        }
        binding.itemList.let {
            it.layoutManager = LinearLayoutManager(requireContext())
            it.adapter = adapter
        }

        // Observed with the view's lifecycle, so the observer is removed with the view and a
        // re-created view does not stack a second one.
        viewModel.loadListing().pagedList.observe(viewLifecycleOwner, Observer {
            adapter.submitList(it)
        })

        // The tag passed to show is the one looked up below, so the two must match.
        viewModel.filterEvent = {
            val constraintsBuilder = CalendarConstraints.Builder()
            val start = GregorianCalendar().apply {
                // Calendar clamps the day here, so the 31st of a month that follows a 30-day month
                // gives the 30th as the earliest day.
                add(Calendar.MONTH, -1)
            }
            val end = GregorianCalendar()
            // Only days between the start and today can be picked
            constraintsBuilder.setValidator(CompositeDateValidator.allOf(arrayListOf(
                    DateValidatorPointForward.from(start.timeInMillis),
                    DateValidatorPointBackward.before(end.timeInMillis))))

            val picker = MaterialDatePicker.Builder
                    .dateRangePicker()
                    .setCalendarConstraints(constraintsBuilder.build())
                    .setTitleText(R.string.select_a_date_range)
                    .build()
            picker.show(childFragmentManager, "TransactionsFragment")
            picker.addOnPositiveButtonClickListener(DateRangeListener(this@TransactionsFragment))
        }
        // A picker the system restored keeps its dialog but not its listener.
        @Suppress("UNCHECKED_CAST")
        (childFragmentManager.findFragmentByTag("TransactionsFragment") as? MaterialDatePicker<Any>)
                ?.addOnPositiveButtonClickListener(DateRangeListener(this))
    }
}
