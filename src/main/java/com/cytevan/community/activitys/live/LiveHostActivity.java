/*
 * Runs the host side of a live room: it reads the room ID from the launching intent, stacks head,
 * footer, room-head and IM overlays into lyMain, then fetches the room data and its goods list and
 * asks for camera and microphone permission. Pushing only begins when the host taps the start
 * button on the pause overlay, and that button does nothing until the room request has filled
 * liveRoomData. Callbacks from the IM layout update the viewer count, gifts and goods, and can end
 * the live. Ending the live replaces the overlays with a close view and sets isEndLive, which the
 * back, stop and goods-popup handlers then check to finish at once. Lifecycle calls are forwarded
 * to the pusher view, which is resumed in onResume, paused in onStop and destroyed in onDestroy.
 */
package com.cytevan.community.activitys.live;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.ArrayMap;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;

import com.obrania.LivePusherView;
import com.cytevan.community.R;
import com.cytevan.community.extra.page.host_live_room.widget.ReceiveRewardListPopupWindow;
import com.cytevan.community.extra.widget.LiveImLayout;
import com.cytevan.community.view.LiveHeadView;
import com.cytevan.community.view.LiveRoomFooterView;
import com.cytevan.community.view.LiveRoomHeadView;
import com.cytevan.community.view.popupwindows.LiveCloseView;
import com.cytevan.community.view.popupwindows.LiveGoodsPopupWindow;
import com.cytevan.core.business_center.activity.BusinessBaseActivity;
import com.cytevan.core.business_center.activity.base.BaseActivity;
import com.cytevan.core.business_center.content.LiveActionEnum;
import com.cytevan.core.business_center.dialog.LiveBeautySettingDialog;
import com.cytevan.core.business_center.models.ShareEntityModel;
import com.cytevan.core.business_center.models.community.LiveRoomModel;
import com.cytevan.core.business_center.models.mall.GoodsReferenceModel;
import com.cytevan.core.business_center.network.base.RxSubscriber;
import com.cytevan.core.business_center.network.sources.LiveDataSource;
import com.cytevan.core.business_center.route.RouteProxy;
import com.cytevan.core.business_center.utils.ShareUtil;
import com.cytevan.core.support.permission.PermissionManager;
import com.cytevan.core.support.utils.XAlertDialogUtil;
import com.cytevan.core.support.utils.XLogUtil;
import com.cytevan.core.support.utils.XTextUtil;
import com.cytevan.core.support.utils.XToastUtil;
import com.cytevan.core.support.widget.XImageLoader;

import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import rx.Subscription;
import rx.functions.Action1;

public class LiveHostActivity extends BusinessBaseActivity {
    /**
     * Created lazily, and only inside the endLive callback, the first time the live ends.
     */
    LiveCloseView liveChoseView;
    LiveImLayout vLiveImLayout;

    @BindView(R.id.lyMain)
    FrameLayout lyMain;
    //直播间相关
    LiveHeadView liveHeadView;//头像部分
    LiveRoomFooterView liveRoomFootView;//脚泡部分
    LiveRoomHeadView liveRoomHeadView;//返回暂停
    /**
     * Null until getRoom's onNext runs; startLive checks for that, while endLive uses it without a
     * check.
     */
    LiveRoomModel liveRoomData;

    @BindView(R.id.livePusherView)
    LivePusherView livePusherView;

    @BindView(R.id.ivBg)
    ImageView ivBg;

    /**
     * Taken from the "liveRoomID" extra that goActivity puts in; every room, goods and close
     * request uses it.
     */
    String roomID;

    /**
     * Holds the room's goods list; getRoomGoods refreshes its data and the footer count together.
     */
    LiveGoodsPopupWindow mLiveGoodsPopupWindow; //直播商品上架推荐
    ShareEntityModel shareEntityModel;

    private LiveBeautySettingDialog liveBeautySettingDialog; //美颜设置

    /**
     * Pause overlay with the start or continue button; startLive hides it once pushing begins.
     */
    FrameLayout flPause;
    TextView tvPauseStart, tvPauseAction;


    /** 美颜等级 */
    private int beautyLevel = 0;
    /** 美白等级 */
    private int whiteLevel = 0;
    /**
     * checkPermission clears this flag and only the open-settings branch of the tip dialog sets it
     * again, so onResume requests permission again only after the host comes back from the system
     * settings page.
     */
    private boolean isCheckedPermissionOnResume = true;
    /**
     * Set only by the endLive callback; after that, back, stop and a tap outside the goods popup
     * all close the page without asking.
     */
    private boolean isEndLive = false;

    @Override
    public void findViewByIds() {
    }


    /**
     * Order matters here: the views are added to lyMain one after another, so each later one draws
     * above the earlier ones, and vLiveImLayout ends up on top.
     */
    @Override
    public void initAllData() {
        Intent intent = getIntent();
        roomID = (intent.getStringExtra("liveRoomID"));
        flPause = (findViewById(R.id.flPause));
        tvPauseStart = (findViewById(R.id.tvPauseStart));
        tvPauseAction = (findViewById(R.id.tvPauseAction));

        initLiveBeautySettingDialog();

        vLiveImLayout = new LiveImLayout(mContext);

        liveHeadView = new LiveHeadView(mContext, true);
        liveRoomFootView = new LiveRoomFooterView(mContext);
        liveRoomFootView.setShowActionView(0, LiveActionEnum.camera);

        liveRoomHeadView = new LiveRoomHeadView(mActivity, true);

        lyMain.addView(liveHeadView.getView());

        lyMain.addView(liveRoomFootView.getLiveImView());

        lyMain.addView(liveRoomHeadView.getView());

        lyMain.addView(vLiveImLayout);

        // Asynchronous; until the result arrives, liveRoomData stays null and the start button has
        // no effect.
        getRoom(roomID);

        // Reads the same extra as roomID; the final true is passed to the popup's constructor.
        mLiveGoodsPopupWindow = new LiveGoodsPopupWindow(this, getIntent().getStringExtra("liveRoomID"), true);
        mLiveGoodsPopupWindow.setSpaceCloseListener(new Function0<Unit>() {
            @Override
            public Unit invoke() {
                //点击空白,如果是已经结束了,就直接关闭页面
                if (isEndLive) finish();
                return null;
            }
        });

        // Loads the goods count and popup data silently; the popup is shown only by user actions
        // or at end of live.
        getRoomGoods(roomID, false);

        // lyMain is raised first and flPause second, so the pause overlay ends up above both the
        // overlays and the pusher view.
        lyMain.bringToFront();
        flPause.bringToFront();

        checkPermission();

        tvPauseStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startLive();
            }
        });

        tvPauseAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

    }

    /***
     * 检查权限
     */
    private void checkPermission() {
        // The first callback redraws the pusher view, the second shows the tip dialog that asks
        // again, and the third shows the one that opens settings, skipped while the activity is
        // finishing.
        isCheckedPermissionOnResume = false;
        PermissionManager.INSTANCE.requestLivePermission(this
                , new Function0<Unit>() {
                    @Override
                    public Unit invoke() {
                        if (livePusherView != null) {
                            livePusherView.invalidate();
                        }
                        return null;
                    }
                }, new Function0<Unit>() {
                    @Override
                    public Unit invoke() {
                        showRequestPermissionTipDialog(false);
                        return null;
                    }
                }, new Function0<Unit>() {
                    @Override
                    public Unit invoke() {
                        if (!mActivity.isFinishing()) {
                            showRequestPermissionTipDialog(true);
                        }
                        return null;
                    }
                }
        );
    }

    /***
     * 显示权限提示弹窗
     *
     * @param isNeedOpenSetting 是否需要跳转到权限设置
     */
    private void showRequestPermissionTipDialog(final boolean isNeedOpenSetting) {
        // The dialog can't be cancelled and has a single button, so the host either re-enters
        // checkPermission or leaves for the settings page; the request keeps repeating until
        // permission is granted.
        new AlertDialog.Builder(mContext, R.style.MyAlertDialogStyle)
                .setCancelable(false)
                .setMessage("使用直播功能需要开启相机和录音权限。")
                .setNegativeButton("去设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (isNeedOpenSetting) {
                            // Set before leaving so that onResume runs checkPermission when the
                            // host returns from settings.
                            isCheckedPermissionOnResume = true;
                            PermissionManager.INSTANCE.goPermissionSettingPage(mActivity);
                        } else {
                            checkPermission();
                        }
                    }
                })
                .show();
    }

    /**
     * 开始直播（当前是用户手动开始）
     */
    private void startLive() {
        // Used for both "start" and "continue"; it is a no-op until getRoom has delivered room
        // data.
        if (livePusherView != null && liveRoomData != null) {
            String pushUrl = liveRoomData.getChannel().getPush_url();
            livePusherView.startPush(pushUrl);//开始推流
            flPause.setVisibility(View.GONE);
            if (vLiveImLayout != null) {
                // System messages and message history are replayed each time this runs, including
                // after a resume.
                vLiveImLayout.playSystemMessage(liveRoomData.getSystemMessages());
                vLiveImLayout.showHistoryMessage(liveRoomData.getImGroupId());
            }
            // The start request is sent only the first time; the local flag flips before the
            // request, so further taps never send it again, and a failed request is ignored with
            // the flag left true.
            if (!liveRoomData.isIs_started()) {
                liveRoomData.setIs_started(true);
                LiveDataSource.Factory.get().postStart(liveRoomData.getRoom_id())
                        .subscribe(new Action1<Void>() {
                            @Override
                            public void call(Void aVoid) {

                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {

                            }
                        });
            }
        }

    }


    /**
     * 获取直播房间
     *
     * @param liveId
     */
    void getRoom(String liveId) {
        // The loading dialog is closed in onFinally, so it is dismissed whether the request
        // succeeds or fails.
        showProgressDialogMessage("加载中");
        Subscription subscription = LiveDataSource.Factory.get().postEnterRoom(liveId)
                .subscribe(new RxSubscriber<LiveRoomModel>() {
                    @Override
                    protected void onFinally() {
                        dismissProgressDialog();
                    }

                    @Override
                    public void onNext(LiveRoomModel model) {
                        // A room with no push URL means the current user can't push to it, so a
                        // toast is shown and the page is closed.
                        if (model.getChannel().push_url == null) {
                            XToastUtil.showToast("哎呀呀～，你不是主播！");
                            finish();
                        }
                        liveRoomData = model;
                        shareEntityModel = model.getSns_share_entity();
                        if (liveHeadView != null) {
                            liveHeadView.setData(model.getHost());
                            // A started room shows watching_count, otherwise real_watching_count;
                            // the IM watchingCount callback follows the same rule.
                            if(liveRoomData.isIs_started()){
                                liveHeadView.setWatchingCount(model.getWatching_count());
                            }else{
                                liveHeadView.setWatchingCount(model.getReal_watching_count());
                            }

                        }

                        if (vLiveImLayout != null) {
                            vLiveImLayout.setFilterName(model.getHost().getNickname());
                            vLiveImLayout.setTribeId(model.getImGroupId());
                            vLiveImLayout.showStickers(model.getStickers());
                        }

                        // Sets the pause button label: "继续直播" when the room was already started,
                        // "开始直播" when it was not.
                        if (liveRoomData.isIs_started()) {
                            tvPauseStart.setText("继续直播");
                        } else {
                            tvPauseStart.setText("开始直播");
                        }


                    }
                });
        // Kept in the inherited subscriptions collection along with the other requests on this
        // screen.
        subscriptions.add(subscription);
    }

    /**
     * 获取直播商品列表
     *
     * @param liveId
     * @param isShowPopwindow 是否需要显示弹窗
     */
    void getRoomGoods(String liveId, final boolean isShowPopwindow) {
        // An empty result goes to onDataNotFound, which sets the count to zero and clears the
        // popup; onNext changes things only for a non-empty list, so an empty list there leaves
        // the old count and data in place.
        Subscription subscription = LiveDataSource.Factory.get().getLiveRoomGoods(liveId)
                .subscribe(new RxSubscriber<List<GoodsReferenceModel>>() {
                    @Override
                    protected void onDataNotFound() {
                        liveRoomFootView.setGoodsCount(0);
                        mLiveGoodsPopupWindow.setData(null);
                    }

                    @Override
                    public void onNext(List<GoodsReferenceModel> models) {
                        if (models != null && models.size() != 0) {
                            liveRoomFootView.setGoodsCount(models.size());
                            mLiveGoodsPopupWindow.setData(models, isShowPopwindow);
                        }
                    }
                });
        subscriptions.add(subscription);
    }

    /**
     * Dereferences vLiveImLayout, liveRoomFootView, liveRoomHeadView and mLiveGoodsPopupWindow
     * without null checks, so it must run after initAllData has created them.
     */
    @Override
    public void initListener() {

        vLiveImLayout.setImActionListener(new LiveImLayout.IMActionListener() {
            @Override
            public void showGoods(int serialNumber) {
                if (vLiveImLayout != null && mLiveGoodsPopupWindow != null) {
                    // The serial number from the IM message is resolved against the popup's own
                    // goods list.
                    vLiveImLayout.showGoods(mLiveGoodsPopupWindow.getGoodsModel(serialNumber));
                }
            }

            @Override
            public void clickGoods(GoodsReferenceModel goods) {
                if (goods != null)
                    RouteProxy.goActivity(mActivity, goods.getApp_route());
            }

            @Override
            public void watchingCount(int watchingCount, int realWatchingCount) {
                // If room data hasn't loaded yet, the start state is unknown and the raw
                // watchingCount is shown.
                if (liveHeadView != null && liveRoomData != null) {
                    if(liveRoomData.isIs_started()){
                        liveHeadView.setWatchingCount(watchingCount);
                    }else{
                        liveHeadView.setWatchingCount(realWatchingCount);
                    }
                } else if (liveHeadView != null) {
                    liveHeadView.setWatchingCount(watchingCount);
                }
            }

            @Override
            public void showGift(String name, String image) {
                if (liveRoomHeadView != null) {
                    liveRoomHeadView.showGift(name, image);
                }
            }

            @Override
            public void endLive(int jumpType, int templateType, int visitCount) {
                // Needs liveRoomData already loaded, because the cover and host are read without a
                // null check.
                if (liveChoseView == null) liveChoseView = new LiveCloseView(mContext);

                //显示一个背景图,保证不会是黑暗的
                ivBg.setVisibility(View.VISIBLE);
                XImageLoader.get().load(ivBg, liveRoomData.getCover().getL().getUrl());

                isEndLive = true;

                liveChoseView.setLiveRoomData(liveRoomData.getHost(), jumpType, templateType, visitCount);
                flPause.setVisibility(View.GONE);
                livePusherView.setVisibility(View.GONE);

                // Rebuilds the overlay stack with only the close view, the head view and the room
                // head, in that order; the footer and the IM layout are dropped.
                lyMain.removeAllViews();
                lyMain.addView(liveChoseView);
                lyMain.addView(liveHeadView.getView());
                liveRoomHeadView.setIsHost(false);
                liveHeadView.hideWatchingCount();
                lyMain.addView(liveRoomHeadView.getView());

                // Posted to run after the view changes above; the goods popup can't be closed by
                // tapping outside once the live has ended.
                lyMain.post(new Runnable() {
                    @Override
                    public void run() {
                        //点击空白不可以退出
                        if (mLiveGoodsPopupWindow != null && !mLiveGoodsPopupWindow.isEmpty()) {
                            mLiveGoodsPopupWindow.clearColorDrawable();
                            mLiveGoodsPopupWindow.touchSpaceDismiss(false);
                            mLiveGoodsPopupWindow.showAtLocation(lyMain, Gravity.CENTER, 0, 0);
                        }
                        getRoomGoods(roomID, true);
                    }
                });
            }

            @Override
            public void goodsListChanged(int count) {
                if (liveRoomFootView != null) {
                    liveRoomFootView.setGoodsCount(count);
                }
            }

        });

        liveRoomFootView.setActionListener(new LiveRoomFooterView.ActionListener() {
            @Override
            public void comment() {
                vLiveImLayout.showInputMsgDialog();
            }

            @Override
            public void changeCamera() {
                if (livePusherView != null) {
                    livePusherView.switchCamera();
                }
            }

            @Override
            public void share() {
                if (shareEntityModel != null) {
                    ShareUtil.getInstance().openShareWindow(mActivity, shareEntityModel);
                }
            }

            @Override
            public void praise() {

            }

            @Override
            public void showGoods() {
                // Shows the cached list right away, then refreshes it without forcing another
                // show.
                if (mLiveGoodsPopupWindow != null)
                    mLiveGoodsPopupWindow.showAtLocation(lyMain, Gravity.CENTER, 0, 0);
                getRoomGoods(roomID, false);
            }

            @Override
            public void showReward() {
                // Created once for this room and reused; onKeyDown and onDestroy dismiss it.
                if(popupReceiveRewardList == null){
                    popupReceiveRewardList = ReceiveRewardListPopupWindow.Companion.create(LiveHostActivity.this,roomID);
                }
                popupReceiveRewardList.showAtLocation(lyMain, Gravity.BOTTOM, 0, 0);
            }

            @Override
            public void liveBeauty() {
                liveBeautySettingDialog.show();
            }
        });

        liveRoomHeadView.setOnLiveHeadActionListener(new LiveRoomHeadView.OnLiveHeadActionListener() {
            @Override
            public void pause() {
                //暂停
                pauseRoomDialog();

            }

            @Override
            public void stop() {
                //结束
                exitRoomDialog();

            }
        });


        // When a product is put on display, a "show_goods" custom IM message is sent; for serial
        // number 3 the params are {"order": "3"}.
        mLiveGoodsPopupWindow.setOnAddToCartCompleteListener(new LiveGoodsPopupWindow.OnLiveGoodsActionListener() {
            @Override
            public void onShowGoodsComplete(GoodsReferenceModel mLiveGoodsModel) {
                //向直播间发送展示商品的消息
                Map<String, String> extparams = new ArrayMap<>();
                extparams.put("order", String.valueOf(mLiveGoodsModel.getSerial_number()));
                vLiveImLayout.sendCustomMessage("show_goods", extparams);
            }

            @Override
            public void onClickGoods(@NotNull String serial_number, @Nullable String app_route) {
                RouteProxy.goActivity(mActivity, app_route);
            }
        });
    }

    private ReceiveRewardListPopupWindow popupReceiveRewardList;

    /**
     * 初始化 美颜设置
     */
    private void initLiveBeautySettingDialog() {
        // Each callback stores its own level and reapplies both values; for example, beauty set to
        // 5 while white is 2 calls setBeautyFilter(5, 2). A change that arrives while
        // livePusherView is null isn't stored.
        liveBeautySettingDialog = LiveBeautySettingDialog.create(mActivity, new Function1<Integer, Unit>() {
            @Override
            public Unit invoke(Integer beautyLevelResult) {
                //美颜值改变
                if (livePusherView != null) {
                    XLogUtil.log().i("美颜变化 beautyLevelResult : " + beautyLevelResult);
                    beautyLevel = beautyLevelResult;
                    livePusherView.setBeautyFilter(beautyLevel, whiteLevel);
                }
                return null;
            }
        }, new Function1<Integer, Unit>() {
            @Override
            public Unit invoke(Integer whiteLevelResult) {
                //美白值改变
                if (livePusherView != null) {
                    XLogUtil.log().i("美颜变化 whiteLevelResult : " + whiteLevelResult);
                    whiteLevel = whiteLevelResult;
                    livePusherView.setBeautyFilter(beautyLevel, whiteLevel);
                }
                return null;
            }
        });
    }

    /**
     * Once the live has ended, this just closes the page; before that, confirming the dialog calls
     * exitRoom.
     */
    private void exitRoomDialog() {
        if (isEndLive) {
            finish();
        } else {
            XAlertDialogUtil.myAlertDialog(mContext, "确定结束直播？", "结束后将关闭直播间，您和观看直播的用户均无法再次进入", "取消", null, "结束直播", new XAlertDialogUtil.Callback() {
                @Override
                public void getCallback() {
                    //结束直播
                    exitRoom();
                }
            });
        }
    }

    private void pauseRoomDialog() {
        String msg = "离开后直播将暂停，观众无法接收直播画面与声音，您仍可以通过直播列表进入直播间继续直播\n\n直播暂停10分钟后，您未回到直播间继续开播，将自动结束此次直播";
        // Leaving only finishes the activity; no request is sent from here, so the room is not
        // closed.
        XAlertDialogUtil.myAlertDialog(mContext, "确定要暂时离开？", msg, "返回", null, "确定离开", new XAlertDialogUtil.Callback() {
            @Override
            public void getCallback() {
                finish();
            }
        });
    }

    @Override
    public boolean setWindowSystemBar() {

        // Makes the status bar translucent on API 21 and above so the stream can sit under it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        return false;
    }


    /**
     * 退出直播，解散房间用
     */
    private void exitRoom() {
        // Does nothing when roomID is empty; on success it only sets RESULT_OK for the caller, and
        // the screen stays open.
        if (!XTextUtil.isEmpty(roomID)) {
            showProgressDialogLoading();
            Subscription subscription = LiveDataSource.Factory.get().closeLive(roomID).subscribe(new RxSubscriber<Void>() {
                @Override
                protected void onFinally() {
                    dismissProgressDialog();
                }

                @Override
                public void onNext(Void aVoid) {
                    setResult(RESULT_OK);
                }
            });
            subscriptions.add(subscription);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes results on to ShareUtil so that share flows opened from the footer get their
        // callbacks.
        ShareUtil.getInstance().onActivityResult(mActivity, requestCode, resultCode, data);

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        //在 setContentView 之前调用
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onCreate(savedInstanceState);
    }

    @Override
    public int onCreateViewLayoutId() {
        //设置布局文件
        return R.layout.livehost_main;
    }

    /**
     * vLiveImLayout and liveHeadView are nulled after being destroyed, so any callback that still
     * arrives skips them through its null checks.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (livePusherView != null) {
            livePusherView.onDestroy();
        }
        if (vLiveImLayout != null) vLiveImLayout.destroy();
        vLiveImLayout = null;
        if (liveHeadView != null) liveHeadView.destroy();
        if (liveRoomHeadView != null) liveRoomHeadView.destroy();
        if (popupReceiveRewardList != null) popupReceiveRewardList.dismiss();
        liveHeadView = null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed: it closes an open reward popup first, otherwise it asks to end
        // the live; the default back behaviour never runs.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (popupReceiveRewardList != null && popupReceiveRewardList.isShowing()) {
                popupReceiveRewardList.dismiss();
            } else {
                exitRoomDialog();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isCheckedPermissionOnResume) {
            checkPermission();
        }
        if (livePusherView != null) {
            livePusherView.onResume();
        }
    }

    /**
     * The pusher is paused in onStop rather than onPause, so it keeps running while the screen is
     * only partly covered, for example by a dialog.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (livePusherView != null) {
            livePusherView.onPause();
        }
    }

    public static void goActivity(Activity activity, String liveRoomID) {
        // The single-argument form passes -1000 as the request code.
        goActivity(activity, liveRoomID, -1000);
    }

    public static void goActivity(Activity activity, String liveRoomID, int requestCode) {
        // Puts the room ID under "liveRoomID", the same key initAllData reads.
        Intent intent = new Intent(activity, LiveHostActivity.class);
        intent.putExtra("liveRoomID", liveRoomID);

        BaseActivity.startGoActivity(activity, intent, requestCode);
    }

}
