/*
 * Volley success callback for the photo pager, with two paths chosen by request code. Code 1003
 * with a non-null extra parses one topic detail, appends it to photoList and rebuilds the pager.
 * Any other code reads a count from the want result. When that count is above zero, the current
 * topic's rank is set to 1, the update goes to ActivityResultHandler, the tutorial icon switches
 * to its pressed image and a TutorDialogFragment shows the count.
 */
package com.cytevan.activity;

import android.support.v4.app.FragmentActivity;

import com.android.volley.Response;
import com.cytevan.api.request.TopicParser;
import com.cytevan.api.request.TopicWantApi;
import com.cytevan.model.KeyValueItem;
import com.cytevan.model.TopicInfo;
import com.cytevan.ui.base.TutorDialogFragment;
import com.cytevan.util.ActivityResultHandler;

import org.json.JSONObject;

class PhotoDataResponseListener implements Response.Listener<JSONObject> {
	final PhotoActivity activity;
	private final int requestCode;
	private final String extra;

	PhotoDataResponseListener(PhotoActivity activity, int requestCode, String extra) {
		this.activity = activity;
		this.requestCode = requestCode;
		this.extra = extra;
	}

	@Override
	public void onResponse(JSONObject response) {
		if (requestCode == 1003) {
			if (extra != null) {
				activity.photoList.add(TopicParser.getInstance().parseTopicDetail(response));
				activity.setupPager(activity.photoList);
				activity.pagerAdapter.notifyDataSetChanged();
			}
		} else {
			KeyValueItem result = TopicWantApi.getInstance().parseWantResult(response, true);
			// A count of zero or less leaves the screen unchanged. For example, a value of 3
			// produces a dialog that shows "3".
			if ((Integer) result.getValue() > 0) {
				TopicInfo obj = new TopicInfo();
				TopicInfo currentTopic = activity.photoList.get(activity.position);
				currentTopic.setRank(1);
				ActivityResultHandler.getInstance().setUpdateResult(activity, activity.position, activity.photoList, currentTopic);
				activity.tutorialIcon.setImageResource(R.drawable.icon_tutor_press);
				activity.context.setTheme(R.style.DefaultLightTheme);
				TutorDialogFragment tutorDialogFragment = new TutorDialogFragment("" + (Integer) result.getValue(), new TutorDialogListener(this));
				tutorDialogFragment.show((FragmentActivity) activity.context);
			}
		}
	}
}
