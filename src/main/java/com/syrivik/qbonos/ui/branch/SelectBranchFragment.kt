/*
 * Builds the branch list from the state view model's merchants LiveData. Each new state replaces
 * the adapter with one over that merchant's branches, and a tap saves the branch as JSON before
 * navigating. The merchant is loaded by the saved session's merchant id, on first creation and
 * again from the error view.
 */
package com.syrivik.qbonos.ui.branch

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.databinding.DetailBaseBinding
import app.databinding.StateListBinding
import com.google.gson.Gson
import com.syrivik.bono_xunta_cultura.R
import com.syrivik.qbonos.model.Branch
import navigation.SafeNavigation
import preferences.AuthPreferences
import profile.ProfileViewModel
import viewmodel.StateViewModel

/**
 * Lists the merchant's branches, loaded from the server; the tapped one is stored as "branch"
 * and the app goes on to main.
 */
class SelectBranchFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding: StateListBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_select_branch, container, false)
        val viewModel = ViewModelProvider(this).get(StateViewModel::class.java)
        val preferences = AuthPreferences(requireContext())
        // With no saved session the lambda does nothing, so neither the first load nor a retry
        // sends a request.
        val load = { preferences.session?.let { viewModel.repository.loadMerchant(it.merchantId) } }
        binding.lifecycleOwner = viewLifecycleOwner
        binding.setViewModel(viewModel)
        binding.errorView.setOnClickListener { load() }
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        // A state without data, or a merchant without branches, gives an empty adapter instead of
        // keeping the old list.
        viewModel.repository.merchants.observe(viewLifecycleOwner) { state ->
            binding.recyclerView.adapter = BranchAdapter(state?.data?.branches.orEmpty()) { branch ->
                preferences.preferences.edit().putString("branch", Gson().toJson(branch)).apply()
                SafeNavigation.navigate(NavHostFragment.findNavController(this), R.id.action_nav_select_branch_to_nav_main)
            }
        }
        // The view model is scoped to this fragment and outlives its view, so a recreated view
        // that already has a state reuses it instead of loading again.
        if (viewModel.repository.merchants.value == null) load()
        return binding.root
    }

    private class BranchAdapter(val branches: List<Branch>, val onClick: (Branch) -> Unit) :
        RecyclerView.Adapter<BranchAdapter.Holder>() {

        class Holder(val binding: DetailBaseBinding) : RecyclerView.ViewHolder(binding.root)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            Holder(DataBindingUtil.inflate(LayoutInflater.from(parent.context), R.layout.item_branch, parent, false))

        override fun onBindViewHolder(holder: Holder, position: Int) {
            /**
             * Each bind builds a new ProfileViewModel from the row's branch and the shared click
             * lambda. executePendingBindings applies it at once, so a recycled row does not
             * briefly show the previous branch.
             */
            holder.binding.setViewModel(ProfileViewModel(branches[position], onClick))
            holder.binding.executePendingBindings()
        }

        /**
         * The count is fixed for this adapter, since each new state builds a new adapter rather
         * than changing the list.
         */
        override fun getItemCount() = branches.size
    }
}
