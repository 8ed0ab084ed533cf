/*
 * Switches the other-user list between the share, like and medal tabs. Each selection sets the
 * activity's requestType, column count, adapter and load-more setting. The like and medal tabs
 * also send a 1001 refresh request for their current page. Nothing happens until userInfo has
 * loaded.
 */
package com.cytevan.activity;

import android.widget.RadioGroup;

class OtherUserTabListener implements RadioGroup.OnCheckedChangeListener {
	final OtherUserActivity activity;

	OtherUserTabListener(OtherUserActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		if (activity.userInfo == null) return;
		int type = 0;
		switch (checkedId) {
			// Selecting the share tab sends no request. It only swaps in the share adapter with
			// two columns.
			case R.id.mShare:
				type = activity.requestType = 50;
				activity.listView.setColumnCount(2);
				activity.listView.setAdapter(activity.shareAdapter);
				activity.listView.setPullLoadEnabled(true);
				break;
			case R.id.mCollect:
				type = activity.requestType = 51;
				// the tab's list is only requested on its first selection
				if (activity.userInfo != null && activity.hasMoreShare) {
					activity.requestUserList(activity.userInfo.getUserId(), activity.likePage, activity.pageSize,
							  1001, type);
					// Setting the flag to false is what blocks later requests. The like tab checks
					// hasMoreShare and the medal tab checks hasMoreLike.
					activity.hasMoreShare = !activity.hasMoreShare;
					// The loading dialog shows only when a request was actually sent.
					com.cytevan.util.LoadingDialogManager.getInstance().showDelayed(activity, R.id.my_scroll_view);
				}
				activity.listView.setColumnCount(2);
				activity.listView.setAdapter(activity.likeAdapter);
				activity.listView.setPullLoadEnabled(true);
				break;
			case R.id.mMedal:
				type = activity.requestType = 53;
				if (activity.userInfo != null && activity.hasMoreLike) {
					activity.requestUserList(activity.userInfo.getUserId(), activity.medalPage, activity.pageSize,
							  1001, type);
					activity.hasMoreLike = !activity.hasMoreLike;
					com.cytevan.util.LoadingDialogManager.getInstance().showDelayed(activity, R.id.my_scroll_view);
				}
				// Medal items use four columns and have load-more turned off, unlike the
				// two-column topic tabs.
				activity.listView.setColumnCount(4);
				activity.listView.setAdapter(activity.medalAdapter);
				activity.listView.setPullLoadEnabled(false);
				break;
		}
	}
}
