package kankan.wheel.widget;

/** Stand-in for android-wheel (kankan.wheel, not served): told when a wheel starts and stops scrolling. */
public interface OnWheelScrollListener {
    void onScrollingStarted(WheelView wheel);

    void onScrollingFinished(WheelView wheel);
}
