/*
 * Runs the discussion tab of an online lesson: it shows the lesson's comments in a pull-to-refresh
 * list and lets the user post comments or replies through the bottom input layout. Comment data
 * lives in the presenter, and the adapter is built on presenter.getData(), so each presenter
 * callback here only redraws the list and resets its pull state. The reply target is held in
 * replyCommentId and replyPosition; TopicCommentClickListener, LoginCallback and
 * ReplyDialogCallback write it, and the send handler reads it. Whether the lesson has ended comes
 * first from the arguments and then from the loaded lesson detail, and it locks the input and
 * shows the end view.
 */
package com.cytevan.education.view.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.cytevan.core.business_center.adapters.CommentsAdapter;
import com.cytevan.core.business_center.models.CommentModel;
import com.cytevan.core.business_center.models.education.LiveLessonModel;
import com.cytevan.core.business_center.mvp.BaseMvpFragment;
import com.cytevan.core.business_center.utils.EventStatisticsUtil;
import com.cytevan.core.business_center.utils.keyBroadClose;
import com.cytevan.core.business_center.widgets.SendMessageLayout;
import com.cytevan.core.support.enums.Update;
import com.cytevan.core.support.utils.KeyboardStatusDetector;
import com.cytevan.core.support.utils.XAlertDialogUtil;
import com.cytevan.core.support.utils.XLogUtil;
import com.cytevan.core.support.utils.XResourcesUtil;
import com.cytevan.core.support.utils.XSharePreferencesUtil;
import com.cytevan.core.support.widgets.pulltorefresh.PullToRefreshRecyclerView;
import com.cytevan.core.support.widgets.pulltorefresh.lib.PullToRefreshBase;
import com.cytevan.core.support.widgets.pulltorefresh.lib.extras.IXListViewListener;
import com.cytevan.education.R;
import com.cytevan.education.R2;
import com.cytevan.education.presenter.LiveLessonDiscussionPresenter;
import com.cytevan.education.presenter.LiveLessonDiscussionProtocol;
import com.cytevan.education.view.activity.LiveLessonDiscussionTabActivity;
import com.cytevan.third_library.event_statistics.models.UserTrackerModel;

import java.util.List;

/**
 * 线上课堂 - 讨论
 *
 */

@SuppressLint("ValidFragment")
public class LiveLessonDiscussionFragment extends BaseMvpFragment<LiveLessonDiscussionPresenter> implements LiveLessonDiscussionProtocol.View, IXListViewListener {

    public static final String TAG = "LiveLessonDiscussionFragment";
    public static final String PAGE_NAME = "线上课堂讨论页";

    /**
     * Argument keys written by newInstance and read back in onCreate.
     */
    public static final String INTENT_KEY_LESSON_ID = "IntentKey:LessonId";
    public static final String INTENT_KEY_IS_LIVE_LESSON_ENDED = "IntentKey:IsLiveLessonEnded";

    private static final String KEY_LIVE_LESSON_END = "is_live_lesson_end";
    /**
     * Preference key for the one-time tip; it defaults to true and is set to false once the tip is
     * hidden.
     */
    private static final String KEY_SHOW_CREATE_DISCUSSION_TIP = "SHOW_CREATE_DISCUSSION_TIP";
    @BindView(R2.id.listview) PullToRefreshRecyclerView listview;
    @BindView(R2.id.sml_topic_commentdetail_edit) SendMessageLayout smlEdit;
    @BindView(R2.id.v_lesson_end) View lessonEndView;
    @BindView(R2.id.rl_root) RelativeLayout rootView;

    private CommentsAdapter commentsAdapter = null;
    /**
     * Local comment total, seeded from the lesson detail and incremented on each successful post,
     * then pushed to the tab activity.
     */
    private int commentCount;

    /**
     * Package-private so the click and dialog callbacks in this package can set the reply target;
     * null means the next send is not a reply.
     */
    String replyCommentId = null;
    int replyPosition = 0;
    /**
     * Also package-private: TopicCommentClickListener reads it to ignore taps on comments after
     * the lesson ends.
     */
    boolean isLessonEnded;

    private String lessonId = null;
    private KeyboardStatusDetector keyboardStatusDetector;
    private ImageView createDiscussionTipView;

    public static LiveLessonDiscussionFragment newInstance(String lessonId, boolean isLessonEnded) {
        LiveLessonDiscussionFragment fragment = new LiveLessonDiscussionFragment();
        Bundle bundle = new Bundle();
        bundle.putString(INTENT_KEY_LESSON_ID, lessonId);
        bundle.putBoolean(INTENT_KEY_IS_LIVE_LESSON_ENDED, isLessonEnded);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void findIdByView(View inflaterView) {

    }

    @Override
    public void setOnListener() {
        // commentsAdapter is created in initCommentList, so this needs initAllData to have run
        // first.
        commentsAdapter.setOnTopicCommentClick(new TopicCommentClickListener(this));
        smlEdit.setOnSendClick(new SendMessageLayout.OnSendClick() {
            @Override
            public void send(String receivePath, String text) {
                // Sending counts as using the feature, so the tip is removed and its preference
                // cleared.
                hideCreateDiscussionTip();
                EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder(PAGE_NAME).action("发布课堂讨论").pageParam(lessonId + "").build());
                // Passes the current reply target, which is null with position 0 when the user is
                // writing a top-level comment.
                presenter.postComment(replyCommentId, text, receivePath, replyPosition);
            }
        });

        // Touching the list closes the keyboard for the input layout.
        listview.getRefreshableView().setOnTouchListener(new keyBroadClose(getActivity(), smlEdit));

        keyboardStatusDetector = new KeyboardStatusDetector();
        keyboardStatusDetector.registerView(rootView)
                              .addKeyboardVisibilityListener(new KeyboardStatusDetector.KeyboardVisibilityListener() {
                                  @Override
                                  public void onKeyboardHidden() {
                                      // Reacts only while the tab activity reports item 0 as
                                      // current; the cast assumes the host is
                                      // LiveLessonDiscussionTabActivity.
                                      if (((LiveLessonDiscussionTabActivity)getActivity()).getCurrentItemIndex() == 0) {
                                          // If the emoji panel is showing, the reply target and
                                          // panel are kept and only a log line is written.
                                          if (!smlEdit.isFaceEmojiVisibility()) {
                                              XLogUtil.log().i("讨论 Fragment onKeyboardHidden");
                                              onKeyboardStatusHidden();
                                          } else {
                                              XLogUtil.log().i("mSendMsgLayout.isFaceEmojiVisibility() = " + smlEdit.isFaceEmojiVisibility());
                                          }
                                      }
                                  }

                                  @Override
                                  public void onKeyboardShown() {
                                      if (((LiveLessonDiscussionTabActivity)getActivity()).getCurrentItemIndex() == 0) {
                                          XLogUtil.log().i("讨论 Fragment onKeyboardShown");
                                      }
                                  }
                              });
    }

    /**
     * Called when the keyboard hides; an empty input drops the reply target so the next send is a
     * plain comment, while typed text keeps it.
     */
    public void onKeyboardStatusHidden() {
        if (smlEdit == null) {
            return;
        }
        if (!smlEdit.hasContent()) {
            smlEdit.clear();
            replyCommentId = null;
            replyPosition = 0;
        }
        smlEdit.setFaceEmojiVisibility(false);
    }

    @Override
    public void initAllData() {
        // The presenter must exist before initCommentList, because the adapter wraps the
        // presenter's data list.
        setPresenter(new LiveLessonDiscussionPresenter(this, lessonId));

        // Applies the ended state from the arguments at once; initLessonStatus may change it when
        // the lesson detail arrives.
        setLessonEndedState(isLessonEnded);
        initCommentList();
        smlEdit.setPostPhotoType("livelesson_discussion");
        showCreateDiscussionTip();
        presenter.getLiveLessonDetail();
        presenter.loadDiscussions(Update.Top);
    }

    @Override
    public int onCreateViewLayoutId(Bundle savedInstanceState) {
        return R.layout.live_lesson_discussion_fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the lesson id falls back to "-1" and the lesson is treated as still
        // open.
        if (getArguments() != null) {
            lessonId = getArguments().getString(INTENT_KEY_LESSON_ID);
            isLessonEnded = getArguments().getBoolean(INTENT_KEY_IS_LIVE_LESSON_ENDED, false);
        } else {
            lessonId = "-1";
            isLessonEnded = false;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Relies on setOnListener having created the detector.
        keyboardStatusDetector.removeKeyboardVisibilityListener();
    }

    @Override
    public void onLoadMore() {
        presenter.loadDiscussions(Update.Bottom);
    }

    @Override
    public void onRefresh() {
        // A pull-down reloads the first page and the lesson detail, so the comment count and ended
        // state are refreshed too.
        presenter.loadDiscussions(Update.Top);
        presenter.getLiveLessonDetail();
    }

    @Override
    public void onResume() {
        super.onResume();
        EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder(PAGE_NAME).action("enter").pageParam(lessonId + "").build());
    }

    @Override
    public void onPause() {
        super.onPause();
        EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder(PAGE_NAME).action("out").pageParam(lessonId + "").build());
    }

    @Override
    public void onPostCommentSuccess() {
        // The count is bumped locally rather than re-read from the server; the new comment itself
        // is already in the presenter's data when the list is redrawn.
        commentCount++;
        smlEdit.clear();
        listview.notifyDataSetChanged();
        updateCommentCount();
    }

    @Override
    public void onGettingDiscussionsError(String message) {
        // Only ends the pull animation; the list content is left as it was.
        listview.onRefreshComplete();
    }

    @Override
    public void onGettingDiscussionsSuccess(List<CommentModel> commentModels) {
        // A batch of fewer than 24 comments turns off pull-up loading and leaves only pull-down
        // refresh; for example 10 comments gives PULL_FROM_START, while 24 or more keeps BOTH.
        if (commentModels.size() < 24){
            listview.setPullRefreshLoadEnable(true, false, PullToRefreshBase.Mode.PULL_FROM_START);
        } else {
            listview.setPullRefreshLoadEnable(true, true, PullToRefreshBase.Mode.BOTH);
        }
        listview.notifyDataSetChanged();
        listview.onRefreshComplete();
    }

    @Override
    public void initLessonStatus(final LiveLessonModel model) {
        // A fresh lesson detail clears any pending reply target, so the next send is a top-level
        // comment.
        replyCommentId = null;
        replyPosition = 0;
        commentCount = model.getComment_count();
        updateCommentCount();
        // Status 2 is treated as ended; any other status reopens the input.
        isLessonEnded = model.getStatus() == 2;
        setLessonEndedState(isLessonEnded);
    }

    @Override
    protected Dialog buildProgressDialog(String value, XAlertDialogUtil.Callback cancelXAlertCallback) {
        // The loading dialog is built on the host activity, so getContext() must be an Activity
        // here.
        return XAlertDialogUtil.createTranslucenceDialog((Activity) getContext(), value, true, null);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result is forwarded unchanged to the input layout; no request code is handled
        // here.
        smlEdit.onActivityResult(requestCode, resultCode, data);
    }

    private void initCommentList(){
        listview.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Both pull directions start enabled; onGettingDiscussionsSuccess narrows this after the
        // first batch.
        listview.setPullRefreshLoadEnable(true, true, PullToRefreshBase.Mode.BOTH);
        listview.setOnXListViewListener(this);
        commentsAdapter = new CommentsAdapter(getActivity(),presenter.getData());
        commentsAdapter.showTeacherIcon(true);
        // Comments here show a teacher icon and cannot be deleted from this list.
        commentsAdapter.setAllowDelete(false);
        listview.setAdapter(commentsAdapter);
    }

    private void updateCommentCount() {
        ((LiveLessonDiscussionTabActivity)getActivity()).setCommentCount(commentCount);
    }

    private void showCreateDiscussionTip() {
        // Shown until the user taps it or sends a message, after which the stored false keeps it
        // hidden on later visits.
        boolean needShowCreateDiscussionTip = XSharePreferencesUtil.getBoolean(KEY_SHOW_CREATE_DISCUSSION_TIP, true);
        if (!needShowCreateDiscussionTip) {
            return;
        }
        createDiscussionTipView = new ImageView(getActivity());
        createDiscussionTipView.setImageResource(R.drawable.tip_live_lesson_discussion);
        // A 225 by 100 dp image pinned to the bottom-left of the root, 10 dp from the left and 35
        // dp from the bottom.
        RelativeLayout.LayoutParams createTipParams = new RelativeLayout.LayoutParams(XResourcesUtil.getDimensionPixelSize(R.dimen.dp225), XResourcesUtil.getDimensionPixelSize(R.dimen.dp100));
        createTipParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        createTipParams.leftMargin = XResourcesUtil.getDimensionPixelSize(R.dimen.dp10);
        createTipParams.bottomMargin = XResourcesUtil.getDimensionPixelSize(R.dimen.dp35);
        createDiscussionTipView.setLayoutParams(createTipParams);
        rootView.addView(createDiscussionTipView);
        createDiscussionTipView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideCreateDiscussionTip();
            }
        });
    }

    private void hideCreateDiscussionTip() {
        // The null check makes repeated calls no-ops and writes the preference only when the tip
        // was actually on screen.
        if (createDiscussionTipView != null) {
            rootView.removeView(createDiscussionTipView);
            XSharePreferencesUtil.putBoolean(KEY_SHOW_CREATE_DISCUSSION_TIP, false);
            createDiscussionTipView = null;
        }
    }

    private void setLessonEndedState(boolean isLessonEnded) {
        // An ended lesson disables the input, swaps its hint to the ended text and shows the end
        // view; an open lesson reverses all three.
        smlEdit.setViewEnabled(!isLessonEnded);
        smlEdit.etMessage.setHint(isLessonEnded ? XResourcesUtil.getString(R.string.lesson_discussion_end) : XResourcesUtil.getString(R.string.hint_lesson_discussion));
        lessonEndView.setVisibility(isLessonEnded? View.VISIBLE:View.GONE);
    }
}
