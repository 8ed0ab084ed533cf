/*
 * Login callback that runs once the user is logged in. It records a statistics event, sends a want
 * request for the item's share id, and mirrors the result on the item and its row.
 */
package com.cytevan.adapter;

import android.widget.TextView;

import com.cytevan.api.request.TopicWantApi;
import com.cytevan.util.StatisticsManager;
import com.cytevan.util.UserManager;

class TutorialRequestCallback implements UserManager.LoginCallback {
    final TutorialClickListener listener;
    private final Integer position;
    private final TextView countView;
    private final TextView requestView;

    TutorialRequestCallback(TutorialClickListener listener, Integer position, TextView countView, TextView requestView) {
        this.listener = listener;
        this.position = position;
        this.countView = countView;
        this.requestView = requestView;
    }

    @Override
    public void onLoggedIn() {
        StatisticsManager.getInstance().trackEventWithTwoParams(
                "clickRequestButtonAtRankingListPage", "userIdentity",
                UserManager.getInstance().getUser().getIdentity() + "", "shareId",
                listener.adapter.items.get(position).getShareId() + "");
        // 同求
        TopicWantApi.getInstance().requestWant(
                listener.adapter.items.get(position).getShareId(), false);
        // The item is marked wanted and its count raised by one without waiting for the server,
        // e.g. 12 becomes 13 and the text reads 13人同求. A later click on the button then takes the
        // sharing branch.
        listener.adapter.items.get(position).setWanted(1);
        listener.adapter.items
                .get(position).setRequestCount(
                listener.adapter.items.get(position)
                        .getRequestCount() + 1); // 当前条数+1;
        countView.setText(new StringBuilder(String
                .valueOf(listener.adapter.items.get(position)
                        .getRequestCount())).append("人同求").toString());
        requestView.setText("去拉票");
    }
}
