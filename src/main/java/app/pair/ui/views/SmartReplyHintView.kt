/*
 * Shows the smart-reply hint card: a title, and a body whose middle part, between two ## markers
 * in the formatted string, is drawn in black. The close button calls whichever CloseListener is
 * set.
 */
package app.pair.ui.views

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.pair.R
import app.pair.utils.color
import app.pair.utils.normal
import app.pair.utils.plus
import app.pair.utils.spannable
import kotlin.random.Random

class SmartReplyHintView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyle: Int = 0
) : ConstraintLayout(context, attributeSet, defStyle) {

    private val root: View = LayoutInflater.from(context).inflate(R.layout.view_smart_reply_hint, this, true)

    var closeListener: CloseListener? = null
        set(value) {
            // The click lambda captures this value, so setting null leaves a listener that does
            // nothing.
            root.findViewById<ImageView>(R.id.close).setOnClickListener { value?.onCloseClicked() }
            field = value
        }

    init {
        root.findViewById<TextView>(R.id.hintTitle).text = context.getString(R.string.smart_reply_hint_title)
        // The formatted resource must contain two ## markers; with fewer, content[1] or content[2]
        // throws.
        val content = context.getString(R.string.smart_reply_hint_content, randomPercent).split("##")
        root.findViewById<TextView>(R.id.hintContent).text = spannable { normal(content[0]) + color(Color.BLACK, content[1]) + normal(content[2]) }
    }

    /**
     * Has no backing field, so init can use it even though it is declared below. Each read gives a
     * new value: 37 to 40, a comma, then 7 or 8, for example 39,8.
     */
    private val randomPercent: String
        get() = Random.nextInt(37, 41).toString() + "," + Random.nextInt(7, 9).toString()

    interface CloseListener {
        fun onCloseClicked()
    }

}
