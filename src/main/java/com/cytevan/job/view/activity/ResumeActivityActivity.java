/*
 * Shows one recruitment activity page: a collapsing header of ads and a privilege card, city,
 * district and job filters, and a pull-to-refresh list of resumes, all backed by a presenter from
 * PresenterFactory. initView builds the widgets and starts loadActivity, and the presenter answers
 * through onLoadRecruitmentActivityComplete and onLoadResumesComplete, which copy its state into
 * the selectors and adapters. Filter changes from the two dialogs and from the city screen
 * (delivered as a ChooseCityEvent over EventBus) are written into the presenter and then put the
 * list back into its refreshing state. The screen registers with EventBus in initData and
 * unregisters in onDestroy.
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
import androidx.recyclerview.widget.DividerItemDecoration;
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
import com.cytevan.core.business_center.models.job.ResumeModel;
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
import com.cytevan.job.presenter.PresenterFactory;
import com.cytevan.job.presenter.ResumeActivityProtocol;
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

@MJBRoute("lorroro://resumes_activity")
public class ResumeActivityActivity extends AbsMvpActivity<ResumeActivityProtocol.Presenter> implements ResumeActivityProtocol.View, SwipeRefreshRecyclerView.OnRefreshDataListener {
    /**
     * Class.hashCode is an identity hash, so the key stays fixed for the life of the process;
     * onEvent uses it to ignore ChooseCityEvents started by other screens.
     */
    private static final int CHOOSE_CITY_EVENT_KEY = ResumeActivityActivity.class.hashCode();

    @BindView(R.id.lyt_refresh) SwipeRefreshRecyclerView lytRefresh;
    @BindView(R.id.lyt_appbar) AppBarLayout lytAppBar;
    @BindView(R.id.lyt_collapsing_toolbar) CollapsingToolbarLayout lytToolbarLayout;
    @BindView(R.id.lyt_main) CoordinatorLayout lytMain;
    @BindView(R.id.rv_header_ad_sense_group) RecyclerView rvHeaderAdSenseGroup;
    @BindView(R.id.tv_city_selector) DrawableCenterTextView tvCitySelector;
    @BindView(R.id.tv_district_selector) DrawableCenterTextView tvDistrictSelector;
    @BindView(R.id.tv_job_selector) DrawableCenterTextView tvJobSelector;
    @BindView(R.id.v_line_bottom_selector) View vLineBottomSelector;
    @BindView(R.id.ll_selector) LinearLayout llSelector;
    @BindView(R.id.iv_tip) ImageView ivTip;
    @BindView(R.id.tv_tip) TextView tvTip;

    /**
     * Created in initChooseDialogs; their value lists arrive later from the presenter, so a dialog
     * opened before the first load has no choices.
     */
    ChooseSingleValueDialog dialogChooseDistrict;
    ChooseSingleValueDialog dialogChooseJob;

    /**
     * Added to the list's RecyclerView once, then only its drawable is swapped, so decorations
     * never stack.
     */
    MJLDividerItemDecoration dividerItemDecoration;
    /**
     * Set only after the first activity load; showTip does nothing until then, so the onResume
     * that precedes the data cannot show the wrong tip.
     */
    boolean isInitActivityComplete = false;
    /**
     * Taken from the last load callback and read by isReadyRefreshFromEnd to allow or block
     * loading the next page.
     */
    boolean enableLoadMoreData = true;

    private ChangeToolBarTitleListener changeToolBarTitleListener = null;
    private ActivityAdapter headerAdapter;

    @Override
    public int onCreateViewLayoutId() {
        return R.layout.activity_job_activity;
    }

    @Override
    protected void initData() {
        super.initData();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initPresenter() {
        setPresenter(PresenterFactory.create(this));
    }

    @Override
    protected void initView() {
        // The layout draws under the status bar, which is why the status bar is made transparent
        // and why offsets below add the status bar height.
        setLayoutFullScreenFlag(true);
        StatusBarUtil.setStatusBarColorResource(this,R.color.transparent);
        // The steps need the presenter to be set already, since initAppBarLayout and both list
        // builders read its title and lists; initChooseDialogs must also run before any load
        // completes, as updateDistrict has no null check.
        initAppBarLayout();
        initTip();
        initHeaderList();
        initBottomList();
        initChooseDialogs();
        lytRefresh.setRefreshing(true);
        // The refresh spinner is shown first and is turned off again in
        // onLoadRecruitmentActivityComplete.
        getPresenter().loadActivity( false);
    }

    /**
     * 是否拦截路由
     */
    @MJBRouteIntercept
    public static boolean interceptRoute(Activity activity, Intent intent) {
        // Returns true on every path; when the incoming route carries an "id" extra the page is
        // opened with that id, and with no extras or no "id" nothing is launched.
        Bundle extras = intent.getExtras();
        if(extras != null){
            if (extras.containsKey("id")) {
                goActivity(activity, extras.getString("id"));
            }
        }
        return true;
    }

    public static void goActivity(Context context, String activityId) {
        // The id travels under the "JobModule:ActivityId" extra key, not under the route's own
        // "id" key.
        context.startActivity(new Intent(context, ResumeActivityActivity.class).putExtra("JobModule:ActivityId", activityId));
    }

    @Override
    protected ActivityLifecycleDelegate initLifecycleDelegate() {
        // The proxy passes each lifecycle callback to both delegates: one for access reporting and
        // one for enter and exit events tagged with the page name and the target activity id.
        LifecycleDelegateProxy lifecycleDelegateProxy = new LifecycleDelegateProxy();
        AccessReportActivityDelegate accessReportActivityDelegate = new AccessReportActivityDelegate(getContext());
        lifecycleDelegateProxy.addDelegate(accessReportActivityDelegate);
        lifecycleDelegateProxy.addDelegate(new EnterOutEventDelegate("招聘活动页",getPresenter().getTargetActivityId()));
        return lifecycleDelegateProxy;
    }

    @Override
    public void onLoadRecruitmentActivityComplete(int pageIndex, boolean enableLoadMoreData) {
        // The title is set on the collapse listener only when one came back, so an empty title
        // leaves the earlier one in place.
        if(XTextUtil.isNotEmpty(getPresenter().getActivityTitle())){
            changeToolBarTitleListener.setTitle(getPresenter().getActivityTitle());
        }
        // With header items the header adapter is refreshed; without them the toolbar title is set
        // directly, because canNestedScroll then returns false and the app bar cannot collapse to
        // show the listener's title.
        if(XUtil.isNotEmpty(getPresenter().getHeaderItemList())){
            rvHeaderAdSenseGroup.getAdapter().notifyDataSetChanged();
        }else{
            mToolbar.setTitle(getPresenter().getActivityTitle());
        }
        tvCitySelector.setText(getPresenter().getTargetCity());
        tvDistrictSelector.setText(getPresenter().getTargetDistrict());
        tvJobSelector.setText(getPresenter().getTargetJob());
        // Refills both choice dialogs with the presenter's current lists, so district and job
        // options always follow the last activity load.
        updateDistrict(getPresenter().getDistricts());
        updateWorks(getPresenter().getJobs());
        llSelector.setVisibility(getPresenter().isShowSelector()? View.VISIBLE: View.GONE);
        vLineBottomSelector.setVisibility(getPresenter().isShowSelector()? View.VISIBLE: View.GONE);
        lytRefresh.getAdapter().notifyDataSetChanged();
        lytRefresh.setRefreshing(false);
        this.enableLoadMoreData = enableLoadMoreData;
        // Must be set before showTip, which returns early while this is false.
        isInitActivityComplete = true;
        showTip();
        // Runs last so a server colour, if any, replaces the white divider set in initBottomList.
        initActivityBackgroundColor();
    }

    @Override
    public void onLoadResumesComplete(int pageIndex, boolean enableLoadMoreData) {
        // Only the resume list is refreshed here; header, selectors and dialogs keep what the last
        // activity load set.
        lytRefresh.getAdapter().notifyDataSetChanged();
        lytRefresh.setRefreshing( false);
        this.enableLoadMoreData = enableLoadMoreData;
    }

    @Override
    public void onRefreshFromStart() {
        // A pull from the top reloads resumes with the true flag; reaching the end calls the same
        // method with false to fetch more.
        getPresenter().loadResumes(true);
    }

    @Override
    public void onRefreshFromEnd() {
        getPresenter().loadResumes( false);
    }

    @OnClick({R.id.tv_city_selector, R.id.tv_district_selector, R.id.tv_job_selector, R.id.iv_tip, R.id.tv_tip})
    public void onClick(View view){
        int id = view.getId();
        if(id == R.id.tv_city_selector){
            // Clears the highlight on the other two selectors; the city choice comes back later as
            // a ChooseCityEvent carrying CHOOSE_CITY_EVENT_KEY.
            tvDistrictSelector.setSelected(false);
            tvJobSelector.setSelected(false);
            JobCityActivity.goActivity(mActivity, tvCitySelector.getText().toString(), CHOOSE_CITY_EVENT_KEY);
        }else if(id == R.id.tv_district_selector){
            // Before initChooseDialogs runs there is no dialog, so a toast asks the user to wait
            // instead of opening one.
            if(dialogChooseDistrict == null){
                XToastUtil.showToast("数据正在加载，请稍等下");
                return;
            }
            tvDistrictSelector.setSelected(true);
            tvJobSelector.setSelected(false);
            dialogChooseDistrict.show(tvDistrictSelector.getText().toString());
        }else if(id == R.id.tv_job_selector){
            if(dialogChooseDistrict == null){
                XToastUtil.showToast("数据正在加载，请稍等下");
                return;
            }
            tvJobSelector.setSelected(true);
            tvDistrictSelector.setSelected(false);
            String selectedValue = tvJobSelector.getText().toString();
            // The job selector shows the placeholder "职位" when no job filter is set, while the
            // dialog lists that choice as "全部"; the swap preselects the matching row, mirroring
            // the reverse mapping in the job dialog's onChoose.
            if(selectedValue.equals("职位")){
                selectedValue = "全部";
            }
            dialogChooseJob.show(selectedValue);
        }else if(id == R.id.iv_tip){
            // Creating a company needs a login; a logged-out user is sent to the login screen and
            // nothing else happens.
            if (!UserDataUtil.getInstance().getLoginStatus()) {
                LoginActivity.goActivity(this);
                return;
            }
            CreateCompanyActivity.goActivity(this);
        }else if(id == R.id.tv_tip){
            // The text tip takes the user to the job index route.
            RouteProxy.goActivity(ResumeActivityActivity.this, "lorroro://job_index");
        }
    }

    private void privilegeCardUserTrack(String action){
        // Every privilege card event is logged against this page with the target activity id as
        // page parameter and the user's job identity as action parameter.
        EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder("招聘活动页")
                .action(action)
                .pageParam(getPresenter().getTargetActivityId())
                .actionParam("identity", UserDataUtil.getInstance().getUserTrackJobIdentity())
                .build());
    }

    public void initActivityBackgroundColor(){
        // Accepts RRGGBB or AARRGGBB hex, with or without "#": "336699" becomes "FF336699" then
        // "#FF336699", an opaque colour.
        String backgroundColor = getPresenter().getActivityBackgroundColor();
        if(XTextUtil.isEmpty(backgroundColor)){
            return;
        }
        if(backgroundColor.length() == 6){
            backgroundColor = "FF" + backgroundColor;
        }
        if(!backgroundColor.startsWith("#")){
            backgroundColor = "#" + backgroundColor;
        }
        try {
            // Color.parseColor throws IllegalArgumentException for text it cannot read; the error
            // is logged and the divider stays as it was. A value such as "FFFFFF" parses to
            // Color.WHITE and so picks the resource divider.
            setDividerItemDecoration(Color.parseColor(backgroundColor));
        } catch (IllegalArgumentException iae) {
            XLogUtil.log().e(backgroundColor + "unknow color for " + backgroundColor);
        }
    }

    /**
     * EventBus calls this by its onEvent name for every posted ChooseCityEvent while the screen is
     * registered.
     */
    public void onEvent(ChooseCityEvent event){
        if(event.eventKey != CHOOSE_CITY_EVENT_KEY){
            return;
        }

        String newCity = event.newCity;
        List<RegionModelResult> newRegions = event.newRegions;
        // Region lists come with the event; without them the district dialog keeps its old
        // choices.
        if(newRegions != null){
            updateDistrictWithRegionModeResult(newRegions);
        }

        // The chosen city is saved to preferences under "JobModule:LastSelectedCity".
        XSharePreferencesUtil.put(mActivity, "JobModule:LastSelectedCity", newCity);
        tvCitySelector.setText(newCity);
        getPresenter().setTargetCity(newCity);
        // A new city resets the district filter to the whole city in both the label and the
        // presenter before the reload.
        tvDistrictSelector.setText("全城");
        getPresenter().setTargetDistrict("全城");
        lytRefresh.setRefreshing(true, true);
        // Scrolls back to the top only when the list has rows, so the user sees the new results
        // from the start.
        if(XUtil.isNotEmpty(getPresenter().getDataList()) ){ lytRefresh.getRecyclerView().scrollToPosition(0);}
    }

    private void initAppBarLayout() {
        // The listener swaps the toolbar title as the app bar moves and holds the vertical offset
        // that isReadyRefreshFromStart checks.
        changeToolBarTitleListener = new ChangeToolBarTitleListener(mToolbar, getPresenter().getActivityTitle());
        lytAppBar.addOnOffsetChangedListener(changeToolBarTitleListener);
        CoordinatorLayout.LayoutParams lp = (CoordinatorLayout.LayoutParams) lytAppBar.getLayoutParams();
        if (lp != null) {
            CoordinatorLayout.Behavior behavior = lp.getBehavior();
            if (behavior != null && behavior instanceof JobAppBarLayoutBehavior) {
                ((JobAppBarLayoutBehavior) behavior).setOnNestedScrollCallback(new JobAppBarLayoutBehavior.NestedScrollCallback() {
                    @Override
                    public boolean canNestedScroll(@NonNull AppBarLayout abl) {
                        // The app bar scrolls in nested scrolling only when there are header
                        // items; otherwise the header stays put.
                        return XUtil.isNotEmpty(getPresenter().getHeaderItemList());
                    }
                });
            }
        }
        // Setting the trigger one pixel above the status bar plus toolbar height makes the scrim
        // show just before the collapsing layout reaches the toolbar.
        int offset = getStartBarAndToolbarHeight();
        lytToolbarLayout.setScrimVisibleHeightTrigger(offset + 1);
    }

    private int getStartBarAndToolbarHeight(){
        int offset = 0;
        // The status bar height is counted only from API 23, matching when this screen draws under
        // the status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            offset += XScreenUtil.getStatusHeight(getContext());
        }
        // Uses the toolbar's layout height, so it must be a fixed size rather than a wrap or match
        // constant.
        offset += mToolbar.getLayoutParams().height;
        return offset;
    }

    protected void initTip(){
        ivTip.setImageResource(R.drawable.img_create_company);
        tvTip.setText("查看所有简历 >");
    }

    /**
     * Header adapter and its list come from the presenter and are refreshed in place; the same
     * adapter type is used for the resume list below.
     */
    private void initHeaderList(){
        headerAdapter = new ActivityAdapter(this, getPresenter().getHeaderItemList());
        headerAdapter.setOnAdItemClickListener(new AdSense.OnAdClickListener() {
            @Override
            public void onClick(View view, AdSenseBean adSenseBean, int position) {
                // Clicks with no ad bean or no tag stored under tag_first are not logged; the tag
                // becomes the page parameter.
                if(adSenseBean == null){ return;}
                String tag = (String)view.getTag(R.id.tag_first);
                if(XTextUtil.isEmpty((String)view.getTag(R.id.tag_first))){ return; }
                EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder("招聘活动页")
                        .pageParam(tag)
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
                privilegeCardUserTrack("点击立即领取");
                // The click is logged first, so tracking counts attempts even when the identity
                // check stops the request.
                if(!checkReceiveCardIdentity()){
                    return;
                }
                getPresenter().receiverPrivilegeCard();
            }
        });
        rvHeaderAdSenseGroup.setLayoutManager(new LinearLayoutManager(this));
        rvHeaderAdSenseGroup.setAdapter(headerAdapter);
    }



    private void initBottomList(){
        lytRefresh.getRecyclerView().setLayoutManager(new MJLLinearLayoutManager(this));
        ActivityAdapter adapter = new ActivityAdapter(this, getPresenter().getDataList());
        // Chat only starts for items that carry a resume; other rows such as ads do nothing.
        adapter.setOnItemChattingClickListener(new OnItemChattingClickListener<ActivityDataItem>() {
            @Override
            public void toChatting(ActivityDataItem item) {
                ResumeModel resume = item.resume;
                if(resume != null){
                    toStartChatting(resume);
                }
            }
        });
        adapter.setOnAdItemClickListener(new AdSense.OnAdClickListener() {
            @Override
            public void onClick(View view, AdSenseBean adSenseBean, int position) {
                if(adSenseBean == null){ return;}
                String tag = (String)view.getTag(R.id.tag_first);
                // Same checks as the header ads; only the action label tells header and bottom ad
                // clicks apart.
                if(XTextUtil.isEmpty((String)view.getTag(R.id.tag_first))){ return; }
                EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder("招聘活动页")
                        .pageParam(tag)
                        .action("点击底部广告")
                        .build());
            }
        });
        lytRefresh.setAdapter(adapter);
        lytRefresh.setIsReadyRefreshListener(isReadyRefreshListener);
        lytRefresh.setOnRefreshDataListener(this);
        // Moves the refresh spinner below the status bar and toolbar so it is not drawn behind
        // them.
        lytRefresh.setProgressViewOffset(true, 0, getStartBarAndToolbarHeight());
        setDividerItemDecoration(Color.WHITE);
    }

    private void setDividerItemDecoration(int color) {
        Drawable divider = null;
        // White picks the drawable resource; any other colour builds a divider 10dp high filled
        // with that colour.
        if (color == Color.WHITE) {
            divider = ResourcesCompat.getDrawable(getResources(), R.drawable.divider_line_height_nomal, getContext().getTheme());
        } else {
            GradientDrawable drawable = new GradientDrawable();
            drawable.setSize(0, getResources().getDimensionPixelOffset(R.dimen.dp10));
            drawable.setColor(color);
            divider = drawable;
        }
        if(divider == null){ return;}
        if(dividerItemDecoration == null){
            dividerItemDecoration = new MJLDividerItemDecoration(mActivity, DividerItemDecoration.VERTICAL);
            dividerItemDecoration.setDrawable(divider);
            lytRefresh.getRecyclerView().addItemDecoration(dividerItemDecoration);
        }else {
            dividerItemDecoration.setDrawable(divider);
        }
    }

    private void initChooseDialogs(){
        dialogChooseDistrict = new ChooseSingleValueDialog(mActivity, new ArrayList<String>(), new ChooseSingleValueDialog.OnChooseValueListener() {
            @Override
            public void onChoose(String value, int position) {
                // "全部" is shown on the selector as "全城", and an empty value becomes an empty
                // string before it is stored as the district filter.
                if(value.equals("全部")){
                    value = "全城";
                }else if(!XTextUtil.isNotEmpty(value)){
                    value = "";
                }
                tvDistrictSelector.setText(value);
                getPresenter().setTargetDistrict(value);
                lytRefresh.setRefreshing(true, true);
                if(XUtil.isNotEmpty(getPresenter().getDataList()) ){ lytRefresh.getRecyclerView().scrollToPosition(0);}
                // Closing with cancel lets the cancel listener below clear the selector highlight,
                // the same as when the user dismisses the dialog.
                dialogChooseDistrict.cancel();
            }
        });
        dialogChooseDistrict.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                tvDistrictSelector.setSelected(false);
            }
        });

        dialogChooseJob = new ChooseSingleValueDialog(mActivity, new ArrayList<String>(), new ChooseSingleValueDialog.OnChooseValueListener() {
            @Override
            public void onChoose(String value, int position) {
                if(value.equals("全部")){
                    // Choosing "全部" puts the "职位" placeholder back on the selector and into the
                    // presenter as the job filter.
                    value = "职位";
                }else if(!XTextUtil.isNotEmpty(value)){
                    value = "";
                }
                tvJobSelector.setText(value);
                getPresenter().setTargetJob(value);
                lytRefresh.setRefreshing(true, true);
                if(XUtil.isNotEmpty(getPresenter().getDataList()) ){lytRefresh.getRecyclerView().scrollToPosition(0);}
                dialogChooseJob.cancel();
            }
        });
        dialogChooseJob.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                tvJobSelector.setSelected(false);
            }
        });
    }

    private void updateDistrict(List<String> strings) {
        dialogChooseDistrict.updateValues(strings);
    }

    private void updateDistrictWithRegionModeResult(List<RegionModelResult> regions) {
        if(dialogChooseDistrict == null){return;}
        // Puts the whole-city entry first: regions [A, B] give ["全城", A, B], matching the reset
        // done in onEvent.
        ArrayList<String> districts = new ArrayList<>();
        districts.add("全城");
        for (RegionModelResult region : regions) {
            districts.add(region.getName());
        }
        updateDistrict(districts);
    }

    private void updateWorks(List<String> strings) {
        if(dialogChooseJob == null){return;}
        dialogChooseJob.updateValues(strings);
    }

    private SwipeRefreshRecyclerView.IsReadyRefreshListener isReadyRefreshListener = new SwipeRefreshRecyclerView.IsReadyRefreshListener() {
        @Override
        public boolean isReadyRefreshFromStart() {
            // Pull-to-refresh is allowed only when the resume list is shown and the app bar is
            // fully expanded (offset 0); before the listener exists the offset check is skipped.
            if(!getPresenter().isShowResumeList()){
                return false;
            }
            return changeToolBarTitleListener == null || changeToolBarTitleListener.verticalOffset == 0;
        }

        @Override
        public boolean isReadyRefreshFromEnd() {
            return enableLoadMoreData;
        }
    };

    /**
     * Three gates in order: a login (request 3003, handled in onActivityResult), a suspected-user
     * dialog, which blocks when it is shown, and the presenter's check that the card fits the
     * current identity.
     */
    private boolean checkReceiveCardIdentity(){
        if (!UserDataUtil.getInstance().getLoginStatus()) {
            LoginActivity.goActivity(mActivity, 3003);
            return false;
        }
        if (XDialogUtil.showSuspectedUserTipDialogIfNeed(mActivity, getResources().getString(R.string.suspected_privilege_card_text), true)) {
            return false;
        }
        String currentIdentity = UserDataUtil.getInstance().getUserTrackJobIdentity();
        if(!getPresenter().isPrivilegeCardFitIdentity(currentIdentity)){
            return false;
        }
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 3003: {
                    // After a login started by checkReceiveCardIdentity the whole activity is
                    // loaded again with the true flag, so the header reflects the logged-in user.
                    getPresenter().loadActivity(true);
                }
                break;
            }
        }
    }

    @Override
    public void onReceivePrivilegeCardSuccess(int message) {
        // The card row is taken to be the last header item, and only that row is redrawn to show
        // its received state.
        int dataIndex = getPresenter().getHeaderItemList().size() - 1;
        headerAdapter.notifyItemChanged(dataIndex);
        // Each dialog button only logs its own action; the dialog itself handles what follows the
        // click.
        XDialogUtil.PrivilegeCardDialogClickListener listener = new XDialogUtil.PrivilegeCardDialogClickListener() {
            @Override
            public void onIKnowClick() {
                privilegeCardUserTrack("领取特权卡弹窗点击我知道了");
            }

            @Override
            public void onCreateResumeClick() {
                privilegeCardUserTrack("领取特权卡弹窗点击去创建简历");
            }

            @Override
            public void onCreateCompanyClick() {
                privilegeCardUserTrack("领取特权卡弹窗点击去创建店铺");
            }
        };
        XDialogUtil.showReceivePrivilegeCardDialog(mActivity, message, listener);
    }

    @Override
    public void onReceivePrivilegeCardFail(int message) {
        // 80004 shows the suspected-user dialog with the false flag, 80006 redraws the card row
        // like a success, and any other code shows a retry toast.
        switch (message){
            case 80004:
                XDialogUtil.showSuspectedUserTipDialogIfNeed(mActivity, getResources().getString(R.string.suspected_privilege_card_text), false);
                break;
            case 80006:
                int dataIndex = getPresenter().getHeaderItemList().size() - 1;
                headerAdapter.notifyItemChanged(dataIndex);
                break;
            default:
                showToast("领取失败，再试一次");
                break;
        }
    }

    private void showTip(){
        if(!isInitActivityComplete){return;}
        // A non-zero recruitment identity shows the text tip; a zero identity shows the
        // create-company image; either shows only when the presenter allows the bottom button.
        boolean isIdentify = XRecruitmentIdentityUtil.getRecruitmentIdentity() != 0;
        if(isIdentify){
            ivTip.setVisibility(View.GONE);
            tvTip.setVisibility(getPresenter().isShowBottomBtn()? View.VISIBLE: View.GONE);
        }else{
            ivTip.setVisibility(getPresenter().isShowBottomBtn()? View.VISIBLE: View.GONE);
            tvTip.setVisibility(View.GONE);
        }
        if(getPresenter().isShowBottomBtn()){
            // The 48dp bottom padding keeps the last rows from ending under the bottom tip.
            lytRefresh.getRecyclerView().setPadding(0,0,0, XDensityUtil.dp2px(48));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rechecks the tip on each return, since identity can change on screens opened from here,
        // such as login or company creation.
        showTip();
    }

    @Override
    protected void onDestroy() {
        // Listeners are removed before the activity is torn down so a late refresh callback cannot
        // reach it.
        if(lytRefresh != null){
            lytRefresh.setOnRefreshListener(null);
            lytRefresh.setOnRefreshDataListener(null);
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void toStartChatting(ResumeModel resume){
        UserTrackerModel userTrackerModel = new UserTrackerModel.Builder("招聘活动页")
                .actionParam("identity", UserDataUtil.getInstance().getUserTrackJobIdentity())
                .action("点击私聊")
                .isOutpoint("1")
                .build();
        // The chat is opened with the resume creator's uid and the tracker built above, which
        // marks the click as leaving this page.
        JobChattingHelper.handleResumeChatting(getContext(), resume.getCreator().getUid(), userTrackerModel, resume);
    }


}
