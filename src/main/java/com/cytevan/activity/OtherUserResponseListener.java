/*
 * Volley success callback for the other-user screen, built with a request code and a type. A
 * refresh code first empties the matching tab list and resets its page to 1. The type then decides
 * how the JSON is used: type 61 saves and binds profile data, 50 and 51 append topics to the share
 * and like lists, 53 appends coupon items to the medal list, and 0 to 2 only toast success. Every
 * response ends by stopping the list's refresh or load-more state.
 */
package com.cytevan.activity;

import com.android.volley.Response;
import com.cytevan.MJLApplication;
import com.cytevan.api.request.CouponParser;
import com.cytevan.api.request.TopicParser;

import org.json.JSONObject;

class OtherUserResponseListener implements Response.Listener<JSONObject> {
	final OtherUserActivity activity;
	private final int requestCode;
	/**
	 * Selects both the list to reset and the parser used; types outside the cases below change no
	 * list.
	 */
	private final int type;

	OtherUserResponseListener(OtherUserActivity activity, int requestCode, int type) {
		this.activity = activity;
		this.requestCode = requestCode;
		this.type = type;
	}

	@Override
	public void onResponse(JSONObject response) {
		com.cytevan.util.LoadingDialogManager.getInstance().dismiss2();
		// 1001 is a refresh: the tab's list and page are reset before the new items are added
		if (requestCode == 1001) {
			switch (type) {
				case 50:
					activity.shareList.clear();
					// The lists are always cleared, but the layout request and adapter notify run
					// only once that tab's adapter exists.
					if (activity.shareAdapter != null) {
						activity.listView.requestLayout();
						activity.shareAdapter.notifyDataSetChanged();
					}
					activity.sharePage = 1;
					break;
				case 51:
					activity.likeList.clear();
					if (activity.likeAdapter != null) {
						activity.listView.requestLayout();
						activity.likeAdapter.notifyDataSetChanged();
					}
					activity.likePage = 1;
					break;
				case 53:
					activity.medalList.clear();
					if (activity.medalAdapter != null) {
						activity.listView.requestLayout();
						activity.medalAdapter.notifyDataSetChanged();
					}
					activity.medalPage = 1;
					break;
			}
		}
		// Type 61 has no case in the reset switch above, so a profile response never clears a tab
		// list.
		switch (type) {
			default:
				break;
			case 61:
				com.cytevan.api.request.UserApi.getInstance().saveAccountInfo(response);
				// saveAccountInfo fills MJLApplication.userItems, and the first item becomes this
				// screen's user. If the list is empty, the old userInfo is kept before
				// bindUserData runs.
				if (MJLApplication.getInstance().userItems.size() != 0) {
					activity.userInfo = MJLApplication.getInstance().userItems.get(0);
				}
				activity.bindUserData();
				break;
			case 50:
				activity.shareList.addAll(TopicParser.getInstance().parseTopics(response));
				if (activity.shareAdapter != null) {
					activity.listView.requestLayout();
					activity.shareAdapter.notifyDataSetChanged();
				}
				break;
			case 51:
				activity.likeList.addAll(TopicParser.getInstance().parseTopics(response));
				if (activity.likeAdapter != null) {
					activity.listView.requestLayout();
					activity.likeAdapter.notifyDataSetChanged();
				}
				break;
			case 0:
				com.cytevan.util.ToastUtil.show(activity, "嘿嘿~~操作成功", 1500);
				break;
			case 1:
				com.cytevan.util.ToastUtil.show(activity, "嘿嘿~~操作成功", 1500);
				break;
			case 2:
				com.cytevan.util.ToastUtil.show(activity, "嘿嘿~~操作成功", 1500);
				break;
			case 53:
				// Medal items are parsed by CouponParser rather than TopicParser. This last case
				// needs no break.
				activity.medalList.addAll(CouponParser.getInstance().parseCoupons(response));
				if (activity.medalAdapter != null) {
					activity.listView.requestLayout();
					activity.medalAdapter.notifyDataSetChanged();
				}
		}
		if (requestCode == 1001) {
			activity.listView.stopRefresh();
		} else {
			activity.listView.stopLoadMore();
		}
	}
}
