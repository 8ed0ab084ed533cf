/*
 * Switches the fragment's list between three adapters when a sort radio button is checked, storing
 * the matching sortType and recording the choice with the user id.
 */
package com.cytevan.view;

import android.widget.RadioGroup;

import com.cytevan.activity.R;
import com.cytevan.util.StatisticsManager;
import com.cytevan.util.UserManager;

//对发现页的相关内容进行排序，按照id
class SortCheckedListener implements RadioGroup.OnCheckedChangeListener {
    final SearchClassifyFragment fragment;

    SortCheckedListener(SearchClassifyFragment fragment) {
        this.fragment=fragment;
    }
    @Override
    public void onCheckedChanged(RadioGroup group, int checkId) {
        // Each known id maps to a sortType and an adapter: search_shape gives 20 with allAdapter,
        // search_style 21 with newAdapter, and search_color 22 with popularAdapter. Any other id
        // changes nothing.
        switch (checkId) {
            case R.id.search_shape://按类排序
                // The tracked sort value is the word type, style or color, not the numeric
                // sortType.
                StatisticsManager.getInstance().trackEventWithTwoParams("changeFindViewSort", "userIdentity", UserManager.getInstance().getUser().getUserId() + "", "sort", "type");
                fragment.sortType = 20;
                // setAdapter runs even when the adapter is null; only the notify is guarded.
                fragment.listView.setAdapter(fragment.allAdapter);
                if (fragment.allAdapter != null) {
                    fragment.allAdapter.notifyDataSetChanged();
                }
                break;
            case R.id.search_style://按样式排序
                StatisticsManager.getInstance().trackEventWithTwoParams("changeFindViewSort", "userIdentity", UserManager.getInstance().getUser().getUserId() + "", "sort", "style");
                fragment.sortType = 21;
                fragment.listView.setAdapter(fragment.newAdapter);
                if (fragment.newAdapter != null) {
                    fragment.newAdapter.notifyDataSetChanged();
                }
                break;
            case R.id.search_color://按颜色排序
                StatisticsManager.getInstance().trackEventWithTwoParams("changeFindViewSort", "userIdentity", UserManager.getInstance().getUser().getUserId() + "", "sort", "color");
                fragment.sortType = 22;
                fragment.listView.setAdapter(fragment.popularAdapter);
                if (fragment.popularAdapter != null) {
                    fragment.popularAdapter.notifyDataSetChanged();
                }
                break;
            default:
                break;
        }
    }
}
