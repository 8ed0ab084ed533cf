/*
 * Binds each course in a list to a row of the course home item layout. Each row shows the cover
 * image and the title. A "today new" badge appears when TimeUtil.isWithin24 accepts the course's
 * creation time.
 */
package com.cytevan.views;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytevan.activity.R;
import com.cytevan.core.business_center.models.community.CourseModel;
import com.cytevan.core.business_center.utils.TimeUtil;
import com.cytevan.core.support.adapter.BaseRecyclerAdapter;
import com.cytevan.core.support.adapter.ViewHolder;
import com.cytevan.core.support.widgets.RoundedView;

import java.util.List;

public class CourseColumnTagAdapter extends BaseRecyclerAdapter<CourseModel> {
    public CourseColumnTagAdapter(Context context, List<CourseModel> datas) {
        super(context, datas, R.layout.course_home_item);
    }

    @Override
    public void convert(View view, final CourseModel t, int position) {
        RoundedView iv_image = ViewHolder.get(view, com.cytevan.job.R.id.iv_image);
        ImageView iv_today_new = ViewHolder.get(view, R.id.iv_today_new);
        TextView contentTextView = ViewHolder.get(view, R.id.iv_indexcoursetag_text);
        // Both branches set visibility because recycled rows are reused. Without the GONE branch,
        // a row would keep the badge of the course it showed before.
        if (TimeUtil.isWithin24(t.getCreate_time())) {
            iv_today_new.setVisibility(View.VISIBLE);
        } else {
            iv_today_new.setVisibility(View.GONE);
        }
        // The chain has no null checks, so each course must carry a front cover with an M image
        // here.
        iv_image.setImageURL(t.getFront_cover().getM().getUrl());

        contentTextView.setText(t.getTitle());
    }
}
