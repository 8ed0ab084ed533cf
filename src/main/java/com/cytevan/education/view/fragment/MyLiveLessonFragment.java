/*
 * Lists the live lessons of the current user, with swipe-down refresh, pull-up paging and an empty
 * view that links to the full lesson list. The presenter owns the lesson list and the adapter
 * wraps it, so each success callback only notifies the adapter. A single isLoadingMore flag is
 * shared by refresh and paging so that only one load runs at a time, and every load outcome ends
 * in resetLoadingState, which releases it.
 */
package com.cytevan.education.view.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.cytevan.core.business_center.listeners.PtrDefaultOnScrollListener;
import com.cytevan.core.business_center.mvp.BaseMvpFragment;
import com.cytevan.core.business_center.widgets.SwipeRefreshView;
import com.cytevan.core.support.enums.Update;
import com.cytevan.core.support.utils.XDensityUtil;
import com.cytevan.core.support.widgets.pulltorefresh.PullToRefreshRecyclerView;
import com.cytevan.core.support.widgets.pulltorefresh.lib.PullToRefreshBase;
import com.cytevan.core.support.widgets.pulltorefresh.lib.extras.IXListViewListener;
import com.cytevan.education.R;
import com.cytevan.education.R2;
import com.cytevan.education.presenter.MyLiveLessonPresenter;
import com.cytevan.education.presenter.MyLiveLessonProtocol;
import com.cytevan.education.view.activity.LiveLessonListActivity;
import com.cytevan.education.view.adapter.UserLiveLessonAdapter;

/**
 * 单页面课程列表fragment
 *
 */
public class MyLiveLessonFragment extends BaseMvpFragment<MyLiveLessonPresenter> implements MyLiveLessonProtocol.View{

    public static final String TAG = "HotLessonListFragment";

    @BindView(R2.id.lyt_refresh) SwipeRefreshView lytRefresh;
    @BindView(R2.id.recyclerView) PullToRefreshRecyclerView recyclerView;

    @BindView(R2.id.v_empty) View vEmpty;
    @BindView(R2.id.iv_empty_image) ImageView ivEmptyImage;
    @BindView(R2.id.tv_empty_title) TextView tvEmptyTitle;
    @BindView(R2.id.tv_empty_desc) TextView tvEmptyDesc;
    @BindView(R2.id.btn_empty_more) Button btnEmptyMore;


    /**
     * True while a refresh or page load is running; set by both listeners and cleared only in
     * resetLoadingState.
     */
    private boolean isLoadingMore;
    private UserLiveLessonAdapter lessonAdapter;

    public static MyLiveLessonFragment newInstance() {
        return new MyLiveLessonFragment();
    }

    /**
     * Used to delay hiding the refresh spinner.
     */
    private Handler handler = new Handler();

    @Override
    public void findIdByView(View inflaterView) {

    }

    @Override
    public void initAllData() {
        // The empty view's text and image are set before any load can show it.
        bindEmptyView();
        presenter = new MyLiveLessonPresenter(this);
        // The presenter is created before the adapter because the adapter wraps the presenter's
        // data list.
        lessonAdapter = new UserLiveLessonAdapter(getContext(), presenter.getPresenterData());

        lytRefresh.setColorSchemeColors(getResources().getIntArray(R.array.swipe_color));
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        //开启上拉加载
        recyclerView.setPullRefreshLoadEnable(false, true, PullToRefreshBase.Mode.PULL_FROM_END);
        recyclerView.setOnScrollListener(new PtrDefaultOnScrollListener());
        recyclerView.setOnXListViewListener(new IXListViewListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {
                // Ignored while any load is running, so a page load cannot overlap a refresh.
                if (isLoadingMore) {
                    return;
                }
                isLoadingMore = true;
                presenter.loadMyLiveLessons(Update.Bottom);
            }
        });
        recyclerView.getRefreshableView().addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Every row gets 10 dp below it and only the first row also gets 10 dp above, so
                // rows are 10 dp apart and the list has 10 dp margins at both ends.
                int size = XDensityUtil.dp2px(getContext(), 10);
                if (parent.getChildAdapterPosition(view) == 0) {
                    outRect.top = size;
                }
                outRect.bottom = size;
            }
        });
        recyclerView.setOnLastItemVisibleListener(null);
        recyclerView.setAdapter(lessonAdapter);
        lytRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Same guard as paging: a swipe during a running load is ignored.
                if (isLoadingMore) {
                    return;
                }
                isLoadingMore = true;
                presenter.loadMyLiveLessons(Update.Top);
            }

        });
        lytRefresh.setOnReadyRefreshListener(new SwipeRefreshView.OnReadyRefreshListener() {
            @Override
            public boolean isReadyRefreshing() {
                // The swipe gesture is allowed only when the list is scrolled to its top; with no
                // list bound it is allowed.
                if (recyclerView != null) {
                    return recyclerView.isReadyForPullStart();
                }
                return true;
            }
        });
        // First load of the first page.
        presenter.loadMyLiveLessons(Update.Top);
    }

    @Override
    public void setOnListener() {
    }

    @Override
    public int onCreateViewLayoutId(Bundle savedInstanceState) {
        return R.layout.fragment_swipe_refresh_with_empty_view;
    }

    @Override
    public void dismissLoading() {
        // Hides the spinner after 1000 ms; the null check covers views that are unbound before the
        // delay ends.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (lytRefresh != null) {
                    lytRefresh.setRefreshing(false);
                }
            }
        }, 1000);
    }

    @Override
    public void showLoading(String value) {
        lytRefresh.setRefreshing(true);
    }

    @Override
    public void onDataNotFound() {
        // No data still has to release the loading flag and stop the indicators.
        resetLoadingState();
    }

    @Override
    public void onLoadLessonsFailure(String message) {
        resetLoadingState();
    }

    @Override
    public void onLoadLessonsRangeSuccess(int start, int count) {
        // Only the appended rows are added.
        lessonAdapter.notifyItemRangeInserted(start, count);
        resetLoadingState();
    }

    @Override
    public void onLoadLessonsSuccess() {
        // Used for full loads, where the whole list may have changed.
        lessonAdapter.notifyDataSetChanged();
        resetLoadingState();
    }

    @Override
    public void showEmptyView() {
        vEmpty.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideEmptyView() {
        vEmpty.setVisibility(View.GONE);
    }

    @OnClick(R2.id.btn_empty_more)
    public void onEmptyMore() {
        LiveLessonListActivity.goActivity(getContext());
    }

    private void bindEmptyView() {
        ivEmptyImage.setImageResource(R.drawable.img_live_lesson_empty);
        tvEmptyTitle.setText("没有参加过直播课堂");
        tvEmptyDesc.setText("实时线上学习，从没如此接近");
        btnEmptyMore.setText("看看大家都在学什么>>");
    }

    private void resetLoadingState() {
        // Stops the swipe spinner at once, clears the loading guard and ends any pull-up
        // animation, so the next refresh or page can start.
        if (lytRefresh.isRefreshing()) {
            lytRefresh.setRefreshing(false);
        }
        isLoadingMore = false;
        recyclerView.onRefreshComplete();
    }
}
