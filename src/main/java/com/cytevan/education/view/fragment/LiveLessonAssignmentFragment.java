/*
 * Shows a lesson's assignment list with voice and text reviews, lets students open assignment
 * creation, lets users record voice reviews by press-and-hold and post text replies, and plays
 * voice reviews through one shared player. onCreate reads the arguments and findIdByView builds
 * the presenter, helpers and list. initAllData then starts a chain: the user status check leads to
 * onGettingIsTeacherSuccess, which loads the first page. The presenter's success or failure
 * callbacks either refresh the adapter or show the empty view. Three fields tie the parts
 * together: isPullStartReady blocks pulling and scrolling while a recording is held,
 * playingReviewId routes player events to one list item, and replyReviewId holds the target of the
 * text input.
 */
package com.cytevan.education.view.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;

import com.cytevan.core.business_center.models.education.LiveLessonReviewModel;
import com.cytevan.core.business_center.mvp.BaseMvpFragment;
import com.cytevan.core.business_center.utils.EventStatisticsUtil;
import com.cytevan.core.business_center.widgets.SendMessageLayout;
import com.cytevan.core.support.enums.Update;
import com.cytevan.core.support.utils.KeyboardStatusDetector;
import com.cytevan.core.support.utils.XAlertDialogUtil;
import com.cytevan.core.support.utils.XKeyboardUtil;
import com.cytevan.core.support.utils.XLogUtil;
import com.cytevan.core.support.utils.XResourcesUtil;
import com.cytevan.core.support.utils.XTextUtil;
import com.cytevan.core.support.utils.XToastUtil;
import com.cytevan.core.support.utils.XUtil;
import com.cytevan.core.support.widgets.pulltorefresh.PullToRefreshRecyclerView;
import com.cytevan.core.support.widgets.pulltorefresh.lib.PullToRefreshAdapterRecyclerViewBase;
import com.cytevan.core.support.widgets.pulltorefresh.lib.PullToRefreshBase;
import com.cytevan.core.support.widgets.pulltorefresh.lib.extras.IXListViewListener;
import com.cytevan.education.R;
import com.cytevan.education.model.CombineAssignmentModel;
import com.cytevan.education.presenter.LiveLessonAssignmentPresenter;
import com.cytevan.education.presenter.LiveLessonAssignmentProtocol;
import com.cytevan.education.view.activity.CreateAssignmentActivity;
import com.cytevan.education.view.activity.LiveLessonDiscussionTabActivity;
import com.cytevan.education.view.adapter.AssignmentListAdapter;
import com.cytevan.education.view.adapter.assignment_list.AssignmentRecordingListener;
import com.cytevan.education.view.adapter.assignment_list.listeners.OnSoundsPlayingListener;
import com.cytevan.education.view.adapter.assignment_list.listeners.ReviewCommentDeleteListener;
import com.cytevan.lame.IMediaPlayerControl;
import com.cytevan.lame.RecordingProtocol;
import com.cytevan.lame.presenter.MJBRecordingPresenter;
import com.cytevan.lame.utils.MediaPlayerHelper;
import com.cytevan.lame.view.ArcView;
import com.cytevan.lame.view.SoundsConfirmPopupWindow;
import com.cytevan.third_library.event_statistics.models.UserTrackerModel;

import java.util.List;

/**
 * MVP view for LiveLessonAssignmentPresenter. The adapter is built on the presenter's own data
 * list, so the callbacks here only call notifyDataSetChanged and never copy the list they receive.
 */
@SuppressLint("ValidFragment")
public class LiveLessonAssignmentFragment extends BaseMvpFragment<LiveLessonAssignmentPresenter> implements LiveLessonAssignmentProtocol.View {

    /**
     * Page name attached to every tracking event sent from this fragment: enter, out, voice play
     * and submit clicks.
     */
    public static final String PAGE_NAME = "作业tab页";

    public static final String TAG = "LiveLessonAssignmentFragment";

    /**
     * Argument keys written by newInstance and read back in onCreate.
     */
    public static final String INTENT_KEY_LESSON_ID = "IntentKey:LessonId";

    public static final String INTENT_KEY_IS_LIVE_LESSON_ENDED = "IntentKey:IsLiveLessonEnded";

    /**
     * Request code for CreateAssignmentActivity. A RESULT_OK for it reloads the first page in
     * onActivityResult.
     */
    public static final int CREATE_ASSIGNMENT_REQUEST_CODE = 901;

    //是否能响应下拉动作
    private boolean isPullStartReady = true;

    @BindView(R.id.rv_comment) PullToRefreshRecyclerView mRecyclerView;
    @BindView(R.id.cl_empty_view) ConstraintLayout mEmptyView;
    @BindView(R.id.cl_root_view) ConstraintLayout clRootView;
    @BindView(R.id.tv_submit_assignment) TextView tvSubmitAssignment;
    @BindView(R.id.tv_empty_tips) TextView tvEmptyTips;
    @BindView(R.id.tv_empty_view_sub_title) TextView tvEmptyViewSubTitle;
    @BindView(R.id.iv_submit_assignment) ImageView ivSubmitAssignment;
    @BindView(R.id.send_msg_layout) SendMessageLayout mSendMsgLayout;

    /**
     * Id of the review bound to mediaPlayerHelper; empty until the first voice tap. Every player
     * callback is forwarded to the adapter with this id, so it must be set before play starts.
     */
    private String playingReviewId = "";
    /**
     * Review that a typed comment replies to; set by a list item's send button and read when the
     * text is sent.
     */
    private String replyReviewId = "";

    /**
     * Starts from the argument and is overwritten by setLiveLessonFinishedStatus. showEmptyView
     * reads it to pick the tip text.
     */
    public boolean isLiveLessonEnded;
    public String mLessonId;
    private CustomLinearLayoutManager layoutManager;
    private AssignmentListAdapter assignmentListAdapter;
    private MJBRecordingPresenter recordingPresenter;
    private SoundsConfirmPopupWindow soundsConfirmPopupWindow;
    private AssignmentRecordingListener recordingListener;
    private MediaPlayerHelper mediaPlayerHelper;
    private OnSoundsPlayingListener<LiveLessonReviewModel> soundsPlayingListener;
    private ReviewCommentDeleteListener reviewCommentDeleteListener;
    /**
     * Stays false until onGettingIsTeacherSuccess runs, so the adapter is first built with false
     * and updated later through setTeacherUser.
     */
    private boolean isTeacher;
    private KeyboardStatusDetector keyboardStatusDetector;

    /**
     * Stores the lesson id and ended flag as arguments, so onCreate can read them back when the
     * fragment is recreated.
     */
    public static LiveLessonAssignmentFragment newInstance(String lessonId, boolean isLiveLessonEnded) {
        LiveLessonAssignmentFragment fragment = new LiveLessonAssignmentFragment();
        Bundle bundle = new Bundle();
        bundle.putString(INTENT_KEY_LESSON_ID, lessonId);
        bundle.putBoolean(INTENT_KEY_IS_LIVE_LESSON_ENDED, isLiveLessonEnded);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Uses a horizontal loading dialog and makes it cancelable, so back dismisses it and runs
     * cancelCallback.
     */
    @Override
    protected Dialog buildProgressDialog(String text, XAlertDialogUtil.Callback cancelCallback) {
        Dialog dialog = XAlertDialogUtil.horizontalLoadingDialog(getContext(), text, cancelCallback);
        dialog.setCancelable(true);
        return dialog;
    }

    /**
     * Sets every item animation to zero and turns off change animations, so the frequent
     * notifyDataSetChanged calls for playback state redraw items in place. The cast requires the
     * list's animator to be a SimpleItemAnimator.
     */
    public void closeDefaultAnimator() {
        mRecyclerView.getRefreshableView().getItemAnimator().setAddDuration(0);
        mRecyclerView.getRefreshableView().getItemAnimator().setChangeDuration(0);
        mRecyclerView.getRefreshableView().getItemAnimator().setMoveDuration(0);
        mRecyclerView.getRefreshableView().getItemAnimator().setRemoveDuration(0);
        ((SimpleItemAnimator) mRecyclerView.getRefreshableView().getItemAnimator()).setSupportsChangeAnimations(false);
    }

    @Override
    public void findIdByView(View mainView) {
        // The presenter must exist first, because initRecyclerView reads its data list. The
        // listeners and the player must exist before initRecyclerView, because the adapter takes
        // them in its constructor.
        setPresenter(new LiveLessonAssignmentPresenter(this));
        initRecordingPresenter();
        initRecordingListener();
        initSoundsConfirmPopup();
        initMediaPlayer();
        initReviewDeleteListener();
        initSendMessageLayout();
        initRecyclerView();
    }

    @Override
    public void initAllData() {
        // The result of this check reaches onGettingIsTeacherSuccess, which then requests the
        // assignments.
        presenter.checkUserLiveLessonStatus(mLessonId);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes are ignored. A cancelled creation only logs and keeps the list as it
        // is.
        if (requestCode == CREATE_ASSIGNMENT_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                XLogUtil.log().i("onActivityResult CREATE_ASSIGNMENT_REQUEST_CODE ,RESULT_OK");
                presenter.getAssignments(mLessonId, Update.Top);
            } else {
                XLogUtil.log().i("onActivityResult CREATE_ASSIGNMENT_REQUEST_CODE ,NOT OK");
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the lesson id falls back to "-1" and the lesson counts as not ended.
        if (getArguments() != null) {
            mLessonId = getArguments().getString(INTENT_KEY_LESSON_ID);
            isLiveLessonEnded = getArguments().getBoolean(INTENT_KEY_IS_LIVE_LESSON_ENDED, false);
        } else {
            mLessonId = "-1";
            isLiveLessonEnded = false;
        }
    }

    @Override
    public int onCreateViewLayoutId(Bundle savedInstanceState) {
        return R.layout.live_lesson_assignment_fragment;
    }

    @Override
    public void onDataNotFound() {
        // Stops the refresh spinner first. If nothing has been loaded the empty view is shown;
        // otherwise a toast says there is no more data.
        mRecyclerView.onRefreshComplete();
        if (presenter.getPresenterData().isEmpty()) {
            showEmptyView();
        } else {
            XToastUtil.showToast("没有数据了...");
        }
    }

    @Override
    public void onDeleteReviewSuccess(int groupPosition, int childPosition) {
        // The positions are not used; the whole list is redrawn from the presenter's data.
        assignmentListAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregisters the listener added in initSendMessageLayout, so keyboard changes stop
        // reaching this view after it is gone.
        keyboardStatusDetector.removeKeyboardVisibilityListener();
    }

    @Override
    public void onGettingAssignmentFailure(String errorMessage) {
        // The error message is not shown. The empty view appears only when no data has been
        // loaded, so a failed load-more leaves the current list in place.
        mRecyclerView.onRefreshComplete();
        if (presenter.getPresenterData().isEmpty()) {
            showEmptyView();
        }
    }

    @Override
    public void onGettingAssignmentSuccess(List<CombineAssignmentModel> combineAssignmentModelList) {
        // The list argument is not read, because the adapter already shares the presenter's data.
        mEmptyView.setVisibility(View.GONE);
        assignmentListAdapter.notifyDataSetChanged();
        mRecyclerView.onRefreshComplete();
    }

    @Override
    public void onGettingIsTeacherSuccess(boolean isTeacher) {
        // Teachers get no submit button. The role has to be known before the first load, because
        // the adapter draws items per role.
        this.isTeacher = isTeacher;
        assignmentListAdapter.setTeacherUser(isTeacher);
        tvSubmitAssignment.setVisibility(isTeacher ? View.GONE : View.VISIBLE);
        presenter.getAssignments(mLessonId, Update.Top);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Being hidden, for example on a tab switch, resets all players through the static helper,
        // so audio does not keep playing off screen.
        if (hidden) {
            MediaPlayerHelper.resetAll();
        }
    }

    /**
     * Closes the text input: clears the text, hides the emoji panel and hides the layout. It
     * returns early if the layout is not bound.
     */
    public void onKeyboardStatusHidden() {
        if (mSendMsgLayout == null) {
            return;
        }
        mSendMsgLayout.clear();
        mSendMsgLayout.setFaceEmojiVisibility(false);
        mSendMsgLayout.setVisibility(View.GONE);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Sends the page-out event and resets all players whenever the fragment pauses.
        EventStatisticsUtil.onPageHit(
                new UserTrackerModel.Builder(PAGE_NAME)
                        .action("out")
                        .isOutpoint("0")
                        .build()
        );
        MediaPlayerHelper.resetAll();
    }

    @Override
    public void onPostReviewSuccess(int groupPosition, int childPosition) {
        assignmentListAdapter.notifyDataSetChanged();
    }

    @Override
    public void onResume() {
        super.onResume();
        EventStatisticsUtil.onPageHit(
                new UserTrackerModel.Builder(PAGE_NAME)
                        .action("enter")
                        .isOutpoint("0")
                        .build()
        );
    }

    @Override
    public void setLiveLessonFinishedStatus(boolean isLiveLessonEnded) {
        this.isLiveLessonEnded = isLiveLessonEnded;
        ivSubmitAssignment.setEnabled(!isLiveLessonEnded);
        tvEmptyTips.setEnabled(!isLiveLessonEnded);
        tvSubmitAssignment.setEnabled(!isLiveLessonEnded);
    }

    @Override
    public void setOnListener() {
        // Tracks the click, then opens CreateAssignmentActivity with this fragment as the caller,
        // so its result arrives in onActivityResult with CREATE_ASSIGNMENT_REQUEST_CODE.
        tvSubmitAssignment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                trackSubmitAssignmentClick();
                CreateAssignmentActivity.startActivityForResult(LiveLessonAssignmentFragment.this, mLessonId);
            }
        });
    }

    @Override
    public void showEmptyView() {
        // Without an assignment description, all submit controls are disabled and a no-assignment
        // tip is shown. With a description, it becomes the subtitle and the tip depends on state:
        // for an ongoing lesson a student is invited to submit first and a teacher is told nobody
        // has submitted; for an ended lesson the tip says so.
        mEmptyView.setVisibility(View.VISIBLE);
        String assignmentDesc = presenter.getAssignmentDesc();
        if (TextUtils.isEmpty(assignmentDesc)) {
            ivSubmitAssignment.setEnabled(false);
            tvEmptyTips.setEnabled(false);
            tvSubmitAssignment.setEnabled(false);
            tvEmptyTips.setText("本节课暂时没有作业哦~");
        } else {
            tvEmptyViewSubTitle.setText(presenter.getAssignmentDesc());
            if (!isLiveLessonEnded) {
                tvEmptyTips.setText(isTeacher ? "还没有人交作业哦~" : "抢交第一份作业");
            } else {
                tvEmptyTips.setText("课程已结束");
            }
        }
    }

    private void initSoundsConfirmPopup() {
        // Confirm posts the temporary voice review prepared by saveTempMp3File. Cancel does
        // nothing, so the popup just closes.
        soundsConfirmPopupWindow = new SoundsConfirmPopupWindow(getContext(), new SoundsConfirmPopupWindow.SoundsConfirmActionListener() {
            @Override
            public void onConfirmBtnClick() {
                presenter.postSoundsReview();
            }

            @Override
            public void onCancelBtnClick() {

            }
        });
    }

    private void initRecordingListener() {
        // Handles the press-and-hold recording gesture. mp3FilePath is captured on press and
        // reused when the press ends normally or times out.
        recordingListener = new AssignmentRecordingListener() {
            private String mp3FilePath;

            @Override
            public void onActionDown(String id) {
                // A fast repeat press returns before locking scrolling or starting to record, so
                // mp3FilePath keeps its previous value.
                if (XUtil.isFastClick()) {
                    XLogUtil.log().e("isFastClick return~~~");
                    return;
                }
                XLogUtil.log().i("onActionDown , id : " + id);
                // Locks pull-to-refresh, list scrolling and the item holders for as long as the
                // press lasts.
                isPullStartReady = false;
                setScrollAndHoldersEnabled(isPullStartReady);
                mp3FilePath = recordingPresenter.getMp3FilePath();
                recordingPresenter.startRecordingWithFileOutputStream(mp3FilePath);
            }

            @Override
            public void onActionTooFast(String id) {
                XLogUtil.log().i("onActionTooFast , id : " + id);
                isPullStartReady = true;
                setScrollAndHoldersEnabled(isPullStartReady);
                recordingPresenter.cancelRecording();
            }

            @Override
            public void onActionUp(String id, int duration) {
                XLogUtil.log().i("onActionUp , id : " + id);
                isPullStartReady = true;
                setScrollAndHoldersEnabled(isPullStartReady);
                recordingPresenter.stopRecording();
                presenter.saveTempMp3File(mp3FilePath, duration, id);
            }

            @Override
            public void onRecordTimeOut(String id) {
                XLogUtil.log().i("onRecordTimeOut , id : " + id);
                isPullStartReady = true;
                setScrollAndHoldersEnabled(isPullStartReady);
                XToastUtil.showToast("每条点评不能超过60秒哦....");
                presenter.saveTempMp3File(mp3FilePath, 60, id);
                recordingPresenter.stopRecording();
            }

            @Override
            public void onSendMsgBtnClicked(String replyReviewId) {
                LiveLessonAssignmentFragment.this.replyReviewId = replyReviewId;
                mSendMsgLayout.setVisibility(View.VISIBLE);
                mSendMsgLayout.clear();
                mSendMsgLayout.etMessage.requestFocus();
                XKeyboardUtil.openKeyboard(mSendMsgLayout.etMessage);
            }
        };
    }

    private void initRecordingPresenter() {
        // The recorder reports to this view. isRecording simply asks the recorder itself.
        recordingPresenter = new MJBRecordingPresenter(getContext(), new RecordingProtocol.View() {
            @Override
            public boolean isRecording() {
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

            @Override
            public void onFinishedRecording() {
                XLogUtil.log().i("onFinishedRecording");
                String voice_path = presenter.getTempReviewModel().getVoice_path();
                int voice_duration = presenter.getTempReviewModel().getVoice_duration();
                soundsConfirmPopupWindow.getPlayingView().setDataSource(voice_path);
                soundsConfirmPopupWindow.getPlayingView().setPlayUrl(false);
                soundsConfirmPopupWindow.getPlayingView().setDuration(String.format("%s''", voice_duration));
                soundsConfirmPopupWindow.getPlayingView().setStatus(ArcView.ArcStatus.Idle);
                soundsConfirmPopupWindow.show();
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

    private void initSendMessageLayout() {
        mSendMsgLayout.hidePhotoView();//隐藏添加图片按钮

        // Blank content only shows a toast and leaves the input open. Otherwise the comment goes
        // to replyReviewId and the input is cleared and hidden.
        mSendMsgLayout.setOnSendClick(new SendMessageLayout.OnSendClick() {
            @Override
            public void send(String imageCode, String sendContent) {
                XLogUtil.log().d(String.format("[setOnSendClick] imageCode :%s , sendContent : %s", imageCode, sendContent));
                if (XTextUtil.isEmpty(sendContent)) {
                    XToastUtil.showToast("请输入内容...");
                } else {
                    presenter.postCommentReview(replyReviewId, sendContent);
                    mSendMsgLayout.clear();
                    mSendMsgLayout.setVisibility(View.GONE);
                }
            }
        });

        // Watches the root layout for keyboard changes. Both callbacks cast the host to
        // LiveLessonDiscussionTabActivity and act only when it reports current item index 1.
        keyboardStatusDetector = new KeyboardStatusDetector();
        keyboardStatusDetector.registerView(clRootView).addKeyboardVisibilityListener(new KeyboardStatusDetector.KeyboardVisibilityListener() {
            @Override
            public void onKeyboardHidden() {
                if (((LiveLessonDiscussionTabActivity) getActivity()).getCurrentItemIndex() == 1) {
                    XLogUtil.log().i("作业 Fragment onKeyboardHidden");
                    // While the emoji panel is showing, a hidden keyboard leaves the input open;
                    // only without the panel is the input closed.
                    if (mSendMsgLayout.isFaceEmojiVisibility()) {
                        XLogUtil.log().i("mSendMsgLayout.isFaceEmojiVisibility() = " + mSendMsgLayout.isFaceEmojiVisibility());
                        return;
                    } else {
                        XLogUtil.log().i("mSendMsgLayout.isFaceEmojiVisibility() = " + mSendMsgLayout.isFaceEmojiVisibility());
                        onKeyboardStatusHidden();
                    }
                }
            }

            @Override
            public void onKeyboardShown() {
                if (((LiveLessonDiscussionTabActivity) getActivity()).getCurrentItemIndex() == 1) {
                    XLogUtil.log().i("作业 Fragment onKeyboardShown");
                }
            }
        });
    }

    private void initMediaPlayer() {
        // Each player event is passed on to the adapter for the item in playingReviewId, so only
        // that item's play state changes. Progress updates are ignored.
        mediaPlayerHelper = new MediaPlayerHelper(getContext());
        mediaPlayerHelper.setMediaPlayerControl(new IMediaPlayerControl() {
            @Override
            public void onPlayingCompleted() {
                assignmentListAdapter.onPlayingCompleted(playingReviewId);
            }

            @Override
            public void onPlayingError(String errMsg) {
                assignmentListAdapter.onPlayingError(playingReviewId, errMsg);
            }

            @Override
            public void onPlayingPause() {
                assignmentListAdapter.onPlayingPause(playingReviewId);
            }

            @Override
            public void onPlayingRelease() {
                assignmentListAdapter.onPlayingRelease(playingReviewId);
            }

            @Override
            public void onPlayingReset() {
                assignmentListAdapter.onPlayingReset(playingReviewId);
            }

            @Override
            public void onPlayingResume() {
                assignmentListAdapter.onPlayingResume(playingReviewId);
            }

            @Override
            public void onPlayingStart() {
                assignmentListAdapter.onPlayingStart(playingReviewId);
            }

            @Override
            public void onPlayingStop() {
                assignmentListAdapter.onPlayingStop(playingReviewId);
            }

            @Override
            public void onPrepareFinished() {
                assignmentListAdapter.onPrepareFinished(playingReviewId);
            }

            @Override
            public void onProgressChange(float percent) {

            }
        });

        // Tapping the current item toggles it by player status: prepared or playing pauses, paused
        // resumes, and idle, stopped, reset, completed or error starts playing again. Any other
        // status does nothing. Tapping a different item first resets the old item's view; on the
        // very first tap that old id is empty. It then moves playingReviewId and plays the new
        // voice.
        soundsPlayingListener = new OnSoundsPlayingListener<LiveLessonReviewModel>() {
            @Override
            public void onRecordClicked(LiveLessonReviewModel reviewModel) {
                String id = String.valueOf(reviewModel.getId());
                if (id.equals(playingReviewId)) {//当前 Item 需要播放操作
                    switch (mediaPlayerHelper.getPlayingStatus()) {
                        case StatusOnPrepareFinished:
                        case StatusPlayingResume: {//正在播放状态，需要响应点击然后作为暂停操作
                            mediaPlayerHelper.pause();
                            break;
                        }
                        case StatusIdle://空闲状态也要响应点击作为播放操作
                        case StatusPlayingStop:
                        case StatusPlayingReset:
                        case StatusPlayingCompleted:
                        case StatusPlayingError: {//播放完成或发生错误均可以继续点击
                            // Logs a voice-play event with the lesson id and the user's role, but
                            // only when playback starts from the beginning, not on resume.
                            EventStatisticsUtil.onPageHit(
                                    new UserTrackerModel.Builder(PAGE_NAME)
                                            .action("点击语音播放")
                                            .pageParam(mLessonId)
                                            .pageParam((isTeacher ? "老师" : "学生"))
                                            .build()
                            );
                            mediaPlayerHelper.play();
                            break;
                        }
                        case StatusPlayingPause: {//暂停状态继续点击作为播放
                            mediaPlayerHelper.resume();
                            break;
                        }
                    }
                } else {
                    //def the last one status
                    assignmentListAdapter.onPlayingReset(playingReviewId);
                    //set the new one
                    playingReviewId = id;
                    //do play
                    playVoice(id, reviewModel.getVoice_path(), true);
                }
            }

            @Override
            public void onDeleteBtnClicked(String id) {
                XAlertDialogUtil.myAlertDialog(getContext(), "您确定要删除点评吗？",
                        XResourcesUtil.getString(R.string.dialog_cancel), null,
                        XResourcesUtil.getString(R.string.dialog_submit), new XAlertDialogUtil.Callback() {
                            @Override
                            public void getCallback() {
                                presenter.deleteReview(id);
                            }
                        });
            }
        };
    }

    /**
     * Tracks a submit click together with the lesson id.
     */
    private void trackSubmitAssignmentClick() {
        EventStatisticsUtil.onPageHit(
                new UserTrackerModel.Builder(PAGE_NAME)
                        .action("点击交作业Button")
                        .pageParam(mLessonId)
                        .build()
        );
    }

    private void initReviewDeleteListener() {
        // Shows the same confirmation dialog as voice deletion and sends the id to
        // presenter.deleteReview.
        reviewCommentDeleteListener = new ReviewCommentDeleteListener() {
            @Override
            public void onDeleteBtnClicked(String id) {
                XAlertDialogUtil.myAlertDialog(getContext(), "您确定要删除点评吗？",
                        XResourcesUtil.getString(R.string.dialog_cancel), null, XResourcesUtil.getString(R.string.dialog_submit), new XAlertDialogUtil.Callback() {
                            @Override
                            public void getCallback() {
                                presenter.deleteReview(id);
                            }
                        });
            }
        };
    }

    /**
     * Callers set playingReviewId before calling this, so the start and prepare events it triggers
     * reach the right item.
     */
    private void playVoice(String id, String playUrl, boolean isSoundsReview) {
        mediaPlayerHelper.setDataSource(playUrl);
        mediaPlayerHelper.setPlayUrl(isSoundsReview);
        mediaPlayerHelper.play();
    }

    private void initRecyclerView() {
        // The adapter shares the presenter's list and gets the three listeners built earlier.
        // isTeacher is still false at this point.
        assignmentListAdapter = new AssignmentListAdapter(getContext(), presenter.getPresenterData(), recordingListener, soundsPlayingListener, reviewCommentDeleteListener, isTeacher);
        layoutManager = new CustomLinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(layoutManager);
        // Enables both pull-down refresh and pull-up load-more.
        mRecyclerView.setPullRefreshLoadEnable(true, true, PullToRefreshBase.Mode.BOTH);
        mRecyclerView.setReadyForPullListener(new PullToRefreshAdapterRecyclerViewBase.ReadyForPullListener() {
            @Override
            public boolean isReadyForFullStart() {
                // Pull-down refresh depends on isPullStartReady, while pulling from the end is
                // always allowed.
                return isPullStartReady;//按住音频录制时，整个页面禁止滑动
            }

            @Override
            public boolean isReadyForFullEnd() {
                return true;
            }
        });
        mRecyclerView.setOnXListViewListener(new IXListViewListener() {
            @Override
            public void onLoadMore() {
                // Both load directions reset the player, so no item keeps a playing state while
                // the list reloads.
                presenter.getAssignments(mLessonId, Update.Bottom);
                mediaPlayerHelper.reset();
            }

            @Override
            public void onRefresh() {
                presenter.getAssignments(mLessonId, Update.Top);
                mediaPlayerHelper.reset();
            }
        });
        mRecyclerView.getRefreshableView().addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Adds dp11 of bottom space when an item of type 950 or 940 is followed by an item
                // of type 921. Any exception from the lookup at position + 1, for example past the
                // last item, is logged and leaves the offset at zero.
                int position = parent.getChildAdapterPosition(view);
                int itemViewType = assignmentListAdapter.getItemViewType(position);
                if (itemViewType == 950 || itemViewType == 940) {
                    //下一条是点评时，增加底部间距
                    try {
                        if (assignmentListAdapter.getItemViewType(position + 1) == 921) {
                            outRect.bottom = XResourcesUtil.getDimensionPixelSize(R.dimen.dp11);
                        }
                    } catch (Exception e) {
                        XLogUtil.log().e("addItemDecoration error!");
                    }
                }
            }
        });
        // Animations are turned off and the keyboard-dismiss touch listener is attached before the
        // adapter is set.
        closeDefaultAnimator();
        mRecyclerView.getRefreshableView().setOnTouchListener(new KeyboardDismissTouchListener());
        mRecyclerView.setAdapter(assignmentListAdapter);
    }

    /**
     * Applies one flag to both the layout manager's scrolling and the adapter's holders, so
     * recording locks and unlocks them together.
     */
    private void setScrollAndHoldersEnabled(boolean enable) {
        layoutManager.setScrollEnabled(enable);
        assignmentListAdapter.setViewHoldersEnable(enable);
    }

    /**
     * A LinearLayoutManager that can be frozen: when scrollEnabled is false it reports no
     * scrolling in either direction, and otherwise it defers to the base class.
     */
    public class CustomLinearLayoutManager extends LinearLayoutManager {

        private boolean scrollEnabled = true;

        public CustomLinearLayoutManager(Context context) {
            super(context);
        }

        @Override
        public boolean canScrollHorizontally() {
            return scrollEnabled && super.canScrollHorizontally();
        }

        @Override
        public boolean canScrollVertically() {
            return scrollEnabled && super.canScrollVertically();
        }

        public void setScrollEnabled(boolean enabled) {
            this.scrollEnabled = enabled;
        }
    }

    /**
     * On press or move, if the keyboard or the emoji panel is open, it closes the keyboard, hides
     * the panel and the input, and returns true so that touch is consumed. Otherwise it returns
     * false and the list handles the touch as usual.
     */
    class KeyboardDismissTouchListener implements View.OnTouchListener {

        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_MOVE: {
                    if (XKeyboardUtil.isOpenKeyboard(mSendMsgLayout.etMessage) || mSendMsgLayout.isFaceEmojiVisibility()) {
                        XKeyboardUtil.closeKeyboard(getContext());
                        mSendMsgLayout.setFaceEmojiVisibility(false);
                        mSendMsgLayout.setVisibility(View.GONE);
                        return true;
                    }
                    break;
                }
                case MotionEvent.ACTION_DOWN: {
                    if (XKeyboardUtil.isOpenKeyboard(mSendMsgLayout.etMessage) || mSendMsgLayout.isFaceEmojiVisibility()) {
                        XKeyboardUtil.closeKeyboard(getContext());
                        mSendMsgLayout.setFaceEmojiVisibility(false);
                        mSendMsgLayout.setVisibility(View.GONE);
                        return true;
                    }
                    break;
                }
            }
            return false;
        }
    }
}
