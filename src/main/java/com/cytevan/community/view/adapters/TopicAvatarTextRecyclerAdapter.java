/*
 * Binds each TopicModel to a row with its title, an optional cover photo, its creation time
 * formatted by TimeUtil, and the author's nickname and avatar. convert fills one row's views from
 * one topic. The adapter keeps no state of its own and sets no click handling.
 */
package com.cytevan.community.view.adapters;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytevan.community.R;
import com.cytevan.core.business_center.models.community.TopicModel;
import com.cytevan.core.business_center.utils.TimeUtil;
import com.cytevan.core.business_center.widgets.UserAvatarView;
import com.cytevan.core.support.adapter.BaseRecyclerAdapter;
import com.cytevan.core.support.adapter.ViewHolder;
import com.cytevan.core.support.utils.XTextUtil;
import com.cytevan.core.support.widget.XImageLoader;

import java.util.List;

public class TopicAvatarTextRecyclerAdapter extends BaseRecyclerAdapter<TopicModel> {
    public TopicAvatarTextRecyclerAdapter(Context context, List<TopicModel> listData) {
        super(context,listData,R.layout.topic_avatar_text_adapter_item);
    }

    @Override
    public void convert(View itemView, TopicModel topic, int position) {
        ImageView iv_topic_avatar_text_adapter_photo = ViewHolder.get(itemView,R.id.iv_topic_avatar_text_adapter_photo);
        TextView tv_topic_avatar_text_adapter_title = ViewHolder.get(itemView,R.id.tv_topic_avatar_text_adapter_title);
        TextView tv_topic_avatar_text_adapter_item_nickname = ViewHolder.get(itemView,R.id.tv_topic_avatar_text_adapter_item_nickname);
        TextView tv_topic_avatar_text_adapter_item_time = ViewHolder.get(itemView,R.id.tv_topic_avatar_text_adapter_item_time);
        UserAvatarView iv_topic_avatar_text_adapter_item_avatar = ViewHolder.get(itemView,R.id.iv_topic_avatar_text_adapter_item_avatar);

        tv_topic_avatar_text_adapter_title.setText(topic.getTitle());
        // An empty cover URL hides the photo. Both branches set visibility because the row view
        // can be bound again with a different topic.
        if(XTextUtil.isEmpty(topic.getCover().getM().getUrl())){
            iv_topic_avatar_text_adapter_photo.setVisibility(View.GONE);
        }else{
            iv_topic_avatar_text_adapter_photo.setVisibility(View.VISIBLE);
            XImageLoader.get().load(iv_topic_avatar_text_adapter_photo,topic.getCover().getM().getUrl());
        }
        // The raw create_time is passed to TimeUtil.getTimeString, which decides the displayed
        // format.
        tv_topic_avatar_text_adapter_item_time.setText(TimeUtil.getTimeString(topic.getCreate_time()));
        tv_topic_avatar_text_adapter_item_nickname.setText(topic.getAuthor().getNickname());
        iv_topic_avatar_text_adapter_item_avatar.setAvatar(topic.getAuthor().getAvatar().getM().getUrl());
    }
}
