package app.pair.ui.views.text_input_edit_text

import android.text.InputFilter
import android.text.Spanned

/** Lets only digits into an age field, at most three of them. */
object AgeInputFilter : InputFilter {

    private const val MAX_LENGTH = 3

    override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence? {
        val digits = source.subSequence(start, end).filter { it.isDigit() }
        val room = MAX_LENGTH - (dest.length - (dend - dstart))
        val accepted = digits.take(room.coerceAtLeast(0))
        return if (accepted.length == end - start) null else accepted
    }
}
