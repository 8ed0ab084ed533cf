/*
 * Switches the home content list between the normal, hot and new sorts when a radio button is
 * checked. It records the chosen sort on the activity, attaches that sort's adapter to the list
 * and logs a sort-change event with the user's identity. Hot and new also request their first page
 * when their need-load flag is still set.
 */
package com.cytevan.activity;

import android.widget.RadioGroup;

import com.cytevan.util.StatisticsManager;
import com.cytevan.util.UserManager;

class SortCheckedChangeListener implements RadioGroup.OnCheckedChangeListener{

    final HomeContentActivity activity;

	SortCheckedChangeListener(HomeContentActivity activity) {

		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
		case R.id.default_rb:
			activity.sort = "normal";
			activity.listView.setAdapter(activity.normalAdapter);
			StatisticsManager.getInstance().trackEventWithTwoParams("changeFindViewSort",  "userIdentity", UserManager.getInstance().getUser().getUserIdentity()+"", "sort", "normal");
			break;
		case R.id.hot_rb:
			activity.sort = "hot";
			// The first page is requested before the flag is flipped to false, so later switches
			// reuse the loaded list. 1001 is the id the content listeners treat as a fresh load.
			if (activity.hotNeedLoad.booleanValue()) {
				activity.loadPage(1, 24, 1001);
				activity.hotNeedLoad = Boolean.valueOf(!activity.hotNeedLoad.booleanValue());
			}
			activity.listView.setAdapter(activity.hotAdapter);
			StatisticsManager.getInstance().trackEventWithTwoParams("changeFindViewSort", "userIdentity",UserManager.getInstance().getUser().getUserIdentity()+"", "sort","hot");
			break;
		case R.id.new_rb:
			activity.sort = "new";
			if (activity.newNeedLoad.booleanValue()) {
				activity.loadPage(1, 24, 1001);
				activity.newNeedLoad = Boolean.valueOf(!activity.newNeedLoad.booleanValue());
			}
			activity.listView.setAdapter(activity.newAdapter);
			StatisticsManager.getInstance().trackEventWithTwoParams("changeFindViewSort", "userIdentity",UserManager.getInstance().getUser().getUserIdentity()+"", "sort","new");
			break;
		default:
			break;
		}
	}
}
