/*
 * Shows one period's class assignments in a pull-to-refresh list, with a swipe refresh at the top
 * and load-more at the end, and both ask the presenter for data through getAssignments with
 * Update.Top or Update.Bottom. findIdByView builds the presenter and every listener before
 * initRecyclerView, because the adapter builder takes those listener fields; initAllData then
 * reads the arguments and starts the first load. Holding a review's record button drives
 * MJBRecordingPresenter and hands the mp3 to the presenter, and a confirm popup posts it as a
 * voice review. Text comments go through the SendMessageLayout to the review in commentTargetId.
 * One MediaPlayerHelper plays review voices, and its callbacks reach adapter rows through
 * playingReviewId.
 */
package com.cytevan.education.view.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.cytevan.core.business_center.listeners.PtrDefaultOnScrollListener;
import com.cytevan.core.business_center.models.education.PeriodModel;
import com.cytevan.core.business_center.models.education.YanXiShePeriodReviewModel;
import com.cytevan.core.business_center.mvp.BaseMvpFragment;
import com.cytevan.core.business_center.utils.EventStatisticsUtil;
import com.cytevan.core.business_center.widgets.SendMessageLayout;
import com.cytevan.core.business_center.widgets.SwipeRefreshView;
import com.cytevan.core.support.enums.Update;
import com.cytevan.core.support.utils.KeyboardStatusDetector;
import com.cytevan.core.support.utils.XAlertDialogUtil;
import com.cytevan.core.support.utils.XKeyboardUtil;
import com.cytevan.core.support.utils.XLogUtil;
import com.cytevan.core.support.utils.XResourcesUtil;
import com.cytevan.core.support.utils.XTextUtil;
import com.cytevan.core.support.utils.XToastUtil;
import com.cytevan.core.support.utils.XUtil;
import com.cytevan.core.support.widgets.CustomScrollLinearLayoutManager;
import com.cytevan.core.support.widgets.pulltorefresh.PullToRefreshRecyclerView;
import com.cytevan.core.support.widgets.pulltorefresh.lib.PullToRefreshAdapterRecyclerViewBase;
import com.cytevan.core.support.widgets.pulltorefresh.lib.PullToRefreshBase;
import com.cytevan.core.support.widgets.pulltorefresh.lib.extras.IXListViewListener;
import com.cytevan.education.R;
import com.cytevan.education.model.CombineAssignmentModel;
import com.cytevan.education.presenter.YanXiSheAssignmentPresenter;
import com.cytevan.education.presenter.YanXiSheAssignmentProtocol;
import com.cytevan.education.view.activity.YanXiSheCreateAssignmentActivity;
import com.cytevan.education.view.adapter.AssignmentListAdapter;
import com.cytevan.education.view.adapter.assignment_list.AssignmentRatingViewHolder;
import com.cytevan.education.view.adapter.assignment_list.AssignmentRecordingListener;
import com.cytevan.education.view.adapter.assignment_list.listeners.AssignmentRatingChangedListener;
import com.cytevan.education.view.adapter.assignment_list.listeners.OnSoundsPlayingListener;
import com.cytevan.education.view.adapter.assignment_list.listeners.ReviewCommentDeleteListener;
import com.cytevan.education.view.dialog.AssignmentRatingConfirmDialog;
import com.cytevan.education.view.dialog.ReviewDeleteConfirmDialog;
import com.cytevan.lame.IMediaPlayerControl;
import com.cytevan.lame.RecordingProtocol;
import com.cytevan.lame.presenter.MJBRecordingPresenter;
import com.cytevan.lame.utils.MediaPlayerHelper;
import com.cytevan.lame.view.ArcView;
import com.cytevan.lame.view.SoundsConfirmPopupWindow;
import com.cytevan.third_library.event_statistics.models.UserTrackerModel;

import java.util.List;

/**
 * Description: 本班作业列表
 */
public class YanXiSheAssignmentFragment extends BaseMvpFragment<YanXiSheAssignmentPresenter> implements YanXiSheAssignmentProtocol.View {

    public static final String KEY_PERIOD = "key_period";
    public static final String KEY_LESSON_TITLE = "key_lesson_title";
    public static final String KEY_IS_TEACHER = "key_is_teacher";
    /**
     * onActivityResult reloads the list only when this request code returns with RESULT_OK.
     */
    public static final int CREATE_ASSIGNMENT_REQUEST_CODE = 901;
    public static final String PAGE_NAME="本班作业列表";

    @BindView(R.id.pull_refresh_recycler_view)
    PullToRefreshRecyclerView mRecyclerView;
    @BindView(R.id.rl_sendMessageParent)
    SendMessageLayout mSendMsgLayout;
    @BindView(R.id.rl_empty_view)
    ConstraintLayout mEmptyView;
    @BindView(R.id.tv_empty_tips)
    TextView tvEmptyTips;
    @BindView(R.id.tv_submit_assignment)
    TextView tvSubmitAssignment;
    @BindView(2131428090)
    ImageView ivSubmitAssignment;
    @BindView(R.id.v_swipe_refresh)
    SwipeRefreshView vRefresh;
    @BindView(R.id.cl_root_fragment_assignment_list)
    ConstraintLayout clRootView;

    /**
     * Set by swipe refresh and load-more before they request data, and cleared only in
     * stopRefreshing, so a second request cannot start while one is in flight. The first load in
     * initAllData and the reload in onActivityResult do not read or set it.
     */
    private boolean isLoading;
    private PeriodModel period;
    private String periodId;
    private boolean isTeacher;

    /**
     * False while a record button is held. setInteractionEnabled then locks scrolling and row
     * views, and isReadyForFullStart reports the list as not ready to pull from the start.
     */
    private boolean isRecordIdle = true;
    /**
     * Review id saved when a row's send-message button is tapped, and read when the send button
     * posts the text comment. It stays empty until the first tap.
     */
    private String commentTargetId = "";
    /**
     * Id of the review whose voice is loaded in mediaPlayerHelper. Every player callback reaches
     * the adapter with this id, so the caller must set it before the new source is played.
     */
    private String playingReviewId = "";

    private KeyboardStatusDetector keyboardStatusDetector;

    private MJBRecordingPresenter recordingPresenter;
    private MediaPlayerHelper mediaPlayerHelper;
    private SoundsConfirmPopupWindow confirmPopupWindow;

    private OnSoundsPlayingListener<YanXiShePeriodReviewModel> soundsPlayingListener;
    private AssignmentRecordingListener recordingListener;
    private ReviewCommentDeleteListener reviewDeleteListener;
    private AssignmentRatingChangedListener ratingChangedListener;

    private CustomScrollLinearLayoutManager scrollLayoutManager;
    private AssignmentListAdapter assignmentAdapter;

    /**
     * Used only to delay hiding the swipe-refresh spinner in dismissSwipeRefresh.
     */
    private Handler handler = new Handler();

    /**
     * Packs the period and the teacher flag into the fragment arguments. initAllData reads them
     * back under the same keys.
     */
    public static YanXiSheAssignmentFragment newInstance(PeriodModel period,boolean isTeacher) {
        YanXiSheAssignmentFragment fragment = new YanXiSheAssignmentFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(KEY_PERIOD, period);
        bundle.putBoolean(KEY_IS_TEACHER,isTeacher);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected Dialog buildProgressDialog(String msg, XAlertDialogUtil.Callback callback) {
        // The dialog is made cancellable, so the back key can dismiss the progress overlay.
        Dialog dialog = XAlertDialogUtil.createTranslucenceDialog(getActivity(), msg, false, null);
        dialog.setCancelable(true);
        return dialog;
    }

    /**
     * 关闭动画效果
     */
    public void closeDefaultAnimator() {
        // Zero durations, plus turning off change animations, make notifyDataSetChanged and
        // per-row play-status updates redraw in place with no fade. The cast below requires the
        // list's item animator to be a SimpleItemAnimator.
        mRecyclerView.getRefreshableView().getItemAnimator().setAddDuration(0);
        mRecyclerView.getRefreshableView().getItemAnimator().setChangeDuration(0);
        mRecyclerView.getRefreshableView().getItemAnimator().setMoveDuration(0);
        mRecyclerView.getRefreshableView().getItemAnimator().setRemoveDuration(0);
        ((SimpleItemAnimator) mRecyclerView.getRefreshableView().getItemAnimator()).setSupportsChangeAnimations(false);
    }

    @Override
    public void dismissSwipeRefresh() {
        // The spinner is hidden 800 ms later rather than at once. stopRefreshing, by contrast,
        // hides it right away.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                vRefresh.setRefreshing(false);
            }
        },800);
    }

    @Override
    public void findIdByView(View rootView) {
        // The presenter must exist before initRecyclerView, because the adapter is built on
        // presenter.getPresenterData(). Later success callbacks only call notifyDataSetChanged and
        // never pass a new list.
        setPresenter(new YanXiSheAssignmentPresenter(this));
        
        // These calls must stay in this order. Each listener field has to be assigned before
        // initRecyclerView hands it to the adapter builder. The player callbacks use
        // assignmentAdapter, which exists only after initRecyclerView.
        initRecordingPresenter();
        initRecordingListener();
        initConfirmPopup();
        initMediaPlayer();
        initDeleteListener();
        initRatingListener();
        initSendMessageLayout();
        initRefresh();
        initRecyclerView();
    }

    @Override
    public void hideEmptyView() {
        mEmptyView.setVisibility(View.GONE);
    }

    @Override
    public void initAllData() {
        // With no period the method returns at once. periodId stays null, isTeacher stays false
        // and no load starts, yet the submit click handler still calls period getters.
        period = (PeriodModel) getArguments().getSerializable(KEY_PERIOD);
        if (period == null) return;

        periodId = period.getId();
        isTeacher = getArguments().getBoolean(KEY_IS_TEACHER);
        // Teachers see "nobody in this class has handed in homework yet", and students are invited
        // to hand in the first one.
        tvEmptyTips.setText(isTeacher ? "本班级还没有人交作业哦~": "抢先交第一份作业");
        // The adapter was built in findIdByView while isTeacher still held its default false, so
        // the role is pushed to it again here. For this reason assignmentAdapter must already
        // exist when this runs.
        assignmentAdapter.setTeacherUser(isTeacher);
        presenter.setIsTeacher(isTeacher);
        tvSubmitAssignment.setVisibility(isTeacher ? View.GONE : View.VISIBLE);
        presenter.getAssignments(periodId, Update.Top);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CREATE_ASSIGNMENT_REQUEST_CODE && resultCode == Activity.RESULT_OK){
            // The list jumps to position 0 with zero offset first, so it is at its head when the
            // Top reload arrives.
            scrollLayoutManager.scrollToPositionWithOffset(0,0);
            presenter.getAssignments(periodId, Update.Top);
        }
    }

    @Override
    public int onCreateViewLayoutId(Bundle savedInstanceState) {
        return R.layout.fragment_yanxishe_assignment_list;
    }

    @Override
    public void onDataNotFound() {
        // An empty result ends the request the same way as success or failure: spinners are
        // cleared and isLoading is reset.
        stopRefreshing();
    }

    @Override
    public void onDeleteReviewSuccess() {
        // The presenter has already changed its data list, which the adapter reads, so a full
        // redraw is enough.
        assignmentAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removes the listener registered in initSendMessageLayout, so keyboard changes no longer
        // reach this fragment's views after they are destroyed.
        keyboardStatusDetector.removeKeyboardVisibilityListener();
    }

    @Override
    public void onGettingAssignmentFailure(String errMsg) {
        stopRefreshing();
    }

    @Override
    public void onGettingAssignmentSuccess(List<CombineAssignmentModel> dataList) {
        // dataList is not read here. The adapter picks up the new rows from the presenter's list.
        stopRefreshing();
        assignmentAdapter.notifyDataSetChanged();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            // Hiding the fragment resets playback through the static resetAll, the same as onPause
            // does.
            MediaPlayerHelper.resetAll();
        }
    }

    /**
     * Closes the comment input: clears the text, hides the emoji panel and hides the layout. The
     * null check covers calls made before views are bound, since setUserVisibleHint can run before
     * the view exists.
     */
    public void onKeyboardStatusHidden() {
        if (mSendMsgLayout == null) return;
        mSendMsgLayout.clear();
        mSendMsgLayout.setFaceEmojiVisibility(false);
        mSendMsgLayout.setVisibility(View.GONE);
    }

    @Override
    public void onPause() {
        super.onPause();

        // Logs leaving the page with action "out". onResume logs "enter" under the same PAGE_NAME.
        EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder(PAGE_NAME)
                .action("out")
                .isOutpoint("0").build());

        //切后台清除状态
        MediaPlayerHelper.resetAll();

    }

    @Override
    public void onPostReviewSuccess() {
        assignmentAdapter.notifyDataSetChanged();
    }

    @Override
    public void onResume() {
        super.onResume();

        EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder(PAGE_NAME)
                .action("enter")
                .isOutpoint("0").build());
    }

    @Override
    public void setOnListener() {

            // Only students see this button, since initAllData hides it for teachers. The click
            // logs the period id, lesson id and name, then opens the create screen with the
            // period's name, assignment description and the assignment image's getM value. It
            // relies on period having been set in initAllData.
            tvSubmitAssignment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder(PAGE_NAME)
                            .action("点击交作业")
                            .pageParam(periodId)
                            .pageParam(period.getLesson_id())
                            .actionParam("name",period.getName())
                            .isOutpoint("0").build());

                    YanXiSheCreateAssignmentActivity.startActivityForResult(YanXiSheAssignmentFragment.this, periodId, period.getName(), period.getAssignment_description(),period.getAssignment_image().getM());
                }
            });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Whenever the fragment becomes visible to the user, any open comment input is closed.
        if (isVisibleToUser){
            XLogUtil.log().i("need closeKeyboard!");
            onKeyboardStatusHidden();
        }
    }

    @Override
    public void showEmptyView() {
        mEmptyView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showSwipeRefresh() {
        vRefresh.setRefreshing(true);
    }

    //评分状态改变
    private void initRatingListener() {
        // A rating change does not take effect at once. A confirm dialog posts the rating the
        // dialog returns, while cancel tells the row's holder to reset its rating display.
        ratingChangedListener = new AssignmentRatingChangedListener() {
            @Override
            public void onAssignmentRatingChanged(final AssignmentRatingViewHolder holder, final String reviewId, int rating) {
                AssignmentRatingConfirmDialog.create(getContext(), rating, new AssignmentRatingConfirmDialog.OnConfirmButtonClickListener() {
                    @Override
                    public void onConfirmButtonClick(int rating) {
                        presenter.postRating(reviewId, rating);
                    }

                    @Override
                    public void onCancelButtonClick() {
                        holder.resetRating();
                    }
                }).show();
            }
        };
    }

    private void initConfirmPopup() {
        // Confirm posts the voice review the presenter is holding from saveTempMp3File. Cancel
        // does nothing here.
        confirmPopupWindow = new SoundsConfirmPopupWindow(getContext(), new SoundsConfirmPopupWindow.SoundsConfirmActionListener() {
            @Override
            public void onConfirmBtnClick() {
                presenter.postSoundsReview();
            }

            @Override
            public void onCancelBtnClick() {

            }
        });
    }

    //录音的状态的对应下的回调处理好语音播放相关的变量
    private void initRecordingListener() {
        recordingListener = new AssignmentRecordingListener() {
            // Path of the current recording. onActionDown sets it, and onActionUp and
            // onRecordTimeOut read it, so all three share this listener instance.
            private String tempFilePath;

            @Override
            public void onActionDown(String reviewId) {
                // A press inside XUtil's fast-click window is ignored, leaving isRecordIdle and
                // the recorder as they were.
                if (XUtil.isFastClick()){
                    XLogUtil.log().e("isFastClick return~~~");
                    return;
                }
                XLogUtil.log().i("onActionDown , id : " + reviewId);
                isRecordIdle = false;
                setInteractionEnabled(isRecordIdle);
                // Each press gets a new mp3 path from the recording presenter, which then writes
                // to it.
                tempFilePath = recordingPresenter.getMp3FilePath();
                recordingPresenter.startRecordingWithFileOutputStream(tempFilePath);
            }

            @Override
            public void onActionTooFast(String reviewId) {
                XLogUtil.log().i("onActionTooFast , id : " + reviewId);
                isRecordIdle = true;
                setInteractionEnabled(isRecordIdle);
                recordingPresenter.cancelRecording();
            }

            @Override
            public void onActionUp(String reviewId, int duration) {
                XLogUtil.log().i("onActionUp , id : " + reviewId);
                isRecordIdle = true;
                setInteractionEnabled(isRecordIdle);
                // Stops the recorder, then gives the presenter the file, its duration and the
                // review id. onFinishedRecording later reads that data back from the presenter's
                // temp review model.
                recordingPresenter.stopRecording();
                presenter.saveTempMp3File(tempFilePath, duration, reviewId);
            }

            @Override
            public void onRecordTimeOut(String reviewId) {
                XLogUtil.log().i("onRecordTimeOut , id : " + reviewId);
                isRecordIdle = true;
                setInteractionEnabled(isRecordIdle);
                XToastUtil.showToast("每条点评不能超过60秒哦....");
                // On timeout the duration is fixed at 60, the same limit the toast announces
                // ("each review can't exceed 60 seconds"). Here the file is saved before the
                // recorder stops, the reverse of onActionUp.
                presenter.saveTempMp3File(tempFilePath, 60, reviewId);
                recordingPresenter.stopRecording();
            }

            @Override
            public void onSendMsgBtnClicked(String reviewId) {
                // Remembers which review the text comment is for, then shows the input empty,
                // focused and with the keyboard open.
                commentTargetId = reviewId;

                mSendMsgLayout.setVisibility(View.VISIBLE);
                mSendMsgLayout.clear();
                mSendMsgLayout.etMessage.requestFocus();
                XKeyboardUtil.openKeyboard(mSendMsgLayout.etMessage);
            }
        };
    }

    private void initRecordingPresenter() {
        recordingPresenter = new MJBRecordingPresenter(getContext(), new RecordingProtocol.View() {
            @Override
            public boolean isRecording() {
                // Delegates to recordingPresenter itself. The field is read only when the callback
                // runs, after the constructor has returned and the assignment is done.
                return recordingPresenter.isRecording();
            }

            @Override
            public void onCancelRecording() {
                XLogUtil.log().i("onCancelRecording");
            }

            @Override
            public void onCreateMp3FileError() {
                XLogUtil.log().e("onCreateMp3FileError!");
                XToastUtil.showToast("录音失败");
            }

            //录音结束,弹出确认框试听语音点评
            @Override
            public void onFinishedRecording() {
                XLogUtil.log().i("onFinishedRecording");
                // Fills the popup's player from the temp review model, with the duration shown as
                // seconds plus two quote marks; a value of 12 reads "12''". setPlayUrl gets false
                // here, while playVoice passes true for list voices.
                String voicePath = presenter.getTempReviewModel().getVoice_path();
                int second = presenter.getTempReviewModel().getVoice_duration();
                confirmPopupWindow.getPlayingView().setDataSource(voicePath);
                confirmPopupWindow.getPlayingView().setPlayUrl(false);
                confirmPopupWindow.getPlayingView().setDuration(String.format("%s''", second));
                confirmPopupWindow.getPlayingView().setStatus(ArcView.ArcStatus.Idle);
                confirmPopupWindow.show();
            }

            @Override
            public void onRecordingError(String err) {
                XLogUtil.log().e("onRecordingError err : " + err);
                XToastUtil.showToast("录音失败");
            }

            @Override
            public void onStartRecording() {
                XLogUtil.log().i("onStartRecording");
            }

            @Override
            public void onVolumeChanged(int volume) {

            }
        });
    }

    //点评发送文字
    private void initSendMessageLayout() {
        // The photo picker is hidden, so only text is sent. Empty content shows a "please enter
        // content" toast and leaves the input open. Otherwise the comment is posted to
        // commentTargetId and the input is cleared and hidden.
        mSendMsgLayout.hidePhotoView();
        mSendMsgLayout.setOnSendClick(new SendMessageLayout.OnSendClick() {
            @Override
            public void send(String imageCode, String sendContent) {
                XLogUtil.log().d(String.format("[setOnSendClick] imageCode :%s , sendContent : %s", imageCode, sendContent));
                if (XTextUtil.isEmpty(sendContent)) {
                    XToastUtil.showToast("请输入内容...");
                    return;
                }
                presenter.postCommentReview(commentTargetId, sendContent);
                mSendMsgLayout.clear();
                mSendMsgLayout.setVisibility(View.GONE);
            }
        });

        keyboardStatusDetector = new KeyboardStatusDetector();
        // The detector watches the root layout. When the keyboard hides, the input is closed only
        // if the emoji panel is showing.
        keyboardStatusDetector.registerView(clRootView).addKeyboardVisibilityListener(new KeyboardStatusDetector.KeyboardVisibilityListener() {
            @Override
            public void onKeyboardShown() {

            }

            @Override
            public void onKeyboardHidden() {
                if (mSendMsgLayout.isFaceEmojiVisibility()){
                    onKeyboardStatusHidden();
                }
            }
        });

    }

    //点评语音的播放
    private void initMediaPlayer(){
        mediaPlayerHelper = new MediaPlayerHelper(getContext());
        // Each playback state change is forwarded to the adapter row for playingReviewId. Progress
        // updates are dropped.
        mediaPlayerHelper.setMediaPlayerControl(new IMediaPlayerControl() {
            @Override
            public void onPlayingPause() {
                assignmentAdapter.onPlayingPause(playingReviewId);
            }

            @Override
            public void onPlayingResume() {
                assignmentAdapter.onPlayingResume(playingReviewId);
            }

            @Override
            public void onPlayingStart() {
                assignmentAdapter.onPlayingStart(playingReviewId);
            }

            @Override
            public void onPlayingReset() {
                assignmentAdapter.onPlayingReset(playingReviewId);
            }

            @Override
            public void onPlayingRelease() {
                assignmentAdapter.onPlayingRelease(playingReviewId);
            }

            @Override
            public void onPlayingStop() {
                assignmentAdapter.onPlayingStop(playingReviewId);
            }

            @Override
            public void onPlayingCompleted() {
                assignmentAdapter.onPlayingCompleted(playingReviewId);
            }

            @Override
            public void onPlayingError(String err) {
                assignmentAdapter.onPlayingError(playingReviewId, err);
            }

            @Override
            public void onProgressChange(float progress) {

            }

            @Override
            public void onPrepareFinished() {
                assignmentAdapter.onPrepareFinished(playingReviewId);
            }
        });

        soundsPlayingListener = new OnSoundsPlayingListener<YanXiShePeriodReviewModel>() {
            //(重新)播放语音,加载点评语音的播放,并统计什么行为触发的播放
            @Override
            public void onRecordClicked(YanXiShePeriodReviewModel item) {
                String reviewId = String.valueOf(item.getId());
                // If the same review is tapped again, its state toggles: while prepared or playing
                // it pauses, and while paused it resumes. From idle, stopped, reset, completed or
                // error it logs a play event with the period and role, then plays again.
                if (reviewId.equals(playingReviewId)) {
                    switch (mediaPlayerHelper.getPlayingStatus()) {
                        case StatusOnPrepareFinished:
                        case StatusPlayingResume:
                            mediaPlayerHelper.pause();
                            break;
                        case StatusPlayingPause:
                            mediaPlayerHelper.resume();
                            break;
                        case StatusIdle:
                        case StatusPlayingStop:
                        case StatusPlayingReset:
                        case StatusPlayingCompleted:
                        case StatusPlayingError:
                            EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder(PAGE_NAME)
                                    .action("点击语音播放")
                                    .pageParam(periodId)
                                    .pageParam(isTeacher?"老师":"学生")
                                    .build());

                            mediaPlayerHelper.play();
                            break;
                    }
                } else {
                    // If a different review is tapped, the old row's UI is reset before
                    // playingReviewId changes, so that callback still reaches the old row. The new
                    // voice is then loaded and played. Example: with playingReviewId "", tapping
                    // item 12 resets "", stores "12" and plays its voice_path.
                    assignmentAdapter.onPlayingReset(playingReviewId);
                    playingReviewId = reviewId;
                    playVoice(reviewId, item.getVoice_path(), true);
                }
            }

            @Override
            public void onDeleteBtnClicked(String id) {
                // Deleting a voice review uses the same confirm dialog as deleting a text comment.
                confirmDeleteReview(id);
            }
        };
    }

    private void initRefresh() {
        vRefresh.setColorSchemeColors(getResources().getIntArray(R.array.swipe_color));
        vRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The isLoading guard drops a refresh while a request is running. The player is
                // reset so no row keeps a playing state once the data is replaced.
                if (isLoading) return;
                isLoading = true;
                presenter.getAssignments(periodId, Update.Top);
                mediaPlayerHelper.reset();
            }
        });
        vRefresh.setOnReadyRefreshListener(new SwipeRefreshView.OnReadyRefreshListener() {
            @Override
            public boolean isReadyRefreshing() {
                // A swipe refresh may start only when the list reports it is ready to pull from
                // the start. If the list view is gone, it is treated as ready.
                return mRecyclerView != null ? mRecyclerView.isReadyForPullStart() : true;
            }
        });
    }

    private void initRecyclerView() {
        assignmentAdapter = AssignmentListAdapter.Builder.newBuilder()
                .setContext(getContext())
                .setData(presenter.getPresenterData())
                .setRecordingListener(recordingListener)
                .setSoundsPlayingListener(soundsPlayingListener)
                .setReviewCommentDeleteListener(reviewDeleteListener)
                .setRatingChangedListener(ratingChangedListener)
                .isTeacherUser(isTeacher)
                .build();
        scrollLayoutManager = new CustomScrollLinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(scrollLayoutManager);

        // The list itself only pulls from the end, for load-more. Refresh from the top is left to
        // vRefresh.
        mRecyclerView.setPullRefreshLoadEnable(false, true, PullToRefreshBase.Mode.PULL_FROM_END);
        mRecyclerView.setOnScrollListener(new PtrDefaultOnScrollListener());
        mRecyclerView.setReadyForPullListener(new PullToRefreshAdapterRecyclerViewBase.ReadyForPullListener() {
            @Override
            public boolean isReadyForFullStart() {
                // While a recording is in progress, the list reports that it cannot be pulled from
                // the start.
                return isRecordIdle;
            }

            @Override
            public boolean isReadyForFullEnd() {
                return true;
            }
        });
        mRecyclerView.setOnXListViewListener(new IXListViewListener() {
            @Override
            public void onLoadMore() {
                if (isLoading) return;
                isLoading = true;
                presenter.getAssignments(periodId, Update.Bottom);
                mediaPlayerHelper.reset();
            }

            // Left empty because refresh from the top is handled by vRefresh's listener.
            @Override
            public void onRefresh() {

            }
        });

        RecyclerView.ItemDecoration itemDecoration = new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                int position = parent.getChildAdapterPosition(view);
                // For an item of type 951, 941 or 980, the type of the next item is read. When
                // that type is 922, the item gets a bottom gap of dp11. Example: position 4 is 951
                // and position 5 is 922, so position 4 gets outRect.bottom = dp11.
                int pattern = assignmentAdapter.getItemViewType(position);
                // 作业条目后紧跟空点评条目时,增加底部间距
                if (pattern == 951
                        || pattern == 941
                        || pattern == 980) {
                    try {
                        // If looking up the next type throws, for example past the last item, the
                        // error is logged and no extra offset is added.
                        int nextPattern = assignmentAdapter.getItemViewType(++position);
                        if (nextPattern == 922) {
                            outRect.bottom = XResourcesUtil.getDimensionPixelSize(R.dimen.dp11);
                        }
                    } catch (Exception e) {
                        XLogUtil.log().e("addItemDecoration error!");
                    }
                }
            }
        };
        mRecyclerView.getRefreshableView().addItemDecoration(itemDecoration);
        // Runs after the decoration is added and before the adapter is attached, so the first bind
        // already has no animations.
        closeDefaultAnimator();
        mRecyclerView.getRefreshableView().setOnTouchListener(new CloseKeyboardOnTouchListener());
        mRecyclerView.setAdapter(assignmentAdapter);
    }

    /**
     * On a press or move while the keyboard or the emoji panel is open, this closes both, hides
     * the input and consumes the event, so the touch does not scroll or click the list. Unlike
     * onKeyboardStatusHidden, it does not clear the typed text. Other touches pass through.
     */
    class CloseKeyboardOnTouchListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()){
                case MotionEvent.ACTION_DOWN:
                    if (XKeyboardUtil.isOpenKeyboard(mSendMsgLayout.etMessage) || mSendMsgLayout.isFaceEmojiVisibility()){
                        XKeyboardUtil.closeKeyboard(getContext());
                        mSendMsgLayout.setFaceEmojiVisibility(false);
                        mSendMsgLayout.setVisibility(View.GONE);
                        return true;
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (XKeyboardUtil.isOpenKeyboard(mSendMsgLayout.etMessage) || mSendMsgLayout.isFaceEmojiVisibility()){
                        XKeyboardUtil.closeKeyboard(getContext());
                        mSendMsgLayout.setFaceEmojiVisibility(false);
                        mSendMsgLayout.setVisibility(View.GONE);
                        return true;
                    }
                    break;
            }
            return false;
        }
    }

    private void initDeleteListener() {
        // Handles delete taps on text comments and routes them to the same confirm dialog as voice
        // reviews.
        reviewDeleteListener = new ReviewCommentDeleteListener() {
            @Override
            public void onDeleteBtnClicked(String id) {
                confirmDeleteReview(id);
            }
        };
    }

    /**
     * Ends any request: hides the swipe spinner at once, clears isLoading so new loads are
     * accepted, and completes the list's end-pull state.
     */
    private void stopRefreshing() {
        if (vRefresh.isRefreshing()) {
            vRefresh.setRefreshing(false);
        }
        isLoading = false;
        mRecyclerView.onRefreshComplete();
    }

    private void playVoice(String reviewId, String voicePath, boolean isPlay) {
        // The isPlay flag is passed to setPlayUrl. The row to update is known from
        // playingReviewId, which the caller sets first.
        mediaPlayerHelper.setDataSource(voicePath);
        mediaPlayerHelper.setPlayUrl(isPlay);
        mediaPlayerHelper.play();
    }

    private void setInteractionEnabled(boolean isEnabled) {
        // Turns scrolling and every row's controls on or off together, for the span of a
        // recording.
        scrollLayoutManager.setScrollEnabled(isEnabled);
        assignmentAdapter.setViewHoldersEnable(isEnabled);
    }

    private void confirmDeleteReview(final String reviewId) {
        // Only confirm sends the delete to the presenter. On success, onDeleteReviewSuccess
        // redraws the list, and cancel does nothing.
        ReviewDeleteConfirmDialog.create(getContext(), new ReviewDeleteConfirmDialog.OnConfirmButtonClickListener() {
            @Override
            public void onConfirmButtonClick() {
                presenter.deleteReview(reviewId);
            }

            @Override
            public void onCancelButtonClick() {

            }
        }).show();
    }
}
