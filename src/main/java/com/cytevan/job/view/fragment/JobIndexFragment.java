/*
 * Hosts two child fragments in one container, JobCenterFragment and ResumeCenterFragment, and
 * decides which one is visible. initView asks the presenter to clear and reload related data; when
 * the presenter reports completion, switchByIdentity picks the tab from the recruitment identity.
 * Identity 1 shows the resume center, identity 2 shows the job center, and any other value keeps
 * the current page. onResume switches again if the identity changed since the last check. A
 * SwitchFragmentEvent or a child's switch listener can also switch tabs. Each switch updates
 * currentPage, swaps the child in showFragment, and publishes the matching identity to the
 * activity's MainViewModel.
 */
package com.cytevan.job.view.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;

import com.cytevan.core.business_center.activity.FullSplashActivity;
import com.cytevan.core.business_center.listeners.OnTopClickCallback;
import com.cytevan.core.business_center.mvp.AbsMvpFragment;
import com.cytevan.core.business_center.utils.XRecruitmentIdentityUtil;
import com.cytevan.core.business_center.views.viewmodel.MainViewModel;
import com.cytevan.core.support.utils.XToastUtil;
import com.cytevan.job.R;
import com.cytevan.job.R2;
import com.cytevan.job.event.SwitchFragmentEvent;
import com.cytevan.job.presenter.JobIndexProtocol;
import com.cytevan.job.presenter.PresenterFactory;
import com.cytevan.job.view.activity.JobIndexActivity;
import com.ypy.eventbus.EventBus;

/**
 * 求职体系主页面
 */
public class JobIndexFragment extends AbsMvpFragment<JobIndexProtocol.Presenter> implements JobIndexProtocol.View, OnTopClickCallback {
    @BindView(R2.id.fl_fragment_container)
    FrameLayout flFragmentContainer;

    JobCenterFragment jobCenterFragment;

    ResumeCenterFragment resumeCenterFragment;

    /**
     * These are the tab indexes that children pass to switchListener.
     */
    public static final int FRAGMENT_JOB_LIST = 0;
    public static final int FRAGMENT_RESUME_LIST = 1;

    /**
     * These tags are given to the children when they are added, and switchByIdentity uses them to
     * check whether a child is attached.
     */
    private static final String resumeCenterTag = "FragmentTabResumeCenter";
    private static final String jobCenterTag = "FragmentTabJobCenter";

    private MainViewModel mainViewModel;
    private int lastIdentity;

    /**
     * Stays true until the first showFragment call. While it is true, checkIdentityChange does
     * nothing.
     */
    private boolean firstShow = true;//第一次

    /**
     * Holds either "page_job_center" or "page_resume_center". topClick and showCurrentTab read it.
     */
    private String currentPage = "page_job_center";

    public String getTargetTabName() {
        return targetTabName;
    }

    /**
     * Passed to each child under "JobModule:TargetTabName", but only when that child is first
     * created.
     */
    private String targetTabName = "";//首次默认 展示那个页签
    /**
     * Any index other than the two tab constants is ignored.
     */
    private JobIndexActivity.SwitchFragmentListener switchListener = new JobIndexActivity.SwitchFragmentListener() {
        @Override
        public void switchFragment(int tabIndex) {
            switch (tabIndex) {
                case FRAGMENT_JOB_LIST:
                    showJobCenter();
                    break;
                case FRAGMENT_RESUME_LIST:
                    showResumeCenter();
                    break;
            }
        }
    };

    @Override
    protected void initData() {
        super.initData();
        // The guard prevents a double registration; the matching unregister is in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
        // Scoped to the activity, so the identity value is shared with every other user of this
        // activity's MainViewModel.
        mainViewModel = new ViewModelProvider(mActivity).get(MainViewModel.class);
        // This is the baseline that checkIdentityChange compares against.
        lastIdentity = XRecruitmentIdentityUtil.getRecruitmentIdentity();
    }

    @Override
    protected void initPresenter() {
        setPresenter(PresenterFactory.create(this));
    }

    @Override
    protected void initView(@NonNull View rootView) {
        loadRelatedData();
    }

    /**
     * 加载关联数据
     */
    private void loadRelatedData() {
        // Clears and then reloads. The result arrives in onLoadRelatedComplete, which makes the
        // first tab choice.
        getPresenter().clearRelate();
        getPresenter().loadRelated();
    }

    @Override
    public int onCreateViewLayoutId(Bundle savedInstanceState) {
        return R.layout.job_index_activity;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 切换Fragment
     *
     * @param event 切换事件
     */
    public void onEvent(SwitchFragmentEvent event) {
        if (JobCenterFragment.class.getSimpleName().equals(event.getFragmentName())) {
            showJobCenter();
        } else if (ResumeCenterFragment.class.getSimpleName().equals(event.getFragmentName())) {
            showResumeCenter();
        }
    }

    /**
     * 加载关联数据完成
     */
    @Override
    public void onLoadRelatedComplete(int count) {
        // Passes false, so children are not told to change their list tab on the first selection.
        switchByIdentity(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The job splash starts only while this fragment is visible to the user.
        if (getUserVisibleHint()) {
            FullSplashActivity.Companion.startJob(mActivity);
        }
        checkIdentityChange();
    }

    //desription：切换至顶部
    @Override
    public void topClick() {
        // Forwards to whichever child currentPage names, if that child has been created.
        if (TextUtils.equals(currentPage, "page_job_center")) {
            if (null != jobCenterFragment) {
                jobCenterFragment.topClick();
            }
        } else if (TextUtils.equals(currentPage, "page_resume_center")) {
            if (null != resumeCenterFragment) {
                resumeCenterFragment.topClick();
            }
        }
    }

    /**
     * 招聘身份变化
     */
    private void checkIdentityChange() {
        // Skipped until a tab has been shown, because the first choice comes from
        // onLoadRelatedComplete.
        if (firstShow) {
            return;
        }
        // For example, if lastIdentity is 2 and the identity is now 1, the resume center is shown
        // with notify true, and the baseline becomes 1.
        if (lastIdentity != XRecruitmentIdentityUtil.getRecruitmentIdentity()) {
            switchByIdentity(true);
            lastIdentity = XRecruitmentIdentityUtil.getRecruitmentIdentity();
        }
    }

    /**
     * 切换Tab，
     *
     * @param notify 是否通知刷新Tab
     */
    private void switchByIdentity(boolean notify) {
        // If the tab being left is already attached under its tag, a toast is shown and, when
        // notify is true, that child is told to change its list tab before the other child is
        // shown.
        switch (XRecruitmentIdentityUtil.getRecruitmentIdentity()) {
            case 1:
                if (getChildFragmentManager().findFragmentByTag(jobCenterTag) != null && jobCenterFragment != null && jobCenterFragment.isAdded()) {
                    XToastUtil.showToast("已为你切换到招聘页面");
                    if (notify){
                        jobCenterFragment.changeListTab();
                    }
                }
                showResumeCenter();
                break;
            case 2:
                if (getChildFragmentManager().findFragmentByTag(resumeCenterTag) != null && resumeCenterFragment != null && resumeCenterFragment.isAdded()) {
                    XToastUtil.showToast("已为你切换到求职页面");
                    if (notify) {
                        resumeCenterFragment.changeListTab();
                    }
                }
                showJobCenter();
                break;
            default:
                showCurrentTab();
                break;
        }
    }

    private void showCurrentTab() {
        if (currentPage.equals("page_job_center")) {
            showJobCenter();
        } else {
            showResumeCenter();
        }
    }

    /**
     * 招聘广场
     */
    private void showJobCenter() {
        // Each child is created once and then reused, so its arguments and listener are set only
        // at creation.
        if (jobCenterFragment == null) {
            jobCenterFragment = new JobCenterFragment();
            Bundle bundle = new Bundle();
            bundle.putString("JobModule:TargetTabName", targetTabName);
            jobCenterFragment.setArguments(bundle);
            jobCenterFragment.setSwitchFragmentListener(switchListener);
        }

        currentPage = "page_job_center";
        showFragment(jobCenterFragment, R.string.job_list_title, jobCenterTag);
        // Publishes 2 for the job center; showResumeCenter publishes 1.
        mainViewModel.getJobIdentity().setValue(2);
    }

    /**
     * 求职中心
     */
    private void showResumeCenter() {
        if (resumeCenterFragment == null) {
            resumeCenterFragment = new ResumeCenterFragment();
            Bundle bundle = new Bundle();
            bundle.putString("JobModule:TargetTabName", targetTabName);
            resumeCenterFragment.setArguments(bundle);
            resumeCenterFragment.setSwitchFragmentListener(switchListener);
        }

        currentPage = "page_resume_center";
        showFragment(resumeCenterFragment, R.string.job_list_title, resumeCenterTag);
        mainViewModel.getJobIdentity().setValue(1);
    }


    /**
     * The first call ever also sets need_no_identity_guide to false on whichever child is shown
     * first, creating its arguments if they are null. The stringId parameter is not read here.
     */
    private void showFragment(Fragment dstFragment, int stringId, String tag) {
        Bundle args = dstFragment.getArguments();
        if (firstShow) {
            if (args == null) {
                args = new Bundle();
                dstFragment.setArguments(args);
            }
            args.putBoolean("need_no_identity_guide", false);
            firstShow = false;
        }

        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();

        // replace removes any other child from the container, so switching back to that child goes
        // through replace again rather than show.
        if (!dstFragment.isAdded()) {
            ft.replace(R.id.fl_fragment_container, dstFragment, tag);
        } else {
            ft.show(dstFragment);
        }

        // Allowing state loss lets a switch happen even from callbacks that arrive after the state
        // has been saved.
        ft.commitAllowingStateLoss();
    }
}
