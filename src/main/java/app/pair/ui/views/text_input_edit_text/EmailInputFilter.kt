package app.pair.ui.views.text_input_edit_text

import android.text.InputFilter
import android.text.Spanned

/** Keeps line breaks and tabs out of an e-mail field; spaces are left to the validation message. */
object EmailInputFilter : InputFilter {

    override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence? {
        val kept = source.subSequence(start, end).filterNot { it == '\n' || it == '\r' || it == '\t' }
        return if (kept.length == end - start) null else kept
    }
}
