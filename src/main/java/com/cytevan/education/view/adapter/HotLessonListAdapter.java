/*
 * Fills each hot-lesson card from its LessonModel: first image, or an empty url when the image
 * list is empty, tag icon, title, target audience, period, tuition rounded down by MathUtil, and
 * the school's icon, name and city and district. A click opens LessonDetailActivity with the
 * lesson id and then records a page-hit event and a named event. No state is kept in the adapter
 * beyond what the base class holds.
 */
package com.cytevan.education.view.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytevan.core.business_center.models.education.LessonModel;
import com.cytevan.core.business_center.utils.EventStatisticsUtil;
import com.cytevan.core.business_center.utils.MathUtil;
import com.cytevan.core.support.adapter.BaseRecyclerAdapter;
import com.cytevan.core.support.image.GrayPlaceHolderOption;
import com.cytevan.core.support.widget.XImageLoader;
import com.cytevan.core.support.widgets.RoundedView;
import com.cytevan.education.R;
import com.cytevan.education.view.activity.LessonDetailActivity;
import com.cytevan.third_library.event_statistics.models.UserTrackerModel;

import java.util.List;

/**
 * 热门课程列表  适配器
 */
public class HotLessonListAdapter extends BaseRecyclerAdapter<LessonModel> {
    public static final String TAG = "HotLessonListAdapter";

    public HotLessonListAdapter(Context context, List<LessonModel> data) {
        super(context, data, R.layout.item_hot_lesson);
    }

    @Override
    public void convert(View view, final LessonModel lesson, int position) {

        ((RoundedView)view.findViewById(R.id.iv_image)).setImageURL(lesson.getImages().size()!=0?lesson.getImages().get(0).getM().getUrl():"");
        ImageView ivTag  = (ImageView)view.findViewById(R.id.iv_tag);
        // The tag icon is loaded with a gray placeholder showing until the image arrives; getTag()
        // is dereferenced directly, so every lesson is expected to carry a tag.
        XImageLoader.get().load(ivTag,lesson.getTag().getUrl(),GrayPlaceHolderOption.get());
        ((TextView)view.findViewById(R.id.tv_lesson_name)).setText(lesson.getTitle());
        ((TextView)view.findViewById(R.id.tv_lesson_content)).setText("适合："+lesson.getTarget());
        ((TextView)view.findViewById(R.id.tv_lesson_time)).setText("课时："+lesson.getPeriod());
        ((TextView)view.findViewById(R.id.tv_lesson_price)).setText("￥ "+MathUtil.doubleRoundDown(lesson.getTuition()));

        // The listener is replaced on every bind, so a recycled card always opens the lesson it
        // currently shows.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Navigation comes first, then the page-hit event with the lesson id as its page
                // parameter and the click marked as an out point.
                LessonDetailActivity.goActivity(getContext(),lesson.getId());
                EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder("附近学校热门课程页")
                        .pageParam(lesson.getId())
                        .action("点击课程入口")
                        .isOutpoint("1")
                        .build());
                // Second, separately named event for the same click, sent after the page-hit
                // event.
                EventStatisticsUtil.onUMEvent("clickLessonCardOnSchoolListPage");
            }
        });

        ((RoundedView)view.findViewById(R.id.iv_school_icon)).setImageURL(lesson.getSchool().getIcon().getM().getUrl());
        ((TextView)view.findViewById(R.id.tv_school_name)).setText(lesson.getSchool().getName());
        ((TextView)view.findViewById(R.id.tv_school_address)).setText(lesson.getSchool().getLocation().getCityAndDistrictBySpace());
    }
}
