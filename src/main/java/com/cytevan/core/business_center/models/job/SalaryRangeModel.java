/*
 * Holds a salary range's two bounds, read and written through plain accessors.
 */
package com.cytevan.core.business_center.models.job;

import com.cytevan.core.business_center.models.base.BaseModel;

import java.io.Serializable;

/**
 * A monthly salary range in yuan.
 */
public class SalaryRangeModel extends BaseModel implements Serializable {

    /**
     * Nothing here checks that min is at most max, or that either bound is positive.
     */
    private int min;
    private int max;

    public int getMin() {
        return min;
    }

    public void setMin(int min) {
        this.min = min;
    }

    public int getMax() {
        return max;
    }

    public void setMax(int max) {
        this.max = max;
    }

    @Override
    public String tofieldString() {
        return "min,max";
    }

    @Override
    public String tofieldSpecialString() {
        return tofieldString();
    }
}
