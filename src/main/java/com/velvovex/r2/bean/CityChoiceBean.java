/*
 * The outer holder whose data list holds ProvienceBean entries, returned as the stored list
 * itself.
 */
package com.velvovex.r2.bean;

import java.util.List;

/**
 * 省市区数据（raw/citychoice 的外层）
 */
public class CityChoiceBean {
    private List<ProvienceBean> data;

    public List<ProvienceBean> getData() {
        return data;
    }

    public void setData(List<ProvienceBean> data) {
        this.data = data;
    }
}
