/*
 * Renders a course-with-homework list in four row layouts, chosen by each model's integer type: 0
 * course detail, 1 no homework yet, 2 homework awaiting a remark, 3 homework already remarked.
 * getItemSubViewType returns that type, onCreateSubViewHolder inflates the matching layout, and
 * onBindSubViewHolder sends the row to the render method for the same type. Each render method
 * routes a tap on the row frame to AdapterListener.goDetail, and the empty-homework row also
 * routes its submit button to onSubmit. The listener is optional: every click handler checks it
 * for null first, so a null listener makes taps do nothing.
 */
package com.cytevan.education.view.adapter;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cytevan.core.business_center.models.ReviewModel;
import com.cytevan.core.business_center.models.UserModel;
import com.cytevan.core.business_center.models.community.HomeworkModel;
import com.cytevan.core.business_center.models.community.PostModel;
import com.cytevan.core.business_center.utils.XFacesUtil;
import com.cytevan.core.support.adapter.BaseRecyclerAdapter;
import com.cytevan.core.support.adapter.ViewHolder;
import com.cytevan.core.support.adapter.recycler.RecyclerArrayAdapter;
import com.cytevan.core.support.image.GrayPlaceHolderOption;
import com.cytevan.core.support.image.RoundedCornerOption;
import com.cytevan.core.support.image.glide.transformation.RoundedCorners;
import com.cytevan.core.support.utils.XDensityUtil;
import com.cytevan.core.support.utils.XResourcesUtil;
import com.cytevan.core.support.widget.XImageLoader;
import com.cytevan.education.R;
import com.cytevan.education.model.CourseWithSubmittedHomeworkModel;

import java.util.List;

public class VideoCourseWithHomeworkAdapter extends BaseRecyclerAdapter<CourseWithSubmittedHomeworkModel> {

    /**
     * Supplied by the constructor and may be null, which is why each click handler tests it before
     * calling.
     */
    private AdapterListener listener;

    /**
     * A 5dp corner radius in pixels, used only for the course cover in the detail row.
     */
    private int imageRadius = XDensityUtil.dp2px(5);

    /**
     * A 3dp corner radius in pixels, used for the homework covers in the awaiting-remark and
     * remarked rows.
     */
    private int imageRadiusDp3 = XDensityUtil.dp2px(3);

    public VideoCourseWithHomeworkAdapter(Context context, List<CourseWithSubmittedHomeworkModel> data, AdapterListener listener) {
        // The detail layout is handed to the base adapter as its default item layout; the per-type
        // layouts are inflated in onCreateSubViewHolder.
        super(context, data, R.layout.item_course_with_homework);
        this.listener = listener;
    }

    @Override
    public int getItemSubViewType(int position) {
        // The model's own type field decides which layout and which render method a row gets, so
        // it must stay within 0 to 3 to get one of the layouts below.
        return getItem(position).getType();
    }

    @Override
    public RecyclerView.ViewHolder onCreateSubViewHolder(ViewGroup parent, int subViewType) {
        // 0: detail, 1: homework empty, 2: remark needed, 3: remarked
        switch (subViewType) {
            case 0:
                return new RecyclerArrayAdapter.MyHolder(getInflater().inflate(R.layout.item_course_with_homework, parent, false));
            case 1:
                return new RecyclerArrayAdapter.MyHolder(getInflater().inflate(R.layout.item_course_with_homework_empty, parent, false));
            case 2:
                return new RecyclerArrayAdapter.MyHolder(getInflater().inflate(R.layout.item_course_with_homework_remark_needed, parent, false));
            case 3:
                return new RecyclerArrayAdapter.MyHolder(getInflater().inflate(R.layout.item_course_with_homework_remarked, parent, false));
            default:
                // A type outside 0 to 3 falls back to the base adapter's holder.
                return super.onCreateSubViewHolder(parent, subViewType);
        }
    }

    @Override
    public void convert(View convertView, CourseWithSubmittedHomeworkModel model, int position) {
        // Always renders the detail form, whatever the model's type.
        renderDetail(convertView, model);
    }

    @Override
    public void onBindSubViewHolder(View convertView, final CourseWithSubmittedHomeworkModel model, int position) {
        // The base binding runs first and the type-specific fill after it; a type outside 0 to 3
        // gets only the base binding.
        super.onBindSubViewHolder(convertView, model, position);
        switch (model.getType()) {
            case 0:
                renderDetail(convertView, model);
                break;
            case 1:
                renderHomeworkEmpty(convertView, model);
                break;
            case 2:
                renderHomeworkRemarkNeeded(convertView, model);
                break;
            case 3:
                renderHomeworkRemarked(convertView, model);
                break;
        }
    }

    /**
     * Fills a remarked row: the homework cover, one to three flower icons from the review rating,
     * and a two-colour remark line reading the reviewer's nickname, the label, then the review
     * text.
     */
    private void renderHomeworkRemarked(View convertView, final CourseWithSubmittedHomeworkModel model) {
        View frameLayout = ViewHolder.get(convertView, R.id.item_frame);
        ImageView ivImage = ViewHolder.get(convertView, R.id.iv_image);
        TextView tvRemark = ViewHolder.get(convertView, R.id.tv_remark);

        final HomeworkModel homeworkModel = model.getHomeworkDetail();

        frameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.goDetail(model);
                }
            }
        });
        // Loads the getM() variant of the homework cover with a grey placeholder, cropped to fill
        // and rounded by 3dp on all corners.
        XImageLoader.get().load(ivImage, homeworkModel.getCover().getM().getUrl(), GrayPlaceHolderOption.get(),
                new RoundedCornerOption(imageRadiusDp3, RoundedCorners.CornerType.ALL, ImageView.ScaleType.CENTER_CROP));
        renderFlowerRating(convertView, homeworkModel.getReview());

        UserModel user = homeworkModel.getReview().getUser();
        // Without a reviewer nickname the remark line is cleared instead of built.
        if(user != null && user.getNickname() != null) {
            SpannableStringBuilder builder = new SpannableStringBuilder();
            String authorName = user.getNickname();
            builder.append(authorName);
            builder.append("点评：");
            // The +3 covers the three label characters after the nickname, so for a nickname of
            // length 3 the dark span runs from 0 to 6.
            builder.setSpan(new ForegroundColorSpan(XResourcesUtil.getColor(R.color.text_color_333333)), 0, authorName.length() + 3, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            SpannableStringBuilder appendBuilder = new SpannableStringBuilder(XFacesUtil.replace(builder, tvRemark));
            appendBuilder.append(homeworkModel.getReview().getContent());
            // The grey span starts where the dark prefix ends; with a nickname of length 3 it
            // covers index 6 to the end, which is the appended review content.
            appendBuilder.setSpan(new ForegroundColorSpan(XResourcesUtil.getColor(R.color.text_color_808080)), authorName.length() + 3, appendBuilder.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            tvRemark.setText(appendBuilder);
        } else {
            // Clearing the text keeps a recycled row from showing the remark of a row it held
            // before.
            tvRemark.setText("");
        }
    }

    /**
     * Shows as many flower icons as the rating, up to three: a rating of 2 shows the first and
     * second and hides the third, 0 or less hides all three, and anything above 3 shows all three.
     * A null review leaves the icons as they were.
     */
    private void renderFlowerRating(View convertView, ReviewModel review) {
        if (review == null)
            return;
        ImageView tvFirst = ViewHolder.get(convertView, R.id.tv_score_first);
        ImageView tvSecond = ViewHolder.get(convertView, R.id.tv_score_second);
        ImageView tvThird = ViewHolder.get(convertView, R.id.tv_score_third);
        int score = review.getRating();
        tvFirst.setVisibility(score >= 1 ? View.VISIBLE : View.GONE);
        tvSecond.setVisibility(score >= 2 ? View.VISIBLE : View.GONE);
        tvThird.setVisibility(score >= 3 ? View.VISIBLE : View.GONE);
    }

    /**
     * Fills an awaiting-remark row with only a tap handler and the homework cover, loaded the same
     * way as in the remarked row.
     */
    private void renderHomeworkRemarkNeeded(View convertView, final CourseWithSubmittedHomeworkModel model) {
        View frameLayout = ViewHolder.get(convertView, R.id.item_frame);
        ImageView ivImage = ViewHolder.get(convertView, R.id.iv_image);
        frameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.goDetail(model);
                }
            }
        });
        HomeworkModel homeworkModel = model.getHomeworkDetail();
        XImageLoader.get().load(ivImage, homeworkModel.getCover().getM().getUrl(), GrayPlaceHolderOption.get(),
                new RoundedCornerOption(imageRadiusDp3, RoundedCorners.CornerType.ALL, ImageView.ScaleType.CENTER_CROP));
    }

    /**
     * Fills a row with no homework: a tap on the frame opens the detail, and the submit button
     * calls onSubmit with the same model.
     */
    private void renderHomeworkEmpty(View convertView, final CourseWithSubmittedHomeworkModel model) {
        Button btnSubmitHomework = ViewHolder.get(convertView, R.id.btn_submit_homework);
        View frameLayout = ViewHolder.get(convertView, R.id.item_frame);
        frameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.goDetail(model);
                }
            }
        });
        btnSubmitHomework.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onSubmit(model);
                }
            }
        });
    }

    /**
     * Fills the detail row from the course post: cover, title, and the tag and time strings that
     * the model builds itself.
     */
    private void renderDetail(View convertView, final CourseWithSubmittedHomeworkModel model) {
        View frameLayout = ViewHolder.get(convertView, R.id.item_frame);
        ImageView ivImage = ViewHolder.get(convertView, R.id.iv_image);
        TextView tvCourseName = ViewHolder.get(convertView, R.id.tv_course_name);
        TextView tvCourseContent = ViewHolder.get(convertView, R.id.tv_course_content);
        TextView tvCourseTime = ViewHolder.get(convertView, R.id.tv_course_time);
        PostModel courseModel = model.getCourseDetail();

        frameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.goDetail(model);
                }
            }
        });

        // Loads the getM() variant of the course front cover, cropped to fill and rounded by 5dp.
        XImageLoader.get().load(ivImage, courseModel.getFront_cover().getM().getUrl(), GrayPlaceHolderOption.get(),
                new RoundedCornerOption(imageRadius, RoundedCorners.CornerType.ALL, ImageView.ScaleType.CENTER_CROP));
        tvCourseName.setText(courseModel.getTitle());
        tvCourseContent.setText(model.getConcatTag());
        tvCourseTime.setText(model.getConcatTime());
    }

    /**
     * Callbacks to the host: goDetail for a tap on any row, onSubmit for the submit button in the
     * empty-homework row.
     */
    public interface AdapterListener {
        void goDetail(CourseWithSubmittedHomeworkModel model);

        void onSubmit(CourseWithSubmittedHomeworkModel model);
    }
}
