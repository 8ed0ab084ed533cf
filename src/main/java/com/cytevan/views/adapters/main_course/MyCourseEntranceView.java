/*
 * A header view for the course home list that inflates its own layout and, after a login check,
 * opens the user's participated courses screen when tapped. Every constructor runs init, which
 * inflates the layout into this view and attaches the click handler; updateData ignores its
 * argument.
 */
package com.cytevan.views.adapters.main_course;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.ButterKnife;

import com.cytevan.activity.R;
import com.cytevan.core.business_center.utils.EventStatisticsUtil;
import com.cytevan.core.business_center.utils.UserDataUtil;
import com.cytevan.education.view.activity.EducationParticipatedActivity;
import com.cytevan.third_library.event_statistics.models.UserTrackerModel;

public class MyCourseEntranceView extends ConstraintLayout implements ICourseIndexHeader<String> {

    public MyCourseEntranceView(Context context) {
        super(context);
        init(context);
    }

    @Override
    public void init(Context context) {
        View view = ViewGroup.inflate(getContext(), R.layout.item_course_home_my_courses_entrance, this);
        ButterKnife.bind(this, view);
        ((ConstraintLayout) view.findViewById(com.cytevan.job.R.id.cl_root)).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tracking event and the navigation run only inside the LoginSuccess callback
                // given to UserDataUtil, so a tap does nothing further until that callback fires.
                UserDataUtil.getInstance().onLoginIsSuccessClick(getContext(), new UserDataUtil.UserIsLoginInterface() {
                    @Override
                    public void LoginSuccess() {
                        EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder("教程首页")
                                .action("点击我的课程")
                                .isOutpoint("1")
                                .time(System.currentTimeMillis())
                                .build());
                        // Navigates with the context passed to init, which the listener captures,
                        // not with getContext().
                        EducationParticipatedActivity.goActivity(context, 0);
                    }
                });
            }
        });
    }

    @Override
    public void updateData(String data) {

    }

    public MyCourseEntranceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MyCourseEntranceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }
}
