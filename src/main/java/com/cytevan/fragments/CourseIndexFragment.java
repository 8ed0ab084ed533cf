/*
 * Shows a course index in a two-span pull-to-refresh grid that a presenter fills, and records
 * tracking events before routing taps to course, live lesson or teacher pages. initView first
 * builds the adapter over the presenter's data list and attaches listeners, decorations and the
 * refresh delegate, then posts a refresh. The delegate's onRefresh and onLoadMore call the
 * presenter, whose load callbacks end the refresh and tell the adapter to redraw. A nested item
 * decoration sets spacing per view type and paints a band into some top gaps. Page statistics
 * reach a delegate through getStatisticInfo.
 */
package com.cytevan.fragments;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.cytevan.activity.R;
import com.cytevan.community.activitys.CourseDetailActivity;
import com.cytevan.core.business_center.fragment.base.FragmentLifecycleDelegate;
import com.cytevan.core.business_center.fragment.delegate.ViewPagerFragmentStatisticDelegate;
import com.cytevan.core.business_center.listener.DefaultOnScrollListener;
import com.cytevan.core.business_center.listeners.OnTopClickCallback;
import com.cytevan.core.business_center.listeners.UpdateOnlineParameterListener;
import com.cytevan.core.business_center.models.OnlineParametersModel;
import com.cytevan.core.business_center.models.TutorialIndexSectionBean;
import com.cytevan.core.business_center.models.community.CourseModel;
import com.cytevan.core.business_center.models.community.PostModel;
import com.cytevan.core.business_center.models.education.CoursesModel;
import com.cytevan.core.business_center.models.education.LiveLessonModel;
import com.cytevan.core.business_center.mvp.NewBaseMvpFragment;
import com.cytevan.core.business_center.route.RouteProxy;
import com.cytevan.core.business_center.utils.EventStatisticsUtil;
import com.cytevan.core.support.adapter.BaseRecyclerAdapter;
import com.cytevan.core.support.enums.Update;
import com.cytevan.core.support.image.util.RecyclerViewScrollListener;
import com.cytevan.core.support.utils.XLogUtil;
import com.cytevan.core.support.utils.XResourcesUtil;
import com.cytevan.core.support.utils.XTextUtil;
import com.cytevan.core.support.widget.refresh.BaseRefreshLayout;
import com.cytevan.core.support.widget.refresh.listener.BaseLifeCycleDelegate;
import com.cytevan.presenter.CourseMainIndexPresenter;
import com.cytevan.presenter.CourseMainIndexProtocol;
import com.cytevan.third_library.event_statistics.models.UserTrackerModel;
import com.cytevan.views.adapters.main_course.CoursesColumnViewHolder;
import com.cytevan.views.adapters.main_course.LiveLessonRecommendViewHolder;
import com.cytevan.views.adapters.main_course.MainCoursesAdapter;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class CourseIndexFragment extends NewBaseMvpFragment<CourseMainIndexPresenter> implements CourseMainIndexProtocol.View,ViewPagerFragmentStatisticDelegate.FragmentStatisticHost,UpdateOnlineParameterListener,OnTopClickCallback{
    public static final String TAG = "MainCourseFragment";

    /**
     * Bundle keys under which the four-argument newInstance stores its arguments.
     */
    private static final String ARG_CURSOR = "cursor_extra";
    private static final String ARG_IS_EXPAND_SCROLLABLE_VIEW = "isExpendScrollableView_extra";
    private static final String ARG_SHOW_MY_COURSE_ENTRANCE = "show_my_course_entrance";
    private static final String ARG_IS_SHOW_BACK_TO_HOME = "IS_SHOW_BACK_TO_HOME";

    /**
     * Created on the first call to getStatisticInfo and reused after that; it is null until then.
     */
    @Nullable
    private ArrayMap<String, String> statistic_info;

    private MainCoursesAdapter mAdapter;
    @BindView(R.id.refresh_layout)
    BaseRefreshLayout refreshLayout;
    @BindView(com.cytevan.mall.R.id.rv_list)
    RecyclerView rvList;


    /**
     * Uses cursor 0 and an expandable scroll view, and passes through the two-argument factory.
     */
    public static CourseIndexFragment newInstance() {
        return newInstance(0,true);
    }

    /**
     * Adds the defaults showMyCourseEntrance true and isShowBackToHome false.
     */
    public static CourseIndexFragment newInstance(int cursor, boolean isExpendScrollableView) {
        return newInstance(cursor, isExpendScrollableView, true, false);
    }

    @Override
    protected CourseMainIndexPresenter initPresenter() {
        return new CourseMainIndexPresenter(this);
    }

    /**
     * Every factory ends here; the values go into a Bundle set as the fragment's arguments, so
     * they survive when the framework recreates the fragment.
     */
    public static CourseIndexFragment newInstance(int cursor, boolean isExpendScrollableView, boolean showMyCourseEntrance, boolean isShowBackToHome) {
        CourseIndexFragment fragment = new CourseIndexFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(ARG_CURSOR, cursor);
        bundle.putBoolean(ARG_IS_EXPAND_SCROLLABLE_VIEW, isExpendScrollableView);
        bundle.putBoolean(ARG_SHOW_MY_COURSE_ENTRANCE, showMyCourseEntrance);
        bundle.putBoolean(ARG_IS_SHOW_BACK_TO_HOME, isShowBackToHome);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * This fragment is passed to the delegate as its statistic host, so the delegate can read
     * getStatisticInfo.
     */
    @Override
    protected FragmentLifecycleDelegate initLifecycleDelegate() {
        return new ViewPagerFragmentStatisticDelegate(this);
    }

    /**
     * Returns the same one-entry map on every call, with the page name under PAGE_NAME; creating
     * it on the first call keeps the non-null contract.
     */
    @NotNull
    @Override
    public ArrayMap<String, String> getStatisticInfo() {
        if(statistic_info == null){
            statistic_info = new ArrayMap<>(1);
            statistic_info.put("PAGE_NAME", "教程首页");
        }
        return statistic_info;
    }

    /**
     * The adapter and the refresh delegate must exist before postRefresh, because a refresh
     * reaches the presenter callbacks, which use both mAdapter and refreshLayout.
     */
    @Override
    protected void initView(View rootView) {
        setupRecyclerView();
        refreshLayout.postRefresh();
    }

    @Override
    public void initData() {

    }

    /**
     * Ends only the refresh state, whereas the data callbacks below call finishRefreshOrLoadMore.
     */
    @Override
    public void dismissLoading() {
        refreshLayout.finishRefreshState();
    }

    /**
     * Success, failure and not-found all stop the loading state and redraw the list in the same
     * way; the list argument itself is never handed to the adapter here.
     */
    @Override
    public void onLoadPageDataSuccess(List<TutorialIndexSectionBean> data) {
        XLogUtil.log().i("CourseIndexFragment : onLoadPageDataSuccess");
        onDataLoadFinished();
    }

    @Override
    public void onLoadPageDataFailure(String msg) {
        XLogUtil.log().i("CourseIndexFragment : onLoadPageDataFailure");
        onDataLoadFinished();
    }

    @Override
    public void onLoadPageDataNotFound() {
        XLogUtil.log().i("CourseIndexFragment : onLoadPageDataNotFound");
        onDataLoadFinished();
    }

    /**
     * Only logs; it neither ends the refresh nor redraws the list.
     */
    @Override
    public void onLoadPageDataCompleted() {
        XLogUtil.log().i("onLoadPageDataCompleted 1" );
    }

    /**
     * Scrolls back to adapter position 0 with animation.
     */
    @Override
    public void topClick() {
        rvList.smoothScrollToPosition(0);
    }

    /**
     * Does nothing when no presenter is attached; otherwise the course search text from the online
     * parameters becomes the presenter's search hint.
     */
    @Override
    public void updateOnlineParameter(OnlineParametersModel onlineParameters) {
        if(getPresenter() != null){
            //修改搜索框提示语
            getPresenter().setSearchHint(onlineParameters.getCourse_search_text());
        }
    }

    /**
     * Ends whichever of refresh or load-more is running, then redraws every row, because the whole
     * data set may have changed.
     */
    private void onDataLoadFinished(){
        refreshLayout.finishRefreshOrLoadMore();
        mAdapter.notifyDataSetChanged();
    }

    /**
     * The adapter is built over the presenter's data list, which the click guard and span lookup
     * below also read.
     */
    private void setupRecyclerView() {
        mAdapter = new MainCoursesAdapter(getContext(), getPresenter().getPresenterData());

        mAdapter.setCourseColumnItemClickListener(new CoursesColumnViewHolder.OnCoursesItemClickedListener() {
            // An item with a normal course counts as a video and is routed by its course id; any
            // other item is treated as an online course and routed by that lesson's id. One page
            // hit records the type and the column index, and a second hit is added when the
            // column's first course was tapped. The context is cast to Activity, so this fragment
            // must be hosted in an Activity.
            @Override
            public void onCoursesItemClicked(CoursesModel coursesModel, int index, boolean clickFirstCourse) {
                boolean isVideo = coursesModel.getNormal_course() != null;

                UserTrackerModel onPageHitEvent = new UserTrackerModel.Builder("教程首页")
                        .action("点击首页专栏课程单元")
                        .actionParam("type", isVideo ? "教程" : "线上课")
                        .actionParam("专栏id", String.valueOf(index))
                        .isOutpoint("1")
                        .build();
                EventStatisticsUtil.onPageHit(onPageHitEvent);

               if(clickFirstCourse){
                   EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder("教程首页")
                           .action("点击专栏第一个教程")
                           .isOutpoint("1")
                           .build());
               }

                if (isVideo) {
                    PostModel course = coursesModel.getNormal_course();
                    RouteProxy.goActivity((Activity) getContext(), String.format("lorroro://course?id=%s", course.getCourse_id()));
                } else {
                    LiveLessonModel live = coursesModel.getOnline_course();
                    RouteProxy.goActivity((Activity) getContext(), String.format("lorroro://live_lessons/%s", live.getId()));
                }

            }

        });
        mAdapter.setLiveLessonMoreButtonClickListener(new LiveLessonRecommendViewHolder.OnMoreButtonClickedListener() {

            // Records a page hit, then opens the live lesson list through the fragment's activity.
            @Override
            public void onMoreButtonClicked() {
                //跳转直播课堂列表
                UserTrackerModel onPageHitEvent = new UserTrackerModel.Builder("教程首页")
                        .action("点击线上课堂更多")
                        .build();
                EventStatisticsUtil.onPageHit(onPageHitEvent);

                RouteProxy.goActivity(CourseIndexFragment.this.getActivity(), "lorroro://live_lesson_list");
            }

        });
        mAdapter.setTeacherProfileItemClickedListener(new LiveLessonRecommendViewHolder.OnTeacherProfileItemClickedListener() {

            // The event and the page hit are always recorded, but navigation happens only when the
            // lesson has a teacher with a non-empty id; otherwise the tap is just tracked.
            @Override
            public void onTeacherProfileItemClicked(LiveLessonModel liveLesson, int index) {
                EventStatisticsUtil.onEvent("clickLiveLessonOnTutorialIndexPage","live_lesson_id",liveLesson.getId());
                UserTrackerModel onPageHitEvent = new UserTrackerModel.Builder("教程首页")
                        .action("点击线上课堂入口")
                        .actionParam("live_lesson_id",String.valueOf(liveLesson.getId()))
                        .actionParam("position",String.valueOf(index))
                        .isOutpoint("1")
                        .build();
                EventStatisticsUtil.onPageHit(onPageHitEvent);

                if(liveLesson.getTeacher() != null && XTextUtil.isNotEmpty(liveLesson.getTeacher().getId())){
                    RouteProxy.goActivity(CourseIndexFragment.this.getActivity(), String.format("lorroro://teacher_profile?teacher_id=%s", liveLesson.getTeacher().getId()));
                }

            }

        });

        mAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            // The bounds check against the presenter's list and the null checks make taps on rows
            // without a course do nothing. For a course row, it records one event and one page hit
            // carrying the course id and its free flag, then opens the course detail.
            @Override
            public void onItemClick(View view, int position) {
                if (position>=0&&position<getPresenter().getPresenterData().size()&&mAdapter.getItem(position) != null && mAdapter.getItem(position).getCourse()!=null) {
                    CourseModel item = mAdapter.getItem(position).getCourse();
                    EventStatisticsUtil.onEvent("clickCourseOnCourseSpecial","specialName","发现更多");

                    UserTrackerModel onPageHitEvent = new UserTrackerModel.Builder("教程首页")
                            .action("点击更多教程中的教程")
                            .actionParam("教程ID",item.getCourse_id())
                            .actionParam("教师是否付费",item.is_free()?"是":"否")
                            .isOutpoint("1")
                            .build();
                    EventStatisticsUtil.onPageHit(onPageHitEvent);

                    CourseDetailActivity.goActivity((Activity) getContext(),item.getCourse_id());
                }
            }
        });

        // The grid has two spans. The lookup below gives one span to items of type 102 and both
        // spans to every other item, so two consecutive type 102 items share a line while any
        // other item fills a line alone.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mActivity, 2);
        rvList.setLayoutManager(gridLayoutManager);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return mAdapter.getItem(position).getType()==102 ? 1:2;
            }
        });
        rvList.addOnScrollListener(new DefaultOnScrollListener());
        rvList.addOnScrollListener(new RecyclerViewScrollListener());
        rvList.addItemDecoration(new CourseItemDecoration());
        rvList.setAdapter(mAdapter);

        refreshLayout.setEnableMode(true,true);
        // Pull to refresh reloads the first page, and load-more asks the presenter for more
        // courses at the bottom; each base call runs before the presenter request.
        refreshLayout.setLifecycleDelegate(new BaseLifeCycleDelegate(){
            @Override
            public void onRefresh(@NotNull BaseRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                getPresenter().loadFirstPageData();
            }

            @Override
            public void onLoadMore(@NotNull BaseRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                getPresenter().loadMoreCoursesData(Update.Bottom);
            }
        });
    }
    /**
     * Chooses offsets from the adapter view type, and onDraw paints dividerPaint into some of the
     * top gaps that getItemOffsets leaves.
     */
    private class CourseItemDecoration extends RecyclerView.ItemDecoration {
        private static final int SPAN_COUNT = 2;
        /**
         * Pixel sizes are resolved once per decoration, from dimension resources.
         */
        private int topSpacing = XResourcesUtil.getDimensionPixelSize(com.lorroro.im.R.dimen.dp10);
        private int horizontalSpacing = XResourcesUtil.getDimensionPixelSize(com.lorroro.im.R.dimen.dp6);
        private int sideSpacing = XResourcesUtil.getDimensionPixelSize(com.lorroro.im.R.dimen.dp12);
        private int bottomSpacing = XResourcesUtil.getDimensionPixelSize(com.lorroro.im.R.dimen.dp15);
        private Paint dividerPaint = new Paint();

        private CourseItemDecoration() {
            dividerPaint.setColor(XResourcesUtil.getColor(com.cytevan.job.R.color.bg_f5f5f5));
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            int position = parent.getChildAdapterPosition(view);

            int itemViewType = mAdapter.getItemViewType(position);
            switch (itemViewType) {
                case 0:
                    // two-column course grid: first column gets the wide spacing on the left
                    if (getPresenter().getCourseItemPositionByRecyclerViewPosition(position) % SPAN_COUNT == 0) {
                        // Example: mapped course positions 0 and 1 get sideSpacing and
                        // horizontalSpacing as left and right, then horizontalSpacing and
                        // sideSpacing, so the outer edges get sideSpacing and the gap between the
                        // two cards is twice horizontalSpacing.
                        outRect.left = sideSpacing;
                        outRect.right = horizontalSpacing;
                    } else {
                        outRect.left = horizontalSpacing;
                        outRect.right = sideSpacing;
                    }
                    outRect.bottom = sideSpacing;
                    break;
                // These types get no offsets at all.
                case 87:
                case 88:
                case 93:
                    break;
                // These types get only a top gap; onDraw fills it with the divider colour for all
                // of them except type 98, which falls to onDraw's default branch.
                case 90:
                case 91:
                case 94:
                case 95:
                case 96:
                case 97:
                case 98:
                case 99:
                case 100:
                    outRect.top = topSpacing;
                    break;
                // Side gaps on both edges, plus the larger bottom gap.
                case 89:
                case 101:
                    outRect.right = outRect.left = sideSpacing;
                    outRect.bottom = bottomSpacing;
                    break;
                default:
                    // A default-type item that is not the first of a type 92 run gets a bottom gap
                    // instead. This test reads getItem types rather than the view type, and any
                    // exception from these lookups is only logged, leaving whatever offsets were
                    // already set.
                    try{
                        // only the first of a run of type 92 items gets the top gap
                        if(mAdapter.getItem(position).getType() == 92 && mAdapter.getItem(position - 1).getType() != 92){
                            outRect.top = topSpacing;
                        }else{
                            outRect.bottom = sideSpacing;
                        }
                    }catch (Exception e){
                        XLogUtil.log().i("MainCourseItemDecoration getItemOffsets AD_SENSE exception e : " + e.getLocalizedMessage());
                    }
            }
        }

        /**
         * Each child's band spans from topSpacing above its top edge down to that edge, inside the
         * top offset. Example: a child whose top is at 200 px, with topSpacing of 30 px, gets a
         * rect from 170 to 200 across its width.
         */
        @Override
        public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
            super.onDraw(c, parent, state);

            int childCount = parent.getChildCount();
            float top, bottom, left, right;
            for (int i=0; i<childCount; i++) {
                View child = parent.getChildAt(i);
                int position = parent.getChildAdapterPosition(child);
                int itemViewType = mAdapter.getItemViewType(position);
                left = child.getLeft();
                right = child.getRight();
                top = child.getTop() - topSpacing;
                bottom = child.getTop();
                switch (itemViewType) {
                    // No band for these types; none of them gets a top offset in getItemOffsets.
                    case 0:
                    case 87:
                    case 88:
                    case 89:
                    case 93:
                    case 101:
                        break;
                    case 90:
                    case 91:
                    case 94:
                    case 95:
                    case 96:
                    case 97:
                    case 99:
                    case 100:
                        c.drawRect(left, top, right, bottom, dividerPaint);
                        break;
                    default:
                        // Uses the same first-of-run test as getItemOffsets, so the band appears
                        // only where that method gave a type 92 row a top gap.
                        try{
                            if(mAdapter.getItem(position).getType() == 92 && mAdapter.getItem(position - 1).getType() != 92){
                                c.drawRect(left, top, right, bottom, dividerPaint);
                            }
                        }catch (Exception e){
                            XLogUtil.log().i("MainCourseItemDecoration onDraw AD_SENSE exception e : " + e.getLocalizedMessage());
                        }
                }
            }
        }

    }
    /**
     * The layout inflated for this fragment must hold the refresh layout and list ids that the
     * view binding looks up.
     */
    @Override
    public int onCreateViewLayoutId(Bundle bundle) {
        return R.layout.fragment_course_index;
    }

}
