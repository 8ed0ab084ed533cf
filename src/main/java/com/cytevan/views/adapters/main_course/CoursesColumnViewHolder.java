/*
 * Shows one course column: name, description, a two-column grid of its courses and a "more" link.
 * onBindView fills the header texts, refills the courses list that CoursesColumnAdapter shares,
 * and gives the adapter the column id before notifying it. A tap on the whole row opens the column
 * detail screen. A tap on "more" goes to an optional listener or, with none set, logs a page hit
 * and opens the same screen. A tap on a course goes to the optional course listener along with the
 * column id. Both listeners are read at tap time, so they can be set before or after binding.
 */
package com.cytevan.views.adapters.main_course;

import android.content.Context;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cytevan.activity.R;
import com.cytevan.community.view.adapters.ISectionViewHolder;
import com.cytevan.core.business_center.models.education.CoursesColumnModel;
import com.cytevan.core.business_center.models.education.CoursesModel;
import com.cytevan.core.business_center.utils.EventStatisticsUtil;
import com.cytevan.core.support.adapter.BaseRecyclerAdapter;
import com.cytevan.core.support.utils.XResourcesUtil;
import com.cytevan.core.support.utils.XTextUtil;
import com.cytevan.education.view.activity.CoursesColumnDetailActivity;
import com.cytevan.third_library.event_statistics.models.UserTrackerModel;
import com.cytevan.views.CoursesColumnAdapter;

import java.util.ArrayList;
import java.util.List;

public class CoursesColumnViewHolder extends RecyclerView.ViewHolder implements ISectionViewHolder<CoursesColumnModel> {
    private static final int SPAN_COUNT = 2;
    private Context context;
    private TextView moreText;
    private TextView nameText;
    private TextView descText;
    private int smallSpacing;
    private int largeSpacing;
    private CoursesColumnAdapter adapter;
    /**
     * Shared with the adapter created in setupRecyclerView, so it is refilled in place, never
     * replaced.
     */
    private List<CoursesModel> courses = new ArrayList<>();
    /**
     * Null by default, which selects the built-in "more" behaviour.
     */
    private OnMoreButtonClickedListener moreButtonListener;
    /**
     * Null by default, and course taps are then ignored.
     */
    private OnCoursesItemClickedListener coursesItemListener;

    private CoursesColumnViewHolder(View itemView, Context context) {
        super(itemView);
        this.context = context;
        moreText = itemView.findViewById(R.id.tv_more);
        nameText = itemView.findViewById(com.cytevan.svideo.R.id.tv_name);
        descText = itemView.findViewById(com.cytevan.svideo.R.id.tv_desc);
        smallSpacing = XResourcesUtil.getDimensionPixelSize(com.lorroro.im.R.dimen.dp6);
        largeSpacing = XResourcesUtil.getDimensionPixelSize(com.lorroro.im.R.dimen.dp12);
        setupRecyclerView(itemView);
    }

    public static CoursesColumnViewHolder create(Context context, ViewGroup parent) {
        final View itemView = LayoutInflater
                .from(context)
                .inflate(R.layout.item_course_home_courses_column, parent, false);
        return new CoursesColumnViewHolder(itemView, context);
    }

    public OnCoursesItemClickedListener getOnCoursesItemClickedListener() {
        return coursesItemListener;
    }

    public OnMoreButtonClickedListener getOnMoreButtonClickedListener() {
        return moreButtonListener;
    }

    public void setOnCoursesItemClickedListener(OnCoursesItemClickedListener onCoursesItemClickedListener) {
        this.coursesItemListener = onCoursesItemClickedListener;
    }

    public void setOnMoreButtonClickedListener(OnMoreButtonClickedListener onMoreButtonClickedListener) {
        this.moreButtonListener = onMoreButtonClickedListener;
    }

    private void setupRecyclerView(View itemView) {
        RecyclerView recyclerView = itemView.findViewById(com.cytevan.svideo.R.id.list);
        adapter = new CoursesColumnAdapter(context, courses);
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (coursesItemListener != null) {
                    // The column id comes from the adapter, where onBindView sets it, and
                    // isFirstCourse is true only for position 0.
                    coursesItemListener.onCoursesItemClicked(adapter.getItem(position), adapter.getColumnId(), position == 0);
                }
            }
        });
        recyclerView.setLayoutManager(new GridLayoutManager(context, SPAN_COUNT));
        recyclerView.addItemDecoration(
                new RecyclerView.ItemDecoration() {
                    @Override
                    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                        super.getItemOffsets(outRect, view, parent, state);
                        int position = parent.getChildAdapterPosition(view);
                        // Every cell gets a large gap below, and the first row (positions 0 and 1)
                        // also gets one above. Left-column cells (even positions) get a large left
                        // and a small right margin, and right-column cells get the mirror. Example
                        // with dp6 = 18 px and dp12 = 36 px: the outer edges get 36 px and the two
                        // cells meet with 18 + 18 = 36 px between them, so all three gaps match.
                        outRect.bottom = largeSpacing;
                        if (position == 0 || position == 1) {
                            outRect.top = largeSpacing;
                        }
                        if (position % 2 != 0) {
                            outRect.left = smallSpacing;
                            outRect.right = largeSpacing;
                        } else {
                            outRect.left = largeSpacing;
                            outRect.right = smallSpacing;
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
    public void onBindView(View itemView, final CoursesColumnModel item, boolean forceRefresh) {
        // Name and description are set only when non-empty, so a reused row keeps the previous
        // text when they are empty.
        if (XTextUtil.isNotEmpty(item.getName())) {
            nameText.setText(item.getName());
        }

        if (XTextUtil.isNotEmpty(item.getDescription())) {
            descText.setText(item.getDescription());
        }
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CoursesColumnDetailActivity.goActivity(context, item.getId());
            }
        });
        moreText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener the tap is logged and opens the column detail; with one, only
                // the listener runs and nothing is logged here.
                if (moreButtonListener == null) {
                    EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder("教程首页").action("点击首页专栏更多入口")
                            .actionParam("专栏id", String.valueOf(item.getId()))
                            .isOutpoint("1")
                            .build());
                    CoursesColumnDetailActivity.goActivity(context, item.getId());
                } else {
                    moreButtonListener.onMoreButtonClicked(item.getId());
                }
            }
        });
        courses.clear();
        courses.addAll(item.getCourses());
        // The column id is set before notifying, so rebound cells and later course taps read this
        // column's id.
        adapter.setColumnId(item.getId());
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
     * Lets the owner take over the "more" tap, receiving the column id.
     */
    public interface OnMoreButtonClickedListener {
        void onMoreButtonClicked(int columnId);
    }

    /**
     * Receives the tapped course, its column id and whether it was the first course in the grid.
     */
    public interface OnCoursesItemClickedListener {
        void onCoursesItemClicked(CoursesModel courses, int columnId, boolean isFirstCourse);
    }

}
