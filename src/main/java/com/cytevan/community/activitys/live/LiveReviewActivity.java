/*
 * Plays back a recorded live room: initAllData reads the room id, builds the heart overlay and
 * goods popup, then getRoom fetches the room model and initRoom fills the host header and starts
 * the video. Once playback starts, a Timer ticks every 300 ms and praiseHandler turns each tick
 * into a heart on the UI thread. The follow and share clicks check liveRoomModel, which stays null
 * until the fetch succeeds. onResume and onPause forward to the video view and log page enter and
 * out events; onDestroy releases the player, overlay, timer and queued messages.
 */
package com.cytevan.community.activitys.live;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.google.gson.JsonElement;
import com.obrania.SkinVideoView;
import com.obrania.core.ControllerLayout;
import com.obrania.core.player.PlayControllerLayout;
import com.cytevan.community.R;
import com.cytevan.community.R2;
import com.cytevan.community.view.popupwindows.LiveGoodsPopupWindow;
import com.cytevan.core.business_center.activity.BusinessBaseActivity;
import com.cytevan.core.business_center.activity.LoginActivity;
import com.cytevan.core.business_center.activity.base.BaseActivity;
import com.cytevan.core.business_center.data.repository.CommonDataSource;
import com.cytevan.core.business_center.models.community.LiveRoomModel;
import com.cytevan.core.business_center.models.community.VideoInfoModel;
import com.cytevan.core.business_center.models.mall.GoodsReferenceModel;
import com.cytevan.core.business_center.network.UserApi;
import com.cytevan.core.business_center.network.base.RxSubscriber;
import com.cytevan.core.business_center.network.base.retrofit.SimpleCallbackResponseHandler;
import com.cytevan.core.business_center.network.sources.LiveDataSource;
import com.cytevan.core.business_center.route.RouteProxy;
import com.cytevan.core.business_center.utils.EventStatisticsUtil;
import com.cytevan.core.business_center.utils.RouteUtil;
import com.cytevan.core.business_center.utils.ShareUtil;
import com.cytevan.core.business_center.utils.StringsKt;
import com.cytevan.core.business_center.utils.UserDataUtil;
import com.cytevan.core.business_center.widgets.PeriscopeLayout;
import com.cytevan.core.business_center.widgets.UserAvatarView;
import com.cytevan.core.support.utils.XLogUtil;
import com.cytevan.core.support.utils.XScreenUtil;
import com.cytevan.core.support.utils.XTextUtil;
import com.cytevan.core.support.utils.XToastUtil;
import com.cytevan.third_library.event_statistics.models.UserTrackerModel;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import rx.Subscription;

public class LiveReviewActivity extends BusinessBaseActivity {
    /**
     * These fields are assigned by LiveReviewActivity_ViewBinding from the matching layout ids and
     * are set back to null by its unbind.
     */
    @BindView(R2.id.v_mock_status)
    View vMockStatus;
    @BindView(R2.id.sv_video)
    SkinVideoView skinVideoView;
    @BindView(R2.id.iv_close)
    ImageView ivClose;
    @BindView(R2.id.ivAvatar)
    UserAvatarView ivAvatar;
    @BindView(R2.id.tv_name)
    TextView tvName;
    @BindView(R2.id.tv_follow)
    TextView tvFollow;
    @BindView(R2.id.tvFollowByWechat)
    TextView tvFollowByWechat;
    @BindView(R2.id.ivShare)
    ImageView ivShare;
    @BindView(R2.id.ivGoods)
    ImageView ivGoods;
    /**
     * Page name attached to every EventStatisticsUtil hit sent from this screen.
     */
    static final String PAGENAME = "社区直播回放页";
    /**
     * Intent extra keys; both goActivity overloads set ROOM_ID, and it is the only one initAllData
     * reads.
     */
    static String LIVE_ROOM_INFO = "liveRoomInfo";
    static String ROOM_ID = "roomId";
    /**
     * Set only by getRoom's onNext; a failed fetch leaves it null because onError does nothing.
     */
    LiveRoomModel liveRoomModel;
    /**
     * Created in initAllData and shown over the video; praiseHandler and initTimer do nothing
     * while it is null.
     */
    PeriscopeLayout periscopeLayout;
    private String roomId;
    private LiveGoodsPopupWindow mLiveGoodsPopupWindow;

    @SuppressLint("HandlerLeak")
    private final Handler praiseHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (periscopeLayout != null) {
                periscopeLayout.addHeart();
            }
        }
    };
    /**
     * A Timer starts its thread when constructed; initTimer cancels and replaces this one, and
     * onDestroy cancels and nulls it, which is why every use checks for null.
     */
    private Timer time = new Timer();

    @Override
    public void findViewByIds() {
    }

    @Override
    public boolean setWindowSystemBar() {
        // From Lollipop on the status bar is made translucent so content draws under it;
        // vMockStatus then fills the status-bar height in initAllData.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        return false;
    }

    @Override
    public void initAllData() {
        // The translucent flag is only set from Lollipop, so on KitKat and earlier the placeholder
        // is hidden; the height assignment below still runs but has no visible effect while it is
        // GONE.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
            vMockStatus.setVisibility(View.GONE);
        }
        vMockStatus.getLayoutParams().height = XScreenUtil.getStatusHeight(this);
        periscopeLayout = new PeriscopeLayout(this);
        // Overlay width comes from R.dimen.dp150 at full height, anchored bottom-end with right
        // and bottom margins from dp_40 and dp50.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(getResources().getDimensionPixelOffset(R.dimen.dp150), ViewGroup.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.END | Gravity.BOTTOM;
        params.rightMargin = getResources().getDimensionPixelOffset(R.dimen.dp_40);
        params.bottomMargin = getResources().getDimensionPixelOffset(R.dimen.dp50);
        skinVideoView.showExtraInfoView(periscopeLayout, params);
        // Only a PlayControllerLayout offers this callback; change(true) hides the goods and share
        // icons while controls animate, change(false) shows them again, and other controller types
        // leave them visible.
        if (skinVideoView.getControllerLayout() instanceof PlayControllerLayout) {
            ((PlayControllerLayout) skinVideoView.getControllerLayout()).setShowMediaControlsListener(new PlayControllerLayout.ShowMediaControlsListener() {
                @Override
                public void change(boolean anim) {
                    if (anim) {
                        ivGoods.setVisibility(View.GONE);
                        ivShare.setVisibility(View.GONE);
                    } else {
                        ivGoods.setVisibility(View.VISIBLE);
                        ivShare.setVisibility(View.VISIBLE);
                    }
                }
            });
        }

        // May be null when the launcher omitted ROOM_ID; it goes unchanged to the popup and to
        // getRoom.
        roomId = getIntent().getStringExtra(ROOM_ID);
        // One popup per activity, reused on every goods-icon click and refilled by getRoomGoods.
        mLiveGoodsPopupWindow = new LiveGoodsPopupWindow(this, roomId, false);
        mLiveGoodsPopupWindow.setOnAddToCartCompleteListener(new LiveGoodsPopupWindow.OnLiveGoodsActionListener() {
            @Override
            public void onClickGoods(@NotNull String goodsId, @Nullable String url) {
                // Records the affiliate log before routing; postAffiliateInfo returns without
                // sending unless the room and its host data are loaded and valid.
                postAffiliateInfo(goodsId);
                RouteProxy.goActivity(mActivity, url);
            }

            @Override
            public void onShowGoodsComplete(@NonNull GoodsReferenceModel model) {

            }
        });

        getRoom(roomId);
    }

    /**
     * Called on every goods-icon click; the popup is already on screen, so its list fills in when
     * this response arrives.
     */
    private void getRoomGoods() {
        Subscription subscription = LiveDataSource.Factory.get().getLiveRoomGoods(roomId)
                .subscribe(new RxSubscriber<List<GoodsReferenceModel>>() {
                    @Override
                    public void onNext(List<GoodsReferenceModel> stringListApiResult) {
                        mLiveGoodsPopupWindow.setData(stringListApiResult);
                    }
                });
        subscriptions.add(subscription);
    }

    public static void goActivity(Activity activity, String roomId) {
        Intent intent = new Intent(activity, LiveReviewActivity.class);
        intent.putExtra(ROOM_ID, roomId);
        BaseActivity.startGoActivity(activity, intent);
    }

    /**
     * Besides ROOM_ID taken from getRoom_id(), this overload also attaches the whole model under
     * LIVE_ROOM_INFO.
     */
    public static void goActivity(Activity activity, LiveRoomModel liveRoomModel) {
        Intent intent = new Intent(activity, LiveReviewActivity.class);
        intent.putExtra(LIVE_ROOM_INFO, liveRoomModel);
        intent.putExtra(ROOM_ID, liveRoomModel.getRoom_id());
        BaseActivity.startGoActivity(activity, intent);
    }

    private void toFollow(String userId) {
        // On success a toast is shown and the follow button hidden, so it cannot be pressed again
        // on this screen.
        UserApi.postUserFollowers(mContext, userId, new SimpleCallbackResponseHandler() {
            @Override
            public void onJsonDataSuccess(JsonElement response) {
                XToastUtil.showToast("已关注");
                tvFollow.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void initListener() {
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tvFollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click is logged before the login check, so it is counted even when the user
                // is sent to log in instead.
                EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder(PAGENAME).action("点击关注").actionParam("社区直播id",roomId).isOutpoint("1").build());
                if (UserDataUtil.getInstance().getLoginStatus()) {
                    // A logged-in click needs a loaded room and a non-empty host uid, otherwise
                    // nothing follows the log entry.
                    if (liveRoomModel != null && !XTextUtil.isEmpty(liveRoomModel.getHost().getUid())) {
                        toFollow(liveRoomModel.getHost().getUid());
                    }
                } else {
                    LoginActivity.goActivity(mActivity);
                }
            }
        });
        tvFollowByWechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String wechatId = liveRoomModel.getHost().getWechatId();
                // Opens the dialog only for a non-empty WeChat id, the same rule initRoom uses to
                // show this button.
                if (wechatId != null && XTextUtil.isNotEmpty(wechatId)) {
                    RouteUtil.Companion.gotoShowAddWeChatByAccountDialog(mActivity, wechatId);
                }
            }
        });
        ivShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sharing needs both a loaded room and its share entity; otherwise the click does
                // nothing.
                if (liveRoomModel != null && liveRoomModel.getSns_share_entity() != null) {
                    ShareUtil.getInstance().openShareWindow(mActivity, liveRoomModel.getSns_share_entity());
                }
            }
        });
        ivGoods.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is skipped while the activity is finishing, but the goods fetch below
                // runs either way.
                if (!mActivity.isFinishing()) {
                    mLiveGoodsPopupWindow.showAtLocation((View) findViewById(android.R.id.content), Gravity.CENTER, 0, 0);
                }

                getRoomGoods();
            }
        });
    }

    public void getRoom(String room_id) {
        // String.valueOf turns a null room_id into the text "null" rather than throwing.
        Subscription subscription = LiveDataSource.Factory.get().getRoom(String.valueOf(room_id))
                .subscribe(new RxSubscriber<LiveRoomModel>() {
                    @Override
                    public void onNext(LiveRoomModel liveRoomModel) {
                        // The parameter shadows the field, so the qualified this is required to
                        // store it before initRoom reads it.
                        LiveReviewActivity.this.liveRoomModel = liveRoomModel;
                        initRoom();
                    }

                    @Override
                    protected void onError(int errorCode, String errorMessage) {

                    }
                });
        subscriptions.add(subscription);
    }

    private void initRoom() {
        if (liveRoomModel != null) {
            //主播信息
            ivAvatar.setPlaceholder(R.drawable.rounded_bg);
            // The avatar url is reached through host, avatar and its M size without null checks,
            // so the room model must carry all of them.
            ivAvatar.setAvatar(liveRoomModel.getHost().getAvatar().getM().getUrl(),liveRoomModel.getHost().getVerified_type(), UserAvatarView.MaskSize.small);
            ivAvatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the host's profile by putting the host uid into the route's uid query
                    // parameter.
                    RouteProxy.goActivity(LiveReviewActivity.this, "lorroro://user_details?uid=" + liveRoomModel.getHost().getUid());
                }
            });
            tvName.setText(liveRoomModel.getHost().getNickname());
            // If the host is the signed-in user both follow buttons hide; otherwise follow shows
            // unless is_friend, and the WeChat button shows only for a non-empty WeChat id.
            if (liveRoomModel.getHost().getUid().equals(UserDataUtil.getInstance().getUserData().getUid())) {
                tvFollow.setVisibility(View.GONE);
                tvFollowByWechat.setVisibility(View.GONE);
            } else {
                tvFollow.setVisibility(liveRoomModel.getHost().is_friend() ? View.GONE : View.VISIBLE);
                String wechatId = liveRoomModel.getHost().getWechatId();
                if (wechatId != null && XTextUtil.isNotEmpty(wechatId)) {
                    tvFollowByWechat.setVisibility(View.VISIBLE);
                } else {
                    tvFollowByWechat.setVisibility(View.GONE);
                }
            }

            // Without a playback entry neither the video nor the heart timer starts.
            VideoInfoModel playback = liveRoomModel.playback;
            if (playback != null) {
                skinVideoView.startPlay(playback.getUrl(), playback.getEumeFormat());
                skinVideoView.setPlayBtn(ControllerLayout.SHOW_PLAY_BUTTON_BOTTOM);
                // Sets a ready-seek position from the model's playback start time after playback
                // is requested.
                skinVideoView.setReadySeek(liveRoomModel.getPlayback_start_play_time());
                // Hearts begin 800 ms later, posted through the overlay view.
                periscopeLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        initTimer();
                    }
                }, 800);
            }
        }
    }

    @Override
    public int onCreateViewLayoutId() {
        return R.layout.activity_live_review;
    }


    @Override
    protected void onResume() {
        super.onResume();
        if (skinVideoView != null) {
            skinVideoView.onResume();
        }

        // Each resume logs an enter and each pause an out, both tagged with room_id.
        EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder(PAGENAME).action("enter").actionParam("room_id",roomId).build());
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (skinVideoView != null) {
            skinVideoView.onPause();
        }
        EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder(PAGENAME).action("out").actionParam("room_id",roomId).build());
    }

    void initTimer() {

        if (periscopeLayout == null) {
            return;
        }
        // Runs as a posted task on the overlay's thread; cancelling the old Timer first means
        // repeated calls, including the first against the field-initialized Timer, leave only one
        // schedule adding hearts.
        periscopeLayout.post(new Runnable() {
            @Override
            public void run() {
                if (time != null) {
                    time.cancel();
                }
                time = new Timer();
                // First tick fires at once, then every 300 ms, about three hearts a second; the
                // task runs on the Timer's own thread, so it goes through praiseHandler instead of
                // touching the view.
                time.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        praiseHandler.sendEmptyMessage(0);
                    }
                }, 0, 300);///毫秒
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(skinVideoView != null){
            skinVideoView.onDestory();
        }

        if (periscopeLayout != null) {
            periscopeLayout.destroy();
        }
        // Cancelling stops further ticks; nulling it makes the null checks elsewhere skip it.
        if (time != null) {
            time.cancel();
            time = null;
        }
        // Drops heart messages already queued by the timer so none reach the overlay after
        // destroy.
        praiseHandler.removeCallbacksAndMessages(null);

    }

    /**
     * 提交分销参数
     */
    private void postAffiliateInfo(String goodsUid) {
        // Needs the loaded room because the host uid, room id and sales group all come from it.
        if (liveRoomModel == null) {
            return;
        }
        // String ids are converted with StringsKt.toInt, passing 0 as the fallback value.
        int hostUid = StringsKt.toInt(liveRoomModel.getHost().getUid(), 0);
        int sessionId = StringsKt.toInt(liveRoomModel.getRoom_id(), 0);
        int goodsUidInt = StringsKt.toInt(goodsUid, 0);
        // Nothing is sent without a non-zero sales group, host uid and room id; the goods id is
        // not checked and may be sent as 0.
        if (liveRoomModel.getHost().getSalesGroupId() == 0 || hostUid == 0 || sessionId == 0) {
            return;
        }
        // The response is ignored; a failure is only written to the log.
        CommonDataSource.Factory.get()
                .postAffiliateLog(hostUid, goodsUidInt, 7, sessionId, 3)
                .subscribe(new RxSubscriber<Void>() {
                    @Override
                    public void onNext(Void updateBooleanApiResult) {
                    }

                    @Override
                    protected void onError(int errorCode, String errorMessage) {
                        XLogUtil.log().e("postAffiliateInfo is Error,ErrorCod=" + errorCode + ", " + errorMessage);
                    }
                });
    }
}
