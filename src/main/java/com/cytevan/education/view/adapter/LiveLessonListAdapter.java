/*
 * Binds one live lesson to a list row; the shared recycler adapter calls convert for each position
 * with that row's reused view. Every field is either set or cleared on each bind, because a
 * recycled row would otherwise show the previous lesson's image or text. A tap logs a page-hit
 * event and then opens the lesson by its id.
 */
package com.cytevan.education.view.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytevan.core.business_center.models.education.LiveLessonModel;
import com.cytevan.core.business_center.utils.EventStatisticsUtil;
import com.cytevan.core.support.adapter.BaseRecyclerAdapter;
import com.cytevan.core.support.adapter.ViewHolder;
import com.cytevan.core.support.image.CircleOption;
import com.cytevan.core.support.image.GrayPlaceHolderOption;
import com.cytevan.core.support.utils.XTextUtil;
import com.cytevan.core.support.widget.XImageLoader;
import com.cytevan.education.R;
import com.cytevan.education.view.activity.LiveLessonActivity;
import com.cytevan.education.view.activity.LiveLessonListActivity;
import com.cytevan.third_library.event_statistics.models.UserTrackerModel;

import java.util.List;

/**
 * Rows of the 线上课堂 list: cover, title, teacher, the class size and the diamond-coin price. A row
 * opens the lesson.
 */
public class LiveLessonListAdapter extends BaseRecyclerAdapter<LiveLessonModel> {

    /**
     * Every row is inflated from item_live_lesson_list.
     */
    public LiveLessonListAdapter(Context context, List<LiveLessonModel> lessons) {
        super(context, lessons, R.layout.item_live_lesson_list);
    }

    @Override
    public void convert(View contentView, final LiveLessonModel lesson, int position) {
        ImageView coverView = ViewHolder.get(contentView, R.id.iv_cover);
        // The cover loads only when the getM image exists; otherwise the image is cleared so a
        // recycled row does not keep another lesson's cover.
        if (lesson.getCover() != null && lesson.getCover().getM() != null) {
            XImageLoader.get().load(coverView, lesson.getCover().getM().getUrl(), GrayPlaceHolderOption.get());
        } else {
            coverView.setImageDrawable(null);
        }

        TextView titleView = ViewHolder.get(contentView, R.id.tv_title);
        titleView.setText(lesson.getTitle());

        ImageView teacherAvatarView = ViewHolder.get(contentView, R.id.iv_teacher_avatar);
        TextView teacherNameView = ViewHolder.get(contentView, R.id.tv_teacher_name);
        // Cleared first, because the avatar is loaded only when the teacher has one.
        teacherAvatarView.setImageDrawable(null);
        if (lesson.getTeacher() != null) {
            if (lesson.getTeacher().getAvatar() != null && lesson.getTeacher().getAvatar().getM() != null) {
                XImageLoader.get().load(teacherAvatarView, lesson.getTeacher().getAvatar().getM().getUrl(), CircleOption.get());
            }
            teacherNameView.setText("讲师:" + lesson.getTeacher().getName());
        } else {
            teacherNameView.setText("");
        }

        TextView countView = ViewHolder.get(contentView, R.id.tv_attendance_count);
        // A limit of 0 means the class has no size limit.
        if (lesson.getLimited_count() > 0) {
            // With a limit the row shows signed-up over limit, e.g. 12 of 30 becomes 已报名12/30人;
            // without a limit it shows just 已报名12人.
            countView.setText(String.format("已报名%s/%s人", lesson.getAttendance_count(), lesson.getLimited_count()));
        } else {
            countView.setText(String.format("已报名%s人", lesson.getAttendance_count()));
        }

        TextView priceView = ViewHolder.get(contentView, R.id.tv_price);
        // Checked in this order: bought wins over any price, a diamond-coin price wins over the
        // sale price, and 免费 shows only when there is neither.
        if (lesson.isBought()) {
            priceView.setText("已参加");
        } else if (lesson.getDiamond_coins() > 0) {
            priceView.setText(String.format("%s钻石币", lesson.getDiamond_coins()));
        } else if (XTextUtil.isNotEmpty(lesson.getSale_price())) {
            priceView.setText(lesson.getSale_price());
        } else {
            priceView.setText("免费");
        }

        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The hit is logged under the list page's name before the lesson screen opens.
                EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder(LiveLessonListActivity.PAGE_NAME)
                        .action("点击线上课堂内容")
                        .isOutpoint("1")
                        .build());
                LiveLessonActivity.goActivity(getContext(), lesson.getId());
            }
        });
    }
}
