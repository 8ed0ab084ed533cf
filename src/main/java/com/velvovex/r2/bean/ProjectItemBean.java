/*
 * Wraps a list of ProjectItemList under data; unlike the other beans here, it is not Parcelable.
 */
package com.velvovex.r2.bean;

import java.util.List;

public class ProjectItemBean {
    private List<ProjectItemList> data;

    public List<ProjectItemList> getData() {
        return data;
    }

    public void setData(List<ProjectItemList> data) {
        this.data = data;
    }
}
