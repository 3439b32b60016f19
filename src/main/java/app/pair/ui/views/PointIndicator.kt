/*
 * Draws a row of five dots and a progress bar that shows which dot has been reached and how far
 * the bar has moved toward the next dot. setPoint fills the dots up to the current one and moves
 * the bar to that dot. totalSteps then splits the gap to the next dot into steps, which
 * setCurrentStep, incrementCurrentStep and decrementCurrentStep move through. The point must be
 * set before totalSteps, because totalSteps ignores writes while the point is still 0 or is 5. The
 * colours come from a mode read once from XML.
 */
package app.pair.ui.views

import android.content.Context
import android.content.res.ColorStateList
import android.os.Build
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import app.pair.R
import app.pair.databinding.ViewPointIndicatorBinding

class PointIndicator : ConstraintLayout {

    /**
     * Read by ordinal from the first PointIndicator styleable attribute: 0, the default, is
     * PRIMARY and 1 is WHITE.
     */
    private enum class Mode {
        PRIMARY,
        WHITE,
    }

    private companion object {
        private const val MIN_LENGTH = 1L
        private const val MAX_LENGTH = 5L
    }

    private val binding = ViewPointIndicatorBinding.inflate(LayoutInflater.from(context), this)
    private val mode: Mode
    private val pointViews
        get() = with(binding) {
            listOf(
                point1,
                point2,
                point3,
                point4,
                point5,
            )
        }
    /**
     * Starts at 0, a value the clamping setter never produces, so the first setPoint call always
     * counts as a change. Later writes are clamped to 1..5, so setPoint(9) stores 5.
     */
    private var currentPoint: Long = 0L
        private set(value) {
            field = when {
                value < MIN_LENGTH -> MIN_LENGTH
                value > MAX_LENGTH -> MAX_LENGTH
                else -> value
            }
        }
    var currentStep: Int = 0
        private set
    /**
     * Writes are ignored before setPoint and while the point is 5, because only points 1 to 4 pass
     * the check. Negative values are stored as 0.
     */
    var totalSteps: Int = 0
        set(value) {
            if (currentPoint in 1 until 5) {
                field = if (value < 0) 0 else value
            }
        }

    @get:ColorRes
    private val pointViewBackgroundColorId: Int
        get() = when (mode) {
            Mode.PRIMARY -> R.color.primary
            Mode.WHITE -> android.R.color.white
        }

    @get:DrawableRes
    private val pointViewImageDrawableId: Int
        get() = when (mode) {
            Mode.PRIMARY -> R.drawable.ic_point_indicator_point_primary
            Mode.WHITE -> R.drawable.ic_point_indicator_point_white
        }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        val typedArray =
            context.obtainStyledAttributes(attrs, R.styleable.PointIndicator, 0, 0)
        val modeOrdinal = typedArray.getInt(0, 0)
        typedArray.recycle()
        // Any attribute value other than 0 or 1 throws here.
        mode = Mode.values()[modeOrdinal]
        // PRIMARY keeps the drawables from the inflated layout. Only WHITE swaps the progress
        // drawable and the background of each dot.
        if (mode == Mode.WHITE) {
            binding.progressBar.progressDrawable = ContextCompat.getDrawable(
                context,
                R.drawable.point_indicator_progress_white,
            )
            pointViews.forEach { view ->
                view.background = ContextCompat.getDrawable(
                    context,
                    R.drawable.point_indicator_point_bg_white,
                )
            }
        }
    }

    fun setPoint(point: Long) {
        val oldValue = currentPoint
        currentPoint = point
        // Comparing against the clamped value means repeated or out-of-range calls that land on
        // the same point redraw nothing.
        if (currentPoint != oldValue) {
            // Dots whose index is below the point are filled. For example, point 3 fills indices
            // 0, 1 and 2 and clears indices 3 and 4.
            pointViews.forEachIndexed { index, pointImageView ->
                if (index < currentPoint) {
                    pointImageView.backgroundTintList = ColorStateList.valueOf(
                        pointImageView.context.getColor(pointViewBackgroundColorId),
                    )
                    pointImageView.setImageResource(pointViewImageDrawableId)
                } else {
                    pointImageView.backgroundTintList = null
                    pointImageView.setImageDrawable(null)
                }
            }
            binding.progressBar.apply {
                // Moves the bar to the dot's share of its length. With max 100, point 1 gives 0,
                // point 3 gives 2 / 4 * 100 = 50, and point 5 gives 100.
                progress = ((currentPoint - 1).toFloat() / (MAX_LENGTH - 1) * max).toInt()
            }
        }
    }

    fun setCurrentStep(step: Int) {
        // Steps only exist between a dot and the next one, so only points 1 to 4 are accepted. At
        // point 5, or before setPoint, the call logs a stack trace and changes nothing.
        if (currentPoint !in MIN_LENGTH until MAX_LENGTH) {
            IllegalStateException(
                "Property 'currentPoint' not set"
            ).printStackTrace()
            return
        }
        if (totalSteps <= 0) {
            IllegalStateException(
                "Property 'totalSteps' not set"
            ).printStackTrace()
            return
        }
        val oldValue = currentStep
        // Negative steps become 0. There is no upper clamp here; incrementCurrentStep is what
        // keeps the step within totalSteps.
        currentStep = if (step < 0) 0 else step
        if (currentStep != oldValue) {
            // The calculation needs the bar's measured width. If layout has not happened yet or is
            // pending, the same calculation runs once on the next layout change instead.
            if (ViewCompat.isLaidOut(this) && !isLayoutRequested) {
                binding.progressBar.apply {
                    val point = context.resources.getDimension(R.dimen.point_indicator_point)
                    val progressIndent =
                        max * (point / 2 / width)
                    val progressIntervalIndent = max * ((width / (MAX_LENGTH - 1) - point)
                            / width) / totalSteps * currentStep
                    // Starts at the current dot, adds half a dot once past step 0, then the step's
                    // share of the gap between dots, and on the last step the second half dot, so
                    // the last step lands exactly on the next dot. Example with max 100, width
                    // 400, dot 16, point 2 and 4 steps: step 2 gives 25 + 2 + 10.5 = 37, and step
                    // 4 gives 25 + 2 + 21 + 2 = 50, which is point 3's position.
                    val value =
                        ((currentPoint - 1) * max / (MAX_LENGTH - 1) +
                                progressIndent.let { if (currentStep != 0) it else 0F } +
                                progressIntervalIndent +
                                progressIndent.let { if (currentStep != totalSteps) 0F else it }).toInt()
                    // Animates the move where the two-argument setProgress exists (API 24 and up);
                    // otherwise the bar jumps.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        setProgress(value, true)
                    } else {
                        progress = value
                    }
                }
            } else {
                addOnLayoutChangeListener(object : OnLayoutChangeListener {
                    override fun onLayoutChange(
                        view: View,
                        left: Int,
                        top: Int,
                        right: Int,
                        bottom: Int,
                        oldLeft: Int,
                        oldTop: Int,
                        oldRight: Int,
                        oldBottom: Int,
                    ) {
                        // Removed first so the listener runs only once. It reads currentStep and
                        // totalSteps at layout time, so it uses their latest values.
                        view.removeOnLayoutChangeListener(this)
                        binding.progressBar.apply {
                            val point = context.resources.getDimension(R.dimen.point_indicator_point)
                            val progressIndent =
                                max * (point / 2 / width)
                            val progressIntervalIndent = max * ((width / (MAX_LENGTH - 1) - point)
                                    / width) / totalSteps * currentStep
                            val value =
                                ((currentPoint - 1) * max / (MAX_LENGTH - 1) +
                                        progressIndent.let { if (currentStep != 0) it else 0F } +
                                        progressIntervalIndent +
                                        progressIndent.let { if (currentStep != totalSteps) 0F else it }).toInt()
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                setProgress(value, true)
                            } else {
                                progress = value
                            }
                        }
                    }
                })
            }
        }
    }

    /**
     * Stops at totalSteps, the step that reaches the next dot.
     */
    fun incrementCurrentStep() {
        if (currentStep < totalSteps) setCurrentStep(currentStep + 1)
    }

    fun decrementCurrentStep() {
        if (currentStep > 0) setCurrentStep(currentStep - 1)
    }
}
