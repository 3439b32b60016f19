/*
 * Measures a chip group as a flow of rows. Visible children are placed left to right and wrap to a
 * new row when the next one would pass the right padding, unless the group is single line. It
 * tracks the widest row's right edge and the lowest child bottom, then resolves width and height
 * against the parent's measure specs. Only measurement is overridden; placing the children is left
 * to ChipGroup's own layout.
 */
package app.pair.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import com.google.android.material.chip.ChipGroup
import kotlin.math.max
import kotlin.math.min

class SmartRepliesGroup @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyle: Int = 0
) : ChipGroup(context, attributeSet, defStyle) {

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var measuredWidth = MeasureSpec.getSize(widthMeasureSpec)
        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        var measuredHeight = MeasureSpec.getSize(heightMeasureSpec)
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)

        // When the parent gives no limit (UNSPECIFIED), rows never wrap.
        val maxWidth =
            when (widthMode) {
                MeasureSpec.AT_MOST, MeasureSpec.EXACTLY -> measuredWidth
                else -> Int.MAX_VALUE
            }
        // This uses the view's own padding.
        val measureMaxWidth = maxWidth - paddingRight

        var right = 0
        var bottom = paddingTop
        var rowWidth = paddingLeft
        var rowTop = paddingTop
        // Set by the last visible child with margin params only, and added once to the final
        // width.
        var lastChildMarginRight = 0

        val isSingleLine = isSingleLine

        for (i in 0 until childCount) {
            val child = getChildAt(i)
            val lp = child.layoutParams
            if (child.visibility != View.GONE) {
                // measureChild subtracts this group's padding from the parent's specs before
                // measuring the child.
                measureChild(child, widthMeasureSpec, heightMeasureSpec)

                var marginLeft = 0
                var marginRight = 0

                if (lp is ViewGroup.MarginLayoutParams) {
                    val marginStart = 0
                    val marginEnd = 0
                    marginLeft = marginStart + lp.leftMargin
                    marginRight = marginEnd + lp.rightMargin
                    lastChildMarginRight = marginRight
                }

                // Wrap the child view at right edge
                if (rowWidth + marginLeft + child.measuredWidth > measureMaxWidth && !isSingleLine) {
                    // Point x to the left edge
                    rowWidth = paddingLeft
                    // Advance y below the previous row by chip group view line spacing
                    rowTop = bottom + lineSpacing
                }

                // Length from left edge to current Child
                val childRight = rowWidth + marginLeft + child.measuredWidth

                val childMeasuredHeight = child.measuredHeight
                val childBottom = rowTop + childMeasuredHeight
                if (childRight > right) {
                    right = childRight
                }

                bottom = max(bottom, childBottom)
                // The next child starts after this one's margins and itemSpacing. For example, a
                // row at 10 with margins 4 and 4, width 80 and spacing 8 moves to 106.
                rowWidth = rowWidth + marginLeft + marginRight + child.measuredWidth + itemSpacing
            }
        }

        val width = getMeasuredDimension(
            measuredWidth,
            widthMode,
            right + lastChildMarginRight + paddingRight
        )
        val height = getMeasuredDimension(
            measuredHeight,
            heightMode,
            bottom + paddingBottom
        )

        measuredWidth = width
        measuredHeight = height

        setMeasuredDimension(measuredWidth, measuredHeight)
    }

    /**
     * EXACTLY keeps the parent's size, and UNSPECIFIED uses the content edge. AT_MOST caps the
     * content edge, so 250 within 300 stays 250 and 400 becomes 300.
     */
    private fun getMeasuredDimension(size: Int, mode: Int, childrenEdge: Int): Int {
        return when (mode) {
            MeasureSpec.EXACTLY -> size
            MeasureSpec.AT_MOST -> min(childrenEdge, size)
            else -> childrenEdge
        }
    }

}
