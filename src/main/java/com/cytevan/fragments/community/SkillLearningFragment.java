/*
 * Shows a course list in a two-column grid with pull-to-refresh and load-more, using a list the
 * presenter owns. initView builds the RecyclerView around that list and then requests the first
 * load; the refresh layout asks for top or bottom updates, and each presenter result callback
 * stops the spinner and rebinds the list. Span sizes and the item decoration both read item types
 * from the adapter, and the decoration also asks the presenter for a course's index among course
 * items to choose its column. Taps on courses and column entries are logged, then open a detail
 * screen or a route URL.
 */
package com.cytevan.fragments.community;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import androidx.collection.ArrayMap;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.cytevan.activity.R;
import com.cytevan.community.activitys.CourseDetailActivity;
import com.cytevan.core.business_center.fragment.base.FragmentLifecycleDelegate;
import com.cytevan.core.business_center.fragment.delegate.ViewPagerFragmentStatisticDelegate;
import com.cytevan.core.business_center.listener.DefaultOnScrollListener;
import com.cytevan.core.business_center.models.TutorialIndexSectionBean;
import com.cytevan.core.business_center.models.community.CourseModel;
import com.cytevan.core.business_center.models.education.CoursesModel;
import com.cytevan.core.business_center.models.education.LiveLessonModel;
import com.cytevan.core.business_center.mvp.NewBaseMvpFragment;
import com.cytevan.core.business_center.route.RouteProxy;
import com.cytevan.core.business_center.utils.EventStatisticsUtil;
import com.cytevan.core.support.adapter.BaseRecyclerAdapter;
import com.cytevan.core.support.enums.Update;
import com.cytevan.core.support.utils.XResourcesUtil;
import com.cytevan.core.support.widget.refresh.BaseRefreshLayout;
import com.cytevan.core.support.widget.refresh.ClassicRefreshLayout;
import com.cytevan.core.support.widget.refresh.listener.BaseLifeCycleDelegate;
import com.cytevan.education.view.activity.CoursesColumnDetailActivity;
import com.cytevan.presenter.SkillLearningPresenter;
import com.cytevan.presenter.SkillLearningProtocol;
import com.cytevan.third_library.event_statistics.models.UserTrackerModel;
import com.cytevan.views.adapters.main_course.CoursesColumnViewHolder;
import com.cytevan.views.adapters.main_course.MainCoursesAdapter;

import org.jetbrains.annotations.NotNull;

public class SkillLearningFragment extends NewBaseMvpFragment<SkillLearningProtocol.Presenter> implements ViewPagerFragmentStatisticDelegate.FragmentStatisticHost, SkillLearningProtocol.View {
    @BindView(R.id.rvList)
    RecyclerView rvList;
    @BindView(R.id.refresh_layout)
    ClassicRefreshLayout refreshLayout;

    /**
     * Grid span count: most items take both spans (a full row), while a type-102 item takes one,
     * so two of them share a row.
     */
    private static final int HORIZONTAL_ITEM_COUNT = 2;

    private MainCoursesAdapter adapter;

    public static SkillLearningFragment newInstance() {
        return new SkillLearningFragment();
    }

    @Override
    public int onCreateViewLayoutId(Bundle savedInstanceState) {
        return R.layout.fragment_skill_learning;
    }

    @Override
    protected FragmentLifecycleDelegate initLifecycleDelegate() {
        // Statistics delegate that reads its page info from getStatisticInfo.
        return new ViewPagerFragmentStatisticDelegate(this);
    }


    @NotNull
    @Override
    public ArrayMap<String, String> getStatisticInfo() {
        ArrayMap<String, String> map = new ArrayMap<String, String>();
        // Page name for the statistics delegate; the click events below use the same value.
        map.put("PAGE_NAME", "发现-tab3");
        return map;
    }

    /**
     * Success, failure and no-data all end the same way: the spinner stops and the adapter redraws
     * the presenter's list.
     */
    @Override
    public void onLoadingDataSuccess() {
        handleRefreshFinished();
    }

    @Override
    public void onLoadingDataFailure(String msg) {
        handleRefreshFinished();
    }

    @Override
    public void onDataNotFound() {
        handleRefreshFinished();
    }

    @Override
    protected void initView(@NonNull View v) {
        // The adapter has to exist before loading, because the result callbacks call
        // notifyDataSetChanged on it.
        initRecyclerView();
        getPresenter().loadData(Update.Top);
    }

    @Override
    protected SkillLearningProtocol.Presenter initPresenter() {
        return new SkillLearningPresenter(this);
    }

    private void initRecyclerView() {
        // The adapter is built on the presenter's list, so loadData changes the list the adapter
        // shows and a notify is enough to redraw.
        adapter = new MainCoursesAdapter(getContext(), getPresenter().getPresenterData());
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mActivity, HORIZONTAL_ITEM_COUNT);
        rvList.setLayoutManager(gridLayoutManager);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Example: a type-102 item gets 2 / 2 = 1 span, half a row; every other type fills
                // both spans.
                TutorialIndexSectionBean module = adapter.getItem(position);
                // type 102 takes half of the row
                if (module.getType() == 102) {
                    return HORIZONTAL_ITEM_COUNT / 2;
                }
                return HORIZONTAL_ITEM_COUNT;
            }
        });
        rvList.addOnScrollListener(new DefaultOnScrollListener());
        rvList.addItemDecoration(new SkillLearningItemDecoration());

        // Turns on both pull-to-refresh and load-more.
        refreshLayout.setEnableMode(true, true);

        refreshLayout.setLifecycleDelegate(new BaseLifeCycleDelegate() {

            @Override
            public void onRefresh(@org.jetbrains.annotations.NotNull BaseRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                // Pull-to-refresh asks for Update.Top, the same as the first load in initView,
                // while load-more asks for Update.Bottom.
                getPresenter().loadData(Update.Top);
            }

            @Override
            public void onLoadMore(@org.jetbrains.annotations.NotNull BaseRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                getPresenter().loadData(Update.Bottom);
            }
        });

        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // Opens a course only for view type 0 with a non-null item and course; other taps
                // do nothing.
                if (adapter.getItemViewType(position) == 0 && adapter.getItem(position) != null && adapter.getItem(position).getCourse() != null) {
                    CourseModel course = adapter.getItem(position).getCourse();

                    EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder("发现-tab3")
                            .action("点击更多教程")
                            .isOutpoint("1")
                            .build());

                    // Logs the tap, then opens the course detail screen by the course's id.
                    CourseDetailActivity.goActivity(((Activity) getContext()), course.getCourse_id());
                }
            }
        });


        // The column's more button logs the column id, then opens that column's detail screen.
        adapter.setCourseColumnMoreButtonClickListener(new CoursesColumnViewHolder.OnMoreButtonClickedListener() {
            @Override
            public void onMoreButtonClicked(int columnId) {
                EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder("发现-tab3")
                        .action("点击专栏-更多")
                        .actionParam("专栏id", String.valueOf(columnId))
                        .isOutpoint("1")
                        .build());
                CoursesColumnDetailActivity.goActivity(SkillLearningFragment.this.getActivity(), columnId);
            }
        });

        adapter.setCourseColumnItemClickListener(new CoursesColumnViewHolder.OnCoursesItemClickedListener() {
            @Override
            public void onCoursesItemClicked(CoursesModel coursesModel, int positionInAdapter, boolean isFree) {
                // An entry with a normal course routes to a course URL by its course id; otherwise
                // it is handled as a live lesson and routes by the lesson id.
                boolean isNormalCourse = coursesModel.getNormal_course() != null;
                EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder("发现-tab3")
                        .action("点击专栏内容")
                        .actionParam("专栏id", String.valueOf(positionInAdapter))
                        .isOutpoint("1")
                        .build());
                if (isNormalCourse) {
                    CourseModel courseModel = coursesModel.getNormal_course();
                    RouteProxy.goActivity((Activity) getContext(), "lorroro://course?id=" + courseModel.getCourse_id());
                } else {
                    LiveLessonModel liveLessonModel = coursesModel.getOnline_course();
                    String route = String.format("lorroro://live_lessons/%s", liveLessonModel.getId());
                    RouteProxy.goActivity((Activity) getContext(), route);
                }
            }
        });

        rvList.setAdapter(adapter);
    }

    /**
     * Shared final step for all three presenter result callbacks.
     */
    private void handleRefreshFinished() {
        refreshLayout.finishRefreshOrLoadMore();
        adapter.notifyDataSetChanged();
    }

    /**
     * Sets gaps by item type and paints a bg-colored band above section headers; it works with
     * adapter positions, and the presenter maps each course card to its index among courses.
     */
    private class SkillLearningItemDecoration extends RecyclerView.ItemDecoration {

        /**
         * Sizes are read once from dimension resources when the decoration is created.
         */
        private int dp10 = XResourcesUtil.getDimensionPixelSize(com.cytevan.weex.R.dimen.dp10);
        private int dp6 = XResourcesUtil.getDimensionPixelSize(com.cytevan.job.R.dimen.dp6);
        private int dp12 = XResourcesUtil.getDimensionPixelSize(com.cytevan.weex.R.dimen.dp12);
        private int dp15 = XResourcesUtil.getDimensionPixelSize(com.cytevan.weex.R.dimen.dp15);
        private Paint dividerPaint;

        public SkillLearningItemDecoration() {
            dividerPaint = new Paint();
            dividerPaint.setColor(XResourcesUtil.getColor(com.cytevan.mall.R.color.bg));
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            // The adapter position selects both the view type and the last-item check below.
            int position = parent.getChildAdapterPosition(view);
            int viewType = adapter.getItemViewType(position);
            switch (viewType) {
                // Any type other than 99, 100 and 89 is laid out as a course card.
                default:
                    // course items sit in two columns
                    outRect.bottom = dp12;
                    // Example: course index 0 is the left column with 12 outside and 6 inside;
                    // index 1 gets 6 and 12, so the middle gap is 6 + 6, the same as dp12 at the
                    // edges.
                    if (getPresenter().getCourseItemPositionByRecyclerViewPosition(position) % HORIZONTAL_ITEM_COUNT == 0) {
                        outRect.left = dp12;
                        outRect.right = dp6;
                    } else {
                        outRect.left = dp6;
                        outRect.right = dp12;
                    }
                    break;
                case 99:
                case 100:
                    // Header types 99 and 100 get a dp10 gap above them, except at the top of the
                    // list; onDraw fills that gap.
                    if (position != 0) {
                        outRect.top = dp10;
                    }
                    break;
                // Type 89 gets dp12 side margins and a dp15 bottom margin.
                case 89:
                    outRect.left = dp12;
                    outRect.right = dp12;
                    outRect.bottom = dp15;
                    break;
            }

            // The last item's bottom is forced to dp12 whatever its type set, so a type-89 item in
            // last place gets 12 instead of 15.
            if (position == getPresenter().getPresenterData().size() - 1) {
                outRect.bottom = dp12;
            }
        }

        @Override
        public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
            super.onDraw(c, parent, state);
            // Only attached children are visited, so bands are drawn just for headers on screen.
            int itemCount = parent.getChildCount();
            for (int i = 0; i < itemCount; i++) {
                View view = parent.getChildAt(i);
                int position = parent.getChildAdapterPosition(view);
                switch (adapter.getItemViewType(position)) {
                    case 99:
                    case 100:
                        if (position != 0) {
                            float left = view.getLeft();
                            float right = view.getRight();
                            float top = view.getTop();
                            // Fills the dp10 band reserved in getItemOffsets, from dp10 above the
                            // header's top edge down to that edge.
                            float headBottom = view.getTop() - dp10;
                            c.drawRect(left, headBottom, right, top, dividerPaint);
                        }
                        break;
                }
            }
        }
    }
}
