/*
 * Supplies region names to a wheel picker. Each wheel item shows the name of the region at that
 * index in the R.id.name text view of the item layout, and the item count follows the list given
 * to setRegion.
 */
package com.cytevan.core.business_center.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.cytevan.core.business_center.R;
import com.cytevan.core.business_center.models.RegionModelResult;

import java.util.ArrayList;
import java.util.List;

import kankan.wheel.widget.adapters.AbstractWheelTextAdapter;

public class WheelAdapter extends AbstractWheelTextAdapter {

    /**
     * Empty until setRegion is called, so the wheel has no items at first.
     */
    List<RegionModelResult> regions = new ArrayList<>();

    public WheelAdapter(Context context) {
        super(context, R.layout.wheeladapter_item, 0);
        setItemTextResource(R.id.name);
    }

    @Override
    public View getItem(int index, View cachedView, ViewGroup parent) {
        return super.getItem(index, cachedView, parent);
    }

    @Override
    protected CharSequence getItemText(int index) {
        RegionModelResult model = regions.get(index);
        return model.getName();
    }

    @Override
    public int getItemsCount() {
        return regions.size();
    }

    public void setRegion(List<RegionModelResult> regions) {
        // Keeps the caller's list by reference; the wheel reads from it the next time it asks for
        // items or text.
        this.regions = regions;
    }

}
