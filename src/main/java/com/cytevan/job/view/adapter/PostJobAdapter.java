/*
 * Turns a list of job postings into recycler rows with the job's title line, salary range, skill
 * tags, description and edit, close and share buttons, plus a separate empty-list row.
 * getItemSubViewType sorts each job by whether it lacks skills, a description or both. Those jobs
 * get holders from onCreateSubViewHolder, where adjustView hides the missing sections once at
 * creation time. Jobs with both sections, or no item, get sub type 0 and use the main holder with
 * everything shown. Each bind goes through fillJob, whose button handlers read the listener field
 * set by setOnJobClickListener at click time, so it may be set after binding.
 */
package com.cytevan.job.view.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.cytevan.core.business_center.models.job.JobModel;
import com.cytevan.core.business_center.widgets.AutoWrapLayout;
import com.cytevan.core.support.adapter.BaseRecyclerAdapter;
import com.cytevan.core.support.adapter.ViewHolder;
import com.cytevan.core.support.adapter.recycler.RecyclerArrayAdapter;
import com.cytevan.core.support.utils.XTextUtil;
import com.cytevan.core.support.widgets.recyclerview.MJLRecyclerViewLayoutParams;
import com.cytevan.job.R;

import java.util.List;

public class PostJobAdapter extends BaseRecyclerAdapter<JobModel> {
    public interface OnJobClickListener {
        void clickEdit(String id);
        void clickClose(String id);
        void clickShare(String id);
    }
    /**
     * Negative sub view types, one per combination of missing sections; they are passed back as
     * viewType to onCreateSubViewHolder.
     */
    private static final int SUB_VIEW_NO_SKILL = -80001;
    private static final int SUB_VIEW_NO_DESC = -80002;
    private static final int SUB_VIEW_NO_SKILL_AND_DESC = -80003;

    private PostJobAdapter.OnJobClickListener mOnJobClickListener;

    public PostJobAdapter(Context context, List<JobModel> data) {
        super(context, data, R.layout.post_job_adapter_item);
    }

    @Override
    public int getItemSubViewType(final int i) {
        // A job with both skills and a description, or a null item, falls through to 0. For
        // example, empty skills and description "abc" give SUB_VIEW_NO_SKILL.
        JobModel job = getItem(i);
        if (job != null) {
            boolean noSkill = job.getSkills() == null ||
                    job.getSkills().isEmpty();
            boolean noDesc = XTextUtil.isEmpty(job.getDesc());
            if (noSkill) {
                if (noDesc) {
                    return SUB_VIEW_NO_SKILL_AND_DESC;
                }
                return SUB_VIEW_NO_SKILL;
            } else {
                if (noDesc) {
                    return SUB_VIEW_NO_DESC;
                }
            }
        }

        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateEmptyViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_no_post_job, parent, false);

        // Starts as full width and wrap height, then takes the inflated layout's own width and
        // height when it has any. Dividers are turned off so the empty row is not drawn with a
        // separator.
        MJLRecyclerViewLayoutParams layoutParams = new MJLRecyclerViewLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (view.getLayoutParams() != null) {
            layoutParams.width = view.getLayoutParams().width;
            layoutParams.height = view.getLayoutParams().height;
        }
        layoutParams.setNeedDividerDecoration(false);
        view.setLayoutParams(layoutParams);

        RecyclerView.ViewHolder viewHolder = new RecyclerArrayAdapter.MyHolder(view);

        return viewHolder;
    }

    @Override
    public RecyclerView.ViewHolder onCreateMainViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = super.onCreateMainViewHolder(parent, viewType);
        // The main holder keeps both the skill tags and the description visible.
        adjustView(viewHolder.itemView, true, true);
        return viewHolder;
    }

    @Override
    public RecyclerView.ViewHolder onCreateSubViewHolder(ViewGroup parent, int viewType) {

        // Every sub type inflates the same item layout and differs only in which sections
        // adjustView hides.
        RecyclerView.ViewHolder viewHolder = new RecyclerArrayAdapter.MyHolder(getInflater().inflate(R.layout.post_job_adapter_item, parent, false));

        if (viewType == SUB_VIEW_NO_DESC) {
            adjustView(viewHolder.itemView, true, false);
            return viewHolder;
        } else if (viewType == SUB_VIEW_NO_SKILL) {
            adjustView(viewHolder.itemView, false, true);
            return viewHolder;
        } else if (viewType == SUB_VIEW_NO_SKILL_AND_DESC) {
            adjustView(viewHolder.itemView, false, false);
            return viewHolder;
        }

        return null;
    }

    public void setOnJobClickListener(OnJobClickListener onJobClickListener) {
        mOnJobClickListener = onJobClickListener;
    }

    /**
     * Visibility is fixed here, when the holder is created, because fillJob only ever makes the
     * skill layout visible and never hides either section. The row's sub view type must therefore
     * match the job's data.
     */
    private void adjustView(View rootView, boolean hasSkill, boolean hasDesc) {
        AutoWrapLayout skillLayout = ViewHolder.get(rootView, R.id.awl_job_skill_tags);
        skillLayout.setVisibility(hasSkill ? View.VISIBLE : View.GONE);

        TextView jobDesc = ViewHolder.get(rootView, R.id.tv_desc);
        jobDesc.setVisibility(hasDesc ? View.VISIBLE : View.GONE);

        View simpleJobLayout = ViewHolder.get(rootView, R.id.ll_simple_job);
        View topLine = ViewHolder.get(rootView, R.id.v_simple_job_top_line);
        int padding = getResources().getDimensionPixelOffset(R.dimen.dp15);

        // Only the horizontal padding becomes 15dp; top and bottom keep the values from the
        // layout.
        simpleJobLayout.setPadding(padding, simpleJobLayout.getPaddingTop(), padding, simpleJobLayout.getPaddingBottom());
        // INVISIBLE rather than GONE, so the line still takes up its space.
        topLine.setVisibility(View.INVISIBLE);

        // These adapter-level handlers are replaced on every bind by the per-job handlers set in
        // fillJob.
        ViewHolder.get(rootView, R.id.tv_close).setOnClickListener(this);
        ViewHolder.get(rootView, R.id.tv_share).setOnClickListener(this);
        ViewHolder.get(rootView, R.id.tv_edit).setOnClickListener(this);
    }

    private TextView createTagView(Context context, String name) {
        TextView tag = new TextView(context);
        tag.setText(name);
        tag.setTextColor(ContextCompat.getColor(context, R.color.text_color_808080));
        tag.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        tag.setBackgroundResource(R.color.gray_f3f3f3);
        // Horizontal padding comes from dp5_5 and vertical padding from dp2. Together with the
        // 12sp grey text, this makes the tag chip.
        int innerPadding = context.getResources().getDimensionPixelOffset(R.dimen.dp5_5);
        int innerPaddingV = context.getResources().getDimensionPixelOffset(R.dimen.dp2);
        tag.setPadding(innerPadding, innerPaddingV, innerPadding, innerPaddingV);
        return tag;
    }

    private void fillJob(View itemView, final JobModel job) {
        TextView jobName = ViewHolder.get(itemView, R.id.tv_name);
        TextView jobSalary = ViewHolder.get(itemView, R.id.tv_salary_range);

        AutoWrapLayout jobSkills = ViewHolder.get(itemView, R.id.awl_job_skill_tags);
        TextView jobDesc = ViewHolder.get(itemView, R.id.tv_desc);

        // Builds the title line from the name, then the experience, then the property, separated
        // by spaces. For example, "Dev" with "3y" and "part" gives "Dev 3y part".
        StringBuilder sb = new StringBuilder();
        sb.append(job.getName());
        if (XTextUtil.isNotEmpty(job.getExperience())) {
            sb.append(" ").append(job.getExperience());
        }

        if (XTextUtil.isNotEmpty(job.getProperty())) {
            // The property is left out when it matches this fixed label, ignoring case. Any other
            // non-empty property is shown.
            if (!job.getProperty().equalsIgnoreCase("全职")) {
                sb.append(" ").append(job.getProperty());
            }
        }
        jobName.setText(sb.toString());
        // Clears the builder so it can be reused for the salary text. For example, a min of 5 and
        // a max of 8 give "5 - 8".
        sb.setLength(0);
        jobSalary.setText(sb.append(job.getSalary_range().getMin()).append(" - ").append(job.getSalary_range().getMax()).toString());

        if (job.getSkills() != null && !job.getSkills().isEmpty()) {
            jobSkills.setVisibility(View.VISIBLE);
            // Recycled rows still hold the previous job's tags, so these are cleared before the
            // new ones are added.
            jobSkills.removeAllViews();
            for (String skill :
                    job.getSkills()) {
                jobSkills.addView(createTagView(getContext(), skill));
            }
        }

        // An empty description leaves the old text in place; that row is expected to have tv_desc
        // hidden by its sub view type.
        if (XTextUtil.isNotEmpty(job.getDesc())) {
            jobDesc.setText(job.getDesc());
        }

        // Each handler captures this job's id and checks for a registered listener only at click
        // time.
        ViewHolder.get(itemView, R.id.tv_edit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnJobClickListener != null) {
                    mOnJobClickListener.clickEdit(job.getJob_id());
                }
            }
        });

        ViewHolder.get(itemView, R.id.tv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnJobClickListener != null) {
                    mOnJobClickListener.clickClose(job.getJob_id());
                }
            }
        });

        ViewHolder.get(itemView, R.id.tv_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnJobClickListener != null) {
                    mOnJobClickListener.clickShare(job.getJob_id());
                }
            }
        });
    }

    @Override
    public void convert(View itemView, JobModel job, int position) {
        // Bind path for main holders; onBindSubViewHolder below does the same for the sub types.
        fillJob(itemView, job);
    }

    @Override
    public void onBindSubViewHolder(View itemView, JobModel item, int position) {
        // Runs the base sub-holder binding first, then fills the job fields on top of it.
        super.onBindSubViewHolder(itemView, item, position);
        fillJob(itemView, item);
    }
}
