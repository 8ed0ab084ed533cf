/*
 * Binds one notification row from a timeline list: the sender's avatar and name, optional text
 * prefixed with flower markers by rating, an optional attached image, a time, and an optional
 * referenced item. Four tap targets open different destinations. The avatar opens user details,
 * and the reference block opens the reference's route. The whole row logs a page hit labelled by
 * message type and then opens the timeline's route. The image opens the full-screen image viewer.
 */
package com.cytevan.community.view.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytevan.community.R;
import com.cytevan.core.business_center.activity.ImageLookActivity;
import com.cytevan.core.business_center.content.intents.ImageLookIntent;
import com.cytevan.core.business_center.models.ImageCollectionModel;
import com.cytevan.core.business_center.models.TimelineModel;
import com.cytevan.core.business_center.route.RouteProxy;
import com.cytevan.core.business_center.utils.EventStatisticsUtil;
import com.cytevan.core.business_center.utils.TimeUtil;
import com.cytevan.core.business_center.widgets.MyTextUtil;
import com.cytevan.core.business_center.widgets.UserAvatarView;
import com.cytevan.core.support.adapter.BaseRecyclerAdapter;
import com.cytevan.core.support.adapter.ViewHolder;
import com.cytevan.core.support.utils.XTextUtil;
import com.cytevan.core.support.widget.XImageLoader;
import com.cytevan.third_library.event_statistics.models.UserTrackerModel;

import java.util.ArrayList;
import java.util.List;

public class MessageAdapter extends BaseRecyclerAdapter<TimelineModel> {

    /**
     * Kept so the click handlers can cast it to Activity for RouteProxy and ImageLookActivity,
     * which means the adapter must be created with an Activity context.
     */
    private Context context;

    public MessageAdapter(Context context, List<TimelineModel> datas) {
        super(context, datas, R.layout.notice_dynamic_adapter_item);
        this.context = context;
    }

    @Override
    public void convert(View view, final TimelineModel model, int position) {
        /* 获取控件 */
        UserAvatarView ivAvatar = (UserAvatarView) ViewHolder.get(view, R.id.ivAvatar);
        final LinearLayout reference_layout = (LinearLayout) ViewHolder.get(view, R.id.ll_message_timeline_adapter_reference);
        LinearLayout root_layout = (LinearLayout) ViewHolder.get(view, R.id.ll_message_timeline_adapter);
        TextView userName = (TextView) ViewHolder.get(view, R.id.tv_message_timeline_adapter_item_name);
        TextView messageContent = (TextView) ViewHolder.get(view, R.id.tv_message_timeline_adapter_item_content);
        final ImageView comment_image = (ImageView) ViewHolder.get(view, R.id.iv_message_timeline_adapter_item_comment);
        TextView comment_action = (TextView) ViewHolder.get(view, R.id.tv_message_timeline_adapter_item_action);
        TextView messageTitle = (TextView) ViewHolder.get(view, R.id.tv_message_timeline_adapter_item_reference_title);
        TextView messageTime = (TextView) ViewHolder.get(view, R.id.tv_message_timeline_adapter_item_time);
        ImageView messagePhoto = (ImageView) ViewHolder.get(view, R.id.iv_message_timeline_adapter_item_reference_photo);
        // Every field below is read from getItem(position), not from the model argument.
        final TimelineModel timeline = getItem(position);

        /* 设置和返回的数据有关的显示数据 */
        ivAvatar.setTag(R.string.tag_avatar_key, timeline.getSender().getUid());
        // The chain assumes sender, avatar and M are all non-null. A null anywhere throws
        // NullPointerException during the bind.
        ivAvatar.setAvatar(timeline.getSender().getAvatar().getM().getUrl(),
                timeline.getSender().getVerified_type(), UserAvatarView.MaskSize.normal);
        userName.setText(timeline.getSender().getNickname());

        ivAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The uid is read back from the tag set above, so a click opens the user bound to
                // this avatar most recently.
                String uid = (String) view.getTag(R.string.tag_avatar_key);
                RouteProxy.goActivity((Activity) context, "lorroro://user_details?uid=" + uid);
            }
        });

        reference_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Nothing happens when there is no reference or the reference's app_route is
                // empty.
                if (timeline.reference != null) {
                    if (!XTextUtil.isEmpty(timeline.getRefrence().getApp_route())) {
                        RouteProxy.goActivity((Activity) context, timeline.getRefrence().getApp_route());
                    }
                }
            }
        });

        root_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!XTextUtil.isEmpty(timeline.getApp_route())) {

                    // Maps the message type to a tracking label: both comment list types give 评论,
                    // the three praise types give 点赞, followed gives 关注, and
                    // best_share_achievement gives 收藏. Any other type logs an empty label. The
                    // page hit is recorded before routing.
                    String eventName = "";
                    if ("comment_list".equals(timeline.getType()) || "course_comment_list".equals(timeline.getType())) {
                        eventName = "评论";
                    } else if ("topic_praise".equals(timeline.getType()) || "course_praise".equals(timeline.getType())
                            || "discussion_comment_praise".equals(timeline.getType())) {
                        eventName = "点赞";
                    } else if ("followed".equals(timeline.getType())) {
                        eventName = "关注";
                    } else if ("best_share_achievement".equals(timeline.getType())) {
                        eventName = "收藏";
                    }

                    EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder("社区消息页")
                            .action("点击消息").actionParam("消息类型", eventName).isOutpoint("1").build());

                    RouteProxy.goActivity((Activity) context, timeline.getApp_route());
                }
            }
        });

        // The rating sets how many [花朵] markers precede the content. For example, rating 2 with
        // content "ok" passes "[花朵][花朵]ok" to MyTextUtil.replace. Only rating 0 hides the view
        // when content is empty. Ratings 1 to 3 always show it.
        if (timeline.getRating() == 0) {
            if (!XTextUtil.isEmpty(timeline.getContent())) {
                messageContent.setText(MyTextUtil.replace(timeline.getContent()));
                messageContent.setVisibility(View.VISIBLE);
            } else {
                messageContent.setVisibility(View.GONE);
            }
        } else if (timeline.getRating() == 1) {
            messageContent.setText(MyTextUtil.replace("[花朵]" + timeline.getContent()));
            messageContent.setVisibility(View.VISIBLE);
        } else if (timeline.getRating() == 2) {
            messageContent.setText(MyTextUtil.replace("[花朵][花朵]" + timeline.getContent()));
            messageContent.setVisibility(View.VISIBLE);
        } else if (timeline.getRating() == 3) {
            messageContent.setText(MyTextUtil.replace("[花朵][花朵][花朵]" + timeline.getContent()));
            messageContent.setVisibility(View.VISIBLE);
        }
        comment_action.setText(timeline.getAction());
        // The image is shown only when it is non-null and its M URL is non-empty. getM() itself is
        // assumed non-null here.
        if (timeline.image != null && !XTextUtil.isEmpty(timeline.image.getM().getUrl())) {
            XImageLoader.get().load(comment_image, timeline.getImage().getM().getUrl());
            comment_image.setVisibility(View.VISIBLE);
        } else {
            comment_image.setVisibility(View.GONE);
        }
        // The listener is attached even while the image is hidden. It opens ImageLookActivity at
        // index 0 of a one-element list holding this timeline's image.
        comment_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ArrayList<ImageCollectionModel> images = new ArrayList<>();
                images.add(timeline.getImage());
                ImageLookActivity.goActivity((Activity) context, new ImageLookIntent(0, ImageLookActivity.ImageLookType.images, images));
            }
        });
        // The create time is rounded to a whole number before TimeUtil formats it.
        messageTime.setText(TimeUtil.getTimeString(Math.round(timeline.getCreate_time())));
        // When the reference has no image, the photo is cleared so a reused row does not keep the
        // previous reference's picture.
        if (timeline.reference != null) {
            if (!XTextUtil.isEmpty(timeline.getRefrence().getImage())) {
                XImageLoader.get().load(messagePhoto, timeline.getRefrence().getImage());
            } else {
                messagePhoto.setImageBitmap(null);
            }
            messageTitle.setText(timeline.getRefrence().getText());
            reference_layout.setVisibility(View.VISIBLE);
        } else {
            reference_layout.setVisibility(View.GONE);
        }
    }
}
