/*
 * Event carrying an error code and its description, both set by the constructor.
 */
package com.cytevan.core.business_center.event_bus;

public class ErrorEvent {
    public int error_code;
    public String error_description;

    public ErrorEvent(int error_code, String error_description) {
        this.error_code = error_code;
        this.error_description = error_description;
    }
}
