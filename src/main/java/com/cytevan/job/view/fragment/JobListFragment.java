/*
 * Shows the job-seeker list, wires its row clicks to company detail, login, resume creation or
 * chat, and keeps the list view in step with presenter callbacks. The presenter owns the item
 * list. The adapter is created from that list, and the fragment only sends notify calls after each
 * load. initView records the recruitment identity and the mask start position. onResume compares
 * the stored identity with the current one and redraws every row when it has changed. Each load
 * callback also stores whether more data may be loaded.
 */
package com.cytevan.job.view.fragment;

import android.app.Activity;
import android.view.View;

import com.cytevan.core.business_center.activity.LoginActivity;
import com.cytevan.core.business_center.listeners.OnTopClickCallback;
import com.cytevan.core.business_center.models.job.CompanyModel;
import com.cytevan.core.business_center.route.RouteProxy;
import com.cytevan.core.business_center.utils.EventStatisticsUtil;
import com.cytevan.core.business_center.utils.UserDataUtil;
import com.cytevan.core.business_center.utils.XRecruitmentIdentityUtil;
import com.cytevan.core.business_center.utils.im.JobChattingHelper;
import com.cytevan.core.support.adapter.BaseRecyclerAdapter;
import com.cytevan.core.support.utils.XTextUtil;
import com.cytevan.core.support.widgets.layoutmanager.StickyLinearLayoutManager;
import com.cytevan.job.R;
import com.cytevan.job.model.RecruitmentListItemBean;
import com.cytevan.job.presenter.JobListProtocol;
import com.cytevan.job.presenter.PresenterFactory;
import com.cytevan.job.view.activity.CompanyDetailActivity;
import com.cytevan.job.view.activity.CreateResumeStep1Activity;
import com.cytevan.job.view.adapter.JobListAdapter;
import com.cytevan.job.view.view.OnItemChattingClickListener;
import com.cytevan.job.view.view.SimpleCompanyInfoView;
import com.cytevan.third_library.event_statistics.models.UserTrackerModel;

public class JobListFragment extends BaseRecruitmentListFragment<JobListProtocol.View, JobListProtocol.Presenter> implements JobListProtocol.View, OnTopClickCallback {

    private JobListAdapter jobListAdapter;
    private int recruitmentIdentity;
    private int maskStartPosition;

    /**
     * Builds the adapter once from the presenter's item list and attaches every listener before
     * returning it, so the base fragment receives a fully wired adapter.
     */
    @Override
    public BaseRecyclerAdapter createAdapter() {
        jobListAdapter = new JobListAdapter(getContext(), getPresenter().getDataItemList());
        jobListAdapter.setClickListFilterListener(clickListFilterListener);
        jobListAdapter.setOnCompanyDetailClickStaticsListener(new JobListAdapter.OnCompanyDetailClickStaticsListener() {
            @Override
            public void onItemClickStatics() {
                EventStatisticsUtil.onUMEvent("clickCompanyDetailBtnOnJobCenterPage");
            }
        });
        // Company rows can be covered by a mask; tapping the mask goes to maskClickListener, which
        // leads to resume creation.
        jobListAdapter.setNeedShowMask(true);
        jobListAdapter.setClickMaskListener(maskClickListener);
        jobListAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // A position at or past the end of the presenter list has no data item behind it,
                // so the click is ignored rather than reading out of range.
                if(position >= getPresenter().getDataItemList().size()){
                    return;
                }
                RecruitmentListItemBean listItemBean = getPresenter().getDataItemList().get(position);
                // Only data types 0 and 4 react to a click; any other type falls through and does
                // nothing.
                switch (listItemBean.getDataType()){
                    case 0:
                        Object data = listItemBean.getData();
                        if(data instanceof CompanyModel){
                            CompanyModel companyModel = (CompanyModel) data;
                            // A company without an id cannot open a detail page, so the click does
                            // nothing and no event is logged.
                            if(!XTextUtil.isEmpty(companyModel.getCompany_id())){
                                EventStatisticsUtil.onUMEvent("clickCompanyCardOnJobCenterPage");
                                // Marks whether the tapped row lies past the masked range.
                                // Example: maskStartPosition 3 with 2 header items gives 3 + 2 - 1
                                // = 4, so for identity 0 positions 5 and above pass true; for any
                                // other identity the flag is always false.
                                boolean lastPosition = XRecruitmentIdentityUtil.getRecruitmentIdentity() == 0 && position > maskStartPosition + getPresenter().getHeaderItemCount() - 1;
                                CompanyDetailActivity.goActivity((Activity) getContext(),lastPosition,companyModel.getCompany_id());
                            }
                        }
                        break;
                    case 4:
                        EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder("求职页").action("点击短信卡片").build());
                        // Resume creation needs a logged-in user, so a guest is sent to login and
                        // the resume screen is not opened.
                        if(!UserDataUtil.getInstance().getLoginStatus()){
                            LoginActivity.goActivity((Activity) getContext());
                            return;
                        }
                        CreateResumeStep1Activity.goActivity((Activity) getContext());
                        break;
                }

            }
        });
        jobListAdapter.setOnItemChattingClickListener(new OnItemChattingClickListener<CompanyModel>() {
            @Override
            public void toChatting(CompanyModel data) {
                EventStatisticsUtil.onUMEvent("clickIMOnJobList");
                // The chat click is logged before openChatting checks for jobs, so the event is
                // counted even when no chat opens.
                openChatting(data);
            }
        });
        return jobListAdapter;
    }

    @Override
    protected int getTitleId() {
        return R.string.job_list_title;
    }

    @Override
    protected void initPresenter() {
        setPresenter(PresenterFactory.create(this));
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        // Adds the button that switches to the recruiter fragment.
        initSwitchFragmentButton(1,"我是招聘方");
        // topClick casts the layout manager back to StickyLinearLayoutManager, so this must remain
        // the manager type set here.
        vRefresh.setLayoutManager(new StickyLinearLayoutManager<>(getContext()));
        // Stored only so that onResume can detect an identity change made on another screen.
        recruitmentIdentity = XRecruitmentIdentityUtil.getRecruitmentIdentity();
        // Read once here; if the presenter's mask start changes later, the company-click check
        // still uses this value.
        maskStartPosition = getPresenter().getMaskStartPosition();
    }

    @Override
    public void notifyDataSetChange(boolean enableLoadMoreData) {
        // The whole list is redrawn, for example after a refresh has replaced the items.
        vRefresh.getAdapter().notifyDataSetChanged();
        this.enableLoadMoreData = enableLoadMoreData;
    }

    @Override
    public void onLoadDataFail(boolean enableLoadMoreData) {
        // A failed load still redraws the list so rows reflect the presenter's current state, and
        // it records whether loading more is allowed.
        this.enableLoadMoreData = enableLoadMoreData;
        vRefresh.getAdapter().notifyDataSetChanged();
    }

    @Override
    public void onLoadHeaderListDataSuccess(int positionStart, int itemCount) {
        // Only the newly added header range is announced, so rows already on screen keep their
        // positions.
        vRefresh.getAdapter().notifyItemRangeInserted(positionStart,itemCount);
    }

    @Override
    public void onLoadMainListDataSuccess(int positionStart, int itemCount, boolean enableLoadMoreData) {
        // Main list loads report the appended range as inserted, as header loads do.
        vRefresh.getAdapter().notifyItemRangeInserted(positionStart,itemCount);
        this.enableLoadMoreData = enableLoadMoreData;
    }

    @Override
    public void onResume() {
        super.onResume();
        if(recruitmentIdentity != XRecruitmentIdentityUtil.getRecruitmentIdentity()){
            // The mask stays enabled: its handlers read the current identity on rebind, so a row
            // is masked again for identity 0 and unmasked for any other.
            vRefresh.getAdapter().notifyDataSetChanged();
            // The stored identity is updated after the redraw, so the same change does not trigger
            // another redraw on the next resume.
            recruitmentIdentity = XRecruitmentIdentityUtil.getRecruitmentIdentity();
        }
    }

    @Override
    protected void setListOrderType(String orderType) {
        // Passes the selected order type on to the adapter.
        jobListAdapter.setOrderType(orderType);
    }

    @Override
    public void stopRefresh() {
        vRefresh.setRefreshing(false);
    }

    private SimpleCompanyInfoView.OnClickMaskListener maskClickListener = new SimpleCompanyInfoView.OnClickMaskListener() {
        @Override
        public void onClickMask() {
            // Logs the mask tap together with the user's job identity before routing away.
            EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder("求职页").actionParam("identity", UserDataUtil.getInstance().getUserTrackJobIdentity()).action("点击创建简历后可查看").isOutpoint("1").build());
            RouteProxy.goActivity(mActivity,"lorroro://create_resume");
        }
    };

    @Override
    public void topClick() {
        // Scrolls to the top with no offset when the top of the page is tapped.
        StickyLinearLayoutManager stickyLinearLayoutManager = (StickyLinearLayoutManager) vRefresh.getRecyclerView().getLayoutManager();
        stickyLinearLayoutManager.scrollToPositionWithOffset(0,0);
    }

    private void openChatting(CompanyModel companyModel){
        // Chat only opens for a company that has at least one job; a null company or a null or
        // empty job list returns silently.
        if(companyModel == null || companyModel.getJobs() == null || companyModel.getJobs().isEmpty()){
            return;
        }
        UserTrackerModel builder = new UserTrackerModel.Builder("求职页").actionParam("identity", UserDataUtil.getInstance().getUserTrackJobIdentity()).action("点击私聊").isOutpoint("1").build();

        // The chat partner is the uid of the company's creator, and the tracking model travels
        // with the chat request.
        JobChattingHelper.handleJobChatting(getContext(), companyModel.getCreator().getUid(),
                builder,null);
    }
}
