package com.cytevan.fragments.index.recommends;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.collection.ArrayMap;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import android.view.View;

import butterknife.BindView;

import com.cytevan.activity.R;
import com.cytevan.core.business_center.fragment.base.FragmentLifecycleDelegate;
import com.cytevan.core.business_center.fragment.delegate.ViewPagerFragmentStatisticDelegate;
import com.cytevan.core.business_center.listener.DefaultOnScrollListener;
import com.cytevan.core.business_center.listeners.OnReloadListener;
import com.cytevan.core.business_center.models.education.LiveLessonModel;
import com.cytevan.core.business_center.mvp.NewBaseMvpFragment;
import com.cytevan.core.business_center.route.RouteProxy;
import com.cytevan.core.business_center.utils.EventStatisticsUtil;
import com.cytevan.core.support.utils.XResourcesUtil;
import com.cytevan.core.support.widget.refresh.BaseRefreshLayout;
import com.cytevan.core.support.widget.refresh.ClassicRefreshLayout;
import com.cytevan.core.support.widget.refresh.listener.BaseLifeCycleDelegate;
import com.cytevan.presenter.IndexRecommendPresenter;
import com.cytevan.presenter.IndexRecommendProtocol;
import com.cytevan.third_library.event_statistics.models.UserTrackerModel;
import com.cytevan.views.adapters.index_recommend.IndexRecommendAdapter;
import com.cytevan.views.adapters.main_course.LiveLessonRecommendViewHolder;

import org.jetbrains.annotations.NotNull;

/**
 * Recommend tab of the home feed. The presenter owns the item data. This fragment renders it and
 * closes the refresh indicator when a load reports back.
 */
public class IndexRecommendFragment extends NewBaseMvpFragment<IndexRecommendPresenter> implements ViewPagerFragmentStatisticDelegate.FragmentStatisticHost, OnReloadListener, IndexRecommendProtocol.View {

    public static final String TAG = "IndexRecommendFragment";

    @BindView(R.id.list)
    RecyclerView rvList;
    @BindView(R.id.refreshLayout)
    ClassicRefreshLayout refreshLayout;

    private IndexRecommendAdapter adapter;

    public static IndexRecommendFragment newInstance() {
        return new IndexRecommendFragment();
    }

    /**
     * Partial updates are ignored. The list is redrawn only through the three load callbacks
     * below.
     */
    @Override
    public void onDataChanged(int position, int count) {

    }

    /**
     * Success, not-found and failure all redraw the whole list and end the refresh, so a
     * pull-to-refresh never stays spinning whatever the outcome.
     */
    @Override
    public void onLoadDataSuccess() {
        adapter.notifyDataSetChanged();
        refreshLayout.finishRefreshOrLoadMore();
    }

    @Override
    public void onDataNotFound() {
        adapter.notifyDataSetChanged();
        refreshLayout.finishRefreshOrLoadMore();
    }

    @Override
    public void onLoadingFailure(String message) {
        adapter.notifyDataSetChanged();
        refreshLayout.finishRefreshOrLoadMore();
    }

    @Override
    protected IndexRecommendPresenter initPresenter() {

        return new IndexRecommendPresenter(this);
    }

    @Override
    public int onCreateViewLayoutId(Bundle arguments) {
        return R.layout.fragment_index_recommend;
    }

    @Override
    protected void initView(@NonNull View contentView) {
        // The adapter must exist before any load can report back, because every load callback
        // dereferences it.
        initRecyclerView();
        loadAllData();

    }

    /**
     * Starts every section load at once. This is shared by the first setup, pull-to-refresh and
     * reload(), so a section added here is covered by all three.
     */
    public void loadAllData() {
        getPresenter().loadHotOpus();
        getPresenter().loadFeedOpusWords();
        getPresenter().loadAdScene();
        getPresenter().loadGoodsRecommend();
        getPresenter().loadCourseColumns();
        getPresenter().loadRecommendLiveLessons();
        getPresenter().loadCompanies();
        getPresenter().loadChannelFeeds();
    }

    private void initRecyclerView() {
        adapter = new IndexRecommendAdapter(getContext(), getPresenter().getData());
        // Both tap handlers log a hit under the same page name as getStatisticInfo before routing.
        adapter.setLiveLessonMoreButtonClickListener(new LiveLessonRecommendViewHolder.OnMoreButtonClickedListener() {
            @Override
            public void onMoreButtonClicked() {
                EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder("发现-tab1").action("点击线上课堂更多").build());
                RouteProxy.goActivity(getActivity(), "lorroro://live_lesson_list");
            }
        });
        adapter.setTeacherProfileItemClickedListener(new LiveLessonRecommendViewHolder.OnTeacherProfileItemClickedListener() {
            @Override
            public void onTeacherProfileItemClicked(LiveLessonModel model, int position) {
                EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder("发现-tab1").action("点击名师教程推荐").isOutpoint("1").build());
                // The teacher id is put into the route query unencoded, through %s.
                RouteProxy.goActivity(getActivity(), String.format("lorroro://teacher_profile?teacher_id=%s", model.getTeacher().getId()));
            }
        });

        rvList.setLayoutManager(new LinearLayoutManager(mActivity));
        // Zero durations and no change animations keep notifyDataSetChanged from cross-fading or
        // flashing the rows on every load.
        closeDefaultAnimator();
        rvList.addOnScrollListener(new DefaultOnScrollListener());
        rvList.addItemDecoration(new IndexRecommendItemDecoration());
        refreshLayout.setEnableMode(true, false);
        refreshLayout.setLifecycleDelegate(new BaseLifeCycleDelegate() {
            @Override
            public void onRefresh(@NotNull BaseRefreshLayout refreshLayout) {
                // Reloads every section; the load callbacks call finishRefreshOrLoadMore to end
                // the indicator.
                super.onRefresh(refreshLayout);
                loadAllData();

            }

            @Override
            public void onLoadMore(@NotNull BaseRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
            }
        });
        rvList.setAdapter(adapter);

    }

    /**
     * Requires the RecyclerView's item animator to be non-null and a SimpleItemAnimator, otherwise
     * the calls or the cast throw.
     */
    public void closeDefaultAnimator() {
        rvList.getItemAnimator().setAddDuration(0);
        rvList.getItemAnimator().setChangeDuration(0);
        rvList.getItemAnimator().setMoveDuration(0);
        rvList.getItemAnimator().setRemoveDuration(0);
        ((SimpleItemAnimator) rvList.getItemAnimator()).setSupportsChangeAnimations(false);
    }


    @Override
    public void reload() {
        // Same effect as pull-to-refresh: every section is requested again.
        loadAllData();
    }

    @Override
    protected FragmentLifecycleDelegate initLifecycleDelegate() {
        // This fragment is the statistic host, and its getStatisticInfo supplies the page name.
        return new ViewPagerFragmentStatisticDelegate(this);
    }

    @Override
    @NotNull
    public ArrayMap<String, String> getStatisticInfo() {
        ArrayMap<String, String> arrayMap = new ArrayMap<>();
        // Same page name as the click events logged in initRecyclerView.
        arrayMap.put("PAGE_NAME", "发现-tab1");
        return arrayMap;
    }


    /**
     * Adds a dp10 gap above certain item view types and fills it with a divider color.
     */
    private class IndexRecommendItemDecoration extends RecyclerView.ItemDecoration {
        private int dp10;
        private Paint dividerPaint;

        private IndexRecommendItemDecoration() {
            // Resolved once here. These resources come from other modules' R classes.
            dp10 = XResourcesUtil.getDimensionPixelSize(com.cytevan.weex.R.dimen.dp10);
            dividerPaint = new Paint();
            dividerPaint.setColor(XResourcesUtil.getColor(com.cytevan.job.R.color.bg_f8f8f8));
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            int position = parent.getChildAdapterPosition(view);
            // getItemOffsets and onDraw must list the same view types. Otherwise a gap appears
            // without its fill, or the fill paints over an item.
            int viewType = adapter.getItemViewType(position);

            switch (viewType) {
                case 91:
                case 93:
                case 94:
                case 95:
                case 97:
                case 99:
                    // Only the top edge is set; the other sides keep what super left in outRect.
                    outRect.top = dp10;
                    break;
            }
        }

        @Override
        public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
            super.onDraw(c, parent, state);
            // Only attached children are visited, so only gaps of rows on screen are painted.
            int childCount = parent.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View child = parent.getChildAt(i);
                int position = parent.getChildAdapterPosition(child);
                int viewType = adapter.getItemViewType(position);

                switch (viewType) {
                    case 91:
                    case 93:
                    case 94:
                    case 95:
                    case 97:
                    case 99:
                        float left = child.getLeft();
                        float right = child.getRight();
                        // Fills the strip reserved in getItemOffsets, which lies just above the
                        // child's top. Example: top 300 px with dp10 = 30 px paints 270 to 300.
                        c.drawRect(left, child.getTop() - dp10, right, child.getTop(), dividerPaint);
                        break;
                }

            }
        }
    }


}
