/*
 * Shows tutorial courses as a grid of title tags, reusing the keyword tag layout. Each bind builds
 * a new adapter over the given courses and sets it on the grid from the bound cell. Tapping a tag
 * logs a tracking event with a type parameter and the position, then opens the course detail
 * screen by course id. The stored context is cast to Activity on click, so create must receive an
 * Activity.
 */
package com.cytevan.views.adapters.index_recommend;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cytevan.activity.R;
import com.cytevan.community.activitys.CourseDetailActivity;
import com.cytevan.community.view.adapters.ISectionViewHolder;
import com.cytevan.core.business_center.models.community.CourseModel;
import com.cytevan.core.business_center.utils.EventStatisticsUtil;
import com.cytevan.core.support.adapter.SimpleAdapter;
import com.cytevan.core.support.adapter.ViewHolder;
import com.cytevan.core.support.utils.XGridView;
import com.cytevan.third_library.event_statistics.models.UserTrackerModel;

import java.util.List;

/**
 * 教程列表
 */
@Deprecated
public class SimpleDailyTutorialViewHolder extends RecyclerView.ViewHolder implements ISectionViewHolder<List<CourseModel>> {

    public static final String TAG = "SimpleDailyTutorialViewHolder";
    private Context context;
    private ItemAdapter tutorialAdapter;


    public SimpleDailyTutorialViewHolder(View itemView, Context context) {
        super(itemView);
        this.context = context;
    }

    public static SimpleDailyTutorialViewHolder create(Context context, ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_index_recommend_daily_tutorial, parent, false);
        return new SimpleDailyTutorialViewHolder(view, context);
    }

    /**
     * Rebuilds the adapter on each bind, so the grid shows exactly the list passed in;
     * tutorialAdapter keeps only the latest.
     */
    @Override public void onBindView(View cellRootView, List<CourseModel> data, boolean isFirstShow) {
        XGridView gridView = ViewHolder.get(cellRootView, R.id.gridview);
        tutorialAdapter = new ItemAdapter(context, data);
        gridView.setAdapter(tutorialAdapter);
    }

    @Override public int getViewType() {
        return 0;
    }

    @Override public void onDestroy() {

    }

    @Override public void onViewRecycled(RecyclerView.ViewHolder holder) {

    }

    private class ItemAdapter extends SimpleAdapter<CourseModel> {
        public static final String TAG = "ItemAdapter";
        private Context mContext;

        public ItemAdapter(Context context, List<CourseModel> data) {
            // Uses the same item layout as the keyword grid, so each course shows only its title
            // in the tag text view.
            super(context, data, R.layout.item_new_index_opus_tag);
            mContext = context;
        }

        @Override public View convert(View convertView, final CourseModel data, final int position) {
            TextView tv = ViewHolder.get(convertView, R.id.tv_tag);
            tv.setText(data.getTitle());
            // Set anew on each convert, so a reused view captures the current course and position.
            // Position is the zero-based index in the bound list.
            tv.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder("\u53d1\u73b0-tab1")
                            .action("\u6d4b\u8bd5\u6559\u80b2\u6a21\u5757\u70b9\u51fb")
                            .actionParam("type", "教程")
                            .actionParam("position", String.valueOf(position))
                            .isOutpoint("1")
                            .build());
                    // Passes on only the course id, not the model.
                    CourseDetailActivity.goActivity((Activity) mContext, data.getCourse_id());
                }
            });
            return convertView;
        }


    }
}
