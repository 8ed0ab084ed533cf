/*
 * Public string fields for one tab: id, name, route, report parameter and forced URL.
 */
package com.cytevan.core.business_center.models.slot;

public class ResourceTabBean {
    public String id;
    public String name;
    public String route;
    public String reportParam;
    public String forceUrl;
}
