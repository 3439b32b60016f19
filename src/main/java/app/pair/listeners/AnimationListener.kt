/*
 * No-op Animation.AnimationListener base: subclasses override only the callbacks they need, and
 * the rest do nothing.
 */
package app.pair.listeners

import android.view.animation.Animation

abstract class AnimationListener : Animation.AnimationListener {

    override fun onAnimationStart(animation: Animation) {

    }

    override fun onAnimationEnd(animation: Animation) {

    }

    override fun onAnimationRepeat(animation: Animation) {

    }

}
