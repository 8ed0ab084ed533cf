/*
 * Shows a refreshable list of cards behind a presenter from `PresenterFactory`, which owns the
 * item list the adapter reads. The presenter calls back through the view methods here, and each
 * one turns its report into a RecyclerView change notification and, where given, updates
 * `enableLoadMoreData`. Taps are dispatched by the item's data type to a resume detail screen, a
 * login or company-creation screen, or job creation for the presenter's first company. A separate
 * chat callback starts a conversation with a resume's creator. `onResume` redraws the list when
 * the recruitment identity changed while the screen was away, and `topClick` scrolls back to the
 * first row.
 */
package com.cytevan.job.view.fragment;

import android.app.Activity;
import android.view.View;

import com.cytevan.core.business_center.activity.LoginActivity;
import com.cytevan.core.business_center.listeners.OnTopClickCallback;
import com.cytevan.core.business_center.models.job.CompanyModel;
import com.cytevan.core.business_center.models.job.ResumeModel;
import com.cytevan.core.business_center.utils.EventStatisticsUtil;
import com.cytevan.core.business_center.utils.UserDataUtil;
import com.cytevan.core.business_center.utils.XRecruitmentIdentityUtil;
import com.cytevan.core.business_center.utils.im.JobChattingHelper;
import com.cytevan.core.support.adapter.BaseRecyclerAdapter;
import com.cytevan.core.support.utils.XTextUtil;
import com.cytevan.core.support.utils.XToastUtil;
import com.cytevan.core.support.widgets.layoutmanager.StickyLinearLayoutManager;
import com.cytevan.job.R;
import com.cytevan.job.model.RecruitmentListItemBean;
import com.cytevan.job.presenter.PresenterFactory;
import com.cytevan.job.presenter.ResumeListProtocol;
import com.cytevan.job.view.activity.CreateCompanyActivity;
import com.cytevan.job.view.activity.CreateJobActivity;
import com.cytevan.job.view.activity.ResumeDetailActivity;
import com.cytevan.job.view.adapter.ResumeListAdapter;
import com.cytevan.job.view.view.OnItemChattingClickListener;
import com.cytevan.third_library.event_statistics.models.UserTrackerModel;

import java.util.List;

public class ResumeListFragment extends BaseRecruitmentListFragment<ResumeListProtocol.View, ResumeListProtocol.Presenter> implements ResumeListProtocol.View, OnTopClickCallback {

    /**
     * Assigned only in `createAdapter`, so `setListOrderType` may be called only after the adapter
     * has been created.
     */
    private ResumeListAdapter adapter;
    /**
     * Identity captured in `initView` and compared in `onResume` to detect a change made
     * elsewhere.
     */
    private int recruitmentIdentity;

    @Override
    protected void initPresenter() {
        setPresenter(PresenterFactory.create(this));
    }

    @Override
    protected int getTitleId() {
        return R.string.resume_list_title;
    }

    @Override
    protected void setListOrderType(String orderType) {
        adapter.setOrderType(orderType);
    }

    @Override
    public void notifyDataSetChange(boolean enableLoadMoreData) {
        vRefresh.getAdapter().notifyDataSetChanged();
        this.enableLoadMoreData = enableLoadMoreData;
    }

    @Override
    public void onLoadMainListDataSuccess(int successCount, int total, boolean enableLoadMoreData) {
        // `successCount` is passed as the start position and `total` as the count. For example,
        // (20, 10) announces ten new rows at positions 20–29.
        vRefresh.getAdapter().notifyItemRangeInserted(successCount, total);
        this.enableLoadMoreData = enableLoadMoreData;
    }

    @Override
    public void onLoadHeaderListDataSuccess(int successCount, int total) {
        vRefresh.getAdapter().notifyItemRangeInserted(successCount, total);
    }

    @Override
    public void addItem(int adapterPosition) {
        vRefresh.getAdapter().notifyItemInserted(adapterPosition);
    }

    @Override
    public void removeItem(int adapterPosition) {
        vRefresh.getAdapter().notifyItemRemoved(adapterPosition);
    }

    /**
     * Refreshes the whole list even on failure, so rows redraw with the current data and load-more
     * state.
     */
    @Override
    public void onLoadDataFail(boolean enableLoadMoreData) {
        this.enableLoadMoreData = enableLoadMoreData;
        vRefresh.getAdapter().notifyDataSetChanged();
    }

    @Override
    public void stopRefresh() {
        vRefresh.setRefreshing(false);
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        initSwitchFragmentButton(0, "我是求职方");
        // Snapshot taken once at view creation. Later changes are noticed only by the check in
        // `onResume`.
        recruitmentIdentity = XRecruitmentIdentityUtil.getRecruitmentIdentity();
        // `topClick` casts the layout manager back to this type, so it must stay a
        // `StickyLinearLayoutManager`.
        vRefresh.setLayoutManager(new StickyLinearLayoutManager<>(getContext()));
    }

    @Override
    public BaseRecyclerAdapter createAdapter() {

        // The adapter is given the presenter's own list. Presenter changes show up only after one
        // of the notify methods above runs.
        adapter = new ResumeListAdapter(getContext(), getPresenter().getDataItemList());
        adapter.setClickListFilterListener(clickListFilterListener);
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                List<RecruitmentListItemBean> dataItemList = getPresenter().getDataItemList();
                RecruitmentListItemBean model = null;
                // Guards against a position past the end of the list; a missing or null item makes
                // the tap a no-op.
                if (dataItemList.size() > position) {
                    model = dataItemList.get(position);
                }
                if (model == null) {
                    return;
                }
                switch (model.getDataType()) {
                    // Only a `ResumeModel` with a non-empty id opens the detail screen. An empty
                    // id returns silently, and other payloads fall through to `break`.
                    case 3:
                        Object data = model.getData();
                        if (data instanceof ResumeModel) {
                            String resumeId = ((ResumeModel) data).getResume_id();
                            if (!XTextUtil.isEmpty(resumeId)) {
                                EventStatisticsUtil.onUMEvent("clickResumeCardOnResumeList");

                                ResumeDetailActivity.goActivity(mActivity, resumeId);
                            }
                            return;
                        }
                        break;
                    case 5:
                        EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder("招聘页").action("点击短信卡片").build());
                        // Logged-out users are sent to login instead; this assumes `getContext()`
                        // is an `Activity`, since it is cast.
                        if (!UserDataUtil.getInstance().getLoginStatus()) {
                            LoginActivity.goActivity((Activity) getContext());
                            return;
                        }
                        CreateCompanyActivity.goActivity(mActivity);
                        break;
                    case 6:
                        EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder("招聘页").action("点击短信卡片").build());
                        CompanyModel companyModel = getPresenter().getFirstCompany();
                        // Needs a first company with a non-empty id; otherwise the user only sees
                        // an error toast.
                        if (companyModel != null && XTextUtil.isNotEmpty(companyModel.getCompany_id())) {
                            CreateJobActivity.goActivity(mActivity, companyModel.getCompany_id());
                        } else {
                            XToastUtil.showToast("数据错误，请退出重试！");
                        }
                        break;
                    default:
                        break;
                }
            }
        });

        adapter.setOnItemChattingClickListener(new OnItemChattingClickListener<ResumeModel>() {
            @Override
            public void toChatting(ResumeModel resumeModel) {
                startChatting(resumeModel);
            }
        });

        adapter.setOnNoJobTipClickListener(new ResumeListAdapter.OnNoJobTipClickListener() {
            @Override
            public void onNoJobClick() {
                // Nothing happens without a first company. It is fetched again on the next line,
                // so that call must return the same company.
                if (getPresenter().getFirstCompany() != null) {
                    EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder("招聘页").action("点击发布职位卡片").actionParam("identity", UserDataUtil.getInstance().getUserTrackJobIdentity()).isOutpoint("1").build());
                    CreateJobActivity.goActivity(ResumeListFragment.this, getPresenter().getFirstCompany().getCompany_id());
                }
            }
        });

        return adapter;
    }

    @Override
    public void onResume() {
        super.onResume();
        // If the identity changed, the list is redrawn and the new identity stored, so it redraws
        // only once per change. For example, a stored 1 against a current 2 triggers one redraw
        // and stores 2.
        if (recruitmentIdentity != XRecruitmentIdentityUtil.getRecruitmentIdentity()) {
            vRefresh.getAdapter().notifyDataSetChanged();
            recruitmentIdentity = XRecruitmentIdentityUtil.getRecruitmentIdentity();
        }
    }

    private void startChatting(ResumeModel resumeModel) {
        UserTrackerModel userTrackerModel = new UserTrackerModel.Builder("招聘页")
                .actionParam("identity", UserDataUtil.getInstance().getUserTrackJobIdentity())
                .action("点击私聊")
                .isOutpoint("1")
                .build();
        // The chat is opened with the resume creator's uid, so `resumeModel.getCreator()` must not
        // be null here.
        JobChattingHelper.handleResumeChatting(getContext(), resumeModel.getCreator().getUid(), userTrackerModel, resumeModel);
    }

    /**
     * Scrolls the list so row 0 sits exactly at the top, with a zero offset.
     */
    @Override
    public void topClick() {
        ((StickyLinearLayoutManager) vRefresh.getRecyclerView().getLayoutManager()).scrollToPositionWithOffset(0, 0);
    }
}
