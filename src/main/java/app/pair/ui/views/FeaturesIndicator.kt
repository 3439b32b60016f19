/*
 * Shows a row of dots, one per feature, with the current feature's dot tinted differently. The
 * tint pair is picked once in init from a mode attribute; setFeatureCount builds the dots and must
 * run before setCurrentFeaturePosition, which only recolors the old and new dots. Bad input never
 * throws: it prints a stack trace and leaves the row unchanged.
 */
package app.pair.ui.views

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import app.pair.R
import app.pair.extensions.dp

class FeaturesIndicator(
    context: Context, attributeSet: AttributeSet?
) : LinearLayout(context, attributeSet) {

    private var currentFeaturePosition = 0

    private var featureCount = 0

    private val featureColor: ColorStateList

    private val currentFeatureColor: ColorStateList

    init {
        context.obtainStyledAttributes(attributeSet, R.styleable.FeaturesIndicator, 0, 0).also {
            // The first styleable attribute is read as a Mode index, defaulting to 0 (VIP); an
            // index above 2 throws from the array lookup.
            val mode = it.getInt(0, 0)
            it.recycle()
            // VIP and UPSALE share resource colors; MY_PROFILE uses a fixed hex color for inactive
            // dots and white for the current one.
            if (Mode.values()[mode] == Mode.VIP || Mode.values()[mode] == Mode.UPSALE) {
                featureColor = ContextCompat.getColorStateList(context, R.color.inactive_item)!!
                currentFeatureColor = ContextCompat.getColorStateList(context, R.color.primary)!!
            } else {
                featureColor = ColorStateList.valueOf(Color.parseColor("#C8C1FB"))
                currentFeatureColor =
                    ContextCompat.getColorStateList(context, android.R.color.white)!!
            }
        }
    }

    fun setFeatureCount(count: Int) {
        if (count > 1) {
            featureCount = count
            currentFeaturePosition = 0
            removeAllViews()
            for (i in 0 until featureCount) {
                val point = View(context).also {
                    // Each dot starts at 16dp and, with weight 1, takes an equal share of spare
                    // space; only dots after the first get a 4dp left gap.
                    it.layoutParams = LayoutParams(
                        16.dp, LayoutParams.MATCH_PARENT
                    ).also {
                        it.weight = 1f
                        if (i > 0)
                            it.leftMargin = 4.dp
                    }
                }
                point.setBackgroundResource(R.drawable.features_indicator_point_bg)
                point.backgroundTintList = if (i == 0) currentFeatureColor else featureColor
                addView(point)
            }
        } else
            IllegalStateException("Count must be > 1").printStackTrace()
    }

    fun setCurrentFeaturePosition(position: Int) {
        if (featureCount > 1) {
            // The previous dot is recolored before the new one, so passing the current position
            // keeps it highlighted; with 3 dots, moving from 0 to 2 tints dot 0 inactive and dot 2
            // current.
            if (position >= 0 && position < featureCount) {
                getChildAt(currentFeaturePosition).backgroundTintList = featureColor
                getChildAt(position).backgroundTintList = currentFeatureColor
                currentFeaturePosition = position
            } else
                IllegalStateException("Current position must >= 0 and < $featureCount")
                    .printStackTrace()
        } else
            IllegalStateException("Count must be > 1").printStackTrace()
    }

    private enum class Mode {

        VIP, UPSALE, MY_PROFILE

    }

}
