/*
 * Binds one resume card in an activity list: build inflates the resume layout and stores the
 * chatting listener, then bind fills the card from an ActivityDataItem's ResumeModel. bind chains
 * showOrnamentImage, bindBasicInfo (which itself calls addTags and bindAddress) and bindImages,
 * each looking up its own child views in itemView and overwriting what a previously bound item
 * left there, because RecyclerView reuses the holder. Card, look-resume and image clicks open
 * other screens by casting the stored context to Activity, while the chat button hands the whole
 * item to the listener when one is set.
 */
package com.cytevan.job.view.adapter.activity;

import android.app.Activity;
import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.cytevan.core.business_center.activity.ImageLookActivity;
import com.cytevan.core.business_center.content.intents.ImageLookIntent;
import com.cytevan.core.business_center.models.LocationModel;
import com.cytevan.core.business_center.models.TagModel;
import com.cytevan.core.business_center.models.job.ResumeModel;
import com.cytevan.core.business_center.utils.EventStatisticsUtil;
import com.cytevan.core.business_center.widgets.AutoWrapLayout;
import com.cytevan.core.support.utils.XTextUtil;
import com.cytevan.core.support.utils.XTimeUtil;
import com.cytevan.core.support.utils.XUtil;
import com.cytevan.core.support.utils.XViewUtil;
import com.cytevan.core.support.widget.XImageLoader;
import com.cytevan.job.R;
import com.cytevan.job.view.activity.ResumeDetailActivity;
import com.cytevan.job.view.view.OnItemChattingClickListener;

public class ResumeItemViewHolder extends AbstractActivityItemViewHolder {

    /**
     * Used to inflate tag views, read resources and start activities; click handlers cast it to
     * Activity, so it must be an Activity for those clicks to work.
     */
    private Context context;
    /**
     * Set by build from CreateParams; when it is null the chat button click does nothing.
     */
    private OnItemChattingClickListener<ActivityDataItem> chattingListener;

    private ResumeItemViewHolder(Context context, View itemView, int viewType) {
        super(itemView);
        this.context = context;
    }

    public static ResumeItemViewHolder build(CreateParams createParams) {
        // Inflates against the parent to get its layout params but with attachToRoot false,
        // because RecyclerView attaches the item view itself.
        View itemView = LayoutInflater.from(createParams.context).inflate(R.layout.layout_item_resume, createParams.parent, false);
        ResumeItemViewHolder viewHolder = new ResumeItemViewHolder(createParams.context, itemView, createParams.viewType);
        viewHolder.setOnItemChattingClickListener(createParams.chattingListener);
        return viewHolder;
    }

    @Override
    void bind(final BindParams bindParams) {
        // A null item or resume leaves the child views as they were and only clears the card
        // click, so a recycled view does not open the previous item's resume.
        if (bindParams.item != null && bindParams.item.resume != null) {
            final ResumeModel resume = bindParams.item.resume;
            showOrnamentImage(resume);
            bindBasicInfo(bindParams.item);
            bindImages(bindParams.item.resume);
            itemView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The id is read when the click happens; an empty id makes the card click do
                    // nothing.
                    String desireId = bindParams.item.resume.getResume_id();
                    if (!XTextUtil.isEmpty(desireId)) {
                        //点击某用户的简历
                        EventStatisticsUtil.onUMEvent("clickResumeCardOnResumeList");
                        ResumeDetailActivity.goActivity((Activity) context, desireId);
                    }
                }
            });
        } else {
            itemView.setOnClickListener(null);
        }
    }

    private void showOrnamentImage(ResumeModel resume) {
        // Status 2 on the creator's recruitment info suppresses the ornament image whether or not
        // one is set.
        boolean ornament = resume.getCreator().getRecruitment_related().getStatus() == 2;
        TextView tv_update_time = (TextView) itemView.findViewById(R.id.tv_update_time);
        ImageView iv_ornament_image = (ImageView) itemView.findViewById(R.id.iv_ornament_image);
        // The ornament image and the update time take turns: the image shows and the time hides
        // only when status is not 2 and an ornament URL exists, otherwise the time shows.
        if (!ornament && !XTextUtil.isEmpty(resume.getOrnament_image())) {
            iv_ornament_image.setVisibility(View.VISIBLE);
            tv_update_time.setVisibility(View.GONE);
            XImageLoader.get().load(iv_ornament_image, resume.getOrnament_image());
        } else {
            iv_ornament_image.setVisibility(View.GONE);
            tv_update_time.setVisibility(View.VISIBLE);
        }
    }

    private void bindBasicInfo(final ActivityDataItem item) {
        TextView tv_name = (TextView) XViewUtil.findById(itemView, R.id.tv_name);
        TextView tv_update_time = (TextView) XViewUtil.findById(itemView, R.id.tv_update_time);
        TextView tv_salary = (TextView) XViewUtil.findById(itemView, R.id.tv_salary);

        final ResumeModel resume = item.resume;
        // Builds one space-separated summary: name, expected job name, career length, the male
        // marker and a non-full-time job property, each part followed by a space.
        StringBuilder builder = new StringBuilder();
        //姓名
        builder.append(resume.getFull_name());
        builder.append(" ");
        //期望职位
        if (resume.getExpected_job() != null) {
            builder.append(resume.getExpected_job().getName());
            builder.append(" ");

            // The salary text is set only when an expected job exists.
            tv_salary.setText(resume.getExpected_job().getSalary());
        }

        //工作经验
        builder.append(resume.getCareer_length());
        builder.append(" ");
        //是否男
        if (resume.is_male()) {
            builder.append("男");
            builder.append(" ");
        }
        // A property equal to the full-time label, ignoring case, is left out; any other property
        // is appended.
        if (resume.getExpected_job() != null && !resume.getExpected_job().getProperty().equalsIgnoreCase("全职")) {
            builder.append(resume.getExpected_job().getProperty());
            builder.append(" ");
        }
        // The name and its space are always appended first, so the builder is never empty and
        // dropping the last char removes just the trailing space; e.g. name "Li", no expected job,
        // career "3 years", not male gives "Li 3 years " and then "Li 3 years".
        tv_name.setText(builder.substring(0, builder.length() - 1));
        tv_update_time.setText(XTimeUtil.getTimeString(resume.getUpdate_time()));

        addTags(resume);
        bindAddress(resume);

        TextView tv_chart_with_other = (TextView) XViewUtil.findById(itemView, R.id.tv_chart_with_other);
        // The listener receives the whole ActivityDataItem, not only the resume.
        tv_chart_with_other.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (chattingListener != null) {
                    chattingListener.toChatting(item);
                }
            }
        });

        XViewUtil.findById(itemView, R.id.tv_look_resumen).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventStatisticsUtil.onUMEvent("clickResumeDetailBtnOnResumeList");
                ResumeDetailActivity.goActivity((Activity) context, resume.getResume_id());
            }
        });
    }

    /**
     * Sets the ConstraintLayout dimension ratio of an image, so the image's parent must be a
     * ConstraintLayout for the cast to hold; setting the params again makes the view lay out anew.
     */
    private void setDimensionRatio(ImageView img, String ratio) {
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) img.getLayoutParams();
        params.dimensionRatio = ratio;
        img.setLayoutParams(params);
    }

    private void bindImages(final ResumeModel resume) {
        ImageView imageView1 = (ImageView) XViewUtil.findById(itemView, R.id.iv_first_image);
        ImageView imageView2 = (ImageView) XViewUtil.findById(itemView, R.id.iv_second_image);
        TextView tv_image_number = (TextView) XViewUtil.findById(itemView, R.id.tv_image_number);

        // Both image clicks pass the full image list with a start index, 0 for the first view and
        // 1 for the second.
        imageView1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventStatisticsUtil.onUMEvent("clickOpusOnResumeList");
                ImageLookActivity.goActivity((Activity) context, new ImageLookIntent(0, ImageLookActivity.ImageLookType.images, resume.getAllImages()));
            }
        });
        imageView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventStatisticsUtil.onUMEvent("clickOpusOnResumeList");
                ImageLookActivity.goActivity((Activity) context, new ImageLookIntent(1, ImageLookActivity.ImageLookType.images, resume.getAllImages()));
            }
        });

        int imageCount = resume.getAllImages().size();
        // Layout follows the image count: 0 shows a blank 2:1 placeholder with the default
        // background, 1 shows that image at 2:1, and two or more switch the first view to 1:1 and
        // show the second beside it.
        switch (imageCount) {
            case 0:
                setDimensionRatio(imageView1, "2:1");
                // Clearing the drawable removes an image left by a previously bound resume.
                imageView1.setImageDrawable(null);
                imageView1.setBackgroundResource(R.color.image_default_bg);
                imageView2.setVisibility(View.GONE);
                tv_image_number.setVisibility(View.GONE);
                break;
            case 1:
                setDimensionRatio(imageView1, "2:1");
                // Each shown image loads the URL of its getL() variant.
                XImageLoader.get().load(imageView1, resume.getAllImages().get(0).getL().getUrl());
                imageView2.setVisibility(View.GONE);
                tv_image_number.setVisibility(View.GONE);
                break;
            default:
                setDimensionRatio(imageView1, "1:1");
                XImageLoader.get().load(imageView1, resume.getAllImages().get(0).getL().getUrl());
                XImageLoader.get().load(imageView2, resume.getAllImages().get(1).getL().getUrl());
                imageView2.setVisibility(View.VISIBLE);
                // The count badge appears only beyond two images and shows the total, e.g. five
                // images show the first two plus "5"; with exactly two it is hidden.
                if (resume.getAllImages().size() > 2) {
                    tv_image_number.setVisibility(View.VISIBLE);
                    tv_image_number.setText(String.valueOf(resume.getAllImages().size()));
                } else {
                    tv_image_number.setVisibility(View.GONE);
                }
                break;
        }
    }

    private void bindAddress(ResumeModel resume) {
        TextView tv_address = (TextView) XViewUtil.findById(itemView, R.id.tv_address);
        // Built fresh on each bind; with no expected job or location the address text is set to an
        // empty string.
        StringBuilder stringBuilder = new StringBuilder();

        if (resume.getExpected_job() != null && resume.getExpected_job().getLocation() != null) {
            LocationModel location = resume.getExpected_job().getLocation();
            if (!XTextUtil.isEmpty(location.getCity())) {
                stringBuilder.append(location.getCity());
                stringBuilder.append(" ");
            }
            if (!XTextUtil.isEmpty(location.getDistrict())) {
                stringBuilder.append(location.getDistrict());
                stringBuilder.append(" ");
            }
            // Removes the space after the last part, e.g. city "A" and district "B" give "A B";
            // when both are empty nothing was appended and nothing is removed.
            if (stringBuilder.length() > 0) {
                stringBuilder.deleteCharAt(stringBuilder.length() - 1);
            }
        }
        tv_address.setText(stringBuilder.toString());
    }

    private void addTags(ResumeModel resume) {
        AutoWrapLayout lyt_tags = ((AutoWrapLayout) XViewUtil.findById(itemView, R.id.lyt_tags));
        // Chips from an earlier bind are removed first, otherwise recycled cards would pile them
        // up.
        lyt_tags.removeAllViews();
        if (XUtil.isNotEmpty(resume.getTags())) {
            // Tags come first in the pink default style, then skills with the background swapped
            // to orange; empty names are skipped in both lists.
            for (TagModel tagsBean : resume.getTags()) {
                if (XTextUtil.isNotEmpty(tagsBean.getName())) {
                    lyt_tags.addView(createTagView(tagsBean.getName()));
                }
            }
        }
        if (XUtil.isNotEmpty(resume.getSkills())) {
            for (String s : resume.getSkills()) {
                if (XTextUtil.isNotEmpty(s)) {
                    TextView t = createTagView(s);
                    t.setBackgroundResource(R.color.orange_ff8800);
                    lyt_tags.addView(t);
                }
            }
        }
    }

    /**
     * Creates one chip: 11sp white text on the pink background, with horizontal padding from dp5
     * and vertical padding from dp2_5.
     */
    private TextView createTagView(String tagText) {
        TextView t = new TextView(context);
        t.setText(tagText);
        t.setTextColor(ContextCompat.getColor(context, R.color.white));
        t.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        t.setBackgroundResource(R.color.pink_ff5577);
        int hp = context.getResources().getDimensionPixelOffset(R.dimen.dp5);
        int vp = context.getResources().getDimensionPixelOffset(R.dimen.dp2_5);
        t.setPadding(hp, vp, hp, vp);
        return t;
    }

    /**
     * Called by build; calling it again replaces the listener, which the chat button reads at
     * click time.
     */
    public void setOnItemChattingClickListener(OnItemChattingClickListener<ActivityDataItem> listener) {
        this.chattingListener = listener;
    }

}
