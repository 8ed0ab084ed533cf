/*
 * Fills the staff list of ChoosePeopleActivity from a Volley JSON response, but only when the
 * activity has a shopId; otherwise the response is ignored. Each entry of the array at
 * data.result.data becomes a MediaItem appended to activity.staffs. Afterwards the empty-state
 * text is shown or hidden.
 */
package com.cytevan.activity;

import android.view.View;

import com.android.volley.Response;
import com.cytevan.model.MediaItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ChoosePeopleResponseListener implements Response.Listener<JSONObject> {
	final ChoosePeopleActivity activity;

	ChoosePeopleResponseListener(ChoosePeopleActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(JSONObject response) {
		if (activity.shopId != null) {// 门店的店员
			try {
				// A missing key or a wrong type throws JSONException, which is caught below. Items
				// parsed before the failure stay in staffs, and the empty-text visibility is then
				// not updated.
				JSONArray array = response.getJSONObject("data").getJSONObject("result").getJSONArray("data");
				for (int n = 0; n < array.length(); n++) {
					MediaItem item = new MediaItem();
					JSONObject jsonObject = array.getJSONObject(n);

					item.setUid(jsonObject.getString("uid"));
					item.setUserName(jsonObject.getString("user_name"));
					item.setAvatar(jsonObject.getString("avatar"));
					item.setIdentity(jsonObject.getInt("identity"));

					// Items are appended and staffs is never cleared here, so earlier entries
					// remain across responses.
					activity.staffs.add(item);
					activity.peopleAdapter.notifyDataSetChanged();
				}
				if (activity.staffs.size() == 0) {
					activity.noMakeText.setVisibility(View.VISIBLE);
				} else {
					activity.noMakeText.setVisibility(View.GONE);
				}
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
		}
	}
}
