/*
 * Binds UserModel rows of a ranking list, showing rank number, avatar, nickname, introduction and
 * a count. The RankType given at construction decides three things: whether the count is followers
 * or popularity, which label sits next to it, and which event name the avatar's
 * UserOnClickListener reports.
 */
package com.cytevan.community.view.adapters;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.cytevan.community.R;
import com.cytevan.core.business_center.content.RankType;
import com.cytevan.core.business_center.interfaces.UserOnClickListener;
import com.cytevan.core.business_center.models.UserModel;
import com.cytevan.core.business_center.widgets.UserAvatarView;
import com.cytevan.core.support.adapter.BaseRecyclerAdapter;
import com.cytevan.core.support.adapter.ViewHolder;

import java.util.List;

public class RankingAdapter extends BaseRecyclerAdapter<UserModel> {

    /**
     * Fixed per adapter. Only talent is checked, and every other rank type falls into the
     * popularity branch.
     */
    RankType rankType;

    public RankingAdapter(Context context, List<UserModel> objects,RankType rankType) {
        super(context, objects, R.layout.rankingadapter_item);
        this.rankType = rankType;
    }

    @Override
    public void convert(View view, UserModel model, int position) {
        TextView tv_order = ViewHolder.get(view, R.id.tv_ranking_item_num);
        UserAvatarView iv_avatar = ViewHolder.get(view, R.id.iv_ranking_item_avatar);
        TextView tv_nickname = ViewHolder.get(view, R.id.tv_ranking_item_name);
        TextView tv_introduce = ViewHolder.get(view, R.id.tv_ranking_item_introduce);
        TextView tv_count = ViewHolder.get(view, R.id.tv_ranking_item_count);
        TextView tv_counttext = ViewHolder.get(view, R.id.tv_ranking_item_counttext);

        // The displayed rank is position + 4, so the first row reads 4 and the tenth row (position
        // 9) reads 13. Because + is evaluated left to right, the addition happens before the
        // string concatenation.
        tv_order.setText(position+4+"");
        tv_introduce.setText(model.getIntroduce());
        tv_nickname.setText(model.getNickname());
        // Reads the avatar's M image URL directly, so each user must have one.
        iv_avatar.setAvatar(model.getAvatar().getM().getUrl(),model.getVerified_type(),UserAvatarView.MaskSize.small);

        // Talent rows show follower_count with the 粉丝 label. All other types show popularity_count
        // with the 人气 label, and each branch tags avatar taps with its own event name.
        if (rankType == RankType.talent){
            tv_count.setText(model.getFollower_count()+"");
            tv_counttext.setText("粉丝");
            iv_avatar.setOnClickListener(new UserOnClickListener(getContext(),model.getUid(),"clickUserOnTalentsList"));
        }else {
            tv_count.setText(model.getPopularity_count()+"");
            tv_counttext.setText("人气");
            iv_avatar.setOnClickListener(new UserOnClickListener(getContext(),model.getUid(),"clickUserOnPopularityList"));
        }
    }
}
