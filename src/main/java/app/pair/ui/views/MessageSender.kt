/*
 * Wraps an inflated editor and send button. A text watcher resets inputMode and reports each
 * change with the current mode, and the send listener gets the text and mode at tap time. Callers
 * set inputMode themselves.
 */
package app.pair.ui.views

import android.content.Context
import android.text.Editable
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.doAfterTextChanged
import app.pair.constants.Constants
import app.pair.databinding.ViewMessageSenderBinding

/**
 * Chat input with a send button. Text put in while in SMART_REPLY mode keeps that mode until the
 * input is emptied, which returns it to DEFAULT.
 */
class MessageSender(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {

    fun interface OnTextChangedListener {
        fun onTextChanged(text: Editable, inputMode: Constants.InputMode)
    }

    fun interface OnSendClickListener {
        fun onSendClick(text: String, inputMode: Constants.InputMode)
    }

    /**
     * This inflate overload adds the layout's views straight into this ConstraintLayout.
     */
    private val binding = ViewMessageSenderBinding.inflate(LayoutInflater.from(context), this)
    private var onTextChangedListener: OnTextChangedListener? = null

    var inputMode = Constants.InputMode.DEFAULT

    init {
        // Emptying the editor resets the mode before the listener is told, so the callback then
        // sees DEFAULT.
        binding.editor.doAfterTextChanged { text ->
            if (text.isNullOrEmpty()) inputMode = Constants.InputMode.DEFAULT
            text?.let { onTextChangedListener?.onTextChanged(it, inputMode) }
        }
    }

    fun getText(): String = binding.editor.text?.toString().orEmpty()

    fun setText(text: String?) {
        binding.editor.setText(text)
    }

    fun setSelection(index: Int) {
        binding.editor.setSelection(index)
    }

    fun setFocus() {
        binding.editor.requestFocus()
    }

    fun setOnTextChangedListener(listener: OnTextChangedListener) {
        onTextChangedListener = listener
    }

    fun setOnSendClickListener(listener: OnSendClickListener) {
        // Each call replaces the previous click listener; the text is read at tap time and is
        // empty when the editor has none.
        binding.sendButton.setOnClickListener { listener.onSendClick(getText(), inputMode) }
    }
}
