/*
 * Runs after UserDataUtil reports a successful login. It flips the follow flag on the listener's
 * model, redraws the button through RecommendAdapter.isFriend, then reports the row position and
 * new state to the adapter's OnFollowListener if one is set.
 */
package com.cytevan.community.view.adapters;

import com.cytevan.core.business_center.utils.UserDataUtil;

class FollowLoginCallback implements UserDataUtil.UserIsLoginInterface{

    final FollowClickListener listener;

    FollowLoginCallback(FollowClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void LoginSuccess() {
        listener.model.setIs_friend(!listener.model.is_friend());
        listener.adapter.isFriend(listener.followView,listener.model.is_friend());
        if (listener.adapter.onFollowListener != null) {
            listener.adapter.onFollowListener.onSelected(listener.position,listener.model.is_friend());
        }
    }
}
