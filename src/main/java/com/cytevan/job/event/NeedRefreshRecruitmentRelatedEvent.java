/*
 * Carries no data; as a business-center Event, its type alone is the signal.
 */
package com.cytevan.job.event;

import com.cytevan.core.business_center.event_bus.Event;

public class NeedRefreshRecruitmentRelatedEvent implements Event {
}
