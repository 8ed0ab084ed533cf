/*
 * Shows a refreshable list of companies and their jobs on top of BaseJobListFragment, with a
 * presenter from PresenterFactory. The presenter owns the data list; the SearchJobsAdapter created
 * here reads it, item clicks open the company detail page and chat clicks start a job chat with
 * the company's creator. Header ad groups are requested when the view is set up and again on each
 * refresh from the start, and a successful filter load triggers a fresh data load. Event codes
 * reported by the base class become statistics events.
 */
package com.cytevan.job.view.fragment;

import android.view.View;

import com.cytevan.core.business_center.models.RegionModelResult;
import com.cytevan.core.business_center.models.job.CompanyModel;
import com.cytevan.core.business_center.utils.EventStatisticsUtil;
import com.cytevan.core.business_center.utils.UserDataUtil;
import com.cytevan.core.business_center.utils.im.JobChattingHelper;
import com.cytevan.core.support.adapter.BaseRecyclerAdapter;
import com.cytevan.core.support.utils.XTextUtil;
import com.cytevan.core.support.utils.XUtil;
import com.cytevan.job.R;
import com.cytevan.job.presenter.JobListForRecruiterProtocol;
import com.cytevan.job.presenter.PresenterFactory;
import com.cytevan.job.view.activity.CompanyDetailActivity;
import com.cytevan.job.view.adapter.SearchJobsAdapter;
import com.cytevan.job.view.view.OnItemChattingClickListener;
import com.cytevan.third_library.event_statistics.models.UserTrackerModel;

import java.util.List;
import java.util.Map;

/**
 * description: 找工作列表
 */

public class JobListForRecruiterFragment
        extends BaseJobListFragment<CompanyModel, JobListForRecruiterProtocol.View, JobListForRecruiterProtocol.Presenter>
        implements JobListForRecruiterProtocol.View {

    /**
     * Kept so onLoadDataComplete can turn on its empty view.
     */
    private SearchJobsAdapter searchJobsAdapter;

    @Override
    public void initPresenter() {
        setPresenter(PresenterFactory.create(this));
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        view.setBackgroundResource(R.color.white);
        // Requests header ad groups under the key "company_list_header"; onRefreshFromStart
        // repeats the same call.
        getPresenter().loadAdSenseGroups("company_list_header");
    }


    @Override
    public BaseRecyclerAdapter createAdapter() {
        // The adapter gets the presenter's data list, and the click handlers below read from that
        // same list.
        searchJobsAdapter = new SearchJobsAdapter(mActivity, getPresenter().getData());
        searchJobsAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int viewType) {
                // The second argument is used as a position into the presenter's list; an empty
                // list or a position at or past its size is ignored, and a company without an id
                // opens nothing.
                if (XUtil.isEmpty(getPresenter().getData())) {
                    return;
                }
                if (viewType >= getPresenter().getData().size()) {
                    return;
                }
                String company_id = getPresenter().getData().get(viewType).getCompany_id();
                if (!XTextUtil.isEmpty(company_id)) {
                    CompanyDetailActivity.goActivity(mActivity, company_id);
                }
            }
        });

        searchJobsAdapter.setOnItemChattingClickListener(new OnItemChattingClickListener<CompanyModel>() {
            @Override
            public void toChatting(CompanyModel item) {
                startChatting(item);
            }
        });
        return searchJobsAdapter;
    }

    /**
     * Does nothing for a null company or one with no jobs; otherwise it builds a tracker event for
     * the private-chat click and opens a chat with the company creator's uid through
     * JobChattingHelper.
     */
    private void startChatting(CompanyModel item) {
        if (item == null || item.getJobs() == null || item.getJobs().isEmpty()) {
            return;
        }
        UserTrackerModel userTracker = new UserTrackerModel.Builder("求职页")
                .actionParam("identity", UserDataUtil.getInstance().getUserTrackJobIdentity())
                .action("点击私聊").isOutpoint("1").build();
        JobChattingHelper.handleJobChatting(getContext(),item.getCreator().getUid(), userTracker,null);
    }

    @Override
    protected int getTitleId() {
        return R.string.job_list_title;
    }

    @Override
    protected void handleEventStatistics(int type, Map<String, String> param) {
        // Codes 100001 to 100003 all send clickFilterOnJobCenterPage with a different type value,
        // 100001 also sends a separate clickSwitchCityOptions event, and other codes are ignored.
        switch (type) {
            case 200000:
                // The banner location is added only when a parameter map was supplied; the event
                // is sent either way.
                if (param != null) {
                    param.put("bannerLocation", "求职页");
                }
                EventStatisticsUtil.onEvent("clickBanner", param);
                break;
            case 100003:
                EventStatisticsUtil.onEvent("clickFilterOnJobCenterPage", "type", "职位");
                break;
            case 100002:
                EventStatisticsUtil.onEvent("clickFilterOnJobCenterPage", "type", "地区");
                break;
            case 100001:
                //统计点击切换城市
                EventStatisticsUtil.onUMEvent("clickSwitchCityOptions");
                EventStatisticsUtil.onEvent("clickFilterOnJobCenterPage", "type", "城市");
                break;
            default:
                break;
        }
    }

    @Override
    public void onLoadFilterSuccess(String cityName, String areaName, List<RegionModelResult> regionModelResultList,
                                    String categoryName, List<String> categoryListModelResultList) {
        super.onLoadFilterSuccess(cityName, areaName, regionModelResultList, categoryName, categoryListModelResultList);
        // After the base class applies the filter result, the list reloads with loadData(true).
        getPresenter().loadData(true);
    }

    @Override
    public void onRefreshFromStart() {
        super.onRefreshFromStart();
        getPresenter().loadAdSenseGroups("company_list_header");
    }

    @Override
    public void notifyDataSetChange() {
        vRefresh.notifyDataSetChanged();
    }

    /**
     * Enables the empty view once any load finishes, redraws the whole list only when loadMode is
     * 1, and always stops the refresh indicator.
     */
    @Override
    public void onLoadDataComplete(int loadMode, boolean hasMore) {
        searchJobsAdapter.setShowEmptyView(true);
        if (loadMode == 1) {
            vRefresh.notifyDataSetChanged();
        }
        vRefresh.setRefreshing(false);
    }
}
