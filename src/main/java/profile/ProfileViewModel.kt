package profile

import com.syrivik.qbonos.model.Branch

/**
 * One row of the branch list: its branch and what a tap on it does.
 */
class ProfileViewModel(val branch: Branch, @JvmField val onBranchClick: (Branch) -> Unit)
