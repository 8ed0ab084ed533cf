/*
 * Wheel text adapter for one list of strings; each row inflates wheeladapter_item and shows its
 * string in the name view.
 */
package com.cytevan.core.support.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.cytevan.core.support.R;

import java.util.ArrayList;
import java.util.List;

import kankan.wheel.widget.adapters.AbstractWheelTextAdapter;

public class SingleWheelAdapter extends AbstractWheelTextAdapter {

    List<String> items = new ArrayList<>();

    public SingleWheelAdapter(Context context,List<String> list) {
        //Sets the context and the layout resource for the items
        super(context, R.layout.wheeladapter_item, 0);
        //Sets the text field resource for the items
        setItemTextResource(R.id.name);
        // The given list replaces the empty default by reference; a null list makes getItemsCount
        // and getItemText throw.
        items = list;
    }

    @Override
    public View getItem(int index, View cachedView, ViewGroup parent) {
        // This only delegates to the parent, which inflates or reuses the row and sets its text.
        return super.getItem(index, cachedView, parent);
    }

    @Override
    protected CharSequence getItemText(int i) {
        return this.items.get(i);
    }

    @Override
    public int getItemsCount() {
        return this.items.size();
    }

    public void setData(List<String> items){
        // This swaps the list reference only; nothing here tells the wheel that the data changed.
        this.items = items;
    }
}
