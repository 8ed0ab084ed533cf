/*
 * Shows a course tag page: a collapsing header with the tag's name, description and cover image
 * sits above a two-column grid of that tag's courses that loads more pages from the bottom.
 * initAllData reads a tag name or tag id from the intent, and a non-empty id switches every
 * request to the id-based endpoints. It then fetches the header data and the first page. Paging
 * state lives in pageNo and the shared list, which the adapter renders and the click handler
 * reads. The static goActivity helpers and the route interceptor build the launch intents, and the
 * app-bar offset listener switches the toolbar title as the header collapses.
 */
package com.cytevan.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.cytevan.community.activitys.CourseDetailActivity;
import com.cytevan.community.view.adapters.CourseTagAdapter;
import com.cytevan.core.support.enums.Update;
import com.cytevan.core.business_center.activity.BusinessBaseActivity;
import com.cytevan.core.business_center.activity.base.BaseActivity;
import com.cytevan.core.business_center.data.repository.education.CourseDataSource;
import com.cytevan.core.business_center.models.community.CourseModel;
import com.cytevan.core.business_center.models.community.CourseTagModel;
import com.cytevan.core.business_center.network.base.RxSubscriber;
import com.cytevan.core.business_center.utils.AppBarLayoutOffsetChangedUtil;
import com.cytevan.core.business_center.utils.EventStatisticsUtil;
import com.cytevan.core.business_center.utils.StatusBarUtil;
import com.cytevan.core.support.adapter.BaseRecyclerAdapter;
import com.cytevan.core.support.utils.XLogUtil;
import com.cytevan.core.support.utils.XResourcesUtil;
import com.cytevan.core.support.utils.XScreenUtil;
import com.cytevan.core.support.utils.XTextUtil;
import com.cytevan.core.support.widget.XImageLoader;
import com.cytevan.core.support.widgets.pulltorefresh.PullToRefreshRecyclerView;
import com.cytevan.core.support.widgets.pulltorefresh.lib.PullToRefreshBase;
import com.cytevan.core.support.widgets.pulltorefresh.lib.extras.IXListViewListener;
import com.cytevan.router.annotation.MJBRoute;
import com.cytevan.router.annotation.MJBRouteIntercept;
import com.cytevan.third_library.event_statistics.models.UserTrackerModel;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

/**
 * Title: CourseTagActivity.java
 * <p>
 * Description: 课程标签页
 */

@MJBRoute("lorroro://courses_in_tag")
public class CourseTagActivity extends BusinessBaseActivity implements IXListViewListener, AppBarLayoutOffsetChangedUtil.OffsetChangedListener {

    /**
     * Source-retention annotation for int parameters that are meant to hold one of the SOURCE_
     * constants; it declares no value list, so it only labels the parameter.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface SourceFrom {}
    /**
     * Intent extra key for the entry point. initAllData reads it with SOURCE_UNDEFINED as the
     * default, and the click handler uses it to pick a tracking label.
     */
    public static final String SOURCE_KEY = "source_key";
    public static final int SOURCE_UNDEFINED = 0;
    public static final int SOURCE_FROM_HOME_PAGE_HEADER = 1; // 首页头部视频教程
    public static final int SOURCE_FROM_HOME_PAGE_DAILY_MORE = 2; // 首页每日更新更多
    public static final int SOURCE_FROM_HOME_PAGE_COURSE_SUBJECT = 3; // 首页中部专题教学

    @BindView(R.id.iv_course_tag_bg) ImageView ivCourseTagBg;
    @BindView(R.id.tv_course_tag_name) TextView tvCourseTagName;
    @BindView(R.id.tv_course_tag_desc) TextView tvCourseTagDesc;
    @BindView(R.id.rc_course_tag_recyclerView) PullToRefreshRecyclerView listView;
    @BindView(R.id.ctl_course_tag_collapsing_toolbar) CollapsingToolbarLayout ctlCollapsingToolbar;
    @BindView(R.id.abl_course_tag_appbar) AppBarLayout appBarLayout;

    private String tagName;//课程标签
    private String tagId;//课程标签id
    private CourseTagAdapter courseTagAdapter;
    /**
     * Index of the last page loaded, -1 before any load. onNext resets it to 0 on a Top load,
     * onLoadMore pre-increments it, and a failed Bottom load rolls it back.
     */
    private int pageNo = -1;
    private boolean useTagIdMode;//是否使用tagId 请求课程列表及配置
    private int sourceFrom = SOURCE_UNDEFINED;
    private AppBarLayoutOffsetChangedUtil appBarLayoutOffsetChangedUtil;

    /**
     * Gives every grid cell a large bottom gap and splits the horizontal gaps so the outer edges
     * get the large spacing and the centre gutter gets the small spacing from each side.
     */
    private class GridSpacingDecoration extends RecyclerView.ItemDecoration{
        private int smallSpacing = XResourcesUtil.getDimensionPixelSize(R.dimen.dp6);
        private int largeSpacing = XResourcesUtil.getDimensionPixelSize(R.dimen.dp12);

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);

            int position = parent.getChildAdapterPosition(view);
            outRect.bottom = largeSpacing;
            // With two columns, odd adapter positions are in the right column: position 3 gets
            // left = small and right = large, while position 2 gets left = large and right =
            // small. This holds only while every item spans one cell.
            if ( (position % 2) != 0 ) {
                outRect.left = smallSpacing;
                outRect.right = largeSpacing;
            } else {
                outRect.left = largeSpacing;
                outRect.right = smallSpacing;
            }

        }
    }

    /**
     * Backing list shared by the adapter, the paging callbacks and the click handler; it is
     * changed in place so the adapter sees every update.
     */
    List<CourseModel> list = new ArrayList<>();

    @Override
    public int onCreateViewLayoutId() {
        return R.layout.course_tag_main;
    }

    @Override
    public void findViewByIds() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setLayoutFullScreenFlag(true);
        StatusBarUtil.setStatusBarColorResource(this, R.color.transparent);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initAllData() {
        tagName = getIntent().getStringExtra("tag");
        tagId = getIntent().getStringExtra("id");
        sourceFrom = getIntent().getIntExtra(SOURCE_KEY, SOURCE_UNDEFINED);

        if (!XTextUtil.isEmpty(tagName)) {
            tvCourseTagName.setText(tagName);
        }

        // The title starts blank; actionBarVisibility fills it in once the offset listener reports
        // the bar as visible.
        getSupportActionBar().setTitle("");

        ctlCollapsingToolbar.setTitleEnabled(false);

        appBarLayoutOffsetChangedUtil = new AppBarLayoutOffsetChangedUtil(appBarLayout);
        appBarLayoutOffsetChangedUtil.setOffsetChangedListener(this).start();

        courseTagAdapter = new CourseTagAdapter(mContext, list);

        listView.setLayoutManager(new GridLayoutManager(mActivity, 2));
        listView.getRefreshableView().addItemDecoration(new GridSpacingDecoration());
        listView.setPullRefreshLoadEnable(false,true, PullToRefreshBase.Mode.PULL_FROM_END);
        listView.setAdapter(courseTagAdapter);

        // A non-empty tagId takes precedence over tagName for both the header request and every
        // course list request.
        useTagIdMode = !XTextUtil.isEmpty(tagId);
        if (useTagIdMode){
            getCourseTagById();
        }else {
            getCourseTag();
        }
        // The first page is requested alongside the header. The name view may first show tagName
        // from the intent and then be overwritten with the model's name.
        getCourseList(0, Update.Top);
    }


    @Override
    public void initListener() {
        listView.setOnXListViewListener(this);
        courseTagAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // Guards against a position that no longer exists after a Top load cleared or
                // shortened the list.
                if(position >= list.size() || list.get(position) == null) return;
                EventStatisticsUtil.onUMEvent("clickCourseOnCourseTagPage");
                String source = "";
                // Maps the entry point to a readable label. SOURCE_UNDEFINED or any other value
                // leaves the label empty, so no page-hit event is sent, although the generic click
                // event above has already been logged.
                switch (sourceFrom){
                    case SOURCE_FROM_HOME_PAGE_HEADER:
                        source = "首页头部视频教程";
                        break;
                    case SOURCE_FROM_HOME_PAGE_DAILY_MORE:
                        source = "首页每日更新更多";
                        break;
                    case SOURCE_FROM_HOME_PAGE_COURSE_SUBJECT:
                        source = "首页中部专题教学";
                        break;
                }
                if(XTextUtil.isNotEmpty(source)){
                    XLogUtil.log().i("source : "+source);
                    EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder("教程专题详情页").action("点击教程").actionParam("source",source).isOutpoint("1").build());
                }
                CourseDetailActivity.goActivity(mActivity,list.get(position).getCourse_id());
            }
        });
    }

    @Override
    public void onLoadMore() {
        // Pages hold 24 items: from pageNo 0 this requests offset 24, then 48. If no Top load has
        // succeeded yet, pageNo is still -1, so the first load-more requests offset 0.
        int offset = ++pageNo * 24;
        getCourseList(offset, Update.Bottom);
    }

    @Override
    public void onRefresh() {
        getCourseList(0, Update.Top);
    }

    /**
     * Loads one page of 24 courses starting at offset. A Top load replaces the list and resets
     * pageNo, while a Bottom load appends to it.
     */
    void getCourseList(int offset, final Update update){
        Subscription courseSubscription = (useTagIdMode
                ? CourseDataSource.Factory.get().getCoursesByTagId(offset, 24, tagId)
                : CourseDataSource.Factory.get().getCoursesByTag(offset, 24, tagName))
        .subscribe(new RxSubscriber<List<CourseModel>>() {
            @Override
            public void onError(int code, String message) {
                // Undoes onLoadMore's pre-increment so the next load-more retries the same offset.
                if(update == Update.Bottom) pageNo--;
                // With fewer than 15 items loaded, both refresh and load-more are switched off.
                if(list.size() < 15){
                    listView.setPullRefreshLoadEnable(false, false, PullToRefreshBase.Mode.DISABLED);
                }
            }

            @Override
            protected void onFinally() {
                // Ends the loading indicator after either outcome.
                listView.onRefreshComplete();
            }

            @Override
            public void onNext(List<CourseModel> courseModels) {
                if(update == Update.Top){
                    list.clear();
                    pageNo = 0;
                }
                list.addAll(courseModels);
                listView.notifyDataSetChanged();
                // Same 15-item threshold, checked against the whole list rather than this page. A
                // first page of 10 disables loading, but once 15 or more items are loaded, a short
                // later page leaves load-more enabled.
                if(list.size() < 15){
                    listView.setPullRefreshLoadEnable(false, false, PullToRefreshBase.Mode.DISABLED);
                }
            }
        });
        subscriptions.add(courseSubscription);
    }

    //by tag
    private void getCourseTag() {
        // Fetches the header data by tag name; errors go to RxSubscriber's default handling.
        Subscription courseTagSubscription = CourseDataSource.Factory.get().getCourseTag(tagName)
        .subscribe(new RxSubscriber<CourseTagModel>() {
            @Override
            public void onNext(CourseTagModel courseTagModel) {
                initCourseTagLayout(courseTagModel);
            }
        });
        subscriptions.add(courseTagSubscription);
    }

    //by tagid
    private void getCourseTagById() {
        // Id-based header request. An error is passed to the base handler and then logged, and the
        // header keeps whatever the intent supplied.
        Subscription courseTagSubscription = CourseDataSource.Factory.get().getCourseTagDetailById(tagId)
        .subscribe(new RxSubscriber<CourseTagModel>() {
            @Override
            public void onNext(CourseTagModel courseTagModel) {
                initCourseTagLayout(courseTagModel);
            }

            @Override
            protected void onError(int code, String message) {
                super.onError(code, message);
                XLogUtil.log().e("getCourseTagById onError!");
            }
        });
        subscriptions.add(courseTagSubscription);
    }

    /**
     * Fills the header text and cover image from the model; the large ("L") cover variant supplies
     * both the size and the image URL.
     */
    private void initCourseTagLayout(CourseTagModel courseTagModel) {
        tvCourseTagName.setText(courseTagModel.getName());
        // Appending "" turns the description into a String before it is passed to setText.
        tvCourseTagDesc.setText(courseTagModel.getDesc() + "");
        // The image height is changed only when both cover dimensions are non-zero, which also
        // keeps the division below from dividing by zero; otherwise the layout's own params stay.
        if (courseTagModel.getCover().getL().getHeight() != 0 && courseTagModel.getCover().getL().getWidth() != 0) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (XScreenUtil.getScreenWidth() * (courseTagModel.getCover().getL().getHeight() / courseTagModel.getCover().getL().getWidth())));
            ivCourseTagBg.setLayoutParams(params);
        }
        XImageLoader.get().load(ivCourseTagBg, courseTagModel.getCover().getL().getUrl());
    }


    /**
     * Launches by tag name with no entry point, so sourceFrom stays SOURCE_UNDEFINED and clicks
     * send no page-hit event.
     */
    public static void goActivity(Activity from, String tag) {
        Intent intent = new Intent(from, CourseTagActivity.class);
        intent.putExtra("tag", tag);
        BaseActivity.startGoActivity(from, intent);
    }

    /**
     * Same as above, but also records the entry point used for click tracking.
     */
    public static void goActivity(Activity from, String tag, @SourceFrom int sourceKey) {
        Intent intent = new Intent(from, CourseTagActivity.class);
        intent.putExtra("tag", tag);
        intent.putExtra(SOURCE_KEY, sourceKey);
        BaseActivity.startGoActivity(from, intent);
    }

    /**
     * Launches by id only. tagName stays null because the header model never sets it, so
     * actionBarVisibility keeps the toolbar title blank.
     */
    public static void goActivityByTagId(Activity from, String tagId) {
        Intent intent = new Intent(from, CourseTagActivity.class);
        intent.putExtra("id", tagId);
        BaseActivity.startGoActivity(from, intent);
    }

    /**
     * Route handler: "id" wins over "tag" when both are present. The "source" extra is read as a
     * String and parsed with Integer.valueOf, so a non-numeric value throws NumberFormatException.
     * Returns true in every case, including a null bundle or a bundle with neither key.
     */
    @MJBRouteIntercept()
    public static boolean interceptRoute(Activity fromActivity, Intent intent) {
        Bundle bundle = intent.getExtras();
        if(bundle == null) return true;
        if (bundle.containsKey("tag") || bundle.containsKey("id")) {
            if(bundle.containsKey("id")){
                goActivityByTagId(fromActivity, (String) bundle.get("id"));
            }else if (bundle.containsKey("tag")){
                if(bundle.containsKey("source")){
                    goActivity(fromActivity, (String) bundle.get("tag") , Integer.valueOf((String)bundle.get("source")));
                }else {
                    goActivity(fromActivity, (String) bundle.get("tag"));
                }
            }
            return true;
        }
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result of RESULT_OK for request code 40 reloads the first page.
        if(resultCode == RESULT_OK && requestCode == 40)
            getCourseList(0, Update.Top);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the offset listener started in initAllData; the null check covers the case where
        // initAllData never ran.
        if (appBarLayoutOffsetChangedUtil != null)  appBarLayoutOffsetChangedUtil.stop();
    }

    @Override
    public void actionBarVisibility(boolean visible) {
        // Shows tagName as the title while the bar is visible, and a blank title when it is hidden
        // or tagName is empty.
        if (visible) {
            if (XTextUtil.isEmpty(tagName)){
                getSupportActionBar().setTitle("");
            }else {
                getSupportActionBar().setTitle(tagName);
            }
        } else {
            getSupportActionBar().setTitle("");
        }
    }

}
