package com.cytevan.core.business_center.utils.statistics.base;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A log entry for the event reports (UploadReportCompat hands it to the report of its class):
 * its fields, name to value.
 */
public abstract class LogBean {

    public final Map<String, String> events = new LinkedHashMap<>();
}
