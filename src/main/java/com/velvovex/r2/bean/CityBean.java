/*
 * A city with an int id, a name and its districts. getName satisfies
 * CityChoiceWheelAdapter.CityChoiceInterface.
 */
package com.velvovex.r2.bean;

import com.velvovex.r2.adapter.CityChoiceWheelAdapter;

import java.util.List;

/**
 * 城市及其下的区县
 */
public class CityBean implements CityChoiceWheelAdapter.CityChoiceInterface {
    private int id;
    private String name;
    /**
     * Null until setAreas is called. getAreas returns this list itself, so edits to it change the
     * bean.
     */
    private List<AreaBean> areas;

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

    public List<AreaBean> getAreas() {
        return areas;
    }

    public void setAreas(List<AreaBean> areas) {
        this.areas = areas;
    }
}
