/*
 * Small builders for styled text. Each style function wraps the text in a SpannableString and adds
 * one span covering the whole text. The + operators join pieces while keeping their spans, so
 * spannable { bold("Hi ") + "there" } shows "Hi there" with only the first three characters bold.
 */
package app.pair.utils

import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.text.style.BackgroundColorSpan
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.text.style.StrikethroughSpan
import android.text.style.StyleSpan
import android.text.style.SubscriptSpan
import android.text.style.SuperscriptSpan
import android.text.style.URLSpan
import android.text.style.UnderlineSpan
import android.view.View
import androidx.annotation.ColorInt
import app.pair.ui.CustomClickableBoldSpan
import app.pair.ui.CustomClickableSpan
import app.pair.ui.CustomTypefaceSpan

/**
 * Only runs the block and returns its result, so a sequence of span calls can be written as one
 * expression.
 */
inline fun spannable(func: () -> SpannableString) = func()

/**
 * A SpannableString argument is changed in place and returned, so nested calls such as
 * bold(italic("x")) stack both spans on one object.
 */
private fun span(s: CharSequence, o: Any): SpannableString {
    // A String is wrapped in a new SpannableString. Any other CharSequence, such as a
    // SpannedString or StringBuilder, gives an empty result.
    val result = when (s) {
        is String -> SpannableString(s)
        is SpannableString -> s
        else -> SpannableString("")
    }

    // With SPAN_EXCLUSIVE_EXCLUSIVE, text inserted later at either end does not take on the span.
    result.setSpan(o, 0, result.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    return result
}

/**
 * TextUtils.concat keeps the spans of both parts, and the result is a new object, so neither
 * operand is changed.
 */
operator fun SpannableString.plus(s: SpannableString): SpannableString {
    return SpannableString(TextUtils.concat(this, s))
}

/**
 * The appended String has no spans, so only the left part stays styled.
 */
operator fun SpannableString.plus(s: String): SpannableString {
    return SpannableString(TextUtils.concat(this, s))
}

/**
 * Each style has a CharSequence and a SpannableString overload. Kotlin picks the more specific one
 * for a SpannableString, and both go through span in the same way.
 */
fun bold(s: CharSequence): SpannableString = span(s, StyleSpan(Typeface.BOLD))
fun bold(s: SpannableString): SpannableString = span(s, StyleSpan(Typeface.BOLD))
fun italic(s: CharSequence): SpannableString = span(s, StyleSpan(Typeface.ITALIC))
fun italic(s: SpannableString): SpannableString = span(s, StyleSpan(Typeface.ITALIC))
fun underline(s: CharSequence): SpannableString = span(s, UnderlineSpan())
fun underline(s: SpannableString): SpannableString = span(s, UnderlineSpan())
fun strike(s: CharSequence): SpannableString = span(s, StrikethroughSpan())
fun strike(s: SpannableString): SpannableString = span(s, StrikethroughSpan())
fun sup(s: CharSequence): SpannableString = span(s, SuperscriptSpan())
fun sup(s: SpannableString): SpannableString = span(s, SuperscriptSpan())
fun sub(s: CharSequence): SpannableString = span(s, SubscriptSpan())
fun sub(s: SpannableString): SpannableString = span(s, SubscriptSpan())
fun font(font: Typeface?, s: CharSequence): SpannableString = span(s, CustomTypefaceSpan(font))
fun font(font: Typeface?, s: SpannableString): SpannableString = span(s, CustomTypefaceSpan(font))
fun sizeRelative(size: Float, s: CharSequence): SpannableString = span(s, RelativeSizeSpan(size))
fun sizeRelative(size: Float, s: SpannableString): SpannableString = span(s, RelativeSizeSpan(size))
fun sizeAbsolute(size: Int, s: CharSequence): SpannableString = span(s, AbsoluteSizeSpan(size))
fun sizeAbsolute(size: Int, s: SpannableString): SpannableString = span(s, AbsoluteSizeSpan(size))
fun color(@ColorInt color: Int, s: CharSequence): SpannableString = span(s, ForegroundColorSpan(color))
fun color(@ColorInt color: Int, s: SpannableString): SpannableString = span(s, ForegroundColorSpan(color))
fun background(@ColorInt color: Int, s: CharSequence): SpannableString = span(s, BackgroundColorSpan(color))
fun background(@ColorInt color: Int, s: SpannableString): SpannableString = span(s, BackgroundColorSpan(color))
fun url(url: String, s: CharSequence): SpannableString = span(s, URLSpan(url))
fun url(url: String, s: SpannableString): SpannableString = span(s, URLSpan(url))
fun customClickable(s: CharSequence, listener: View.OnClickListener): SpannableString = span(s, CustomClickableSpan(listener))
fun customClickable(s: SpannableString, listener: View.OnClickListener): SpannableString = span(s, CustomClickableSpan(listener))
fun customClickableBold(s: CharSequence, listener: View.OnClickListener): SpannableString = span(s, CustomClickableBoldSpan(listener))
fun customClickableBold(s: SpannableString, listener: View.OnClickListener): SpannableString = span(s, CustomClickableBoldSpan(listener))
fun normal(s: CharSequence): SpannableString = span(s, SpannableString(s))
fun normal(s: SpannableString): SpannableString = span(s, SpannableString(s))
