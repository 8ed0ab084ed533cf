/*
 * Holds one HomePageInfoKeeperBean in data, which is read and replaced through a plain getter and
 * setter.
 */
package com.velvovex.r2.bean;

public class HomePageInfoKeeperData {

    private HomePageInfoKeeperBean data;

    public HomePageInfoKeeperBean getData() {
        return data;
    }

    public void setData(HomePageInfoKeeperBean data) {
        this.data = data;
    }

}
