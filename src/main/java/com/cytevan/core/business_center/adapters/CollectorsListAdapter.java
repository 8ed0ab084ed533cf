/*
 * Binds UserModel entries to collector rows with a name, introduction, avatar, divider and follow
 * toggle. Clicking the follow text flips is_friend on the model in place and redraws the label
 * through isFriend. It then reports the row position and the new state to the OnFollowListener
 * given to setOnFollowListener. With no listener set, the change stays only in the model and the
 * row.
 */
package com.cytevan.core.business_center.adapters;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.cytevan.core.business_center.R;
import com.cytevan.core.business_center.models.UserModel;
import com.cytevan.core.business_center.widgets.UserAvatarView;
import com.cytevan.core.support.adapter.BaseRecyclerAdapter;
import com.cytevan.core.support.adapter.ViewHolder;

import java.util.List;

public class CollectorsListAdapter extends BaseRecyclerAdapter<UserModel> {

    public CollectorsListAdapter(Context mContext, List<UserModel> mDatas) {
        super(mContext, mDatas, R.layout.new_collectors_item);
    }

    @Override
    public void convert(View itemView, final UserModel user, final int position) {
        TextView name = (TextView) ViewHolder.get(itemView, R.id.name);
        UserAvatarView avatar = (UserAvatarView) ViewHolder.get(itemView, R.id.ivAvatar);
        TextView line = (TextView) ViewHolder.get(itemView, R.id.line);
        TextView content = (TextView) ViewHolder.get(itemView, R.id.content);
        final TextView tvFollow = (TextView) ViewHolder.get(itemView, R.id.tv_follow);

        //判断是否为最后一项；
        if(position == this.getCount() - 1){
            // Only the last row hides its divider: with 5 items, position 4 gets GONE and
            // positions 0 to 3 get VISIBLE.
            line.setVisibility(View.GONE);
        }else {
            line.setVisibility(View.VISIBLE);
        }

        name.setText(user.getNickname());
        content.setText(user.getIntroduce());
        avatar.setPlaceholder(R.drawable.rounded_bg);
        // The URL is read through getAvatar().getM(), so each user bound here needs both objects
        // present.
        avatar.setAvatar(user.getAvatar().getM().getUrl(),user.getVerified_type(), UserAvatarView.MaskSize.normal);

        //是否关注
        isFriend(tvFollow,user.is_friend());
        tvFollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The model is changed before the listener runs, so the listener gets the state
                // after the click: a followed user becomes false and the label reads 关注.
                user.setIs_friend(!user.is_friend());
                isFriend(tvFollow,user.is_friend());
                if (onFollowListener!=null){
                    onFollowListener.onSelected(position,user.is_friend());
                }
            }
        });
    }

    /**
     * Selected state is the inverse of is_friend: followed users get unselected 已关注, others get
     * selected 关注.
     */
    void isFriend(TextView textView,boolean is_friend){
        if (is_friend){
            textView.setSelected(false);
            textView.setText("已关注");
        }else {
            textView.setSelected(true);
            textView.setText("关注");
        }
    }

    /**
     * Stays null until setOnFollowListener is called; the click handler checks for null before
     * calling it.
     */
    OnFollowListener onFollowListener;

    public void setOnFollowListener(OnFollowListener onFollowListener) {
        this.onFollowListener = onFollowListener;
    }

    public interface OnFollowListener{
        void onSelected(int position,boolean is_friend);
    }
}
