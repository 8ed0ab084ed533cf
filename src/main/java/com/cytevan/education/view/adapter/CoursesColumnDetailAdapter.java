/*
 * Binds each entry of a column's course list to a row with cover, title and an online-course tag.
 * An entry holds either a normal course or an online lesson, and convert picks the branch by
 * whether getNormal_course() is non-null. Each branch loads the cover with rounded corners, or
 * falls back to a default color, and sets a click listener that opens the matching route and then
 * calls sendStatisticsEvent. The columnId given to the constructor is used only in those tracking
 * events, and the item at index 0 of the data list also gets a recommend badge and an extra event.
 */
package com.cytevan.education.view.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytevan.core.business_center.models.community.CourseModel;
import com.cytevan.core.business_center.models.education.CoursesModel;
import com.cytevan.core.business_center.models.education.LiveLessonModel;
import com.cytevan.core.business_center.route.RouteProxy;
import com.cytevan.core.business_center.utils.EventStatisticsUtil;
import com.cytevan.core.support.adapter.BaseRecyclerAdapter;
import com.cytevan.core.support.image.GrayPlaceHolderOption;
import com.cytevan.core.support.image.RoundedCornerOption;
import com.cytevan.core.support.image.glide.transformation.RoundedCorners;
import com.cytevan.core.support.utils.XDensityUtil;
import com.cytevan.core.support.utils.XTextUtil;
import com.cytevan.core.support.widget.XImageLoader;
import com.cytevan.education.R;
import com.cytevan.third_library.event_statistics.models.UserTrackerModel;

import java.util.List;

public class CoursesColumnDetailAdapter extends BaseRecyclerAdapter<CoursesModel> {
    /**
     * Page label attached to every tracking event sent from this adapter.
     */
    private static final String PAGE_NAME = "专栏详情页";
    /**
     * Corner radius for cover images: 4 dp converted to pixels once per adapter instance.
     */
    private int imageRadius = XDensityUtil.dp2px(4f);
    /**
     * Reported in every click event as the column id; set only through the constructor.
     */
    private int columnId;

    public CoursesColumnDetailAdapter(Context context, List<CoursesModel> data,int columnId) {
        super(context, data, R.layout.item_courses_column_detail);
        this.columnId = columnId;
    }

    /**
     * Sends one click event for any unit, and a second event only when isFirst is true; type is
     * the label passed by the click listeners, "教程" for courses or "线上课" for online lessons. The
     * column id key is written 专栏id in the first event and 专栏ID in the second.
     */
    private void sendStatisticsEvent(String type, boolean isFirst) {
        EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder(PAGE_NAME)
                .action("点击课程单元")
                .actionParam("type", type)
                .actionParam("专栏id", String.valueOf(columnId))
                .isOutpoint("1")
                .build());
        if (isFirst) {
            EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder(PAGE_NAME)
                    .action("点击专栏第一个教程")
                    .actionParam("type", type)
                    .actionParam("专栏ID", String.valueOf(columnId))
                    .isOutpoint("1")
                    .build());
        }
    }

    @Override
    public void convert(View view, final CoursesModel mCoursesModel, int position) {
        ImageView ivCover = view.findViewById(R.id.iv_cover);
        TextView tvOnlineCourseTag = view.findViewById(R.id.tv_online_course_tag);
        TextView tvTitle = view.findViewById(R.id.tv_title);
        ImageView ivTodayRecommend = view.findViewById(R.id.ivTodayRecommend);

        // An entry counts as a course when it carries a normal course; otherwise the else branch
        // reads getOnline_course().
        final boolean isCourse = mCoursesModel.getNormal_course() != null;
        // isFirst comes from the item's index in the data list through getPosition, not from the
        // position argument; only index 0 gives true, and that drives both the badge and the extra
        // event.
        final boolean isFirst = getPosition(mCoursesModel) == 0;

        // Visibility is set in both branches so a recycled row never keeps the badge from an
        // earlier binding.
        if (isFirst){
            ivTodayRecommend.setVisibility(View.VISIBLE);
        }else {
            ivTodayRecommend.setVisibility(View.GONE);
        }

        if (isCourse) {
            final CourseModel mCourseModel = mCoursesModel.getNormal_course();
            tvOnlineCourseTag.setVisibility(View.GONE);
            tvTitle.setText(mCourseModel.getTitle() + "");
            // The cover is loaded only when front cover, its M size and a non-empty url all exist;
            // otherwise the default background color replaces any image left on a recycled row.
            if (mCourseModel.getFront_cover() != null && mCourseModel.getFront_cover().getM() != null && XTextUtil.isNotEmpty(mCourseModel.getFront_cover().getM().getUrl())) {
                XImageLoader.get().load(ivCover, mCourseModel.getFront_cover().getM().getUrl(), new RoundedCornerOption(imageRadius, RoundedCorners.CornerType.ALL, ImageView.ScaleType.CENTER_CROP), GrayPlaceHolderOption.get());
            }else {
                ivCover.setImageResource(R.color.image_default_bg);
            }

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getContext() is cast to Activity, so the adapter must be built with an
                    // Activity context; navigation happens before the event is sent.
                    RouteProxy.goActivity((Activity)getContext(), "lorroro://course?id=" + mCourseModel.getCourse_id());
                    sendStatisticsEvent("教程",isFirst);
                }
            });
        } else {
            // Online lesson branch: the same layout, but the tag is shown and the cover comes from
            // getCover() instead of getFront_cover().
            final LiveLessonModel mLiveLessonModel = mCoursesModel.getOnline_course();
            tvOnlineCourseTag.setVisibility(View.VISIBLE);
            tvTitle.setText(mLiveLessonModel.getTitle() + "");
            if (mLiveLessonModel.getCover() != null && mLiveLessonModel.getCover().getM() != null && XTextUtil.isNotEmpty(mLiveLessonModel.getCover().getM().getUrl())) {
                XImageLoader.get().load(ivCover, mLiveLessonModel.getCover().getM().getUrl(), new RoundedCornerOption(imageRadius, RoundedCorners.CornerType.ALL, ImageView.ScaleType.CENTER_CROP), GrayPlaceHolderOption.get());
            }else {
                ivCover.setImageResource(R.color.image_default_bg);
            }
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The live lesson route is formed by putting the lesson id into the path with
                    // String.format.
                    RouteProxy.goActivity((Activity)getContext(), String.format("lorroro://live_lessons/%s", mLiveLessonModel.getId()));
                    sendStatisticsEvent("线上课",isFirst);
                }
            });
        }
    }
}
