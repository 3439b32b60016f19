package app.pair.ui.views

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import app.pair.R

/** The send arrow of a message input; its icon shows whether sending is possible. */
class SendButton(context: Context, attrs: AttributeSet?) : AppCompatImageView(context, attrs) {

    init {
        setEnabled(isEnabled)
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        setImageResource(if (enabled) R.drawable.ic_send_button_enabled else R.drawable.ic_send_button_disabled)
    }
}
