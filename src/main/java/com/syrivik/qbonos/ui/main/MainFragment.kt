/*
 * Hosts a navigation drawer wrapped around a nested NavHostFragment and handles drawer menu
 * choices. onViewCreated gets the nested NavController, connects the drawer toggle and fills the
 * drawer header from the merchant and branch kept in AuthPreferences. It then seeds the
 * activity-scoped MainViewModel's merchants LiveData with the stored merchant, asks for a fresh
 * load and observes the result. If no branch is stored, it navigates to branch selection.
 * onNavigationItemSelected opens support in a browser, logs out by clearing stored keys and
 * restarting MainActivity in a new task, or navigates the nested graph.
 */
package com.syrivik.qbonos.ui.main

import adapters.BindingAdapters
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Html
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.core.view.GravityCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import com.google.android.material.navigation.NavigationView
import com.syrivik.bono_xunta_cultura.R
import com.syrivik.qbonos.MainActivity
import com.syrivik.qbonos.model.Branch
import com.syrivik.qbonos.model.Merchant
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.navigation.NavController
import androidx.navigation.ActivityNavigator
import androidx.navigation.NavDestination
import androidx.navigation.NavOptions
import app.databinding.DrawerBinding
import navhost.findNavController
import kotlin.jvm.internal.Ref
import listeners.ViewClickDelegate
import main.MainObserver
import main.MainViewModel
import navigation.SafeNavigation
import preferences.AuthPreferences

class MainFragment : Fragment(), NavigationView.OnNavigationItemSelectedListener {
    lateinit var viewModel: MainViewModel
    lateinit var binding: DrawerBinding
    lateinit var nestedNavController: NavController


    companion object {
        const val headerIndex: Int = 0
    }

    /**
     * Every branch ends by closing the drawer and returning true, so any selection counts as
     * handled.
     */
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.nav_support -> {
                val context = requireContext()
                try {
                    val intent = Intent(Intent.ACTION_VIEW)
                    intent.data = Uri.parse("https://merchants.example/#/support")
                    context.startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                    Toast.makeText(context, R.string.browser_not_available, Toast.LENGTH_LONG).show()
                }
            }
            R.id.nav_logout -> {
                val activity = requireActivity()
                val prefs = activity.getSharedPreferences("WORKARDS", Context.MODE_PRIVATE)
                val editor = prefs.edit()
                editor.putBoolean("logged_in", false)
                // Writing null with putString removes the key, so logout leaves only logged_in set
                // to false. CLEAR_TASK then removes the current task so Back cannot return to the
                // logged-in screens.
                editor.putString("merchant", null)
                editor.putString("branch", null)
                editor.apply()
                val intent = Intent(activity, MainActivity::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                activity.startActivity(intent)
            }
            else -> {
                // Both force-unwraps need the nested controller to already be on a destination
                // inside a graph. The menu item id is looked up as a destination id in that graph.
                val currentDestination = nestedNavController.currentDestination!!

                val itemDestination = currentDestination.parent!!.findNode(item.itemId)
                val isActivityDestination = itemDestination is ActivityNavigator.Destination

                val enterAnim: Int
                val exitAnim: Int
                val popEnterAnim: Int
                val popExitAnim: Int

                // Activity destinations use view animations from R.anim, while fragment
                // destinations use animators from R.animator.
                if (isActivityDestination) {
                    enterAnim = R.anim.nav_default_enter_anim
                    exitAnim = R.anim.nav_default_exit_anim
                    popEnterAnim = R.anim.nav_default_pop_enter_anim
                    popExitAnim = R.anim.nav_default_pop_exit_anim
                } else {
                    enterAnim = R.animator.nav_default_enter_anim
                    exitAnim = R.animator.nav_default_exit_anim
                    popEnterAnim = R.animator.nav_default_pop_enter_anim
                    popExitAnim = R.animator.nav_default_pop_exit_anim
                }

                // Items whose order does not have the CATEGORY_SECONDARY bit pop back to the
                // graph's start destination, with the start itself kept, so top-level drawer
                // entries don't stack up. Items that do have the bit get -1, so no pop is done and
                // the destination is pushed on top.
                val shouldSaveState = (item.order and Menu.CATEGORY_SECONDARY) == 0

                val (popUpToId, saveState) = if (shouldSaveState) {
                    nestedNavController.graph.startDestination to true
                } else -1 to false

                val navOptions = NavOptions.Builder()
                    .setLaunchSingleTop(true)
                    .setPopUpTo(popUpToId, false)
                    .setEnterAnim(enterAnim)
                    .setExitAnim(exitAnim)
                    .setPopEnterAnim(popEnterAnim)
                    .setPopExitAnim(popExitAnim)
                    .build()

                // True only when navigation ends on the item's destination or on a graph that
                // contains it. An id the graph doesn't know makes navigate throw
                // IllegalArgumentException, which counts as false.
                val isRecognized = try {
                    nestedNavController.navigate(item.itemId, null, navOptions)
                    val destination = nestedNavController.currentDestination
                    // Walk up from the current destination through its parents
                    destination != null && generateSequence<NavDestination>(destination) { it.parent }.any {
                        it.id == item.itemId
                    }
                } catch (e: IllegalArgumentException) {
                    false
                }

                if (!isRecognized) {
                    super.onOptionsItemSelected(item)
                }
            }
        }
        binding.drawerLayout.closeDrawer(GravityCompat.START)
        return true
    }

    /**
     * Header 0 must contain title, subtitle, type and branch views, or the force-unwraps throw.
     * With a null branch, the branch line is hidden and the method returns early. Otherwise it
     * shows the branch name in bold, followed by " - line1, city".
     */
    fun showMerchantInfo(merchant: Merchant, branch: Branch?) {
        val header = binding.navView.getHeaderView(headerIndex)
        header.findViewById<TextView>(R.id.title)!!.text = merchant.tradename
        header.findViewById<TextView>(R.id.subtitle)!!.text = merchant.nif

        val typeView = header.findViewById<TextView>(R.id.type)!!
        BindingAdapters.setMerchantType(typeView, merchant.type)

        val branchView = header.findViewById<TextView>(R.id.branch)!!
        if (branch == null) {
            branchView.visibility = View.GONE
            return
        }

        branchView.visibility = View.VISIBLE
        branchView.text = Html.fromHtml(
            "<b>" + branch.tradename + "</b> - " + branch.line1 + ", " + branch.city
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.main_fragment, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Scoped to the activity, so fragments of the same activity share this MainViewModel and
        // its merchant repository.
        viewModel = ViewModelProvider(requireActivity())[MainViewModel::class.java]

        // Setup navigation.
        val navHostFragment = childFragmentManager.findFragmentById(R.id.nav_nested_fragment) as NavHostFragment
        // Must be set here, before any drawer selection, since onNavigationItemSelected reads it.
        // The cast fails if nav_nested_fragment is not a NavHostFragment.
        nestedNavController = navHostFragment.navController

        val toggle = ActionBarDrawerToggle(requireActivity(), binding.drawerLayout, binding.appBar.toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close)
        binding.drawerLayout.addDrawerListener(toggle)

        // Sync the drawer indicator with the current drawer state
        toggle.syncState()

        binding.navView.setNavigationItemSelectedListener(this)

        binding.navView.menu.findItem(R.id.nav_documents).isVisible = false

        // Request the merchant data.
        val authPreferences = AuthPreferences(requireContext())
        // The merchant is kept in a mutable holder so that MainObserver gets the same holder that
        // showMerchantInfo reads from here.
        val merchant = Ref.ObjectRef<Merchant>()
        merchant.element = authPreferences.getMerchant()
        val branch = authPreferences.getBranch()

        showMerchantInfo(merchant.element, branch)

        val fullVersion = getString(R.string.version) + "1.5.1"
        binding.versionText.text = fullVersion

        // The stored merchant is posted first, and then loadMerchant is asked for the merchant id
        // from the saved session.
        viewModel.merchantRepository.merchants.postSuccess(merchant.element)
        viewModel.merchantRepository.loadMerchant(authPreferences.getSession().merchantId)

        // Live data
        viewModel.merchantRepository.merchants.observe(viewLifecycleOwner, MainObserver(merchant, authPreferences, this, branch))

        // With no stored branch, navigation goes through the activity's NavController rather than
        // the nested one, since the action starts from the main destination.
        if (branch == null) {
            SafeNavigation.navigate(findNavController(requireActivity()), R.id.action_nav_main_to_nav_select_branch, null)
        }

        binding.appBar.supportIcon.setOnClickListener(ViewClickDelegate(this, 1))
    }
}
