/*
 * Binds each LiveLessonModel in the user's lesson list into a card that shows the title, teacher,
 * new-comment count, lesson count and a tip line that depends on the lesson status, and opens
 * LiveLessonActivity when the card is tapped. convert fills every view on each bind.
 * formatResourceTip builds the teaching-format summary used when no upcoming session time is
 * shown.
 */
package com.cytevan.education.view.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.cytevan.core.business_center.models.education.LiveLessonModel;
import com.cytevan.core.business_center.utils.EventStatisticsUtil;
import com.cytevan.core.business_center.utils.TimeUtil;
import com.cytevan.core.support.adapter.BaseRecyclerAdapter;
import com.cytevan.core.support.adapter.ViewHolder;
import com.cytevan.core.support.image.CircleOption;
import com.cytevan.core.support.image.RoundGrayPlaceHolderOption;
import com.cytevan.core.support.utils.XResourcesUtil;
import com.cytevan.core.support.widget.XImageLoader;
import com.cytevan.education.R;
import com.cytevan.education.view.activity.LiveLessonActivity;
import com.cytevan.third_library.event_statistics.models.UserTrackerModel;

import java.util.List;

public class UserLiveLessonAdapter extends BaseRecyclerAdapter<LiveLessonModel> {
    public static final String TAG = "UserLiveLessonAdapter";
    public static final String PAGE_NAME = "我的课程-视频教程";

    public UserLiveLessonAdapter(Context context, List<LiveLessonModel> listAdapterData) {
        super(context, listAdapterData, R.layout.item_user_live_lesson);
    }

    @Override
    public void convert(View contentView, final LiveLessonModel lesson, int position) {
        TextView titleView = ViewHolder.get(contentView, R.id.tv_title);
        titleView.setText(lesson.getTitle());

        // Avatar and name are set only when a teacher exists; with no teacher, those views are
        // hidden.
        ImageView teacherAvatarView = ViewHolder.get(contentView, R.id.iv_teacher_avatar);
        TextView teacherNameView = ViewHolder.get(contentView, R.id.tv_teacher_name);
        if (lesson.getTeacher() != null) {
            teacherAvatarView.setVisibility(View.VISIBLE);
            teacherNameView.setVisibility(View.VISIBLE);
            // The avatar chain getAvatar().getM().getUrl() is not null-checked, so any teacher
            // present must carry an avatar with an M image.
            XImageLoader.get().load(teacherAvatarView, lesson.getTeacher().getAvatar().getM().getUrl(), CircleOption.get(), RoundGrayPlaceHolderOption.get());
            teacherNameView.setText("讲师:" + lesson.getTeacher().getName());
        } else {
            // INVISIBLE rather than GONE keeps the space these views take. The name is cleared so
            // a recycled row does not keep a previous teacher's name.
            teacherAvatarView.setVisibility(View.INVISIBLE);
            teacherNameView.setVisibility(View.INVISIBLE);
            teacherNameView.setText("");
        }

        TextView newCommentView = ViewHolder.get(contentView, R.id.tv_new_comments_count);
        // The count is shown only when it is nonzero; for example, 3 gives 3条新评论.
        if (lesson.getNew_comment_count() != 0) {
            newCommentView.setText(String.format("%s条新评论", lesson.getNew_comment_count()));
            newCommentView.setVisibility(View.VISIBLE);
        } else {
            newCommentView.setVisibility(View.GONE);
        }

        TextView lesssonStatusView = ViewHolder.get(contentView, R.id.tv_lesson_status);
        // 状态 2 表示课程已结束
        if (lesson.getStatus() == 2) {
            lesssonStatusView.setText(String.format("课程已结束 共%s节课", lesson.getLesson_count()));
        } else {
            lesssonStatusView.setText(String.format("共%s节课", lesson.getLesson_count()));
        }

        TextView tipsView = ViewHolder.get(contentView, R.id.tv_tips);
        // Statuses 0 and 2 can fall back to the format summary, and status 1 always shows the
        // latest session time in pink with the in-progress label. Any other status leaves the tip
        // view as the last bind left it.
        switch (lesson.getStatus()) {
            case 0:
                if (lesson.getLive_count() == 0) {
                    formatResourceTip(tipsView, lesson);
                } else {
                    // Lessons that have live sessions but no recorded recent time also fall back
                    // to the summary.
                    if (lesson.getRecently_lesson_time() == 0) {
                        formatResourceTip(tipsView, lesson);
                    } else {
                        String isOnTimeTip = "";
                        // The stored time is in seconds; for example, 1500 becomes 1,500,000 ms
                        // for the TimeUtil checks.
                        long startTimeMill = lesson.getRecently_lesson_time() * 1000L;//这里得转化为毫秒
                        // The [即将开始] tag is added only when the session is still in the future and
                        // TimeUtil reports at most 1 hour until it starts.
                        if (TimeUtil.isAfterNow(startTimeMill)//如果开始时间在当前之后
                                && TimeUtil.getHourFromNow(startTimeMill) <= 1) {//开始时间与当前时间相差1小时以内
                            isOnTimeTip = "[即将开始]";
                        }
                        tipsView.setText(String.format("最近一节课： %s%s",
                                TimeUtil.getStringFromTime(lesson.getRecently_lesson_time(), "MM月dd日 HH:mm"),
                                isOnTimeTip));
                        tipsView.setTextColor(XResourcesUtil.getColor(R.color.blue_03a9f4));
                    }
                }
                break;
            case 1:
                tipsView.setText(String.format("最近一节课： %s[课程进行中]", TimeUtil.getStringFromTime(lesson.getRecently_lesson_time(), "MM月dd日 HH:mm")));
                tipsView.setTextColor(XResourcesUtil.getColor(R.color.pink_ff5577));
                break;
            case 2:
                formatResourceTip(tipsView, lesson);
                break;
        }
        ConstraintLayout rootView = ViewHolder.get(contentView, R.id.cl_root_view);
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder(PAGE_NAME)
                        .action("点击线上课堂内容")
                        .isOutpoint("1")
                        .time(System.currentTimeMillis())
                        .build());
                // Opens the lesson page with the lesson id and the fixed argument 1.
                LiveLessonActivity.goActivity(getContext(), lesson.getId(), 1);
            }
        });
    }

    /**
     * Lists only nonzero counts, each followed by a space, and sums live and playback counts. For
     * example, 2 images, 0 videos, 1 live and 2 playbacks give "授课方式: 图片x2 直播x3 ". With every
     * count at zero, only the prefix remains.
     */
    private void formatResourceTip(TextView tipsView, LiveLessonModel lesson) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("授课方式: ");
        if (lesson.getImage_count() > 0) {
            stringBuilder.append(String.format("图片x%s ", lesson.getImage_count()));
        }
        if (lesson.getVideo_count() > 0) {
            stringBuilder.append(String.format("视频x%s ", lesson.getVideo_count()));
        }
        if (lesson.getLive_count() + lesson.getPlay_back_count() > 0) {
            stringBuilder.append(String.format("直播x%s ", lesson.getLive_count() + lesson.getPlay_back_count()));
        }
        tipsView.setText(stringBuilder.toString());
        tipsView.setTextColor(XResourcesUtil.getColor(R.color.text_color_666666));
    }
}
