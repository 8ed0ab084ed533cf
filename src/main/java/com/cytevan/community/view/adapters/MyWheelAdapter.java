/*
 * Feeds a wheel picker with region names. setRegion stores the list and puts a prompt entry first;
 * the wheel then reads the count and each item's text from it and shows the text in the R.id.name
 * view of the item layout.
 */
package com.cytevan.community.view.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.cytevan.community.R;
import com.cytevan.core.business_center.models.MyWeelResult;
import com.cytevan.core.support.utils.XLogUtil;

import java.util.ArrayList;
import java.util.List;

import kankan.wheel.widget.adapters.AbstractWheelTextAdapter;

public class MyWheelAdapter extends AbstractWheelTextAdapter {

    List<MyWeelResult> regions = new ArrayList<>();

    public MyWheelAdapter(Context context) {
        super(context, R.layout.wheeladapter_item, NO_RESOURCE);
        setItemTextResource(R.id.name);
    }

    /**
     * 省份请选择
     * @param regions
     */
    public void setRegion(List<MyWeelResult> regions) {

        // The caller's list is kept and edited in place, so the prompt entry inserted below also
        // appears in the caller's list.
        this.regions = regions;
        XLogUtil.log().e("==setRegion"+regions.size());

        // A non-empty list whose first name differs from the prompt gets a "请选择" entry at index 0,
        // so [A, B] becomes [prompt, A, B] with size 3. A list that already starts with the prompt
        // is left as is, so repeated calls add it only once, and an empty list stays empty.
        if(!regions.isEmpty() && !regions.get(0).getName().equals("请选择")){
            MyWeelResult entity = new MyWeelResult();
            entity.setName("请选择");
            regions.add(0, entity);
            XLogUtil.log().e("size=="+regions.size());
        }

    }


    @Override
    public View getItem(int index, View cachedView, ViewGroup parent) {
        return super.getItem(index, cachedView, parent);
    }

    @Override
    public int getItemsCount() {
        return regions.size();
    }

    @Override
    protected CharSequence getItemText(int index) {
        return regions.get(index).getName();
    }
}
