/*
 * Builds a live room's overlay, a host head view and a chat layout inside one frame, and forwards
 * room events in both directions. Public methods pass messages, counts, goods and dialogs on to
 * whichever of the two views exists, each guarded by a null check. setLiveRoomData fills the head
 * and sets up the chat. Chat events reach the viewer screen through an adapter onto this class's
 * IMActionListener. Follow completions in the head view post chat lines and record a tracking hit
 * that carries communityLiveId.
 */
package com.cytevan.community.view.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.cytevan.community.R;
import com.cytevan.community.R2;
import com.cytevan.community.extra.page.live_room.EnterRoomModel;
import com.cytevan.community.extra.widget.LiveImLayout;
import com.cytevan.community.model.pojo.RewardMessagePojo;
import com.cytevan.community.view.LiveHeadView;
import com.cytevan.community.view.popupwindows.LiveHostPopupWindow;
import com.cytevan.core.business_center.fragment.base.BaseFragment;
import com.cytevan.core.business_center.models.LiveMessageModel;
import com.cytevan.core.business_center.models.UserModel;
import com.cytevan.core.business_center.models.community.HostModel;
import com.cytevan.core.business_center.models.community.LiveRoomModel;
import com.cytevan.core.business_center.models.mall.GoodsReferenceModel;
import com.cytevan.core.business_center.utils.EventStatisticsUtil;
import com.cytevan.third_library.event_statistics.models.UserTrackerModel;

public class LiveRoomActionFragment extends BaseFragment {

    @BindView(R2.id.fl_liveroomactionfragment_mian)
    FrameLayout lyMain;

    LiveHeadView headView;
    LiveImLayout imLayout;
    /**
     * Kept so that a listener set before initAllData builds the chat layout is still applied to it
     * there.
     */
    LiveImLayout.IMActionListener imActionListener;

    /**
     * Used only in the follow tracking hit; stays empty until setCommunityLiveId is called.
     */
    private String communityLiveId = "";

    public static LiveRoomActionFragment newInstance() {
        Bundle args = new Bundle();
        LiveRoomActionFragment fragment = new LiveRoomActionFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public void addHeart() {
        if (imLayout != null) {
            imLayout.insertPraiseHeart();
        }
    }

    @Override
    public void findIdByView(View view) {

    }

    @Override
    public void initAllData() {
        // Both views are built only when there is a host activity; otherwise they stay null and
        // the forwarding methods do nothing.
        if (mActivity != null) {
            headView = new LiveHeadView(mActivity, false);
            lyMain.addView(headView.getView());
            imLayout = new LiveImLayout(mActivity);
            lyMain.addView(imLayout);
            if (imLayout != null) {
                imLayout.setImActionListener(imActionListener);
            }
        }
    }

    public boolean isFriend() {
        if (headView != null)
            return headView.isFriend();
        return false;
    }

    @Override
    public int onCreateViewLayoutId(Bundle savedInstanceState) {
        return R.layout.liveroomactionfragment_main;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (headView != null) {
            headView.destroy();
        }
        // headView is cleared so that isFriend and the forwarders stop reaching it after teardown.
        headView = null;
        if (imLayout != null) {
            imLayout.destroy();
        }
    }

    public void sendMessage(final String content, final String type) {
        if (imLayout != null) {
            imLayout.sendMessage(content, type);
        }
    }

    public void sendRewardMessage(final RewardMessagePojo rewardMessagePojo) {
        if (imLayout != null) {
            imLayout.sendRewardMessage(rewardMessagePojo);
        }
    }

    public void setCommunityLiveId(final String communityLiveId) {
        this.communityLiveId = communityLiveId;
    }

    public void setIMActionListener(LiveImLayout.IMActionListener imActionListener) {
        // The listener is stored first and applied at once if the chat layout already exists.
        this.imActionListener = imActionListener;
        if (imLayout != null) {
            imLayout.setImActionListener(imActionListener);
        }
    }

    /**
     * The viewer screen's listener: the chat layout's room events are handed on to it.
     */
    public void setIMActionListener(final IMActionListener listener) {
        // Only the first watching count goes to addWatchCount. Goods-list changes call goodsAdd
        // without the count, and showGoods calls refresh(false) without the serial number. Gift
        // and end-of-live events are dropped, and enterRoom is never called from here.
        setIMActionListener(new LiveImLayout.IMActionListener() {
            @Override
            public void watchingCount(int watchingCount, int realWatchingCount) {
                listener.addWatchCount(watchingCount);
            }

            @Override
            public void showGift(String giftId, String tip) {
            }

            @Override
            public void endLive(int watchedCount, int duration, int coinCount) {
            }

            @Override
            public void clickGoods(GoodsReferenceModel goods) {
                listener.popGoods(goods);
            }

            @Override
            public void goodsListChanged(int count) {
                listener.goodsAdd();
            }

            @Override
            public void showGoods(int serialNumber) {
                listener.refresh(false);
            }
        });
    }

    /**
     * Shows a system line in this viewer's chat only; nothing is sent to the room.
     */
    public void sendSystemMessage(final String content, final String uid) {
        if (imLayout != null) {
            imLayout.showLocalMessage(new LiveMessageModel(uid, "", content, "system_messages_changed"));
        }
    }

    /**
     * Asks the viewer to follow the host; a follow made there updates the head view and tells the
     * room.
     */
    public void showFollowWindow(HostModel host) {
        if (mActivity == null || host == null) {
            return;
        }
        new LiveHostPopupWindow(mActivity).setOnFollowCompleteListener(new LiveHostPopupWindow.OnFollowCompleteListener() {
            @Override
            public void complete(UserModel userModel) {
                toFollowInitView();
            }
        }).show(host);
    }

    /**
     * liveRoomModel and its host are read without null checks whenever either view exists; the
     * chat gets the host's nickname as its filter name and the IM group id before timers,
     * stickers, system messages and history are started.
     */
    public void setLiveRoomData(LiveRoomModel liveRoomModel) {
        if (headView != null) {
            headView.setData(liveRoomModel.getHost());
            headView.setWatchingCount(liveRoomModel.getWatching_count());
        }
        if (imLayout != null) {
            imLayout.setFilterName(liveRoomModel.getHost().getNickname());
            imLayout.setTribeId(liveRoomModel.getImGroupId());
            imLayout.initTimerInterval(liveRoomModel.getWatching_count());
            imLayout.showStickers(liveRoomModel.getStickers());
            imLayout.playSystemMessage(liveRoomModel.getSystemMessages());
            imLayout.showHistoryMessage(liveRoomModel.getImGroupId());
        }
    }

    @Override
    public void setOnListener() {
        // headView is used without a check here, so initAllData must already have built it.
        headView.setOnFollowCompleteListener(new LiveHeadView.OnFollowCompleteListener() {
            @Override
            public void onFollowByWechatComplete(HostModel hostModel) {
                // Each follow path posts a chat line only when a host model is given; in
                // onFollowComplete the tracking events run in either case.
                if (hostModel != null) {
                    sendMessage(" 点了“加微信”，正在添加主播微信号", "add_wechat");
                }
            }

            @Override
            public void onFollowComplete(HostModel hostModel) {
                //通过type=弹窗，区分从哪里关注
                EventStatisticsUtil.onEvent("clickFollowButtonOnLiveRoomPage", "type", "弹窗");
                //业务埋点 点击关注
                EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder("社区直播-直播间")
                        .action("点击关注")
                        .actionParam("社区直播id", communityLiveId)
                        .isOutpoint("1")
                        .build());
                if (hostModel != null) {
                    sendMessage("关注了主播", "follow_host");
                }
            }
        });

    }

    public void setWatchingCount(int count) {
        if (headView != null) {
            headView.setWatchingCount(count);
        }
    }

    public void showEditDialog() {
        if (imLayout != null) {
            imLayout.showInputMsgDialog();
        }
    }

    public void showGoods(GoodsReferenceModel goodsReferenceModel) {
        if (imLayout != null && goodsReferenceModel != null) {
            imLayout.showGoods(goodsReferenceModel);
        }
    }

    public void toFollowInitView() {
        if (headView != null) {
            headView.toFollowInitView();
        }
    }

    /**
     * Callbacks toward the viewer screen; the adapter in setIMActionListener(IMActionListener)
     * calls every one of them except enterRoom.
     */
    public interface IMActionListener {
        void goodsAdd();

        void enterRoom(EnterRoomModel data);

        void popGoods(GoodsReferenceModel model);

        void addWatchCount(int count);

        void refresh(boolean fromUser);
    }
}
