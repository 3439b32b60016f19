/*
 * A selectable purchase option card: init inflates and binds its layout, then a LIGHT or DARK mode
 * attribute picks tints, foreground and text colors once. Selection is shown by the selected
 * layer's visibility and mirrored in a flag read through isViewSelected. Text setters write
 * straight to the bound views, and clicks are routed to the content layout.
 */
package app.pair.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.pair.R
import app.pair.databinding.ViewHybridPurchaseBinding
import app.pair.models.InAppPurchase

class HybridPurchaseView(
    context: Context, attributeSet: AttributeSet?
) : ConstraintLayout(context, attributeSet) {

    private val binding: ViewHybridPurchaseBinding

    /**
     * Reading this before a caller assigns it throws UninitializedPropertyAccessException.
     */
    lateinit var inAppPurchase: InAppPurchase

    private var viewSelected = false
    val isViewSelected: Boolean get() = viewSelected

    init {
        // Inflation must come before bind, since bind looks up the child views by id in the
        // inflated hierarchy.
        inflate(context, R.layout.view_hybrid_purchase, this)
        binding = ViewHybridPurchaseBinding.bind(this)
        context.obtainStyledAttributes(attributeSet, R.styleable.HybridPurchaseView, 0, 0).also {
            // The first styleable attribute indexes Mode, so a missing attribute gives 0, which is
            // LIGHT; an index above 1 throws from the array lookup.
            val mode = it.getInt(0, 0)
            it.recycle()
            if (Mode.values()[mode] == Mode.LIGHT) {
                binding.unselectedLayer.backgroundTintList = ContextCompat.getColorStateList(
                    context, R.color.border
                )
                binding.contentLayout.backgroundTintList = ContextCompat.getColorStateList(
                    context, android.R.color.white
                )
                binding.contentLayout.foreground = ContextCompat.getDrawable(
                    context, R.drawable.purchase_view_content_layout_white_fg
                )
                binding.count.setTextColor(
                    ContextCompat.getColor(context, R.color.body_text_icons)
                )
                binding.label.setTextColor(ContextCompat.getColor(context, R.color.body_text_icons))
                binding.totalPrice.setTextColor(
                    ContextCompat.getColor(context, R.color.inactive_icon)
                )
                binding.periodPrice.setTextColor(
                    ContextCompat.getColor(context, R.color.subhead_text_icons)
                )
            } else {
                // Any other index is DARK; total price uses inactive_icon in both branches, while
                // the other texts switch to white.
                binding.unselectedLayer.backgroundTintList = ContextCompat.getColorStateList(
                    context, R.color.input_placeholder_text
                )
                binding.contentLayout.backgroundTintList = ContextCompat.getColorStateList(
                    context, android.R.color.black
                )
                binding.contentLayout.foreground = ContextCompat.getDrawable(
                    context, R.drawable.purchase_view_content_layout_black_fg
                )
                binding.count.setTextColor(ContextCompat.getColor(context, android.R.color.white))
                binding.label.setTextColor(ContextCompat.getColor(context, android.R.color.white))
                binding.totalPrice.setTextColor(
                    ContextCompat.getColor(context, R.color.inactive_icon)
                )
                binding.periodPrice.setTextColor(
                    ContextCompat.getColor(context, android.R.color.white)
                )
            }
        }
    }

    /**
     * The listener is set on the content layout, so the View it receives is that layout, not this
     * card.
     */
    override fun setOnClickListener(l: OnClickListener?) {
        binding.contentLayout.setOnClickListener(l)
    }

    /**
     * Keeps the flag and the selected layer's visibility in step, so isViewSelected matches what
     * is drawn as long as selection changes go through here.
     */
    fun setViewSelected(viewSelected: Boolean) {
        if (viewSelected) {
            binding.selectedLayer.visibility = View.VISIBLE
            this.viewSelected = true
        } else {
            binding.selectedLayer.visibility = View.GONE
            this.viewSelected = false
        }
    }

    /**
     * One-way: nothing in this class hides the cheapest badge again once shown.
     */
    fun setCheapest() {
        binding.cheapest.visibility = View.VISIBLE
    }

    fun setCount(count: String) {
        binding.count.text = count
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

    private enum class Mode {

        LIGHT, DARK

    }

}
