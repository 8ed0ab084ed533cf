package kankan.wheel.widget;

/**
 * Stand-in for android-wheel (kankan.wheel, not served) under the short name the legacy code's
 * obfuscated build of it calls: the scroll listener (a = scrolling started, b = finished).
 */
public interface d {
    void a(WheelView wheel);

    void b(WheelView wheel);
}
