/*
 * Fills a summary row from a TeacherModel on each update call. The avatar is loaded as a circle
 * from the URL of the avatar's getM() image. The name is always set, the title and introduction
 * are hidden when empty, and a click opens TeacherProfileActivity with the teacher's id.
 */
package com.cytevan.education.view.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytevan.core.business_center.models.education.TeacherModel;
import com.cytevan.core.support.image.CircleOption;
import com.cytevan.core.support.utils.XTextUtil;
import com.cytevan.core.support.widget.XImageLoader;
import com.cytevan.education.R;
import com.cytevan.education.view.activity.TeacherProfileActivity;

/**
 * A lesson's teacher in brief: avatar, name, title and introduction. A click opens the teacher's
 * profile.
 */
public class TeacherSummaryView extends LinearLayout {

    private ImageView ivAvatar;
    private TextView tvName;
    private TextView tvTitle;
    private TextView tvIntroduction;

    public TeacherSummaryView(Context context) {
        this(context, null);
    }

    public TeacherSummaryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        View.inflate(context, R.layout.item_teacher_summary, this);
        ivAvatar = findViewById(R.id.iv_teacher_avatar);
        tvName = findViewById(R.id.tv_teacher_name);
        tvTitle = findViewById(R.id.tv_teacher_title);
        tvIntroduction = findViewById(R.id.tv_teacher_introduction);
    }

    public void update(final TeacherModel teacher) {
        // With no avatar or no getM() image the load is skipped, and the image view keeps whatever
        // it already shows.
        if (teacher.getAvatar() != null && teacher.getAvatar().getM() != null) {
            XImageLoader.get().load(ivAvatar, teacher.getAvatar().getM().getUrl(), CircleOption.get());
        }
        // The name is set without an emptiness check, so its view stays visible even when blank.
        tvName.setText(teacher.getName());
        tvTitle.setText(teacher.getTitle());
        tvTitle.setVisibility(XTextUtil.isEmpty(teacher.getTitle()) ? GONE : VISIBLE);
        tvIntroduction.setText(teacher.getIntroduction());
        tvIntroduction.setVisibility(XTextUtil.isEmpty(teacher.getIntroduction()) ? GONE : VISIBLE);
        // Replaced on every update, so the click opens the profile of the teacher most recently
        // passed in.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                TeacherProfileActivity.goActivity(getContext(), teacher.getId());
            }
        });
    }
}
