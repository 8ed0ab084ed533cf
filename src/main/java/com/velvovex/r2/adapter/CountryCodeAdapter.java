/*
 * Maps view type 0 to the country-code group layout and 1 to the item layout; any other type gives
 * 0.
 */
package com.velvovex.r2.adapter;

import android.app.Activity;
import android.content.Context;

import com.velvovex.r2.R;

public class CountryCodeAdapter extends BaseModelRecyclerViewAdapter {

    public CountryCodeAdapter(Activity activity, Context context) {
        super(activity, context);
    }

    @Override
    protected int getLayoutId(int itemType) {
        // Stays 0 for any itemType other than 0 or 1.
        int layoutId = 0;
        switch (itemType) {
            case 0:
                layoutId = R.layout.countrycode_group_item;
                break;
            case 1:
                layoutId = R.layout.countrycode_item;
                break;
            default:
                break;
        }
        return layoutId;
    }

}
