package com.b.c;

import android.view.View;

import com.nineoldandroids.view.ViewPropertyAnimator;

/**
 * Stand-in for NineOldAndroids' ViewPropertyAnimator under the names the legacy code's obfuscated
 * build of it calls: a(view) = animate, c(y) = translationY, s(alpha) = alpha, a(ms) =
 * setDuration, c() = start.
 */
public class b {
    private final ViewPropertyAnimator animator;

    private b(ViewPropertyAnimator animator) {
        this.animator = animator;
    }

    public static b a(View view) {
        return new b(ViewPropertyAnimator.animate(view));
    }

    public b c(float translationY) {
        animator.translationY(translationY);
        return this;
    }

    public b s(float alpha) {
        animator.alpha(alpha);
        return this;
    }

    public b a(long duration) {
        animator.setDuration(duration);
        return this;
    }

    public void c() {
        animator.start();
    }
}
