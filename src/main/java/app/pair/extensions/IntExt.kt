/*
 * Converts dp to pixels with the system density and drops any fraction: at density 2.625, 3.dp is
 * 7.
 */
package app.pair.extensions

import android.content.res.Resources

val Int.dp: Int
    get() = (this * Resources.getSystem().displayMetrics.density).toInt()
