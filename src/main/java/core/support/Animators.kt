package core.support

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

/**
 * Runs [action] when the animation starts; returns the animator, for chaining.
 */
inline fun <T : Animator> T.doOnStart(crossinline action: (Animator) -> Unit): T = apply {
    addListener(object : AnimatorListenerAdapter() {
        override fun onAnimationStart(animation: Animator) = action(animation)
    })
}

/**
 * Runs [action] when the animation ends (also after a cancel); returns the animator, for chaining.
 */
inline fun <T : Animator> T.doOnEnd(crossinline action: (Animator) -> Unit): T = apply {
    addListener(object : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) = action(animation)
    })
}
