package kankan.wheel.widget;

/**
 * Stand-in for android-wheel (kankan.wheel, not served) under the short name the legacy code's
 * obfuscated build of it calls: the change listener (a = changed, from old to new item).
 */
public interface b {
    void a(WheelView wheel, int oldValue, int newValue);
}
