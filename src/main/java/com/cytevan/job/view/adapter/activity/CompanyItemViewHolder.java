/*
 * Binds one company card in an activity list: the company header, two action buttons and up to two
 * of the company's jobs. Creation goes through build, which inflates the layout, and then the
 * constructor, which fixes which job rows show for the view type and reads the unmasked-position
 * limit from online config. Each bind fills the header, wires the chatting, detail and card
 * clicks, and fills the job rows. bindCompanyActions and applyJobMask share one masking rule,
 * based on openCompanyCount, the item position and the recruitment identity.
 */
package com.cytevan.job.view.adapter.activity;

import android.app.Activity;
import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.cytevan.core.business_center.models.job.CompanyModel;
import com.cytevan.core.business_center.models.job.JobModel;
import com.cytevan.core.business_center.route.RouteProxy;
import com.cytevan.core.business_center.utils.EventStatisticsUtil;
import com.cytevan.core.business_center.utils.OnlineConfigUtil;
import com.cytevan.core.business_center.utils.XRecruitmentIdentityUtil;
import com.cytevan.core.business_center.widgets.AutoWrapLayout;
import com.cytevan.core.support.utils.XTextUtil;
import com.cytevan.core.support.utils.XViewUtil;
import com.cytevan.core.support.widget.XImageLoader;
import com.cytevan.job.R;
import com.cytevan.job.view.activity.CompanyDetailActivity;
import com.cytevan.job.view.view.OnItemChattingClickListener;
import com.cytevan.job.view.view.SimpleCompanyInfoView;

import java.util.List;
import java.util.regex.Pattern;

/***
 * 企业的ViewHolder
 */
public class CompanyItemViewHolder extends AbstractActivityItemViewHolder {

    /**
     * Context used for config lookup, colours, dimensions and navigation; some navigation paths
     * check that it is an Activity before casting.
     */
    private Context context;
    /**
     * Read when the click happens rather than when it is wired, so a listener set after bind still
     * receives the click.
     */
    private OnItemChattingClickListener<ActivityDataItem> chattingClickListener;
    /**
     * Number of leading list positions shown without a mask; it stays 0 unless config supplies a
     * positive integer.
     */
    private int openCompanyCount;

    private static final String fullTimeLabel = "全职";
    private static final String experienceUnlimitedLabel = "不限";
    private static final int flagOne = 1;
    private static final int flagTwo = 2;

    /**
     * context must be assigned before loadCompanyCountLimit, because the config lookup reads it.
     */
    private CompanyItemViewHolder(Context context, View itemView, int viewType) {
        super(itemView);
        this.context = context;
        applyJobLayoutVisibility(itemView, viewType);
        loadCompanyCountLimit();
    }

    /**
     * Inflates against the parent without attaching it, as a RecyclerView holder needs, then hands
     * the chatting listener to the new holder.
     */
    public static CompanyItemViewHolder build(CreateParams createParams) {
        View itemView = LayoutInflater.from(createParams.context).inflate(R.layout.layout_item_company, createParams.parent, false);
        CompanyItemViewHolder companyItemViewHolder = new CompanyItemViewHolder(createParams.context, itemView, createParams.viewType);
        companyItemViewHolder.setOnItemChattingClickListener(createParams.chattingListener);
        return companyItemViewHolder;
    }

    public void setOnItemChattingClickListener(OnItemChattingClickListener<ActivityDataItem> chattingClickListener) {
        this.chattingClickListener = chattingClickListener;
    }

    /**
     * Only a string of digits with no leading zero is accepted: "3" gives 3, while the default
     * "0", "03", "-1" or "" leave the field at 0.
     */
    private void loadCompanyCountLimit() {
        String count = OnlineConfigUtil.getParams(context, "company_count_open_for_no_identity", "0");
        Pattern pattern = Pattern.compile("^[1-9]\\d*$");
        if (pattern.matcher(count).matches()) {
            openCompanyCount = Integer.parseInt(count);
        }

        // Keeps the limit at zero or above, so the masking check position > openCompanyCount - 1
        // never has a negative limit.
        if (openCompanyCount <= 0) {
            openCompanyCount = 0;
        }
    }

    /**
     * View type 100100 hides both job rows, 100200 shows only the first, and any other type shows
     * both; it runs once per holder, at construction.
     */
    private void applyJobLayoutVisibility(View itemView, int viewType) {
        View lytFirstJob = XViewUtil.findById(itemView, R.id.lyt_first_job);
        View lytSecondJob = XViewUtil.findById(itemView, R.id.lyt_second_job);
        switch (viewType) {
            case 100100:
                //无数据不展示
                lytFirstJob.setVisibility(View.GONE);
                lytSecondJob.setVisibility(View.GONE);
                break;
            case 100200:
                lytFirstJob.setVisibility(View.VISIBLE);
                lytSecondJob.setVisibility(View.GONE);
                break;
            default:
                lytFirstJob.setVisibility(View.VISIBLE);
                lytSecondJob.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    void bind(BindParams bindParams) {
        ActivityDataItem item = bindParams.item;
        // With no item or company, the card click is cleared so a recycled view does not open the
        // previous company.
        if (item == null || item.company == null) {
            itemView.setOnClickListener(null);
            return;
        }
        final CompanyModel company = item.company;

        bindCompanyInfo(company);

        bindCompanyActions(bindParams.item, bindParams.position);

        bindJobs(company.getJobs(), bindParams.position);

        // A card click opens the detail page and logs an event only when the company id is
        // non-empty.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String companyId = company.getCompany_id();
                if (!XTextUtil.isEmpty(companyId)) {
                    EventStatisticsUtil.onUMEvent("clickCompanyCardOnJobCenterPage");
                    CompanyDetailActivity.goActivity((Activity) context, companyId);
                }
            }
        });
    }

    private void bindCompanyInfo(CompanyModel companyModel) {
        // The ornament image depends on the creator's recruitment status; a status of 2 always
        // hides it.
        boolean isResume = companyModel.getCreator().getRecruitment_related().getStatus() == 2;
        SimpleCompanyInfoView v_company = (SimpleCompanyInfoView) itemView.findViewById(R.id.v_company);
        ImageView iv_ornament_image = (ImageView) itemView.findViewById(R.id.iv_ornament_image);
        // When the ornament shows, the update time is hidden, and when it does not, the update
        // time is shown again, so a recycled view never keeps the wrong state.
        if (!isResume && !XTextUtil.isEmpty(companyModel.getOrnament_image())) {
            iv_ornament_image.setVisibility(View.VISIBLE);
            v_company.setShowUpdateTime(false);    //不显示更新时间
            XImageLoader.get().load(iv_ornament_image, companyModel.getOrnament_image());
        } else {
            iv_ornament_image.setVisibility(View.GONE);
            v_company.setShowUpdateTime(true);     //显示更新时间
        }
    }

    private void bindCompanyActions(final ActivityDataItem item, int position) {
        final CompanyModel company = item.company;

        TextView chattingView = (TextView) XViewUtil.findById(itemView, R.id.tv_chatting);
        // The whole item is passed on, not only the company, so the listener gets the full row
        // data.
        chattingView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (chattingClickListener != null) {
                    chattingClickListener.toChatting(item);
                }
            }
        });

        XViewUtil.findById(itemView, R.id.tv_company_detail).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventStatisticsUtil.onUMEvent("clickCompanyDetailBtnOnJobCenterPage");
                // Unlike the card click, this button navigates only when the context is an
                // Activity.
                if (context instanceof Activity) {
                    CompanyDetailActivity.goActivity((Activity) context, company.getCompany_id());
                }
            }
        });

        SimpleCompanyInfoView v_company = (SimpleCompanyInfoView) XViewUtil.findById(itemView, R.id.v_company);
        // Positions from openCompanyCount on are masked when the recruitment identity is 0: with a
        // limit of 3, positions 0 to 2 are clear and 3 on are masked; with a limit of 0, every
        // position is masked. A mask click routes to the resume-creation screen.
        if (position > (openCompanyCount - 1) && XRecruitmentIdentityUtil.getRecruitmentIdentity() == 0) {
            v_company.setShowMask(true);
            v_company.setClickMaskListener(new SimpleCompanyInfoView.OnClickMaskListener() {
                @Override
                public void onClickMask() {
                    if (context instanceof Activity) {
                        RouteProxy.goActivity((Activity) context, "lorroro://create_resume");
                    }
                }
            });

        } else {
            v_company.setShowMask(false);
        }
        v_company.refreshUI(company);
        //加统计
        v_company.setEventName("clickCompanyImagesOnJobList");
    }

    /**
     * 绑定职位
     */
    private void bindJobs(List<JobModel> companyJobs, int position) {
        // Only the first two jobs are bound, one to each row, and each row gets the same mask rule
        // as the header.
        if (companyJobs.size() >= 1) {
            JobModel job = companyJobs.get(0);
            View v_first_job = XViewUtil.findById(itemView, R.id.lyt_first_job);
            bindJobItem(v_first_job, job);
            applyJobMask(position, v_first_job);
        }
        if (companyJobs.size() >= 2) {
            JobModel job = companyJobs.get(1);
            View v_second_job = XViewUtil.findById(itemView, R.id.lyt_second_job);
            bindJobItem(v_second_job, job);
            applyJobMask(position, v_second_job);
        }
    }

    private void bindJobItem(View jobView, JobModel job) {
        if (job == null) {
            jobView.setVisibility(View.GONE);
            return;
        }
        jobView.setVisibility(View.VISIBLE);
        TextView tv_name = (TextView) XViewUtil.findById(jobView, R.id.tv_name);
        TextView tv_salary_range = (TextView) XViewUtil.findById(jobView, R.id.tv_salary_range);
        AutoWrapLayout awl_job_skill_tags = (AutoWrapLayout) XViewUtil.findById(jobView, R.id.awl_job_skill_tags);
        TextView tv_desc = (TextView) XViewUtil.findById(jobView, R.id.tv_desc);

        // Builds the title from the name, experience and property: "Android" with experience "3年"
        // and property "实习" becomes "Android 3年 实习"; experience "不限" becomes " 不限经验", and property
        // "全职" is left out.
        StringBuilder builder = new StringBuilder();
        builder.append(job.getName());
        if (!XTextUtil.isEmpty(job.getExperience())) {
            if (experienceUnlimitedLabel.equalsIgnoreCase(job.getExperience())) {
                builder.append(" 不限经验");
            } else {
                builder.append(" ").append(job.getExperience());
            }
        }
        if (!XTextUtil.isEmpty(job.getProperty()) && !fullTimeLabel.equalsIgnoreCase(job.getProperty())) {
            builder.append(" ").append(job.getProperty());
        }
        tv_name.setText(builder.toString());
        // The builder is cleared and reused for the salary: a minimum of 10 and a maximum of 20
        // give "10 - 20".
        builder.setLength(0);
        tv_salary_range.setText(builder.append(job.getSalary_range().getMin()).append(" - ").append(job.getSalary_range().getMax()).toString());
        if (job.getSkills() != null && !job.getSkills().isEmpty()) {
            awl_job_skill_tags.setVisibility(View.VISIBLE);
            // Old tags are removed first, otherwise a recycled row would add new tags after the
            // previous job's tags.
            awl_job_skill_tags.removeAllViews();
            for (String s : job.getSkills()) {
                awl_job_skill_tags.addView(createSkillTag(context, s));
            }
        } else {
            awl_job_skill_tags.setVisibility(View.GONE);
        }
        tv_desc.setText(job.getDesc());
    }

    /**
     * 创建技能标签
     */
    private TextView createSkillTag(Context context, String text) {
        // Each tag is a plain TextView with 12sp grey text on a light grey fill and padding taken
        // from dimension resources.
        TextView tv_skill = new TextView(context);
        tv_skill.setText(text);
        tv_skill.setTextColor(ContextCompat.getColor(context, R.color.text_color_808080));
        tv_skill.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        tv_skill.setBackgroundResource(R.color.gray_f3f3f3);
        int paddingHorizontal = context.getResources().getDimensionPixelOffset(R.dimen.dp5_5);
        int paddingVertical = context.getResources().getDimensionPixelOffset(R.dimen.dp2);
        tv_skill.setPadding(paddingHorizontal, paddingVertical, paddingHorizontal, paddingVertical);
        return tv_skill;
    }

    /**
     * 添加蒙层
     */
    private void applyJobMask(int position, View jobView) {
        boolean needShowMask = false;
        // Same condition as in bindCompanyActions, so the header mask and the job masks always
        // agree for a position.
        if (position > (openCompanyCount - 1) && XRecruitmentIdentityUtil.getRecruitmentIdentity() == 0) {
            needShowMask = true;
        }

        if (needShowMask) {
            final View viewMask = XViewUtil.findById(jobView, R.id.viewMask);
            final TextView tv_salary_range = (TextView) XViewUtil.findById(jobView, R.id.tv_salary_range);
            tv_salary_range.setVisibility(View.GONE);
            viewMask.setVisibility(View.VISIBLE);
            viewMask.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (context instanceof Activity) {
                        RouteProxy.goActivity((Activity) context, "lorroro://create_resume");
                    }
                }
            });
        } else {
            // Both views are reset here because the holder is recycled: a row masked at one
            // position must show its salary again at an unmasked one.
            final View viewMask = XViewUtil.findById(jobView, R.id.viewMask);
            TextView tv_salary_range = (TextView) XViewUtil.findById(jobView, R.id.tv_salary_range);
            tv_salary_range.setVisibility(View.VISIBLE);
            viewMask.setVisibility(View.GONE);
        }
    }
}
