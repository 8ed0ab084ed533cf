/*
 * Binds each ShareModel in a search-results list to a card showing its cover, the author's avatar
 * and nickname, a video marker, and a collect toggle with its count. The constructor attaches a
 * SmallBang effect to the hosting window, so the Context passed in must be an Activity. A tap on
 * the cover may log statistics, then notifies the OnEventListener and opens the detail screen with
 * the ids of all items currently in the adapter. A tap on the avatar routes to the author's page.
 * A tap on the collect icon passes a login check, after which collect flips the model, redraws the
 * icon and count, and sends the matching server request.
 */
package com.cytevan.community.view.adapters;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.cytevan.community.R;
import com.cytevan.core.business_center.models.ShareModel;
import com.cytevan.core.business_center.network.UserApi;
import com.cytevan.core.business_center.network.base.retrofit.SimpleCallbackResponseHandler;
import com.cytevan.core.business_center.route.RouteProxy;
import com.cytevan.core.business_center.utils.EventStatisticsUtil;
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
import com.cytevan.third_library.event_statistics.models.UserTrackerModel;

import java.util.ArrayList;
import java.util.List;

public class SearchOpusAdapter extends BaseRecyclerAdapter<ShareModel>{

    private Context context;
    int columnWidth;
    private SmallBang smallBang;
    private OnEventListener onEventListener;
    /**
     * Decides whether cover taps are reported to statistics: in convert, only the value 15
     * triggers that reporting.
     */
    int type;
    private static final int DEFAULT_TYPE = -1;

    public SearchOpusAdapter(Context context, List<ShareModel> sharesList,int type) {
        super(context, sharesList, R.layout.share_search_result_item);
        this.type = type;
        this.context = context;
        columnWidth = (XScreenUtil.getScreenWidth() - XDensityUtil.dp2px(12) * 3) / 2;
        // The cast throws ClassCastException if the Context is not an Activity. SmallBang draws
        // its burst over this window when an item is collected.
        smallBang = SmallBang.attach2Window((Activity)context);
    }

    /**
     * Optional: every use checks for null, so leaving it unset only skips the callbacks.
     */
    public void setOnEventListener(OnEventListener onEventListener) {
        this.onEventListener = onEventListener;
    }

    @Override
    public void convert(View convertView, final ShareModel shareModel, int position) {
        RoundedView rImgShareCover = ViewHolder.get(convertView, R.id.iv_share_search_result_adapter_item_share);
        final ImageView collectView = ViewHolder.get(convertView, R.id.iv_share_search_result_adapter_item_collect);
        ImageView videoView = ViewHolder.get(convertView, R.id.iv_share_search_result_adapter_video);
        UserNameView tvAuthor = ViewHolder.get(convertView, R.id.tv_share_search_result_adapter_item_user_name);
        final TextView collectCountView = ViewHolder.get(convertView, R.id.tv_collect);
        final UserAvatarView mImgAdvater = ViewHolder.get(convertView,R.id.iv_share_search_result_adapter_item_user_advater);
        // Assumes the user, the avatar and its m size are non-null; if any is missing, binding
        // throws NullPointerException.
        mImgAdvater.setAvatar(shareModel.getUser().getAvatar().getM().getUrl(),shareModel.getUser().getVerified_type(), UserAvatarView.MaskSize.small);

        tvAuthor.setText(shareModel.getUser().getNickname());
        rImgShareCover.setImageURL(shareModel.getCover().getM().getUrl());
        // Visibility is set in both branches because the row view may still carry the state of a
        // previous item.
        if (shareModel.video_url == null) {
            videoView.setVisibility(View.GONE);
        }
        else{
            videoView.setVisibility(View.VISIBLE);
        }
        collectView.setSelected(shareModel.isCollected());
        // A positive count is shown as its number, so 3 becomes "3"; a count of 0 or less leaves
        // the text empty.
        collectCountView.setText(shareModel.getCollect_count() > 0 ? shareModel.getCollect_count() + "" : "");
        rImgShareCover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(type==15){
                    EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder("美图搜索结果页")
                            .action("点击搜索结果")
                            .isOutpoint("1")
                            .build());
                    EventStatisticsUtil.onUMEvent("clickOpusOpusSearchResultPage");
                }

                if(null != onEventListener){
                    onEventListener.clickOpusEvent(shareModel.getShare_id());
                }
                // The id list is built from all items in the adapter at tap time and is sent along
                // with the tapped id. The cast below throws ClassCastException if Util.getShareIds
                // returns a List that is not an ArrayList.
                List<String> shareIdList= Util.getShareIds(getAllItems());
                try {
                    // The intent names an action string, not a class. If no activity handles it,
                    // ActivityNotFoundException is caught and only its stack trace is printed.
                    Intent intent = new Intent("SharesDetailActivity");
                    intent.putExtra("id",shareModel.getShare_id()).putStringArrayListExtra("idList", (ArrayList<String>)shareIdList);
                    getContext().startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            }
        });
        mImgAdvater.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RouteProxy.goActivity((Activity) context,"lorroro://user_details?uid="+shareModel.getUser().getUid());
            }
        });

        collectView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(null != onEventListener){
                    onEventListener.clickCollectEvent();
                }
                EventStatisticsUtil.onUMEvent("clickCollectButtonOnOpusList");
                collect(shareModel,collectView,collectCountView);
            }
        });

    }

    /**
     * The body runs only through onLoginIsSuccessClick's LoginSuccess callback. The model and
     * views change at once, before the server replies, and the response handlers only log on
     * success, so the local state does not wait for the request.
     */
    private  void collect(final ShareModel shareModel, final ImageView collectView, final TextView collectCountView){

        UserDataUtil.getInstance().onLoginIsSuccessClick(context, new UserDataUtil.UserIsLoginInterface() {
            @Override
            public void LoginSuccess() {
                // Toggle: an item that is collected with count 5 becomes not collected with count
                // 4 and sends a delete request. An item that is not collected with count 4 becomes
                // collected with count 5, plays the burst and sends a post request.
                if (shareModel.isCollected()) {
                    shareModel.setCollected(false);
                    shareModel.setCollect_count(shareModel.getCollect_count() - 1);
                    UserApi.deleteCollectShare(context, shareModel.getShare_id(), new SimpleCallbackResponseHandler() {
                        @Override
                        public void onJsonDataSuccess(JsonElement jsonObject) {

                            XLogUtil.log().i("已取消收藏~~");
                        }
                    });
                } else {
                    shareModel.setCollected(true);
                    smallBang.bang(collectView, null);
                    shareModel.setCollect_count(shareModel.getCollect_count() + 1);
                    UserApi.postCollectShare(context, shareModel.getShare_id(), new SimpleCallbackResponseHandler() {
                        @Override
                        public void onJsonDataSuccess(JsonElement jsonObject) {

                            XLogUtil.log().i("已收藏~~");
                        }
                    });
                }
                // Redraws the icon and count from the model after either branch, so both match the
                // flipped state.
                collectView.setSelected(shareModel.isCollected());
                collectCountView.setText(shareModel.getCollect_count() > 0 ? shareModel.getCollect_count() + "" : "");
            }
        });

    }

    /**
     * Callbacks for the hosting screen. clickOpusEvent receives the tapped share id before the
     * detail screen opens, and clickCollectEvent fires before the login check.
     */
    public interface OnEventListener{
        void clickOpusEvent(String id);
        void clickCollectEvent();
    }
}
