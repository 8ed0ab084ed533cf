/*
 * Shows a course section with a configurable title and subtitle, two fixed entry points, a "more"
 * button and a grid of courses. The constructor wires the click targets, then builds the grid and
 * adapter, then reads the header text from online config. onBindView compares the incoming list
 * against the cached courses by size and course id, and it rebuilds the adapter contents only when
 * they differ or a refresh is forced. Item clicks index into the cached courses. They send ad
 * placeholders to their route and real courses to the detail screen.
 */
package com.cytevan.views.adapters.main_course;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cytevan.activity.CourseTagActivity;
import com.cytevan.activity.R;
import com.cytevan.community.activitys.CourseDetailActivity;
import com.cytevan.community.activitys.SeekOpusTutorialActivity;
import com.cytevan.community.view.adapters.DailyTutorialAdapter;
import com.cytevan.community.view.adapters.ISectionViewHolder;
import com.cytevan.core.business_center.models.community.CourseModel;
import com.cytevan.core.business_center.route.RouteProxy;
import com.cytevan.core.business_center.utils.EventStatisticsUtil;
import com.cytevan.core.business_center.utils.OnlineConfigUtil;
import com.cytevan.core.support.adapter.BaseRecyclerAdapter;
import com.cytevan.core.support.utils.XLogUtil;
import com.cytevan.core.support.utils.XResourcesUtil;
import com.cytevan.third_library.event_statistics.models.UserTrackerModel;

import java.util.ArrayList;
import java.util.List;

public final class DailyTutorialViewHolder extends RecyclerView.ViewHolder implements ISectionViewHolder<List<CourseModel>> {

    public final static String TAG = "DailyTutorialViewHolder";
    /**
     * Used as the fallback for the configured title and as the argument handed to
     * CourseTagActivity by the "more" button.
     */
    private static final String dailyUpdatesTitle = "每日更新";

    private Context context;

    private RecyclerView recyclerView;

    private DailyTutorialAdapter adapter;

    /**
     * Starts as the list given to the adapter; refreshCourses replaces it with each newly bound
     * list. Item clicks and the next bind's comparison both read it.
     */
    private List<CourseModel> courses = new ArrayList<>();

    /**
     * Set only inside onBindView and reset in refreshCourses, so it is false whenever a bind
     * starts.
     */
    private boolean needNotifyDataChanged;

    private TextView titleView,subTitleView;

    private static final String redFlowerRankRoute = "lorroro://topic/409903";

    /**
     * The click handlers for the fixed route and the "more" button cast the context to Activity,
     * so it must be one.
     */
    private DailyTutorialViewHolder(View itemView, final Context context) {
        super(itemView);
        this.context = context;
        recyclerView = (RecyclerView) itemView.findViewById(R.id.rv_daily_tutorial);
        titleView = (TextView) itemView.findViewById(com.cytevan.lame.R.id.tv_title);
        subTitleView = (TextView) itemView.findViewById(com.cytevan.lame.R.id.tv_sub_title);
        TextView moreButton = (TextView) itemView.findViewById(R.id.tv_daily_tutorial_more);
        ConstraintLayout seekDailyTutorial = (ConstraintLayout) itemView.findViewById(R.id.cl_seek_tutorial);
        ConstraintLayout redFlower = (ConstraintLayout) itemView.findViewById(R.id.cl_red_flower);
        seekDailyTutorial.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder("教程首页")
                        .action("点击求教榜入口").build());
                SeekOpusTutorialActivity.goActivity(context);
            }
        });
        redFlower.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder("教程首页")
                        .action("点击小红花排行榜").build());
                RouteProxy.goActivity((Activity) context, redFlowerRankRoute);
            }
        });
        moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventStatisticsUtil.onUMEvent("clickMoreDailyUpdatesOnTutorialIndexPage");
                CourseTagActivity.goActivity((Activity) context, dailyUpdatesTitle);
            }
        });
        // The adapter must exist before onBindView can call refreshCourses, and
        // updateOnlineParameters relies on the title views found above.
        setupRecyclerView();
        updateOnlineParameters();
    }

    public static DailyTutorialViewHolder create(Context context, ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_daily_tutorial, parent, false);
        return new DailyTutorialViewHolder(view, context);
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public int getViewType() {
        return 0;
    }

    /**
     * Replaces the adapter's items wholesale and redraws them, then caches the list so later binds
     * and clicks see the same data the grid shows.
     */
    private void refreshCourses(List<CourseModel> models) {
        adapter.clear();
        adapter.addAll(models);
        adapter.notifyDataSetChanged();
        // Focus is disabled again after new data so the nested grid does not take focus.
        recyclerView.setFocusable(false);
        recyclerView.setFocusableInTouchMode(false);
        courses = models;
        needNotifyDataChanged = false;
    }

    private void updateOnlineParameters(){
        try{
            // Each config value is a comma-separated pair; this section takes element 0, so "A,B"
            // gives "A". A value with no comma is used whole. Any exception is logged and the
            // views keep their layout text.
            String title = OnlineConfigUtil.getParams(context, "course_navigator_title", dailyUpdatesTitle).split(",")[0];
            String subTitle = OnlineConfigUtil.getParams(context, "course_navigator_sub_title", "海量内容 每日提升新技能").split(",")[0];
            titleView.setText(title);
            subTitleView.setText(subTitle);
        }catch (Exception e){
            XLogUtil.log().e("updateOnlineParameters error : " + e.getLocalizedMessage());
        }
    }

    @Override
    public void onBindView(View footView, List<CourseModel> list, boolean isForceRefresh) {
        // Returns without touching the adapter, so the previous courses stay visible.
        if (context == null || list == null || list.isEmpty()) {
            XLogUtil.log().e("onBindView list is null!");
            return;
        }

        // A size change alone is enough to rebuild, so ids are not compared.
        if (list.size() != courses.size()) {
            needNotifyDataChanged = true;
            refreshCourses(list);
        } else {
            // Compares ids pairwise and stops at the first mismatch; cached [a,b,c] and new
            // [a,x,c] differ at index 1, which triggers a refresh.
            for (int i = 0; i < list.size(); i++) {
                if (!list.get(i).getCourse_id().equals(courses.get(i).getCourse_id())) {
                    XLogUtil.log().i("needNotifyDataChanged = true , break~");
                    needNotifyDataChanged = true;
                    break;
                }
            }

            if (needNotifyDataChanged) {
                XLogUtil.log().d("need to change data");
                refreshCourses(list);
            } else {
                // Same ids in the same order still refresh when forced, so changes to other fields
                // of the courses appear.
                if (isForceRefresh) {
                    XLogUtil.log().i("isForceRefresh : "+isForceRefresh);
                    refreshCourses(list);
                } else {
                    XLogUtil.log().d("no need change data");
                }
            }
        }
    }

    private void setupRecyclerView() {
        adapter = new DailyTutorialAdapter(context, courses);
        // Six spans make two layouts possible: positions 0 and 1 take 3 spans each (two per row),
        // later ones take 2 (three per row). Five items give a row of two halves, then a row of
        // three thirds.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 6);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return position < 2 ? 3 : 2;
            }
        });
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, @NonNull RecyclerView parent,
                                       @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                int topDefault = XResourcesUtil.getDimensionPixelSize(com.lorroro.im.R.dimen.dp0);
                int topFirstLine = XResourcesUtil.getDimensionPixelSize(com.lorroro.im.R.dimen.dp12);
                int bottom = XResourcesUtil.getDimensionPixelSize(com.lorroro.im.R.dimen.dp15);
                int pos = parent.getChildAdapterPosition(view);
                // The first row gets the dp12 offset above and below. Positions 2 to 4 get none
                // above and dp15 below. Any later position gets no offset from this decoration.
                if (pos == 0 || pos == 1) {
                    outRect.top = topFirstLine;
                    outRect.bottom = topFirstLine;
                }else if (pos==2|| pos==3||pos==4){
                    outRect.top = topDefault;
                    outRect.bottom = bottom;
                }
            }
        });
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // This event reports a one-based position, while the page hit below reports the
                // zero-based one.
                EventStatisticsUtil.onEvent("clickDailyUpdatesItemOnTutorialIndexPage","position",String.valueOf(position+1));
                EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder("教程首页")
                        .action("点击每日更新内容")
                        .actionParam("点击位置", String.valueOf(position))
                        .isOutpoint("1")
                        .build());

                // Reads courses by adapter position, which stays correct because refreshCourses
                // updates the adapter and courses together.
                if(courses.get(position).isDummyAd()){ // 点击广告
                    EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder("教程首页")
                            .action("点击每日更新5位广告")
                            .actionParam("app_route",courses.get(position).getApp_route())
                            .build());

                    // An ad with an empty route is still logged but opens nothing.
                    if(!courses.get(position).getApp_route().isEmpty()){
                        RouteProxy.goActivity((Activity) context, courses.get(position).getApp_route());
                    }

                }else{ //点击真实数据
                    CourseDetailActivity.goActivity((Activity) context, courses.get(position).getCourse_id());
                }
            }
        });
        recyclerView.setAdapter(adapter);
        recyclerView.setFocusable(false);
        recyclerView.setFocusableInTouchMode(false);
    }
}
