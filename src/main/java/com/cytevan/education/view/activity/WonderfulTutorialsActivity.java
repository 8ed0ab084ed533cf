/*
 * Shows a pull-to-refresh list of course tag topics backed by WonderfulTutorialPresenter.
 * findViewByIds creates the presenter first and then builds the adapter over the presenter's data
 * list. initAllData starts the first load. Pulling down asks the presenter for Update.Top and
 * pulling up asks for Update.Bottom, and each of the three presenter callbacks ends the refresh
 * indicator. onResume and onPause each log a page hit under PAGE_NAME, with the action "enter" or
 * "out".
 */
package com.cytevan.education.view.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.cytevan.core.business_center.listeners.PtrDefaultOnScrollListener;
import com.cytevan.core.business_center.models.community.CourseTagModel;
import com.cytevan.core.business_center.mvp.BaseMvpActivity;
import com.cytevan.core.business_center.utils.EventStatisticsUtil;
import com.cytevan.core.support.enums.Update;
import com.cytevan.core.support.utils.XLogUtil;
import com.cytevan.core.support.utils.XResourcesUtil;
import com.cytevan.core.support.utils.XToastUtil;
import com.cytevan.core.support.widgets.pulltorefresh.PullToRefreshRecyclerView;
import com.cytevan.core.support.widgets.pulltorefresh.lib.PullToRefreshBase;
import com.cytevan.core.support.widgets.pulltorefresh.lib.extras.IXListViewListener;
import com.cytevan.education.R;
import com.cytevan.education.presenter.WonderfulTutorialPresenter;
import com.cytevan.education.presenter.WonderfulTutorialProtocol;
import com.cytevan.education.view.adapter.WonderfulTutorialAdapter;
import com.cytevan.router.annotation.MJBRoute;
import com.cytevan.third_library.event_statistics.models.UserTrackerModel;

import java.util.List;

@MJBRoute("lorroro://courses_in_tag_list")
public class WonderfulTutorialsActivity extends BaseMvpActivity<WonderfulTutorialPresenter> implements WonderfulTutorialProtocol.View {
    public static final String TAG = "WonderfulTopicActivity";
    /**
     * Page name sent with both the enter and out statistics events, so both events are filed under
     * the same page.
     */
    public static final String PAGE_NAME = "教程专题列表页面";
    @BindView(R.id.list) PullToRefreshRecyclerView mRecyclerView;
    private WonderfulTutorialAdapter mAdapter;

    public static void goActivity(Context context){
        context.startActivity(new Intent(context,WonderfulTutorialsActivity.class));
    }

    @Override
    public void initListener() {

    }

    @Override
    public void findViewByIds() {
        setTitle("精彩专题");
        // Must run before the adapter is built, because the next line reads
        // presenter.getPresenterData().
        setPresenter(new WonderfulTutorialPresenter(this));
        mAdapter = new WonderfulTutorialAdapter(this,presenter.getPresenterData());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Turns on both pull-down refresh and pull-up load more, which the listener below maps to
        // Top and Bottom loads.
        mRecyclerView.setPullRefreshLoadEnable(true, true, PullToRefreshBase.Mode.BOTH);
        mRecyclerView.setOnScrollListener(new PtrDefaultOnScrollListener());
        mRecyclerView.setOnXListViewListener(new IXListViewListener() {

            @Override
            public void onLoadMore() {
                presenter.getSubjects(Update.Bottom);
            }

            @Override
            public void onRefresh() {
                presenter.getSubjects(Update.Top);
            }
        });

        mRecyclerView.getRefreshableView().addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Only items from adapter position 2 onward get a 15dp top gap. Positions 0 and 1
                // keep no gap, and so does a view whose position is unknown (NO_POSITION, -1).
                if (parent.getChildAdapterPosition(view) > 1){
                    outRect.top = XResourcesUtil.getDimensionPixelSize(R.dimen.dp15);
                }
            }
        });
        mRecyclerView.setAdapter(mAdapter);
    }



    @Override
    public int onCreateViewLayoutId() {
        return R.layout.wonderful_tutorials_activity;
    }

    @Override
    public void initAllData() {
        // The first load uses Top, the same request as a pull-down refresh.
        presenter.getSubjects(Update.Top);
    }

    @Override
    public void onGettingSubjectsSuccess(List<CourseTagModel> models) {
        // The models argument is not read; the list is redrawn from the data the adapter was built
        // over.
        mAdapter.notifyDataSetChanged();
        // Each result path ends the refresh, so neither a header nor a footer load stays spinning.
        mRecyclerView.onRefreshComplete();
    }

    @Override
    public void onDataNotFounded() {
        XToastUtil.showToast("没有更多了....");
        // The presenter found no more data: the user sees a toast, and the load still has to be
        // marked complete.
        mRecyclerView.onRefreshComplete();
    }

    @Override
    public void onGettingSubjectsFailure(String msg) {
        XLogUtil.log().e("onGettingSubjectsFailure ....");
        mRecyclerView.onRefreshComplete();
    }

    @Override
    protected void onResume() {
        // The statistics event is logged before the superclass handles the resume.
        EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder(PAGE_NAME).action("enter").build());
        super.onResume();
    }

    @Override
    protected void onPause() {
        EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder(PAGE_NAME).action("out").build());
        super.onPause();
    }
}
