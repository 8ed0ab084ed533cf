/*
 * Handles a tap on a recommended user's follow button by asking UserDataUtil to run its login
 * check with a FollowLoginCallback built from this listener. The fields keep the row's model,
 * button, bound position and owning adapter, and the callback reads them later.
 */
package com.cytevan.community.view.adapters;

import android.view.View;
import android.widget.TextView;

import com.cytevan.core.business_center.models.UserModel;
import com.cytevan.core.business_center.utils.UserDataUtil;

class FollowClickListener implements View.OnClickListener{

    final UserModel model;
    final TextView followView;
    final int position;
    final RecommendAdapter adapter;

    FollowClickListener(RecommendAdapter adapter,UserModel model, TextView followView, int position) {
        this.adapter = adapter;
        this.model = model;
        this.followView = followView;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        UserDataUtil.getInstance().onLoginIsSuccessClick(adapter.getContext(),new FollowLoginCallback(this));
    }
}
