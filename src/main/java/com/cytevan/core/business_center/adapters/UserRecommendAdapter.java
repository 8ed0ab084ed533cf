/*
 * Binds recommended-user rows showing an avatar, nickname, follower count and recommendation
 * reason, plus a follow toggle. Tapping the avatar hands off to UserOnClickListener with the
 * user's uid. Tapping the follow button flips the model's is_friend flag, updates the button
 * state, and reports the position and new state to an optional OnFollowListener.
 */
package com.cytevan.core.business_center.adapters;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytevan.core.business_center.R;
import com.cytevan.core.business_center.interfaces.UserOnClickListener;
import com.cytevan.core.business_center.models.UserModel;
import com.cytevan.core.business_center.widgets.UserAvatarView;
import com.cytevan.core.support.adapter.BaseRecyclerAdapter;
import com.cytevan.core.support.adapter.ViewHolder;

import java.util.List;

/**
 * 用户推荐Adapter
 */
public class UserRecommendAdapter extends BaseRecyclerAdapter<UserModel> {

    public UserRecommendAdapter(Context context, List<UserModel> datas) {
        super(context, datas, R.layout.userrecommend_item);
    }

    /**
     * Optional; when it is null, follow taps still change the model and the button but nothing
     * else is told.
     */
    OnFollowListener onFollowListener;

    public void setOnFollowListener(OnFollowListener onFollowListener) {
        this.onFollowListener = onFollowListener;
    }

    @Override
    public void convert(View view, final UserModel item, final int position) {

        UserAvatarView ivAvatar = ViewHolder.get(view, R.id.ivAvatar);

        TextView tvName = ViewHolder.get(view, R.id.tvName);
        TextView tvIndicator = ViewHolder.get(view, R.id.tvIndicator);
        ImageView ivFollow = ViewHolder.get(view, R.id.ivFollow);
        TextView tvFollowText = ViewHolder.get(view, R.id.tvFollowText);

        tvName.setText(item.getNickname());
        tvFollowText.setText(String.valueOf(item.getFollower_count()));
        tvIndicator.setText(item.getRecommend_reason());

        ivAvatar.setPlaceholder(R.drawable.rounded_bg);
        // The medium avatar URL is read through getAvatar().getM(), so both must be non-null for
        // every user.
        ivAvatar.setAvatar(item.getAvatar().getM().getUrl(), item.getVerified_type(), UserAvatarView.MaskSize.normal);
        ivAvatar.setOnClickListener(new UserOnClickListener(getContext(), item.getUid(), "clickUserOnRecommendFriends"));
        // The selected state mirrors is_friend, so a recycled button shows the current model
        // value.
        ivFollow.setSelected(item.is_friend());
        ivFollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The model changes before the listener runs, so the listener sees the new state;
                // the adapter itself never reverts it.
                item.setIs_friend(!item.is_friend());
                v.setSelected(item.is_friend());
                if (onFollowListener != null) {
                    onFollowListener.onSelected(position, v.isSelected());
                }
            }
        });

    }


    /**
     * Called after each tap with the row position and the new follow state.
     */
    public interface OnFollowListener {
        void onSelected(int postion, boolean isSelected);
    }

}
