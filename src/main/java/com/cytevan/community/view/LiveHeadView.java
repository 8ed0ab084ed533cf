/*
 * Builds and drives the host bar of a live room from layout_live_head: the host's avatar,
 * nickname, viewer count and two follow buttons. setData binds a HostModel and decides which
 * buttons show, and until it runs every click is ignored. A tap on tvFollow posts the follow
 * through UserApi. On success the callback marks the host as a friend and calls toFollowInitView,
 * which relabels the button, tells the OnFollowCompleteListener and shows a toast. Avatar and
 * tvFollowByWechat taps open screens, so they need the context to be an Activity.
 */
package com.cytevan.community.view;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.gson.JsonElement;
import com.cytevan.community.R;
import com.cytevan.core.business_center.models.community.HostModel;
import com.cytevan.core.business_center.network.UserApi;
import com.cytevan.core.business_center.network.base.retrofit.SimpleCallbackResponseHandler;
import com.cytevan.core.business_center.route.RouteProxy;
import com.cytevan.core.business_center.utils.EventStatisticsUtil;
import com.cytevan.core.business_center.utils.RouteUtil;
import com.cytevan.core.business_center.utils.UserDataUtil;
import com.cytevan.core.business_center.widgets.UserAvatarView;
import com.cytevan.core.support.utils.XDensityUtil;
import com.cytevan.core.support.utils.XTextUtil;
import com.cytevan.core.support.utils.XToastUtil;

public class LiveHeadView implements View.OnClickListener {

    UserAvatarView avatarView;
    OnFollowCompleteListener followCompleteListener;
    TextView nicknameView;
    ImageView backgroundImage;
    Space endSpace;
    View rootView;
    TextView followView;
    TextView followByWechatView;
    HostModel host;
    Context context;
    TextView watchingCountView;

    /**
     * Inflating with a null parent leaves the root without layout params, so MATCH_PARENT width
     * and WRAP_CONTENT height are set here by hand. setIsHost runs last because it needs endSpace
     * already looked up.
     */
    public LiveHeadView(Context context,boolean isHost) {
        this.context = context;
        rootView = View.inflate(context, R.layout.layout_live_head,null);
        rootView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
        avatarView = rootView.findViewById(R.id.ivAvatar);
        nicknameView = rootView.findViewById(R.id.tvHostName);
        backgroundImage = rootView.findViewById(R.id.ivUserInfoBg);
        followView = rootView.findViewById(R.id.tvFollow);
        followByWechatView = rootView.findViewById(R.id.tvFollowByWechat);
        watchingCountView = rootView.findViewById(R.id.tvWatchingCount);
        endSpace = rootView.findViewById(R.id.vEndSpace);
        followView.setOnClickListener(this);
        followByWechatView.setOnClickListener(this);
        avatarView.setOnClickListener(this);
        setIsHost(isHost);
    }

    /**
     * Does nothing before setData. The host is checked again inside the success callback. Only
     * onJsonDataSuccess is overridden, so nothing here changes is_friend or the button unless the
     * request succeeds.
     */
    private void followHost() {
        if(host == null){
            return;
        }
        UserApi.postUserFollowers(this.context, host.getUid(), new SimpleCallbackResponseHandler() {
            @Override
            public void onJsonDataSuccess(JsonElement jsonElement) {
                if(host == null){
                    return;
                }
                host.setIs_friend(true);
                toFollowInitView();
            }
        });

    }

    /**
     * Only the root reference is dropped, and getView then returns null. The child views, host and
     * listener are still held, and the views keep their click listeners.
     */
    public void destroy() {
        rootView = null;
    }

    public View getView() {
        return rootView;
    }

    public void hideWatchingCount(){
        if(watchingCountView != null){
            watchingCountView.setVisibility(View.GONE);
        }
    }

    /**
     * True when the bound host is followed, or when the follow button is not shown. isShown is also
     * false while this view or any ancestor is hidden or detached.
     */
    public boolean isFriend() {
        return (host != null && host.is_friend()) || !followView.isShown();
    }

    @Override
    public void onClick(View v) {
        if (host == null) {
            return;
        }
        // The follow is posted only when the host is not yet a friend and has a uid, so taps after
        // a successful follow only log the event.
        int id = v.getId();
        if (id == R.id.tvFollow) {
            EventStatisticsUtil.onEvent("clickFollowButtonOnLiveRoomPage", "type", "头像旁边");
            if (!host.is_friend() && !XTextUtil.isEmpty(host.getUid())) {
                followHost();
            }
        } else if (id == R.id.tvFollowByWechat) {
            // The listener hears onFollowByWechatComplete as soon as the dialog is opened, not
            // after anything is confirmed in it. The (Activity) cast throws ClassCastException if
            // the context is not an Activity.
            String account = host.getWechatId();
            if(account != null && XTextUtil.isNotEmpty(account)){
                RouteUtil.Companion.gotoShowAddWeChatByAccountDialog((Activity) context, account);
                if(followCompleteListener != null){
                    followCompleteListener.onFollowByWechatComplete(host);
                }
            }
        } else if (id == R.id.ivAvatar) {
            // Opens the user-details route with the host's uid appended as the query value.
            RouteProxy.goActivity((Activity) context,"lorroro://user_details?uid="+host.getUid());
        }
    }

    /**
     * A null host is ignored and the previous binding stays. Otherwise the avatar, verified type
     * and nickname are shown. Both follow buttons are hidden when the host's uid equals the
     * logged-in user's uid.
     */
    public void setData(HostModel host) {
        if(host == null){
            return;
        }
        this.host = host;
        avatarView.setAvatar(host.getAvatar().getM().getUrl(),host.getVerified_type(), UserAvatarView.MaskSize.small);
        nicknameView.setText(host.getNickname());
        if (host.getUid().equals(UserDataUtil.getInstance().getUserData().getUid())) {
            followView.setVisibility(View.GONE);
            followByWechatView.setVisibility(View.GONE);
        } else {
            followView.setVisibility(View.VISIBLE);
            // The label and the selected state both come from is_friend, so a followed host gets
            // the followed label and the selected style together.
            followView.setText(host.is_friend() ? "已关注" : "关注");
            followView.setSelected(host.is_friend());

            String weChatId = host.getWechatId();
            // The second button shows only for a non-empty id; null and empty both hide it.
            if(weChatId != null && XTextUtil.isNotEmpty(weChatId)){
                followByWechatView.setVisibility(View.VISIBLE);
            }else {
                followByWechatView.setVisibility(View.GONE);
            }

        }

    }

    /**
     * The end margin of endSpace is 100dp for the host and 55dp otherwise, converted to pixels.
     * The existing params object is changed in place.
     */
    public void setIsHost(boolean isHost){
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) endSpace.getLayoutParams();
        if(isHost){
            params.setMarginEnd(XDensityUtil.dp2px(100F));
        }else {
            params.setMarginEnd(XDensityUtil.dp2px(55F));
        }
    }

    public void setOnFollowCompleteListener(OnFollowCompleteListener followCompleteListener){
        this.followCompleteListener = followCompleteListener;
    }

    public void setWatchingCount(int watchingCount) {
        // The count is written directly before the viewer suffix, so 0 still shows a label and a
        // negative number is shown as it is.
        watchingCountView.setText(watchingCount+"人在看");
    }

    /**
     * Called from the follow callback after is_friend is set. Each call notifies onFollowComplete
     * and shows the followed toast, whatever is_friend holds.
     */
    public void toFollowInitView() {
        if(host == null){
            return;
        }
        followView.setText(host.is_friend() ? "已关注" : "关注");
        followView.setSelected(host.is_friend());
        if (followCompleteListener != null) {
            followCompleteListener.onFollowComplete(host);
        }
        XToastUtil.showToast("已关注~~");
    }

    public interface OnFollowCompleteListener{
        void onFollowComplete(HostModel host);
        void onFollowByWechatComplete(HostModel host);
    }
}
