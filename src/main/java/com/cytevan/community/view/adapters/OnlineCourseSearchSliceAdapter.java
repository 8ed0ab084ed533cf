/*
 * Binds live-lesson search results into the same row layout the course search uses: a cover
 * thumbnail, a title with the keyword highlighted in main_color, and a teacher line. Unlike the
 * course adapter, it attaches no click handlers to the rows.
 */
package com.cytevan.community.view.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.cytevan.community.R;
import com.cytevan.core.business_center.models.education.LiveLessonModel;
import com.cytevan.core.support.adapter.SimpleAdapter;
import com.cytevan.core.support.adapter.ViewHolder;
import com.cytevan.core.support.utils.XTextUtil;
import com.cytevan.core.support.widgets.RoundedView;

import java.util.List;

public class OnlineCourseSearchSliceAdapter extends SimpleAdapter<LiveLessonModel> {
    public static final String TAG = "CourseSearchSliceAdapter";
    private String mKeyword;

    public OnlineCourseSearchSliceAdapter(Context context, List<LiveLessonModel> datas) {
        super(context, datas, R.layout.search_slice_sub_item_course);
        mContext = context;
    }

    public void setKeyword(String keyword) {
        this.mKeyword = keyword;
    }

    @Override
    public View convert(View view, final LiveLessonModel course, int position) {
        final RoundedView iv = (RoundedView) ViewHolder.get(view, R.id.iv_thumbnail);
        // The cover chain assumes cover and M are non-null. A null throws NullPointerException
        // during the bind.
        iv.setImageURL(course.getCover().getM().getUrl());

        TextView tv_course_title = (TextView) ViewHolder.get(view, R.id.tv_course_title);
        // mKeyword comes from setKeyword and is read on every bind. Rows bound before a setKeyword
        // call keep their earlier highlight.
        tv_course_title.setText(XTextUtil.convertKeywordColorSpan(course.getTitle(), mKeyword, R.color.main_color));

        TextView tv_author = (TextView) ViewHolder.get(view, R.id.tv_author);

        // tv_author is set only when a teacher name exists. Otherwise it is cleared.
        if (course.getTeacher() != null && !TextUtils.isEmpty(course.getTeacher().getName())){
            tv_author.setText("教师:" + course.getTeacher().getName());
        } else {
            tv_author.setText("");
        }

        return view;
    }
}
