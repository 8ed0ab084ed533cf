/*
 * Binds ShareModel items to square cards in a list of the newest shares, each with a cover, the
 * author's avatar and nickname, a video marker and a collect toggle. The constructor attaches a
 * SmallBang burst to the host window, so the Context must be an Activity. A tap on the avatar
 * routes to the author's page. A tap on the collect icon passes a login check, after which collect
 * flips the model's collected flag, sets the icon and sends the server request with no response
 * handler. No collect count is shown or changed.
 */
package com.cytevan.community.view.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytevan.community.R;
import com.cytevan.core.business_center.models.ShareModel;
import com.cytevan.core.business_center.network.UserApi;
import com.cytevan.core.business_center.route.RouteProxy;
import com.cytevan.core.business_center.utils.EventStatisticsUtil;
import com.cytevan.core.business_center.utils.UserDataUtil;
import com.cytevan.core.business_center.widgets.UserAvatarView;
import com.cytevan.core.support.adapter.BaseRecyclerAdapter;
import com.cytevan.core.support.adapter.ViewHolder;
import com.cytevan.core.support.utils.XDensityUtil;
import com.cytevan.core.support.utils.XScreenUtil;
import com.cytevan.core.support.utils.XViewUtil;
import com.cytevan.core.support.widgets.RoundedView;
import com.cytevan.core.support.widgets.smallbang.SmallBang;

import java.util.List;

/**
 * 搜索最新列表
 */
public class ShareNewestAdapter extends BaseRecyclerAdapter<ShareModel> {

    private SmallBang smallBang;

    public ShareNewestAdapter(Context context, List<ShareModel> sharesList) {
        super(context, sharesList, R.layout.share_search_result_adapter_item);
        // The cast throws ClassCastException for a Context that is not an Activity.
        smallBang = SmallBang.attach2Window((Activity)context);
    }

    @Override
    public void convert(View convertView, final ShareModel shareModel, int position) {
        RoundedView roundedImageView = ViewHolder.get(convertView, R.id.iv_indexbestadapter_image);
        final ImageView iv_indexbestadapter_collect = ViewHolder.get(convertView, R.id.iv_indexbestadapter_collect);
        ImageView iv_indexbestadapter_video = ViewHolder.get(convertView, R.id.iv_indexbestadapter_video);
        UserAvatarView iv_indexbestadapter_userimage = ViewHolder.get(convertView, R.id.riv_indexbestadapter_userimage);
        TextView tvUserName = ViewHolder.get(convertView, R.id.tv_indexbestadapter_username);
        // For a null item, the row's views keep whatever they showed last, and no content or
        // listener is reset.
        if (shareModel != null) {
            // Two columns with three 12dp gaps, at both edges and between the columns. On a 1080px
            // screen at density 3, 12dp is 36px, so (1080 − 108) / 2 = 486px, used for both width
            // and height to keep the cover square.
            int screenWidth = (XScreenUtil.getScreenWidth() - XDensityUtil.dp2px(12) * 3) / 2;
            ViewGroup.LayoutParams lp = roundedImageView.getLayoutParams();

            lp.width = screenWidth;
            lp.height = screenWidth;
            roundedImageView.setLayoutParams(lp);

            // Assumes the cover, its m size, the user and the avatar are non-null; if any is
            // missing, binding throws NullPointerException.
            roundedImageView.setImageURL(shareModel.getCover().getM().getUrl());
            iv_indexbestadapter_userimage.setAvatar(shareModel.getUser().getAvatar().getM().getUrl(),shareModel.getUser().getVerified_type(), UserAvatarView.MaskSize.small);
            // Both branches set visibility because a reused row may hold the previous item's
            // state.
            if(shareModel.video_url == null){
                iv_indexbestadapter_video.setVisibility(View.GONE);
            }
            else{
                iv_indexbestadapter_video.setVisibility(View.VISIBLE);
            }
            tvUserName.setText(shareModel.getUser().getNickname());
            iv_indexbestadapter_userimage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RouteProxy.goActivity((Activity) getContext(),"lorroro://user_details?uid="+shareModel.getUser().getUid());
                }
            });

            XViewUtil.expandViewTouchDelegate(iv_indexbestadapter_collect, XDensityUtil.dp2px(45));
            iv_indexbestadapter_collect.setSelected(shareModel.isCollected());
            iv_indexbestadapter_collect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    EventStatisticsUtil.onUMEvent("clickCollectButtonOnOpusList");
                    collect(shareModel,iv_indexbestadapter_collect);
                }
            });

        }
    }

    /**
     * Runs only after onLoginIsSuccessClick reports a logged-in user. The requests are sent with a
     * null handler, so nothing here reacts to their result. The icon is set straight to the new
     * state, not read back from the model.
     */
    private  void collect(final ShareModel shareModel, final ImageView collectImageUrlView){

        UserDataUtil.getInstance().onLoginIsSuccessClick(getContext(), new UserDataUtil.UserIsLoginInterface() {
            @Override
            public void LoginSuccess() {
                if (shareModel != null) {
                    // Toggle: a collected item becomes uncollected, its delete request is sent and
                    // the icon is deselected. An uncollected item becomes collected, its post
                    // request is sent, the icon is selected and the burst plays; the burst plays
                    // only on collecting.
                    if (shareModel.isCollected()) {
                        shareModel.setCollected(false);
                        UserApi.deleteCollectShare(getContext(), shareModel.getShare_id(), null);
                        collectImageUrlView.setSelected(false);
                    } else {
                        shareModel.setCollected(true);
                        UserApi.postCollectShare(getContext(), shareModel.getShare_id(), null);
                        collectImageUrlView.setSelected(true);
                        smallBang.bang(collectImageUrlView, null);
                    }

                }
            }
        });

    }

}
