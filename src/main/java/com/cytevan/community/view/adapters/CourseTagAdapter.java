/*
 * Shows courses within a tag as rows, each with a rounded cover, a title and a badge marking
 * courses created today. The badge's visibility is set on every bind from TimeUtil.isToday on the
 * course's create time, and the result is also logged.
 */
package com.cytevan.community.view.adapters;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytevan.community.R;
import com.cytevan.core.business_center.models.community.CourseModel;
import com.cytevan.core.business_center.utils.TimeUtil;
import com.cytevan.core.support.adapter.BaseRecyclerAdapter;
import com.cytevan.core.support.adapter.ViewHolder;
import com.cytevan.core.support.utils.XLogUtil;
import com.cytevan.core.support.widgets.RoundedView;

import java.util.List;

public class CourseTagAdapter extends BaseRecyclerAdapter<CourseModel>{

    public CourseTagAdapter(Context context, List<CourseModel> list) {
        super(context, list,  R.layout.item_course_tag);
    }

    @Override
    public void convert(View view, CourseModel courseModel, int position) {
        RoundedView ivCover = ViewHolder.get(view, R.id.iv_cover);
        ImageView ivToday = ViewHolder.get(view, R.id.iv_today_new);
        TextView tvTitle = ViewHolder.get(view, R.id.tv_title);

        // The cover uses the M-size front-cover URL.
        ivCover.setImageURL(courseModel.getFront_cover().getM().getUrl());
        tvTitle.setText(courseModel.getTitle());

        // When the course was created today, a line with its id and create time is logged.
        if (TimeUtil.isToday(courseModel.getCreate_time())) {
            XLogUtil.log().i(String.format("id :%s ,TimeUtil.isToday((long) item.getCreate_time()) : %s", courseModel.getCourse_id(), courseModel.getCreate_time()));
        }
        // isToday is evaluated a second time here, and this result both goes to the log and sets
        // the badge.
        boolean isToady = TimeUtil.isToday(courseModel.getCreate_time());
        XLogUtil.log().i("isToady : " + isToady);
        // Both states are set explicitly so that a recycled row does not keep a badge from an
        // earlier course.
        ivToday.setVisibility(isToady ? View.VISIBLE:View.GONE);
    }

}
