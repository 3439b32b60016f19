/*
 * Repositions a TextView's compound drawables on every draw so each sits against the text instead
 * of at the view's edges, then lets the superclass draw. Four pixel offsets, from XML attributes
 * or the public properties, push each drawable further from the text. Bounds come from the current
 * text width, baseline and font metrics, so text or offset changes show on the next redraw.
 */
package app.pair.ui.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import app.pair.R

class DrawableNearlyTextView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyle: Int = 0
) : AppCompatTextView(context, attributeSet, defStyle) {

    private val textBounds = Rect()

    var drawableLeftOffset = 0

    var drawableTopOffset = 0

    var drawableRightOffset = 0

    var drawableBottomOffset = 0

    init {
        // Without an attribute set all offsets stay 0; any attribute missing from the XML also
        // reads as 0, and the typed array is recycled after all four reads.
        attributeSet?.let {
            context.obtainStyledAttributes(it, R.styleable.DrawableNearlyTextView, 0, 0).also {
                drawableLeftOffset = it.getDimensionPixelSize(
                    R.styleable.DrawableNearlyTextView_drawable_left_offset,
                    0
                )
                drawableTopOffset = it.getDimensionPixelSize(
                    R.styleable.DrawableNearlyTextView_drawable_top_offset,
                    0
                )
                drawableRightOffset = it.getDimensionPixelSize(
                    R.styleable.DrawableNearlyTextView_drawable_right_offset,
                    0
                )
                drawableBottomOffset = it.getDimensionPixelSize(
                    R.styleable.DrawableNearlyTextView_drawable_bottom_offset,
                    0
                )
                it.recycle()
            }
        }
    }

    // Places the compound drawables right next to the text instead of at the view edges
    override fun onDraw(canvas: Canvas) {
        paint.getTextBounds(text.toString(), 0, text.length, textBounds)
        val drawables = compoundDrawables
        val left = drawables[0]
        val top = drawables[1]
        val right = drawables[2]
        val bottom = drawables[3]
        // With measuredWidth 200, text width 60, drawable width 20 and offset 4, the bounds run
        // from 46 to 66, ending 4px before the centered text starts at 70.
        left?.apply {
            setBounds(
                (measuredWidth / 2 - paint.measureText(text.toString()) / 2f - drawableLeftOffset - 
                        intrinsicWidth).toInt(),
                0,
                (measuredWidth / 2 - paint.measureText(text.toString()) / 2f - drawableLeftOffset).toInt(),
                intrinsicHeight
            )
        }

        // The ascent is negative, so baseline plus ascent is the top of the text line; the
        // drawable ends drawableTopOffset pixels above it.
        top?.apply {
            setBounds(
                0,
                baseline + paint.fontMetricsInt.ascent - intrinsicHeight - drawableTopOffset,
                intrinsicWidth,
                baseline + paint.fontMetricsInt.ascent - drawableTopOffset
            )
        }

        // The gap term is measuredWidth minus half the width, half the text width and the drawable
        // width; with 200, 60 and 20 it is 50, so offset 4 gives bounds -46 to -26.
        right?.apply {
            setBounds(
                -((measuredWidth - (measuredWidth / 2 + paint.measureText(text.toString()) / 2f + 
                        intrinsicWidth)).toInt() - drawableRightOffset),
                0,
                intrinsicWidth - (measuredWidth - (measuredWidth / 2 + paint.measureText(text.toString()) / 2 + 
                        intrinsicWidth)).toInt() + drawableRightOffset,
                intrinsicHeight
            )
        }
        // Mirrors the top case below the text: with measuredHeight 100, baseline 40, descent 8 and
        // height 16 the top is -36 plus drawableBottomOffset.
        bottom?.apply {
            setBounds(
                0,
                -(measuredHeight - baseline - paint.fontMetricsInt.descent - intrinsicHeight) + drawableBottomOffset,
                intrinsicWidth,
                -(measuredHeight - baseline - paint.fontMetricsInt.descent - intrinsicHeight) + drawableBottomOffset +
                        intrinsicHeight
            )
        }
        // Bounds are set first because the superclass draws the drawables with them.
        super.onDraw(canvas)
    }

}
