/*
 * A selectable card for one in-app coin offer. Callers fill in the count, bonus and price and
 * toggle selection. The selected flag is kept in a field, while the free state is read back from
 * the free label's visibility.
 */
package app.pair.ui.views

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.pair.R
import app.pair.databinding.ViewCoinBinding
import app.pair.extensions.dp
import app.pair.models.InAppPurchase

class CoinView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?
) : ConstraintLayout(context, attrs) {
    private val binding: ViewCoinBinding
    /**
     * Must be assigned by the caller before it is read, or Kotlin throws
     * UninitializedPropertyAccessException.
     */
    lateinit var inAppPurchase: InAppPurchase

    private var isViewSelected: Boolean = false

    init {
        inflate(context, R.layout.view_coin, this)
        minHeight = 56.dp
        foreground = ContextCompat.getDrawable(context, R.drawable.coin_view_unselected_fg)
        binding = ViewCoinBinding.bind(this)
    }

    fun isViewSelected() = isViewSelected

    fun isFree() = binding.free.visibility == VISIBLE

    /**
     * Swaps the foreground drawable to show selection. init starts with the unselected drawable,
     * matching the false default.
     */
    fun setViewSelected(isViewSelected: Boolean) {
        if (isViewSelected) {
            foreground = ContextCompat.getDrawable(context, R.drawable.coin_view_selected_fg)
        } else {
            foreground = ContextCompat.getDrawable(context, R.drawable.coin_view_unselected_fg)
        }
        this.isViewSelected = isViewSelected
    }

    fun setPopular() {
        binding.popular.visibility = VISIBLE
    }

    fun setFree() {
        binding.free.visibility = VISIBLE
    }

    fun setCount(count: Int) {
        binding.count.text = count.toString()
    }

    fun setBonus(bonus: Int) {
        with(binding.bonus) {
            // The bonus gets a plus sign before formatting, so 50 becomes "+50" in the string
            // resource.
            text = context.getString(R.string.client_text_s_bonus, "+$bonus")
            visibility = VISIBLE
        }
    }

    fun setTotalPrice(totalPrice: String) {
        with(binding.totalPrice) {
            text = totalPrice
            visibility = VISIBLE
        }
    }
}
