/*
 * Lists the video courses a user has taken part in, grouped under headers and read from the
 * presenter's data list. The newInstance argument decides whether the list shows paid courses or
 * courses with submitted homework. Swipe refresh and load-more both go through the isLoading
 * guard, and the presenter's result callbacks clear it. Courses are opened for result with request
 * code 206. A successful return stamps the current time on a parent that implements
 * VideoCourseFragmentsProtocol, then refreshes. On a later hidden-state change, the fragment
 * refreshes again if that stamp is newer than its own lastRefreshTime.
 */
package com.cytevan.education.view.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.cytevan.core.business_center.listeners.PtrDefaultOnScrollListener;
import com.cytevan.core.business_center.mvp.NewBaseMvpFragment;
import com.cytevan.core.business_center.route.RouteProxy;
import com.cytevan.core.business_center.utils.EventStatisticsUtil;
import com.cytevan.core.business_center.views.decoration.BaseItemDecoration;
import com.cytevan.core.business_center.widgets.SwipeRefreshView;
import com.cytevan.core.support.enums.Update;
import com.cytevan.core.support.widgets.pulltorefresh.PullToRefreshRecyclerView;
import com.cytevan.core.support.widgets.pulltorefresh.lib.PullToRefreshBase;
import com.cytevan.core.support.widgets.pulltorefresh.lib.extras.IXListViewListener;
import com.cytevan.education.R;
import com.cytevan.education.model.CourseWithSubmittedHomeworkModel;
import com.cytevan.education.presenter.VideoCourseFragmentsProtocol;
import com.cytevan.education.presenter.VideoCourseParticipatedPresenter;
import com.cytevan.education.presenter.VideoCourseParticipatedProtocol;
import com.cytevan.education.view.adapter.VideoCourseWithHomeworkAdapter;
import com.cytevan.router.Router;
import com.cytevan.router.route.ActivityRoute;
import com.cytevan.third_library.event_statistics.models.UserTrackerModel;

public class VideoCourseHomeworkFragment extends NewBaseMvpFragment<VideoCourseParticipatedPresenter> implements VideoCourseParticipatedProtocol.View, IXListViewListener, VideoCourseWithHomeworkAdapter.AdapterListener, SwipeRefreshLayout.OnRefreshListener, SwipeRefreshView.OnReadyRefreshListener {

    /**
     * Read in initView. True gives the paid-course list; false gives the submitted-homework list.
     */
    public final static String KEY_IS_FOR_PAID_LIST = "IS_FOR_PAID_LIST";

    private final static String PAGE_TRACK_NAME = "我的课程-视频教程";
    private final static String ACTION_TRACK_NAME = "点击视频教程内容";
    private final static String PARAM_SUBMITTED_HOMEWORK = "已交作业";
    private final static String PARAM_PAID_COURSE = "已购付费教程";


    //刷新
    @BindView(R.id.v_refresh)
    SwipeRefreshView vRefresh;
    //列表
    @BindView(R.id.rv_list)
    PullToRefreshRecyclerView rvList;
    //空视图
    @BindView(R.id.v_empty)
    View vEmpty;
    @BindView(R.id.iv_empty)
    ImageView ivEmptyImage;
    @BindView(R.id.tv_empty_title)
    TextView tvEmptyTitle;
    @BindView(R.id.tv_empty_desc)
    TextView tvEmptyDesc;
    @BindView(R.id.btn_empty_more)
    Button btnEmptyMore;

    /**
     * Set by onRefresh and onLoadMore and cleared by each of the four course-result callbacks.
     * While it is set, both methods return without sending a request.
     */
    private boolean isLoading;
    /**
     * Time of the last refresh this fragment actually started. onHiddenChanged compares it with
     * the parent's stamp to decide whether the data is stale.
     */
    private long lastRefreshTime;
    private boolean isForPaidList;

    @OnClick(R.id.btn_empty_more)
    public void onEmptyMore(){
        FragmentActivity activity = getActivity();
        // Only routes while attached; getActivity returns null once the fragment is detached.
        if (activity != null) {
            RouteProxy.goActivity(activity, "lorroro://course_tag_summary");
        }
    }


    public static VideoCourseHomeworkFragment newInstance(boolean isForPaidList){
        Bundle bundle = new Bundle();
        VideoCourseHomeworkFragment fragment = new VideoCourseHomeworkFragment();
        bundle.putBoolean(KEY_IS_FOR_PAID_LIST, isForPaidList);
        fragment.setArguments(bundle);
        return fragment;
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void initView(View view) {
        // Requires the arguments bundle set by newInstance. A fragment created any other way has
        // no arguments, so getArguments returns null and this call fails.
        isForPaidList = getArguments().getBoolean(KEY_IS_FOR_PAID_LIST);
        vRefresh.setColorSchemeColors(getResources().getIntArray(R.array.swipe_color));
        vRefresh.setOnRefreshListener(this);
        vRefresh.setOnReadyRefreshListener(this);
        //填充空视图
        if (isForPaidList){
            ivEmptyImage.setImageResource(R.drawable.img_live_lesson_empty);
            tvEmptyTitle.setText("暂无已购买的付费教程");
            tvEmptyDesc.setText("名师讲解，付费精品，等你来学");
            btnEmptyMore.setText("看看大家都在学什么");
        }else {
            ivEmptyImage.setImageResource(R.drawable.img_video_course_empty);
            tvEmptyTitle.setText("暂无已交作业的教程");
            tvEmptyDesc.setText("交作业能获得讲师的点评和指导哦");
            btnEmptyMore.setText("看看大家都在学什么");
        }

        rvList.setLayoutManager(new LinearLayoutManager(view.getContext()));
        // The list itself only pulls from its end, to load more; top refresh comes from vRefresh.
        rvList.setPullRefreshLoadEnable(false,true, PullToRefreshBase.Mode.PULL_FROM_END);

        rvList.setOnXListViewListener(this);
        rvList.setOnScrollListener(new PtrDefaultOnScrollListener());
        rvList.setOnLastItemVisibleListener(null);

        // Spacing and dividers are chosen by looking up each view's adapter position in the
        // presenter's data list.
        rvList.getRefreshableView().addItemDecoration(new BaseItemDecoration() {
            @Override public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);

                int sectionSpaceDpValueId = R.dimen.dp10;
                int sectionSpaceDpValue = getDimen(sectionSpaceDpValueId);// 分组之间的间距
                int gapSpaceDpValue = getDimen(R.dimen.dp0_5);// 分组中非最后一个item下的间距

                int index = parent.getChildAdapterPosition(view);
                if(index == 0) {
                    outRect.top = sectionSpaceDpValue;
                } else {
                    // The last item gets no offset. This check also keeps get(index + 1) within
                    // bounds.
                    if(index + 1 >= getPresenter().getData().size()) {
                        return;
                    }

                    CourseWithSubmittedHomeworkModel itemNext = getPresenter().getData().get(index + 1);
                    // 类型 0 为分组头部，2 和 3 为分组内容
                    switch (itemNext.getType()){
                        // Example with types 0,2,2,0,3. Position 1 gets the dp0_5 gap, since both
                        // it and the next row are content. Position 2 gets the dp10 gap before the
                        // next header. Position 3 gets nothing, because a header sits flush on its
                        // first row. Position 4, the last, also gets nothing.
                        case 0:
                            outRect.bottom = sectionSpaceDpValue;
                            break;
                        case 2:
                        case 3:
                            CourseWithSubmittedHomeworkModel item = getPresenter().getData().get(index);
                            if(item.getType() != 0) {
                                outRect.bottom = gapSpaceDpValue;
                            }
                            break;
                        default:
                            break;
                    }
                }
            }

            @Override public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
                super.onDraw(c, parent, state);
                int count = parent.getChildCount();
                // With fewer than three children on screen, no dividers are drawn.
                if (count < 3) return;

                // Each divider starts dp12 in from the left padding, ends at the right padding and
                // is dp0_5 tall. It fills the gap that getItemOffsets reserves between consecutive
                // content rows.
                int leftGap = parent.getPaddingLeft() + getDimen(R.dimen.dp12);
                int rightGap = parent.getWidth() - parent.getPaddingRight();
                int dividerHeight = getDimen(R.dimen.dp0_5);
                // Child i is matched to its data item by adapter position. A divider is drawn under
                // child i only when its data item and the next one are both content rows (type 2 or 3).
                for (int i = 0; i < count - 1; i++) {
                    View child = parent.getChildAt(i);
                    int position = parent.getChildAdapterPosition(child);
                    // Views being removed or not yet laid out have no adapter position, so they
                    // are skipped.
                    if (position == RecyclerView.NO_POSITION) continue;
                    int index = position + 1;
                    // The loop never reaches the last child and stops at the end of the data, so
                    // the final visible row gets no divider.
                    if(index >= getPresenter().getData().size()) break;

                    CourseWithSubmittedHomeworkModel courseTopItem = getPresenter().getData().get(index);
                    int currentType = courseTopItem.getType();
                    if (currentType == 2 || currentType == 3) {
                        int lastType = getPresenter().getData().get(position).getType();
                        if (lastType == 2 || lastType == 3) {
                            c.drawRect(leftGap, child.getBottom(), rightGap, child.getBottom() + dividerHeight, getDecorationPaint());
                        }
                    }
                }
            }
        });

        VideoCourseWithHomeworkAdapter adapter = new VideoCourseWithHomeworkAdapter(view.getContext(), getPresenter().getData(), this);
        rvList.setAdapter(adapter);

        loadCourses();
    }

    @Override public boolean isReadyRefreshing() {
        if (rvList != null) {
            return rvList.isReadyForPullStart();
        }
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 206 is the request code that onSubmit and goDetail use when they open a course.
        if (requestCode == 206){
            if (resultCode == Activity.RESULT_OK){
                long timeMillis = System.currentTimeMillis();

                Fragment parentFragment = getParentFragment();
                // The time is stored on the parent so that onHiddenChanged can later compare it
                // with lastRefreshTime.
                if (parentFragment != null && parentFragment instanceof VideoCourseFragmentsProtocol){
                    ((VideoCourseFragmentsProtocol) parentFragment).setLatestRefreshNeedTime(timeMillis);
                }
                rvList.getRefreshableView().smoothScrollToPosition(0);
                // If a load is already running, onRefresh returns without a request, and
                // lastRefreshTime stays unchanged.
                onRefresh();
            }


        }
    }

    @Override
    public void onCourseListChanged() {
        // Notifies through the list wrapper, because the adapter is only a local variable in
        // initView.
        rvList.notifyDataSetChanged();
    }

    @Override
    public void onCourseNoMore() {
        isLoading = false;
        rvList.onRefreshComplete();
    }

    @Override
    public void onCourseNotFound() {
        isLoading = false;
        // Stops the swipe spinner and shows the empty view; a later success hides it again.
        vRefresh.setRefreshing(false);
        vEmpty.setVisibility(View.VISIBLE);
    }

    @Override
    public int onCreateViewLayoutId(Bundle savedInstanceState) {
        return R.layout.fragment_swipe_refresh_with_empty_view;
    }

    @Override
    public void onGettingCourseFailure(String errorMsg) {
        isLoading = false;
        vRefresh.setRefreshing(false);
        rvList.onRefreshComplete();
        // The empty view appears only when nothing has loaded yet, so a failed page load keeps the
        // rows already shown.
        if (getPresenter().getData().isEmpty()) {
            vEmpty.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onGettingCourseSuccess() {
        isLoading = false;
        vRefresh.setRefreshing(false);
        vEmpty.setVisibility(View.GONE);
        rvList.onRefreshComplete();
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // Skipped when not attached, since the parent fragment and views may be gone.
        if(!isAdded()) return;

        Fragment parentFragment = getParentFragment();
        if (parentFragment != null && parentFragment instanceof VideoCourseFragmentsProtocol) {
            // Runs on both hiding and showing. For example, a stamp of 5000 against a
            // lastRefreshTime of 3000 triggers a refresh, and onRefresh then moves lastRefreshTime
            // to the current time.
            if (((VideoCourseFragmentsProtocol) parentFragment).getLatestRefreshNeededTime() > lastRefreshTime){
                // Posted 100 ms later and null-checked, because the views can be unbound before
                // the runnable runs.
                rvList.getRefreshableView().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (rvList != null) {
                            rvList.getRefreshableView().smoothScrollToPosition(0);
                        }
                    }
                }, 100);
                onRefresh();
            }
        }
    }


    @Override
    public void onLoadMore() {
        if (isLoading) return;
        isLoading = true;
        getPresenter().getVideoCourse(Update.Bottom);
    }

    @Override
    public void onRefresh() {
        if (isLoading) return;
        isLoading = true;
        // Stamped only when a request really starts, so a blocked refresh does not count as a
        // fresh one.
        lastRefreshTime = System.currentTimeMillis();
        getPresenter().getVideoCourse(Update.Top);
    }

    @Override
    public void onSubmit(CourseWithSubmittedHomeworkModel item) {
        // Opens the course with the course id and a flag asking it to submit homework right away.
        // It is started for result, so onActivityResult refreshes when it returns RESULT_OK.
        StringBuilder urlBuilder = new StringBuilder()
            .append("lorroro://course?id=")
            .append(item.getCourseDetail().getCourse_id())
            .append("&summit_homework_immediately=true");

        ActivityRoute route = (ActivityRoute) Router.getRoute(urlBuilder.toString());
        route
            .withOpenMethodStartForResult(this,206);
        route.open();
    }


    private void loadCourses() {
        // The initial load. Unlike onRefresh, it neither checks nor sets isLoading, and it leaves
        // lastRefreshTime at its default of zero.
        getPresenter().getVideoCourse(Update.Top);
    }

    @Override
    public void goDetail(CourseWithSubmittedHomeworkModel item) {
        ActivityRoute route = (ActivityRoute) Router.getRoute("lorroro://course?id=" + item.getCourseDetail().getCourse_id());
        route.withOpenMethodStartForResult(this, 206);
        route.open();

        // The page parameter records which of the two lists the course was opened from.
        EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder(PAGE_TRACK_NAME)
            .action(ACTION_TRACK_NAME)
            .pageParam(isForPaidList ? PARAM_PAID_COURSE : PARAM_SUBMITTED_HOMEWORK)
            .isOutpoint("1")
            .build());
    }

    /**
     * 初始化presenter
     *
     * @return VideoCourseParticipatedPresenter
     */
    @Override
    protected VideoCourseParticipatedPresenter initPresenter() {
        return new VideoCourseParticipatedPresenter(this);
    }

}
