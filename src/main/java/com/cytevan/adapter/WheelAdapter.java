/*
 * Text adapter for a wheel picker that shows the title of each MenuNode from a replaceable list.
 * The text goes into the R.id.name view of the wheeladapter_item layout.
 */
package com.cytevan.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.cytevan.activity.R;
import com.cytevan.model.MenuNode;

import java.util.ArrayList;
import java.util.List;

import kankan.wheel.widget.adapters.AbstractWheelTextAdapter;

public class WheelAdapter extends AbstractWheelTextAdapter{
    List<MenuNode> items = new ArrayList<MenuNode>();

    public WheelAdapter(Context context) {
        super(context, R.layout.wheeladapter_item, 0);
        setItemTextResource(R.id.name);
    }

    /**
     * The passed list replaces the held one by reference. The default is an empty list, so the
     * wheel has no items until this is called.
     */
    public void setItems(List<MenuNode> items) {
        this.items = items;
    }

    @Override
    public View getItem(int index, View cachedView, ViewGroup parent) {
        return super.getItem(index, cachedView, parent);
    }

    @Override
    public int getItemsCount() {
        return items.size();
    }

    @Override
    protected CharSequence getItemText(int index) {
        return items.get(index).getTitle();//返回对应的Text
    }
}
