/*
 * Shows one course column: a collapsing header with the column name, description and cover image,
 * plus a two-column grid of its courses that loads more pages when pulled from the bottom.
 * initView reads the column id from the intent, sets up the toolbar and the grid, then asks the
 * presenter for the column details and the first page of courses. The presenter reports back
 * through the View callbacks, which fill the header or refresh the adapter built on the
 * presenter's course data. The app bar offset listener switches the toolbar title between empty
 * and the column name.
 */
package com.cytevan.education.view.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.cytevan.core.business_center.models.education.CoursesColumnModel;
import com.cytevan.core.business_center.mvp.NewBaseMvpActivity;
import com.cytevan.core.business_center.utils.AppBarLayoutOffsetChangedUtil;
import com.cytevan.core.business_center.utils.EventStatisticsUtil;
import com.cytevan.core.business_center.utils.StatusBarUtil;
import com.cytevan.core.support.enums.Update;
import com.cytevan.core.support.utils.XLogUtil;
import com.cytevan.core.support.utils.XResourcesUtil;
import com.cytevan.core.support.utils.XScreenUtil;
import com.cytevan.core.support.utils.XTextUtil;
import com.cytevan.core.support.widget.XImageLoader;
import com.cytevan.core.support.widgets.pulltorefresh.PullToRefreshRecyclerView;
import com.cytevan.core.support.widgets.pulltorefresh.lib.PullToRefreshBase;
import com.cytevan.core.support.widgets.pulltorefresh.lib.extras.IXListViewListener;
import com.cytevan.education.R;
import com.cytevan.education.R2;
import com.cytevan.education.presenter.CoursesColumnPresenter;
import com.cytevan.education.presenter.CoursesColumnProtocol;
import com.cytevan.education.view.adapter.CoursesColumnDetailAdapter;
import com.cytevan.router.annotation.MJBRoute;
import com.cytevan.third_library.event_statistics.models.UserTrackerModel;

@MJBRoute("lorroro://course_column")
public class CoursesColumnDetailActivity extends NewBaseMvpActivity<CoursesColumnProtocol.Presenter> implements CoursesColumnProtocol.View, AppBarLayoutOffsetChangedUtil.OffsetChangedListener{
    @BindView(R2.id.iv_bg)
    ImageView ivBg;
    @BindView(R2.id.tv_name)
    TextView tvName;
    @BindView(R2.id.tv_desc)
    TextView tvDesc;
    @BindView(R2.id.list)
    PullToRefreshRecyclerView recyclerView;
    @BindView(R2.id.ctl_collapsing_toolbar)
    CollapsingToolbarLayout vCollapsingToolbar;
    @BindView(R2.id.abl_appbar)
    AppBarLayout vAppBar;

    public static final String ID_KEY = "id";
    public static final String PAGE_NAME = "专栏详情页";
    /**
     * Parsed from the intent's string extra; stays 0 when the extra is missing or is not a number.
     */
    private int columnId;
    /**
     * Set when the column details arrive; until then the toolbar title stays empty.
     */
    private String columnName;
    private CoursesColumnDetailAdapter adapter;
    private AppBarLayoutOffsetChangedUtil appBarLayoutOffsetChangedUtil;

    @Override
    protected void initView() {
        try {
            // goActivity stores the id as a String, so it is read with getStringExtra and then
            // parsed. A null or non-numeric extra throws and is only logged, which leaves columnId
            // at 0 for the loads below.
            columnId = Integer.valueOf(getIntent().getStringExtra(ID_KEY));
        }catch (Exception e){
            XLogUtil.log().e("columnId fetch error!");
        }
        // Order matters here: the adapter must exist before data is requested, because the success
        // and failure callbacks call notifyDataSetChanged on it.
        initToolbar();
        initRecyclerView();
        initDataAfterView();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setLayoutFullScreenFlag(true);
        StatusBarUtil.setStatusBarColorResource(this, R.color.transparent);
        super.onCreate(savedInstanceState);
    }

    @Override
    public int onCreateViewLayoutId() {
        return R.layout.activity_courses_column;
    }

    @Override
    protected CoursesColumnProtocol.Presenter initPresenter() {
        return new CoursesColumnPresenter(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Page-hit events pair with onResume: "enter" is sent on each resume and "out" on each
        // pause, both tagged with PAGE_NAME.
        EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder(PAGE_NAME).action("out").build());
    }

    @Override
    protected void onResume() {
        super.onResume();
        EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder(PAGE_NAME).action("enter").build());
    }

    public static void goActivity(Context context, int column_id) {
        Intent intent = new Intent(context, CoursesColumnDetailActivity.class);
        intent.putExtra(ID_KEY, String.valueOf(column_id));
        context.startActivity(intent);
    }

    /**
     * Same as the one-argument form, but also passes postitem_no under the "tag" extra.
     */
    public static void goActivity(Context context, int column_id, String postitem_no) {
        Intent intent = new Intent(context, CoursesColumnDetailActivity.class);
        intent.putExtra(ID_KEY, String.valueOf(column_id));
        intent.putExtra("tag", postitem_no);
        context.startActivity(intent);
    }

    private void initToolbar() {
        // The action bar starts with no title and the collapsing toolbar's own title is off, so
        // only actionBarVisibility ever sets a title.
        getSupportActionBar().setTitle("");
        vCollapsingToolbar.setTitleEnabled(false);
        appBarLayoutOffsetChangedUtil = new AppBarLayoutOffsetChangedUtil(vAppBar);
        // Registers this activity as the offset listener; the matching stop call is in onDestroy.
        appBarLayoutOffsetChangedUtil.setOffsetChangedListener(this).start();
    }

    @Override
    public void actionBarVisibility(boolean isShow) {
        if (isShow){
            if (XTextUtil.isEmpty(columnName)){
                getSupportActionBar().setTitle("");
            }else {
                getSupportActionBar().setTitle(columnName);
            }
        }else {
            getSupportActionBar().setTitle("");
        }
    }

    private void initRecyclerView() {
        // The adapter receives the presenter's course list and the column id. The course callbacks
        // below only call notifyDataSetChanged on it and leave the list contents to the presenter.
        adapter = new CoursesColumnDetailAdapter(this,getPresenter().getCoursesData(),columnId);
        recyclerView.setLayoutManager(new GridLayoutManager(this,2));
        recyclerView.getRefreshableView().addItemDecoration(new GridSpacingDecoration());
        // Pull-to-refresh is off and only pulling from the end is allowed, which triggers
        // onLoadMore; that is why onRefresh is empty.
        recyclerView.setPullRefreshLoadEnable(false,true, PullToRefreshBase.Mode.PULL_FROM_END);
        recyclerView.setAdapter(adapter);
        recyclerView.setOnXListViewListener(new IXListViewListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {
                // Update.Bottom asks for the next page. disableLoadMoreAction and
                // enableLoadMoreAction later switch this gesture off and on.
                getPresenter().loadCourses(columnId,Update.Bottom);
            }
        });
    }

    private void initDataAfterView() {
        // The column details and the first page (Update.Top) are requested one after the other,
        // with no dependency between them here.
        getPresenter().loadCoursesColumn(columnId);
        getPresenter().loadCourses(columnId, Update.Top);
    }

    @Override
    public void onGettingCoursesColumnSuccess(CoursesColumnModel coursesColumnModel) {
        // Stored even when empty so that actionBarVisibility can fall back to an empty title. The
        // text views are left unchanged when a field is empty.
        columnName = coursesColumnModel.getName();
        if (XTextUtil.isNotEmpty(columnName)){
            tvName.setText(columnName);
        }
        if (XTextUtil.isNotEmpty(coursesColumnModel.getDescription())){
            tvDesc.setText(coursesColumnModel.getDescription());
        }
        if (null != coursesColumnModel.getCover() && coursesColumnModel.getCover().getM() != null){
            double imageWidth = coursesColumnModel.getCover().getM().getWidth();
            double imageHeight = coursesColumnModel.getCover().getM().getHeight();
            // 高度为0时按宽度的三分之一计算
            if (imageHeight == 0){
                imageHeight = imageWidth / 3;
            }
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,(int) (XScreenUtil.getScreenWidth() * (imageHeight / imageWidth)));
            ivBg.setLayoutParams(layoutParams);
            XImageLoader.get().load(ivBg,coursesColumnModel.getCover().getM().getUrl());
        }
    }

    @Override
    public void onGettingComplete() {
        // Stops the pull-to-load indicator once the presenter reports a course load as complete.
        recyclerView.onRefreshComplete();
    }

    @Override
    public void onGettingCoursesSuccess() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onGettingCourseFailure(String errorMsg) {
        // Failure and not-found also just refresh the adapter, so the grid shows whatever the
        // presenter's list now holds.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onGettingCourseDataNotFound() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void disableLoadMoreAction() {
        // Turns the end pull off; enableLoadMoreAction restores the setup made in
        // initRecyclerView.
        recyclerView.setPullRefreshLoadEnable(false,false, PullToRefreshBase.Mode.DISABLED);
    }

    @Override
    public void enableLoadMoreAction() {
        recyclerView.setPullRefreshLoadEnable(false,true, PullToRefreshBase.Mode.PULL_FROM_END);
    }

    /**
     * 动态设置间隙
     */
    private class GridSpacingDecoration extends RecyclerView.ItemDecoration {

        /**
         * Small spacing goes on the inner edge between the two columns, and large spacing goes on
         * the outer edges and the bottoms, plus the tops of the first row.
         */
        private int smallSpacing;
        private int largeSpacing;

        public GridSpacingDecoration() {
            smallSpacing = XResourcesUtil.getDimensionPixelSize(R.dimen.dp6);
            largeSpacing = XResourcesUtil.getDimensionPixelSize(R.dimen.dp12);
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            // Spacing follows the adapter position in a two-column grid. Positions 0 and 1 form
            // the first row and get top spacing; odd positions are the right column and even ones
            // the left. As a result, two neighbours are separated by two small spacings while the
            // screen edges get one large spacing.
            int position = parent.getChildAdapterPosition(view);
            outRect.bottom = largeSpacing;
            if(position == 0 || position == 1){
                outRect.top = largeSpacing;
            }
            if (position % 2 != 0){
                outRect.left = smallSpacing;
                outRect.right = largeSpacing;
            }else {
                outRect.left = largeSpacing;
                outRect.right = smallSpacing;
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the offset listener started in initToolbar; the null check covers the case where
        // the activity is destroyed before initView ran.
        super.onDestroy();
        if (appBarLayoutOffsetChangedUtil != null){
            appBarLayoutOffsetChangedUtil.stop();
        }
    }
}
