/*
 * Binds course-column entries to rows of the item_courses_column layout. Each entry holds a normal
 * course (a post), an online course (a live lesson), or neither. convert blanks empty entries and
 * prefers the normal course when both are set. It shows the online tag only for live lessons and
 * fills the title and cover only when they are present. The entry that getPosition reports as 0
 * gets the today-recommend image. columnId is only stored and returned; convert never reads it.
 */
package com.cytevan.views;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytevan.activity.R;
import com.cytevan.core.business_center.models.community.PostModel;
import com.cytevan.core.business_center.models.education.CoursesModel;
import com.cytevan.core.business_center.models.education.LiveLessonModel;
import com.cytevan.core.support.adapter.BaseRecyclerAdapter;
import com.cytevan.core.support.utils.XTextUtil;
import com.cytevan.core.support.widgets.RoundedView;

import java.util.List;

/**
 *
 * desc   课程专栏适配器
 */
public class CoursesColumnAdapter extends BaseRecyclerAdapter<CoursesModel> {

    /**
     * Held for callers through the getter and setter; nothing in this adapter uses it for binding.
     */
    private int columnId;

    /**
     * Constructor.
     *
     * @param context the context
     * @param datas   the list of data
     */
    public CoursesColumnAdapter(Context context, List<CoursesModel> datas) {
        super(context, datas, R.layout.item_courses_column);
    }

    public int getColumnId() {
        return columnId;
    }

    public void setColumnId(int columnId) {
        this.columnId = columnId;
    }

    @Override
    public void convert(View view, CoursesModel coursesModel, int position) {
        // An item with neither is shown as a blank row, so nothing it last showed stays visible.
        if (coursesModel.getNormal_course() == null && coursesModel.getOnline_course() == null) {
            view.setVisibility(View.INVISIBLE);
            return;
        }
        // Made visible again because a recycled row may have been hidden by an earlier empty
        // entry.
        view.setVisibility(View.VISIBLE);

        RoundedView iv_cover = (RoundedView)view.findViewById(R.id.iv_cover);
        TextView tv_online_course_tag = (TextView)view.findViewById(R.id.tv_online_course_tag);
        TextView tv_courses_title = (TextView)view.findViewById(com.cytevan.lame.R.id.tv_title);
        ImageView iv = (ImageView)view.findViewById(R.id.ivTodayRecommend);

        // The normal course wins when both are set. For example, an entry with both a post and a
        // live lesson shows the post's title and cover with the online tag hidden.
        boolean isLesson = coursesModel.getNormal_course() != null;
        if (isLesson) {
            PostModel lessonModel = coursesModel.getNormal_course();
            tv_online_course_tag.setVisibility(View.GONE);

            // The title is set only when non-empty and the cover only when it has an M image. A
            // row missing either keeps the text or image its recycled view showed last.
            if (XTextUtil.isNotEmpty(lessonModel.getTitle())) {
                tv_courses_title.setText(lessonModel.getTitle());
            }

            if (lessonModel.getFront_cover() != null && lessonModel.getFront_cover().getM() != null) {
                iv_cover.setImageURL(lessonModel.getFront_cover().getM().getUrl());
            }
        } else {
            LiveLessonModel onlineCourseModel = coursesModel.getOnline_course();
            tv_online_course_tag.setVisibility(View.VISIBLE);

            if (XTextUtil.isNotEmpty(onlineCourseModel.getTitle())) {
                tv_courses_title.setText(onlineCourseModel.getTitle());
            }
            if (onlineCourseModel.getCover() != null && onlineCourseModel.getCover().getM() != null) {
                iv_cover.setImageURL(onlineCourseModel.getCover().getM().getUrl());
            }
        }
        // The mark is decided by getPosition(coursesModel), not by the position argument. Only a
        // result of 0 shows it, and every other entry hides it.
        if (getPosition(coursesModel) == 0) {
            iv.setVisibility(View.VISIBLE);
        } else {
            iv.setVisibility(View.GONE);
        }
    }
}
