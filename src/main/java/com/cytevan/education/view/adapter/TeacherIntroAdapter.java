/*
 * Binds teacher cards (avatar, name, title and award) for the horizontal teacher list; tapping an
 * avatar only logs and reports an is_signed event. The flag comes from setSchoolSigned, which the
 * creating adapter calls before attaching this adapter, and it stays false otherwise.
 */
package com.cytevan.education.view.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytevan.core.business_center.models.education.TeacherModel;
import com.cytevan.core.business_center.utils.EventStatisticsUtil;
import com.cytevan.core.support.adapter.BaseRecyclerAdapter;
import com.cytevan.core.support.adapter.ViewHolder;
import com.cytevan.core.support.widget.XImageLoader;
import com.cytevan.education.R;

import java.util.List;

public class TeacherIntroAdapter extends BaseRecyclerAdapter<TeacherModel> {
    public static final String TAG = "TeacherIntroAdapter";
    /**
     * Read at click time, so a later call to setSchoolSigned changes what already-bound avatars
     * report.
     */
    public boolean isSchoolSigned;

    public void setSchoolSigned(boolean schoolSigned) {
        isSchoolSigned = schoolSigned;
    }

    public TeacherIntroAdapter(Context context, List<TeacherModel> Objects) {
        super(context, Objects, R.layout.item_teacher_intro);

    }

    @Override
    public void convert(View convertView, final TeacherModel item, int position) {
        ImageView iv_teacher_avatar = ViewHolder.get(convertView, R.id.iv_teacher_avatar);
        TextView tv_teacher_name = ViewHolder.get(convertView, R.id.tv_teacher_name);
        TextView tv_teacher_title = ViewHolder.get(convertView, R.id.tv_teacher_title);
        TextView tv_teacher_award = ViewHolder.get(convertView, R.id.tv_teacher_award);

        XImageLoader.get().load(iv_teacher_avatar, item.getAvatar().getM().getUrl());
        tv_teacher_name.setText(item.getName());
        tv_teacher_title.setText(item.getTitle());
        tv_teacher_award.setText(item.getAward());

        iv_teacher_avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d(TAG, "clickTeacherImageOnSchoolDetailPage is school signed : " + isSchoolSigned);
                // Sends "1" or "0" for the flag; the tap does not open any other screen.
                EventStatisticsUtil.onEvent("clickTeacherImageOnSchoolDetailPage", "is_signed", String.valueOf(isSchoolSigned ? "1" : "0"));
            }
        });
    }

}
