/*
 * Reads the mode, close-button and title attributes once and inflates the user or the standard
 * layout. It keeps the close, menu and two button-container views in fields, so those methods work
 * in either layout. Only the standard layout holds a title and a user view, reached through
 * defaultBinding. In user mode defaultBinding is null, so the title and custom-view methods do
 * nothing. The close, menu and icon buttons each keep the listener set last.
 */
package app.pair.ui.views

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupMenu
import androidx.annotation.DrawableRes
import androidx.annotation.MenuRes
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import app.pair.R
import app.pair.databinding.ViewToolbarDefaultBinding
import app.pair.databinding.ViewToolbarUserBinding
import app.pair.extensions.dp
import app.pair.models.PeopleAroundProfile
import app.pair.utils.ImageUtils

/**
 * Toolbar of the older screens. Attribute mode picks the content: standard (title or a user's
 * photo, name and status) or user (buttons only); drawCloseButton shows the close button, which
 * goes back unless a screen sets its own listener.
 */
class Toolbar(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {

    fun interface OnImageClickListener {
        fun onClick()
    }

    private var defaultBinding: ViewToolbarDefaultBinding? = null
    private val close: ImageView
    private val contextMenu: ImageView
    private val buttonContainer: LinearLayout
    private val mainButtonContainer: ViewGroup
    private var notVisibleMenuResIds: List<Int> = emptyList()

    init {
        // Mode 1 selects the user layout, and any other value or a missing attribute selects the
        // standard one. The close button shows unless its attribute turns it off.
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.CustomToolbar)
        val drawCloseButton = typedArray.getBoolean(R.styleable.CustomToolbar_drawCloseButton, true)
        val userMode = typedArray.getInt(R.styleable.CustomToolbar_mode, 0) == 1
        val title = typedArray.getString(R.styleable.CustomToolbar_title)
        typedArray.recycle()
        val inflater = LayoutInflater.from(context)
        if (userMode) {
            val binding = ViewToolbarUserBinding.inflate(inflater, this)
            close = binding.close
            contextMenu = binding.contextMenu
            buttonContainer = binding.buttonContainer
            mainButtonContainer = binding.mainButtonContainer
        } else {
            val binding = ViewToolbarDefaultBinding.inflate(inflater, this)
            defaultBinding = binding
            close = binding.close
            contextMenu = binding.contextMenu
            buttonContainer = binding.buttonContainer
            mainButtonContainer = binding.mainButtonContainer
            binding.title.text = title
        }
        close.visibility = if (drawCloseButton) VISIBLE else GONE
        // Looks the activity up at tap time by walking the context's wrappers, so a context chain
        // without an Activity makes the tap do nothing.
        close.setOnClickListener { activity()?.onBackPressed() }
    }

    fun getClose(): View = close

    /** Sets the close icon and makes it go back in [activity]. */
    fun reinitClose(activity: Activity?, @DrawableRes icon: Int) {
        // Also shows the close button when the attribute had hidden it.
        close.setImageResource(icon)
        close.visibility = VISIBLE
        // Replaces the default listener; with a null activity the tap does nothing.
        close.setOnClickListener { activity?.onBackPressed() }
    }

    fun setTitle(@StringRes titleId: Int) {
        defaultBinding?.title?.setText(titleId)
    }

    fun setTitle(title: CharSequence?) {
        defaultBinding?.title?.text = title
    }

    /** Size in sp. */
    fun setTitleSize(size: Float) {
        defaultBinding?.title?.setTextSize(TypedValue.COMPLEX_UNIT_SP, size)
    }

    /** Replaces the title with the user's photo, name, age and online status; a tap runs [onClick]. */
    fun showCustomView(profile: PeopleAroundProfile, onClick: View.OnClickListener) {
        val binding = defaultBinding ?: return
        binding.title.visibility = GONE
        binding.customView.visibility = VISIBLE
        binding.customView.setOnClickListener(onClick)
        ImageUtils.setCircleImageForUserFace(profile.photos.mainPhotosEdge?.node?.photoPreview?.url, binding.photo, profile.sex)
        binding.name.text = profile.firstName
        // With no age the text is null and only the name shows; an age of 25 reads as ", 25" after
        // the name.
        binding.age.text = profile.fullYears?.let { ", $it" }
        // The status dot hides when there is no status and otherwise takes the status's colour as
        // its tint.
        binding.statusIcon.visibility = if (profile.status == null) GONE else VISIBLE
        profile.status?.let { binding.statusIcon.backgroundTintList = ColorStateList.valueOf(it.color) }
    }

    /** Shows [icon]; a tap opens [menu] without the items set by [setNotVisibleMenuResIds]. */
    fun showContextMenu(@DrawableRes icon: Int, @MenuRes menu: Int, listener: PopupMenu.OnMenuItemClickListener) {
        contextMenu.setImageResource(icon)
        contextMenu.visibility = VISIBLE
        contextMenu.setOnClickListener {
            // A new popup is built on each tap, so ids set later through setNotVisibleMenuResIds
            // apply from the next opening.
            PopupMenu(context, contextMenu).apply {
                inflate(menu)
                // Ids the inflated menu does not hold are skipped.
                notVisibleMenuResIds.forEach { this.menu.findItem(it)?.isVisible = false }
                setOnMenuItemClickListener(listener)
            }.show()
        }
    }

    fun setNotVisibleMenuResIds(ids: List<Int>) {
        // The list replaces the previous one; an empty list shows every item.
        notVisibleMenuResIds = ids
    }

    /**
     * Without isMain given, the button takes the main slot.
     */
    fun addButton(@DrawableRes icon: Int, listener: OnImageClickListener): ImageView = addButton(icon, true, listener)

    /**
     * Adds an icon button. The main button takes the single main slot, replacing any before it;
     * other buttons line up in the button row.
     */
    fun addButton(@DrawableRes icon: Int, isMain: Boolean, listener: OnImageClickListener): ImageView {
        val button = ImageView(context).apply {
            // A 48 by 48 dp square with the icon centred and unscaled, and the theme's borderless
            // ripple as its background.
            layoutParams = LinearLayout.LayoutParams(48.dp, 48.dp)
            scaleType = ImageView.ScaleType.CENTER
            setImageResource(icon)
            val ripple = TypedValue()
            context.theme.resolveAttribute(android.R.attr.selectableItemBackgroundBorderless, ripple, true)
            setBackgroundResource(ripple.resourceId)
            setOnClickListener { listener.onClick() }
        }
        // The main slot is cleared first so it holds only one button; the row has no limit and
        // keeps every button added to it.
        if (isMain) {
            mainButtonContainer.removeAllViews()
            mainButtonContainer.addView(button)
            mainButtonContainer.visibility = VISIBLE
        } else {
            buttonContainer.addView(button)
            buttonContainer.visibility = VISIBLE
        }
        return button
    }

    /**
     * Follows baseContext through ContextWrapper layers, such as a theme wrapper, and returns the
     * first Activity, or null when the chain ends without one.
     */
    private fun activity(): Activity? =
        generateSequence(context) { (it as? ContextWrapper)?.baseContext }.filterIsInstance<Activity>().firstOrNull()
}
