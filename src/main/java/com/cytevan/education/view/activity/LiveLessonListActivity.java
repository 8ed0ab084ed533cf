/*
 * Shows a paged list of live lessons in a pull-to-refresh RecyclerView, with a header row above
 * the items. The adapter reads the presenter's own data list, so the success callback only has to
 * notify the adapter of changes. Pull-down requests Update.Top, pull-up requests Update.Bottom,
 * and every result callback ends the refresh animation. The header opens the user's participated
 * lessons after a login check, and onResume and onPause log enter and out events.
 */
package com.cytevan.education.view.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.cytevan.core.business_center.listeners.PtrDefaultOnScrollListener;
import com.cytevan.core.business_center.models.education.LiveLessonModel;
import com.cytevan.core.business_center.mvp.AbsMvpActivity;
import com.cytevan.core.business_center.utils.EventStatisticsUtil;
import com.cytevan.core.business_center.utils.UserDataUtil;
import com.cytevan.core.support.enums.Update;
import com.cytevan.core.support.utils.XAlertDialogUtil;
import com.cytevan.core.support.utils.XResourcesUtil;
import com.cytevan.core.support.utils.XScreenUtil;
import com.cytevan.core.support.utils.XToastUtil;
import com.cytevan.core.support.widgets.pulltorefresh.PullToRefreshRecyclerView;
import com.cytevan.core.support.widgets.pulltorefresh.lib.PullToRefreshBase;
import com.cytevan.core.support.widgets.pulltorefresh.lib.extras.IXListViewListener;
import com.cytevan.education.R;
import com.cytevan.education.presenter.LiveLessonListPresenter;
import com.cytevan.education.presenter.LiveLessonListProtocol;
import com.cytevan.education.view.adapter.LiveLessonListAdapter;
import com.cytevan.router.annotation.MJBRoute;
import com.cytevan.third_library.event_statistics.models.UserTrackerModel;

import java.util.List;

/**
 * 线上课堂列表页面
 */
@MJBRoute("lorroro://live_lesson_list")
public class LiveLessonListActivity extends AbsMvpActivity<LiveLessonListProtocol.Presenter> implements LiveLessonListProtocol.View {
    public static final String TAG = "LiveLessonListActivity";
    public static final String PAGE_NAME = "线上课堂子页面";
    @BindView(R.id.list)
    PullToRefreshRecyclerView mRecyclerView;

    /**
     * mAdapter shares the presenter's data list instead of holding its own copy.
     */
    private LiveLessonListAdapter mAdapter;
    private View mHeaderView;

    public static void goActivity(Context context) {
        Intent intent = new Intent(context, LiveLessonListActivity.class);
        context.startActivity(intent);
    }

    private void initRecyclerView() {
        setTitle("线上课堂");
        // getPresenter() must already return the presenter set in initPresenter, because the
        // adapter takes its data list from it.
        mAdapter = new LiveLessonListAdapter(this, getPresenter().getPresenterData());
        mHeaderView = LayoutInflater.from(mActivity).inflate(R.layout.live_lesson_list_header, null);
        mHeaderView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the LoginSuccess callback is handled, so a failed or cancelled login does
                // nothing.
                UserDataUtil.getInstance().onLoginIsSuccessClick(mContext, new UserDataUtil.UserIsLoginInterface() {
                    @Override
                    public void LoginSuccess() {
                        EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder(PAGE_NAME).action("点击我参加的课程").build());
                        EducationParticipatedActivity.goActivity(LiveLessonListActivity.this, 1);
                    }
                });
            }
        });

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setPullRefreshLoadEnable(true, true, PullToRefreshBase.Mode.BOTH);
        mRecyclerView.setOnScrollListener(new PtrDefaultOnScrollListener());
        mRecyclerView.setOnXListViewListener(new IXListViewListener() {
            @Override
            public void onRefresh() {
                getPresenter().getLiveLessons(Update.Top);
            }

            @Override
            public void onLoadMore() {
                getPresenter().getLiveLessons(Update.Bottom);
            }
        });

        mRecyclerView.getRefreshableView().addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Adapter position 0 gets no gap. Every later position, such as 1, 2 and 3, gets a
                // bottom offset of dp10.
                if (parent.getChildAdapterPosition(view) >= 1) {
                    outRect.bottom = XResourcesUtil.getDimensionPixelSize(R.dimen.dp10);
                }
            }
        });

        mRecyclerView.addHeaderView(mHeaderView);
        // The header was inflated with a null parent, so it has no layout params. It is given the
        // full screen width and a height of dp56 here.
        mHeaderView.setLayoutParams(new ViewGroup.LayoutParams(XScreenUtil.getScreenWidth(), XResourcesUtil.getDimensionPixelSize(R.dimen.dp56)));
        mRecyclerView.setAdapter(mAdapter);
        // The first load uses Update.Top, the same request a pull-down refresh makes.
        getPresenter().getLiveLessons(Update.Top);
    }

    @Override
    protected void initPresenter() {
        setPresenter(LiveLessonListPresenter.create(this));
    }

    @Override
    protected void initView() {
        initRecyclerView();
    }

    @Override
    protected Dialog buildProgressDialog(String text, XAlertDialogUtil.Callback cancelCallback) {
        return XAlertDialogUtil.horizontalLoadingDialog(this, text, cancelCallback);
    }

    @Override
    public int onCreateViewLayoutId() {
        return R.layout.live_lesson_list_activity;
    }

    @Override
    public void onGettingLiveLessonsSuccess(List<LiveLessonModel> liveLessonModelList) {
        // The list argument is not used, because the adapter already reads the presenter's data.
        mAdapter.notifyDataSetChanged();
        mRecyclerView.onRefreshComplete();
    }

    @Override
    public void onGettingLiveLessonsFailure(String message) {
        mRecyclerView.onRefreshComplete();
    }

    @Override
    public void onDataNotFounded() {
        // This path runs when no more data is returned. The user sees a no-more-courses toast and
        // the refresh animation stops.
        XToastUtil.showToast("没有更多课程了");
        mRecyclerView.onRefreshComplete();
    }

    @Override
    protected void onResume() {
        // The enter and out events are logged before the super call in each method.
        EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder(PAGE_NAME).action("enter").build());
        super.onResume();
    }

    @Override
    protected void onPause() {
        EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder(PAGE_NAME).action("out").build());
        super.onPause();
    }
}
