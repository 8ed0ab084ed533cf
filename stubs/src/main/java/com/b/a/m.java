package com.b.a;

import com.nineoldandroids.animation.ObjectAnimator;

/**
 * Stand-in for NineOldAndroids' ObjectAnimator under the names the legacy code's obfuscated build
 * of it calls: hands on to it (a(target, property, values) = ofFloat, a_(ms) = setDuration, a() =
 * start).
 */
public class m {
    private final ObjectAnimator animator;

    private m(ObjectAnimator animator) {
        this.animator = animator;
    }

    public static m a(Object target, String propertyName, float... values) {
        return new m(ObjectAnimator.ofFloat(target, propertyName, values));
    }

    public m a_(long duration) {
        animator.setDuration(duration);
        return this;
    }

    public void a() {
        animator.start();
    }
}
