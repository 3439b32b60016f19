/*
 * Parses a feet'inches" string into whole centimetres, for example 5'11" gives 180.
 */
package app.pair.utils

import kotlin.math.roundToInt

fun String.feetInchesToCm(): Int {
    val (feet, inch) = split("'")
    return ((feet.toInt() * 12 + (inch.split("\"")[0]).toInt()) * 2.54f).roundToInt()
}
