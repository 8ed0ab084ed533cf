package kankan.wheel.widget;

/** Stand-in for android-wheel (kankan.wheel, not served): told when a wheel's current item changes. */
public interface OnWheelChangedListener {
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
