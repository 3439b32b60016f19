/*
 * Styles a Material badge with the notification color, white text, a -8 dp horizontal offset and
 * no number, then returns it for chaining.
 */
package app.pair.extensions

import android.graphics.Color
import androidx.core.content.ContextCompat
import app.pair.App
import app.pair.R
import com.google.android.material.badge.BadgeDrawable

fun BadgeDrawable.init(): BadgeDrawable {
    backgroundColor = ContextCompat.getColor(App.context, R.color.notification)
    badgeTextColor = Color.WHITE
    horizontalOffset = (-8).dp
    clearNumber()
    return this
}
