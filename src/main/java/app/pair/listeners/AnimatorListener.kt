/*
 * No-op Animator.AnimatorListener base for start, end, cancel and repeat, so subclasses override
 * only the callbacks they care about.
 */
package app.pair.listeners

import android.animation.Animator

abstract class AnimatorListener : Animator.AnimatorListener {

    override fun onAnimationStart(animation: Animator) {

    }

    override fun onAnimationEnd(animation: Animator) {

    }

    override fun onAnimationCancel(animation: Animator) {

    }

    override fun onAnimationRepeat(animation: Animator) {

    }

}
