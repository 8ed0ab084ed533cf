/*
 * Renders a list of companies, each with up to two of its job postings, on the shared company item
 * layout. getItemSubViewType sorts each company into one of three cases: no jobs (0), exactly one
 * job, or several jobs. The main holder path uses the base adapter's holder and hides both job
 * blocks, and convert fills only the company part. The sub holder path inflates the same layout,
 * shows one or both job blocks by sub type, and onBindSubViewHolder fills the company, its jobs
 * and the ornament image. The chat listener is a field that each click handler reads when the tap
 * happens.
 */
package com.cytevan.job.view.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.cytevan.core.business_center.models.job.CompanyModel;
import com.cytevan.core.business_center.models.job.JobModel;
import com.cytevan.core.business_center.utils.EventStatisticsUtil;
import com.cytevan.core.business_center.widgets.AutoWrapLayout;
import com.cytevan.core.support.adapter.BaseRecyclerAdapter;
import com.cytevan.core.support.adapter.recycler.RecyclerArrayAdapter;
import com.cytevan.core.support.utils.XTextUtil;
import com.cytevan.core.support.utils.XViewUtil;
import com.cytevan.core.support.widget.XImageLoader;
import com.cytevan.job.R;
import com.cytevan.job.utils.XDialogUtil;
import com.cytevan.job.view.activity.CompanyDetailActivity;
import com.cytevan.job.view.view.OnItemChattingClickListener;
import com.cytevan.job.view.view.SimpleCompanyInfoView;

import java.util.List;

public class SearchJobsAdapter extends BaseRecyclerAdapter<CompanyModel>{

    public SearchJobsAdapter(Context context, List<CompanyModel> dataList) {
        super(context, dataList, R.layout.layout_item_company);
    }


    /**
     * This field is read when the tap happens, not when the row is bound, so a listener set after
     * binding still takes effect. While it is null, a chat tap does nothing past the
     * suspected-user check.
     */
    private OnItemChattingClickListener<CompanyModel> listener;

    public void setOnItemChattingClickListener(OnItemChattingClickListener<CompanyModel> listener) {
        this.listener = listener;
    }

    /**
     * Sets the job blocks once, when the holder is created. A sub type of 0 hides both blocks,
     * SUB_VIEW_ONLY_ONE_JOB shows only the first, and any other value shows both.
     */
    void adjustCompanyView(View convertView, final int subViewType) {
        View lytFirstJob = XViewUtil.findById(convertView, R.id.lyt_first_job);
        View lytSecondJob = XViewUtil.findById(convertView, R.id.lyt_second_job);
        if(subViewType == 0){
            lytFirstJob.setVisibility(View.GONE);
            lytSecondJob.setVisibility(View.GONE);
        } else if(subViewType == SUB_VIEW_ONLY_ONE_JOB){
            lytFirstJob.setVisibility(View.VISIBLE);
            lytSecondJob.setVisibility(View.GONE);
        } else {
            lytFirstJob.setVisibility(View.VISIBLE);
            lytSecondJob.setVisibility(View.VISIBLE);
        }
    }

    void fillCompanyInfo(View convertView, final CompanyModel company) {
        TextView tvChatting = (TextView) XViewUtil.findById(convertView, R.id.tv_chatting);
        tvChatting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the helper reports that it showed the suspected-user dialog, the tap ends
                // there and the listener is never called.
                if (XDialogUtil.showSuspectedUserTipDialogIfNeed(
                        getContext(), getResources().getString(R.string.suspected_chat_text), true)) {
                    return;
                }
                if (listener != null) {
                    listener.toChatting(company);
                }
            }
        });

        View tvCompanyDetail = XViewUtil.findById(convertView, R.id.tv_company_detail);
        tvCompanyDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventStatisticsUtil.onUMEvent("clickCompanyDetailBtnOnJobCenterPage");
                // The cast requires the adapter's context to be an Activity; any other Context
                // throws ClassCastException on tap.
                CompanyDetailActivity.goActivity((Activity) getContext(), company.getCompany_id());
            }
        });


        // refresh company info ui
        SimpleCompanyInfoView viewCompany = (SimpleCompanyInfoView) XViewUtil.findById(convertView, R.id.v_company);
        viewCompany.refreshUI(company);
        viewCompany.setEventName("clickCompanyImagesOnJobList");
    }

    /**
     * Only the first two jobs are used and any further jobs are ignored. With a single job, the
     * second block keeps the visibility that adjustCompanyView gave it. The list must be non-null,
     * because size() is called on it.
     */
    void fillJobInfo(View convertView, List<JobModel> jobs) {
        if(jobs.size() >= 1){
            JobModel job0 = jobs.get(0);
            fillJobInfo(XViewUtil.findById(convertView, R.id.lyt_first_job), job0);
        }
        if(jobs.size() >= 2){
            JobModel job1 = jobs.get(1);
            fillJobInfo(XViewUtil.findById(convertView, R.id.lyt_second_job), job1);
        }
    }

    private void fillJobInfo(View convertView, JobModel job) {
        // A null entry hides its block and makes it visible again on the next non-null bind, so a
        // recycled holder never keeps a stale state.
        if(job == null) {
            convertView.setVisibility(View.GONE);
            return;
        } else convertView.setVisibility(View.VISIBLE);

        // jd title
        TextView tvName = (TextView) XViewUtil.findById(convertView, R.id.tv_name);
        // jd salary range
        TextView tvSalaryRange = (TextView) XViewUtil.findById(convertView, R.id.tv_salary_range);
        // jd skill tags
        AutoWrapLayout awlSkillTags = (AutoWrapLayout) XViewUtil.findById(convertView, R.id.awl_job_skill_tags);
        // jd desc
        TextView tvDesc = (TextView) XViewUtil.findById(convertView, R.id.tv_desc);

        // One builder is reused for the title and the salary line, and it is cleared with
        // setLength(0) between them.
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(job.getName());
        // Example: name "Designer", experience "不限", property "全职" gives "Designer 不限经验". The "不限"
        // value is replaced by " 不限经验", and the property is left off because it equals "全职". Any
        // other non-empty experience or property is appended after a space.
        if(!XTextUtil.isEmpty(job.getExperience())) {
            if(job.getExperience().equalsIgnoreCase("不限")) {
                stringBuilder.append(" 不限经验");
            } else {
                stringBuilder.append(" ").append(job.getExperience());
            }
        }
        if(!XTextUtil.isEmpty(job.getProperty())) {
            if(!job.getProperty().equalsIgnoreCase("全职")) {
                stringBuilder.append(" ").append(job.getProperty());
            }
        }
        tvName.setText(stringBuilder.toString());
        stringBuilder.setLength(0);
        // Joins the two salary bounds, so a min of 8000 and a max of 12000 display as "8000 -
        // 12000". getSalary_range() is dereferenced without a check.
        stringBuilder.append(job.getSalary_range().getMin()).append(" - ").append(job.getSalary_range().getMax());
        tvSalaryRange.setText(stringBuilder.toString());
        stringBuilder.setLength(0);
        if (job.getSkills() == null || job.getSkills().isEmpty()) {
            awlSkillTags.setVisibility(View.GONE);
        } else {
            awlSkillTags.setVisibility(View.VISIBLE);
            // Recycled holders still hold the previous job's tags, so they must be removed before
            // adding new ones or the tags would pile up.
            awlSkillTags.removeAllViews();
            for (String name : job.getSkills()) {
                awlSkillTags.addView(this.createTagView(getContext(), name));
            }
        }
        tvDesc.setText(job.getDesc());
    }

    /**
     * Builds one skill chip: 12sp text in the text_color_808080 color on the gray_f3f3f3
     * background, with horizontal padding from dp5_5 and vertical padding from dp2.
     */
    private TextView createTagView(Context context, String name) {
        TextView tagTV = new TextView(context);
        tagTV.setText(name);
        tagTV.setTextColor(ContextCompat.getColor(context, R.color.text_color_808080));
        tagTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        tagTV.setBackgroundResource(R.color.gray_f3f3f3);
        int padding5 = context.getResources().getDimensionPixelOffset(R.dimen.dp5_5);
        int padding2 = context.getResources().getDimensionPixelOffset(R.dimen.dp2);
        tagTV.setPadding(padding5, padding2, padding5, padding2);
        return tagTV;
    }

    /**
     * Negative sub types for companies with jobs; a company without jobs gets 0 from
     * getItemSubViewType.
     */
    static final int SUB_VIEW_ONLY_ONE_JOB = -80001;

    static final int SUB_VIEW_MORE_THEN_ONE_JOB = -80002;

    @Override
    public int getItemSubViewType(int position) {
        CompanyModel company =  getItem(position);
        return getItemSubViewType(company);
    }

    /**
     * A null company, null jobs or an empty job list return 0. One job returns
     * SUB_VIEW_ONLY_ONE_JOB, and two or more return SUB_VIEW_MORE_THEN_ONE_JOB.
     */
    public int getItemSubViewType(CompanyModel company) {
        if(company == null || company.getJobs() == null || company.getJobs().isEmpty()) {
            return 0;
        } else if(company.getJobs().size() == 1) {
            return SUB_VIEW_ONLY_ONE_JOB;
        } else return SUB_VIEW_MORE_THEN_ONE_JOB;
    }

    @Override
    public RecyclerView.ViewHolder onCreateMainViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = super.onCreateMainViewHolder(parent, viewType);
        // Holders on the main path never show job blocks, so both are hidden here, once.
        adjustCompanyView(viewHolder.itemView, 0);
        return viewHolder;
    }

    @Override
    public RecyclerView.ViewHolder onCreateSubViewHolder(ViewGroup parent, int viewType) {
        // Both job sub types use the company layout, with the job blocks adjusted to the type. Any
        // other type returns null.
        switch (viewType) {
            case SUB_VIEW_ONLY_ONE_JOB:
            case SUB_VIEW_MORE_THEN_ONE_JOB:
                View v = getInflater().inflate(R.layout.layout_item_company, parent, false);
                RecyclerView.ViewHolder viewHolder = new RecyclerArrayAdapter.MyHolder(v);
                adjustCompanyView(viewHolder.itemView, viewType);
                return viewHolder;
        }
        return null;
    }

    @Override
    public void onBindSubViewHolder(View itemView, final CompanyModel company, final int position) {
        // Fills the company part, then the jobs, then the ornament, which changes the update-time
        // setting of the company view that fillCompanyInfo has just refreshed.
        fillCompanyInfo(itemView, company);
        fillJobInfo(itemView, company.getJobs());

        showOrnamentImage(itemView,company);
    }

    public void showOrnamentImage(View itemView,CompanyModel company) {
        // A creator whose recruitment status equals 2 counts as registered, and the ornament is
        // then never shown. The chain from company to creator to recruitment info is dereferenced
        // without null checks.
        boolean hasRegister = company.getCreator().getRecruitment_related().getStatus() == 2;

        ImageView imageView = (ImageView)itemView.findViewById(R.id.iv_ornament_image);
        SimpleCompanyInfoView viewCompany = (SimpleCompanyInfoView) itemView.findViewById(R.id.v_company);
        // the ornament image replaces the update time when shown
        if (!hasRegister && (!XTextUtil.isEmpty(company.getOrnament_image()))) {
            // Shown only for an unregistered creator with a non-empty ornament image URL; in every
            // other case the image is hidden.
            imageView.setVisibility(View.VISIBLE);
            XImageLoader.get().load(imageView, company.getOrnament_image());
            viewCompany.setShowUpdateTime(false);
        } else {
            imageView.setVisibility(View.GONE);
            viewCompany.setShowUpdateTime(true);
        }
    }

    @Override
    public void convert(View convertView, CompanyModel model, final int position) {
        // The main path binds only the company and the ornament, because its job blocks stay
        // hidden.
        fillCompanyInfo(convertView, model);

        showOrnamentImage(convertView,model);
    }

}
