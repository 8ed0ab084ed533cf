/*
 * Shows a RecyclerView of favourited companies with three row kinds. A normal card has company
 * info, an optional ornament image and up to two job summaries. A reduced card, with only a tip
 * and a cancel button, is used when the creator's recruitment status is 2 or the company is not
 * displayed. A single placeholder row appears when the list is empty. getItemViewType picks the
 * kind, onCreateViewHolder inflates the matching layout and onBindViewHolder fills it. Clicks go
 * to the two optional listeners set by the host, and each click is logged through
 * trackCollectAction.
 */
package com.cytevan.job.view.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.cytevan.core.business_center.models.job.CompanyModel;
import com.cytevan.core.business_center.models.job.JobModel;
import com.cytevan.core.business_center.utils.EventStatisticsUtil;
import com.cytevan.core.business_center.utils.UserDataUtil;
import com.cytevan.core.business_center.widgets.AutoWrapLayout;
import com.cytevan.core.support.utils.XTextUtil;
import com.cytevan.core.support.utils.XViewUtil;
import com.cytevan.core.support.widget.XImageLoader;
import com.cytevan.job.R;
import com.cytevan.job.utils.XDialogUtil;
import com.cytevan.job.view.activity.CompanyDetailActivity;
import com.cytevan.job.view.view.OnItemChattingClickListener;
import com.cytevan.job.view.view.SimpleCompanyInfoView;
import com.cytevan.third_library.event_statistics.models.UserTrackerModel;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class CollectCompanyAdapter extends RecyclerView.Adapter<CollectCompanyAdapter.CompanyViewHolder> {

    /**
     * View type codes returned by getItemViewType and switched on in onCreateViewHolder.
     */
    private static final int TYPE_NORMAL = 0;
    private static final int TYPE_SUSPECTED = 1;
    private static final int TYPE_EMPTY = 3;
    private static final int TYPE_SPECIAL = 2;
    /**
     * Compared case-insensitively with a job's experience and property in fillJobInfo to shape the
     * job title line.
     */
    private static final String ANY_EXPERIENCE_VALUE = "不限";
    private static final String FULL_TIME_VALUE = "全职";
    /**
     * Skill tag text size, applied in sp units by createTagView.
     */
    private static final int TAG_TEXT_SIZE = 12;
    /**
     * The caller's list reference, read directly on every count, type and bind call, so changes to
     * it show only after the adapter is notified.
     */
    private List<CompanyModel> companies;
    private Context context;
    /**
     * Either listener may be null. The cancel and chat handlers check for null before calling it.
     */
    private ClickCancelCollectCompanyListener cancelCollectListener;
    private OnItemChattingClickListener<CompanyModel> chattingClickListener;

    public CollectCompanyAdapter(@NotNull List<CompanyModel> companies,
                                 @NotNull Context context) {
        this.companies = companies;
        this.context = context;
    }

    /**
     * Builds one grey chip TextView per skill tag, with horizontal and vertical padding read from
     * dimension resources as pixel offsets.
     */
    private TextView createTagView(Context context, String text) {
        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setTextColor(ContextCompat.getColor(context, R.color.text_color_808080));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, TAG_TEXT_SIZE);
        textView.setBackgroundResource(R.color.gray_f3f3f3);
        int hPadding = context.getResources().getDimensionPixelOffset(R.dimen.dp5_5);
        int vPadding = context.getResources().getDimensionPixelOffset(R.dimen.dp2);
        textView.setPadding(hPadding, vPadding, hPadding, vPadding);
        return textView;
    }

    /**
     * A null job hides its layout. Otherwise the title is the name plus an experience suffix and a
     * non-full-time property. For example, name "Cook", experience "1-3 years" and property equal
     * to FULL_TIME_VALUE give "Cook 1-3 years". An experience equal to ANY_EXPERIENCE_VALUE gives
     * "Cook 不限经验".
     */
    private void fillJobInfo(View jobLayout, JobModel jobModel) {
        if (jobModel == null) {
            jobLayout.setVisibility(View.GONE);
            return;
        }
        jobLayout.setVisibility(View.VISIBLE);
        TextView jobNameView = XViewUtil.findById(jobLayout, R.id.tv_name);
        TextView salaryRangeView = XViewUtil.findById(jobLayout, R.id.tv_salary_range);
        AutoWrapLayout jobSkillsLayout = XViewUtil.findById(jobLayout, R.id.awl_job_skill_tags);
        TextView briefInfoView = XViewUtil.findById(jobLayout, R.id.tv_desc);

        StringBuilder jobNameBuilder = new StringBuilder();

        jobNameBuilder.append(jobModel.getName());

        if (XTextUtil.isNotEmpty(jobModel.getExperience())) {
            if (ANY_EXPERIENCE_VALUE.equalsIgnoreCase(jobModel.getExperience())) {
                jobNameBuilder.append(" 不限经验");
            } else {
                jobNameBuilder.append(" ")
                        .append(jobModel.getExperience());
            }
        }

        if (XTextUtil.isNotEmpty(jobModel.getProperty())) {
            if (!FULL_TIME_VALUE.equalsIgnoreCase(jobModel.getProperty())) {
                jobNameBuilder.append(" ")
                        .append(jobModel.getProperty());
            }
        }
        jobNameView.setText(jobNameBuilder.toString());
        // One builder is reused, so it is cleared after the title and again after the salary text.
        // A salary range of min 3000 and max 5000 renders as "3000 - 5000".
        jobNameBuilder.setLength(0);
        jobNameBuilder.append(jobModel.getSalary_range().getMin())
                .append(" - ")
                .append(jobModel.getSalary_range().getMax());
        salaryRangeView.setText(jobNameBuilder.toString());
        jobNameBuilder.setLength(0);

        // Null or empty skills hide the tag row. removeAllViews runs before adding so a recycled
        // layout doesn't keep tags from the job it showed before.
        if (jobModel.getSkills() == null || jobModel.getSkills().isEmpty()) {
            jobSkillsLayout.setVisibility(View.GONE);
        } else {
            jobSkillsLayout.setVisibility(View.VISIBLE);
            jobSkillsLayout.removeAllViews();
            for (String tag : jobModel.getSkills()) {
                jobSkillsLayout.addView(createTagView(context, tag));
            }
        }

        briefInfoView.setText(jobModel.getDesc());
    }

    /**
     * Returns at least 1 so an empty list still produces the placeholder row: 3 companies give 3,
     * and 0 companies give 1.
     */
    @Override
    public int getItemCount() {
        return companies.size() > 0 ? companies.size() : 1;
    }

    @Override
    public int getItemViewType(int position) {

        // Checked before companies.get(position), because the placeholder's position 0 has no
        // company behind it.
        if (companies.size() == 0) {
            return TYPE_EMPTY;
        }

        CompanyModel company = companies.get(position);

        // The reduced card is chosen only when creator and recruitment_related are both present. A
        // company without them is shown as normal even if isDisplay is false.
        if (company.getCreator() != null && company.getCreator().getRecruitment_related() != null) {
            boolean suspected = company.getCreator().getRecruitment_related().getStatus() == 2;
            if (suspected || !company.isDisplay()) {
                return TYPE_SUSPECTED;
            }
        }

        return TYPE_NORMAL;

    }

    public void setClickCancelCollectCompanyListener(ClickCancelCollectCompanyListener listener) {
        this.cancelCollectListener = listener;
    }

    public void setOnItemChattingClickListener(OnItemChattingClickListener<CompanyModel> chattingClickListener) {
        this.chattingClickListener = chattingClickListener;
    }

    /**
     * The ornament image replaces the update time in the info view. A suspected creator or an
     * empty image URL hides the image and shows the update time instead.
     */
    private void bindOrnamentImage(CompanyViewHolder holder, CompanyModel company) {


        boolean suspected = company.getCreator() != null && company.getCreator().getRecruitment_related() != null
                && company.getCreator().getRecruitment_related().getStatus() == 2;

        /* suspected user will not show favorable activity picture */
        ImageView ornamentImageView = holder.ornamentImage;
        SimpleCompanyInfoView companyInfoView = holder.companyInfoView;
        if (suspected || XTextUtil.isEmpty(company.getOrnament_image())) {
            ornamentImageView.setVisibility(View.GONE);
            companyInfoView.setShowUpdateTime(true);
        } else {
            ornamentImageView.setVisibility(View.VISIBLE);
            XImageLoader.get().load(ornamentImageView, company.getOrnament_image());
            companyInfoView.setShowUpdateTime(false);
        }
    }

    @Override
    public void onBindViewHolder(CompanyViewHolder holder, final int position) {

        // The empty placeholder has no data to bind.
        if (companies.size() == 0) {
            return;
        }

        final CompanyModel company = companies.get(position);

        // The holder's own view type decides which fields are used, since each layout provides
        // only the views for its kind.
        if (holder.getItemViewType() != TYPE_SUSPECTED) {
            bindOrnamentImage(holder, company);
            bindCompanyActions(holder, company);
            bindJobs(holder, company.getJobs());
            // The listener is set on every bind so it refers to the company now bound. context
            // must be an Activity for this cast, and an empty company id makes the click do
            // nothing.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String companyId = company.getCompany_id();
                    if (!XTextUtil.isEmpty(companyId)) {
                        trackCollectAction("点击店铺卡片", "1");
                        CompanyDetailActivity.goActivity((Activity) context, companyId);
                    }
                }
            });
        } else {
            holder.companyNameView.setText(company.getName());
            // The suspected check runs second, so its tip replaces the stopped-recruiting tip when
            // both apply.
            if (!company.isDisplay()){
                holder.tipView.setText("该店铺已停止招聘");
            }
            if (company.getCreator() != null && company.getCreator().getRecruitment_related() != null) {
                boolean suspected = company.getCreator().getRecruitment_related().getStatus() == 2;
                if (suspected) {
                    holder.tipView.setText("该店铺招聘行为可疑");
                }
            }
            // The position passed on is the one captured at bind time, not looked up when the
            // click happens.
            holder.cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (cancelCollectListener != null) {
                        trackCollectAction("点击取消收藏按钮", "0");
                        cancelCollectListener.onClickCancelCollectCompany(position);
                    }
                }
            });
        }
    }

    /**
     * The default branch covers TYPE_NORMAL, which has no case of its own.
     */
    @Override
    public CompanyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        switch (viewType) {

            default:
                view = LayoutInflater.from(context).inflate(R.layout.layout_item_company, parent, false);
                break;
            case TYPE_SUSPECTED:
                view = LayoutInflater.from(context).inflate(R.layout.item_collect_company_special, parent, false);
                break;

            case TYPE_EMPTY:
                view = LayoutInflater.from(context).inflate(R.layout.item_job_empty_view, parent, false);
                break;

        }

        return new CompanyViewHolder(view);
    }

    /**
     * Logs one action on the favourite-shops page with the user's tracking identity. Card, detail
     * and chat clicks pass "1" for isOutpoint, while cancel and image clicks pass "0".
     */
    private void trackCollectAction(String action, String isOutpoint) {
        EventStatisticsUtil.onPageHit(new UserTrackerModel
                .Builder("我收藏的店铺")
                .actionParam("identity", UserDataUtil.getInstance().getUserTrackJobIdentity())
                .action(action)
                .isOutpoint(isOutpoint)
                .build());
    }

    /**
     * Wires the chat and detail buttons and refreshes the company info view. Only normal rows call
     * this.
     */
    private void bindCompanyActions(CompanyViewHolder holder, final CompanyModel companyModel) {

        holder.chatButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The chat click is logged before the suspected-user dialog check. When
                // showSuspectedUserTipDialogIfNeed returns true the chat listener is skipped,
                // though the click is already recorded.
                trackCollectAction("点击私聊按钮", "1");

                if (XDialogUtil.showSuspectedUserTipDialogIfNeed(context, context.getResources().getString(R.string.suspected_chat_text), true)) {
                    return;
                }

                if (chattingClickListener != null)
                    chattingClickListener.toChatting(companyModel);
            }
        });
        holder.detailButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventStatisticsUtil.onUMEvent("clickCompanyDetailBtnOnJobCenterPage");
                trackCollectAction("点击店铺详情按钮", "1");
                CompanyDetailActivity.goActivity((Activity) context, companyModel.getCompany_id());
            }
        });

        SimpleCompanyInfoView companyInfoView = holder.companyInfoView;

        // A zero update_time selects show-time type 1 and any other value type 0. This is set
        // before refreshUI is called with the model.
        if (companyModel.getUpdate_time() != 0) {
            companyInfoView.setShowTimeType(0);
        } else {
            companyInfoView.setShowTimeType(1);
        }
        companyInfoView.refreshUI(companyModel);
        companyInfoView.setOnClickTrackListener(new SimpleCompanyInfoView.OnClickTrackListener() {
            @Override
            public void onClickImageTrack() {
                trackCollectAction("点击店铺图片","0");
            }
        });
        companyInfoView.setEventName("clickCompanyImagesOnJobList");
    }

    /**
     * Shows at most the first two jobs: one job shows the first layout and hides the second, and
     * three jobs show only the first two. jobModels is read without a null check, so it must be
     * non-null.
     */
    private void bindJobs(CompanyViewHolder holder, List<JobModel> jobModels) {
        View firstJobLayout = holder.firstJobLayout;
        View secondJobLayout = holder.secondJobLayout;

        if (jobModels.size() >= 1) {
            fillJobInfo(firstJobLayout, jobModels.get(0));
            firstJobLayout.setVisibility(View.VISIBLE);

            if (jobModels.size() >= 2) {
                fillJobInfo(secondJobLayout, jobModels.get(1));
                secondJobLayout.setVisibility(View.VISIBLE);
            } else {
                secondJobLayout.setVisibility(View.GONE);
            }
        } else {
            firstJobLayout.setVisibility(View.GONE);
            secondJobLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Receives the adapter position as captured when the reduced row was bound.
     */
    public interface ClickCancelCollectCompanyListener {
        void onClickCancelCollectCompany(int position);
    }

    static class CompanyViewHolder extends RecyclerView.ViewHolder {
        private TextView companyNameView;
        private TextView tipView;
        private TextView cancelButton;
        private ImageView ornamentImage;
        private SimpleCompanyInfoView companyInfoView;

        private View firstJobLayout;
        private View secondJobLayout;

        private TextView detailButton;
        private TextView chatButton;

        /**
         * All ids are looked up in whichever layout was inflated. Views absent from that layout
         * come back null from findViewById, and onBindViewHolder touches only the fields of the
         * row's own type.
         */
        private CompanyViewHolder(View itemView) {
            super(itemView);

            this.companyNameView = (TextView) itemView.findViewById(R.id.tvCompanyName);
            this.tipView = (TextView) itemView.findViewById(R.id.tvTip);
            this.cancelButton = (TextView) itemView.findViewById(R.id.btnCancelCollect);
            this.ornamentImage = (ImageView) itemView.findViewById(R.id.iv_ornament_image);
            this.companyInfoView = (SimpleCompanyInfoView) itemView.findViewById(R.id.v_company);
            this.detailButton = (TextView) itemView.findViewById(R.id.tv_company_detail);
            this.chatButton = (TextView) itemView.findViewById(R.id.tv_chatting);
            this.firstJobLayout = itemView.findViewById(R.id.lyt_first_job);
            this.secondJobLayout = itemView.findViewById(R.id.lyt_second_job);
        }
    }
}
