/*
 * A DialogFragment whose whole view is the dialog_progress layout, created through newInstance.
 */
package com.syrivik.qbonos.core.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import app.databinding.ProgressMessageBinding
import com.syrivik.bono_xunta_cultura.R

/**
 * A modal progress spinner shown while a request runs; the caller dismisses it.
 */
class ProgressDialog : DialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Being not cancelable blocks back presses and touches outside the dialog.
        isCancelable = false
        // attachToRoot is false because the DialogFragment attaches the returned view itself.
        val binding: ProgressMessageBinding = DataBindingUtil.inflate(inflater, R.layout.dialog_progress, container, false)
        return binding.root
    }

    companion object {
        @JvmStatic
        fun newInstance() = ProgressDialog()
    }
}
