/*
 * Volley success callback that fills the tab lists of MyLoginActivity from a JSON response.
 * tabType picks both the list and its parser: 50 and 51 go through TopicParser, 52 through
 * TopicJsonParser, 53 through CouponParser, and 60 is user data that drives refreshUserInfo. For a
 * requestType of 1001, the chosen list is emptied and its page counter set back to 1 before the
 * new rows are added. Every path closes the loading dialog first and ends the list view's refresh
 * or load-more last, in the same way as LoginErrorListener.
 */
package com.cytevan.activity;

import com.android.volley.Response;
import com.cytevan.api.request.CouponParser;
import com.cytevan.api.request.TopicJsonParser;
import com.cytevan.api.request.TopicParser;
import com.cytevan.api.request.UserApi;
import com.cytevan.util.CookieStore;
import com.cytevan.util.LoadingDialogManager;
import com.cytevan.util.UserManager;

import org.json.JSONObject;

class LoginResponseListener implements Response.Listener<JSONObject> {
    final MyLoginActivity activity;
    private final int requestType;
    private final int tabType;

    LoginResponseListener(MyLoginActivity activity, int requestType, int tabType) {
        this.activity = activity;
        this.requestType = requestType;
        this.tabType = tabType;
    }

    @Override
    public void onResponse(JSONObject response) {
        // This runs before any list work, so the dialog closes even when the response adds nothing
        // to a list.
        LoadingDialogManager.getInstance().dismiss2();
        // 1001 is a refresh: the current tab's list starts again from the first page
        if(this.requestType == 1001)
            switch(this.tabType) {
                case 50:
                    this.activity.shareList.clear();
                    // The adapter can still be null at this point. The list is cleared either way,
                    // so the addAll below starts from empty.
                    if(this.activity.shareAdapter != null)
                        this.activity.shareAdapter.notifyDataSetChanged();

                    this.activity.sharePage = 1;
                    break;
                case 51:
                    this.activity.likeList.clear();
                    if(this.activity.likeAdapter != null)
                        this.activity.likeAdapter.notifyDataSetChanged();

                    this.activity.likePage = 1;
                    break;
                case 52:
                    this.activity.topicList.clear();
                    if(this.activity.topicAdapter != null)
                        this.activity.topicAdapter.notifyDataSetChanged();

                    this.activity.topicPage = 1;
                    break;
                case 53:
                    this.activity.medalList.clear();
                    if(this.activity.medalAdapter != null)
                        this.activity.medalAdapter.notifyDataSetChanged();

                    this.activity.medalPage = 1;
            }

        // This runs for both request types. A refresh adds page one into the list just emptied,
        // while a load-more appends to the rows already there. No page counter is advanced here.
        switch(this.tabType) {
            case 50:
                this.activity.shareList.addAll(TopicParser.getInstance().parseTopics(response));
                if(this.activity.shareAdapter != null)
                    this.activity.shareAdapter.notifyDataSetChanged();
                break;
            case 51:
                this.activity.likeList.addAll(TopicParser.getInstance().parseTopics(response));
                if(this.activity.likeAdapter != null)
                    this.activity.likeAdapter.notifyDataSetChanged();
                break;
            case 52:
                this.activity.topicList.addAll(TopicJsonParser.getInstance().parseShareList(response));
                if(this.activity.topicAdapter != null)
                    this.activity.topicAdapter.notifyDataSetChanged();
                break;
            // Case 53 has no break and falls into the shared break of 54 to 59 and default. As a
            // result, those tab values and any unknown one add nothing.
            case 53:
                this.activity.medalList.addAll(CouponParser.getInstance().parseCoupons(response));
                if(this.activity.medalAdapter != null)
                    this.activity.medalAdapter.notifyDataSetChanged();
            case 54:
            case 55:
            case 56:
            case 57:
            case 58:
            case 59:
            default:
                break;
            case 60:
                // This is handed to UserApi before the login check below, so isLoggedIn is read
                // after this response has been processed.
                UserApi.getInstance().handleUserResponse(response);
                // The second argument is true only when the user is logged in and a cookie is
                // stored; both other outcomes pass false. The first argument is always false.
                if(!UserManager.getInstance().isLoggedIn())
                    this.activity.refreshUserInfo(Boolean.valueOf(false), Boolean.valueOf(false));
                else if(CookieStore.get("cookie") != null)
                    this.activity.refreshUserInfo(Boolean.valueOf(false), Boolean.valueOf(true));
                else
                    this.activity.refreshUserInfo(Boolean.valueOf(false), Boolean.valueOf(false));
        }

        // Tab 60 also reaches this step, so every response ends the list view's refresh or
        // load-more.
        if(this.requestType == 1001) {
            this.activity.listView.stopRefresh();
        } else {
            this.activity.listView.stopLoadMore();
        }
    }
}
