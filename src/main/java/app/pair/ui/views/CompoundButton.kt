/*
 * Inflates view_compound_button into itself, finds the image and the two text views, then applies
 * the styleable attributes once in init; the setters change content afterwards. Title and subtitle
 * share the style helper, which applies only the attributes actually given, so the layout's
 * defaults stay otherwise.
 */
package app.pair.ui.views

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.ViewCompat
import app.pair.R
import app.pair.extensions.loadByUrl

/**
 * A button of an image beside a title and a subtitle, styled by the CompoundButton attributes. The
 * image may be a drawable or an url.
 */
class CompoundButton(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    private val image: ImageView
    private val title: TextView
    private val subtitle: TextView

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        inflate(context, R.layout.view_compound_button, this)
        image = ViewCompat.requireViewById(this, R.id.image)
        title = ViewCompat.requireViewById(this, R.id.title)
        subtitle = ViewCompat.requireViewById(this, R.id.subtitle)
        context.obtainStyledAttributes(attrs, R.styleable.CompoundButton).apply {
            // A string value is taken as an url and loaded through loadByUrl; any other value is
            // read as a drawable, and a missing one leaves the image empty.
            if (getType(R.styleable.CompoundButton_image) == TypedValue.TYPE_STRING) setImage(getString(R.styleable.CompoundButton_image)!!)
            else getDrawable(R.styleable.CompoundButton_image)?.let { image.setImageDrawable(it) }
            // A size of 0 or a missing size keeps the image's layout size; a positive size sets
            // both sides, so the image becomes square.
            getDimensionPixelSize(R.styleable.CompoundButton_imageSize, 0).takeIf { it > 0 }?.let {
                image.layoutParams.width = it
                image.layoutParams.height = it
            }
            style(title, this, R.styleable.CompoundButton_title, R.styleable.CompoundButton_titleFontFamily,
                R.styleable.CompoundButton_titleTextColor, R.styleable.CompoundButton_titleTextSize)
            style(subtitle, this, R.styleable.CompoundButton_subtitle, R.styleable.CompoundButton_subtitleFontFamily,
                R.styleable.CompoundButton_subtitleTextColor, R.styleable.CompoundButton_subtitleTextSize)
            // The TypedArray must be recycled after all reads, so both style calls run before this
            // while the array is still open.
            recycle()
        }
    }

    private fun style(view: TextView, a: TypedArray, text: Int, font: Int, color: Int, size: Int) {
        a.getText(text)?.let { view.text = it }
        a.getResourceId(font, 0).takeIf { it != 0 }?.let { view.typeface = ResourcesCompat.getFont(context, it) }
        a.getColorStateList(color)?.let { view.setTextColor(it) }
        // getDimension already converts the attribute to pixels, so the size is set in px. For
        // example, 14sp at density 2 and font scale 1 arrives as 28.
        a.getDimension(size, 0f).takeIf { it > 0 }?.let { view.setTextSize(TypedValue.COMPLEX_UNIT_PX, it) }
    }

    fun setImage(url: String) {
        image.loadByUrl(url)
    }

    fun setTitle(text: CharSequence) {
        title.text = text
    }

    fun setSubtitle(text: CharSequence) {
        subtitle.text = text
    }
}
