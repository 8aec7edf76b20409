package com.syrivik.qbonos.ui.main

import adapters.BindingAdapters
import android.content.ActivityNotFoundException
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
import android.widget.ImageView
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
import d2.a_2
import d2.q_2
import d2.s_2
import d2.u_2
import app.databinding.DrawerBinding
import k5.z_2
import kotlin.jvm.internal.Ref
import listeners.ViewClickDelegate
import main.MainObserver
import main.MainViewModel
import navigation.ViewBindings
import preferences.AuthPreferences

/**
 * Drawer screen that hosts a nested navigation graph and shows the merchant and branch in the
 * drawer header.
 */
class MainFragment : Fragment(), NavigationView.OnNavigationItemSelectedListener {
    lateinit var viewModel: MainViewModel
    lateinit var binding: DrawerBinding
    lateinit var nestedNavController: s_2


    companion object {
        const val defaultValue: Int = 0
    }

    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.nav_support -> {
                val context = requireContext()
                try {
                    val intent = Intent(Intent.ACTION_VIEW)
                    // Without an app that handles ACTION_VIEW, startActivity throws
                    // ActivityNotFoundException, which is turned into a toast.
                    intent.data = Uri.parse("https://merchants.example/#/support")
                    context.startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                    Toast.makeText(context, R.string.browser_not_available, Toast.LENGTH_LONG).show()
                }
            }
            R.id.nav_logout -> {
                val activity = requireActivity()
                val prefs = activity.getSharedPreferences("WORKARDS", 0)
                val editor = prefs.edit()
                editor.apply()
                val intent = Intent(activity, MainActivity::class.java)
                // NEW_TASK with CLEAR_TASK drops the existing back stack, so Back cannot return to
                // screens reached while logged in.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                activity.startActivity(intent)
                editor.putBoolean("logged_in", false)
                editor.apply()

                editor.putBoolean("logged_in", false)
                editor.putString("merchant", null)
                editor.putString("branch", null)
                editor.apply()
            }
            else -> {
                val navHost = nestedNavController.f()!!

                val navGraphDestination = navHost.r!!.p(item.itemId, true)
                // The destination's type decides whether view animations (R.anim) or animator
                // resources (R.animator) are used.
                val isNavGraph = navGraphDestination is a_2.a_3

                val enterAnim: Int
                val exitAnim: Int
                val popEnterAnim: Int
                val popExitAnim: Int

                if (isNavGraph) {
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

                // For example, order 0 lacks the CATEGORY_SECONDARY bit (0x40000) and pops up with
                // state saved; an item whose order has that bit uses -1 and saves nothing.
                val shouldSaveState = (item.order and Menu.CATEGORY_SECONDARY) == 0

                val (popUpToId, saveState) = if (shouldSaveState) {
                    q_2.E.a(nestedNavController.g()).x to true
                } else -1 to false

                val navOptions = u_2(
                    true,
                    true,
                    popUpToId,
                    false,
                    saveState,
                    enterAnim,
                    exitAnim,
                    popEnterAnim,
                    popExitAnim
                )

                // An item counts as handled only if navigation does not throw
                // IllegalArgumentException and the item id is the current destination or one of
                // its parents.
                val isRecognized = try {
                    nestedNavController.j(item.itemId, null, navOptions)
                    val destination = nestedNavController.f()
                    // Walk up from the current destination through its parents
                    destination != null && generateSequence(destination) { it.r }.any {
                        it.x == item.itemId
                    }
                } catch (e: IllegalArgumentException) {
                    false
                }

                if (!isRecognized) {
                    super.onOptionsItemSelected(item)
                }
            }
        }
        // The drawer call runs for every item, and true is always returned, so the selection is
        // always shown as handled.
        binding.drawerLayout.b()
        return true
    }

    fun showMerchantInfo(merchant: Merchant, branch: Branch?) {
        // The header is child 0 of the navigation view.
        val header = binding.navView.w.r.getChildAt(defaultValue)
        header.findViewById<TextView>(R.id.title).text = merchant.tradename
        header.findViewById<TextView>(R.id.subtitle).text = merchant.nif

        val typeView = header.findViewById<TextView>(R.id.type)
        BindingAdapters.setMerchantType(typeView, merchant.type)

        val branchView = header.findViewById<TextView>(R.id.branch)
        // Without a branch the branch line is hidden and nothing more is set.
        if (branch == null) {
            branchView.visibility = View.GONE
            return
        }

        branchView.visibility = View.VISIBLE
        // Html.fromHtml renders the tradename in bold, e.g. "<b>Shop</b> - Main St 1, Town".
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

        // Scoped to the activity, so the view model outlives this fragment's view.
        viewModel = ViewModelProvider(requireActivity())[MainViewModel::class.java]

        // Setup navigation.
        val navHostFragment = childFragmentManager.findFragmentById(R.id.nav_nested_fragment) as NavHostFragment
        nestedNavController = navHostFragment.q ?: throw IllegalStateException("NavController is not available before onCreate()")

        val toggle = e.c_2(requireActivity(), binding.drawerLayout, binding.navHeader.root as Toolbar)
        binding.drawerLayout.addDrawerListener(toggle)

        // Sync the drawer indicator with the current drawer state
        if (toggle.b.isDrawerOpen(GravityCompat.START)) {
            toggle.e(1.0f)
        } else {
            toggle.e(0.0f)
        }
        val slider = toggle.c
        val contentDescription = if (toggle.b.isDrawerOpen(GravityCompat.START)) toggle.e_4 else toggle.d
        if (!toggle.f && !toggle.a.b()) {
            Log.w(
                "ActionBarDrawerToggle",
                "DrawerToggle may not show up because NavigationIcon is not visible. You may need to call actionbar.setDisplayHomeAsUpEnabled(true);"
            )
            // Setting the flag limits the warning to one log per toggle.
            toggle.f = true
        }
        toggle.a.a(slider, contentDescription)

        binding.navView.setNavigationItemSelectedListener(this)

        binding.navView.menu.findItem(R.id.nav_documents).isVisible = false

        // Request the merchant data.
        val authPreferences = AuthPreferences(requireContext())
        // MainObserver receives this holder object, not just the merchant value it holds.
        val merchant = Ref.ObjectRef<Merchant>()
        merchant.element = authPreferences.getMerchant()
        val branch = authPreferences.getBranch()

        showMerchantInfo(merchant.element, branch)

        val fullVersion = getString(R.string.version) + "1.5.1"
        binding.versionText.text = fullVersion

        // The stored merchant is posted before loading, so the header starts from saved data while
        // the fresh load runs.
        viewModel.merchantRepository.merchantData.postSuccess(merchant.element)
        viewModel.merchantRepository.loadMerchant(authPreferences.getSession().merchantId)

        // Live data
        viewModel.merchantRepository.merchantData.observe(viewLifecycleOwner, MainObserver(merchant, authPreferences, this, branch))

        // Without a stored branch the user is sent straight to branch selection.
        if (branch == null) {
            ViewBindings.navigate(z_2.A(requireActivity()), R.id.action_nav_main_to_nav_select_branch, null)
        }

        (binding.navHeader.imageView as ImageView).setOnClickListener(ViewClickDelegate(this, 1))
    }
}
