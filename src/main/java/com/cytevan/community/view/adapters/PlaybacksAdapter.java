/*
 * Binds LiveRoomModel items into playback list rows showing the cover thumbnail, room name, host
 * nickname and host avatar. Tapping the row's root view opens the room's app route through
 * RouteProxy when one is present, and records a statistics event either way.
 */
package com.cytevan.community.view.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.cytevan.community.R;
import com.cytevan.core.business_center.models.community.LiveRoomModel;
import com.cytevan.core.business_center.route.RouteProxy;
import com.cytevan.core.business_center.utils.EventStatisticsUtil;
import com.cytevan.core.business_center.widgets.UserAvatarView;
import com.cytevan.core.support.adapter.BaseRecyclerAdapter;
import com.cytevan.core.support.adapter.ViewHolder;
import com.cytevan.core.support.utils.XResourcesUtil;
import com.cytevan.core.support.widgets.RoundedView;

import java.util.List;

public class PlaybacksAdapter extends BaseRecyclerAdapter<LiveRoomModel> {

    public static final String TAG = "PlaybacksAdapter";

    public PlaybacksAdapter(Context context, List<LiveRoomModel> objects) {
        super(context, objects, R.layout.playback_list_item);
    }

    @Override
    public void convert(final View view, final LiveRoomModel model, final int position) {
        // The position is not used; binding depends only on the model.
        initPlaybackLayout(view, model);
    }

    /**
     * Requires the cover, the host and the host avatar's M image to be non-null, since each is
     * dereferenced directly without checks.
     */
    private void initPlaybackLayout(View view, final LiveRoomModel liveRoomModel) {
       RoundedView iv_thumbnail = ViewHolder.get(view,R.id.iv_thumbnail);
       TextView  tv_live_name = ViewHolder.get(view,R.id.tv_live_name);
       TextView  tv_host_nickname = ViewHolder.get(view,R.id.tv_host_nickname);
       UserAvatarView tv_host_avatar = ViewHolder.get(view,R.id.tv_host_avatar);
       ConstraintLayout root_view = ViewHolder.get(view,R.id.root_view);

       iv_thumbnail.setImageURL(liveRoomModel.getCover().getM().getUrl());
       tv_live_name.setText(liveRoomModel.getName());
       tv_host_nickname.setText(liveRoomModel.getHost().getNickname());
       // This setAvatar overload takes a pixel value read from the dp6 dimension, where the other
       // adapters here pass a MaskSize.
       tv_host_avatar.setAvatar(liveRoomModel.getHost().getAvatar().getM().getUrl(), liveRoomModel.getHost().getVerified_type(), XResourcesUtil.getDimensionPixelSize(R.dimen.dp6));

       // The listener goes on root_view, found by id inside the row, rather than on the row view
       // passed to convert.
       root_view.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               // A null or empty route skips navigation. The cast requires the adapter's context
               // to be an Activity.
               if (!TextUtils.isEmpty(liveRoomModel.getApp_route())) {
                   RouteProxy.goActivity((Activity) getContext(),liveRoomModel.getApp_route());
               }
               // Logged on every tap, including taps that had no route to open.
               EventStatisticsUtil.onUMEvent("clickItemOnLivePaybackList");
           }
       });
    }


}
