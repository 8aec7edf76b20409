/*
 * Shows the merchant's recent transactions in a RecyclerView. The merchantId is read from the
 * OAuth JSON stored under "oauth" in the WORKARDS preferences and kept on a fragment-scoped
 * TransactionListViewModel. The repository listing for that merchant is saved on the view model,
 * and its paged list is observed with a FileDetailObserver. The adapter's click callback
 * serialises the tapped transaction to JSON and navigates to the detail screen with it.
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
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.databinding.AbstractListBinding
import navigation.SafeNavigation
import com.google.gson.Gson
import com.syrivik.bono_xunta_cultura.R
import com.syrivik.qbonos.model.OAuth
import observers.FileDetailObserver
import transactions.TransactionListViewModel
import transactions.TransactionsAdapter
import navhost.findNavController

class LastTransactionsFragment : Fragment() {

    companion object {
        const val DEFAULT_INDEX = 0
    }

    lateinit var viewModel: TransactionListViewModel
    lateinit var binding: AbstractListBinding
    lateinit var adapter: TransactionsAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.last_transactions_fragment, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Obtenemos ID Comercio
        val settings = requireContext().getSharedPreferences("WORKARDS", Context.MODE_PRIVATE)
        settings.edit().apply()
        val jsonOAuthSession = settings.getString("oauth", "{}") ?: ""
        val sessionOAuth = Gson().fromJson(jsonOAuthSession, OAuth::class.java)

        viewModel = ViewModelProvider(this).get(TransactionListViewModel::class.java)

        binding.setViewModel(viewModel)

        binding.setLifecycleOwner(this.viewLifecycleOwner)

        // The session merchantId is kept in the view model and passed as the first argument to
        // fetchTransactions below.
        viewModel.merchantId = sessionOAuth.merchantId

        // The tapped transaction is passed on as a Gson JSON string under the "TRANSACTION"
        // argument key rather than as an object.
        adapter = TransactionsAdapter( { transactionParam ->

                val navController =
                    findNavController(requireActivity())

                val jsonTransaction: String = Gson().toJson(transactionParam);

                SafeNavigation.navigate(
                    navController,
                    R.id.action_nav_main_to_nav_transaction_detail,
                    bundleOf(
                        "TRANSACTION" to jsonTransaction
                    )
                )

         })

        binding.transactionList.run {
            layoutManager = LinearLayoutManager(requireContext())
            // The qualified this is needed because, inside run, the bare name adapter refers to
            // the RecyclerView's own adapter property rather than the fragment's field.
            adapter = this@LastTransactionsFragment.adapter
        }

        // The merchantId set above is passed first, and the remaining arguments are two empty
        // strings and null.
        val listing = viewModel.repository.loadTransactions(viewModel.merchantId, "", "" , null)

        viewModel.transactions = listing

        // Only the listing's paged list is observed here, and the observation is scoped to the
        // view lifecycle so it ends with the view.
        listing.pagedList.observe(viewLifecycleOwner, FileDetailObserver(this, 3))

    }
}
