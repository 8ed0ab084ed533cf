/*
 * Runs a recruitment-activity screen: a header list of ads and a privilege card inside a
 * collapsing app bar, a city/district/job filter row, and a swipe-refresh job list below it. The
 * presenter is created in initPresenter and supplies the lists both adapters display. initView
 * builds the app bar, header list, bottom list and choice dialogs in that order, then starts the
 * first load. The presenter reports back through onLoadRecruitmentActivityComplete and
 * onLoadJobsComplete, and pulls on the list call loadJobs. A city choice returns through an
 * EventBus ChooseCityEvent matched by a key, while district and job choices come from dialogs.
 */
package com.cytevan.job.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.cytevan.core.business_center.activity.LoginActivity;
import com.cytevan.core.business_center.activity.base.ActivityLifecycleDelegate;
import com.cytevan.core.business_center.activity.base.EnterOutEventDelegate;
import com.cytevan.core.business_center.activity.base.LifecycleDelegateProxy;
import com.cytevan.core.business_center.event_bus.ChooseCityEvent;
import com.cytevan.core.business_center.models.RegionModelResult;
import com.cytevan.core.business_center.models.job.CompanyModel;
import com.cytevan.core.business_center.mvp.AbsMvpActivity;
import com.cytevan.core.business_center.route.RouteProxy;
import com.cytevan.core.business_center.utils.EventStatisticsUtil;
import com.cytevan.core.business_center.utils.StatusBarUtil;
import com.cytevan.core.business_center.utils.UserDataUtil;
import com.cytevan.core.business_center.utils.XRecruitmentIdentityUtil;
import com.cytevan.core.business_center.utils.adsenses.AdSense;
import com.cytevan.core.business_center.utils.adsenses.AdSenseBean;
import com.cytevan.core.business_center.utils.im.JobChattingHelper;
import com.cytevan.core.business_center.widgets.SwipeRefreshRecyclerView;
import com.cytevan.core.business_center.widgets.listener.ChangeToolBarTitleListener;
import com.cytevan.core.support.dialog.ChooseSingleValueDialog;
import com.cytevan.core.support.utils.XDensityUtil;
import com.cytevan.core.support.utils.XLogUtil;
import com.cytevan.core.support.utils.XScreenUtil;
import com.cytevan.core.support.utils.XSharePreferencesUtil;
import com.cytevan.core.support.utils.XTextUtil;
import com.cytevan.core.support.utils.XToastUtil;
import com.cytevan.core.support.utils.XUtil;
import com.cytevan.core.support.widgets.DrawableCenterTextView;
import com.cytevan.core.support.widgets.recyclerview.MJLDividerItemDecoration;
import com.cytevan.job.R;
import com.cytevan.job.R2;
import com.cytevan.job.presenter.JobActivityProtocol;
import com.cytevan.job.presenter.PresenterFactory;
import com.cytevan.job.utils.XDialogUtil;
import com.cytevan.job.view.JobAppBarLayoutBehavior;
import com.cytevan.job.view.activity.lifecycle.AccessReportActivityDelegate;
import com.cytevan.job.view.adapter.activity.ActivityAdapter;
import com.cytevan.job.view.adapter.activity.ActivityDataItem;
import com.cytevan.job.view.view.MJLLinearLayoutManager;
import com.cytevan.job.view.view.OnItemChattingClickListener;
import com.cytevan.router.annotation.MJBRoute;
import com.cytevan.router.annotation.MJBRouteIntercept;
import com.cytevan.third_library.event_statistics.models.UserTrackerModel;
import com.ypy.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

@MJBRoute(value = "lorroro://jobs_activity")
public class JobActivityActivity extends AbsMvpActivity<JobActivityProtocol.Presenter> implements JobActivityProtocol.View, SwipeRefreshRecyclerView.OnRefreshDataListener {


    @BindView(R2.id.iv_tip)
    ImageView ivTip;
    @BindView(R2.id.tv_tip)
    TextView tvTip;


    @BindView(R2.id.lyt_main)
    CoordinatorLayout lytMain;

    @BindView(R2.id.lyt_app_bar)
    AppBarLayout lytAppBar;

    @BindView(R2.id.lyt_toolbar_layout)
    CollapsingToolbarLayout lytToolbarLayout;

    @BindView(R2.id.rv_header)
    RecyclerView rvHeader;

    @BindView(R2.id.ll_selector)
    LinearLayout llSelector;

    @BindView(R2.id.tv_city_selector)
    DrawableCenterTextView tvCitySelector;

    @BindView(R2.id.tv_district_selector)
    DrawableCenterTextView tvDistrictSelector;

    @BindView(R2.id.tv_job_selector)
    DrawableCenterTextView tvJobSelector;

    @BindView(R2.id.v_line_selector_bottom)
    View vLineBottomSelector;

    @BindView(R2.id.lyt_refresh)
    SwipeRefreshRecyclerView lytRefresh;

    ChooseSingleValueDialog dialogChooseDistrict;

    ChooseSingleValueDialog dialogChooseJob;
    MJLDividerItemDecoration dividerItemDecoration;

    /**
     * Stays false until the first onLoadRecruitmentActivityComplete, so showTip does nothing when
     * onResume runs before the presenter data exists.
     */
    boolean isInitActivityComplete = false;
    /**
     * Each load callback overwrites this flag, and isReadyRefreshFromEnd reads it to allow or
     * block loading more from the end of the list.
     */
    boolean enableLoadMoreData = true;

    /**
     * The hash code of the Class object is fixed for the process. It is passed to JobCityActivity
     * and compared in onEvent, so only city choices started from this screen are handled.
     */
    private static final int CHOOSE_CITY_EVENT_KEY = JobActivityActivity.class.hashCode();

    /**
     * Recruitment identity captured in initData. onResume compares it with the current value to
     * rebind the list after the identity changes.
     */
    private int identity;

    /**
     * Created in initAppBarLayout. Its verticalOffset is 0 only while the app bar is fully
     * expanded, which is when pulling from the start is allowed.
     */
    private ChangeToolBarTitleListener changeToolBarTitleListener = null;

    private ActivityAdapter headerAdapter;

    /**
     * Decides when the swipe list may start a refresh at either end.
     */
    private SwipeRefreshRecyclerView.IsReadyRefreshListener isReadyRefreshListener = new SwipeRefreshRecyclerView.IsReadyRefreshListener() {
        @Override
        public boolean isReadyRefreshFromStart() {
            boolean isShowList = getPresenter().isShowJobList();
            // No pull-from-start refresh while the presenter says the job list is not shown.
            if (!isShowList) {
                return false;
            }
            // Before initAppBarLayout has run there is no offset to check, so refresh is allowed.
            if (changeToolBarTitleListener == null){
                return  true;
            }
            return changeToolBarTitleListener.verticalOffset == 0;
        }

        @Override
        public boolean isReadyRefreshFromEnd() {
            return enableLoadMoreData;
        }
    };

    /**
     * Returns true in every case. When the extras hold an "id", it launches this activity through
     * goActivity with that id. Without extras or without that key, nothing is started.
     */
    @MJBRouteIntercept
    public static boolean interceptRoute(Activity from, Intent intent) {
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            if (bundle.containsKey("id")) {
                goActivity(from, bundle.getString("id"));
            }
        }
        return true;
    }

    /**
     * The id travels under the "JobModule:ActivityId" extra key.
     */
    public static void goActivity(Context context, String id) {
        context.startActivity(new Intent(context, JobActivityActivity.class).putExtra("JobModule:ActivityId", id));
    }

    @Override
    protected void initData() {
        super.initData();
        // Registration is required for onEvent to receive ChooseCityEvent. onDestroy unregisters
        // it.
        EventBus.getDefault().register(this);
        identity = XRecruitmentIdentityUtil.getRecruitmentIdentity();
    }

    @Override
    protected ActivityLifecycleDelegate initLifecycleDelegate() {
        LifecycleDelegateProxy lifecycleDelegateProxy = new LifecycleDelegateProxy();
        lifecycleDelegateProxy.addDelegate(new AccessReportActivityDelegate(getContext()));
        // Enter and leave events are tagged with the presenter's target activity id, so
        // getPresenter must already return a presenter here.
        lifecycleDelegateProxy.addDelegate(new EnterOutEventDelegate("招聘活动页", getPresenter().getTargetActivityId()));
        return lifecycleDelegateProxy;
    }

    @Override
    protected void initPresenter() {
        setPresenter(PresenterFactory.create(this));
    }

    protected void initTip() {
        ivTip.setImageResource(R.drawable.img_create_resume);
        tvTip.setText("查看所有职位 >");
    }

    @Override
    protected void initView() {
        // The layout draws under a transparent status bar, so the status bar height is added to
        // the toolbar height for the scrim trigger and the spinner offset.
        setLayoutFullScreenFlag(true);
        StatusBarUtil.setStatusBarColorResource(this, R.color.transparent);

        initAppBarLayout();
        initTip();

        initHeaderList();
        initBottomList();
        initChooseDialogs();

        // The spinner is shown before the first load. The load runs with false here and with true
        // after a successful login return in onActivityResult.
        lytRefresh.setRefreshing(true);
        getPresenter().loadActivity(false);
    }

    private void initAppBarLayout() {
        // Starts with the presenter's title. onLoadRecruitmentActivityComplete replaces it once
        // data arrives.
        changeToolBarTitleListener = new ChangeToolBarTitleListener(mToolbar, getPresenter().getActivityTitle());
        lytAppBar.addOnOffsetChangedListener(changeToolBarTitleListener);

        CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) lytAppBar.getLayoutParams();
        // The callback is installed only for JobAppBarLayoutBehavior. It blocks nested scrolling
        // of the app bar while the header list is empty, so an empty header cannot be collapsed.
        if(layoutParams != null && layoutParams.getBehavior() != null && layoutParams.getBehavior() instanceof JobAppBarLayoutBehavior){
            ((JobAppBarLayoutBehavior)layoutParams.getBehavior()).setOnNestedScrollCallback(new JobAppBarLayoutBehavior.NestedScrollCallback() {
                @Override
                public boolean canNestedScroll(@NonNull AppBarLayout abl) {
                    return XUtil.isNotEmpty(getPresenter().getHeaderItemList());
                }
            });
        }
        // For example, a 24 px status bar and a 56 px toolbar give 80, so the trigger is 81 and
        // the scrim appears once less than that height remains visible.
        int topHeight = getStartBarAndToolbarHeight();
        lytToolbarLayout.setScrimVisibleHeightTrigger(topHeight + 1);
    }

    private int getStartBarAndToolbarHeight() {
        int topHeight = 0;
        // The status bar height is counted only on API 23 and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            topHeight += XScreenUtil.getStatusHeight(getContext());
        }
        // Reads the layout param height, so the toolbar needs an explicit pixel height.
        // wrap_content or match_parent would add a negative constant.
        topHeight += mToolbar.getLayoutParams().height;
        return topHeight;
    }

    private void initBottomList() {
        lytRefresh.getRecyclerView().setLayoutManager(new MJLLinearLayoutManager(this));
        // The adapter shows the presenter's getData list. The load callbacks call
        // notifyDataSetChanged after the presenter changes it.
        final ActivityAdapter adapter = new ActivityAdapter(this, getPresenter().getData());
        adapter.setOnItemChattingClickListener(new OnItemChattingClickListener<ActivityDataItem>() {
            @Override
            public void toChatting(ActivityDataItem dataItem) {
                CompanyModel company = dataItem.company;
                // Items without a company start no chat.
                if (company != null) {
                    toStartChatting(company);
                }
            }
        });
        adapter.setOnAdItemClickListener(new AdSense.OnAdClickListener() {
            @Override
            public void onClick(View view, AdSenseBean adSenseBean, int position) {
                if (adSenseBean == null) {
                    return;
                }
                // Only ad views carrying a tag_first string are tracked. That string becomes the
                // page parameter.
                String tagFirst = (String) view.getTag(R.id.tag_first);
                if (XTextUtil.isEmpty(tagFirst)) {
                    return;
                }
                EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder("招聘活动页")
                        .pageParam(tagFirst)
                        .action("点击底部广告")
                        .build());
            }
        });

        lytRefresh.setAdapter(adapter);
        lytRefresh.setIsReadyRefreshListener(isReadyRefreshListener);
        lytRefresh.setOnRefreshDataListener(this);

        // The end offset puts the refresh spinner below the status bar and toolbar rather than
        // under them.
        lytRefresh.setProgressViewOffset(true, 0, getStartBarAndToolbarHeight());

        // White selects the default divider drawable. initActivityBackgroundColor may swap it
        // later for a band in the activity's own color.
        setDividerItemDecoration(Color.WHITE);
    }

    private void initHeaderList() {

        // The header adapter shows the presenter's header item list. onReceivePrivilegeCardSuccess
        // and onReceivePrivilegeCardFail refresh its last item.
        headerAdapter = new ActivityAdapter(this, getPresenter().getHeaderItemList());
        headerAdapter.setOnAdItemClickListener(new AdSense.OnAdClickListener() {
            @Override
            public void onClick(View view, AdSenseBean adSenseBean, int position) {
                if (adSenseBean == null) {
                    return;
                }
                String tagFirst = (String) view.getTag(R.id.tag_first);
                if (XTextUtil.isEmpty(tagFirst)) {
                    return;
                }
                EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder("招聘活动页")
                        .pageParam(tagFirst)
                        .action("点击头部广告")
                        .build());
            }
        });
        headerAdapter.setOnPrivilegeCardClickListener(new ActivityAdapter.PrivilegeCardClickListener() {
            @Override
            public void onGotoUsePrivilegeCard() {
                privilegeCardUserTrack("点击已领取，去使用");
            }

            @Override
            public void receivePrivilegeCard() {
                // The click is tracked before the identity check, so attempts that are stopped by
                // login or by the suspected-user dialog are counted too.
                privilegeCardUserTrack("点击立即领取");
                if (!checkReceiveCardIdentity()) {
                    return;
                }
                getPresenter().receiverPrivilegeCard();
            }
        });
        rvHeader.setLayoutManager(new LinearLayoutManager(this));
        rvHeader.setAdapter(headerAdapter);
    }

    /**
     * Returns false and opens login with request code 3003 when logged out. onActivityResult
     * reloads on success. Returns false when the suspected-user dialog is shown. Otherwise the
     * presenter decides whether the card fits the user's job identity.
     */
    private boolean checkReceiveCardIdentity(){
        if (!UserDataUtil.getInstance().getLoginStatus()) {
            LoginActivity.goActivity(mActivity, 3003);
            return false;
        }
        if (XDialogUtil.showSuspectedUserTipDialogIfNeed(mActivity, getResources().getString(R.string.suspected_privilege_card_text), true)) {
            return false;
        }

        String jobIdentity = UserDataUtil.getInstance().getUserTrackJobIdentity();
        return getPresenter().isPrivilegeCardFitIdentity(jobIdentity);
    }

    private void privilegeCardUserTrack(String action){
        EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder("招聘活动页")
                .action(action)
                .pageParam(getPresenter().getTargetActivityId())
                .actionParam("identity", UserDataUtil.getInstance().getUserTrackJobIdentity())
                .build());
    }

    private void initChooseDialogs() {
        dialogChooseDistrict = new ChooseSingleValueDialog(mActivity, new ArrayList<String>(), new ChooseSingleValueDialog.OnChooseValueListener() {
            @Override
            public void onChoose(String chosenValue, int position) {
                // The "全部" option is labelled "全城" on the selector, and a null or empty choice
                // becomes an empty label. The same value goes to the presenter.
                if (chosenValue.equals("全部")) {
                    chosenValue = "全城";
                } else if (!XTextUtil.isNotEmpty(chosenValue)) {
                    chosenValue = "";
                }
                tvDistrictSelector.setText(chosenValue);
                getPresenter().setTargetDistrict(chosenValue);
                // The list is set refreshing with the new filter. It scrolls to the top only when
                // there are rows, which avoids scrolling an empty list.
                lytRefresh.setRefreshing(true, true);
                if (XUtil.isNotEmpty(getPresenter().getData())) {
                    lytRefresh.getRecyclerView().scrollToPosition(0);
                }
                // Cancelling fires the cancel listener below, which clears the selector's selected
                // state.
                dialogChooseDistrict.cancel();
            }
        });
        dialogChooseDistrict.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                tvDistrictSelector.setSelected(false);
            }
        });

        dialogChooseJob = new ChooseSingleValueDialog(mActivity, new ArrayList<String>(), new ChooseSingleValueDialog.OnChooseValueListener() {
            @Override
            public void onChoose(String chosenValue, int position) {
                // The "全部" option shows the placeholder "职位". onClick maps "职位" back to "全部" when
                // reopening, so the dialog marks the right value.
                if (chosenValue.equals("全部")) {
                    chosenValue = "职位";
                } else if (!XTextUtil.isNotEmpty(chosenValue)) {
                    chosenValue = "";
                }
                tvJobSelector.setText(chosenValue);
                getPresenter().setTargetJob(chosenValue);
                lytRefresh.setRefreshing(true, true);
                if (XUtil.isNotEmpty(getPresenter().getData())) {
                    lytRefresh.getRecyclerView().scrollToPosition(0);
                }
                dialogChooseJob.cancel();
            }
        });
        dialogChooseJob.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                tvJobSelector.setSelected(false);
            }
        });

    }

    /**
     * Does nothing before the first activity load completes.
     */
    private void showTip() {
        if (!isInitActivityComplete) {
            return;
        }
        // A nonzero identity shows the "view all jobs" text tip, and zero shows the create-resume
        // image. Neither appears when the presenter hides the bottom button.
        final boolean identity = (XRecruitmentIdentityUtil.getRecruitmentIdentity() != 0);
        ivTip.setVisibility(identity ? View.GONE : (getPresenter().isShowBottomBtn()) ? View.VISIBLE : View.GONE);
        tvTip.setVisibility(identity ? (getPresenter().isShowBottomBtn()) ? View.VISIBLE : View.GONE : View.GONE);
        if (getPresenter().isShowBottomBtn()) {
            // Adds 48 dp of bottom padding so the last rows are not covered by the tip. The
            // padding is not removed when the button is hidden.
            lytRefresh.getRecyclerView().setPadding(0, 0, 0, XDensityUtil.dp2px(48));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 3003 comes from checkReceiveCardIdentity. After login the activity reloads
        // with true.
        if (resultCode == RESULT_OK && requestCode == 3003) {
            getPresenter().loadActivity(true);
        }
    }

    @OnClick({R2.id.tv_city_selector, R2.id.tv_district_selector, R2.id.tv_job_selector, R2.id.iv_tip, R2.id.tv_tip})
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_city_selector) {
            tvDistrictSelector.setSelected(false);
            tvJobSelector.setSelected(false);
            // Opens the city picker with the current city and this screen's key. The result
            // arrives in onEvent, not in onActivityResult.
            JobCityActivity.goActivity(mActivity, tvCitySelector.getText().toString(), CHOOSE_CITY_EVENT_KEY);
        } else if (id == R.id.tv_district_selector) {
            if (dialogChooseDistrict == null) {
                XToastUtil.showToast("数据正在加载，请稍等下");
                return;
            }

            tvDistrictSelector.setSelected(true);
            tvJobSelector.setSelected(false);
            // The dialog opens with the selector's current text as its preselected value.
            dialogChooseDistrict.show(tvDistrictSelector.getText().toString());
        } else if (id == R.id.tv_job_selector) {
            if (dialogChooseDistrict == null) {
                XToastUtil.showToast("数据正在加载，请稍等下");
                return;
            }
            tvJobSelector.setSelected(true);
            tvDistrictSelector.setSelected(false);
            String workName = tvJobSelector.getText().toString();
            if (workName.equals("职位")) {
                workName = "全部";
            }
            dialogChooseJob.show(workName);
        } else if (id == R.id.iv_tip) {
            if (!UserDataUtil.getInstance().getLoginStatus()) {
                // Plain login without a request code, so returning from it does not reload the
                // activity.
                LoginActivity.goActivity(mActivity);
                return;
            }
            CreateResumeStep1Activity.goActivity(this);
        } else if (id == R.id.tv_tip) {
            // Routes to the job index page.
            RouteProxy.goActivity(this, "lorroro://job_index");
        }
    }

    @Override
    public int onCreateViewLayoutId() {
        return R.layout.activity_job_activity;
    }

    @Override
    protected void onDestroy() {
        // Clears the refresh callbacks before destruction so the list no longer calls into this
        // activity.
        if (lytRefresh != null) {
            lytRefresh.setOnRefreshListener(null);
            lytRefresh.setOnRefreshDataListener(null);
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Called by EventBus for each posted ChooseCityEvent. Events with another key are ignored. The
     * district list is rebuilt when regions are included. The city is saved under
     * "JobModule:LastSelectedCity", and the district is reset to "全城" before refreshing.
     */
    public void onEvent(ChooseCityEvent event) {
        if (event.eventKey != CHOOSE_CITY_EVENT_KEY) {
            return;
        }
        String cityName = event.newCity;
        List<RegionModelResult> cities = event.newRegions;
        if (cities != null) {
            updateDistrictWithRegionModeResult(cities);
        }
        XSharePreferencesUtil.put(mActivity, "JobModule:LastSelectedCity", cityName);
        tvCitySelector.setText(cityName);
        getPresenter().setTargetCity(cityName);
        tvDistrictSelector.setText("全城");
        getPresenter().setTargetDistrict("全城");
        lytRefresh.setRefreshing(true, true);

        if (XUtil.isNotEmpty(getPresenter().getData())) {
            lytRefresh.getRecyclerView().scrollToPosition(0);
        }
    }

    /**
     * No null check here. It is called only after initView has created the dialogs.
     */
    private void updateDistrict(List<String> districtList) {
        dialogChooseDistrict.updateValues(districtList);
    }

    /**
     * Returns early if the dialogs are not created yet.
     */
    private void updateDistrictWithRegionModeResult(List<RegionModelResult> listDistrict) {
        if (dialogChooseDistrict == null) {
            return;
        }
        List<String> districtList = new ArrayList<String>();
        // "全城" is put first as the whole-city option. For example, regions A and B give [全城, A,
        // B].
        districtList.add("全城");
        for (RegionModelResult modelResult : listDistrict) {
            districtList.add(modelResult.getName());
        }

        updateDistrict(districtList);
    }

    private void updateWorks(List<String> work) {
        if (dialogChooseJob == null) {
            return;
        }
        dialogChooseJob.updateValues(work);
    }

    /**
     * For white it uses the default divider resource. For any other color it uses a 10 dp band of
     * that color. The decoration is added once and later calls only swap its drawable, so
     * decorations never stack up.
     */
    private void setDividerItemDecoration(int color) {
        Drawable divider = null;
        if (color == Color.WHITE) {
            divider = ResourcesCompat.getDrawable(getResources(), R.drawable.divider_line_height_nomal, getContext().getTheme());
        } else {
            GradientDrawable gradientDrawable = new GradientDrawable();
            // Width 0 and height 10 dp: in a vertical list, only the height sets the gap between
            // rows.
            gradientDrawable.setSize(0, getResources().getDimensionPixelOffset(R.dimen.dp10));
            gradientDrawable.setColor(color);
            divider = gradientDrawable;
        }

        if (divider != null) {
            if (dividerItemDecoration == null) {
                dividerItemDecoration = new MJLDividerItemDecoration(mActivity, LinearLayoutManager.VERTICAL);
                dividerItemDecoration.setDrawable(divider);
                lytRefresh.getRecyclerView().addItemDecoration(dividerItemDecoration);
            } else {
                dividerItemDecoration.setDrawable(divider);
            }
        }
    }

    private void toStartChatting(CompanyModel company) {
        // Items without a company or with no jobs are ignored. The chat opens with the company
        // creator's uid.
        if (company == null
                || company.getJobs() == null || company.getJobs().isEmpty()) {
            return;
        }
        UserTrackerModel userTrackerModel = new UserTrackerModel.Builder("求职活动页")
                .actionParam("identity", UserDataUtil.getInstance().getUserTrackJobIdentity())
                .action("点击私聊")
                .isOutpoint("1")
                .build();
        JobChattingHelper.handleJobChatting(getContext(),
                company.getCreator().getUid(), userTrackerModel, null);
    }

    @Override
    public void onLoadJobsComplete(int page, boolean enableLoadMoreData) {
        this.enableLoadMoreData = enableLoadMoreData;
        lytRefresh.getAdapter().notifyDataSetChanged();
        lytRefresh.setRefreshing(false);
    }

    /**
     * Applies everything the first activity load returned: title, header, filter labels, dialog
     * options, selector visibility and list. It then enables the tip and applies the background
     * color.
     */
    @Override
    public void onLoadRecruitmentActivityComplete(int page, boolean enableLoadMoreData) {
        this.enableLoadMoreData = enableLoadMoreData;

        if (XTextUtil.isNotEmpty(getPresenter().getActivityTitle())) {
            changeToolBarTitleListener.setTitle(getPresenter().getActivityTitle());
        }

        // With an empty header the app bar cannot collapse, because the nested-scroll callback
        // blocks it, so the title is set on the toolbar directly.
        if (XUtil.isNotEmpty(getPresenter().getHeaderItemList())) {
            rvHeader.getAdapter().notifyDataSetChanged();
        } else {
            mToolbar.setTitle(getPresenter().getActivityTitle());
        }

        tvCitySelector.setText(getPresenter().getTargetCity());
        tvDistrictSelector.setText(getPresenter().getTargetDistrict());
        tvJobSelector.setText(getPresenter().getTargetJob());

        updateDistrict(getPresenter().getDistricts());
        updateWorks(getPresenter().getJobs());

        llSelector.setVisibility(getPresenter().isShowSelector() ? View.VISIBLE : View.GONE);
        vLineBottomSelector.setVisibility(getPresenter().isShowSelector() ? View.VISIBLE : View.GONE);

        lytRefresh.getAdapter().notifyDataSetChanged();
        lytRefresh.setRefreshing(false);

        // Set before showTip, which returns early while this flag is false.
        isInitActivityComplete = true;
        showTip();

        initActivityBackgroundColor();
    }

    /**
     * Prefixes "#" when missing, so "FF6600" becomes "#FF6600". When parseColor throws
     * IllegalArgumentException, the error is logged and the current divider is kept. A parsed
     * white falls back to the default divider resource.
     */
    public void initActivityBackgroundColor(){
        String backgroundColor = getPresenter().getActivityBackgroundColor();
        if(XTextUtil.isEmpty(backgroundColor)){
            return;
        }
        if(!backgroundColor.startsWith("#")){
            backgroundColor = "#" + backgroundColor;
        }
        try {
           int color =  Color.parseColor(backgroundColor);
            setDividerItemDecoration(color);
        }catch (IllegalArgumentException exception){
            XLogUtil.log().e(backgroundColor + "unknow color for " + backgroundColor);
        }

    }

    @Override
    public void onReceivePrivilegeCardSuccess(int titleId) {
        // Redraws only the last header item.
        int lastItemPosition = getPresenter().getHeaderItemList().size()-1;
        headerAdapter.notifyItemChanged(lastItemPosition);
        XDialogUtil.PrivilegeCardDialogClickListener clickListener = new XDialogUtil.PrivilegeCardDialogClickListener() {
            @Override
            public void onCreateCompanyClick() {
                privilegeCardUserTrack("领取特权卡弹窗点击去创建店铺");
            }

            @Override
            public void onCreateResumeClick() {
                privilegeCardUserTrack("领取特权卡弹窗点击去创建简历");
            }

            @Override
            public void onIKnowClick() {
                privilegeCardUserTrack("领取特权卡弹窗点击我知道了");
            }
        };
        XDialogUtil.showReceivePrivilegeCardDialog(mActivity, titleId, clickListener);
    }

    @Override
    public void onReceivePrivilegeCardFail(int i) {
        // 80004 shows the suspected-user dialog with false, 80006 redraws the last header item,
        // and any other code shows a retry toast.
        switch (i) {
            case 80004:
                XDialogUtil.showSuspectedUserTipDialogIfNeed(mActivity, getResources().getString(R.string.suspected_privilege_card_text), false);
                break;
            case 80006:
                int lastItemPosition = getPresenter().getHeaderItemList().size()-1;
                headerAdapter.notifyItemChanged(lastItemPosition);
                break;
            default:
                showToast("领取失败，再试一次");
                break;
        }
    }

    @Override
    public void onRefreshFromStart() {
        // Pulling from the start loads jobs with true, and pulling from the end loads with false.
        getPresenter().loadJobs(true);
    }

    @Override
    public void onRefreshFromEnd() {
        getPresenter().loadJobs(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The identity may have changed while the screen was hidden, so the tip is re-evaluated on
        // every resume.
        showTip();

        // Rebinds the rows only when the recruitment identity differs from the stored one, then
        // stores the new value.
        if (identity != XRecruitmentIdentityUtil.getRecruitmentIdentity()) {
            lytRefresh.getAdapter().notifyDataSetChanged();
            identity = XRecruitmentIdentityUtil.getRecruitmentIdentity();
        }
    }
}
