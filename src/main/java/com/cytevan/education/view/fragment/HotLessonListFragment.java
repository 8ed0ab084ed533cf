/*
 * Lists hot courses from nearby schools in a pull-to-refresh RecyclerView, with swipe-to-refresh
 * at the top and load-more at the bottom. Both gestures call the presenter's loadHotLessons with
 * Update.Top or Update.Bottom, and the presenter reports back through the View callbacks. A shared
 * loading flag blocks a second request while one runs; every result callback goes through
 * finishRefresh, which clears the flag and stops both refresh indicators. Statistics for this page
 * come from getStatisticInfo via ViewPagerFragmentStatisticDelegate.
 */
package com.cytevan.education.view.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.collection.ArrayMap;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.cytevan.core.business_center.fragment.base.FragmentLifecycleDelegate;
import com.cytevan.core.business_center.fragment.delegate.ViewPagerFragmentStatisticDelegate;
import com.cytevan.core.business_center.listeners.PtrDefaultOnScrollListener;
import com.cytevan.core.business_center.mvp.NewBaseMvpFragment;
import com.cytevan.core.support.enums.Update;
import com.cytevan.core.support.utils.XDensityUtil;
import com.cytevan.core.support.widgets.pulltorefresh.PullToRefreshRecyclerView;
import com.cytevan.core.support.widgets.pulltorefresh.lib.PullToRefreshBase;
import com.cytevan.core.support.widgets.pulltorefresh.lib.extras.IXListViewListener;
import com.cytevan.education.R;
import com.cytevan.education.R2;
import com.cytevan.education.presenter.HotLessonListPresenter;
import com.cytevan.education.presenter.HotLessonListProtocol;
import com.cytevan.education.view.adapter.HotLessonListAdapter;

import org.jetbrains.annotations.NotNull;

/**
 * description:附近学校热门课程Fragment
 */

public class HotLessonListFragment extends NewBaseMvpFragment<HotLessonListPresenter> implements
        HotLessonListProtocol.View, ViewPagerFragmentStatisticDelegate.FragmentStatisticHost {
    @BindView(R2.id.refresh_layout) SwipeRefreshLayout lytRefresh;
    @BindView(R2.id.list) PullToRefreshRecyclerView recyclerView;

    private HotLessonListAdapter adapter;
    public static final String TAG = "HotLessonListFragment";
    /**
     * Created with the looper of the thread that constructs the fragment; used only for the
     * delayed spinner dismissal.
     */
    private Handler handler = new Handler();
    /**
     * Set when a swipe refresh or load-more starts and cleared in finishRefresh, so overlapping
     * requests are dropped.
     */
    private boolean loading;

    public static HotLessonListFragment newInstance() {
        return new HotLessonListFragment();
    }

    @Override
    public int onCreateViewLayoutId(Bundle savedInstanceState) {
        return R.layout.fragment_hot_lesson_list;
    }

    @Override
    public void dismissLoading() {
        // Hides the swipe spinner 2000 ms later; the posted task is never removed, so it may run
        // after a result has already stopped the spinner.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                lytRefresh.setRefreshing(false);
            }
        }, 2000);
    }

    @NotNull
    @Override
    public ArrayMap<String, String> getStatisticInfo() {
        // A new map is built on every call.
        ArrayMap<String,String> arrayMap = new ArrayMap<>();
        arrayMap.put("PAGE_NAME","附近学校热门课程页");
        return arrayMap;
    }

    @Override
    protected FragmentLifecycleDelegate initLifecycleDelegate() {
        return new ViewPagerFragmentStatisticDelegate(this);
    }

    @Override
    protected void initView(@NonNull View view) {
        // The adapter takes the presenter's data list, so change notifications below refer to that
        // shared list.
        adapter = new HotLessonListAdapter(getContext(), getPresenter().getPresenterData());

        lytRefresh.setColorSchemeColors(getResources().getIntArray(R.array.swipe_color));

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The list's own onRefresh is empty, so top refreshes come only from lytRefresh; this list
        // handles loading from the end.
        recyclerView.setPullRefreshLoadEnable(false, true, PullToRefreshBase.Mode.PULL_FROM_END);
        recyclerView.setOnScrollListener(new PtrDefaultOnScrollListener());
        recyclerView.setOnXListViewListener(new IXListViewListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {
                // Returns early while any load is in progress; the flag is reset by finishRefresh
                // on success, failure or no data.
                if (loading) {
                    return;
                }
                loading = true;

                getPresenter().loadHotLessons(Update.Bottom);
            }
        });

        recyclerView.getRefreshableView().addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);

                // Every item gets a 10 dp bottom gap, converted to pixels for the current density.
                int space = XDensityUtil.dp2px(getContext(), 10);
                parent.getChildAdapterPosition(view);

                outRect.bottom = space;

            }
        });

        recyclerView.setAdapter(adapter);



        lytRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (loading) {
                    return;
                }
                loading = true;

                getPresenter().loadHotLessons(Update.Top);
            }
        });

        // Starts the first load from the top when the view is set up.
        getPresenter().loadHotLessons(Update.Top);
    }

    @Override
    protected HotLessonListPresenter initPresenter() {
        return new HotLessonListPresenter(this);
    }

    @Override
    public void onDataNotFound() {
        finishRefresh();
    }

    @Override
    public void onLoadLessonsSuccess() {
        // A full reload, so the whole list is redrawn.
        adapter.notifyDataSetChanged();
        finishRefresh();
    }

    @Override
    public void onLoadLessonsRangeSuccess(int positionStart, int itemCount) {
        // Only the appended range is added, not the whole list redrawn.
        adapter.notifyItemRangeInserted(positionStart, itemCount);
        finishRefresh();
    }

    @Override
    public void onLoadLessonsFailure(String message) {
        finishRefresh();
    }

    @Override
    public void showLoading(String message) {
        lytRefresh.setRefreshing(true);
    }

    /**
     * Called on each result, so the flag and both indicators reset whether the load succeeded,
     * failed or found nothing.
     */
    private void finishRefresh() {
        // Only stops the swipe spinner if it is still showing.
        if (lytRefresh.isRefreshing()) {
            lytRefresh.setRefreshing(false);
        }
        loading = false;
        recyclerView.onRefreshComplete();
    }
}
