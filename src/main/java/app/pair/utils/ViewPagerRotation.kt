/*
 * One runnable on the main looper moves the pager and reposts itself. startViewPagerRotation
 * removes any pending run before posting, so repeated starts keep a single loop.
 */
package app.pair.utils

import android.os.Handler
import android.os.Looper
import androidx.viewpager2.widget.ViewPager2
import app.pair.extensions.itemCount

/**
 * Advances a ViewPager2 one page every [INTERVAL_MS], back to the first page after the last,
 * until [cancelRotation].
 */
class ViewPagerRotation {

    private companion object {
        private const val INTERVAL_MS = 3000L
    }

    private val handler = Handler(Looper.getMainLooper())
    private var viewPager: ViewPager2? = null

    private val rotation = object : Runnable {
        override fun run() {
            // Without a pager the runnable does not repost, which ends the loop.
            viewPager?.let { pager ->
                if (pager.itemCount() > 0) pager.currentItem = (pager.currentItem + 1) % pager.itemCount()
                handler.postDelayed(this, INTERVAL_MS)
            }
        }
    }

    fun setViewPager(viewPager: ViewPager2) {
        this.viewPager = viewPager
    }

    fun startViewPagerRotation() {
        handler.removeCallbacks(rotation)
        handler.postDelayed(rotation, INTERVAL_MS)
    }

    fun cancelRotation() {
        handler.removeCallbacks(rotation)
    }
}
