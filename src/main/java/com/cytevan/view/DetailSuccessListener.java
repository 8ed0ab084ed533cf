/*
 * Success callback for list requests. It empties the application's shared tab lists, and on
 * refresh also clears the draft and search lists and resets the page counter. It then hands the
 * response to UserApi.loadNotifications and refreshes the fragment's adapter and list.
 */
package com.cytevan.view;

import com.android.volley.Response;
import com.cytevan.MJLApplication;
import com.cytevan.api.request.UserApi;

import org.json.JSONObject;

//列表数据异步请求返回成功
class DetailSuccessListener implements Response.Listener<JSONObject> {
    final NoticeView fragment;
    private final int loadMode;

    DetailSuccessListener(NoticeView fragment, int loadMode) {
        this.fragment=fragment;
        this.loadMode=loadMode;
    }

    @Override
    public void onResponse(JSONObject response) {
        // These five tab lists are cleared on every response, refresh or load-more alike.
        MJLApplication.getInstance().getTabItems(52).clear();
        MJLApplication.getInstance().getTabItems(53).clear();
        MJLApplication.getInstance().getTabItems(51).clear();
        MJLApplication.getInstance().getTabItems(55).clear();
        MJLApplication.getInstance().getTabItems(54).clear();
        if (loadMode == 1001) {
            MJLApplication.getInstance().draftItems.clear();
            MJLApplication.getInstance().searchItems.clear();
            // Notifying here lets the adapter see the emptied lists before loadNotifications runs.
            if (fragment.noticeAdapter != null) {
                fragment.noticeAdapter.notifyDataSetChanged();
            }
            fragment.page = 1;
        }
        UserApi.getInstance().loadNotifications(response, loadMode);

        if (fragment.noticeAdapter != null) {
            fragment.noticeAdapter.notifyDataSetChanged();
        }
        // Closes the same gesture the request came from, as the error path does.
        if (loadMode == 1001) {
            fragment.listView.stopRefresh();
        } else {
            fragment.listView.stopLoadMore();
        }
    }
}
