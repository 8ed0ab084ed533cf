package com.cytevan.core.business_center.models;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * An item of the wheel picker (MyWheel): its name and the items of the next wheel under it (a
 * province's cities, a city's districts).
 */
public class MyWeelResult implements Serializable {

    private String name;
    private List<MyWeelResult> datas;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /** Never null. */
    public List<MyWeelResult> getDatas() {
        if (datas == null) {
            datas = new ArrayList<>();
        }
        return datas;
    }

    public void setDatas(List<MyWeelResult> datas) {
        this.datas = datas;
    }

    @Override
    public String toString() {
        return name;
    }
}
