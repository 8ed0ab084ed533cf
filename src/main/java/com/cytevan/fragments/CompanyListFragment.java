/*
 * Shows a refreshable, pageable list of companies whose data and paging are owned by a presenter.
 * The adapter is built over the list returned by `getPresenter().getDataList()`. Pull-to-refresh
 * and load-more both call `loadCompanyList`, and the presenter answers through
 * `onRefreshCompanyListComplete` or `onLoadMoreCompanyComplete`, which stop the refresh indicator
 * and notify the adapter. Tapping a company row logs a page hit and opens that company's detail
 * screen, and the chat action starts a chat with the company's creator. The header shows the
 * presenter's city with the city name coloured.
 */
package com.cytevan.fragments;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.collection.ArrayMap;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.cytevan.core.business_center.fragment.base.FragmentLifecycleDelegate;
import com.cytevan.core.business_center.fragment.delegate.ViewPagerFragmentStatisticDelegate;
import com.cytevan.core.business_center.models.job.CompanyModel;
import com.cytevan.core.business_center.mvp.NewBaseMvpFragment;
import com.cytevan.core.business_center.route.RouteProxy;
import com.cytevan.core.business_center.utils.EventStatisticsUtil;
import com.cytevan.core.business_center.utils.im.JobChattingHelper;
import com.cytevan.core.mall.api.R;
import com.cytevan.core.support.adapter.BaseRecyclerAdapter;
import com.cytevan.core.support.utils.XTextUtil;
import com.cytevan.core.support.widget.refresh.BaseRefreshLayout;
import com.cytevan.core.support.widget.refresh.ClassicRefreshLayout;
import com.cytevan.core.support.widget.refresh.listener.BaseLifeCycleDelegate;
import com.cytevan.job.model.RecruitmentListItemBean;
import com.cytevan.job.view.activity.CompanyDetailActivity;
import com.cytevan.job.view.adapter.JobListAdapter;
import com.cytevan.job.view.view.OnItemChattingClickListener;
import com.cytevan.presenter.CompanyListPresenter;
import com.cytevan.presenter.CompanyListProtocol;
import com.cytevan.third_library.event_statistics.models.UserTrackerModel;

import org.jetbrains.annotations.NotNull;

public class CompanyListFragment extends NewBaseMvpFragment<CompanyListProtocol.Presenter> implements ViewPagerFragmentStatisticDelegate.FragmentStatisticHost, CompanyListProtocol.View {


    @BindView(com.cytevan.activity.R.id.tvLocation)
    TextView tvLocation;
    @BindView(com.cytevan.mall.R.id.tvAll)
    TextView tvAll;
    @BindView(com.cytevan.activity.R.id.rv_company_list)
    RecyclerView rvCompanyList;
    @BindView(R.id.refreshLayout)
    ClassicRefreshLayout refreshLayout;

    /**
     * Created in `initCompanyList`; both completion callbacks dereference it, so they depend on
     * `initView` having run first.
     */
    private JobListAdapter adapter;

    public static CompanyListFragment newInstance() {
        return new CompanyListFragment();
    }

    @Override
    protected void initView(@NonNull View view) {
        initCompanyList();
        initRefreshLayout();
        tvAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RouteProxy.goActivity( mActivity, "lorroro://job_index");
            }
        });
        // The city is placed at the very start of the string, so the span from 0 to the city's
        // length colours exactly the city; for a two-character city, characters 0 and 1 turn pink
        // and the suffix keeps the default colour.
        String location = String.format("%s的美甲店", getPresenter().getCity());
        SpannableString spannableString = new SpannableString(location);
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mActivity, com.cytevan.weex.R.color.pink_ff5577)),
                0, getPresenter().getCity().length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        tvLocation.setText(spannableString);

    }


    @Override
    protected FragmentLifecycleDelegate initLifecycleDelegate() {
        // The delegate receives this fragment as its statistics host, which is how
        // `getStatisticInfo` reaches it.
        return new ViewPagerFragmentStatisticDelegate(this);
    }

    private void initRefreshLayout() {
        refreshLayout.postRefresh();
        refreshLayout.setEnableMode(true, true);
        refreshLayout.setLifecycleDelegate(new BaseLifeCycleDelegate() {
            @Override
            public void onRefresh(@NotNull BaseRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                // The boolean is the only thing separating the two paths: true from a refresh,
                // false from a load-more.
                getPresenter().loadCompanyList(true);
            }

            @Override
            public void onLoadMore(@NotNull BaseRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                getPresenter().loadCompanyList(false);
            }
        });
    }

    private void initCompanyList() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
        adapter = new JobListAdapter(mActivity, getPresenter().getDataList());
        // Logs the same page-hit event as a successful row click, with the same page name and
        // action.
        adapter.setOnCompanyDetailClickStaticsListener(new JobListAdapter.OnCompanyDetailClickStaticsListener() {
            @Override
            public void onItemClickStatics() {
                EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder("发现-tab5"
                ).action("点击店铺入口").isOutpoint("1").build());
            }
        });

        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Positions at or beyond the current list size are ignored, so the `get` below
                // cannot throw.
                if (position >= getPresenter().getDataList().size()) {
                    return;
                }
                RecruitmentListItemBean item = getPresenter().getDataList().get(position);
                // Only items of data type 0 respond to a tap; every other type falls through and
                // does nothing.
                switch (item.getDataType()) {
                    case 0:
                        Object data = item.getData();
                        // `instanceof` is also false for null data, so a null payload returns here
                        // as well.
                        if (!(data instanceof CompanyModel)) {
                            return;
                        }
                        CompanyModel onlineCompanyModel = (CompanyModel) data;
                        String company_id = onlineCompanyModel.getCompany_id();
                        // The hit is logged only after both checks pass, so the event counts only
                        // taps that actually open a detail screen.
                        if (XTextUtil.isEmpty(company_id)) {
                            return;
                        }
                        EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder("发现-tab5"
                        ).action("点击店铺入口").isOutpoint("1").build());
                        CompanyDetailActivity.goActivity(mActivity, company_id);
                        break;
                    default:
                        break;
                }
            }
        });
        adapter.setOnItemChattingClickListener(new OnItemChattingClickListener() {
            @Override
            public void toChatting(Object data) {
                // The cast assumes the adapter only passes `CompanyModel` payloads to this
                // listener.
                toStartChatting((CompanyModel) data);
            }
        });
        rvCompanyList.setAdapter(adapter);
        // The divider is added only when the drawable resolves; otherwise the list is shown
        // without separators.
        Drawable divider = ContextCompat.getDrawable(mActivity, com.cytevan.mall.R.drawable.divider_line_height_nomal);
        if (divider != null) {
            DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(mActivity, DividerItemDecoration.VERTICAL);
            dividerItemDecoration.setDrawable(divider);
            rvCompanyList.addItemDecoration(dividerItemDecoration);
        }
        rvCompanyList.setLayoutManager(linearLayoutManager);
    }

    @Override
    public void onRefreshCompanyListComplete(int resultCode) {
        // The indicator is stopped for every result code; only codes 1 and 2 redraw the whole
        // list.
        refreshLayout.finishRefreshOrLoadMore();
        if (resultCode == 1
                || resultCode == 2) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected CompanyListProtocol.Presenter initPresenter() {
        return new CompanyListPresenter(this);
    }


    @Override
    public int onCreateViewLayoutId(Bundle savedInstanceState) {
        return com.cytevan.activity.R.layout.fragment_company_list;
    }

    /**
     * 咨询
     */
    private void toStartChatting(CompanyModel bean) {
        // A null company, or one with a null or empty job list, starts no chat.
        if (bean == null || bean.getJobs() == null || bean.getJobs().isEmpty()) {
            return;
        }
        // The chat is addressed to the company creator's uid, with null for the remaining two
        // arguments.
        JobChattingHelper.handleJobChatting(getContext(), bean.getCreator().getUid(), null, null);
    }

    @Override
    public void onLoadMoreCompanyComplete(int resultCode, int positionStart, int itemCount) {
        refreshLayout.finishRefreshOrLoadMore();
        // Only code 1 animates the new rows. For example, start 20 and count 10 insert rows 20 to
        // 29 without rebinding rows 0 to 19.
        if (resultCode == 1) {
            adapter.notifyItemRangeInserted(positionStart, itemCount);
        }

    }

    /**
     * 数据统计
     */
    @NotNull
    @Override
    public ArrayMap<String, String> getStatisticInfo() {
        // The capacity of 1 matches the single page-name entry put into the map.
        ArrayMap<String, String> map = new ArrayMap<>(1);
        map.put("PAGE_NAME", "发现-tab5");
        return map;
    }
}
