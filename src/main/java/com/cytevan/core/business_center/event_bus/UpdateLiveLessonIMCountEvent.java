/*
 * Event with watching and attendance counts; both start at -1 until they are assigned.
 */
package com.cytevan.core.business_center.event_bus;

public class UpdateLiveLessonIMCountEvent implements Event {
    public int watchingCount = -1;
    public int attendanceCount = -1;

}
