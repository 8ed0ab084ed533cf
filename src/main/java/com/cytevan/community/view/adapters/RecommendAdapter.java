/*
 * Binds recommended UserModel rows with nickname, follower count, recommend reason, avatar and a
 * follow toggle. isFriend sets the toggle's look from the model. A tap goes through
 * FollowClickListener and FollowLoginCallback, which flip the model's flag after login, call
 * isFriend again and report to onFollowListener. Because the model is changed in place, the list
 * holds the new state when the row is bound again.
 */
package com.cytevan.community.view.adapters;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.cytevan.community.R;
import com.cytevan.core.business_center.interfaces.UserOnClickListener;
import com.cytevan.core.business_center.models.UserModel;
import com.cytevan.core.business_center.widgets.UserAvatarView;
import com.cytevan.core.support.adapter.BaseRecyclerAdapter;
import com.cytevan.core.support.adapter.ViewHolder;
import com.cytevan.core.support.utils.XDensityUtil;
import com.cytevan.core.support.utils.XViewUtil;

import java.util.List;

public class RecommendAdapter extends BaseRecyclerAdapter<UserModel>{

    public RecommendAdapter(Context context, List<UserModel> objects) {
        super(context, objects, R.layout.recommend_item);
    }

    @Override
    public void convert(final View view, final UserModel model, final int position) {
        final UserAvatarView iv_recommenditem_avatar = ViewHolder.get(view, R.id.iv_recommenditem_avatar);
        TextView tv_recommenditem_name = ViewHolder.get(view, R.id.tv_recommenditem_name);
        TextView tv_recommenditem_introduce = ViewHolder.get(view, R.id.tv_recommenditem_introduce);
        final TextView tv_recommenditem_follow = ViewHolder.get(view, R.id.tv_recommenditem_follow);
        TextView tv_recommenditem_followtext = ViewHolder.get(view, R.id.tv_recommenditem_followtext);
        tv_recommenditem_name.setText(model.getNickname());
        // String.valueOf is required here, since passing the int straight to setText would be
        // treated as a resource id.
        tv_recommenditem_followtext.setText(String.valueOf(model.getFollower_count()));
        tv_recommenditem_introduce.setText(model.getRecommend_reason());
        iv_recommenditem_avatar.setAvatar(model.getAvatar().getM().getUrl(), model.getVerified_type(), UserAvatarView.MaskSize.normal);
        iv_recommenditem_avatar.setOnClickListener(new UserOnClickListener(getContext(),model.getUid(),"clickUserOnRecommendFriends"));
        // The padding passed is 45dp converted to pixels for the current screen density.
        XViewUtil.expandViewTouchDelegate(tv_recommenditem_follow, XDensityUtil.dp2px(45.0F));
        isFriend(tv_recommenditem_follow,model.is_friend());
        // Each bind creates a new listener capturing this row's model, button and position, so a
        // reused view acts on the item it currently shows.
        tv_recommenditem_follow.setOnClickListener(new FollowClickListener(this,model,tv_recommenditem_follow,position));
    }

    /**
     * Package-private so FollowLoginCallback can redraw the button after a toggle. The selected
     * state is inverted relative to the flag: a followed user gets selected false and 已关注, and an
     * unfollowed user gets selected true and 关注. Any state-based styling on the button must follow
     * that mapping.
     */
    void isFriend(TextView tv_recommenditem_follow,  boolean is_friend){
        if (is_friend){
            tv_recommenditem_follow.setSelected(false);
            tv_recommenditem_follow.setText("已关注");
        }else {
            tv_recommenditem_follow.setSelected(true);
            tv_recommenditem_follow.setText("关注");
        }
    }

    /**
     * Optional, and read directly by FollowLoginCallback; while null, toggles are not reported.
     */
    OnFollowListener onFollowListener;

    public void setOnFollowListener(OnFollowListener onFollowListener) {
        this.onFollowListener = onFollowListener;
    }

    /**
     * Receives the position captured at bind time and the follow flag after it has been flipped.
     */
    public interface OnFollowListener{
        void onSelected(int position,boolean isFriend);
    }

}
