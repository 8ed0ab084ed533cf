/*
 * Switches the user page between four lists as its radio buttons change. Each button sets
 * currentTab (50 share, 51 collect, 52 tutorial, 53 medal). For a logged-in user it may request
 * the first page, then puts the matching adapter and column count on the shared list view.
 * MyLoginItemClickListener reads currentTab to route clicks.
 */
package com.cytevan.activity;

import android.widget.RadioGroup;

import com.cytevan.util.LoadingDialogManager;
import com.cytevan.util.UserManager;

class MyLoginCheckedListener implements RadioGroup.OnCheckedChangeListener {
    final MyLoginActivity activity;
    MyLoginCheckedListener(MyLoginActivity activity){this.activity = activity;}

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId){
            case R.id.login_collect:
                activity.currentTab = 51;
                // When logged out, only currentTab changes and the list keeps its previous
                // adapter.
                if(UserManager.getInstance().isLoggedIn()){
                    // The request runs only while the checked flag is true. Flipping it afterwards
                    // makes later selections skip the request while it stays false.
                    if (activity.sharePageLoaded) {
                        // The user id, this tab's page, pageSize, 1001 and currentTab go to
                        // requestList. Unlike the other tabs, no loading dialog is shown here.
                        activity.requestList(UserManager.getInstance().getUser().getUserId(), activity.likePage, activity.pageSize, 1001, activity.currentTab);
                        activity.sharePageLoaded = !activity.sharePageLoaded;
                    }
                    activity.listView.setColumnCount(2);
                    activity.listView.setAdapter(activity.likeAdapter);
                    activity.listView.setPullLoadEnabled(true);
                }
                break;
            case R.id.login_share:
                activity.currentTab = 50;
                if(UserManager.getInstance().isLoggedIn()){
                    if (activity.likePageLoaded) {
                        activity.requestList(UserManager.getInstance().getUser().getUserId(), activity.sharePage, activity.pageSize, 1001, activity.currentTab);
                        // The loading dialog is anchored to login_scroll_view and shown through
                        // showDelayed.
                        LoadingDialogManager.getInstance().showDelayed(activity,R.id.login_scroll_view);
                        activity.likePageLoaded = !activity.likePageLoaded;
                    }
                    activity.listView.setColumnCount(2);
                    activity.listView.setAdapter(activity.shareAdapter);
                    activity.listView.setPullLoadEnabled(true);
                }
                break;
            case R.id.login_tutorial:
                activity.currentTab = 52;
                if(UserManager.getInstance().isLoggedIn()){
                    if (activity.topicPageLoaded) {
                        activity.requestList(UserManager.getInstance().getUser().getUserId(), activity.topicPage, activity.pageSize, 1001, activity.currentTab);
                        LoadingDialogManager.getInstance().showDelayed(activity,R.id.login_scroll_view);
                        activity.topicPageLoaded = !activity.topicPageLoaded;
                    }
                    // The tutorial list is the only one laid out in a single column.
                    activity.listView.setColumnCount(1);
                    activity.listView.setAdapter(activity.topicAdapter);
                    activity.listView.setPullLoadEnabled(true);
                }
                break;
            case R.id.login_medal:
                activity.currentTab = 53;
                if(UserManager.getInstance().isLoggedIn()){
                    if (activity.medalPageLoaded) {
                        activity.requestList(UserManager.getInstance().getUser().getUserId(), activity.medalPage, activity.pageSize, 1001, activity.currentTab);
                        LoadingDialogManager.getInstance().showDelayed(activity,R.id.login_scroll_view);
                        activity.medalPageLoaded = !activity.medalPageLoaded;
                    }
                    activity.listView.setColumnCount(2);
                    activity.listView.setAdapter(activity.medalAdapter);
                    // Medal is the only tab with pull loading turned off.
                    activity.listView.setPullLoadEnabled(false);
                }
                break;

        }
    }

}
