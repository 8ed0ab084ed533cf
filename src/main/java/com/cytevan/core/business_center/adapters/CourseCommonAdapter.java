/*
 * Binds course tiles, each showing a cover image and a title taken from whichever of two nested
 * models the course carries. A course with a normal-course post takes its title and front cover
 * from that post and hides the tag. Any other course is read as an online lesson, whose title and
 * cover are used with the tag shown. Either way the cover falls back to the default background
 * colour when no medium-size URL is present.
 */
package com.cytevan.core.business_center.adapters;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.cytevan.core.business_center.R;
import com.cytevan.core.business_center.models.community.PostModel;
import com.cytevan.core.business_center.models.education.CoursesModel;
import com.cytevan.core.business_center.models.education.LiveLessonModel;
import com.cytevan.core.support.adapter.BaseRecyclerAdapter;
import com.cytevan.core.support.utils.XDensityUtil;
import com.cytevan.core.support.utils.XTextUtil;
import com.cytevan.core.support.widgets.RoundedView;

import java.util.List;

/**
 * 课程单元的Adapter
 */
public class CourseCommonAdapter extends BaseRecyclerAdapter<CoursesModel> {

    public CourseCommonAdapter(Context context, List<CoursesModel> datas) {
        super(context, datas, R.layout.item_course_common_unit);
    }

    @Override
    public void convert(View view, CoursesModel model, int position) {
        RoundedView ivCover = view.findViewById(R.id.ivCover);
        // The cover is 150dp wide with a 16:9 height. For example, at 450px wide the height is
        // 450*9/16 = 253px after integer division.
        int coverWidth = XDensityUtil.dp2px(150);
        int coverHeight = coverWidth * 9 / 16;
        // The layout params are replaced on every bind, so recycled views get the same size as new
        // ones.
        ivCover.setLayoutParams(new ConstraintLayout.LayoutParams(coverWidth, coverHeight));
        TextView tvTag = view.findViewById(R.id.tvTag);
        TextView tvTitle = view.findViewById(R.id.tvTitle);

        // A course with no normal-course post is taken to be an online lesson, so
        // getOnline_course() must then be non-null.
        boolean isNormalCourse = model.getNormal_course() != null;
        if (isNormalCourse) {
            PostModel postModel = model.getNormal_course();

            tvTag.setVisibility(View.GONE);
            tvTitle.setText(postModel.getTitle());

            // The medium cover URL is loaded only when every level of the chain is present and the
            // URL is non-empty; the placeholder colour shows until the image arrives.
            if (postModel.getFront_cover() != null && postModel.getFront_cover().getM() != null && XTextUtil.isNotEmpty(postModel.getFront_cover().getM().getUrl())) {
                ivCover.setPlaceholder(R.color.image_default_bg);
                ivCover.setImageURL(postModel.getFront_cover().getM().getUrl());
            } else {
                // Setting the colour directly also replaces any image left over from an earlier
                // bind of this recycled view.
                ivCover.setImageResource(R.color.image_default_bg);
            }
        } else {
            LiveLessonModel liveLessonModel = model.getOnline_course();

            tvTag.setVisibility(View.VISIBLE);

            tvTitle.setText(liveLessonModel.getTitle());

            if (liveLessonModel.getCover() != null && liveLessonModel.getCover().getM() != null && XTextUtil.isNotEmpty(liveLessonModel.getCover().getM().getUrl())) {
                ivCover.setPlaceholder(R.color.image_default_bg);
                ivCover.setImageURL(liveLessonModel.getCover().getM().getUrl());
            } else {
                ivCover.setImageResource(R.color.image_default_bg);
            }
        }

    }
}
