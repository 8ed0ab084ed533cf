/*
 * Event for a chosen online course id that also persists the id in CacheManager under the key
 * "ChooseOnlineCourseEvent". get restores the last saved choice and clear deletes it.
 */
package com.cytevan.core.business_center.event_bus;

import androidx.annotation.Nullable;

import com.cytevan.core.business_center.manager.CacheManager;
import com.cytevan.core.support.utils.helper.AppContextHelper;

public class ChooseOnlineCourseEvent {
    public String onlineCourseId;

    public ChooseOnlineCourseEvent(String onlineCourseId) {
        this.onlineCourseId = onlineCourseId;
        // Constructing the event always overwrites the cached id, even when get builds it from
        // that same cached value.
        save(onlineCourseId);
    }

    public static void save(String onlineCourseId) {
        CacheManager.get(AppContextHelper.getContext()).put("ChooseOnlineCourseEvent", onlineCourseId);
    }

    public static void clear() {
        CacheManager.get(AppContextHelper.getContext()).remove("ChooseOnlineCourseEvent");
    }

    @Nullable
    public static ChooseOnlineCourseEvent get() {
        String string = CacheManager.get(AppContextHelper.getContext()).getAsString("ChooseOnlineCourseEvent");
        // An empty or missing cached string yields null rather than an event with an empty id.
        if (string == null || string.isEmpty()) {
            return null;
        }
        return new ChooseOnlineCourseEvent(string);
    }
}
