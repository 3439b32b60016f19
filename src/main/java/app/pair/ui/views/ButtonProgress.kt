/*
 * Combines a Material button and a progress indicator in one FrameLayout, configured once from the
 * ButtonProgress styled attributes. While progress is shown, the button's text and icon are moved
 * into two cache fields and blanked, and the hosting AcBase is locked. hideProgress puts the text
 * and icon back and unlocks the activity. The progress view's visibility is the only record of
 * this state, and the text, icon and cache methods check it first. showProgress and hideProgress
 * cast the context to AcBase, so it must be one.
 */
package app.pair.ui.views

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.annotation.StringRes
import app.pair.R
import app.pair.activities.AcBase
import app.pair.databinding.ViewButtonProgressBinding

class ButtonProgress @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?
) : FrameLayout(context, attrs) {
    private val binding: ViewButtonProgressBinding

    /**
     * Non-null only while content is saved. saveContentStateInternal fills both caches only when
     * both are null, so a second save cannot overwrite the first.
     */
    private var buttonTextCache: CharSequence? = null
    private var buttonIconCache: Drawable? = null

    init {
        inflate(context, R.layout.view_button_progress, this)
        binding = ViewButtonProgressBinding.bind(this)

        val typedArray = context.obtainStyledAttributes(
            attrs,
            R.styleable.ButtonProgress,
            0,
            0
        )
        // A layout dimension of 0 means unset and is skipped in initButton. match_parent and
        // wrap_content come back as -1 and -2 and are applied as given.
        val buttonWidth =
            typedArray.getLayoutDimension(
                1,
                0
            )
        val buttonMinWidth =
            typedArray.getLayoutDimension(
                3,
                0
            )
        val buttonHeight =
            typedArray.getLayoutDimension(
                2,
                0
            )
        val buttonText =
            typedArray.getString(
                4
            )
        // -1 means "not set" to initButton, which then keeps the button's own text colour; an
        // explicit opaque white (also -1) is applied after initButton using hasButtonTextColor.
        val buttonTextColor =
            typedArray.getColor(
                0, -1
            )
        val hasButtonTextColor = typedArray.hasValue(0)
        val buttonBackgroundColor =
            typedArray.getColorStateList(
                6
            )
        // -1 marks an unset radius, which initButton skips.
        val buttonCornerRadius =
            typedArray.getDimensionPixelOffset(
                7,
                -1
            )
        val buttonRippleColor =
            typedArray.getColorStateList(
                9
            )
        val buttonIcon =
            typedArray.getDrawable(
                8
            )
        val buttonTextAllCaps =
            typedArray.getBoolean(
                5, false
            )
        // Every attribute is read before recycle, since the TypedArray must not be used after it.
        typedArray.recycle()

        initButton(
            buttonWidth,
            buttonHeight,
            buttonMinWidth,
            buttonBackgroundColor,
            buttonCornerRadius,
            buttonRippleColor,
            buttonTextColor,
            buttonTextAllCaps
        )
        if (hasButtonTextColor) {
            binding.button.setTextColor(buttonTextColor)
        }

        setText(buttonText)
        setIcon(buttonIcon)
    }

    fun isProgressing() = binding.progress.visibility == VISIBLE

    /**
     * Click, callOnClick and enabled calls are forwarded to the inner button, so taps register on
     * the button rather than the frame.
     */
    override fun setOnClickListener(l: OnClickListener?) {
        binding.button.setOnClickListener(l)
    }

    override fun callOnClick(): Boolean {
        return binding.button.callOnClick()
    }

    override fun setEnabled(isEnabled: Boolean) {
        binding.button.isEnabled = isEnabled
    }

    private fun initButton(
        buttonWidth: Int,
        buttonHeight: Int,
        buttonMinWidth: Int,
        buttonBackgroundColor: ColorStateList?,
        buttonCornerRadius: Int,
        buttonRippleColor: ColorStateList?,
        buttonTextColor: Int,
        buttonTextAllCaps: Boolean
    ) {
        if (buttonWidth != 0) {
            binding.button.layoutParams.width = buttonWidth
        }
        if (buttonHeight != 0) {
            binding.button.layoutParams.height = buttonHeight
        }
        if (buttonMinWidth != 0) {
            binding.button.minWidth = buttonMinWidth
        }
        if (buttonBackgroundColor != null) {
            binding.button.backgroundTintList = buttonBackgroundColor
        }
        if (buttonCornerRadius != -1) {
            binding.button.cornerRadius = buttonCornerRadius
        }
        if (buttonRippleColor != null) {
            binding.button.rippleColor = buttonRippleColor
        }
        if (buttonTextColor != -1) {
            binding.button.setTextColor(buttonTextColor)
        }
        binding.button.isAllCaps = buttonTextAllCaps
    }

    fun setText(@StringRes textId: Int) {
        setText(context.getString(textId))
    }

    /**
     * Ignored while progressing, so the text that hideProgress restores is the one cached when
     * progress started.
     */
    fun setText(text: String?) {
        if (!isProgressing()) {
            binding.button.text = text
        }
    }

    private fun setIcon(icon: Drawable?) {
        if (!isProgressing()) {
            binding.button.icon = icon
        }
    }

    fun showProgress() {
        if (!isProgressing()) {
            // Content is cached before the progress view appears. Repeat calls do nothing because
            // isProgressing is then true.
            saveContentStateInternal()
            (context as AcBase).lockUI()
            binding.progress.visibility = VISIBLE
        }
    }

    fun hideProgress() {
        if (isProgressing()) {
            restoreContentStateInternal()
            (context as AcBase).unlockUI()
            binding.progress.visibility = GONE
        }
    }

    /**
     * Lets a caller blank the button without showing progress. Both public calls do nothing while
     * progress is visible, which leaves the restore to hideProgress.
     */
    fun saveContentState() {
        if (!isProgressing()) {
            saveContentStateInternal()
        }
    }

    fun restoreContentState() {
        if (!isProgressing()) {
            restoreContentStateInternal()
        }
    }

    private fun saveContentStateInternal() {
        if (buttonTextCache == null && buttonIconCache == null) {
            val button = binding.button
            buttonTextCache = button.text
            button.text = null
            buttonIconCache = button.icon
            button.icon = null
        }
    }

    private fun restoreContentStateInternal() {
        // Restores when either cache is set, then clears both so the next save can run.
        if (buttonTextCache != null || buttonIconCache != null) {
            val button = binding.button
            button.text = buttonTextCache
            buttonTextCache = null
            button.icon = buttonIconCache
            buttonIconCache = null
        }
    }
}
