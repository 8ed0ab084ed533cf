/*
 * Binds course cards showing cover, title and a view count, and on tap opens CourseDetailActivity
 * for that course id. The isCorrespondingTopic flag, fixed through the three-argument constructor,
 * picks which statistics are sent on tap; opusId, set through setOpusId, is attached to the page
 * hit on the other path.
 */
package com.cytevan.views.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.cytevan.activity.R;
import com.cytevan.community.activitys.CourseDetailActivity;
import com.cytevan.core.business_center.models.community.CourseModel;
import com.cytevan.core.business_center.utils.EventStatisticsUtil;
import com.cytevan.core.support.adapter.BaseRecyclerAdapter;
import com.cytevan.core.support.adapter.ViewHolder;
import com.cytevan.core.support.widgets.RoundedView;
import com.cytevan.third_library.event_statistics.models.UserTrackerModel;

import java.util.List;

/**
 * 相似教程适配器
 */
public class SimilarCourseAdapter extends BaseRecyclerAdapter<CourseModel> {
    public static final String TAG = "SimilarCourseAdapter";

    private Context mContext;
    /**
     * Stays an empty string unless setOpusId is called before the user taps a card.
     */
    private String opusId = "";//用于统计相似教程点击事件
    /**
     * Defaults to false when the two-argument constructor is used, so the recommended-course
     * statistics path applies.
     */
    private boolean isCorrespondingTopic;

    public SimilarCourseAdapter(Context context, List<CourseModel> dataList) {
        super(context, dataList, R.layout.similar_course_item);
        this.mContext = context;
    }

    /**
     * 设置opusId
     */
    public void setOpusId(String opusId) {
        this.opusId = opusId;
    }

    @Override
    public void convert(View convertView, final CourseModel course, int position) {
        RoundedView riv_similar_course_cover = (RoundedView) ViewHolder.get(convertView, R.id.iv_similar_course_cover);
        TextView tv_topic_name = (TextView) ViewHolder.get(convertView, R.id.tv_topic_name);
        TextView tv_topic_view_count = (TextView) ViewHolder.get(convertView, R.id.tv_topic_view_count);

        riv_similar_course_cover.setImageURL(course.getFront_cover().getM().getUrl());
        tv_topic_name.setText(course.getTitle());
        // The count is followed by a fixed text suffix, so a count of 12 shows as 12 plus that
        // suffix.
        tv_topic_view_count.setText(course.getView_count() + "次观看");

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Corresponding-topic lists send only one event; the other path also records a
                // page hit carrying opusId and the course id.
                if(isCorrespondingTopic){
                    EventStatisticsUtil.onUMEvent("clickCorrespondingCourseOnOupsDetailPage");
                }else {
                    EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder("美图详情").pageParam(opusId).action("点击相似教程").actionParam("教程id", course.getCourse_id()).isOutpoint("1").build());
                    EventStatisticsUtil.onUMEvent("clickRecommendedCourseOnOupsDetailPage");
                }
                // Navigation happens after either statistics path, and casts the context to
                // Activity.
                CourseDetailActivity.goActivity((Activity) getContext(), course.getCourse_id());
            }
        });
    }


    public SimilarCourseAdapter(Context mContext, List<CourseModel> dataList, boolean isCorrespondingTopic) {
        // Delegates to the two-argument constructor first so the base adapter is set up before the
        // flag is stored.
        this(mContext, dataList);
        this.isCorrespondingTopic = isCorrespondingTopic;
    }
}
