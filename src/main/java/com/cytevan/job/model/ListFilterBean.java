/*
 * Holds one list screen's filter state: the chosen order, city, district and job values as
 * strings, each starting as "", plus the option lists for districts, jobs and orders. The three
 * lists are created in the constructor and only refilled afterwards, so a list returned by a
 * getter stays live and reflects later setter calls.
 */
package com.cytevan.job.model;

import com.cytevan.core.business_center.models.RegionModelResult;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ListFilterBean implements Serializable {

    private String orderFilter = "";

    private String cityFilter = "";

    private String districtFilter = "";

    private String jobFilter = "";

    private ArrayList<RegionModelResult> areaList;

    private ArrayList<String> jobList;

    private ArrayList<String> orderList;

    public ListFilterBean() {
        areaList = new ArrayList<>();
        jobList = new ArrayList<>();
        orderList = new ArrayList<>();
    }

    public String getCityFilter() {
        return cityFilter;
    }

    public String getDistrictFilter() {
        return districtFilter;
    }

    /**
     * The district options are kept in the field named areaList.
     */
    public ArrayList<RegionModelResult> getDistrictList() {
        return areaList;
    }

    public String getJobFilter() {
        return jobFilter;
    }

    public ArrayList<String> getJobList() {
        return jobList;
    }

    public String getOrderFilter() {
        return orderFilter;
    }

    public ArrayList<String> getOrderList() {
        return orderList;
    }

    public void setCityFilter(String cityFilter) {
        this.cityFilter = cityFilter;
    }

    public void setDistrictFilter(String districtFilter) {
        this.districtFilter = districtFilter;
    }

    public void setDistrictList(List<RegionModelResult> districtList) {
        // Clears before copying, so passing the list this bean's own getter returned would leave
        // it empty; a null argument throws from addAll after the clear has already run.
        this.areaList.clear();
        this.areaList.addAll(districtList);
    }

    public void setJobFilter(String jobFilter) {
        this.jobFilter = jobFilter;
    }

    public void setJobList(List<String> jobList) {
        this.jobList.clear();
        this.jobList.addAll(jobList);
    }

    public void setOrderFilter(String orderFilter) {
        this.orderFilter = orderFilter;
    }

    public void setOrderList(List<String> orderList) {
        this.orderList.clear();
        this.orderList.addAll(orderList);
    }
}
