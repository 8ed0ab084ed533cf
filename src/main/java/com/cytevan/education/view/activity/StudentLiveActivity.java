/*
 * Student-side live lesson screen. It reads a room id from the launch intent, fetches the room
 * from the server, and branches on the room status. Status 0 shows a not-started panel with the
 * start time. Status 1 starts the stream and builds the IM pager and the assignment button. Status
 * 2 shows a toast. With no room id, it falls back to a start time passed as an extra. Player
 * events toggle a "teacher not ready" overlay. Lifecycle hooks pause and resume the player unless
 * the floating window is showing, and send enter/out tracking hits. Leaving during a live lesson
 * asks for confirmation and calls the exit API before finishing.
 */
package com.cytevan.education.view.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obrania.LivePlayerView;
import com.obrania.core.OnEventListener;
import com.obrania.core.OnFloatingListener;
import com.cytevan.core.business_center.activity.BusinessBaseActivity;
import com.cytevan.core.business_center.event_bus.FloatingViewFinishEvent;
import com.cytevan.core.business_center.fragment.LiveRoomBlankFragment;
import com.cytevan.core.business_center.models.education.LiveLessonModel;
import com.cytevan.core.business_center.models.education.LiveLessonRoomModel;
import com.cytevan.core.business_center.network.base.RxHelper;
import com.cytevan.core.business_center.network.base.RxRetrofit;
import com.cytevan.core.business_center.network.base.RxSubscriber;
import com.cytevan.core.business_center.utils.EventStatisticsUtil;
import com.cytevan.core.support.adapter.MYFragmentPagerAdapter;
import com.cytevan.core.support.utils.XAlertDialogUtil;
import com.cytevan.core.support.utils.XLogUtil;
import com.cytevan.core.support.utils.XSharePreferencesUtil;
import com.cytevan.core.support.utils.XTextUtil;
import com.cytevan.core.support.utils.XTimeUtil;
import com.cytevan.core.support.utils.XToastUtil;
import com.cytevan.core.support.utils.XUtil;
import com.cytevan.education.R;
import com.cytevan.education.model.SchoolApi;
import com.cytevan.education.view.fragment.LiveLessonIMFragment;
import com.cytevan.education.view.view.AssignmentDescDialog;
import com.cytevan.third_library.event_statistics.models.UserTrackerModel;
import com.ypy.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

/**
 * 学生直播间
 */
public class StudentLiveActivity extends BusinessBaseActivity implements View.OnClickListener {
    /**
     * Page name for the enter/out tracking hits; PAGE_NAME_FOR_STUDENT is used only for the
     * assignment-button click hit.
     */
    public static final String PAGE_NAME = "课堂直播间";
    public static final String PAGE_NAME_FOR_STUDENT = "学生直播间";

    /**
     * Key of a long start time, read only when no room id was given; a missing value reads as 0
     * and is treated as absent.
     */
    public static final String EXTERNAL_LIVE_START_TIME_EXTRA = "external_live_start_time_extra";

    /**
     * The %s is replaced by mLiveLessonId to build a per-lesson preference key, e.g. lesson "42"
     * gives "assignment_tag_42"; a null id gives "assignment_tag_null".
     */
    public static final String SP_ASSIGNMENT_KAY = "assignment_tag_%s";

    public static final String TAG = "StudentLiveActivity";
    /**
     * Sent as the second argument of enterLiveLessonRoom on every room request from this screen.
     */
    private static final String IS_HOST = "0";

    /**
     * The bound view fields are package-private because StudentLiveActivity_ViewBinding assigns
     * them directly; they are null until findViewByIds runs.
     */
    @BindView(R.id.live_player_view)
    LivePlayerView mLivePlayerView;
    @BindView(R.id.iv_ask_question)
    ImageView mIvAskQuestion;

    @BindView(R.id.ll_livelesson_unstatrt)
    LinearLayout mLyUnStart;
    @BindView(R.id.tv_start_time)
    TextView mTvStartTime;
    /**
     * Overlay shown together with llMainBg while the stream is loading or has failed, and hidden
     * again when the player reports ready.
     */
    @BindView(R.id.ll_teacher_not_ready)
    LinearLayout llTeacherNotReady;

    @BindView(R.id.rl_student_live)
    RelativeLayout mRootView;

    @BindView(R.id.ff_main_bg)
    FrameLayout llMainBg;

    @BindView(R.id.vp_im)
    ViewPager viewPager;

    @BindView(R.id.iv_assignment_oval)
    ImageView ivOval;
    @BindView(R.id.iv_assignment)
    ImageView ivAssignment;

    /**
     * Comes from the "liveRoomID" extra. It is used by both room APIs, as the tracking page
     * parameter, and in the restart intent from the floating window.
     */
    private String mRoomId;
    /**
     * Copied from the room model and used only to build the assignment preference key.
     */
    private String mLiveLessonId;
    /**
     * IM group id from the room model; while it is empty the ask-question button does nothing.
     */
    private String mTribeId;
    /**
     * Stays null until getRoom receives a non-null model. Handlers check it for null to tell
     * whether the room has loaded.
     */
    private LiveLessonRoomModel mLiveLessonRoomModel;

    /**
     * Set only in onReady, then reported as is_pull_success in the enter hits.
     */
    private boolean isPullSuccess;
    /**
     * Limits the onReady enter hit to once per activity instance, even if the player reports ready
     * again after buffering.
     */
    private boolean isReportPullTag = false;

    /**
     * Opens the screen for a known room; initAllData then loads the room.
     */
    public static void goActivity(Context context, String liveRoomID) {
        Intent intent = new Intent(context, StudentLiveActivity.class);
        intent.putExtra("liveRoomID", liveRoomID);
        context.startActivity(intent);
    }

    /**
     * Opens the screen without a room id, so initAllData takes the null branch and shows the
     * not-started panel for this time.
     */
    public static void goActivity(Context context, long externalLiveStartTime) {
        Intent intent = new Intent(context, StudentLiveActivity.class);
        intent.putExtra(EXTERNAL_LIVE_START_TIME_EXTRA, externalLiveStartTime);
        context.startActivity(intent);
    }

    @Override
    public void findViewByIds() {
        // Binds the fields and click handlers through StudentLiveActivity_ViewBinding; every field
        // use depends on this having run.
        ButterKnife.bind(this);
    }

    @Override
    public boolean setWindowSystemBar() {
        // Translucent status bar is only requested on API 21 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        return false;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //保持屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // The keep-screen-on flag is added to the window before the base class runs its own
        // onCreate.
        super.onCreate(savedInstanceState);
    }

    @Override
    public int onCreateViewLayoutId() {
        return R.layout.student_live_activity;
    }

    @Override
    public void initAllData() {
        // Key must match the one written by goActivity(Context, String) and by the floating-window
        // restart intent.
        mRoomId = getIntent().getStringExtra("liveRoomID");
        if (mRoomId != null) {
            getRoom();
        } else {
            XLogUtil.log().e("room id is null , showUnStartLayoutWithIntent ..");
            showUnStartLayoutWithIntent();
        }
    }

    private void getRoom() {

        // Loads the room with write-cache option 995 and the RxHelper schedule. The subscription
        // goes into the inherited subscriptions collection. A progress dialog is shown in onStart
        // and dismissed in onFinally.
        Subscription subscription = RxRetrofit.Builder.newBuilder(mContext)
                .setWriteCacheOption(995)
                .build().load(SchoolApi.enterLiveLessonRoom(mRoomId, IS_HOST))
                .compose(RxHelper.applySchedule()).subscribe(new RxSubscriber<LiveLessonRoomModel>() {

                    @Override
                    public void onNext(LiveLessonRoomModel model) {
                        XLogUtil.log().e("[getRoom] onNext !");
                        // A null model is handled like a failure: toast, then try the external
                        // start-time fallback.
                        if (model != null) {
                            mTribeId = model.getIm_group_id();
                            mLiveLessonId = model.getLesson_id();
                            initTXVideo(model);
                        } else {
                            XToastUtil.showToast("获取房间失败");
                            showUnStartLayoutWithIntent();
                        }
                    }

                    // Unlike a null model, an error only shows a toast; the not-started fallback
                    // is not shown.
                    @Override
                    protected void onError(int code, String msg) {
                        XLogUtil.log().e("[getRoom] onError !");
                        XToastUtil.showToast("获取房间失败");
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

    @Override
    public void initListener() {
        // Tap on the floating player. If the app is in the background, this relaunches the screen
        // for the same room with CLEAR_TOP, which clears activities above it. Otherwise it hides
        // the floating window and posts FloatingViewFinishEvent.
        mLivePlayerView.setOnFloatingListener(new OnFloatingListener() {
            @Override
            public void onClick() {
                if (XUtil.isApplicationBroughtToBackground()) {
                    XLogUtil.log().d("reload~~");
                    Intent intent = new Intent(mActivity, StudentLiveActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("liveRoomID", mRoomId);
                    startActivity(intent);
                } else {
                    XLogUtil.log().d("just resume~~");

                    if (mLivePlayerView.isShowFloatingLive())
                        mLivePlayerView.hideFloatingLive();

                    EventBus.getDefault().post(new FloatingViewFinishEvent());
                }
            }

            // Closing the floating window needs no handling here.
            @Override
            public void close() {
            }
        });
    }

    /**
     * Stores the model first, because getStatusText and later click handlers read
     * mLiveLessonRoomModel.
     */
    private void initTXVideo(LiveLessonRoomModel liveLesson) {
        mLiveLessonRoomModel = liveLesson;

        // Only statuses 0, 1 and 2 have branches. After the switch, one enter hit is always sent
        // with the current status label and isPullSuccess.
        switch (mLiveLessonRoomModel.getStatus()) {
            case 0:
                showUnStartLayout(mLiveLessonRoomModel.getStart_time());
                break;
            case 1:
                mLyUnStart.setVisibility(View.GONE);
                String url = mLiveLessonRoomModel.getChannel().getPlay_url();
                // isRTMP is true only when play_url_type is exactly "flv"; startPlay then gets 1,
                // otherwise 0.
                boolean isRTMP = "flv".equals(mLiveLessonRoomModel.getChannel().getPlay_url_type());

                // The listener is set before startPlay so the first loading/error events already
                // reach it.
                mLivePlayerView.setOnEventListener(new OnEventListener() {
                    @Override
                    public void onError(String errorMsg) {
                        XLogUtil.log().e("onError");
                        // Error and loading both show the overlay pair, and only when it is
                        // hidden, so repeated events make no further changes.
                        if (llTeacherNotReady.getVisibility() == View.GONE) {
                            llMainBg.setVisibility(View.VISIBLE);
                            llTeacherNotReady.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onEnded() {
                        XLogUtil.log().d("onEnded");
                    }

                    @Override
                    public void onBuffring(int loadedPercentage) {
                        XLogUtil.log().d("onBuffring loadedPercentage : " + loadedPercentage);
                    }

                    @Override
                    public void onLoading() {
                        XLogUtil.log().d("onLoading");
                        if (llTeacherNotReady.getVisibility() == View.GONE) {
                            llMainBg.setVisibility(View.VISIBLE);
                            llTeacherNotReady.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onReady() {
                        XLogUtil.log().d("onReady");

                        // Ready hides the overlay pair, undoing onError/onLoading.
                        if (llTeacherNotReady.getVisibility() == View.VISIBLE) {
                            llMainBg.setVisibility(View.GONE);
                            llTeacherNotReady.setVisibility(View.GONE);
                        }
                        
                        isPullSuccess = true;
                        // 上报拉流是否成功
                        if (!isReportPullTag) {
                            EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder(PAGE_NAME)
                                    .action("enter")
                                    .pageParam(mRoomId)
                                    .actionParam("status", getStatusText())
                                    .actionParam("identity", "学生")
                                    .actionParam("is_pull_success",isPullSuccess?"1":"0")
                                    .isOutpoint("0")
                                    .build());

                            isReportPullTag = true;
                        }

                    }
                });
                mLivePlayerView.startPlay(url, isRTMP ? 1 : 0);
                // IM and assignment views are only set up for a live room; the not-started panel
                // hides the assignment and ask buttons instead.
                setIMView();
                initAssignmentClickEvent(mLiveLessonRoomModel.getAssignment_description());
                break;
            // An ended room only gets a toast; the screen stays open and close/back finish without
            // confirmation.
            case 2:
                XToastUtil.showToast("直播已经结束了");
                break;
        }


        //进入课堂直播间
        EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder(PAGE_NAME)
                .action("enter")
                .pageParam(mRoomId)
                .actionParam("status", getStatusText())
                .actionParam("identity", "学生")
                .actionParam("is_pull_success",isPullSuccess?"1":"0")
                .isOutpoint("0")
                .build());
    }

    /**
     * Shows the assignment dot only when the description is non-empty and the dialog was not
     * dismissed before for this lesson. This listener replaces the one set during binding, so
     * clicks on ivAssignment come here instead of onClick.
     */
    private void initAssignmentClickEvent(final String assignment_description){
        final String spKey = String.format(SP_ASSIGNMENT_KAY,mLiveLessonId);
        boolean hasShown = XSharePreferencesUtil.getBoolean(spKey,false);
        // Example: hasShown false and description "Read ch.3" gives VISIBLE; hasShown true or an
        // empty/null description gives GONE.
        ivOval.setVisibility(hasShown||TextUtils.isEmpty(assignment_description)?View.GONE:View.VISIBLE);

        ivAssignment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder(PAGE_NAME_FOR_STUDENT)
                        .action("点击作业按钮")
                        .pageParam(mRoomId)
                        .build());

                Dialog dialog = AssignmentDescDialog.createDialog(StudentLiveActivity.this,assignment_description);
                // The "shown" flag is written only on dismiss, so the dot stays until the dialog
                // is closed, not merely opened.
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        XSharePreferencesUtil.putBoolean(spKey,true);
                        ivOval.setVisibility(View.GONE);
                    }
                });
                dialog.show();
            }
        });

    }

    //拼接统计事件参数
    private String getStatusText() {
        // Maps status 0/1/2 to tracking labels; a null model or any other status yields the
        // not-started label.
        if (mLiveLessonRoomModel == null) {
            return "未开始直播";
        }
        String status = "未开始直播";
        switch (mLiveLessonRoomModel.getStatus()) {
            case 0:
                status = "未开始直播";
                break;
            case 1:
                status = "直播进行中";
                break;
            case 2:
                status = "已经结束";
                break;
        }
        return status;
    }

    /**
     * im
     */
    private void setIMView() {
        // Builds a two-page pager, with the blank board at index 0 and IM at index 1. Page 1 is
        // selected so chat is visible first.
        if (mLiveLessonRoomModel == null) {
            return;
        }
        List<Fragment> fragments = new ArrayList();

        //黑板
        fragments.add(LiveRoomBlankFragment.newInstance());
        //im
        LiveLessonIMFragment liveLessonIMFragment = LiveLessonIMFragment.newInstance(mLiveLessonRoomModel.getHost(), mRoomId, mTribeId, false);

        fragments.add(liveLessonIMFragment);
        viewPager.setAdapter(new MYFragmentPagerAdapter(getSupportFragmentManager(), fragments));
        viewPager.setCurrentItem(1);
    }


    /**
     * Receives clicks on the four views wired by the binding class.
     */
    @Override
    @OnClick({R.id.iv_close, R.id.rl_student_live, R.id.iv_ask_question, R.id.iv_assignment})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                // Confirmation is only asked while the lesson is live (status 1), matching
                // onBackPressed.
                if (mLiveLessonRoomModel != null && mLiveLessonRoomModel.getStatus() == 1) {
                    showConfirmDialog();
                } else {
                    finish();
                }
                break;
            case R.id.rl_student_live:
                if (mLiveLessonRoomModel != null) {
                    mLiveLessonRoomModel.getStatus();
                }
                break;
            case R.id.iv_ask_question:
                EventStatisticsUtil.onEvent("clickAskQuestionOnLiveLessonRoomPage", "lesson_identity", "学生");
                // With a group id, the player goes into the floating window without its close
                // button, then the IM screen opens. Because the window is floating, onPause does
                // not pause the player.
                if (!XTextUtil.isEmpty(mTribeId)) {
                    mLivePlayerView.showFloatingLive();
                    mLivePlayerView.hideFloatingCloseBtn();
                    LiveLessonIMActivity.Companion.goActivity(mActivity, mTribeId, false);
                }
                break;
            case R.id.iv_assignment:
                break;
        }
    }


    /**
     * Cancel passes a null callback and only closes the dialog. Confirm sends a tracking event,
     * then calls exitLiveLessonRoom.
     */
    private void showConfirmDialog() {
        XAlertDialogUtil.myAlertDialog(mContext, "", "课程正在进行中，确认离开课堂?", "取消", null, "确认", new XAlertDialogUtil.Callback() {
            @Override
            public void getCallback() {
                EventStatisticsUtil.onEvent("clickCloseOnLiveLessonRoomPage", "lesson_identity", "学生");

                Subscription subscription = RxRetrofit.Builder.newBuilder(StudentLiveActivity.this).build()
                        .load(SchoolApi.exitLiveLessonRoom(mRoomId)).compose(RxHelper.applySchedule()).subscribe(new RxSubscriber<LiveLessonModel>() {
                            // The dialog is dismissed before super.onError runs.
                            @Override
                            protected void onError(int code, String msg) {
                                dismissProgressDialog();
                                super.onError(code, msg);
                            }

                            // finish runs in onFinally, so the screen closes after the exit call
                            // whether it succeeded or failed.
                            @Override
                            protected void onFinally() {
                                super.onFinally();
                                finish();
                            }

                            @Override
                            public void onNext(LiveLessonModel liveLesson) {
                                dismissProgressDialog();
                            }

                            @Override
                            public void onStart() {
                                super.onStart();
                                showProgressDialogMessage("房间退出中。。。");
                            }

                        });
                subscriptions.add(subscription);
            }
        });
    }

    /**
     * Shared by status 0 and the external fallback. It hides the assignment and ask buttons, then
     * shows the start time formatted with the "MM月dd日 HH:mm" pattern.
     */
    private void showUnStartLayout(long time) {
        ivAssignment.setVisibility(View.GONE);
        mIvAskQuestion.setVisibility(View.GONE);
        mLyUnStart.setVisibility(View.VISIBLE);
        String text = XTimeUtil.getFormatTimeFromTimestamp(time, "MM月dd日 HH:mm");
        mTvStartTime.setText(text);
    }

    /**
     * 外部来的直播间，直接是未开始状态
     */
    private void showUnStartLayoutWithIntent() {
        // 0 means the extra is missing; then the panel stays as laid out and no time is set.
        long time = getIntent().getLongExtra(EXTERNAL_LIVE_START_TIME_EXTRA, 0);
        if (time == 0) return;
        showUnStartLayout(time);
    }


    @Override
    public void onBackPressed() {
        // Same rule as the close button: only a live lesson asks for confirmation.
        if (mLiveLessonRoomModel != null && mLiveLessonRoomModel.getStatus() == 1) {
            showConfirmDialog();
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the player after the base class has handled its own destroy steps.
        super.onDestroy();
        if (mLivePlayerView != null) {
            mLivePlayerView.onDestroy();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mLivePlayerView != null) {
            // When the floating window is showing, the player is not paused, so playback continues
            // in that window while another screen is on top.
            if (!mLivePlayerView.isShowFloatingLive())
                mLivePlayerView.onPause();
        }

        // The out hit is sent only after the room has loaded.
        if (mLiveLessonRoomModel != null) {
            EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder(PAGE_NAME)
                    .action("out")
                    .pageParam(mRoomId)
                    .actionParam("status", getStatusText())
                    .actionParam("identity", "学生")
                    .isOutpoint("0")
                    .build());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mLivePlayerView != null) {
            // Returning to this screen moves playback back from the floating window before
            // resuming the player.
            if (mLivePlayerView.isShowFloatingLive())
                mLivePlayerView.hideFloatingLive();
            mLivePlayerView.onResume();
        }

        // Skipped while the room has not loaded; initTXVideo sends its own enter hit once it does.
        if (mLiveLessonRoomModel != null){
            EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder(PAGE_NAME)
                    .action("enter")
                    .pageParam(mRoomId)
                    .actionParam("status", getStatusText())
                    .actionParam("identity", "学生")
                    .isOutpoint("0")
                    .build());
        }
    }
}
