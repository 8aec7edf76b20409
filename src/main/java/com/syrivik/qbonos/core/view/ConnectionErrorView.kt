/*
 * A LinearLayout that inflates the view_connection_error layout into itself through data binding
 * and forwards click listeners to that layout's button. Every constructor goes through one of the
 * two that call init, so the binding exists once construction finishes.
 */
package com.syrivik.qbonos.core.view

import android.annotation.TargetApi
import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.databinding.DataBindingUtil
import app.databinding.AbstractButtonBinding
import com.syrivik.bono_xunta_cultura.R

class ConnectionErrorView : LinearLayout {

    /**
     * Null only until init runs; the click override relies on it.
     */
    private var binding: AbstractButtonBinding? = null

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        init()
    }

    /**
     * This four-argument super constructor exists only on API 21 and later.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int,
        defStyleRes: Int
    ) : super(context, attrs, defStyleAttr, defStyleRes) {
        init()
    }

    private fun init() {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Passing true for attachToParent adds the inflated views as children of this layout.
        binding =
            DataBindingUtil.inflate(inflater, R.layout.view_connection_error, this, true, null)
    }

    /**
     * Taps on the layout outside the button do not reach the listener.
     */
    override fun setOnClickListener(l: OnClickListener?) {
        binding?.button?.setOnClickListener(l)
    }


}
