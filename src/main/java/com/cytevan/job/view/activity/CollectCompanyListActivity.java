/*
 * Lists the shops the user has collected, with pull-to-refresh, load-more, a per-item cancel and a
 * chat entry. It is a thin view over the CollectCompanyListProtocol presenter: refresh and
 * load-more call loadCollectCompanyList, cancel calls deleteCollectCompany, and the presenter
 * reports back through the two Complete callbacks, after which the adapter is notified. The
 * adapter and the item decoration both take their list from getCompanyList, so they show whatever
 * the presenter keeps there.
 */
package com.cytevan.job.view.activity;

import android.content.Context;
import android.content.Intent;

import androidx.appcompat.app.ActionBar;
import androidx.collection.ArrayMap;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.cytevan.core.business_center.activity.base.ActivityLifecycleDelegate;
import com.cytevan.core.business_center.activity.base.EnterOutEventDelegate;
import com.cytevan.core.business_center.models.job.CompanyModel;
import com.cytevan.core.business_center.mvp.AbsMvpActivity;
import com.cytevan.core.business_center.utils.EventStatisticsUtil;
import com.cytevan.core.business_center.utils.UserDataUtil;
import com.cytevan.core.business_center.utils.im.JobChattingHelper;
import com.cytevan.core.support.widget.refresh.BaseRefreshLayout;
import com.cytevan.core.support.widget.refresh.ClassicRefreshLayout;
import com.cytevan.core.support.widget.refresh.listener.BaseLifeCycleDelegate;
import com.cytevan.job.R;
import com.cytevan.job.presenter.CollectCompanyListProtocol;
import com.cytevan.job.presenter.PresenterFactory;
import com.cytevan.job.view.adapter.CollectCompanyAdapter;
import com.cytevan.job.view.decoration.CollectCompanyListDecoration;
import com.cytevan.job.view.view.OnItemChattingClickListener;
import com.cytevan.third_library.event_statistics.models.UserTrackerModel;

import org.jetbrains.annotations.NotNull;

public class CollectCompanyListActivity extends AbsMvpActivity<CollectCompanyListProtocol.Presenter> implements CollectCompanyListProtocol.View{

    @BindView(R.id.rvCollectCompany) RecyclerView recyclerView;
    @BindView(R.id.refreshLayout) ClassicRefreshLayout refreshLayout;
    private CollectCompanyAdapter adapter;

    @Override
    public int onCreateViewLayoutId() {
        return R.layout.activity_collect_company_list;
    }

    public static void goActivity(Context context){
        Intent intent = new Intent(context, CollectCompanyListActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initView() {
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null){
            supportActionBar.setTitle("我收藏的店铺");
        }

        initList();
        // initList installs the refresh delegate first, so this automatic first refresh reaches
        // the presenter and loads the first page.
        refreshLayout.postRefresh();
    }

    private void initList() {
        // Turns on both refresh and load-more, which the delegate below maps to first-page and
        // next-page loads.
        refreshLayout.setEnableMode(true,true);
        refreshLayout.setLifecycleDelegate(new BaseLifeCycleDelegate() {
            @Override
            public void onRefresh(@NotNull BaseRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                // Passing true starts over from the first page; onLoadMore passes false to append.
                getPresenter().loadCollectCompanyList(true);
            }

            @Override
            public void onLoadMore(@NotNull BaseRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                getPresenter().loadCollectCompanyList(false);
            }
        });

        adapter = new CollectCompanyAdapter(getPresenter().getCompanyList(), mActivity);
        CollectCompanyAdapter.ClickCancelCollectCompanyListener clickCancelCollectCompanyListener = new CollectCompanyAdapter.ClickCancelCollectCompanyListener() {
            @Override
            public void onClickCancelCollectCompany(int position) {
                // Only the position is passed. The presenter decides what to delete and answers
                // through onDeleteCollectCompanyComplete.
                getPresenter().deleteCollectCompany(position);
            }
        };
        adapter.setClickCancelCollectCompanyListener(clickCancelCollectCompanyListener);
        adapter.setOnItemChattingClickListener(new OnItemChattingClickListener<CompanyModel>() {
            @Override
            public void toChatting(CompanyModel data) {
                EventStatisticsUtil.onUMEvent("clickIMOnJobList");
                toStartChatting(data);
            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        CollectCompanyListDecoration dividerItemDecoration = new CollectCompanyListDecoration(mActivity,getPresenter().getCompanyList());
        recyclerView.addItemDecoration(dividerItemDecoration);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initPresenter() {
        setPresenter(PresenterFactory.create(this));
    }

    @Override
    protected ActivityLifecycleDelegate initLifecycleDelegate() {
        // Capacity 1 fits the single identity parameter given to this page's enter and leave
        // tracking delegate.
        ArrayMap<String,String> paramMap = new ArrayMap<>(1);
        paramMap.put("identity", UserDataUtil.getInstance().getUserTrackJobIdentity());
        return new EnterOutEventDelegate("我收藏的店铺","",paramMap);
    }

    @Override
    public void onDeleteCollectCompanyComplete(int result) {
        // Only a result of 1 redraws the list; any other value leaves it as shown.
        if(result == 1){
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onLoadCollectCompanyListComplete(int result) {
        // Results 1 and 2 redraw the list. The refresh or load-more spinner is stopped for every
        // result, so an unhandled result still ends the loading state.
        if(result == 1 || result == 2){
            adapter.notifyDataSetChanged();
        }
        refreshLayout.finishRefreshOrLoadMore();
    }

    private void toStartChatting(CompanyModel companyModel){
        // A null company, or one with no jobs, opens no chat. Otherwise the chat is started with
        // the creator's uid rather than with a job.
        if (companyModel == null || companyModel.getJobs() == null || companyModel.getJobs().isEmpty()){
            return;
        }
        // The tracking event carries the job-seeking page name and the user's identity, and is
        // handed on to the chat helper.
        UserTrackerModel userTrackModel = new UserTrackerModel.Builder("求职页")
                .actionParam("identity", UserDataUtil.getInstance().getUserTrackJobIdentity())
                .action("点击私聊")
                .isOutpoint("1")
                .build();
        JobChattingHelper.handleJobChatting(getContext(), companyModel.getCreator().getUid(), userTrackModel, null);
    }
}
