/*
 * A LinearLayout that inflates view_empty_data into itself; each setter writes straight into a
 * view of that binding.
 */
package com.syrivik.qbonos.core.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.databinding.DataBindingUtil
import app.databinding.AbstractContentBinding
import com.syrivik.bono_xunta_cultura.R

/**
 * Shown in place of an empty list: an image, a title, a subtitle and a button, which receives
 * the clicks.
 */
class EmptyDataView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    LinearLayout(context, attrs, defStyleAttr) {

    /**
     * attachToRoot is true, so the layout becomes this view's child during construction and the
     * setters work right after the constructor.
     */
    private val binding: AbstractContentBinding =
        DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.view_empty_data, this, true)

    fun setTitle(title: String?) {
        // A null title leaves the text view empty; the same holds for the other text setters.
        binding.title.text = title
    }

    fun setSubtitle(subtitle: String?) {
        binding.subtitle.text = subtitle
    }

    fun setButtonText(text: String?) {
        binding.button.text = text
    }

    fun setImage(image: Drawable?) {
        binding.image.setImageDrawable(image)
    }

    /**
     * The listener goes to the button and never to this view itself; null removes the button's
     * listener.
     */
    override fun setOnClickListener(l: OnClickListener?) {
        binding.button.setOnClickListener(l)
    }
}
