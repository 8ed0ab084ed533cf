/*
 * A district with an int id and a name. Its getName fulfils
 * CityChoiceWheelAdapter.CityChoiceInterface, so the adapter can handle it through that interface.
 */
package com.velvovex.r2.bean;

import com.velvovex.r2.adapter.CityChoiceWheelAdapter;

/**
 * 区县
 */
public class AreaBean implements CityChoiceWheelAdapter.CityChoiceInterface {
    private int id;
    private String name;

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
}
