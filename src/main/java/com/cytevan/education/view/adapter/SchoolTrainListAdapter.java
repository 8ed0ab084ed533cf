/*
 * Binds lesson cards for a school's training list, where schoolType decides behaviour. Type 1
 * opens MyYanXiSheLessonDetailActivity and shows the course length in days, while any other type
 * opens LessonDetailActivity and hides it. When the current user is one of the lesson's
 * instructors, a coloured suffix is added to the title, and card clicks are tracked only for types
 * 1 and 2.
 */
package com.cytevan.education.view.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytevan.core.business_center.models.education.LessonModel;
import com.cytevan.core.business_center.models.education.TeacherModel;
import com.cytevan.core.business_center.utils.EventStatisticsUtil;
import com.cytevan.core.business_center.utils.UserDataUtil;
import com.cytevan.core.support.adapter.BaseRecyclerAdapter;
import com.cytevan.core.support.image.CircleOption;
import com.cytevan.core.support.image.GrayPlaceHolderOption;
import com.cytevan.core.support.image.RoundGrayPlaceHolderOption;
import com.cytevan.core.support.utils.XTextUtil;
import com.cytevan.core.support.widget.XImageLoader;
import com.cytevan.education.R;
import com.cytevan.education.view.activity.LessonDetailActivity;
import com.cytevan.education.view.activity.MyYanXiSheLessonDetailActivity;
import com.cytevan.third_library.event_statistics.models.UserTrackerModel;

import java.util.List;

public class SchoolTrainListAdapter extends BaseRecyclerAdapter<LessonModel> {

    /**
     * Fixed at construction and read in every bind and click.
     */
    private int schoolType;

    public SchoolTrainListAdapter(Context context, List<LessonModel> data, int schoolType) {
        super(context, data, R.layout.item_yanxishe_lesson);
        this.schoolType = schoolType;
    }

    @Override
    public void convert(View convertView, final LessonModel lesson, int position) {
        ImageView iv_lesson = (ImageView) convertView.findViewById(R.id.iv_lesson);
        TextView tv_lesson_name = (TextView) convertView.findViewById(R.id.tv_lesson_name);
        ImageView iv_school_avatar = (ImageView) convertView.findViewById(R.id.iv_school_avatar);
        TextView tv_school_name = (TextView) convertView.findViewById(R.id.tv_school_name);
        TextView tv_city = (TextView) convertView.findViewById(R.id.tv_city);
        TextView tv_course_time = (TextView) convertView.findViewById(R.id.tv_course_time);

        // The listener captures this row's lesson, so it is set on every bind to follow recycling.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //研习社单独打开一个页面
                if (schoolType == 1) {
                    MyYanXiSheLessonDetailActivity.goActivity(getContext(), lesson.getId());
                } else {
                    LessonDetailActivity.goActivity(getContext(), lesson.getId());
                }
                trackLessonClickEvent();
            }
        });

        // Lessons without images load an empty URL, which leaves the placeholder.
        String imgUrl = "";
        if (lesson.getImages().size() != 0) {
            imgUrl = lesson.getImages().get(0).getM().getUrl();
        }
        XImageLoader.get().load(iv_lesson, imgUrl, GrayPlaceHolderOption.get());
        if (!isTeacher(lesson)) {
            tv_lesson_name.setText(lesson.getTitle());
        } else {
            // Only the added suffix is coloured, from the end of the title to the end of the
            // string. For a 4-character title that is range 4 to 10.
            String name = lesson.getTitle() + "（本课讲师）";
            CharSequence charSequence = XTextUtil.setColorText(getContext(), name,
                    lesson.getTitle().length(), name.length(), R.color.main_color);
            tv_lesson_name.setText(charSequence);
        }
        // Assumes the school, its icon and its location are present, since they are dereferenced
        // without checks.
        XImageLoader.get().load(iv_school_avatar, lesson.getSchool().getIcon().getM().getUrl(), RoundGrayPlaceHolderOption.get(), CircleOption.get());
        tv_school_name.setText(lesson.getSchool().getName());
        tv_city.setText(lesson.getSchool().getLocation().getCity());

        tv_course_time.setVisibility(schoolType == 1 ? View.VISIBLE : View.GONE);
        // The day count is set even when the view is hidden for other school types.
        tv_course_time.setText(lesson.getDays() + "天");
    }

    private boolean isTeacher(LessonModel lessonModel) {
        // Returns true as soon as an instructor's uid equals the logged-in user's uid. Null
        // entries are skipped, and an empty instructor list gives false.
        for (TeacherModel teacher : lessonModel.getInstruct_teachers()) {
            if (teacher != null && UserDataUtil.getInstance().getUserData().getUid().equals(teacher.getUid())) {
                return true;
            }
        }
        return false;
    }

    private void trackLessonClickEvent() {
        String pageName = null;
        switch (schoolType) {
            case 1:
                pageName = "研习社";
                break;
            case 2:
                pageName = "其他学校课程";
                break;
            default:
                break;
        }
        // Types other than 1 and 2 send no page-hit event.
        if (pageName == null) {
            return;
        }
        EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder("我的课程-学校培训")
                .action("点击学校课程内容")
                .pageParam(pageName) //页面参数
                .build());
    }

}
