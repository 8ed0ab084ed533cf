/*
 * Shows a three-column grid of course category images with a "see all" link, as one section of the
 * course home list. The constructor builds the grid around categories, which the inner ItemAdapter
 * shares; onBindView refills that list, notifies the adapter and sets the "see all" tap to log a
 * page hit and open the full category screen. Each grid cell, when tapped, logs the category id
 * and opens that category's list screen.
 */
package com.cytevan.views.adapters.main_course;

import android.content.Context;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cytevan.activity.R;
import com.cytevan.community.view.adapters.ISectionViewHolder;
import com.cytevan.core.business_center.model.pojo.education.CourseCategoryPojo;
import com.cytevan.core.business_center.utils.EventStatisticsUtil;
import com.cytevan.core.support.adapter.BaseRecyclerAdapter;
import com.cytevan.core.support.utils.XResourcesUtil;
import com.cytevan.core.support.utils.XTextUtil;
import com.cytevan.core.support.widgets.RoundedView;
import com.cytevan.education.view.activity.CourseCategoryActivity;
import com.cytevan.education.view.activity.CourseCategoryListActivity;
import com.cytevan.third_library.event_statistics.models.UserTrackerModel;

import java.util.ArrayList;
import java.util.List;

public class CoursesCategoryViewHolder extends RecyclerView.ViewHolder implements ISectionViewHolder<List<CourseCategoryPojo>> {
    /**
     * Columns in the grid, and so also the number of items in the first row, which the spacing
     * rule relies on.
     */
    private static final int SPAN_COUNT = 3;
    private Context context;
    private ConstraintLayout moreLayout;
    private ItemAdapter adapter;
    private List<CourseCategoryPojo> categories = new ArrayList<>();
    /**
     * dp12 in pixels, read once in the constructor and used as both the top and the bottom gap in
     * the grid.
     */
    private int spacing;

    public CoursesCategoryViewHolder(View itemView, Context context) {
        super(itemView);
        this.context = context;
        moreLayout = itemView.findViewById(R.id.cl_more);
        spacing = XResourcesUtil.getDimensionPixelSize(com.lorroro.im.R.dimen.dp12);
        setupRecyclerView(itemView);
    }

    public static CoursesCategoryViewHolder create(Context context, ViewGroup parent) {
        final View itemView = LayoutInflater
                .from(context)
                .inflate(R.layout.item_course_home_courses_categories, parent, false);
        return new CoursesCategoryViewHolder(itemView, context);
    }

    private void setupRecyclerView(View itemView) {
        RecyclerView recyclerView = itemView.findViewById(com.cytevan.svideo.R.id.list);
        adapter = new ItemAdapter(context, categories);
        recyclerView.setLayoutManager(new GridLayoutManager(context, SPAN_COUNT));
        recyclerView.addItemDecoration(
                new RecyclerView.ItemDecoration() {
                    @Override
                    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                        super.getItemOffsets(outRect, view, parent, state);
                        int position = parent.getChildAdapterPosition(view);
                        outRect.top = spacing;
                        // Every cell gets the spacing above it, and cells from the second row on
                        // also get it below. Example with three columns: positions 0 to 2 have
                        // only a top gap, positions 3 to 5 have both.
                        if (position >= SPAN_COUNT) {
                            outRect.bottom = spacing;
                        }
                    }
                }
        );
        recyclerView.setAdapter(adapter);
        // Focus is turned off so the nested grid does not take focus from the outer list.
        recyclerView.setFocusable(false);
        recyclerView.setFocusableInTouchMode(false);
    }

    @Override
    public void onBindView(View itemView, List<CourseCategoryPojo> item, boolean forceRefresh) {
        moreLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder("教程首页").action("点击查看全部视频课程").isOutpoint("1").build());
                CourseCategoryActivity.goActivity(context);
            }
        });
        // Refilled in place because the adapter holds this same list.
        categories.clear();
        categories.addAll(item);
        adapter.notifyDataSetChanged();
    }

    @Override
    public int getViewType() {
        return 0;
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {

    }

    /**
     * Inner rather than static, so its tap handlers use the holder's context.
     */
    public class ItemAdapter extends BaseRecyclerAdapter<CourseCategoryPojo> {

        public ItemAdapter(Context context, List<CourseCategoryPojo> dataList) {
            super(context, dataList, R.layout.item_course_category_grid_image);
        }

        @Override
        public void convert(View rowViewItem, final CourseCategoryPojo item, int position) {
            RoundedView ivImage = rowViewItem.findViewById(com.cytevan.job.R.id.ivImage);


            // The image URL is set only when both the image and its M entry exist; otherwise the
            // cell keeps whatever image it already had.
            if (item.getImage() != null && item.getImage().getM() != null) {
                ivImage.setImageURL(item.getImage().getM().getUrl());
            }
            ivImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder("教程首页").action("点击二级分类")
                            .actionParam("二级分类id", String.valueOf(item.getId()))
                            .isOutpoint("1")
                            .build());
                    // When the name check fails, an empty string is passed as the title instead of
                    // the name.
                    if (XTextUtil.isNotEmpty(item.getName())) {
                        CourseCategoryListActivity.goActivity(context, String.valueOf(item.getId()), item.getName());
                    } else {
                        CourseCategoryListActivity.goActivity(context, String.valueOf(item.getId()), "");
                    }
                }
            });
        }
    }
}
