/*
 * Bus event with no fields; its type alone is the signal.
 */
package com.cytevan.core.business_center.event_bus;

public class LoginEvent implements Event {
}
