/*
 * Inflates its layout into itself and applies the text and button_width attributes. It forwards
 * the inner button's clicks to this view and starts with the progress panel hidden.
 * showProgressBar and hideProgressBar switch the panel and the button's clickability together.
 */
package app.pair.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import app.pair.R
import app.pair.databinding.LayoutFooterButtonProgressNewBinding
import com.google.android.material.button.MaterialButton

/**
 * Footer button that can cover itself with a progress panel while a purchase runs. A tap on the
 * button is a click on this view.
 */
class FooterButtonProgress(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    private val binding = LayoutFooterButtonProgressNewBinding.inflate(LayoutInflater.from(context), this, true)

    val footerButtonView: MaterialButton
        get() = binding.footerButtonView

    var text: String
        get() = binding.footerButtonView.text.toString()
        set(value) {
            binding.footerButtonView.text = value
        }

    init {
        context.obtainStyledAttributes(attrs, R.styleable.FooterButtonProgress).apply {
            getText(R.styleable.FooterButtonProgress_android_text)?.let { binding.footerButtonView.text = it }
            // The width changes only when the attribute is present. A value such as wrap_content
            // comes back as its negative layout constant and is kept as is.
            if (hasValue(R.styleable.FooterButtonProgress_button_width)) {
                binding.footerButtonView.layoutParams.width =
                    getLayoutDimension(R.styleable.FooterButtonProgress_button_width, LayoutParams.MATCH_PARENT)
            }
            recycle()
        }
        // performClick fires the listener set on FooterButtonProgress itself, so callers attach
        // their handler to this view.
        binding.footerButtonView.setOnClickListener { performClick() }
        hideProgressBar()
    }

    fun showProgressBar() {
        binding.progressBarPanel.visibility = View.VISIBLE
        // Blocks taps while the panel shows, so a second click cannot start another run.
        binding.footerButtonView.isClickable = false
    }

    fun hideProgressBar() {
        binding.progressBarPanel.visibility = View.GONE
        binding.footerButtonView.isClickable = true
    }

    fun isProgressBarShowing(): Boolean = binding.progressBarPanel.visibility == View.VISIBLE
}
