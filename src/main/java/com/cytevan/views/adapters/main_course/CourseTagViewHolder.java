/*
 * Section view holder that shows a course tag header (name, description, a more link) above a
 * two-column grid of that tag's courses. create inflates the item layout, the constructor finds
 * the views, reads two spacing sizes and builds the inner grid once, and each onBindView refills
 * the grid's course list and refreshes the adapter. Grid taps log a statistics event and open
 * course detail, a header tap opens the tag page, and more logs an event and routes to the course
 * index. The context is cast to Activity for each navigation, so it must be one.
 */
package com.cytevan.views.adapters.main_course;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cytevan.activity.CourseTagActivity;
import com.cytevan.activity.R;
import com.cytevan.community.activitys.CourseDetailActivity;
import com.cytevan.community.view.adapters.ISectionViewHolder;
import com.cytevan.core.business_center.models.community.CourseModel;
import com.cytevan.core.business_center.models.community.CourseTagModel;
import com.cytevan.core.business_center.route.RouteProxy;
import com.cytevan.core.business_center.utils.EventStatisticsUtil;
import com.cytevan.core.support.adapter.BaseRecyclerAdapter;
import com.cytevan.core.support.utils.XResourcesUtil;
import com.cytevan.core.support.utils.XTextUtil;
import com.cytevan.third_library.event_statistics.models.UserTrackerModel;
import com.cytevan.views.CourseColumnTagAdapter;

import java.util.ArrayList;
import java.util.List;

public class CourseTagViewHolder extends RecyclerView.ViewHolder implements ISectionViewHolder<CourseTagModel> {
    /**
     * The grid uses two columns, and the item decoration's position checks assume that.
     */
    private static final int spanCount = 2;
    private Context context;
    private TextView moreView;
    private TextView nameView;
    private TextView descView;
    private int spacingSmall;
    private int spacingLarge;
    /**
     * The adapter is built with this same list, and onBindView refills it in place instead of
     * replacing it.
     */
    private List<CourseModel> courses = new ArrayList<>();
    private CourseColumnTagAdapter adapter;

    private CourseTagViewHolder(View itemView, Context context) {
        super(itemView);
        this.context = context;
        moreView = (TextView) itemView.findViewById(R.id.tv_more);
        nameView = (TextView) itemView.findViewById(R.id.tv_name);
        descView = (TextView) itemView.findViewById(R.id.tv_desc);
        spacingSmall = XResourcesUtil.getDimensionPixelSize(com.cytevan.job.R.dimen.dp6);
        spacingLarge = XResourcesUtil.getDimensionPixelSize(com.cytevan.weex.R.dimen.dp12);
        setupRecyclerView(itemView);
    }

    public static CourseTagViewHolder create(Context context, ViewGroup parent) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_course_home_courses_column, parent, false);
        return new CourseTagViewHolder(itemView, context);
    }

    /**
     * Called once from the constructor, so the adapter, decoration and click listener are created
     * once per holder and reused across binds.
     */
    private void setupRecyclerView(View itemView) {
        RecyclerView listView = (RecyclerView) itemView.findViewById(R.id.list);
        adapter = new CourseColumnTagAdapter(context, courses);

        listView.setLayoutManager(new GridLayoutManager(context, spanCount));
        listView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Every item gets the large bottom gap, and positions 0 and 1 (the first row) also
                // get a large top. Odd positions are the right column (small left, large right)
                // and even ones the left column (large left, small right), so position 3 gets left
                // spacingSmall and right spacingLarge. The two columns are thus separated by two
                // small gaps, with large gaps at the outer edges. A position of -1 gives -1 % 2 =
                // -1, so it takes the right-column branch.
                int position = parent.getChildAdapterPosition(view);
                outRect.bottom = spacingLarge;
                if (position == 0 || position == 1) {
                    outRect.top = spacingLarge;
                }
                if (position % 2 != 0) {
                    outRect.left = spacingSmall;
                    outRect.right = spacingLarge;
                } else {
                    outRect.left = spacingLarge;
                    outRect.right = spacingSmall;
                }

            }
        });
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The click is logged before the course at the tapped position is looked up and
                // its detail page opened.
                EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder("发现-tab1").action("点击热门教程推荐").isOutpoint("1").build());

                CourseModel course = adapter.getItem(position);
                CourseDetailActivity.goActivity((Activity) context, course.getCourse_id());
            }
        });
        listView.setAdapter(adapter);
        // The nested grid is made non-focusable, so it cannot take focus.
        listView.setFocusable(false);
        listView.setFocusableInTouchMode(false);
    }

    @Override
    public void onBindView(View itemView, final CourseTagModel model, boolean isSectionHead) {
        // Empty names or descriptions leave the view's previous text, which on a reused holder
        // belongs to an earlier model.
        if (XTextUtil.isNotEmpty(model.getName())) {
            nameView.setText(model.getName());
        }
        if (XTextUtil.isNotEmpty(model.getDesc())) {
            descView.setText(model.getDesc());
        }
        // Listeners are set on every bind so they capture the model currently shown.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CourseTagActivity.goActivityByTagId((Activity) context, String.valueOf(model.getId()));
            }
        });
        moreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder("发现-tab1").action("点击热门教程推荐-更多").isOutpoint("1").build());

                RouteProxy.goActivity((Activity) context, "lorroro://atest_course_index");
            }
        });
        courses.clear();
        // getCourses() must not return null, or addAll throws a NullPointerException.
        courses.addAll(model.getCourses());
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {

    }

    @Override
    public int getViewType() {
        // Every instance reports view type 0.
        return 0;
    }

    @Override
    public void onDestroy() {

    }
}
