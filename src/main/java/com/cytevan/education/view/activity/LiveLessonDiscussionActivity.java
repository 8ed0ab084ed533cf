/*
 * Shows the discussion list for one live lesson and lets the user post comments or replies from
 * the bottom input. initAllData reads the lesson id and ended flag from the launching intent,
 * builds the presenter and the list, then asks the presenter for lesson details and the first
 * page. The presenter answers through initLessonStatus, the discussion success and error
 * callbacks, and onPostCommentSuccess. The tap listeners set the reply target in replyId and
 * replyPosition, the keyboard listener and initLessonStatus reset it, and the send button passes
 * it to the presenter. A tip image is shown until the user sends, taps it or toggles the keyboard.
 */
package com.cytevan.education.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.cytevan.core.business_center.adapters.CommentsAdapter;
import com.cytevan.core.business_center.models.CommentModel;
import com.cytevan.core.business_center.models.education.LiveLessonModel;
import com.cytevan.core.business_center.mvp.BaseMvpActivity;
import com.cytevan.core.business_center.utils.EventStatisticsUtil;
import com.cytevan.core.business_center.utils.keyBroadClose;
import com.cytevan.core.business_center.widgets.SendMessageLayout;
import com.cytevan.core.support.enums.Update;
import com.cytevan.core.support.utils.XKeyboardUtil;
import com.cytevan.core.support.utils.XResourcesUtil;
import com.cytevan.core.support.utils.XSharePreferencesUtil;
import com.cytevan.core.support.widgets.pulltorefresh.PullToRefreshRecyclerView;
import com.cytevan.core.support.widgets.pulltorefresh.lib.PullToRefreshBase;
import com.cytevan.core.support.widgets.pulltorefresh.lib.extras.IXListViewListener;
import com.cytevan.education.R;
import com.cytevan.education.presenter.LiveLessonDiscussionPresenter;
import com.cytevan.education.presenter.LiveLessonDiscussionProtocol;
import com.cytevan.third_library.event_statistics.models.UserTrackerModel;

import java.util.List;

public class LiveLessonDiscussionActivity extends BaseMvpActivity<LiveLessonDiscussionPresenter> implements LiveLessonDiscussionProtocol.View, IXListViewListener {

    public static final String PAGE_NAME ="线上课堂讨论页";
    private static final String IS_LIVE_LESSON_END = "is_live_lesson_end";
    private static final String SHOW_CREATE_DISCUSSION_TIP = "SHOW_CREATE_DISCUSSION_TIP";

    @BindView(R.id.listview)
    PullToRefreshRecyclerView listview;
    @BindView(R.id.sml_topic_commentdetail_edit)
    SendMessageLayout smlEdit;
    @BindView(R.id.v_lesson_end)
    View lessonEndView;
    @BindView(R.id.rl_root)
    RelativeLayout rootView;

    private CommentsAdapter commentAdapter = null;
    /**
     * Null when no reply target is chosen; passed as-is to postComment.
     */
    String replyId = null; //被回复评论的ID
    /**
     * Sent along with replyId; 0 is also the reset value.
     */
    int replyPosition = 0;
    /**
     * Shown in the title; set from the lesson model and raised locally after each successful post.
     */
    private int commentCount;
    private String lessonId = null;
    /**
     * Package-visible so TopicCommentClickListener can ignore taps once the lesson has ended.
     */
    boolean isLiveLessonEnd;
    /**
     * Non-null only while the tip image is attached to rootView.
     */
    private ImageView ivTipView;

    public static void goActivity(Activity activity, String lessonId,boolean is_live_lesson_end) {
        Intent intent = new Intent(activity, LiveLessonDiscussionActivity.class);
        intent.putExtra("id", lessonId);
        intent.putExtra(IS_LIVE_LESSON_END, is_live_lesson_end);
        activity.startActivity(intent);
    }

    @Override
    public int onCreateViewLayoutId() {
        return R.layout.live_lesson_discussion_activity;
    }

    @Override
    public void initAllData() {
        lessonId = getIntent().getStringExtra("id");
        // The presenter must exist before initRecyclerView, which builds the adapter over
        // presenter.getData().
        setPresenter(new LiveLessonDiscussionPresenter(this, lessonId));

        isLiveLessonEnd = getIntent().getBooleanExtra(IS_LIVE_LESSON_END, false);
        // The intent flag only sets the first state; initLessonStatus overwrites it once lesson
        // details arrive.
        setBottomViewStatus(isLiveLessonEnd);

        initRecyclerView();

        smlEdit.setPostPhotoType("livelesson_discussion");

        showDiscussionTipView();

        presenter.getLiveLessonDetail();
        presenter.loadDiscussions(Update.Top);
    }

    @Override
    public void findViewByIds() {
        getSupportActionBar().setTitle("课堂讨论");
        setCommentCount();
    }

    @Override
    public void initListener() {
        // Needs commentAdapter, so initRecyclerView must already have run.
        commentAdapter.setOnTopicCommentClick(new TopicCommentClickListener(this));
        smlEdit.setOnSendClick(new SendMessageLayout.OnSendClick() {
            @Override
            public void send(String msg, String images) {
                hideDiscussionTipView();
                EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder(PAGE_NAME).action("发布课堂讨论").pageParam(lessonId+"").build());
                // replyId and replyPosition still hold what a comment tap last set; sending does
                // not clear them.
                presenter.postComment(replyId,images,msg,replyPosition);
            }
        });

        smlEdit.addOnSoftKeyBoardVisibleListener(new XKeyboardUtil.OnSoftKeyBoardVisibleListener() {
            @Override
            public void onSoftKeyBoardVisible(boolean isVisible) {
                hideDiscussionTipView();
                // Closing the keyboard with an empty draft drops the reply target, so the next
                // post goes out with replyId null.
                if (!isVisible && !smlEdit.hasContent()) {
                    smlEdit.clear();
                    replyId = null;
                    replyPosition = 0;
                }
            }
        }, false);

        listview.getRefreshableView().setOnTouchListener(new keyBroadClose(mContext, smlEdit));
    }

    private void hideDiscussionTipView() {
        if (ivTipView != null) {
            rootView.removeView(ivTipView);
            // Storing false keeps showDiscussionTipView from adding the tip on later visits.
            XSharePreferencesUtil.putBoolean(SHOW_CREATE_DISCUSSION_TIP, false);
            // Nulling the field makes later calls do nothing, so the preference is written once.
            ivTipView = null;
        }
    }

    private void initRecyclerView() {
        listview.setLayoutManager(new LinearLayoutManager(mContext));

        // Starts with pull-to-refresh only; onGettingDiscussionsSuccess turns load-more on when a
        // full batch arrives.
        listview.setPullRefreshLoadEnable(true,false, PullToRefreshBase.Mode.PULL_FROM_START);
        listview.setOnXListViewListener(this);

        // Later callbacks only notify changes and never pass items in, so the shown rows come from
        // presenter.getData().
        commentAdapter = new CommentsAdapter(mContext,presenter.getData());
        commentAdapter.showTeacherIcon(true);
        commentAdapter.setAllowDelete(false);

        listview.setAdapter(commentAdapter);
    }

    @Override
    public void onRefresh() {
        presenter.loadDiscussions(Update.Top);
    }

    @Override
    public void onLoadMore() {
        presenter.loadDiscussions(Update.Bottom);
    }

    @Override
    protected void setPresenter(LiveLessonDiscussionPresenter presenter) {
        this.presenter = presenter;
    }

    private void setBottomViewStatus(boolean isEnd) {
        smlEdit.setViewEnabled(!isEnd);
        smlEdit.etMessage.setHint(isEnd? XResourcesUtil.getString(R.string.lesson_discussion_end):XResourcesUtil.getString(R.string.hint_lesson_discussion));
        lessonEndView.setVisibility(isEnd ? View.VISIBLE : View.GONE);
    }

    @Override
    public void initLessonStatus(LiveLessonModel lessonModel) {
        // A fresh lesson status drops any reply target picked earlier.
        replyId = null;
        replyPosition = 0;
        commentCount = lessonModel.getComment_count();
        setCommentCount();
        // Only status 2 sets the ended state; any other value re-enables the input.
        isLiveLessonEnd = lessonModel.getStatus() == 2;
        setBottomViewStatus(isLiveLessonEnd);
    }

    @Override
    public void onPostCommentSuccess() {
        // Counts up locally instead of reloading details, so the title shows one more for each
        // successful post.
        commentCount++;
        smlEdit.clear();
        listview.notifyDataSetChanged();
        setCommentCount();
    }

    @Override
    public void onGettingDiscussionsSuccess(List<CommentModel> list) {
        // Fewer than 24 items turns load-more off and leaves only pull-from-start; 24 or more
        // enables both directions. For example, a batch of 10 hides load-more and a batch of 24
        // keeps it, whether the batch came from a refresh or a load-more.
        if (list.size()<24) {
            listview.setPullRefreshLoadEnable(true, false, PullToRefreshBase.Mode.PULL_FROM_START);
        } else{
            listview.setPullRefreshLoadEnable(true, true, PullToRefreshBase.Mode.BOTH);
        }
        listview.notifyDataSetChanged();
        listview.onRefreshComplete();
    }

    @Override
    public void onGettingDiscussionsError(String msg) {
        // The error message is not shown; only the spinner stops.
        listview.onRefreshComplete();
    }

    private void setCommentCount() {
        getSupportActionBar().setTitle("课堂讨论(" + commentCount +")");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The enter and out hits pair with onResume and onPause. lessonId + "" logs the text null
        // if the intent carried no id.
        EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder(PAGE_NAME).action("enter").pageParam(lessonId + "").build());
    }

    @Override
    protected void onPause() {
        super.onPause();
        EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder(PAGE_NAME).action("out").pageParam(lessonId + "").build());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Every result is forwarded to smlEdit after the base class has handled it.
        smlEdit.onActivityResult_2(requestCode,resultCode,data);
    }

    private void showDiscussionTipView() {
        // Defaults to true, so the tip shows until hideDiscussionTipView stores false.
        boolean isShowTipView = XSharePreferencesUtil.getBoolean(SHOW_CREATE_DISCUSSION_TIP, true);

        if (isShowTipView) {
            ivTipView = new ImageView(mContext);
            ivTipView.setImageResource(R.drawable.tip_live_lesson_discussion);

            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    XResourcesUtil.getDimensionPixelSize(R.dimen.dp225),
                    XResourcesUtil.getDimensionPixelSize(R.dimen.dp100));

            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            layoutParams.leftMargin = XResourcesUtil.getDimensionPixelSize(R.dimen.dp10);
            layoutParams.bottomMargin = XResourcesUtil.getDimensionPixelSize(R.dimen.dp35);

            ivTipView.setLayoutParams(layoutParams);
            rootView.addView(ivTipView);

            ivTipView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hideDiscussionTipView();
                }
            });
        }
    }
}
