/*
 * A job seeker's desired job: its name, salary and property as text, plus a location. The two
 * field lists differ only in whether location parts are requested, and getters return empty
 * strings, or a new LocationModel, in place of null.
 */
package com.cytevan.core.business_center.models.job;

import com.cytevan.core.business_center.models.LocationModel;
import com.cytevan.core.business_center.models.base.BaseModel;
import com.cytevan.core.support.utils.XTextUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 期望职位model
 */

public class ExpectedJobModel extends BaseModel {

    /**
     * Public and read directly in places; getLocation creates one when it is null.
     */
    public LocationModel location; // 地点区域
    String salary; // 薪水
    String name; // 职称
    String property; // 性质
    /**
     * Named in neither field list, so it is only set through setLocations.
     */
    @Deprecated
    List<LocationModel> locations; // 地点区域
    /**
     * Requests only the three text fields and leaves out location entirely.
     */
    @Override
    public String tofieldSpecialString() {
        return "name" + "," +
                "salary" + "," +
                "property";
    }


    /**
     * Stores the new empty LocationModel so the field stays non-null from then on.
     */
    public LocationModel getLocation() {
        if(location == null)
          location = new LocationModel();
        return location;
    }

    public List<LocationModel> getLocations() {
        if(locations == null)
            locations = new ArrayList<>();
        return locations;
    }

    public String getName() {
        return XTextUtil.isEmpty(name, "");
    }

    public String getProperty() {
        return XTextUtil.isEmpty(property, "");
    }

    public String getSalary() {
        return XTextUtil.isEmpty(salary, "");
    }

    public void setLocation(LocationModel location) {
        this.location = location;
    }

    public void setLocations(List<LocationModel> locations) {
        this.locations = locations;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setProperty(String property) {
        this.property = property;
    }

    public void setSalary(String salary) {
        this.salary = salary;
    }

    /**
     * Extends the special list with the province, city and district of location, in that order.
     */
    @Override
    public String tofieldString() {
        return getStringBuilder().append("name")
                .append(",").append("salary")
                .append(",").append("property")
                .append(",").append("location.province")
                .append(",").append("location.city")
                .append(",").append("location.district")
                .toString();
    }
}
