/*
 * Binds system messages and logs an exposure event each time a row is bound. The event depends on
 * whether the adapter's type is the assistant or secretary constant. Taps on the row or on its
 * content text report the message id and app route to the registered listener. A link indicator
 * appears only when that route is non-empty.
 */
package com.cytevan.core.business_center.views.adapters;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cytevan.core.business_center.R;
import com.cytevan.core.business_center.activity.user.SystemMessageActivity;
import com.cytevan.core.business_center.models.SystemMessageModel;
import com.cytevan.core.business_center.utils.EventStatisticsUtil;
import com.cytevan.core.business_center.utils.TimeUtil;
import com.cytevan.core.business_center.widgets.UserAvatarView;
import com.cytevan.core.support.adapter.SimpleAdapter;
import com.cytevan.core.support.adapter.ViewHolder;
import com.cytevan.core.support.utils.XTextUtil;
import com.cytevan.third_library.event_statistics.models.UserTrackerModel;

import java.util.List;

public class SystemMessageAdapter extends SimpleAdapter<SystemMessageModel> {

    /**
     * Must be non-null, since convert calls equals on it.
     */
    private String type;
    /**
     * Optional. Clicks are ignored while it is null.
     */
    private OnMsgClickListener onMsgClickListener;

    public SystemMessageAdapter(Context context, List<SystemMessageModel> datas, String type) {
        super(context, datas, R.layout.system_message_adapter_item);
        this.type = type;
    }

    public void setOnMsgClickListener(OnMsgClickListener onMsgClickListener) {
        this.onMsgClickListener = onMsgClickListener;
    }

    @Override
    public View convert(View convertView, final SystemMessageModel item, final int position) {
        // Runs on every bind, so scrolling a row back into view logs it again. Any type other than
        // the two constants logs nothing.
        if (type.equals(SystemMessageActivity.ASSISTANT)) {
            EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder("小助手").action("小助手曝光").actionParam("消息ID", item.getMessage_id()).build());
        } else if (type.equals(SystemMessageActivity.SECRETARY)) {
            EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder("小秘书").action("小秘书曝光").actionParam("消息ID", item.getMessage_id()).build());
        }

        UserAvatarView imgavatar = ViewHolder.get(convertView, R.id.iv_system_message_adapter_item_adatar);
        TextView tvContent = ViewHolder.get(convertView, R.id.tv_system_message_adapter_item_content);
        TextView tvTime = ViewHolder.get(convertView, R.id.tv_system_message_adapter_item_time);
        RelativeLayout rlurl = ViewHolder.get(convertView, R.id.rl_system_message_adapter_item_url);

        // The display fields come from getItem(position), while the message id comes from the item
        // argument.
        SystemMessageModel systemMessageModel = getItem(position);
        imgavatar.setAvatar(systemMessageModel.getIcon(), "official", UserAvatarView.MaskSize.normal);
        tvContent.setText(systemMessageModel.getContent());
        // The create time is rounded to the nearest long.
        tvTime.setText(TimeUtil.getTimeString(Math.round(systemMessageModel.getCreate_time())));

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time, so one set after binding still receives
                // clicks.
                if (onMsgClickListener != null) {
                    onMsgClickListener.onClick(item.getMessage_id(), systemMessageModel.getReference().getApp_route());
                }
            }
        });

        // An empty or missing route hides the link indicator.
        if (XTextUtil.isEmpty(systemMessageModel.getReference().getApp_route())) {
            rlurl.setVisibility(View.GONE);
        } else {
            rlurl.setVisibility(View.VISIBLE);
        }

        // The content text gets the same handler, so a tap on the text reports the same id and
        // route as a tap on the row.
        tvContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onMsgClickListener != null) {
                    onMsgClickListener.onClick(item.getMessage_id(), systemMessageModel.getReference().getApp_route());
                }
            }
        });


        if (XTextUtil.isEmpty(systemMessageModel.getReference().getApp_route())) {
            rlurl.setVisibility(View.GONE);
        } else {
            rlurl.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    /**
     * The url argument is the reference's app route, which may be empty.
     */
    public interface OnMsgClickListener {
        void onClick(String id, String url);
    }
}
