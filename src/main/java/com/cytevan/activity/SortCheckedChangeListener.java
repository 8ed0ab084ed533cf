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
			activity.listView.setListAdapter(activity.normalAdapter);
			StatisticsManager.getInstance().trackEventWithTwoParams("changeFindViewSort",  "userIdentity", UserManager.getInstance().getUser().getUserIdentity()+"", "sort", "normal");
			break;
		case R.id.hot_rb:
			activity.sort = "hot";
			if (activity.hotFirstLoad.booleanValue()) {
				activity.loadTopics(1, 24, 1001);
				activity.hotFirstLoad = Boolean.valueOf(!activity.hotFirstLoad.booleanValue());
			}
			activity.listView.setListAdapter(activity.hotAdapter);
			StatisticsManager.getInstance().trackEventWithTwoParams("changeFindViewSort", "userIdentity",UserManager.getInstance().getUser().getUserIdentity()+"", "sort","hot");
			break;
		case R.id.new_rb:
			activity.sort = "new";
			if (activity.newFirstLoad.booleanValue()) {
				activity.loadTopics(1, 24, 1001);
				activity.newFirstLoad = Boolean.valueOf(!activity.newFirstLoad.booleanValue());
			}
			activity.listView.setListAdapter(activity.newAdapter);
			StatisticsManager.getInstance().trackEventWithTwoParams("changeFindViewSort", "userIdentity",UserManager.getInstance().getUser().getUserIdentity()+"", "sort","new");
			break;
		default:
			break;
		}
	}
}
