/*
 * Keeps a CVC field to digits only, with its length limit read on each change from the given
 * CardNumberTextWatcher's cvcCvvCount, and calls cvcCvvChanged after each accepted value.
 */
package app.pair.ui.textwatcher

import android.text.Editable
import android.text.TextWatcher

class CvcCvvTextWatcher(
    private val cardNumberTextWatcher: CardNumberTextWatcher,
    private val cvcCvvChanged: () -> Unit
) : TextWatcher {

    /**
     * The last accepted digits; they also guard against the repeat call that the replace below
     * causes.
     */
    var cvcCvv = ""
        private set

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(s: Editable) {
        if (s.toString() != cvcCvv) {
            var clean = s.toString().replace("\\s".toRegex(), "")
            clean = clean.replace("[^\\d]".toRegex(), "")

            // Longer input leaves cvcCvv unchanged, so the replace below restores the previous
            // value.
            if (clean.length <= cardNumberTextWatcher.cvcCvvCount) {
                cvcCvv = clean
                cvcCvvChanged.invoke()
                s.filters = arrayOf()
            }

            s.replace(0, s.length, cvcCvv, 0, cvcCvv.length)
        }
    }
}
