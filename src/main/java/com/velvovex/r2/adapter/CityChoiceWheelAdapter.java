/*
 * Wheel adapter that shows the name of each CityChoiceInterface item, using the text colour and
 * size from resources.
 */
package com.velvovex.r2.adapter;

import android.content.Context;

import com.velvovex.r2.R;
import com.wheel.adapters.AbstractWheelTextAdapter;

import java.util.List;

/**
 * 功能：省份地市选择器适配
 */

public class CityChoiceWheelAdapter extends AbstractWheelTextAdapter {
    private List<? extends CityChoiceInterface> cityList;

    public interface CityChoiceInterface {
        String getName();
    }

    public CityChoiceWheelAdapter(Context context, List<? extends CityChoiceInterface> cityList) {
        super(context);
        this.cityList = cityList;
        setTextColor(context.getResources().getColor(R.color.color_normal));
        setTextSize(context.getResources().getDimensionPixelSize(R.dimen.chosecity_item_ts));
    }

    @Override
    public CharSequence getItemText(int index) {
        // An index outside the list gives null instead of throwing; for example, index 3 in a list
        // of 3 items.
        return index >= 0 && index < cityList.size() ? cityList.get(index).getName() : null;
    }

    @Override
    public int getItemsCount() {
        // Reads the size directly, so cityList must not be null.
        return cityList.size();
    }
}
