/*
 * Renders the search bar section of the course home list and turns a tap on it into analytics
 * events plus opening the course search screen. The bound string, when non-empty, becomes the
 * bar's text.
 */
package com.cytevan.views.adapters.main_course;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cytevan.activity.MJLSearchActivity;
import com.cytevan.activity.R;
import com.cytevan.community.view.adapters.ISectionViewHolder;
import com.cytevan.core.business_center.content.enums.SearchType;
import com.cytevan.core.business_center.utils.EventStatisticsUtil;
import com.cytevan.core.support.utils.XTextUtil;
import com.cytevan.core.support.utils.XViewUtil;
import com.cytevan.third_library.event_statistics.models.UserTrackerModel;

public class CourseIndexSearchViewHolder extends RecyclerView.ViewHolder implements ISectionViewHolder<String> {
    public static final String TAG = "CourseIndexSearchViewHolder";
    private Context context;

    public CourseIndexSearchViewHolder(View itemView, Context context) {
        super(itemView);
        this.context = context;
    }

    public static CourseIndexSearchViewHolder create(Context context, ViewGroup parent) {
        final View itemView = LayoutInflater
                .from(context)
                .inflate(R.layout.item_course_index_search, parent, false);
        return new CourseIndexSearchViewHolder(itemView, context);
    }

    @Override
    public void onBindView(View itemView, String string, boolean forceRefresh) {
        // The view is looked up on every bind, and each bind sets a fresh click listener on it.
        TextView input = itemView.findViewById(R.id.ll_search);

        // An empty string leaves the current text as it is, which for a reused row is whatever the
        // last bind set.
        if (XTextUtil.isNotEmpty(string)) {
            input.setText(string);
        }

        input.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventStatisticsUtil.onUMEvent("clickSearchOnTutorialIndexPage");
                EventStatisticsUtil.onEvent("clickSearchbarOnTab", "tabName", "教程");
                EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder("教程首页").action("点击搜索栏").time(System.currentTimeMillis()).build());
                // The search screen opens only when the context resolves to an activity; otherwise
                // the tap is logged but goes nowhere.
                if (XViewUtil.getContextActivity(context) != null) {
                    MJLSearchActivity.goActivity(XViewUtil.getContextActivity(context), SearchType.Course, null);
                }
            }
        });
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
}
