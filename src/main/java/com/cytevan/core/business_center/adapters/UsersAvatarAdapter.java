/*
 * Recycler adapter that shows user avatars. Tapping one notifies an optional listener and then
 * opens that user's detail screen through a route URL carrying the user id.
 */
package com.cytevan.core.business_center.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.cytevan.core.business_center.R;
import com.cytevan.core.business_center.models.UserModel;
import com.cytevan.core.business_center.route.RouteProxy;
import com.cytevan.core.business_center.widgets.UserAvatarView;
import com.cytevan.core.support.adapter.BaseRecyclerAdapter;
import com.cytevan.core.support.adapter.ViewHolder;

import java.util.List;

public class UsersAvatarAdapter extends BaseRecyclerAdapter<UserModel> {
    /**
     * Optional: when null, taps only navigate.
     */
    private OnAvatarClickListener onAvatarClickListener;
    public UsersAvatarAdapter(Context context, List<UserModel> list) {
        super(context, list, R.layout.users_avatar_adapter_item);
    }

    public void setOnAvatarClickListener(OnAvatarClickListener onAvatarClickListener) {
        this.onAvatarClickListener = onAvatarClickListener;
    }

    @Override
    public void convert(View convertView, final UserModel userModel, int position) {
        UserAvatarView ivAvatar = ViewHolder.get(convertView, R.id.ivAvatar);
        if (userModel != null) {
            // A non-null user must have an avatar with an m entry, because this chain is read
            // without checks.
            ivAvatar.setAvatar(userModel.getAvatar().getM().getUrl(),userModel.getVerified_type(), UserAvatarView.MaskSize.small);
        }
        // Attached even for a null user, whose tap only reaches the listener.
        ivAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onAvatarClickListener != null) {
                    onAvatarClickListener.onAvatarClick();
                }
                if (userModel != null) {
                    // getContext is cast to Activity, so the adapter needs an activity context for
                    // navigation to work.
                    RouteProxy.goActivity((Activity) getContext(),"lorroro://user_details?uid="+userModel.getUid());
                }
            }
        });
    }

    public interface OnAvatarClickListener {
        void onAvatarClick();
    }


}
