/*
 * Shows one purchase option as a card with a count, a label, a total price and a per-period price,
 * styled light or dark once from an XML attribute. Callers pass already formatted text through the
 * setters, mark the card selected or popular, and can add a save badge. The selected layer and the
 * popular badge are kept in step: the badge shows only while the card is both popular and
 * selected, whichever of the two setters runs last.
 */
package app.pair.ui.views

import android.content.Context
import android.text.SpannableStringBuilder
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.text.toSpanned
import androidx.core.view.isVisible
import app.pair.R
import app.pair.databinding.ViewPurchaseBinding
import app.pair.models.InAppPurchase
import app.pair.utils.font
import app.pair.utils.sizeAbsolute
import app.pair.utils.spannable
import java.util.Locale

class PurchaseView : ConstraintLayout {

    /**
     * Chosen by ordinal from the first PurchaseView styleable attribute. 0, the default, is LIGHT,
     * and any value above 1 throws in the constructor.
     */
    private enum class Mode {
        LIGHT,
        DARK,
    }

    private val binding = ViewPurchaseBinding.inflate(LayoutInflater.from(context), this)

    private var isViewPopular = false
    var isViewSelected = false
        private set

    /**
     * This view never assigns it, so reading it before a caller does throws
     * UninitializedPropertyAccessException.
     */
    lateinit var inAppPurchase: InAppPurchase

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        val typedArray =
            context.obtainStyledAttributes(attrs, R.styleable.PurchaseView, 0, 0)
        val modeOrdinal = typedArray.getInt(0, 0)
        typedArray.recycle()
        // The two modes differ only in tints, text colours and the content foreground; the layout
        // is the same for both.
        when (Mode.values()[modeOrdinal]) {
            Mode.LIGHT -> {
                binding.unselectedLayer.backgroundTintList =
                    ContextCompat.getColorStateList(context, R.color.border)
                binding.contentLayout.backgroundTintList =
                    ContextCompat.getColorStateList(context, android.R.color.white)
                binding.contentLayout.foreground =
                    ContextCompat.getDrawable(context, R.drawable.purchase_view_content_layout_white_fg)
                binding.count.setTextColor(ContextCompat.getColor(context, R.color.body_text_icons))
                binding.label.setTextColor(ContextCompat.getColor(context, R.color.body_text_icons))
                binding.totalPrice.setTextColor(
                    ContextCompat.getColor(context, R.color.subhead_text_icons)
                )
                binding.periodPrice.setTextColor(
                    ContextCompat.getColor(context, R.color.inactive_icon)
                )
            }
            Mode.DARK -> {
                binding.unselectedLayer.backgroundTintList =
                    ContextCompat.getColorStateList(context, R.color.input_placeholder_text)
                binding.contentLayout.backgroundTintList =
                    ContextCompat.getColorStateList(context, android.R.color.black)
                binding.contentLayout.foreground =
                    ContextCompat.getDrawable(context, R.drawable.purchase_view_content_layout_black_fg)
                binding.count.setTextColor(ContextCompat.getColor(context, android.R.color.white))
                binding.label.setTextColor(ContextCompat.getColor(context, android.R.color.white))
                binding.totalPrice.setTextColor(
                    ContextCompat.getColor(context, android.R.color.white)
                )
                binding.periodPrice.setTextColor(
                    ContextCompat.getColor(context, R.color.inactive_icon)
                )
            }
        }
    }

    /**
     * Clicks are handled by the content layout, so a listener set on this view fires only for taps
     * on that child.
     */
    override fun setOnClickListener(listener: OnClickListener?) {
        binding.contentLayout.setOnClickListener(listener)
    }

    /**
     * Records the popular flag and shows the badge only if the card is already selected. Any later
     * setViewSelected call keeps the badge in step with the selection.
     */
    fun setViewPopular() {
        (binding.selectedLayer.layoutParams as ViewGroup.MarginLayoutParams).apply {
            topMargin = 0
        }
        binding.popular.isVisible = isViewSelected
        isViewPopular = true
    }

    /**
     * Deselecting hides the badge even on a popular card, and selecting brings it back only on a
     * popular one.
     */
    fun setViewSelected(isViewSelected: Boolean) {
        if (isViewSelected) {
            binding.selectedLayer.isVisible = true
            binding.popular.isVisible = isViewPopular
            this.isViewSelected = true
        } else {
            binding.selectedLayer.isVisible = false
            binding.popular.isVisible = false
            this.isViewSelected = false
        }
    }

    /**
     * Builds two lines: the uppercased save label with the helper font and size, then the number
     * followed by a percent sign. Callers pass only the number, so "15" shows as 15%.
     */
    fun setSave(percent: String) {
        binding.chamomileText.setText(
            SpannableStringBuilder().apply {
                append(
                    spannable {
                        font(
                            ResourcesCompat.getFont(context, R.font.roboto_bold),
                            sizeAbsolute(
                                TypedValue.applyDimension(
                                    TypedValue.COMPLEX_UNIT_PX,
                                    context.resources.getDimension(R.dimen.chamomile_text),
                                    resources.displayMetrics
                                ).toInt(),
                                context.getString(R.string.client_text_save).uppercase(Locale.ROOT)
                            )
                        )
                    }
                )
                append("\n")
                append(percent)
                append("%")
            }.toSpanned(),
            TextView.BufferType.SPANNABLE
        )
        // The badge image appears on the first setSave call, and nothing in this view hides it
        // again.
        binding.chamomileImage.isVisible = true
    }

    fun setCount(count: Int) {
        binding.count.text = "$count"
    }

    fun setLabel(label: String) {
        binding.label.text = label
    }

    fun setTotalPrice(totalPrice: String) {
        binding.totalPrice.text = totalPrice
    }

    fun setPeriodPrice(periodPrice: String) {
        binding.periodPrice.text = periodPrice
    }
}
