/*
 * Shows one lesson and pages through its periods, with a teacher action or student actions at the
 * bottom. initView asks the presenter to load the lesson by the id extra.
 * onLoadLessonDetailSuccess decides the role, builds one fragment per period in a ViewPager and
 * wires up the arrows, the day picker and the bottom bar. currentPosition is the shared index of
 * the shown period; the day label, arrows, tracking events and bottom clicks all read it, and only
 * onPageSelected changes it. Sign-in goes through a confirm dialog to the presenter, which answers
 * through onSignInSuccess or onSignInFailure with a page position.
 */
package com.cytevan.education.view.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.cytevan.core.business_center.models.education.LessonModel;
import com.cytevan.core.business_center.models.education.PeriodModel;
import com.cytevan.core.business_center.models.education.TeacherModel;
import com.cytevan.core.business_center.mvp.NewBaseMvpActivity;
import com.cytevan.core.business_center.route.RouteProxy;
import com.cytevan.core.business_center.utils.EventStatisticsUtil;
import com.cytevan.core.business_center.utils.UserDataUtil;
import com.cytevan.core.business_center.utils.anims.ZoomOutPageTransformer;
import com.cytevan.core.support.adapter.MJBFragmentStatePagerAdapter;
import com.cytevan.core.support.utils.XDensityUtil;
import com.cytevan.core.support.utils.XLogUtil;
import com.cytevan.core.support.utils.XTextUtil;
import com.cytevan.core.support.utils.XToastUtil;
import com.cytevan.core.support.utils.XUtil;
import com.cytevan.core.support.utils.XViewUtil;
import com.cytevan.core.support.widgets.DrawableCenterTextView;
import com.cytevan.education.R;
import com.cytevan.education.presenter.MyYanXiSheLessonDetailPresenter;
import com.cytevan.education.presenter.MyYanXiSheLessonDetailProtocol;
import com.cytevan.education.view.dialog.PeriodDaysDialog;
import com.cytevan.education.view.dialog.SignInPeriodConfirmDialog;
import com.cytevan.education.view.fragment.YanXiSheLessonPeriodFragment;
import com.cytevan.router.annotation.MJBRoute;
import com.cytevan.router.annotation.NeedLogin;
import com.cytevan.third_library.event_statistics.models.UserTrackerModel;

import java.util.ArrayList;
import java.util.List;

@MJBRoute("lorroro://yanxishe_lesson")
@NeedLogin
public class MyYanXiSheLessonDetailActivity extends NewBaseMvpActivity<MyYanXiSheLessonDetailPresenter> implements MyYanXiSheLessonDetailProtocol.View {

    public static final String TAG = MyYanXiSheLessonDetailActivity.class.getSimpleName();
    public static final String PAGE_NAME = "研习社课程详情";
    private static final String KEY_ID = "id";
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_course_time)
    TextView tvCourseTime;
    @BindView(R.id.tv_period_summary)
    TextView tvPeriodSummary;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.iv_arrow_left)
    ImageView ivArrowLeft;
    @BindView(R.id.iv_arrow_right)
    ImageView ivArrowRight;
    @BindView(R.id.tv_days)
    TextView tvDays;
    @BindView(R.id.tv_teacher_comment)
    DrawableCenterTextView tvTeacherComment;
    @BindView(R.id.tv_student_comment)
    DrawableCenterTextView tvStudentComment;
    @BindView(R.id.tv_student_signin)
    DrawableCenterTextView tvStudentSignin;
    @BindView(R.id.tv_school_alias)
    TextView tvSchoolAlias;
    @BindView(R.id.cl_days)
    ConstraintLayout clDays;
    @BindView(R.id.rl_student_bottom_layout)
    RelativeLayout rlStudentBottom;

    /**
     * Index of the period on screen; starts at 0 and is only updated in onPageSelected.
     */
    private int currentPosition = 0;

    /**
     * Reused across loads; initViewPager clears it before adding one fragment per period.
     */
    private List<Fragment> fragments = new ArrayList<>();

    private boolean isTeacher;

    private String lessonTitle;


    @Override
    protected MyYanXiSheLessonDetailPresenter initPresenter() {
        return new MyYanXiSheLessonDetailPresenter(this);
    }

    @Override
    public int onCreateViewLayoutId() {
        return R.layout.activity_my_yanxishe_lesson_detail;
    }

    @Override
    protected void initView() {
        getSupportActionBar().setTitle("课程详情");
        // An empty or missing id leaves the page with only its title, because no request is made.
        final String id = getIntent().getStringExtra(KEY_ID);
        if (XTextUtil.isEmpty(id)) {
            return;
        }
        getPresenter().loadLessonDetail(id);
    }

    @Override
    public void onLoadLessonDetailSuccess(LessonModel lesson) {
        // isTeacher and lessonTitle must be set before initViewPager, because each period fragment
        // is created with both.
        isTeacher = isTeacher(lesson);
        lessonTitle = lesson.getTitle();
        tvTitle.setText(lessonTitle);
        tvCourseTime.setText("上课时间: " + lesson.getCourse_time());
        tvPeriodSummary.setText(String.format("课时: %s天", lesson.getDays()));
        // The school alias is shown when it is non-empty, otherwise the full name; getSchool() is
        // dereferenced without a null check.
        if (!XTextUtil.isEmpty(lesson.getSchool().getByname())) {
            tvSchoolAlias.setText(lesson.getSchool().getByname());
        } else {
            tvSchoolAlias.setText(lesson.getSchool().getName());
        }
        initViewPager(lesson.getPeriods());
        initArrows();
        // Runs even when there are no periods; the dialog then gets that same list, and a chosen
        // position is passed straight to the pager.
        initDaysLayout(lesson.getPeriods());
        initBottomView();
        // This runs after initBottomView, so its result is the visibility that stays: the bar is
        // hidden for teachers and when there are no periods.
        rlStudentBottom.setVisibility(isTeacher || XUtil.isEmpty(lesson.getPeriods()) ? View.GONE : View.VISIBLE);

    }


    public static void goActivity(Context context, String id) {
        Intent intent = new Intent(context, MyYanXiSheLessonDetailActivity.class);
        intent.putExtra(KEY_ID, id);
        context.startActivity(intent);
    }


    /**
     * Returns true on the first teacher whose uid equals the signed-in user's uid. The list is
     * iterated without a null check, so instruct_teachers must not be null.
     */
    private boolean isTeacher(LessonModel model) {
        for (TeacherModel teacherModel : model.getInstruct_teachers()) {
            if (UserDataUtil.getInstance().getUserData().getUid().equals(teacherModel.getUid())) {
                return true;
            }
        }
        return false;
    }

    private void initDaysLayout(final List<PeriodModel> periods) {
        clDays.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PeriodDaysDialog.create(MyYanXiSheLessonDetailActivity.this, periods, new PeriodDaysDialog.OnPeriodDaysClickListener() {
                    @Override
                    public void onPeriodDaysClicked(int position) {
                        viewPager.setCurrentItem(position);
                    }
                }).show();
            }
        });
    }

    private void initViewPager(final List<PeriodModel> periods) {
        // Without periods no adapter is set, and the day label and arrow setup below are skipped;
        // setDayString would otherwise fail on get(0).
        if (XUtil.isEmpty(periods)) return;
        fragments.clear();
        for (PeriodModel period : periods) {
            YanXiSheLessonPeriodFragment yanXiSheLessonPeriodFragment = YanXiSheLessonPeriodFragment.newInstance(lessonTitle, period, isTeacher);
            fragments.add(
                    yanXiSheLessonPeriodFragment
            );
        }
        MJBFragmentStatePagerAdapter fragmentStatePagerAdapter = new MJBFragmentStatePagerAdapter(getSupportFragmentManager(),
                fragments
        );
        viewPager.setAdapter(fragmentStatePagerAdapter);
        viewPager.setPageTransformer(true, new ZoomOutPageTransformer());
        // Keeps two pages on each side of the current one alive instead of the default one.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setCurrentItem(currentPosition);
        // The listener is added after setCurrentItem, so that initial selection fires no
        // onPageSelected; the two calls at the end of this method set the first label and arrow
        // state instead.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Order matters: the out event uses the old currentPosition before it is
                // overwritten, and the enter event uses the new one. For example, moving from page
                // 1 to page 2 sends out for period 1, then enter for period 2.
                sendOutEvent(periods);
                currentPosition = position;
                setDayString(periods);
                handleArrowButtonOnClickEvent(periods);
                sendEnterEvent(periods);
                // The period comes from the presenter, not the local list. If it is null, only the
                // bottom button state is skipped; the label, arrows and events above have already
                // been updated.
                final PeriodModel period = getPresenter().getPeriod(position);
                if (period == null) {
                    return;
                }
                tvStudentComment.setSelected(period.isAnswered());
                tvStudentSignin.setSelected(period.isSigned());
                tvStudentSignin.setText(period.isSigned() ? "已签到" : "到课签到");
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        setDayString(periods);
        handleArrowButtonOnClickEvent(periods);
    }

    private void setDayString(List<PeriodModel> periodModels) {
        // Needs a non-empty list with currentPosition in range; it is only called after the empty
        // check in initViewPager.
        PeriodModel periodModel = periodModels.get(currentPosition);
        tvDays.setText(periodModel.getName());
    }

    private void sendEnterEvent(List<PeriodModel> periodModels) {
        XLogUtil.log().i("enter id = " + periodModels.get(currentPosition).getId());
        EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder(PAGE_NAME)
                .action("enter")
                .pageParam(periodModels.get(currentPosition).getId())
                .time(System.currentTimeMillis())
                .build());
    }

    private void sendOutEvent(List<PeriodModel> periodModels) {
        XLogUtil.log().i("out id = " + periodModels.get(currentPosition).getId());
        EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder(PAGE_NAME)
                .action("out")
                .pageParam(periodModels.get(currentPosition).getId())
                .time(System.currentTimeMillis())
                .build());
    }

    private void handleArrowButtonOnClickEvent(List<PeriodModel> periods) {
        // The left arrow is disabled on the first page and the right arrow on the last. With a
        // single period both are disabled, since 0 equals size - 1. With three periods on page 2,
        // only the right arrow is disabled.
        ivArrowLeft.setClickable(!(currentPosition == 0));
        ivArrowRight.setClickable(!(currentPosition == periods.size() - 1));
    }

    private void initArrows() {
        // Each arrow's touch area is widened by 30dp through a touch delegate, so small icons are
        // easier to hit.
        XViewUtil.expandViewTouchDelegate(ivArrowLeft, XDensityUtil.dp2px(30));
        XViewUtil.expandViewTouchDelegate(ivArrowRight, XDensityUtil.dp2px(30));
        ivArrowLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int nextPosition = currentPosition - 1;
                viewPager.setCurrentItem(nextPosition);
            }
        });

        ivArrowRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int nextPosition = currentPosition + 1;
                viewPager.setCurrentItem(nextPosition);
            }
        });
    }

    @OnClick({R.id.tv_student_hand_in_homework, R.id.tv_student_signin, R.id.tv_teacher_comment, R.id.tv_student_comment})
    void onBottomClick(View view) {
        PeriodModel period = getPresenter().getPeriod(currentPosition);
        if (period == null) {
            return;
        }
        int viewId = view.getId();
        if (viewId == R.id.tv_teacher_comment) {
            EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder(MyYanXiSheLessonDetailActivity.PAGE_NAME)
                    .action("点击评价作业")
                    .pageParam(period.getLesson_id())
                    .actionParam("name", period.getName())
                    .isOutpoint("1")
                    .build());
            YanXiSheAssignmentListActivity.goActivity(this, period.getLesson_id(), period.getId());
        } else if (viewId == R.id.tv_student_signin) {
            clickStudentSignin(period);
        } else if (viewId == R.id.tv_student_hand_in_homework) {
            EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder(MyYanXiSheLessonDetailActivity.PAGE_NAME)
                    .action("点击交作业")
                    .pageParam(period.getLesson_id())
                    .actionParam("name", period.getName())
                    .isOutpoint("1")
                    .build());
            YanXiSheAssignmentListActivity.goActivity(this, period.getLesson_id(), period.getId());
        } else if (viewId == R.id.tv_student_comment) {
            clickStudentComment(period);
        }
    }

    private void clickStudentSignin(final PeriodModel period) {
        // The tap is tracked before the signed check, so taps on an already signed period are
        // still recorded but do nothing more.
        EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder(MyYanXiSheLessonDetailActivity.PAGE_NAME)
                .action("点击到课签到")
                .pageParam(period.getId())
                .actionParam("name", period.getName())
                .time(System.currentTimeMillis())
                .build());
        if (period.isSigned()) {
            return;
        }
        SignInPeriodConfirmDialog.create(mActivity, lessonTitle, period,
                new SignInPeriodConfirmDialog.OnConfirmButtonClickListener() {
                    @Override
                    public void onConfirmButtonClick() {
                        // The position is read from the pager when the user confirms, while the
                        // period id was captured when the dialog opened; the presenter passes that
                        // position back to the sign-in callbacks.
                        getPresenter().signInPeriod(viewPager.getCurrentItem(), period.getId());
                    }
                }).show();
    }

    private void clickStudentComment(final PeriodModel period) {
        EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder(MyYanXiSheLessonDetailActivity.PAGE_NAME)
                .action("点击课程评价")
                .pageParam(period.getId())
                .actionParam("name", period.getName())
                .isOutpoint("1")
                .time(System.currentTimeMillis())
                .build());
        // A non-empty app route opens the questionnaire through the router; otherwise only a toast
        // is shown.
        if (XTextUtil.isNotEmpty(period.getApp_route())) {
            RouteProxy.goActivity(mActivity, period.getApp_route());
        } else {
            XToastUtil.showToast("本节课评价问卷暂未上传");
        }
    }

    /**
     * Reads the period at the pager's current item, so the presenter must already hold the loaded
     * lesson. The bar visibility set here is overridden right after the call in
     * onLoadLessonDetailSuccess.
     */
    private void initBottomView() {
        if (isTeacher) {
            tvTeacherComment.setVisibility(View.VISIBLE);
            rlStudentBottom.setVisibility(View.GONE);
        } else {
            tvTeacherComment.setVisibility(View.GONE);
            rlStudentBottom.setVisibility(View.VISIBLE);
            PeriodModel periodModel = getPresenter().getPeriod(viewPager.getCurrentItem());
            if (periodModel != null) {
                tvStudentComment.setSelected(periodModel.isAnswered());
                tvStudentSignin.setSelected(periodModel.isSigned());
                tvStudentSignin.setText(periodModel.isSigned() ? "已签到" : "到课签到");
            }
        }
    }

    @Override
    public void onSignInSuccess(int position) {
        // Marks the period as signed in the presenter's lesson, so a later onPageSelected reads
        // the new state. The button is only updated now if the signed page is still on screen; if
        // the user has swiped away, the change shows on return.
        final LessonModel lesson = getPresenter().getLesson();
        if (lesson == null) {
            return;
        }
        lesson.getPeriods().get(position).setSigned(true);
        if (position == currentPosition) {
            tvStudentSignin.setText("已签到");
            tvStudentSignin.setSelected(true);
        }
        XToastUtil.showToast("签到成功 !");
    }

    @Override
    public void onSignInFailure(int position, String msg) {
        final LessonModel lesson = getPresenter().getLesson();
        if (lesson == null) {
            return;
        }
        // A failure clears the signed flag on that period, restores the button if its page is
        // shown and displays the message from the presenter.
        lesson.getPeriods().get(position).setSigned(false);
        if (position == currentPosition) {
            tvStudentSignin.setText("到课签到");
            tvStudentSignin.setSelected(false);
        }
        XToastUtil.showToast(msg);
    }
}
