/*
 * Getter and setter pair for a timestamp in milliseconds.
 */
package com.cytevan.education.presenter;

public interface VideoCourseFragmentsProtocol {
    long getLatestRefreshNeededTime();

    void setLatestRefreshNeedTime(long millis);
}
