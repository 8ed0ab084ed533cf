/*
 * Pages through a lesson's periods, one assignment fragment per period, for a logged-in user.
 * initView reads the lesson id from the intent and asks the presenter for the lesson detail.
 * onLoadLessonDetailSuccess then works out whether the user is a teacher and builds the pager, the
 * arrows and the period picker. currentPosition is the shared state: it is first taken from the
 * intent's period id and then updated on each page change. The arrows, the day and title labels,
 * and the arrow clickability all read it.
 */
package com.cytevan.education.view.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.cytevan.core.business_center.models.education.LessonModel;
import com.cytevan.core.business_center.models.education.PeriodModel;
import com.cytevan.core.business_center.models.education.TeacherModel;
import com.cytevan.core.business_center.mvp.NewBaseMvpActivity;
import com.cytevan.core.business_center.utils.UserDataUtil;
import com.cytevan.core.business_center.utils.anims.ZoomOutPageTransformer;
import com.cytevan.core.support.adapter.MJBFragmentStatePagerAdapter;
import com.cytevan.core.support.utils.XAlertDialogUtil;
import com.cytevan.core.support.utils.XDensityUtil;
import com.cytevan.core.support.utils.XTextUtil;
import com.cytevan.core.support.utils.XUtil;
import com.cytevan.core.support.utils.XViewUtil;
import com.cytevan.education.R;
import com.cytevan.education.presenter.MyYanXiSheLessonDetailPresenter;
import com.cytevan.education.presenter.MyYanXiSheLessonDetailProtocol;
import com.cytevan.education.view.dialog.PeriodDaysDialog;
import com.cytevan.education.view.fragment.YanXiSheAssignmentFragment;
import com.cytevan.router.annotation.MJBRoute;
import com.cytevan.router.annotation.NeedLogin;

import java.util.ArrayList;
import java.util.List;

@MJBRoute("lorroro://yanxishe_lesson/assignment_list")
@NeedLogin
public class YanXiSheAssignmentListActivity extends NewBaseMvpActivity<MyYanXiSheLessonDetailPresenter> implements MyYanXiSheLessonDetailProtocol.View {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_days)
    TextView tvDays;
    @BindView(R.id.iv_arrow_left)
    ImageView ivArrowLeft;
    @BindView(R.id.iv_arrow_right)
    ImageView ivArrowRight;
    @BindView(R.id.vp_content)
    ViewPager viewPager;

    public static final String TAG = "YanXiSheAssignmentListActivity";
    private static final String KEY_ID = "lesson_id";
    private static final String KEY_PERIOD_ID = "period_id";

    /**
     * Read by each fragment when it is created, so it must be set before initViewPager runs.
     */
    private boolean isTeacherUser;

    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Index into the periods list of the page shown. onPageSelected keeps it in sync with the
     * pager.
     */
    private int currentPosition = 0;

    @Override
    protected MyYanXiSheLessonDetailPresenter initPresenter() {
        return new MyYanXiSheLessonDetailPresenter(this);
    }

    @Override
    protected void initView() {
        getSupportActionBar().setTitle("本班作业");
        String lessonId = getIntent().getStringExtra(KEY_ID);

        // If the lesson id is missing, nothing is requested and the pager stays without an
        // adapter.
        if (XTextUtil.isEmpty(lessonId)) return;

        getPresenter().loadLessonDetail(lessonId);
    }

    @Override
    protected Dialog buildProgressDialog(String message, XAlertDialogUtil.Callback cancelCallback) {
        Dialog dialog = XAlertDialogUtil.createTranslucenceDialog(this, message, false, null);
        // The translucent progress dialog can be dismissed with back.
        dialog.setCancelable(true);
        return dialog;
    }


    @Override
    public int onCreateViewLayoutId() {
        return R.layout.activity_yanxishe_assignment_list;
    }

    @Override
    public void onLoadLessonDetailSuccess(LessonModel model) {
        // Teacher status has to be known before the fragments are created, so this runs before
        // initViewPager.
        isTeacherUser = isTeacher(model);

        initViewPager(model.getPeriods());

        initArrows();

        initDaysLayout(model.getPeriods());
    }

    private void initArrows() {
        // Enlarges each arrow's touch area by 30dp so the small icons are easier to hit.
        XViewUtil.expandViewTouchDelegate(ivArrowLeft, XDensityUtil.dp2px(30));
        XViewUtil.expandViewTouchDelegate(ivArrowRight, XDensityUtil.dp2px(30));

        ivArrowLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No bounds check is made here: at the first page this arrow is made non-clickable
                // by handleArrowButtonOnClickEvent.
                int index = currentPosition - 1;
                viewPager.setCurrentItem(index);
            }
        });

        ivArrowRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int index = currentPosition + 1;
                viewPager.setCurrentItem(index);
            }
        });
    }

    private void initViewPager(final List<PeriodModel> periods) {

        if (XUtil.isEmpty(periods)) {
            return;
        }
        // Clearing first keeps a repeated success callback from adding a second set of fragments.
        fragments.clear();

        for (PeriodModel periodModel : periods) {
            Fragment fragment = YanXiSheAssignmentFragment.newInstance(periodModel, isTeacherUser);
            fragments.add(fragment);
        }

        final MJBFragmentStatePagerAdapter adapter = new MJBFragmentStatePagerAdapter(getSupportFragmentManager(), fragments);

        viewPager.setAdapter(adapter);
        viewPager.setPageTransformer(true, new ZoomOutPageTransformer());
        // Keeps two pages on each side of the current one alive.
        viewPager.setOffscreenPageLimit(2);

        // currentPosition still holds its old value here (0 on first load). The real start page is
        // chosen below, after the listener is attached.
        viewPager.setCurrentItem(currentPosition);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currentPosition = position;
                setDayString(periods);

                handleArrowButtonOnClickEvent(periods);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        String currentPeriodId = getIntent().getStringExtra(KEY_PERIOD_ID);

        List<String> periodIds = getPeriodIds(periods);
        // The start page comes from the intent's period id. Example: ids [a, b, c] with period b
        // give index 1. An id that is absent or not in the list gives -1, which falls back to 0.
        currentPosition = periodIds.indexOf(currentPeriodId) == -1 ? 0 : periodIds.indexOf(currentPeriodId);

        // ViewPager fires onPageSelected only when the page actually changes. The two calls below
        // therefore set the labels and arrows even when the start page is already 0.
        viewPager.setCurrentItem(currentPosition);
        setDayString(periods);

        handleArrowButtonOnClickEvent(periods);
    }

    private List<String> getPeriodIds(List<PeriodModel> periods) {
        List<String> periodIds = new ArrayList<>();
        for (PeriodModel periodModel : periods) {
            periodIds.add(periodModel.getId());
        }
        return periodIds;
    }

    private void handleArrowButtonOnClickEvent(List<PeriodModel> periods) {
        ivArrowLeft.setClickable(currentPosition != 0);
        // Example: with 3 periods the right arrow is clickable at positions 0 and 1 but not 2.
        // With a single period neither arrow is clickable.
        ivArrowRight.setClickable(currentPosition != periods.size() - 1);
    }

    private void initDaysLayout(final List<PeriodModel> periods) {

        tvDays.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The days label and the title both open the same picker. The page chosen there
                // updates the labels through onPageSelected.
                showPeriodDialog(periods);
            }
        });

        tvTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPeriodDialog(periods);
            }
        });
    }

    private void showPeriodDialog(List<PeriodModel> periods) {
        // The dialog passes back a position, which is used as a pager index, so it is taken to
        // index the same periods list.
        PeriodDaysDialog dialog = PeriodDaysDialog.create(this, periods, new PeriodDaysDialog.OnPeriodDaysClickListener() {
            @Override
            public void onPeriodDaysClicked(int position) {
                viewPager.setCurrentItem(position);
            }
        });
        dialog.show();
    }

    private boolean isTeacher(LessonModel lessonModel) {

        // Returns true as soon as the logged-in user's uid matches any instructing teacher's uid,
        // and false if none match.
        for (TeacherModel teacherModel : lessonModel.getInstruct_teachers()) {
            if (UserDataUtil.getInstance().getUserData().getUid().equals(teacherModel.getUid())) {
                return true;
            }
        }

        return false;
    }

    private void setDayString(List<PeriodModel> periods) {
        // Indexes periods with currentPosition, so this relies on the pager and periods having the
        // same size.
        PeriodModel periodModel = periods.get(currentPosition);
        tvDays.setText(periodModel.getName());
        tvTitle.setText(periodModel.getTitle());
    }

    public static void goActivity(Context context, String lessonId) {
        // Opens without a chosen period; initViewPager then shows the first page unless the id
        // matches a period.
        goActivity(context, lessonId, "");
    }

    public static void goActivity(Context context, String lessonId, String periodId) {
        Intent intent = new Intent(context, YanXiSheAssignmentListActivity.class);
        intent.putExtra(KEY_ID, lessonId);
        intent.putExtra(KEY_PERIOD_ID, periodId);
        context.startActivity(intent);
    }

    /**
     * Required by the protocol; this screen does nothing on sign-in results.
     */
    @Override
    public void onSignInSuccess(int signTime) {

    }

    @Override
    public void onSignInFailure(int errorCode, String msg) {

    }
}
