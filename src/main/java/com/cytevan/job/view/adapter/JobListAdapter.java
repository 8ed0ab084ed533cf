/*
 * Binds a recruitment list to a RecyclerView. It shows company cards with up to two jobs each, a
 * sticky filter row, a promotion row, ad rows and an empty view. getItemSubViewType picks the sub
 * view type, which drives both onCreateSubViewHolder and onBindSubViewHolder, while company rows
 * are filled through convert. A mask threshold from online config, plus headCount recorded when
 * the filter row's type is computed, hides the company name and salary on later rows when identity
 * is 0 and needShowMask is set. The owner sets listeners, orderType and the mask flag before rows
 * are bound.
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

import com.cytevan.core.business_center.factorys.AdSenseFactory;
import com.cytevan.core.business_center.models.AdSenseModel;
import com.cytevan.core.business_center.models.job.CompanyModel;
import com.cytevan.core.business_center.models.job.JobModel;
import com.cytevan.core.business_center.utils.EventStatisticsUtil;
import com.cytevan.core.business_center.utils.OnlineConfigUtil;
import com.cytevan.core.business_center.utils.UserDataUtil;
import com.cytevan.core.business_center.utils.XRecruitmentIdentityUtil;
import com.cytevan.core.business_center.utils.adsenses.AdSense;
import com.cytevan.core.business_center.widgets.AutoWrapLayout;
import com.cytevan.core.support.adapter.BaseRecyclerAdapter;
import com.cytevan.core.support.adapter.recycler.RecyclerArrayAdapter;
import com.cytevan.core.support.utils.XSharePreferencesUtil;
import com.cytevan.core.support.utils.XTextUtil;
import com.cytevan.core.support.utils.XViewUtil;
import com.cytevan.core.support.widget.XImageLoader;
import com.cytevan.core.support.widgets.layoutmanager.StickyHeader;
import com.cytevan.core.support.widgets.recyclerview.MJLRecyclerViewLayoutParams;
import com.cytevan.job.R;
import com.cytevan.job.model.ListFilterBean;
import com.cytevan.job.model.RecruitmentListItemBean;
import com.cytevan.job.utils.XDialogUtil;
import com.cytevan.job.view.activity.CompanyDetailActivity;
import com.cytevan.job.view.view.OnItemChattingClickListener;
import com.cytevan.job.view.view.SimpleCompanyInfoView;
import com.cytevan.third_library.event_statistics.models.UserTrackerModel;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * StickyHeader is answered by isStickyHeader, which marks the filter row so it can be pinned.
 */
public class JobListAdapter extends BaseRecyclerAdapter<RecruitmentListItemBean> implements StickyHeader{

    private static final int VIEW_TYPE_COMPANY_LIST = 0;

    private static final int JOB_COUNT_TWO = 2;

    /**
     * Compared case-insensitively in fillJobInfo; a property equal to this is left out of the job
     * title.
     */
    private static final String JOB_FULL_TIME = "全职";// 兼职类型 全职、兼职
    /**
     * An experience equal to this is shown as a fixed phrase instead of the raw value.
     */
    private static final String JOB_EXPERIENCE_LIMITLESS = "不限";// 工作年限 1-3年 3-5年
    /**
     * Size in sp, applied with COMPLEX_UNIT_SP so the chip text follows the user's font scale.
     */
    private static final int TAG_TEXT_SIZE = 12;
    private OnItemChattingClickListener<CompanyModel> chattingListener;
    private SimpleCompanyInfoView.OnClickMaskListener clickMaskListener;
    private OnCompanyDetailClickStaticsListener onCompanyDetailClickStaticsListener;
    /**
     * Number of rows after the header rows that stay unmasked; it is 0 when the online value is
     * missing or not a positive integer.
     */
    private int maskPosition;
    /**
     * Count of rows up to and including the filter row. getItemSubViewType writes it as a side
     * effect, so it stays 0 until a filter row's type has been queried.
     */
    private int headCount;
    /**
     * Switch for both the name mask and the salary mask; it is false until setNeedShowMask is
     * called.
     */
    private boolean needShowMask;
    private ClickRecruitmentListFilterListener clickListFilterListener;
    private AdSenseFactory adSenseFactory;
    /**
     * Selects the time display mode on company cards; any value other than "latest" behaves like
     * "recommend".
     */
    private String orderType = "recommend";

    /**
     * Passes the company card layout to the base adapter for the main rows that convert fills.
     */
    public JobListAdapter(Context context, List<RecruitmentListItemBean> items) {
        super(context, items, R.layout.layout_item_company);
        //广告
        adSenseFactory = new AdSenseFactory.Build(context)
                .addDefaultAdSense(0,0)
                .create();
        // The threshold is read once here, so later online config changes do not reach this
        // adapter instance.
        initMaskPosition();
    }

    /**
     * 初始化遮罩层级别
     */
    private void initMaskPosition() {
        // The default "0" fails the regex below, which leaves maskPosition at 0.
        String params = OnlineConfigUtil.getParams(this.getContext(), "company_count_open_for_no_identity", "0");
        // Accepts only positive integers without a leading zero: "12" passes, while "0", "012",
        // "-3" and "" do not. parseInt throws NumberFormatException if the digits exceed the int
        // range.
        Pattern p = Pattern.compile("^[1-9]\\d*$");
        Matcher m = p.matcher(params);
        if (m.matches()) {
            this.maskPosition = Integer.parseInt(params);
        }
        // Keeps the threshold at zero or above.
        if (maskPosition <= 0) {
            maskPosition = 0;
        }
    }

    /**
     * Wires the chat and detail buttons and fills the company header. position is the adapter
     * position and feeds the same lock rule that the masks use.
     */
    private void fillCompanyInfo(View contentView, final CompanyModel company, final int position) {

        TextView tv_chatting = (TextView) XViewUtil.findById(contentView, R.id.tv_chatting);
        tv_chatting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // When the suspected-user dialog is shown, the chat callback is skipped.
                if(XDialogUtil.showSuspectedUserTipDialogIfNeed(getContext(),getResources().getString(R.string.suspected_chat_text),true)){
                    return;
                }

                if(chattingListener != null){
                    chattingListener.toChatting(company);
                }
            }
        });

        XViewUtil.findById(contentView, R.id.tv_company_detail).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The statistics callback runs before navigation, including when the detail opens
                // locked.
                if (onCompanyDetailClickStaticsListener != null) onCompanyDetailClickStaticsListener.onItemClickStatics();

                // 0: 未设置求职/招聘身份
                boolean needLocked = XRecruitmentIdentityUtil.getRecruitmentIdentity() == 0 && position > maskPosition + headCount - 1;
                // Uses the mask threshold but does not check needShowMask. Casting getContext() to
                // Activity requires the adapter to be built with an Activity context.
                CompanyDetailActivity.goActivity((Activity) getContext(),needLocked,company.getCompany_id());
            }
        });

        SimpleCompanyInfoView simpleCompanyView = (SimpleCompanyInfoView) XViewUtil.findById(contentView, R.id.v_company);

        //是否展示遮罩
        handleCompanyNameMask(position, simpleCompanyView);

        // "latest" passes 1 to setShowTimeType; every other value, including null-free unknown
        // strings, passes 0.
        switch (orderType) {
            case "latest":
                simpleCompanyView.setShowTimeType(1);
                break;
            case "recommend":
            default:
                simpleCompanyView.setShowTimeType(0);
                break;
        }

        simpleCompanyView.refreshUI(company);
        simpleCompanyView.setEventName("clickCompanyImagesOnJobList");
    }

    /**
     * 显示公司装饰图
     */
    private void showOrnamentImage(View contentView, CompanyModel company) {
        // A creator recruitment status of 2 suppresses the ornament image. getCreator() and
        // getRecruitment_related() must be non-null here.
        boolean isitOffJob = company.getCreator().getRecruitment_related().getStatus() == 2 ? true : false;

        ImageView v_ornament_image = (ImageView) contentView.findViewById(R.id.iv_ornament_image);
        SimpleCompanyInfoView v_company = (SimpleCompanyInfoView) contentView.findViewById(R.id.v_company);
        // Ornament image and update time are exclusive: whichever one is shown, the other is
        // hidden.
        if (!isitOffJob && !XTextUtil.isEmpty(company.getOrnament_image())) {
            v_ornament_image.setVisibility(View.VISIBLE);
            XImageLoader.get().load(v_ornament_image, company.getOrnament_image());
            v_company.setShowUpdateTime(false);
        } else {
            v_ornament_image.setVisibility(View.GONE);
            v_company.setShowUpdateTime(true);
        }
    }

    /**
     * Returns early when masks are disabled, so this method leaves the view's mask state as it is.
     */
    private void handleCompanyNameMask(int position, SimpleCompanyInfoView simpleCompanyView) {
        if (!needShowMask) return;

        // A row locks when identity is 0 and position >= maskPosition + headCount. For example,
        // with maskPosition 3 and the filter at position 1 (headCount 2), positions 2 to 4 stay
        // open and rows from 5 on lock.
        boolean needLocked = XRecruitmentIdentityUtil.getRecruitmentIdentity() == 0 && position > maskPosition + headCount - 1;
        if (needLocked) {
            // The mask click listener is attached only on locked rows.
            simpleCompanyView.setClickMaskListener(clickMaskListener);
            simpleCompanyView.setShowMask(true);
        } else {
            simpleCompanyView.setShowMask(false);
        }
    }

    /**
     * Builds one gray skill chip; its padding comes from dimension resources so it scales with
     * screen density.
     */
    private TextView createTagView(final Context context, String infoText){
        TextView tv = new TextView(context);
        tv.setText(infoText);
        tv.setTextColor(ContextCompat.getColor(context,R.color.text_color_808080));
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP,TAG_TEXT_SIZE);
        tv.setBackgroundResource(R.color.gray_f3f3f3);
        int paddingHor = context.getResources().getDimensionPixelOffset(R.dimen.dp5_5);
        int paddingExt = context.getResources().getDimensionPixelOffset(R.dimen.dp2);
        tv.setPadding(paddingHor,paddingExt,paddingHor,paddingExt);
        return tv;
    }

    /**
     * Shows at most two jobs and ignores any further entries; an empty list hides both job slots.
     */
    private void fillJobListInfo(View contentView, List<JobModel> jobModels, int position) {
        // 判断第一个Item 职位信息
        View first_job_layout = XViewUtil.findById(contentView, R.id.lyt_first_job);
        View second_job_layout = XViewUtil.findById(contentView, R.id.lyt_second_job);

        if (jobModels.size() >= 1) {
            fillJobInfo(first_job_layout, jobModels.get(0));
            first_job_layout.setVisibility(View.VISIBLE);
            // The salary mask is applied after the fill because fillJobInfo rewrites the salary
            // text.
            handleSalaryMask(position, first_job_layout);

            if (jobModels.size() >= 2) {
                fillJobInfo(second_job_layout, jobModels.get(1));
                second_job_layout.setVisibility(View.VISIBLE);
                handleSalaryMask(position, second_job_layout);
            } else {
                second_job_layout.setVisibility(View.GONE);
            }
        } else {
            first_job_layout.setVisibility(View.GONE);
            second_job_layout.setVisibility(View.GONE);
        }
    }

    /**
     * A null job hides its slot and stops; otherwise the slot is made visible before it is filled.
     */
    private void fillJobInfo(View contentView, JobModel jobModel){
        if (jobModel == null){
            contentView.setVisibility(View.GONE);
            return;
        } else {
            contentView.setVisibility(View.VISIBLE);
        }

        TextView tv_name = (TextView) XViewUtil.findById(contentView, R.id.tv_name);
        TextView tv_salary_range = (TextView) XViewUtil.findById(contentView, R.id.tv_salary_range);
        AutoWrapLayout awl_job_skill_tags = (AutoWrapLayout) XViewUtil.findById(contentView, R.id.awl_job_skill_tags);
        TextView tv_desc = (TextView) XViewUtil.findById(contentView, R.id.tv_desc);

        // One builder is reused for the title and the salary, cleared with setLength(0) between
        // the two.
        StringBuilder jobNameBuilder = new StringBuilder();
        jobNameBuilder.append(jobModel.getName());
        // Example: name "Cook", experience "1-3年", property "兼职" and hiring_count 3 give "Cook
        // 1-3年 兼职 招3人". An experience equal to JOB_EXPERIENCE_LIMITLESS is replaced by the fixed
        // phrase.
        if (!XTextUtil.isEmpty(jobModel.getExperience())){
            if (JOB_EXPERIENCE_LIMITLESS.equalsIgnoreCase(jobModel.getExperience())){
                jobNameBuilder.append(" 不限经验");
            } else {
                jobNameBuilder.append(" ").append(jobModel.getExperience());
            }
        }
        if (!XTextUtil.isEmpty(jobModel.getProperty()) && !JOB_FULL_TIME.equalsIgnoreCase(jobModel.getProperty())){
            jobNameBuilder.append(" ").append(jobModel.getProperty());
        }
        // A zero or negative count leaves the headcount part out.
        if (jobModel.getHiring_count() > 0){
            String format = String.format("招%s人", jobModel.getHiring_count());
            jobNameBuilder.append(" ").append(format);
        }
        tv_name.setText(jobNameBuilder.toString());
        jobNameBuilder.setLength(0);

        // getSalary_range() must be non-null. Min and max are joined with " - ", so 5000 and 8000
        // read "5000 - 8000".
        jobNameBuilder.append(jobModel.getSalary_range().getMin()).append(" - ").append(jobModel.getSalary_range().getMax());
        tv_salary_range.setText(jobNameBuilder.toString());
        jobNameBuilder.setLength(0);

        if (jobModel.getSkills() == null || jobModel.getSkills().isEmpty()){
            awl_job_skill_tags.setVisibility(View.GONE);
        } else {
            awl_job_skill_tags.setVisibility(View.VISIBLE);
            // Clears chips from a recycled view before adding new ones, so tags do not pile up
            // across binds.
            awl_job_skill_tags.removeAllViews();
            for (String skill :
                    jobModel.getSkills()) {
                TextView tagView = createTagView(this.getContext(), skill);
                awl_job_skill_tags.addView(tagView);
            }
        }
        tv_desc.setText(jobModel.getDesc());
    }

    /**
     * Applies the same lock rule as the name mask. When a row is locked, the salary text is hidden
     * and the viewMask overlay takes its place.
     */
    private void handleSalaryMask(int position, View contentView) {
        if (!needShowMask) return;

        boolean needLocked = position > maskPosition + headCount - 1 && XRecruitmentIdentityUtil.getRecruitmentIdentity() == 0;
        if (needLocked) {
            View mask = XViewUtil.findById(contentView, R.id.viewMask);
            TextView salary = (TextView) XViewUtil.findById(contentView, R.id.tv_salary_range);

            salary.setVisibility(View.GONE);
            mask.setVisibility(View.VISIBLE);
            mask.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The click is logged and forwarded only when a clickMaskListener is set;
                    // without one, the overlay click does nothing.
                    if (clickMaskListener != null) {
                        //统计
                        EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder("求职页")
                                .actionParam("identity", UserDataUtil.getInstance().getUserTrackJobIdentity())
                                .action("点击创建简历后可查看")
                                .isOutpoint("1")
                                .build());
                        clickMaskListener.onClickMask();
                    }
                }
            });
        } else {
            // Unlocked rows restore the salary and hide the overlay, because the recycled view may
            // have been locked at another position.
            View mask = XViewUtil.findById(contentView, R.id.viewMask);
            TextView salary = (TextView) XViewUtil.findById(contentView, R.id.tv_salary_range);

            salary.setVisibility(View.VISIBLE);
            mask.setVisibility(View.GONE);
        }
    }


    @Override
    public int getItemSubViewType(int position) {
        int type = 0;
        RecruitmentListItemBean data = getItem(position);
        int dataType = data.getDataType();
        switch (dataType) {
            case 1:
                if(data.getData() instanceof AdSenseModel){
                    AdSenseModel adSenseModel = (AdSenseModel) data.getData();
                    if(adSenseModel != null){
                        type = adSenseModel.getType().hashCode();
                    }
                }
                break;
            case 4:
                type = 4;
                break;
            case -1:
                // 空视图
                type = -3000;
                break;
            case 2:
                type = 2;
                // Side effect: records how many rows precede and include the filter, so the mask
                // threshold counts only rows after it.
                headCount = position + 1;
                break;
            default:
                break;
        }
        return type;
    }

    @Override
    public boolean isStickyHeader(int position) {
        // Goes through getItemSubViewType, so asking about the filter row also refreshes
        // headCount.
        return getItemSubViewType(position) == 2;
    }

    @Override
    public RecyclerView.ViewHolder onCreateEmptyViewHolder(ViewGroup parent, int viewType) {
        // Empty-state rows use their own layout instead of the company card.
        return new RecyclerArrayAdapter.MyHolder(getInflater().inflate(R.layout.item_job_empty_view, parent, false));
    }

    @Override
    public RecyclerView.ViewHolder onCreateMainViewHolder(ViewGroup parent, int viewType) {
        return super.onCreateMainViewHolder(parent,viewType);
    }

    @Override
    public RecyclerView.ViewHolder onCreateSubViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // viewType 2 gets the filter layout and 4 the promotion layout. Any other value goes to
        // the ad factory, which may return null.
        if(viewType == 2){
            holder = new RecyclerArrayAdapter.MyHolder(getInflater().inflate(R.layout.item_job_list_filter, parent, false));
        } else if (viewType == 4) {
            holder = new RecyclerArrayAdapter.MyHolder(getInflater().inflate(R.layout.layout_item_promote_sms_for_job_seeker, parent, false));
        } else {
            holder = getAdsenseViewHolder(viewType);
        }
        return holder;
    }

    public void setClickListFilterListener(ClickRecruitmentListFilterListener clickListFilterListener) {
        this.clickListFilterListener = clickListFilterListener;
    }

    public void setOnCompanyDetailClickStaticsListener(OnCompanyDetailClickStaticsListener onCompanyDetailClickStaticsListener) {
        this.onCompanyDetailClickStaticsListener = onCompanyDetailClickStaticsListener;
    }

    /**
     * Takes effect on the next bind; rows already bound keep their time mode until they are
     * rebound.
     */
    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    @Override
    public void convert(View contentView, RecruitmentListItemBean data, int position) {
        // Only dataType 0 rows holding a CompanyModel are filled; other main rows keep their
        // inflated state.
        if(data.getDataType() == 0 && data.getData() instanceof CompanyModel){
            CompanyModel company = (CompanyModel) data.getData();
            fillCompanyInfo(contentView, company, position);
            fillJobListInfo(contentView, company.getJobs(),position);
            showOrnamentImage(contentView, company);
        }
    }

    @Override
    public void onBindSubViewHolder(View contentView, RecruitmentListItemBean data, int position) {
        int dataType = data.getDataType();
        switch (dataType){
            case 1:
                // Recomputes the type so the same AdSense kind that created the view also binds
                // it.
                int viewType = getItemSubViewType(position);
                AdSense adSense = adSenseFactory.onCreateAdSense(viewType);

                RecruitmentListItemBean item = getItem(position);
                if(item.getData() instanceof AdSenseModel){
                    AdSenseModel adSenseModel = (AdSenseModel) getItem(position).getData();
                    // Ad items are converted together with the group id and group position, then
                    // bound using the model's ratio.
                    adSense.bindView(contentView,AdSenseFactory.adSenseItemModeltoBeens(adSenseModel.getItems(), adSenseModel.getGroup_id(), adSenseModel.group_position),adSenseModel.getRatio());
                }

                break;
            case 2:
                if(data.getData() instanceof ListFilterBean){
                    final ListFilterBean filter = (ListFilterBean) data.getData();
                    TextView orderBy = (TextView) contentView.findViewById(R.id.tv_job_sort_order);
                    TextView cityBy = (TextView) contentView.findViewById(R.id.tv_job_sort_city);
                    TextView districtBy = (TextView) contentView.findViewById(R.id.tv_job_sort_district);
                    TextView jobBy = (TextView) contentView.findViewById(R.id.tv_job_sort_work);

                    // The preference defaults to true, so the raw order text is shown unless the
                    // flag is stored as false; in that case replaceRecommend rewrites the text.
                    if(XSharePreferencesUtil.getBoolean("PreferenceKey_ShowRecommend",true)){
                        orderBy.setText(filter.getOrderFilter());
                    }else {
                        orderBy.setText(XTextUtil.replaceRecommend(filter.getOrderFilter()));
                    }
                    cityBy.setText(filter.getCityFilter());
                    districtBy.setText(filter.getDistrictFilter());
                    jobBy.setText(filter.getJobFilter());

                    // The final filter is captured per bind, so each click reports this row's
                    // filter. The listener is read at click time, so it may be set after binding.
                    orderBy.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(clickListFilterListener != null){
                                clickListFilterListener.onOrderClick(filter);
                            }
                        }
                    });
                    cityBy.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(clickListFilterListener != null){
                                clickListFilterListener.onCityClick(filter);
                            }
                        }
                    });
                    districtBy.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(clickListFilterListener != null){
                                clickListFilterListener.onDistrictClick(filter);
                            }
                        }
                    });
                    jobBy.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(clickListFilterListener != null){
                                clickListFilterListener.onJobsClick(filter);
                            }
                        }
                    });
                }
                break;
            default:
                break;
        }
    }



    /**
     * Called when a company detail button is clicked, before CompanyDetailActivity opens.
     */
    public interface OnCompanyDetailClickStaticsListener {
        void onItemClickStatics();
    }

    /**
     * Read during binding, so rows already on screen change only when they are rebound.
     */
    public void setNeedShowMask(boolean needShowMask) {
        this.needShowMask = needShowMask;
    }

    public void setClickMaskListener(SimpleCompanyInfoView.OnClickMaskListener clickMaskListener) {
        this.clickMaskListener = clickMaskListener;
    }

    public void setOnItemChattingClickListener(OnItemChattingClickListener<CompanyModel> listener){
        this.chattingListener = listener;
    }

    /**
     * Returns null when the factory has no AdSense for the type. Otherwise the view gets
     * match-parent width and wrap-content height with divider decoration turned off.
     */
    private RecyclerView.ViewHolder getAdsenseViewHolder(int viewType){
        AdSense adSense = adSenseFactory.onCreateAdSense(viewType);
        if(adSense == null){
            return null;
        }
        View view = adSense.createView(getContext());
        MJLRecyclerViewLayoutParams layoutParams = new MJLRecyclerViewLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setNeedDividerDecoration(false);
        view.setLayoutParams(layoutParams);
        return new RecyclerArrayAdapter.MyHolder(view);
    }

}
