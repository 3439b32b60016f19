/*
 * Turns a whole-centimetre height into a feet'inches" string. For example, 180 cm rounds to 71 in,
 * which gives 5'11".
 */
package app.pair.utils

import kotlin.math.roundToInt

const val INCH_PER_FOOT = 12
const val CENTIMETER_PER_INCH = 2.54f

fun Int.cmToFeetInches(): String {
    val inches = (this / CENTIMETER_PER_INCH).roundToInt()
    val feet = inches / INCH_PER_FOOT
    return "${feet}'${inches - (INCH_PER_FOOT * feet)}\""
}
