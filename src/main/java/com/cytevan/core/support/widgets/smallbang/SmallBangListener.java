package com.cytevan.core.support.widgets.smallbang;

/** Told when a bang starts and when it has ended. */
public interface SmallBangListener {
    void onAnimationStart();

    void onAnimationEnd();
}
