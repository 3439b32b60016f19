/*
 * Formats an expiry field as MM/YY while the user types, keeping the month and year parts in
 * readable properties. Each change is cut down to digits, at most four are accepted, and the
 * formatted text is written back. The watcher then calls expirationDateChanged for each accepted
 * value and expirationDateFilled once four digits are present. expirationDate guards against the
 * repeat call that the write-back causes.
 */
package app.pair.ui.textwatcher

import android.text.Editable
import android.text.TextWatcher

class ExpirationDateTextWatcher(
    private val expirationDateChanged: () -> Unit,
    private val expirationDateFilled: () -> Unit
) : TextWatcher {

    var expirationMonth = ""
        private set

    var expirationYear = ""
        private set

    private var expirationDate = ""

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
    }

    override fun afterTextChanged(s: Editable) {
        if (s.toString() != expirationDate) {
            var clean = s.toString().replace("\\s".toRegex(), "")
            clean = clean.replace("[^\\d]".toRegex(), "")
            // A lone first digit other than 0 or 1 is taken as a whole month, so "5" becomes "05";
            // "1" waits for a second digit.
            clean = if (clean.length == 1 && clean != "0" && clean != "1") "0$clean" else clean

            // More than four digits leaves expirationDate unchanged, so the replace below restores
            // the previous text and no callback fires.
            if (clean.length <= 4) {
                val sb = StringBuilder()
                for (i in 0 until clean.length) {
                    // The slash goes before the third digit, so "0525" becomes "05/25".
                    if (i == 2 && i > 0) {
                        sb.append("/")
                    }
                    sb.append(clean[i])
                }
                expirationDate = sb.toString()
                expirationDateChanged.invoke()
                s.filters = arrayOf()

                // Parts are copied only when not empty, so deleting back to "05" leaves
                // expirationYear at its previous value.
                val values = expirationDate.split("/")

                for (i in values.indices) {
                    if (i == 0 && values[i].isNotEmpty()) {
                        expirationMonth = values[i]
                    } else if (i == 1 && values[i].isNotEmpty()) {
                        expirationYear = values[i]
                    }
                }
            }

            s.replace(0, s.length, expirationDate, 0, expirationDate.length)
            if (clean.length == 4) {
                expirationDateFilled.invoke()
            }
        }
    }
}
