/*
 * A province with its id, its name and its list of CityBean children; implementing
 * CityChoiceInterface lets the city wheel adapter show it by its getName value.
 */
package com.velvovex.r2.bean;

import com.velvovex.r2.adapter.CityChoiceWheelAdapter;

import java.util.List;

/**
 * 省份及其下的城市
 */
public class ProvienceBean implements CityChoiceWheelAdapter.CityChoiceInterface {
    private int id;
    private String name;
    /**
     * Null until setCities is called; getCities hands back the stored list itself.
     */
    private List<CityBean> cities;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    @Override
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<CityBean> getCities() {
        return cities;
    }

    public void setCities(List<CityBean> cities) {
        this.cities = cities;
    }
}
