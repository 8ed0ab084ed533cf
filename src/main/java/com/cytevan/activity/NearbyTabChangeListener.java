package com.cytevan.activity;

import android.view.View;
import android.widget.RadioGroup;

import com.cytevan.R;

class NearbyTabChangeListener implements RadioGroup.OnCheckedChangeListener {
    final NearbyActivity activity;

    NearbyTabChangeListener(NearbyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        switch(checkedId) {
            // The filter bar is shown only for the shop page.
            case R.id.shop_rb:
                this.activity.pager.setCurrentItem(0);
                this.activity.filterView.setVisibility(View.VISIBLE);
                break;
            case R.id.groupon_rb:
                this.activity.pager.setCurrentItem(1);
                this.activity.filterView.setVisibility(View.GONE);
                // the groupon list is only refreshed the first time its tab is opened
                if(this.activity.flag.booleanValue()) {
                    this.activity.grouponList.loadLocation(this.activity.flag);
                    // loadLocation gets flag while it is still true. The flip to false stops later
                    // visits from refreshing again.
                    this.activity.flag = Boolean.valueOf(!this.activity.flag.booleanValue());
                }
        }

    }
}
