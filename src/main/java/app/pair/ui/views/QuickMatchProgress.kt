/*
 * Inflates the photo-and-circles layout and builds one endless scale-and-fade animator per circle
 * up front. startProgress loads the signed-in profile's photo and starts the animators, and
 * stopProgress cancels them; the pair can be called again in either order.
 */
package app.pair.ui.views

import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import app.pair.constants.Data
import app.pair.databinding.LayoutQuickMatchProgressBinding
import app.pair.utils.ImageUtils

/**
 * Search animation of quick match: the user's own photo with circles pulsing out of it, one after
 * another.
 */
class QuickMatchProgress(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    private companion object {
        private const val PULSE_MS = 1800L
    }

    private val binding = LayoutQuickMatchProgressBinding.inflate(LayoutInflater.from(context), this)
    private val animators = listOf(binding.progressCircle1, binding.progressCircle2, binding.progressCircle3)
        .mapIndexed { index, circle ->
            ObjectAnimator.ofPropertyValuesHolder(
                circle,
                PropertyValuesHolder.ofFloat(View.SCALE_X, 0.5f, 1f),
                PropertyValuesHolder.ofFloat(View.SCALE_Y, 0.5f, 1f),
                PropertyValuesHolder.ofFloat(View.ALPHA, 1f, 0f),
            ).apply {
                duration = PULSE_MS
                // Staggers the circles by a third of a pulse, so indexes 0, 1 and 2 wait 0, 600
                // and 1200 ms. The delay applies only to the first start, and the repeats keep
                // that offset.
                startDelay = PULSE_MS / 3 * index
                repeatCount = ValueAnimator.INFINITE
            }
        }

    fun startProgress() {
        // Without a profile in Data, the photo view keeps whatever it already shows.
        Data.PROFILE?.let {
            ImageUtils.setCircleImageForUserFace(
                it.photos?.mainPhotosEdge?.node?.photoPreview?.url, binding.quickMatchMyPhotoMain, it.sex
            )
        }
        // Skips animators that are already running, so a second call does not restart them and
        // lose the stagger. After stopProgress cancels them, they start again with their delays.
        animators.forEach { if (!it.isStarted) it.start() }
    }

    fun stopProgress() {
        animators.forEach { it.cancel() }
    }
}
