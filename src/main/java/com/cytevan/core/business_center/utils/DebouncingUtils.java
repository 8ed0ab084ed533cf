/*
 * Throttles repeated actions per key. The first call for a key passes and stores the earliest time
 * the next call may pass; calls before that time return false and leave the stored time unchanged.
 * Times come from SystemClock.elapsedRealtime, so changes to the wall clock do not affect them.
 * The static map is shared by all callers, and it is pruned of passed entries only once it holds
 * 64 or more keys.
 */
package com.cytevan.core.business_center.utils;

import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class DebouncingUtils {

    private DebouncingUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * 默认的防抖的时间，单位毫秒
     */
    private static final long DEFAULT_DURATION = 1000;

    /**
     * 最大key数量，用于防止内存溢出
     */
    private static final int MAX_KEYS = 64;

    /**
     * 缓存Key和下次可执行的最小时间
     */
    private static final Map<String, Long> lastValidTimes = new ConcurrentHashMap<>(MAX_KEYS);

    /**
     * 清理已经过期的key
     *
     * @param now 当前时间
     */
    private static void evictExpired(long now) {
        // 小于MAX_KEYS就不清理了，提高性能
        if (lastValidTimes.size() < MAX_KEYS) {
            return;
        }

        // Removes every key whose window has already ended, so a key that is still blocked is
        // kept.
        Iterator<Map.Entry<String, Long>> it = lastValidTimes.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, Long> entry = it.next();
            if (now >= entry.getValue()) {
                it.remove();
            }
        }
    }

    /**
     * 检测是否有效，使用视图的hashCode作为key.
     *
     * @param view 视图
     * @return 结果 boolean
     */
    public static boolean isValid(@NonNull View view) {
        return isValid(view, DEFAULT_DURATION);
    }

    /**
     * 检测是否有效，使用视图的hashCode作为key.
     *
     * @param v        视图
     * @param duration 间隔时间，单位毫秒
     * @return 结果 boolean
     */
    public static boolean isValid(@NonNull View v, long duration) {
        // The key is the view's hash code as text, so views with equal hash codes share one
        // window.
        return isValid(String.valueOf(v.hashCode()), duration);
    }

    /**
     * 检测是否有效，可以自定义key.
     *
     * @param key      自定义key
     * @param duration 间隔时间，单位毫秒
     * @return 结果 boolean
     */
    public static boolean isValid(@NonNull String key, long duration) {
        if (TextUtils.isEmpty(key)) {
            throw new IllegalArgumentException("The key is null.");
        }
        if (duration < 0) {
            throw new IllegalArgumentException("The duration is less than 0.");
        }

        long curTime = SystemClock.elapsedRealtime();
        evictExpired(curTime);

        Long lastTime = lastValidTimes.get(key);
        if (lastTime != null) {
            // Example with duration 1000: a call at 5000 passes and stores 6000, a call at 5500
            // returns false, and a call at 6000 passes again.
            if (curTime < lastTime) {
                return false;
            }
        }

        // A duration of 0 stores the current time, so the next call never waits.
        lastValidTimes.put(key, curTime + duration);

        return true;
    }
}
