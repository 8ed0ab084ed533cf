/*
 * Event for a chosen normal course id that also persists the id in CacheManager under the key
 * "ChooseNormalCourseEvent". This lets the choice be read back later with get or removed with
 * clear.
 */
package com.cytevan.core.business_center.event_bus;

import androidx.annotation.Nullable;

import com.cytevan.core.business_center.manager.CacheManager;
import com.cytevan.core.support.utils.helper.AppContextHelper;

public class ChooseNormalCourseEvent {
    public String normalCourseId;

    public ChooseNormalCourseEvent(String normalCourseId) {
        this.normalCourseId = normalCourseId;
        // Saving happens in the constructor, so creating the event for any reason overwrites the
        // cached id.
        save(normalCourseId);
    }

    public static void save(String normalCourseId) {
        CacheManager.get(AppContextHelper.getContext()).put("ChooseNormalCourseEvent", normalCourseId);
    }

    public static void clear() {
        CacheManager.get(AppContextHelper.getContext()).remove("ChooseNormalCourseEvent");
    }

    @Nullable
    public static ChooseNormalCourseEvent get() {
        String string = CacheManager.get(AppContextHelper.getContext()).getAsString("ChooseNormalCourseEvent");
        // Returns null when the cache has no value or an empty one; otherwise it rebuilds the
        // event from the stored id.
        if (string == null || string.isEmpty()) {
            return null;
        }
        return new ChooseNormalCourseEvent(string);
    }
}
