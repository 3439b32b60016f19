package app.pair.ui.views

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import app.pair.R
import app.pair.models.PeopleAroundProfile

/**
 * Heart toggle of a photo. A tap flips it and reports the new state (true = liked); the caller may
 * take a like back with [unlike].
 */
class LikeView(context: Context, attrs: AttributeSet?) : AppCompatImageView(context, attrs) {

    /** The profile whose photo this heart belongs to. */
    var peopleAroundProfile: PeopleAroundProfile? = null

    private var liked = false

    init {
        unlike()
    }

    fun setOnViewClickListener(listener: (Boolean) -> Unit) {
        setOnClickListener {
            if (liked) unlike() else like()
            listener(liked)
        }
    }

    fun like() {
        liked = true
        setImageResource(R.drawable.ic_like_on_40dp)
    }

    fun unlike() {
        liked = false
        setImageResource(R.drawable.ic_like_off_40dp)
    }
}
