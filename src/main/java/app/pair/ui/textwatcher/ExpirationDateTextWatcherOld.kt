/*
 * Formats an expiry field as MM/YY and reports the month and year as integers through separate
 * callbacks. Each change clears the error views, cuts the text to digits and pads a lone first
 * digit from 2 to 9 with a leading zero. At most four digits are accepted and written back with a
 * slash. current guards against the repeat call that this write causes.
 */
package app.pair.ui.textwatcher

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.google.android.material.textfield.TextInputLayout

class ExpirationDateTextWatcherOld(
    private val errorBlock: View,
    private val inputLayout: TextInputLayout,
    private val monthChanged: (month: Int) -> Unit,
    private val yearChanged: (year: Int) -> Unit,
    private val cardBrandEnded: () -> Unit
) : TextWatcher {

    private var current = ""

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun afterTextChanged(s: Editable) {
        if (s.toString() != current) {
            errorBlock.visibility = View.GONE
            inputLayout.run {
                error = null
                isErrorEnabled = false
            }
            var clean = s.toString().replace("\\s".toRegex(), "")
            clean = clean.replace("[^\\d]".toRegex(), "")
            // For example, "7" becomes "07", while "1" is left as it is so that 10 to 12 can still
            // be entered.
            clean = if (clean.length == 1 && clean != "0" && clean != "1") "0$clean" else clean

            if (clean.length <= 4) {
                val sb = StringBuilder()
                for (i in 0 until clean.length) {
                    if (i == 2 && i > 0) {
                        sb.append("/")
                    }
                    sb.append(clean[i])
                }
                current = sb.toString()
                s.filters = arrayOf()
            }

            s.replace(0, s.length, current, 0, current.length)

            // This runs even when the input was rejected, so the callbacks then receive the values
            // already held in current.
            val values = current.split("/")

            for (i in values.indices) {
                if (i == 0 && values[i].isNotEmpty()) {
                    // toInt drops the leading zero, so "05/2" reports month 5 and year 2.
                    monthChanged.invoke(values[i].toInt())
                } else if (i == 1 && values[i].isNotEmpty()) {
                    yearChanged.invoke(values[i].toInt())
                }
            }
            // Fires whenever a change leaves exactly four digits.
            if (clean.length == 4) {
                cardBrandEnded.invoke()
            }
        }
    }
}
