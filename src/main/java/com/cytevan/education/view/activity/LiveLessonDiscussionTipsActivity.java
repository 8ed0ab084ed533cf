/*
 * Screen with a join button for one lesson, which arrives as a serializable intent extra. Clicking
 * join logs an event and asks the presenter to purchase the lesson. When the presenter reports
 * success, this screen closes and the discussion tab screen opens on page 0 for the same lesson.
 * The consult action follows the route string carried by the lesson model.
 */
package com.cytevan.education.view.activity;

import android.app.Activity;
import android.content.Intent;

import butterknife.BindView;

import com.cytevan.core.business_center.models.education.LiveLessonModel;
import com.cytevan.core.business_center.mvp.BaseMvpActivity;
import com.cytevan.core.business_center.route.RouteProxy;
import com.cytevan.core.business_center.utils.EventStatisticsUtil;
import com.cytevan.core.support.utils.XLogUtil;
import com.cytevan.education.R;
import com.cytevan.education.presenter.LiveLessonDetailPresenter;
import com.cytevan.education.presenter.LiveLessonDetailProtocol;
import com.cytevan.education.view.view.LiveLessonJoinButton;

/**
 * 未参加直播课时显示
 */
public class LiveLessonDiscussionTipsActivity extends BaseMvpActivity<LiveLessonDetailPresenter> implements LiveLessonDetailProtocol.View {
    public static final String TAG = "LiveLessonDiscussionTipsActivity";
    public static final String EXTRA_LESSON = "extra_lesson";

    @BindView(R.id.join_button)
    LiveLessonJoinButton mJoinBtn;

    private LiveLessonModel mLiveLesson;

    public static void goActivity(Activity activity, LiveLessonModel liveLesson) {
        Intent intent = new Intent(activity, LiveLessonDiscussionTipsActivity.class);
        intent.putExtra(EXTRA_LESSON, liveLesson);
        activity.startActivity(intent);
    }

    @Override
    public void findViewByIds() {
        getSupportActionBar().setTitle("课堂讨论");
    }

    @Override
    public int onCreateViewLayoutId() {
        return R.layout.live_lesson_discussion_tips_activity;
    }

    @Override
    public void initAllData() {
        // mLiveLesson must be set here, because onJoinLessonSuccess later reads its id.
        mLiveLesson = (LiveLessonModel) getIntent().getSerializableExtra(EXTRA_LESSON);
        // The presenter is assigned before the listener is attached, so a click can always reach
        // presenter.purchaseLesson.
        setPresenter(new LiveLessonDetailPresenter(this));
        mJoinBtn.setOnJoinButtonClickListener(new LiveLessonJoinButton.OnJoinButtonClickListener() {
            @Override
            public void onJoinButtonClick(LiveLessonModel model) {
                String tabName = "课堂讨论";
                EventStatisticsUtil.onEvent("clickJoinOnBottomOnOnLiveLessonDetailPage", "live_lesson_id",
                        model.getId(), "tab", tabName);

                presenter.purchaseLesson(model);
            }

            @Override
            public void onConsultPhoneClick(LiveLessonModel lessonModel) {
                XLogUtil.log().i("onConsultPhoneClick!");
                // Navigation is driven entirely by the lesson's consult route string.
                RouteProxy.goActivity(LiveLessonDiscussionTipsActivity.this, lessonModel.getConsult_app_route());
            }
        });

        // The button is filled from the lesson passed in the intent, after its listener is
        // attached.
        mJoinBtn.updateJoinButton(mLiveLesson);
    }

    @Override
    public void initListener() {

    }

    @Override
    protected void setPresenter(LiveLessonDetailPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void getLiveLessonSuccess(LiveLessonModel liveLesson) {
    }

    @Override
    public void onJoinLessonSuccess(LiveLessonModel jionedLiveLesson) {
        XLogUtil.log().i("LiveLessonDiscussionActivity launch!");
        // finish() removes this screen from the back stack, so pressing back from the discussion
        // screen does not return here. The discussion screen is always opened on page 0 with the
        // lesson-ended flag false.
        finish();
        LiveLessonDiscussionTabActivity.goActivity(false, 0, this,mLiveLesson.getId(), false);
    }

    @Override
    public void onJoinLessonFailure(String message) {

    }
}
