/*
 * Fills item_live_room rows from a list of live rooms, showing the host avatar, the room name and
 * either a live icon or an arrow depending on status. A tap on a row goes to an optional
 * OnItemClickListener. A tap on the avatar opens the host's user page through RouteProxy, so
 * mContext must be an Activity.
 */
package com.cytevan.community.view.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytevan.community.R;
import com.cytevan.core.business_center.interfaces.UserOnClickListener;
import com.cytevan.core.business_center.models.community.LiveRoomModel;
import com.cytevan.core.business_center.route.RouteProxy;
import com.cytevan.core.business_center.widgets.UserAvatarView;
import com.cytevan.core.support.adapter.SimpleAdapter;
import com.cytevan.core.support.adapter.ViewHolder;

import java.util.List;

public class HeadlineScrollAdapter extends SimpleAdapter<LiveRoomModel> {

    /**
     * Stays null until set; row taps are ignored while it is null.
     */
    private OnItemClickListener onItemClickListener;

    public HeadlineScrollAdapter(Context context, List<LiveRoomModel> list) {
        super(context, list, R.layout.item_live_room);
    }

    @Override
    public View convert(View convertView, LiveRoomModel item, int pos) {
        final LiveRoomModel model = item;
        UserAvatarView ivAvatar= ViewHolder.get(convertView,R.id.iv_live_room_item_avatar);
        TextView tvNameTitle = ViewHolder.get(convertView,R.id.tv_live_room_item_host_title);
        ImageView ivLiving = ViewHolder.get(convertView,R.id.iv_live_room_item_living);
        ImageView ivArrow = ViewHolder.get(convertView,R.id.tv_live_room_item_arrow);

        // Status 1 shows the live icon and hides the arrow, and any other value does the reverse.
        // Both views are set on every bind, so reused rows never show both.
        if(item.getStatus() == 1){
            ivArrow.setVisibility(View.GONE);
            ivLiving.setVisibility(View.VISIBLE);
        }else {
            ivArrow.setVisibility(View.VISIBLE);
            ivLiving.setVisibility(View.GONE);
        }

        // Uses the host's S-size avatar, verified type and the small mask.
        ivAvatar.setAvatar(item.getHost().getAvatar().getS().getUrl(),item.getHost().getVerified_type(),UserAvatarView.MaskSize.small);
        tvNameTitle.setText(item.getName());
        ivAvatar.setOnClickListener(new UserOnClickListener(mContext,item.getHost().getUid(),null));

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null) {
                    onItemClickListener.clickItem(model);
                }
            }
        });
        // A view keeps one click listener, so this one is what the avatar uses: it routes to the
        // user-details route built from the host uid.
        ivAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                    RouteProxy.goActivity((Activity) mContext,"lorroro://user_details?uid=" + model.getHost().getUid());
            }
        });

        return convertView;
    }

    /**
     * Receives the room bound to the tapped row.
     */
    public interface OnItemClickListener{
        void clickItem(LiveRoomModel model);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

}
