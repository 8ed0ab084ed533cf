/*
 * Bus event carrying a chosen city name and its region list, with an integer key that defaults to
 * 0.
 */
package com.cytevan.core.business_center.event_bus;

import com.cytevan.core.business_center.models.RegionModelResult;

import java.util.List;

public class ChooseCityEvent implements Event{
    public int eventKey = 0;
    public String newCity;
    public List<RegionModelResult> newRegions;
}
