/*
 * Binds one company card in the recruitment list, showing the company header and up to two of its
 * jobs. build inflates the company layout and stores the chatting listener; bind then copies
 * showTimeType from the parameters, sets the ornament image and the header's update-time flag,
 * binds the header and buttons through bindCompany, and fills the two job slots through bindJobs
 * and bindJob. The showTimeType field is shared state that bind writes before bindCompany reads
 * it. Click handlers cast the stored context to Activity to start the company detail screen.
 */
package com.cytevan.job.view.adapter.recruitmentList;

import android.app.Activity;
import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.cytevan.core.business_center.models.job.CompanyModel;
import com.cytevan.core.business_center.models.job.JobModel;
import com.cytevan.core.business_center.utils.EventStatisticsUtil;
import com.cytevan.core.business_center.widgets.AutoWrapLayout;
import com.cytevan.core.support.utils.XTextUtil;
import com.cytevan.core.support.utils.XViewUtil;
import com.cytevan.core.support.widget.XImageLoader;
import com.cytevan.job.R;
import com.cytevan.job.utils.XDialogUtil;
import com.cytevan.job.view.activity.CompanyDetailActivity;
import com.cytevan.job.view.view.OnItemChattingClickListener;
import com.cytevan.job.view.view.SimpleCompanyInfoView;

import java.util.List;

public class CompanyItemViewHolder extends AbstractRecruitmentItemViewHolder {

    /**
     * Number of job slots in the layout; the second slot is filled only when the list holds at
     * least this many jobs.
     */
    private static final int MAX_VISIBLE_JOBS = 2;
    private static final int SKILL_TAG_TEXT_SIZE = 12;
    /**
     * A job property equal to this, ignoring case, is not shown in the job line.
     */
    private static final String FULL_TIME_LABEL = "全职";
    /**
     * An experience equal to this, ignoring case, is shown as a fixed phrase instead of the raw
     * value.
     */
    private static final String DEFAULT_EXPERIENCE_LABEL = "不限";

    private Context context;
    /**
     * Overwritten on every bind from the bind parameters, so a value set through setshowTimeType
     * lasts only until the next bind.
     */
    private int showTimeType;

    private OnItemChattingClickListener<RecruitmentListDataItem> chattingListener;

    public CompanyItemViewHolder(Context context, View itemView, int viewType) {
        super(itemView);
        this.context = context;
    }

    public static CompanyItemViewHolder build(RecruitmentCreateParams createParams) {
        View itemView = LayoutInflater.from(createParams.context).inflate(R.layout.layout_item_company, createParams.parent, false);
        CompanyItemViewHolder viewHolder = new CompanyItemViewHolder(createParams.context, itemView, createParams.viewType);
        viewHolder.setOnItemChattingClickListener(createParams.chattingListener);
        return viewHolder;
    }

    public void setOnItemChattingClickListener(OnItemChattingClickListener<RecruitmentListDataItem> listener) {
        this.chattingListener = listener;
    }

    public void setshowTimeType(int showTimeType) {
        this.showTimeType = showTimeType;
    }

    @Override
    void bind(final RecruitmentBindParams bindParams) {
        // A null item or company only clears the card click and leaves the recycled views
        // otherwise untouched.
        if (bindParams.item != null && bindParams.item.getCompany() != null) {
            final CompanyModel companyModel = bindParams.item.getCompany();
            // Must be set before bindCompany, which reads it to pick the header's time mode.
            showTimeType = bindParams.showTimeType;
            // Runs before bindCompany, so the header's update-time flag is already set when
            // refreshUI is called.
            bindCompanyOrnament(itemView, companyModel);
            bindCompany(itemView, bindParams.item);
            bindJobs(itemView, companyModel.getJobs());
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String companyId = companyModel.getCompany_id();
                    if (!XTextUtil.isEmpty(companyId)) {
                        EventStatisticsUtil.onUMEvent("clickCompanyCardOnJobCenterPage");
                        CompanyDetailActivity.goActivity((Activity) context, companyId);
                    }
                }
            });
        } else {
            itemView.setOnClickListener(null);
        }
    }

    private void bindCompany(View itemView, final RecruitmentListDataItem item) {
        final CompanyModel company = item.getCompany();
        //表态对话
        TextView tv_chatting = (TextView) XViewUtil.findById(itemView, R.id.tv_chatting);
        tv_chatting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the suspected-user check returns true, after showing its dialog, no chat is
                // started; otherwise the item goes to the listener if one is set.
                if (XDialogUtil.showSuspectedUserTipDialogIfNeed(context, context.getResources().getString(R.string.suspected_chat_text), true)) {
                    return;
                }
                if (chattingListener != null) {
                    chattingListener.toChatting(item);
                }
            }
        });

        //公司详情
        XViewUtil.findById(itemView, R.id.tv_company_detail).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventStatisticsUtil.onUMEvent("clickCompanyDetailBtnOnJobCenterPage");
                CompanyDetailActivity.goActivity((Activity) context, company.getCompany_id());
            }
        });

        SimpleCompanyInfoView simpleCompanyInfoView = (SimpleCompanyInfoView) XViewUtil.findById(itemView, R.id.v_company);
        // Only 1 is passed through; any other value, e.g. 2, becomes 0.
        if (showTimeType == 1) {
            simpleCompanyInfoView.setShowTimeType(1);
        } else {
            simpleCompanyInfoView.setShowTimeType(0);
        }
        simpleCompanyInfoView.refreshUI(company);
        simpleCompanyInfoView.setEventName("clickCompanyImagesOnJobList");
    }

    /**
     * 绑定工作数据
     * @param itemView
     * @param jobs
     */
    private void bindJobs(View itemView, List<JobModel> jobs) {
        final View lyt_first_job = XViewUtil.findById(itemView, R.id.lyt_first_job);
        final View lyt_second_job = XViewUtil.findById(itemView, R.id.lyt_second_job);
        // Jobs beyond the second are ignored, e.g. three jobs fill both slots and drop the third;
        // a null entry hides its slot and an empty list hides both.
        if (jobs.size() >= 1) {
            bindJob(lyt_first_job, jobs.get(0));
            lyt_first_job.setVisibility(jobs.get(0) != null ? View.VISIBLE : View.GONE);
            if (jobs.size() >= MAX_VISIBLE_JOBS) {
                bindJob(lyt_second_job, jobs.get(1));
                lyt_second_job.setVisibility(jobs.get(1) != null ? View.VISIBLE : View.GONE);
            } else {
                lyt_second_job.setVisibility(View.GONE);
            }
        } else {
            lyt_first_job.setVisibility(View.GONE);
            lyt_second_job.setVisibility(View.GONE);
        }
    }

    private void bindJob(View lytJob, JobModel job) {
        if (job == null) {
            lytJob.setVisibility(View.GONE);
        } else {
            //显示可见
            lytJob.setVisibility(View.VISIBLE);
            //工种名称信息
            TextView nameView = (TextView) XViewUtil.findById(lytJob, R.id.tv_name);
            //最大和最小薪资
            TextView salaryView = (TextView) XViewUtil.findById(lytJob, R.id.tv_salary_range);
            //技能标签
            ViewGroup tagContainer = (AutoWrapLayout) XViewUtil.findById(lytJob, R.id.awl_job_skill_tags);
            //描述
            TextView descView = (TextView) XViewUtil.findById(lytJob, R.id.tv_desc);

            //拼凑岗位信息
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(job.getName());

            // The job line is the name, then a non-empty experience, then a property other than
            // full-time; e.g. "Welder", "3 years" and "Part-time" give "Welder 3 years Part-time".
            if (!XTextUtil.isEmpty(job.getExperience())) {
                if (DEFAULT_EXPERIENCE_LABEL.equalsIgnoreCase(job.getExperience())) {
                    stringBuilder.append(" 不限经验");
                } else {
                    //经验信息
                    stringBuilder.append(" ");
                    stringBuilder.append(job.getExperience());
                }
            }
            //工作类型
            if (!XTextUtil.isEmpty(job.getProperty()) && !FULL_TIME_LABEL.equalsIgnoreCase(job.getProperty())) {
                stringBuilder.append(" ");
                stringBuilder.append(job.getProperty());
            }

            // After the job line is set, the builder is cleared and reused for the salary text.
            nameView.setText(stringBuilder.toString());
            //清空缓存
            stringBuilder.setLength(0);

            //拼凑岗位薪资信息
            stringBuilder.append(job.getSalary_range().getMin());
            // The salary reads "min - max", e.g. 3000 and 5000 give "3000 - 5000".
            stringBuilder.append(" - ");
            stringBuilder.append(job.getSalary_range().getMax());
            salaryView.setText(stringBuilder.toString());
            //清空缓存
            stringBuilder.setLength(0);

            //设置岗位技能标签
            if (job.getSkills() != null && !job.getSkills().isEmpty()) {
                //可见标签
                tagContainer.setVisibility(View.VISIBLE);
                //移除所有标签元素
                tagContainer.removeAllViews();
                // Chips go into a container emptied just before, so rebinding a slot does not
                // duplicate tags; a null or empty skill list hides the container instead.
                for (String skill : job.getSkills()) {
                    tagContainer.addView(createSkillTag(context, skill));
                }
            } else {
                //不可见标签
                tagContainer.setVisibility(View.GONE);
            }

            //展示描述
            descView.setText(job.getDesc());
        }
    }

    /**
     * Unlike resume tag chips, skill chips use gray text at SKILL_TAG_TEXT_SIZE sp on a gray
     * background, with horizontal padding from dp5_5 and vertical padding from dp2.
     */
    private TextView createSkillTag(Context context, String skill) {
        TextView tagView = new TextView(context);
        tagView.setText(skill);
        tagView.setTextColor(ContextCompat.getColor(context, R.color.text_color_808080));
        tagView.setTextSize(TypedValue.COMPLEX_UNIT_SP, SKILL_TAG_TEXT_SIZE);
        tagView.setBackgroundResource(R.color.gray_f3f3f3);
        int horizontalPadding = context.getResources().getDimensionPixelOffset(R.dimen.dp5_5);
        int verticalPadding = context.getResources().getDimensionPixelOffset(R.dimen.dp2);
        tagView.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
        return tagView;
    }

    private void bindCompanyOrnament(View itemView, CompanyModel company) {
        // Same rule as the resume card: the ornament shows only when the creator's recruitment
        // status is not 2 and an ornament URL exists, and the header hides its update time while
        // it does.
        boolean ornament = company.getCreator().getRecruitment_related().getStatus() == 2;
        ImageView iv_ornament_image = (ImageView) itemView.findViewById(R.id.iv_ornament_image);
        SimpleCompanyInfoView simpleCompanyInfoView = (SimpleCompanyInfoView) itemView.findViewById(R.id.v_company);
        if (!ornament && !XTextUtil.isEmpty(company.getOrnament_image())) {
            iv_ornament_image.setVisibility(View.VISIBLE);
            XImageLoader.get().load(iv_ornament_image, company.getOrnament_image());
            simpleCompanyInfoView.setShowUpdateTime(false);
        } else {
            iv_ornament_image.setVisibility(View.GONE);
            simpleCompanyInfoView.setShowUpdateTime(true);
        }
    }

}
