/*
 * Handles two kinds of shop-page replies after dismissing the loading dialog. For requestType 24
 * it appends parsed topics to staffList, toggles the no-photo text and ends the refresh or
 * load-more; pageMode 1001 first empties the list and resets shareOffset. For any other type it
 * reads data.result.data as a list of users and replaces shareList with them. It then sizes the
 * makers grid to one 85 dp column per user, or hides the makers row and line when the array is
 * empty.
 */
package com.cytevan.activity;

import android.view.View;
import android.view.ViewGroup;

import com.android.volley.Response;
import com.cytevan.adapter.ShopContentMakerAdapter;
import com.cytevan.api.request.TopicParser;
import com.cytevan.model.MediaItem;
import com.cytevan.util.CookieStore;
import com.cytevan.util.LoadingDialogManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ShopContentDataListener implements Response.Listener<JSONObject> {
	
	final ShopContentActivity activity;
	
	private final int requestType;
	private final int pageMode;

	ShopContentDataListener(ShopContentActivity activity, int requestType, int pageMode) {
		this.activity = activity;
		this.requestType = requestType;
		this.pageMode = pageMode;
	}
		
	@Override
	public void onResponse(JSONObject response) {
		LoadingDialogManager.getInstance().dismiss2();
		if (requestType == 24) {

			// 1001: refresh from the first page
			if (pageMode == 1001) {
				activity.staffList.clear();
				if (activity.staffAdapter != null) {
					activity.staffAdapter.notifyDataSetChanged();
				}
				activity.shareOffset = 0;
			}
			activity.staffList.addAll(TopicParser.getInstance()
					.parseTagTopics(response));
			// Checked after adding, so the text shows only when the list is still empty once this
			// page is in.
			if(activity.staffList.size()==0){
				activity.noPhotoText.setVisibility(View.VISIBLE);
			}else{
				activity.noPhotoText.setVisibility(View.GONE);
			}
			if (activity.staffAdapter != null) {

				activity.staffAdapter.notifyDataSetChanged();

			}

			if (pageMode == 1001) {
				activity.scrollListView.stopRefresh();
			} else {
				activity.scrollListView.stopLoadMore();
			}

		} else {

			try {
				JSONArray jsonarray = response.getJSONObject("data")
						.getJSONObject("result").getJSONArray("data");
				if (jsonarray.length() != 0) {
					// Cleared only for a non-empty reply, so an empty array leaves the old entries
					// in shareList.
					activity.shareList.clear();
					for (int i = 0; i < jsonarray.length(); i++) {
						MediaItem Item = new MediaItem();
						JSONObject jsonobject = jsonarray.getJSONObject(i);
						// Fields are stored as follows: uid in url, user_name in thumbnail, avatar
						// in title and identity in type. Readers of these MediaItems depend on
						// this mapping.
						Item.setUrl(jsonobject.getString("uid"));
						Item.setThumbnail(jsonobject.getString("user_name"));
						Item.setTitle(jsonobject.getString("avatar"));
						Item.setType(jsonobject.getInt("identity"));
						activity.shareList.add(Item);
						ViewGroup.LayoutParams params = activity.makersGridView.getLayoutParams();
						// For example, 3 users give a width of 255 dp in pixels and 3 columns, so
						// the grid stays one row wide.
						params.width = CookieStore.dpToPx(activity, 85)
								* activity.shareList.size();
						activity.makersGridView.setLayoutParams(params);

						activity.makersGridView.setNumColumns(activity.shareList
								.size());
						activity.makersGridView
								.setAdapter(new ShopContentMakerAdapter(activity, activity.shareList));
						activity.makersScrollView.setVisibility(View.VISIBLE);
					}
				} else {
					activity.lineView.setVisibility(View.GONE);
					activity.makersScrollView.setVisibility(View.GONE);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

}
