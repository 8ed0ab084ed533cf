/*
 * Binds recommended live lessons, each row showing the teacher's avatar and name, the lesson title
 * and a finished tag. Teacher fields are filled only when the lesson has a teacher, and the name
 * only when it is not empty. The finished tag and the title are set on every bind.
 */
package com.cytevan.views.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.cytevan.activity.R;
import com.cytevan.core.business_center.models.education.LiveLessonModel;
import com.cytevan.core.business_center.widgets.UserAvatarView;
import com.cytevan.core.support.adapter.BaseRecyclerAdapter;
import com.cytevan.core.support.adapter.ViewHolder;

import java.util.List;

public class LiveLessonRecommendAdapter extends BaseRecyclerAdapter<LiveLessonModel> {

    public static final String TAG = LiveLessonRecommendAdapter.class.getSimpleName();

    public LiveLessonRecommendAdapter(Context context, List<LiveLessonModel> data) {
        super(context,data,R.layout.item_live_lesson_recommend);
    }

    @Override
    public void convert(View convertView, final LiveLessonModel courseModel, int position) {
        if(courseModel.getTeacher()!=null){
            UserAvatarView mAvatarView  = ViewHolder.get(convertView,R.id.iv_teacher_avatar);    //头像
            // Reads avatar.getM().getUrl() without null checks, so any teacher present must have
            // an avatar with an M size.
            mAvatarView.setAvatar(courseModel.getTeacher().getAvatar().getM().getUrl());    //头像赋值

            TextView tvTeacherName = ViewHolder.get(convertView,R.id.tv_teacher_name) ;   //老师昵称
            // An empty or null name leaves the view's existing text, which on a recycled row is
            // the previous lesson's name.
            if(!TextUtils.isEmpty(courseModel.getTeacher().getName())) tvTeacherName.setText(courseModel.getTeacher().getName());
        }

        //是否已结束
        TextView tvFinishedTag=ViewHolder.get(convertView, R.id.tv_finished_tag);
        // Status 2 is the only value that shows the tag; any other value hides it, which also
        // resets recycled rows.
        tvFinishedTag.setVisibility(courseModel.getStatus()==2?View.VISIBLE:View.GONE);

        TextView tvLiveLessonTitle = ViewHolder.get(convertView, R.id.tv_live_lesson_title);   //课程标题
        tvLiveLessonTitle.setText(courseModel.getTitle());
    }


}
