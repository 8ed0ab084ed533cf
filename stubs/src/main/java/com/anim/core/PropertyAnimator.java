package com.anim.core;

import com.nineoldandroids.animation.ObjectAnimator;

/**
 * Stand-in for com.anim.core (a property-animation helper, not served): hands on to
 * NineOldAndroids' ObjectAnimator, which animates the named property of the target.
 */
public class PropertyAnimator {

    public static ObjectAnimator ofFloat(Object target, String propertyName, float... values) {
        return ObjectAnimator.ofFloat(target, propertyName, values);
    }
}
