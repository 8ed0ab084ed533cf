/*
 * Builds the scrolling company detail list for a RecyclerView: an optional header for the company,
 * then a "招聘" section with a title and one row per job, then a "分店" section with a title and one
 * row per sub-company. Positions are laid out in that order by section counts, so getItemViewType
 * and onBindViewHolder both subtract the header count and the job section size to turn an adapter
 * position into a list index. The needMask flag, together with the recruitment identity, decides
 * whether salaries and header details sit behind a mask that logs a tracking event and routes to
 * resume creation. Taps on job and sub-company rows report their ids through
 * OnCompanyClickListener.
 */
package com.cytevan.job.view.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.cytevan.core.business_center.models.job.CompanyModel;
import com.cytevan.core.business_center.models.job.JobModel;
import com.cytevan.core.business_center.route.RouteProxy;
import com.cytevan.core.business_center.utils.EventStatisticsUtil;
import com.cytevan.core.business_center.utils.UserDataUtil;
import com.cytevan.core.business_center.utils.XRecruitmentIdentityUtil;
import com.cytevan.core.business_center.widgets.AutoWrapLayout;
import com.cytevan.core.support.utils.XResourcesUtil;
import com.cytevan.core.support.utils.XTextUtil;
import com.cytevan.core.support.utils.XUtil;
import com.cytevan.core.support.widget.XImageLoader;
import com.cytevan.job.R;
import com.cytevan.job.view.view.JobBaseInfoView;
import com.cytevan.job.view.view.SimpleCompanyInfoView;
import com.cytevan.third_library.event_statistics.models.UserTrackerModel;

import java.util.LinkedHashMap;
import java.util.List;

public class CompanyDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Activity activity;
    /**
     * Null means no header and no job section; getHeadCount and getJobItemCount both return 0
     * then.
     */
    private CompanyModel company = null;
    /**
     * Must not be null: getCompanyItemCount and getCompanyViewType call isEmpty on it without a
     * check.
     */
    private List<CompanyModel> subCompanies;

    /**
     * When true, the mask is shown only to users whose recruitment identity is 0; any other
     * identity still sees salaries.
     */
    private boolean needMask;

    /**
     * TYPE_HEAD has the largest number but is laid out first. Any type not matched in
     * onCreateViewHolder, TYPE_JOB_TITLE included, gets a job section title.
     */
    private static final int TYPE_HEAD = 10004;
    private static final int TYPE_JOB_TITLE = 10000;
    private static final int TYPE_JOB_ITEM = 10001;
    private static final int TYPE_COMPANY_TITLE = 10002;
    private static final int TYPE_COMPANY_ITEM = 10003;
    /**
     * Job property left out of the job row title, compared ignoring case.
     */
    private static final String FULL_TIME = "全职";

    public CompanyDetailAdapter(Activity activity, CompanyModel company, List<CompanyModel> subCompanies) {
        this.activity = activity;
        if (company != null) {
            this.company = company;
        }
        this.subCompanies = subCompanies;
    }

    @NonNull
    @Override public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_JOB_ITEM:
                return this.createJobItemViewHolder(parent);
            case TYPE_COMPANY_TITLE:
                return this.createCompanyTitleViewHolder(parent);
            case TYPE_COMPANY_ITEM:
                return this.createCompanyItemViewHolder(parent);
            case TYPE_HEAD:
                return createHeadViewHolder(parent);
            default:
                return this.createJobTitleViewHolder(parent);
        }

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HeadViewHolder) {
            bindHeadView((HeadViewHolder) holder);
        }
        if (holder instanceof JobViewHolder) {
            bindJobItem((JobViewHolder) holder, position - getHeadCount() - 1);
        }
        if (holder instanceof CompanyViewHolder) {
            bindCompanyItem((CompanyViewHolder) holder, position - getHeadCount() - getJobItemCount() - 1);
        }
    }

    @Override
    public int getItemCount() {
        // Worked example: a company with 2 jobs and 3 sub-companies gives 1 + 3 + 4 = 8 rows;
        // position 0 is the header, 1 the job title, 2–3 jobs, 4 the branch title and 5–7
        // sub-companies.
        return getHeadCount() + getJobItemCount() + getCompanyItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        //优先显示 头部
        int headViewType = getHeadViewType(position);
        // Each helper returns -1 when the position is outside its section, so the position,
        // shifted past the sections before it, falls through to the next section.
        if (headViewType != -1) return headViewType;

        //其次 职位
        int jobViewType = getJobViewType(position - getHeadCount());
        if (jobViewType != -1) return jobViewType;

        //然后 分店
        int companyViewType = getCompanyViewType(position - getHeadCount() - getJobItemCount());
        // Only when no section claims the position does it reach RecyclerView's default type 0,
        // which onCreateViewHolder maps to a job section title.
        if (companyViewType != -1) return companyViewType;

        //返回默认
        return super.getItemViewType(position);
    }

    /**
     * Only swaps the reference; counts and types are recomputed from it on the next layout, so
     * callers need to notify the adapter for the list to change.
     */
    public void setCompany(CompanyModel company) {
        this.company = company;
    }

    //跟head View 相关
    private int getHeadCount() {
        return this.company == null ? 0 : 1;
    }

    private int getHeadViewType(int position) {
        if (this.company != null) {
            if (position == 0) {
                return TYPE_HEAD;
            }
        }
        return -1;
    }

    private RecyclerView.ViewHolder createHeadViewHolder(ViewGroup parent) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_company_detail_headview, parent, false);
        return new HeadViewHolder(itemView);
    }

    private void bindHeadView(HeadViewHolder holder) {
        Context context = holder.itemView.getContext();

        // The mask shows only when needMask is set and the recruitment identity is 0; tapping it
        // logs the tracking event and opens the create-resume route.
        if (!needMask || XRecruitmentIdentityUtil.getRecruitmentIdentity() != 0) {
            holder.companyInfoView.setShowMask(false);
        } else {
            holder.companyInfoView.setShowMask(true);
            holder.companyInfoView.setClickMaskListener(new SimpleCompanyInfoView.OnClickMaskListener() {
                @Override
                public void onClickMask() {
                    trackCreateResumeClick();
                    RouteProxy.goActivity(activity, "lorroro://create_resume");
                }
            });
        }
        holder.companyInfoView.refreshUI(company);
        holder.companyInfoView.setShowAddress(false);
        holder.companyInfoView.setShowUpdateTime(false);
        holder.companyInfoView.setCompanyNameSize(context.getResources().getDimensionPixelSize(R.dimen.sp26));
        holder.companyInfoView.setEventName("clickCompanyImagesOnCompanyDetailPage");

        // City and district joined by a space, or empty when the location is null, in which case
        // the row is hidden.
        String district = formatCompanyLocation(company);
        setOptionalText(holder.commercialDistrictLayout, holder.commercialDistrictView, district);

        // Province, city, district and detail are concatenated with no separator between them.
        String address = company.getLocation().getProvince() + company.getLocation().getCity() + company.getLocation().getDistrict() + company.getLocation().getDetail();
        setOptionalText(holder.companyAddressLayout, holder.companyAddressView, address);

        // Business tags are joined with spaces; an empty result hides the row.
        setOptionalText(holder.businessZoneLayout, holder.businessZoneView, XTextUtil.splice(company.getBusinesses(), " "));

        // LinkedHashMap keeps insertion order, so the store info rows appear in this fixed order
        // and only fields with a value are added.
        LinkedHashMap<String,String> map = new LinkedHashMap<>();
        if(!XTextUtil.isEmpty(company.getOpening_years())){
            map.put("开业时长",company.getOpening_years());
        }
        if(!XTextUtil.isEmpty(company.getLocation_type())){
            map.put("位置类型",company.getLocation_type());
        }
        if(!XTextUtil.isEmpty(company.getStyle())){
            map.put("店铺定位",company.getStyle());
        }
        // Presence is decided by the start time alone; the end time is placed after the dash as it
        // is.
        if(!XTextUtil.isEmpty(company.getStart_time_string())){
            map.put("营业时间",String.format("%s-%s",company.getStart_time_string(),company.getEnd_time_string()));
        }
        if(!XTextUtil.isEmpty(company.getArea())){
            map.put("营业面积",company.getArea());
        }
        if(!XTextUtil.isEmpty(company.getEmployee())){
            map.put("员工人数",company.getEmployee());
        }
        // With no field filled, the whole store info block is hidden.
        if(map.size()>0){
            holder.jobBaseInfoView.setVisibility(View.VISIBLE);
            holder.jobBaseInfoView.initJobBaseInfo(map);
            holder.jobBaseInfoView.setTitle("店铺基本信息");
        }else{
            holder.jobBaseInfoView.setVisibility(View.GONE);
        }
    }

    /**
     * Hiding the parent row, not just the text, on empty input also clears a recycled header that
     * showed a value before.
     */
    private void setOptionalText(LinearLayout parentLayout, TextView contentView, String text) {
        if (!XTextUtil.isEmpty(text)) {
            parentLayout.setVisibility(View.VISIBLE);
            contentView.setText(text);
        } else {
            parentLayout.setVisibility(View.GONE);
        }
    }

    private String formatCompanyLocation(CompanyModel company) {
        if (company.getLocation() != null) {
            return XTextUtil.splice(new String[]{company.getLocation().getCity(), company.getLocation().getDistrict()}, " ");
        } else {
            return "";
        }
    }

    //跟job items相关
    private int getJobItemCount() {
        // One extra row for the section title; no jobs means no title either.
        if (this.company == null
                || this.company.getJobs() == null
                || this.company.getJobs().isEmpty()) {
            return 0;
        }
        return this.company.getJobs().size() + 1;//1个标题
    }

    /**
     * Position is relative to the end of the header: 0 is the title, 1..size are jobs, and
     * anything beyond returns -1 so the company section can claim it.
     */
    private int getJobViewType(int position) {
        if (this.company == null
                || this.company.getJobs() == null
                || this.company.getJobs().isEmpty()) {
            return -1;
        }

        if (position == 0) {
            return TYPE_JOB_TITLE;
        } else if (position - 1 < this.company.getJobs().size()) {
            return TYPE_JOB_ITEM;
        }
        return -1;
    }

    private RecyclerView.ViewHolder createJobTitleViewHolder(ViewGroup parent) {
        return new SectionTitleViewHolder(createSectionTitleView(parent.getContext(), "招聘"));
    }

    /**
     * Builds the section title in code: a 10dp full-width band in the divider colour, then a bold
     * 16sp title padded 15dp on every side. The sp dimension is already resolved to pixels, so the
     * text size is set in px to avoid scaling it twice.
     */
    private View createSectionTitleView(Context context, String title) {
        LinearLayout parent = new LinearLayout(context);
        parent.setOrientation(LinearLayout.VERTICAL);

        View divider = new View(context);
        divider.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, context.getResources().getDimensionPixelSize(R.dimen.dp10)));
        divider.setBackgroundResource(R.color.text_color_F8F8F8);
        parent.addView(divider);

        TextView contentView = new TextView(context);
        contentView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        int dp15 = context.getResources().getDimensionPixelOffset(R.dimen.dp15);
        contentView.setPadding(dp15, dp15, dp15, dp15);
        contentView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.sp16));
        contentView.setTextColor(context.getResources().getColor(R.color.text_color_333333));
        contentView.getPaint().setFakeBoldText(true);
        contentView.setText(title);
        parent.addView(contentView);

        return parent;
    }

    private RecyclerView.ViewHolder createJobItemViewHolder(ViewGroup parent) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_simple_job, parent, false);
        return new JobViewHolder(itemView);
    }

    /**
     * position is already the index into the company's job list, computed in onBindViewHolder.
     */
    private void bindJobItem(JobViewHolder holder, int position) {
        StringBuilder jobNameSb = new StringBuilder();
        JobModel job = this.company.getJobs().get(position);
        // The title line is the name followed by optional experience, property and hiring count,
        // each preceded by a space; for example a hiring count of 3 appends " 招3人".
        jobNameSb.append(job.getName());

        if (!XTextUtil.isEmpty(job.getExperience())) {
            jobNameSb.append(" ").append(job.getExperience());
        }
        if (!XTextUtil.isEmpty(job.getProperty()) && !job.getProperty().equalsIgnoreCase(FULL_TIME)) {
            jobNameSb.append(" ").append(job.getProperty());
        }

        if (job.getHiring_count() > 0) {
            String hiringCount = String.format("招%s人", job.getHiring_count());
            jobNameSb.append(" ").append(hiringCount);
        }

        holder.nameView.setText(jobNameSb.toString());

        // Same mask rule as the header: salary shows as "min - max" unless needMask is set and the
        // identity is 0, in which case the mask view takes its place.
        if (!needMask || XRecruitmentIdentityUtil.getRecruitmentIdentity() != 0) {
            StringBuilder salaryRangeSb = new StringBuilder();
            salaryRangeSb.append(job.getSalary_range().getMin()).append(" - ").append(job.getSalary_range().getMax());
            holder.salaryView.setText(salaryRangeSb.toString());
            holder.salaryView.setVisibility(View.VISIBLE);
            holder.maskView.setVisibility(View.GONE);
        } else { //遮罩 显示
            holder.maskView.setVisibility(View.VISIBLE);
            holder.salaryView.setVisibility(View.GONE);
            holder.maskView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    trackCreateResumeClick();
                    RouteProxy.goActivity(activity, "lorroro://create_resume");
                }
            });
        }
        jobNameSb.setLength(0);

        if (job.getSkills() != null && !job.getSkills().isEmpty()) {
            holder.skillTagsLayout.setVisibility(View.VISIBLE);
            // Tags from a previous bind are removed first, since the holder may be recycled.
            holder.skillTagsLayout.removeAllViews();
            for (String skill : job.getSkills()) {
                TextView skillTag = createTagView(holder.itemView.getContext(), skill);
                holder.skillTagsLayout.addView(skillTag);
            }
        } else {
            holder.skillTagsLayout.setVisibility(View.GONE);
        }

        holder.descView.setText(job.getDesc());

        // Horizontal padding is forced to 15dp while the layout's own top and bottom padding are
        // kept.
        holder.itemView.setPadding(XResourcesUtil.getDimensionPixelSize(R.dimen.dp15),holder.itemView.getPaddingTop(), XResourcesUtil.getDimensionPixelSize(R.dimen.dp15),holder.itemView.getPaddingBottom());

        // The id is captured at bind time, while clickListener is read at click time, so a
        // listener set after binding is still used.
        final String jobId = job.getJob_id();
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null)
                {
                    clickListener.onJobClick(jobId);
                }
            }
        });
    }

    /**
     * Tag chip: 12sp grey text on a light grey background, with 5.5dp horizontal and 2dp vertical
     * padding.
     */
    private TextView createTagView(Context context, String skill) {
        TextView tagView = new TextView(context);
        tagView.setText(skill);
        tagView.setTextColor(ContextCompat.getColor(context, R.color.text_color_808080));
        tagView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        tagView.setBackgroundResource(R.color.gray_f3f3f3);
        int padding_h = context.getResources().getDimensionPixelOffset(R.dimen.dp5_5);
        int padding_v = context.getResources().getDimensionPixelOffset(R.dimen.dp2);
        tagView.setPadding(padding_h, padding_v, padding_h, padding_v);
        return tagView;
    }

    /**
     * Looks up the header's child views once at creation so binding does no view lookups.
     */
    private static class HeadViewHolder extends RecyclerView.ViewHolder {

        private SimpleCompanyInfoView companyInfoView;
        private JobBaseInfoView jobBaseInfoView;
        private TextView commercialDistrictView;
        private LinearLayout commercialDistrictLayout;
        private TextView companyAddressView;
        private LinearLayout companyAddressLayout;
        private TextView businessZoneView;
        private LinearLayout businessZoneLayout;

        HeadViewHolder(View itemView) {
            super(itemView);
            this.companyInfoView = itemView.findViewById(R.id.v_company);
            this.jobBaseInfoView = itemView.findViewById(R.id.v_job_base_info);
            this.businessZoneLayout = itemView.findViewById(R.id.ll_business_zone);
            this.businessZoneView =  itemView.findViewById(R.id.tv_business_zone);
            this.commercialDistrictLayout = itemView.findViewById(R.id.ll_commercial_district);
            this.commercialDistrictView =  itemView.findViewById(R.id.tv_commercial_district);
            this.companyAddressLayout = itemView.findViewById(R.id.ll_company_address);
            this.companyAddressView =  itemView.findViewById(R.id.tv_company_address);
        }
    }

    /**
     * Holds a title view whose text is fixed at creation, so it is never rebound.
     */
    private static class SectionTitleViewHolder extends RecyclerView.ViewHolder {
        SectionTitleViewHolder(View itemView) {
            super(itemView);
        }
    }

    private static class JobViewHolder extends RecyclerView.ViewHolder {
        private TextView nameView;
        private TextView salaryView;
        private AutoWrapLayout skillTagsLayout;
        private TextView descView;

        private View maskView;

        JobViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_name);
            salaryView = itemView.findViewById(R.id.tv_salary_range);
            descView = itemView.findViewById(R.id.tv_desc);
            skillTagsLayout = itemView.findViewById(R.id.awl_job_skill_tags);
            maskView = itemView.findViewById(R.id.viewMask);
        }
    }

    /**
     * As with jobs, a title row is added only when there is at least one sub-company.
     */
    private int getCompanyItemCount() {
        if (this.subCompanies.isEmpty()) {
            return 0;
        }
        return this.subCompanies.size() + 1;
    }

    /**
     * Position is relative to the end of the job section: 0 is the branch title, 1..size are
     * sub-companies, and anything beyond returns -1.
     */
    private int getCompanyViewType(int position) {
        if (this.subCompanies.isEmpty()) {
            return -1;
        }

        if (position == 0) {
            return TYPE_COMPANY_TITLE;
        } else if (position - 1 < this.subCompanies.size()) {
            return TYPE_COMPANY_ITEM;
        }
        return -1;
    }

    private RecyclerView.ViewHolder createCompanyTitleViewHolder(ViewGroup parent) {
        return new SectionTitleViewHolder(createSectionTitleView(parent.getContext(), "分店"));
    }

    private RecyclerView.ViewHolder createCompanyItemViewHolder(ViewGroup parent) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_berief_company_info, parent, false);
        return new CompanyViewHolder(itemView);
    }

    /**
     * position is the index into subCompanies, already offset past the header and the job section.
     */
    private void bindCompanyItem(CompanyViewHolder holder, int position) {
        final CompanyModel subCompany = this.subCompanies.get(position);

        holder.nameView.setText(subCompany.getName());
        holder.addressView.setText(formatCompanyLocation(subCompany));

        if (subCompany.getJobs() != null && !subCompany.getJobs().isEmpty()) {
            holder.infoView.setVisibility(View.VISIBLE);
            // Shows the number of open jobs, for example 4 jobs gives "4个在招职位"; the line is hidden
            // when there are none.
            String text = String.format("%s%s", subCompany.getJobs().size(), "个在招职位");
            holder.infoView.setText(text);
        } else {
            holder.infoView.setVisibility(View.GONE);
        }

        // Loads the medium URL of the first image; otherwise the drawable is cleared so a recycled
        // row does not keep another branch's picture.
        if(!XUtil.isEmpty(subCompany.getImages())){
            XImageLoader.get().load(holder.avatarView,subCompany.getImages().get(0).getM().getUrl());
        } else {
            holder.avatarView.setImageDrawable(null);
        }

        final String companyId = subCompany.getCompany_id();
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null)
                {
                    clickListener.onSubCompanyClick(companyId);
                }
            }
        });
    }

    /**
     * Read during binding, so it affects rows bound after the call.
     */
    public void setNeedMask(boolean needMask) {
        this.needMask = needMask;
    }

    private static class CompanyViewHolder extends RecyclerView.ViewHolder {
        private TextView nameView;
        private TextView infoView;
        private TextView addressView;
        private ImageView avatarView;

        CompanyViewHolder(View itemView) {
            super(itemView);
            this.nameView = itemView.findViewById(R.id.tv_company_name);
            this.infoView = itemView.findViewById(R.id.tv_company_info);
            this.addressView = itemView.findViewById(R.id.tv_company_address);
            this.avatarView = itemView.findViewById(R.id.img_company_avatar);
        }
    }

    /**
     * Logs a page hit for the store detail page with the user's job identity; both masks call it
     * before routing to resume creation.
     */
    private void trackCreateResumeClick() {
        EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder("店铺详情页")
                .actionParam("identity", UserDataUtil.getInstance().getUserTrackJobIdentity())
                .action("点击创建简历后可查看")
                .isOutpoint("1")
                .build());
    }

    ///点击回调
    private OnCompanyClickListener clickListener;

    public void setOnCompanyClickListener(OnCompanyClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Callback for row taps; each method receives the id stored on the tapped model.
     */
    public interface OnCompanyClickListener {
        void onJobClick(String jobId);

        void onSubCompanyClick(String companyId);
    }
}
