/*
 * Shows shared works in a two-column grid, each card with a cover, author avatar and name, a video
 * marker and a heart toggle for collecting. convert binds one ShareModel per card and attaches
 * three click handlers: the cover opens the detail screen with the ids of every loaded item, the
 * avatar routes to the author's profile, and the heart calls collect. collect flips the model's
 * collected flag and the icon at once, then sends the matching add or delete request. The model
 * flag is what convert reads on each rebind, so the heart state survives view recycling.
 */
package com.cytevan.views.adapter.contentCell;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.google.gson.JsonElement;
import com.cytevan.activity.R;
import com.cytevan.core.business_center.models.ShareModel;
import com.cytevan.core.business_center.network.UserApi;
import com.cytevan.core.business_center.network.base.retrofit.SimpleCallbackResponseHandler;
import com.cytevan.core.business_center.route.RouteProxy;
import com.cytevan.core.business_center.utils.UserDataUtil;
import com.cytevan.core.business_center.utils.Util;
import com.cytevan.core.business_center.widgets.UserAvatarView;
import com.cytevan.core.business_center.widgets.UserNameView;
import com.cytevan.core.support.adapter.BaseRecyclerAdapter;
import com.cytevan.core.support.adapter.ViewHolder;
import com.cytevan.core.support.utils.XDensityUtil;
import com.cytevan.core.support.utils.XLogUtil;
import com.cytevan.core.support.utils.XScreenUtil;
import com.cytevan.core.support.widgets.RoundedView;
import com.cytevan.core.support.widgets.smallbang.SmallBang;

import java.util.ArrayList;
import java.util.List;

public class ContentSpecialOpusAdapter extends BaseRecyclerAdapter<ShareModel> {

    private static final int DEFAULT_TYPE = -1;
    private Context mContext;
    private SmallBang mSmallBang;
    private OnEventListener mListener;
    private int mSize;

    public ContentSpecialOpusAdapter(Context context, List<ShareModel> lists) {
        super(context, lists, R.layout.share_search_result_item);
        mContext = context;
        int padding = XDensityUtil.dp2px(12);
        int pSpacing = padding * 3;

        // Splits the screen width into two equal columns after three 12dp gaps (left, middle,
        // right); for example, a 1080px screen at density 3 gives padding 36, pSpacing 108 and a
        // size of (1080 - 108) / 2 = 486.
        mSize = (XScreenUtil.getScreenWidth() - pSpacing) / 2;
        // The context is cast to Activity here and in the avatar route, so the adapter must be
        // built with an Activity or this throws ClassCastException.
        mSmallBang = SmallBang.attach2Window((Activity) mContext);
    }

    public void setOnEventListener(OnEventListener listener) {
        this.mListener = listener;
    }

    /**
     * The toggle runs inside the LoginSuccess callback handed to UserDataUtil, not directly on the
     * tap. The flag and icon change before the request is sent, and both success handlers only
     * log, so nothing here reverts the local state afterwards.
     */
    private void collect(final ShareModel share, final ImageView mCollect) {
        UserDataUtil.getInstance().onLoginIsSuccessClick(mContext, new UserDataUtil.UserIsLoginInterface() {
            @Override
            public void LoginSuccess() {
                if (share.isCollected()) {
                    //已收藏
                    //需要取消收藏
                    mCollect.setImageResource(R.drawable.icon_index_heart_normal);
                    share.setCollected(false);
                    UserApi.deleteCollectShare(mContext, share.getShare_id(), new SimpleCallbackResponseHandler() {
                        @Override
                        public void onJsonDataSuccess(JsonElement response) {
                            XLogUtil.log().i("已取消收藏~~");
                        }
                    });
                }else {
                    share.setCollected(true);
                    //需要收藏
                    mSmallBang.bang(mCollect,null);
                    UserApi.postCollectShare(mContext, share.getShare_id(), new SimpleCallbackResponseHandler() {
                        @Override
                        public void onJsonDataSuccess(JsonElement response) {
                            XLogUtil.log().i("已收藏~~");
                        }
                    });
                    mCollect.setImageResource(R.drawable.icon_index_heart_press);
                }
            }
        });

    }


    @Override
    public void convert(View convertView, final ShareModel share, int position) {
        RoundedView mCover = ViewHolder.get(convertView,R.id.iv_share_search_result_adapter_item_share);
        ImageView mCollect = ViewHolder.get(convertView,R.id.iv_share_search_result_adapter_item_collect);
        ImageView mVideo = ViewHolder.get(convertView,R.id.iv_share_search_result_adapter_video);
        UserNameView mUserName = ViewHolder.get(convertView,R.id.tv_share_search_result_adapter_item_user_name);
        UserAvatarView mAvator = ViewHolder.get(convertView,R.id.iv_share_search_result_adapter_item_user_advater);


        // Reads the user, avatar and cover chains without null checks, so each ShareModel needs a
        // user with an avatar and a cover, each with an M size.
        mAvator.setAvatar(share.getUser().getAvatar().getM().getUrl(), share.getUser().getVerified_type(), UserAvatarView.MaskSize.small);
        mUserName.setText(share.getUser().getNickname());
        mCover.setImageURL(share.getCover().getM().getUrl());

        // Only null hides the video marker; any non-null URL, even an empty one, shows it.
        if(share.video_url == null) {
            mVideo.setVisibility(View.GONE);
        } else  {
            mVideo.setVisibility(View.VISIBLE);
        }

        // Both branches set the icon, so a recycled view never keeps the previous item's heart
        // state.
        if(share.isCollected()) {
            mCollect.setImageResource(R.drawable.icon_index_heart_press);
        }else {
            mCollect.setImageResource(R.drawable.icon_index_heart_normal);
        }


        mCover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mListener != null) mListener.clickOpusEvent(); // 点击作品 联动跳转
                // Sends the ids of every loaded item, not only the tapped one, along with the
                // tapped id, presumably so the detail screen can page through the list.
                List<String> ids = Util.getShareIds(getAllItems());
                try {
                    Intent intent = new Intent("SharesDetailActivity");
                    intent.putExtra("id", share.getShare_id())
                            .putStringArrayListExtra("idList", (ArrayList<String>) ids);
                    getContext().startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            }
        });

        mAvator.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RouteProxy.goActivity((Activity) mContext,"lorroro://user_details?uid=" + share.getUser().getUid());
            }
        });

        mCollect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the share and heart view captured for this binding, so the toggle acts on
                // the item this row currently shows.
                collect(share,mCollect);
            }
        });
    }

    /**
     * Lets the host react to cover taps; it is called before the detail screen is opened and is
     * skipped when no listener is set.
     */
    public interface OnEventListener {
        public void clickOpusEvent();
    }

}
