/*
 * Runs a teacher's live lesson room: it loads the room from the server as host, starts the camera
 * push when the room is live, and shows chat, head counts, assignment and beauty controls. getRoom
 * feeds initTXVideo, which stores the room model, builds the chat pager and, only for status 1,
 * starts the push and a 15-second head-count poller. The watching and attendance counts are shared
 * by initTXVideo, the poller and onEvent, and each of them redraws the same label. Camera and
 * microphone permissions are checked on load and again on resume after the user visits the
 * settings page. Closing asks for confirmation, calls the server and then finishes.
 */
package com.cytevan.education.view.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obrania.LivePusherView;
import com.obrania.core.OnEventListener;
import com.obrania.core.OnFloatingListener;
import com.cytevan.core.business_center.activity.BusinessBaseActivity;
import com.cytevan.core.business_center.dialog.LiveBeautySettingDialog;
import com.cytevan.core.business_center.event_bus.FloatingViewFinishEvent;
import com.cytevan.core.business_center.event_bus.UpdateLiveLessonIMCountEvent;
import com.cytevan.core.business_center.fragment.LiveRoomBlankFragment;
import com.cytevan.core.business_center.models.education.LiveLessonRoomModel;
import com.cytevan.core.business_center.network.base.RxHelper;
import com.cytevan.core.business_center.network.base.RxRetrofit;
import com.cytevan.core.business_center.network.base.RxSubscriber;
import com.cytevan.core.business_center.utils.EventStatisticsUtil;
import com.cytevan.core.support.adapter.MYFragmentPagerAdapter;
import com.cytevan.core.support.permission.PermissionManager;
import com.cytevan.core.support.utils.XAlertDialogUtil;
import com.cytevan.core.support.utils.XLogUtil;
import com.cytevan.core.support.utils.XResourcesUtil;
import com.cytevan.core.support.utils.XTextUtil;
import com.cytevan.core.support.utils.XToastUtil;
import com.cytevan.core.support.utils.XUtil;
import com.cytevan.education.R;
import com.cytevan.education.R2;
import com.cytevan.education.model.SchoolApi;
import com.cytevan.education.view.fragment.LiveLessonIMFragment;
import com.cytevan.education.view.view.AssignmentDescDialog;
import com.cytevan.education.view.view.LiveWarningDialog;
import com.cytevan.third_library.event_statistics.models.UserTrackerModel;
import com.ypy.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class TeacherLiveActivity extends BusinessBaseActivity implements View.OnClickListener {

    public static final String PAGE_NAME_FOR_TEACHER = "老师直播间";
    public static final String TAG                   = "TeacherLiveActivity";
    public static final String LESSON_ID             = "lessonId";
    private static final String USE_FRONT_CAMERA     = "use_front_camera";
    public static final String PAGE_NAME = "课堂直播间";
    /**
     * Poll period in seconds for intervalWatchingCount. The first request fires one period after
     * polling starts, not at once.
     */
    private static int WATCHING_COUNT_INTERVAL_TIME = 15;

    @BindView(R2.id.live_pusher_view)
    LivePusherView mLivePusherView;
    @BindView(R2.id.tv_audiencecount)
    TextView       mTvAudiencecount;
    @BindView(R2.id.view_pager)
    ViewPager      viewPager;
    @BindView(R2.id.ll_push_url_failure)
    LinearLayout llPushUrlFailure;
    @BindView(R2.id.iv_assignment)
    ImageView ivAssignment;

    private LiveBeautySettingDialog liveBeautySettingDialog;

    /**
     * Non-null once polling has started; it blocks a second poller and is cancelled in onDestroy.
     */
    private Subscription watchingCountSubscription;
    /**
     * Latest watching count from the poller or an IM event; it stays 0 until one of them arrives.
     */
    private int mWatchingCount;
    /**
     * Expected attendance; when it is 0, the label shows only the watching count.
     */
    private int mAttendancecCount;
    private String               mLiveLessonId;
    private String               mRoomId;
    private String               mTribeId;
    private int beautyLevel;//美颜等级
    private int whiteLevel;//美白等级
    private LiveLessonRoomModel mLiveLessonRoomModel;
    /**
     * Sent with enterLiveLessonRoom so the server handles this user as the room host.
     */
    private static final String IS_HOST = "1";

    /**
     * When true, onResume runs checkPermission. checkPermission clears it, and the settings-page
     * button sets it again so the result is rechecked on return.
     */
    private boolean isCheckedPermissionOnResume = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The keep-screen-on flag is set before super.onCreate, so the window has it from the
        // start and the display stays on during the push.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onCreate(savedInstanceState);
        // Registration lets onEvent receive UpdateLiveLessonIMCountEvent; onDestroy unregisters.
        EventBus.getDefault().register(this);
    }

    @Override
    public int onCreateViewLayoutId() {
        return R.layout.teacher_live_activity;
    }

    @Override
    public boolean setWindowSystemBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Translucent status bar only on Lollipop and later; older versions keep the default
            // bar.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        return false;
    }

    @Override
    public void findViewByIds() {
        // Fills the @BindView fields and wires the @OnClick handler; every later use of the views
        // depends on this running first.
        ButterKnife.bind(this);
    }

    @Override
    public void initListener() {
        mLivePusherView.setOnFloatingListener(new OnFloatingListener() {
            @Override
            public void onClick() {
                // If the app is still in the foreground, tapping the floating window only hides it
                // and posts FloatingViewFinishEvent. Otherwise the room is relaunched with
                // CLEAR_TOP and the same room id, bringing this activity back.
                if (!XUtil.isApplicationBroughtToBackground()) {
                    XLogUtil.log().d("just resume~~");
                    if (mLivePusherView.isShowFloatingLive()) {
                        mLivePusherView.hideFloatingLive();
                    }

                    EventBus.getDefault().post(new FloatingViewFinishEvent());
                } else {
                    XLogUtil.log().d("reload~~");
                    Intent intent = new Intent(mActivity, TeacherLiveActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("liveRoomID", mRoomId);
                    startActivity(intent);
                }
            }

            @Override
            public void close() {
            }
        });

    }

    @Override
    public void initAllData() {
        // The room id comes from the liveRoomID extra; both goActivity overloads write the given
        // id under that key.
        mRoomId = getIntent().getStringExtra("liveRoomID");

        getRoom();
        checkPermission();
    }

    private void checkPermission() {
        isCheckedPermissionOnResume = false;
        // Of the three callbacks, the first pauses and resumes the pusher so the camera restarts;
        // the second shows the tip whose button asks again; the third, skipped while finishing,
        // shows the tip whose button opens system settings.
        PermissionManager.INSTANCE.requestLivePermission(this, new Function0<Unit>() {
            @Override
            public Unit invoke() {
                if (mLivePusherView != null) {
                    mLivePusherView.onPause();
                    mLivePusherView.onResume();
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
        });
    }

    private void getRoom() {
        // Enters the room as host. A progress dialog spans the request, from onStart to onFinally,
        // and the subscription joins the activity's subscriptions list.
        Subscription subscription = RxRetrofit.Builder.newBuilder(mContext).setWriteCacheOption(995).build()
                .load(SchoolApi.enterLiveLessonRoom(mRoomId, IS_HOST))
                .compose(RxHelper.<LiveLessonRoomModel>applySchedule())
                .subscribe(new RxSubscriber<LiveLessonRoomModel>() {
                    @Override
                    public void onNext(LiveLessonRoomModel liveLessonRoomModel) {
                        if (liveLessonRoomModel != null) {
                            // The IM group id must be stored before initTXVideo, because setIMView
                            // passes mTribeId to the chat fragment.
                            mTribeId = liveLessonRoomModel.getIm_group_id();
                            mLiveLessonId = liveLessonRoomModel.getLesson_id();
                            initTXVideo(liveLessonRoomModel);
                        } else {
                            XToastUtil.showToast("未到直播时间，无法开始直播");
                        }

                    }

                    @Override
                    protected void onError(int errorCode, String errorMessage) {
                        // Only error code 50011 gets the blocking dialog, whose dismissal finishes
                        // the activity; any other error is just a toast and the room stays open.
                        if (errorCode == 50011) {
                            showNoPushAuthDialog(errorMessage);
                        } else {
                            XToastUtil.showToast(errorMessage);
                        }
                    }


                    @Override
                    protected void onFinally() {
                        super.onFinally();
                        dismissProgressDialog();
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        showProgressDialogMessage("加载中");
                    }
                });

        subscriptions.add(subscription);
    }

    private void showNoPushAuthDialog(String message) {
        Dialog dialog = LiveWarningDialog.createDialog(this, "没有权限", message);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            // Any dismissal finishes the activity, so the user cannot stay in a room the server
            // refused.
            @Override
            public void onDismiss(DialogInterface dialog) {
                finish();
            }
        });
        dialog.show();
    }

    /**
     * Maps the room status for analytics. A missing model, and any status other than 1 or 2, gives
     * the not-started text; for example, status 5 falls through the switch and keeps the initial
     * value.
     */
    private String getStatusText() {
        int status;
        String statusText = "未开始直播";
        if (mLiveLessonRoomModel == null) {
            return statusText;
        }
        status = mLiveLessonRoomModel.getStatus();
        switch (status) {
            case 0:
                statusText = "未开始直播";
                break;
            case 1:
                statusText = "直播进行中";
                break;
            case 2:
                statusText = "已经结束";
                break;
        }

        return statusText;
    }

    private void initTXVideo(LiveLessonRoomModel model) {
        if (model == null) {
            return;
        }
        mLiveLessonRoomModel = model;
        mAttendancecCount = model.attendance_count;
        // The label starts with the loaded attendance and the current watching count, which is 0
        // unless an IM event has already set it.
        mTvAudiencecount.setText(XResourcesUtil.getString(R.string.live_lesson_online_count, mWatchingCount, mAttendancecCount));

        // Runs after mLiveLessonRoomModel is assigned, since setIMView returns early while that
        // field is null.
        setIMView();

        int status = model.getStatus();
        switch (status) {
            // Statuses 0 and 2 only show a toast; no push or polling starts, but the assignment,
            // beauty and analytics setup below still runs.
            case 0:
                XToastUtil.showToast("请在开始前10分钟再进入直播间");
                break;
            case 1:
                // Polling starts before the push, and only for a live room.
                intervalWatchingCount();
                String pushUrl = model.getChannel().getPush_url();
                // The listener is set before startPush so the pusher's first callbacks are caught.
                // onReady hides the failure banner and onError shows it, so the banner follows the
                // latest push state.
                mLivePusherView.setOnEventListener(new OnEventListener() {
                    @Override
                    public void onLoading() {

                    }

                    @Override
                    public void onReady() {
                        XLogUtil.log().d("onReady");
                        if (llPushUrlFailure.getVisibility() == View.VISIBLE)
                            llPushUrlFailure.setVisibility(View.GONE);
                    }

                    @Override
                    public void onEnded() {
                        XLogUtil.log().e("onEnded");
                    }

                    @Override
                    public void onBuffring(int loadedPercentage) {
                        XLogUtil.log().d("onBuffring loadedPercentage:" + loadedPercentage);
                    }

                    @Override
                    public void onError(String errorMsg) {
                        XLogUtil.log().e("onError: " + errorMsg);
                        if (llPushUrlFailure.getVisibility() == View.GONE)
                            llPushUrlFailure.setVisibility(View.VISIBLE);
                    }
                });
                mLivePusherView.startPush(pushUrl);
                break;
            case 2:
                XToastUtil.showToast("直播已经结束了");
                break;
            default:
        }

        // The description is captured now; a later reload of the room does not change what the
        // dialog shows.
        initAssignmentClickEvent(mLiveLessonRoomModel.getAssignment_description());

        initLiveBeautySettingDialog();

        EventStatisticsUtil.onPageHit(
                new UserTrackerModel.Builder(PAGE_NAME)
                        .action("enter")
                        .pageParam(mRoomId)
                        .actionParam("status", getStatusText())
                        .actionParam("identity", "老师")
                        .isOutpoint("0")
                        .build()
        );
    }

    private void initAssignmentClickEvent(final String assignmentDesc) {
        ivAssignment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logs the tap under the teacher page name, then opens the dialog with the
                // captured text.
                EventStatisticsUtil.onPageHit(
                        new UserTrackerModel.Builder(PAGE_NAME_FOR_TEACHER)
                                .action("点击作业按钮")
                                .pageParam(mRoomId)
                                .build());
                AssignmentDescDialog.createDialog(TeacherLiveActivity.this, assignmentDesc).show();
            }
        });

    }

    @Override
    @OnClick({R2.id.iv_switch_camera, R2.id.iv_ask_question, R2.id.iv_close})
    public void onClick(View view) {
        // Ids are compared with R.id while the annotation uses R2.id; the two must name the same
        // views for the branches to match.
        int i = view.getId();
        if (i == R.id.iv_switch_camera) {
            mLivePusherView.switchCamera();

        } else if (i == R.id.iv_ask_question) {
            EventStatisticsUtil.onEvent("clickAskQuestionOnLiveLessonRoomPage", "lesson_identity", "老师");
            // Chat opens only when the IM group id is known. The push then moves to a floating
            // window without a close button, and onPause leaves the pusher running while that
            // window is shown, so the stream continues while the teacher is in chat.
            if (!XTextUtil.isEmpty(mTribeId)) {
                LiveLessonIMActivity.Companion.goActivity(mActivity, mTribeId, true);
                mLivePusherView.showFloatingLive();
                mLivePusherView.hideFloatingCloseBtn();
            }

        } else if (i == R.id.iv_close) {
            showConfirmDialog();

        }
    }

    private void setIMView() {
        if (mLiveLessonRoomModel == null)
            return;
        // Page 0 is a blank fragment and page 1 the chat. setCurrentItem(1) opens on the chat, and
        // swiping to page 0 clears the overlay from the video.
        List<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(LiveRoomBlankFragment.newInstance());
        fragmentList.add(LiveLessonIMFragment.Companion.newInstance(mLiveLessonRoomModel.getHost(), mRoomId, mTribeId, true));
        viewPager.setAdapter(new MYFragmentPagerAdapter(getSupportFragmentManager(), fragmentList));
        viewPager.setCurrentItem(1);
    }


    //loop 每15s 重新获取下直播间总观看人数。start
    private void intervalWatchingCount() {
        // Guard so repeated calls do not start a second interval.
        if (watchingCountSubscription != null) {
            return;
        }
        // Each tick fetches the live count through getWatchingCountObservable. Because failed
        // requests are replaced inside that observable, one bad request does not end the interval.
        watchingCountSubscription = Observable.interval(WATCHING_COUNT_INTERVAL_TIME, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io()) // 指定 subscribe() 发生在 IO 线程
                .observeOn(AndroidSchedulers.mainThread()) // 指定 Subscriber 的回调发生在主线程・
                .map(new Func1<Long, Long>() {
                    @Override
                    public Long call(Long aLong) {
                        XLogUtil.log().d("intervalWatchingCount_start");
                        return aLong;
                    }
                })
                .flatMap(new Func1<Long, Observable<LiveLessonRoomModel>>() {
                    @Override
                    public Observable<LiveLessonRoomModel> call(Long aLong) {
                        XLogUtil.log().d("intervalWatchingCount_getLiveLessonCount");
                        return getWatchingCountObservable();
                    }
                })
                .compose(RxHelper.<LiveLessonRoomModel>applySchedule())
                .subscribe(new RxSubscriber<LiveLessonRoomModel>() {
                    @Override
                    public void onNext(LiveLessonRoomModel model) {

                        XLogUtil.log().d("intervalWatchingCount_update");
                        mWatchingCount = model.watching_count;
                        // Same label rule as onEvent. For example, watching 8 with attendance 30
                        // uses the formatted string, while attendance 0 gives the plain text
                        // followed by 8.
                        if (mAttendancecCount != 0) {
                            mTvAudiencecount.setText(XResourcesUtil.getString(R.string.live_lesson_online_count, mWatchingCount, mAttendancecCount));
                        } else {
                            mTvAudiencecount.setText("当前人数 " + mWatchingCount);
                        }
                    }
                });

    }


    private Observable<LiveLessonRoomModel> getWatchingCountObservable() {
        // Error toasts are off so background polling stays silent. A failed request becomes an
        // empty LiveLessonRoomModel, and its watching_count is written to the label like a real
        // result.
        return RxRetrofit.Builder.newBuilder(mContext)
                .setErrorToastShown(false)
                .build()
                .load(SchoolApi.getLiveLessonCount(mRoomId))
                .onErrorResumeNext(new Func1<Throwable, Observable<? extends LiveLessonRoomModel>>() {
                    @Override
                    public Observable<? extends LiveLessonRoomModel> call(Throwable throwable) {
                        return Observable.just(new LiveLessonRoomModel());
                    }
                });
    }

    //关闭直播间
    private void showConfirmDialog() {
        String title = "";
        String content = "确定结束直播？";
        String cancel = "取消";
        String confirm = "确认";
        // The null argument leaves the cancel button without a callback, so cancel only closes the
        // dialog.
        XAlertDialogUtil.myAlertDialog(mContext, title, content, cancel, null, confirm, new XAlertDialogUtil.Callback() {
            @Override
            public void getCallback() {
                EventStatisticsUtil.onEvent("clickCloseOnLiveLessonRoomPage", "lesson_identity", "老师");
                // onFinally finishes the activity whether closing the lesson succeeded or failed;
                // the progress dialog is dismissed in onNext or onError before that.
                subscriptions.add(RxRetrofit.Builder.newBuilder(TeacherLiveActivity.this).build()
                        .load(SchoolApi.closeLiveLesson(mRoomId))
                        .compose(RxHelper.<Void>applySchedule())
                        .subscribe(new RxSubscriber<Void>() {
                            @Override
                            protected void onError(int errorCode, String errorMessage) {
                                dismissProgressDialog();
                                super.onError(errorCode, errorMessage);
                            }

                            @Override
                            protected void onFinally() {
                                super.onFinally();
                                finish();
                            }

                            @Override
                            public void onStart() {
                                super.onStart();
                                showProgressDialogMessage("房间退出中。。。");
                            }

                            @Override
                            public void onNext(Void aVoid) {
                                dismissProgressDialog();
                            }
                        }));
            }
        });
    }

    //美颜功能
    private void initLiveBeautySettingDialog() {
        // Each slider callback updates one stored level and reapplies both, so the other setting
        // is kept. For example, beauty 3 and then whitening 5 results in setBeautyFilter(3, 5).
        liveBeautySettingDialog = LiveBeautySettingDialog.create(mActivity, new Function1<Integer, Unit>() {
            @Override
            public Unit invoke(Integer beautyLevelResult) {
                if (mLivePusherView != null) {
                    XLogUtil.log().i("美颜变化 beautyLevelResult : " + beautyLevelResult);
                    beautyLevel = beautyLevelResult;
                    mLivePusherView.setBeautyFilter(beautyLevel, whiteLevel);
                }
                return null;
            }
        }, new Function1<Integer, Unit>() {
            @Override
            public Unit invoke(Integer whiteLevelResult) {
                if (mLivePusherView != null) {
                    XLogUtil.log().i("美颜变化 whiteLevelResult : " + whiteLevelResult);
                    whiteLevel = whiteLevelResult;
                    mLivePusherView.setBeautyFilter(beautyLevel, whiteLevel);
                }
                return null;
            }
        });
        // The beauty button is looked up without ButterKnife and is shown only once room data has
        // loaded, so it is not shown before a room is loaded.
        TextView tvBeauty = (TextView) findViewById(R.id.btn_beauty);
        tvBeauty.setVisibility(View.VISIBLE);
        tvBeauty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                XLogUtil.log().i("tvBeauty click!");
                liveBeautySettingDialog.show();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Cleanup unregisters the event subscriber, stops the poller if one started, and releases
        // the pusher.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (watchingCountSubscription != null) {
            watchingCountSubscription.unsubscribe();
        }

        if (mLivePusherView != null) {
            mLivePusherView.onDestroy();
        }
    }

    @Override
    public void onBackPressed() {
        // Back does not leave directly; it goes through the same confirm-and-close flow as the
        // close button.
        showConfirmDialog();
    }

    public static void goActivity(Context context, String lessonId) {
        Intent intent = new Intent(context, TeacherLiveActivity.class);
        intent.putExtra("liveRoomID", lessonId);
        context.startActivity(intent);
    }

    public static void goActivity(Context context, String lessonId, boolean useFrontCamera) {
        Intent intent = new Intent(context, TeacherLiveActivity.class);
        intent.putExtra("liveRoomID", lessonId);
        // The front-camera flag is written as an extra here; this activity's code does not read
        // it.
        intent.putExtra(USE_FRONT_CAMERA, useFrontCamera);
        context.startActivity(intent);
    }

    /**
     * An IM-side count update. A value of -1 leaves that count unchanged; for example, watching 12
     * with attendance -1 keeps the old attendance, say 30, and shows 12 of 30.
     */
    public void onEvent(UpdateLiveLessonIMCountEvent event) {
        if (event == null) {
            return;
        }

        if (event.watchingCount != -1) {
            mWatchingCount = event.watchingCount;
        }
        if (event.attendanceCount != -1) {
            mAttendancecCount = event.attendanceCount;
        }

        if (mAttendancecCount != 0) {
            mTvAudiencecount.setText(XResourcesUtil.getString(R.string.live_lesson_online_count, mWatchingCount, mAttendancecCount));
        } else {
            mTvAudiencecount.setText("当前人数 " + mWatchingCount);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        // While the floating window is visible, the pusher is not paused, so the push survives
        // leaving for the chat screen.
        if (this.mLivePusherView != null && !this.mLivePusherView.isShowFloatingLive()) {
            this.mLivePusherView.onPause();
        }
        // The exit hit is sent only after the room has loaded, so a failed load records no exit.
        if (mLiveLessonRoomModel != null) {
            EventStatisticsUtil.onPageHit(
                    new UserTrackerModel.Builder(PAGE_NAME)
                            .action("out")
                            .pageParam(mRoomId)
                            .actionParam("status", getStatusText())
                            .actionParam("identity", "老师")
                            .isOutpoint("0")
                            .build()
            );
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // True before the first check and after the settings button; checkPermission itself clears
        // it, so a normal resume does not ask again.
        if (isCheckedPermissionOnResume) {
            checkPermission();
        }

        if (this.mLivePusherView != null) {
            // Coming back to the full screen hides the floating window before the pusher resumes.
            if (this.mLivePusherView.isShowFloatingLive()) {
                this.mLivePusherView.hideFloatingLive();
            }
            this.mLivePusherView.onResume();
        }
        // Sends an enter hit on every resume, even before the room loads; getStatusText then
        // reports the not-started text.
        EventStatisticsUtil.onPageHit(
                new UserTrackerModel.Builder(PAGE_NAME)
                        .action("enter")
                        .pageParam(mRoomId)
                        .actionParam("status", getStatusText())
                        .actionParam("identity", "老师")
                        .isOutpoint("0")
                        .build()
        );
    }

    private void showRequestPermissionTipDialog(boolean goToSettingPage) {
        // The dialog cannot be cancelled and has one button, so the user must either request again
        // or go to settings. The settings path sets the resume flag so the permissions are checked
        // again on return.
        new AlertDialog.Builder(mContext, R.style.MyAlertDialogStyle)
                .setCancelable(false)
                .setMessage("使用直播功能需要开启相机和录音权限。")
                .setNegativeButton("去设置",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (goToSettingPage) {
                                    isCheckedPermissionOnResume = true;
                                    PermissionManager.INSTANCE.goPermissionSettingPage(mActivity);
                                } else {
                                    checkPermission();
                                }
                            }
                        })
                .show();
    }
}
