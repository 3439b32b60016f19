/*
 * Keeps a CVC field to digits only, limited by the static
 * CardNumberTextWatcherOld.CardBrand.CVC_COUNT that the card-number watcher sets from the detected
 * brand. Each accepted change clears the error views, passes the digits to cvcCvvChanged, and
 * writes them back. current guards against the repeat call caused by that write.
 */
package app.pair.ui.textwatcher

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.google.android.material.textfield.TextInputLayout

class CvcTextWatcherOld(
    private val errorBlock: View,
    private val inputLayout: TextInputLayout,
    private val cvcCvvChanged: (cardNumber: String) -> Unit,
    private val cardBrandEnded: () -> Unit
) : TextWatcher {

    private var current = ""

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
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
            // The limit is read on each change, so it is 4 after an American Express prefix and 3
            // otherwise; extra digits are rejected by restoring current.
            if (clean.length <= CardNumberTextWatcherOld.CardBrand.CVC_COUNT) {
                cvcCvvChanged.invoke(clean)
                current = clean
                s.filters = arrayOf()
            }

            s.replace(0, s.length, current, 0, current.length)
            // Fires when a change leaves exactly as many digits as the current limit.
            if (clean.length == CardNumberTextWatcherOld.CardBrand.CVC_COUNT) {
                cardBrandEnded.invoke()
            }
        }
    }
}
