package main

import androidx.lifecycle.Observer
import com.google.gson.Gson
import com.syrivik.qbonos.core.StateData
import com.syrivik.qbonos.model.Branch
import com.syrivik.qbonos.model.Merchant
import com.syrivik.qbonos.ui.main.MainFragment
import kotlin.jvm.internal.Ref
import preferences.AuthPreferences

/**
 * On a loaded merchant: keeps it in the holder and in the stored session, and refreshes the
 * drawer header. Other states leave the header as it is.
 */
class MainObserver(
    private val merchant: Ref.ObjectRef<Merchant>,
    private val authPreferences: AuthPreferences,
    private val fragment: MainFragment,
    private val branch: Branch?
) : Observer<StateData<Merchant>> {
    override fun onChanged(value: StateData<Merchant>) {
        val loaded = value.data
        if (value.status != StateData.DataStatus.SUCCESS || loaded == null) return
        merchant.element = loaded
        authPreferences.preferences.edit().putString("merchant", Gson().toJson(loaded)).apply()
        fragment.showMerchantInfo(loaded, branch)
    }
}
