/*
 * Adapts a mixed list of RecruitmentListItemBean entries into RecyclerView rows: resume cards, a
 * sticky filter bar, two promotional tip rows, a no-job tip row and ad rows. Each item's data type
 * is mapped to a view type by getItemSubViewType. onCreateSubViewHolder builds a holder for that
 * view type. Resume rows are filled in convert and every other kind of row in onBindSubViewHolder.
 * The orderType field, set through setOrderType, decides which timestamp each resume card shows.
 * Listeners are plain fields read at click time, so they can be set or replaced at any moment
 * after construction.
 */
package com.cytevan.job.view.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.cytevan.core.business_center.activity.ImageLookActivity;
import com.cytevan.core.business_center.content.intents.ImageLookIntent;
import com.cytevan.core.business_center.factorys.AdSenseFactory;
import com.cytevan.core.business_center.models.AdSenseModel;
import com.cytevan.core.business_center.models.LocationModel;
import com.cytevan.core.business_center.models.TagModel;
import com.cytevan.core.business_center.models.job.ResumeModel;
import com.cytevan.core.business_center.utils.EventStatisticsUtil;
import com.cytevan.core.business_center.utils.adsenses.AdSense;
import com.cytevan.core.business_center.widgets.AutoWrapLayout;
import com.cytevan.core.support.adapter.BaseRecyclerAdapter;
import com.cytevan.core.support.adapter.recycler.RecyclerArrayAdapter;
import com.cytevan.core.support.utils.XSharePreferencesUtil;
import com.cytevan.core.support.utils.XTextUtil;
import com.cytevan.core.support.utils.XTimeUtil;
import com.cytevan.core.support.utils.XUtil;
import com.cytevan.core.support.utils.XViewUtil;
import com.cytevan.core.support.widget.XImageLoader;
import com.cytevan.core.support.widgets.layoutmanager.StickyHeader;
import com.cytevan.core.support.widgets.recyclerview.MJLRecyclerViewLayoutParams;
import com.cytevan.job.R;
import com.cytevan.job.model.ListFilterBean;
import com.cytevan.job.model.RecruitmentListItemBean;
import com.cytevan.job.utils.XDialogUtil;
import com.cytevan.job.view.activity.ResumeDetailActivity;
import com.cytevan.job.view.view.OnItemChattingClickListener;

import java.util.List;

/**
 * The constructor hands layout_item_resume to the base class for resume rows. Sticky behaviour
 * comes only from isStickyHeader, because the three StickyHeader callbacks below do nothing.
 */
public class ResumeListAdapter extends BaseRecyclerAdapter<RecruitmentListItemBean> implements StickyHeader, StickyHeader.OnLayoutListener {

    /**
     * Null-checked inside each filter click handler, so taps made before a listener is set are
     * ignored.
     */
    private ClickRecruitmentListFilterListener clickListFilterListener;
    /**
     * View type for resume cards. getItemSubViewType also returns 0 for any data type it has no
     * case for, and for a type-1 item whose data is not an AdSenseModel.
     */
    private static final int VIEW_TYPE_RESUME_ITEM = 0;
    private OnItemChattingClickListener<ResumeModel> chattingListener;
    /**
     * Only the value "latest" changes behaviour: fillResume then shows the creation time instead
     * of the update time. Must not be null, because fillResume switches on it.
     */
    private String orderType = "recommend";
    /**
     * The image count badge appears only when a resume has more than this many images.
     */
    private static final int ITEM_IMAGE_COUNT_TWO = 2;
    /**
     * Tag text size, applied in sp units in createTagView.
     */
    private static final int TAG_TEXT_SIZE = 11;
    /**
     * Compared case-insensitively with the expected job's property; a matching property is left
     * out of the summary line.
     */
    private static final String JOB_FULL_TIME = "全职";

    /**
     * Created once in the constructor and shared by holder creation and binding, so both turn the
     * same view type into the same kind of AdSense.
     */
    private AdSenseFactory adSenseFactory;
    private OnNoJobTipClickListener onNoJobTipClickListener;

    public ResumeListAdapter(Context context, List<RecruitmentListItemBean> data) {
        super(context, data, R.layout.layout_item_resume);
        adSenseFactory = new AdSenseFactory.Build(context)
                .addDefaultAdSense(0, 0)
                .create();
    }

    /**
     * Maps data types to view types: -1 to -3000, 1 to the ad type's hash, 3 to 0, and 2, 5, 6 and
     * 7 to themselves. Example: an item with data type 6 yields view type 6, which
     * onCreateSubViewHolder inflates as the promote layout.
     */
    @Override
    public int getItemSubViewType(int position) {

        int type;
        int viewType = 0;
        // The item at this position is dereferenced directly, so it must not be null.
        RecruitmentListItemBean recruitmentListItemBean = getItem(position);
        type = recruitmentListItemBean.getDataType();
        switch (type) {
            case -1:
                viewType = -3000;
                break;
            case 1:
                if (recruitmentListItemBean.getData() instanceof AdSenseModel) {
                    AdSenseModel adSenseModel = (AdSenseModel) recruitmentListItemBean.getData();
                    if (null != adSenseModel) {
                        // Using the hash of the ad type string gives each ad type its own view
                        // type. onCreateSubViewHolder later passes this same number to
                        // adSenseFactory.onCreateAdSense.
                        viewType = adSenseModel.getType().hashCode();
                    }
                }
                break;
            case 3:
                viewType = VIEW_TYPE_RESUME_ITEM;
                break;
            case 2:
                viewType = 2;
                break;
            case 5:
                viewType = 5;
                break;
            case 6:
                viewType = 6;
                break;
            case 7:
                viewType = 7;
                break;
        }
        return viewType;
    }

    /**
     * Returns null when the factory has no AdSense for the view type. Otherwise it wraps the
     * AdSense's own view with full-width, wrap-height params and divider decoration turned off.
     */
    private RecyclerView.ViewHolder getAdsenseViewHolder(int viewType) {
        RecyclerView.ViewHolder holder = null;
        AdSense adSense = adSenseFactory.onCreateAdSense(viewType);
        if (null != adSense) {
            View view = adSense.createView(getContext());
            MJLRecyclerViewLayoutParams layoutParams = new MJLRecyclerViewLayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
            layoutParams.setNeedDividerDecoration(false);
            view.setLayoutParams(layoutParams);
            holder = new RecyclerArrayAdapter.MyHolder(view);
        }
        return holder;
    }

    @Override
    public boolean isStickyHeader(int position) {
        // Only the filter bar row (view type 2) is reported as sticky.
        return getItemSubViewType(position) == 2;
    }

    @Override
    public RecyclerView.ViewHolder onCreateEmptyViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerArrayAdapter.MyHolder(getInflater().inflate(R.layout.item_job_empty_view, parent, false));
    }

    /**
     * Types 5 and 6 share one layout, and their tip text is set at bind time. Every view type
     * without a case here, ad hashes included, is passed to getAdsenseViewHolder.
     */
    @Override
    public RecyclerView.ViewHolder onCreateSubViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        switch (viewType) {
            case 2:
                holder = new RecyclerArrayAdapter.MyHolder(getInflater().inflate(R.layout.item_job_list_filter, parent, false));
                break;
            case 5:
            case 6:
                holder = new RecyclerArrayAdapter.MyHolder(getInflater().inflate(R.layout.layout_item_promote_sms_for_recruiter, parent, false));
                break;
            case 7:
                holder = new RecyclerArrayAdapter.MyHolder(getInflater().inflate(R.layout.item_list_no_job, parent, false));
                break;
            default:
                holder = getAdsenseViewHolder(viewType);
                break;
        }
        return holder;
    }

    /**
     * Only data type 3 with ResumeModel data is filled here. showOrnamentImage runs after
     * fillResume because fillResume sets tv_update_time's text, and showOrnamentImage then decides
     * whether that view is visible.
     */
    @Override
    public void convert(View view, RecruitmentListItemBean data, int position) {

        int type = data.getDataType();
        switch (type) {
            case 3:
                if (data.getData() instanceof ResumeModel) {
                    ResumeModel resumeModel = (ResumeModel) data.getData();
                    fillResume(view, resumeModel);
                    showImage(view, resumeModel);

                    showOrnamentImage(view, resumeModel);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onBindSubViewHolder(View view, final RecruitmentListItemBean data, int position) {

        // Switches on the item's data type, not on its view type. The position is used only by the
        // ad branch.
        int viewType = data.getDataType();
        switch (viewType) {
            case 2:
                if (data.getData() instanceof ListFilterBean) {
                    final ListFilterBean listFilterBean = (ListFilterBean) data.getData();
                    TextView orderTextView = (TextView) view.findViewById(R.id.tv_job_sort_order);
                    TextView cityTextView = (TextView) view.findViewById(R.id.tv_job_sort_city);
                    TextView districtTextView = (TextView) view.findViewById(R.id.tv_job_sort_district);
                    TextView jobTextView = (TextView) view.findViewById(R.id.tv_job_sort_work);
                    // The preference defaults to true. When it is false, the order label goes
                    // through replaceRecommend before display.
                    Boolean isShowRecommend = XSharePreferencesUtil.getBoolean("PreferenceKey_ShowRecommend", true);
                    if (isShowRecommend) {
                        orderTextView.setText(listFilterBean.getOrderFilter());
                    } else {
                        orderTextView.setText(XTextUtil.replaceRecommend(listFilterBean.getOrderFilter()));
                    }
                    cityTextView.setText(listFilterBean.getCityFilter());
                    districtTextView.setText(listFilterBean.getDistrictFilter());
                    jobTextView.setText(listFilterBean.getJobFilter());
                    // Listeners are re-attached on every bind and capture the current bean, so a
                    // recycled filter row reports the filter it now shows.
                    orderTextView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (clickListFilterListener != null) {
                                clickListFilterListener.onOrderClick(listFilterBean);
                            }
                        }
                    });
                    cityTextView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (clickListFilterListener != null) {
                                clickListFilterListener.onCityClick(listFilterBean);
                            }
                        }
                    });
                    districtTextView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (clickListFilterListener != null) {
                                clickListFilterListener.onDistrictClick(listFilterBean);
                            }
                        }
                    });
                    jobTextView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (clickListFilterListener != null) {
                                clickListFilterListener.onJobsClick(listFilterBean);
                            }
                        }
                    });
                }
                break;
            // Types 5 and 6 share a layout, so only the tv_tip text tells them apart.
            case 5:
                TextView desTextView = (TextView) view.findViewById(R.id.tv_tip);
                desTextView.setText(R.string.create_company);
                break;
            case 6:
                TextView desTextView2 = (TextView) view.findViewById(R.id.tv_tip);
                desTextView2.setText(R.string.create_job);
                break;
            case 7:
                View root = XViewUtil.findById(view, R.id.ctl_no_job_tip);
                // Re-attached on each bind; the listener field is read at click time, so a
                // listener set later still applies.
                root.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (onNoJobTipClickListener != null) onNoJobTipClickListener.onNoJobClick();
                    }
                });
                break;
            case 1:
                // Recomputes the view type from the position so the factory returns the same kind
                // of AdSense that created this row's view. The model's items are converted to
                // beans together with the group id and group position, then bound with the model's
                // ratio.
                AdSense adSense = adSenseFactory.onCreateAdSense(getItemSubViewType(position));
                if (getItem(position).getData() instanceof AdSenseModel) {
                    AdSenseModel adSenseMdel = (AdSenseModel) getItem(position).getData();
                    adSense.bindView(view, AdSenseFactory.adSenseItemModeltoBeens(adSenseMdel.getItems(), adSenseMdel.getGroup_id(), adSenseMdel.group_position), adSenseMdel.getRatio());
                }
                break;
        }
    }

    /**
     * Intentionally empty, like restoreStickySetup and setupSticky below: no per-view sticky work
     * is needed.
     */
    @Override
    public void onStickyPositionChanged(View view, int i) {
    }

    @Override
    public void restoreStickySetup(View view, int i) {

    }

    @Override
    public void setupSticky(View view, int i) {

    }

    /**
     * Taps on the first and second thumbnails open the image viewer at index 0 and 1 over the full
     * image list. With 0 images the first slot shows a placeholder background and its drawable is
     * cleared, so a recycled card does not keep an old picture. With 1 image it loads at a 2:1
     * ratio. With 2 or more, both images load and the first becomes 1:1. Example: 5 images loads
     * images 0 and 1 and shows the badge "5"; 2 images hides the badge.
     */
    private void showImage(View view, final ResumeModel resumeModel) {
        ImageView firstImageView = (ImageView) XViewUtil.findById(view, R.id.iv_first_image);
        ImageView secondImageView = (ImageView) XViewUtil.findById(view, R.id.iv_second_image);
        TextView tvImageNumber = (TextView) XViewUtil.findById(view, R.id.tv_image_number);
        firstImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each thumbnail tap logs the same statistics event before opening the viewer.
                EventStatisticsUtil.onUMEvent("clickOpusOnResumeList");
                // getContext() is cast to Activity, so the adapter must be built with an Activity
                // context.
                ImageLookActivity.goActivity((Activity) getContext(), new ImageLookIntent(0, ImageLookActivity.ImageLookType.images, resumeModel.getAllImages()));
            }
        });
        secondImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventStatisticsUtil.onUMEvent("clickOpusOnResumeList");
                ImageLookActivity.goActivity((Activity) getContext(), new ImageLookIntent(1, ImageLookActivity.ImageLookType.images, resumeModel.getAllImages()));
            }
        });

        // getAllImages() must return a non-null list; each loaded image uses getL().getUrl().
        int imageCount = resumeModel.getAllImages().size();
        switch (imageCount) {
            case 0:
                secondImageView.setVisibility(View.GONE);
                tvImageNumber.setVisibility(View.GONE);
                adjustImageRatio(firstImageView, "2:1");
                firstImageView.setBackgroundResource(R.color.image_default_bg);
                firstImageView.setImageDrawable(null);
                break;
            case 1:
                secondImageView.setVisibility(View.GONE);
                tvImageNumber.setVisibility(View.GONE);
                adjustImageRatio(firstImageView, "2:1");
                XImageLoader.get().load(firstImageView, resumeModel.getAllImages().get(0).getL().getUrl());
                break;
            default:
                XImageLoader.get().load(firstImageView, resumeModel.getAllImages().get(0).getL().getUrl());
                XImageLoader.get().load(secondImageView, resumeModel.getAllImages().get(1).getL().getUrl());

                adjustImageRatio(firstImageView, "1:1");
                secondImageView.setVisibility(View.VISIBLE);
                if (resumeModel.getAllImages().size() > ITEM_IMAGE_COUNT_TWO) {
                    tvImageNumber.setVisibility(View.VISIBLE);
                    tvImageNumber.setText(String.valueOf(resumeModel.getAllImages().size()));
                } else {
                    tvImageNumber.setVisibility(View.GONE);
                }
        }
    }

    /**
     * A creator whose recruitment_related status is 2 counts as disabled. A disabled creator, or
     * an empty ornament image, shows the update time; otherwise the ornament replaces it.
     * getCreator() and getRecruitment_related() must both be non-null.
     */
    private void showOrnamentImage(View view, ResumeModel resumeModel) {
        boolean isDisabled = resumeModel.getCreator().getRecruitment_related().getStatus() == 2;
        ImageView ornamentImageView = (ImageView) view.findViewById(R.id.iv_ornament_image);
        TextView tvUpdateTime = (TextView) view.findViewById(R.id.tv_update_time);
        if (isDisabled || XTextUtil.isEmpty(resumeModel.getOrnament_image())) {
            ornamentImageView.setVisibility(View.GONE);
            tvUpdateTime.setVisibility(View.VISIBLE);
        } else {
            ornamentImageView.setVisibility(View.VISIBLE);
            tvUpdateTime.setVisibility(View.GONE);
            //设置图片
            XImageLoader.get().load(ornamentImageView, resumeModel.getOrnament_image());
        }
    }

    /**
     * The image's layout params must be ConstraintLayout params. The ratio string uses
     * width:height form, so "2:1" makes the view twice as wide as it is tall.
     */
    private void adjustImageRatio(ImageView imageView, String ratio) {
        ConstraintLayout.LayoutParams iterListParams = (ConstraintLayout.LayoutParams) imageView.getLayoutParams();
        iterListParams.dimensionRatio = ratio;
        imageView.setLayoutParams(iterListParams);
    }

    /**
     * Clears the container first because cards are recycled. Non-empty tag names are added with
     * the default pink background, then non-empty skills with an orange background, so skills
     * always come after tags.
     */
    private void showTag(View view, ResumeModel resumeModel) {
        AutoWrapLayout lytTags = (AutoWrapLayout) XViewUtil.findById(view, R.id.lyt_tags);
        lytTags.removeAllViews();
        if (XUtil.isNotEmpty(resumeModel.getTags())) {
            for (TagModel tagModel : resumeModel.getTags()) {
                if (XTextUtil.isNotEmpty(tagModel.getName())) {
                    lytTags.addView(createTagView(tagModel.getName()));
                }
            }
        }

        if (XUtil.isNotEmpty(resumeModel.getSkills())) {
            for (String lable : resumeModel.getSkills()) {
                if (XTextUtil.isNotEmpty(lable)) {
                    TextView preTagView = createTagView(lable);
                    preTagView.setBackgroundResource(R.color.orange_ff8800);
                    lytTags.addView(preTagView);
                }
            }
        }
    }


    /**
     * Builds the card's summary line from full name, expected job name, career length, a male
     * marker and a non-full-time property, each followed by a space. Example: a male candidate
     * named Li who expects a part-time Cook job with career length 3 gives "Li Cook 3 男 part-time"
     * after the trailing space is trimmed.
     */
    private void fillResume(View parents, final ResumeModel resumeModel) {
        TextView nameTextView = (TextView) XViewUtil.findById(parents, R.id.tv_name);
        TextView updateTimeTextView = (TextView) XViewUtil.findById(parents, R.id.tv_update_time);
        TextView salaryTextView = (TextView) XViewUtil.findById(parents, R.id.tv_salary);

        TextView goChartTextView = (TextView) XViewUtil.findById(parents, R.id.tv_chart_with_other);
        View lookResumentTextView = XViewUtil.findById(parents, R.id.tv_look_resumen);

        //第一行：名字 期望职位 工作年限 性别（男） 工作性质（全职时不显示），以空格分隔
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(resumeModel.getFull_name()).append(" ");
        if (resumeModel.getExpected_job() != null) {
            stringBuilder.append(resumeModel.getExpected_job().getName()).append(" ");
            // Salary text is set only when an expected job exists.
            salaryTextView.setText(resumeModel.getExpected_job().getSalary());
        }

        stringBuilder.append(resumeModel.getCareer_length()).append(" ");
        if (resumeModel.is_male()) {
            stringBuilder.append("男").append(" ");
        }

        if (resumeModel.getExpected_job() != null && !JOB_FULL_TIME.equalsIgnoreCase(resumeModel.getExpected_job().getProperty())) {
            stringBuilder.append(resumeModel.getExpected_job().getProperty()).append(" ");
        }

        // The full name and career length are always appended with a trailing space, so the
        // builder is never empty and trimming its last character is always valid.
        nameTextView.setText(stringBuilder.substring(0, stringBuilder.length() - 1));

        //按最新排序时显示创建时间，否则显示更新时间
        switch (orderType) {
            case "latest":
                updateTimeTextView.setText(XTimeUtil.getTimeString(resumeModel.getCreate_time()));
                break;
            default:
                updateTimeTextView.setText(XTimeUtil.getTimeString(resumeModel.getUpdate_time()));
                break;
        }

        showTag(parents, resumeModel);
        showAddress(parents, resumeModel);

        //按钮绑定事件
        goChartTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the suspected-user dialog is shown, the click stops there and the chat
                // listener is not called.
                if (XDialogUtil.showSuspectedUserTipDialogIfNeed(getContext(), getResources().getString(R.string.suspected_chat_text), true)) {
                    return;
                }
                if (chattingListener != null) {
                    chattingListener.toChatting(resumeModel);
                }
            }
        });
        lookResumentTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventStatisticsUtil.onUMEvent("clickResumeDetailBtnOnResumeList");
                // Opens resume details for this card's resume id; getContext() must again be an
                // Activity.
                ResumeDetailActivity.goActivity((Activity) getContext(), resumeModel.getResume_id());
            }
        });
    }

    /**
     * Joins the non-empty city and district with a space and deletes the trailing space. With no
     * expected job or no location, empty text is set, which clears whatever a recycled card showed
     * before.
     */
    private void showAddress(View view, ResumeModel resumeModel) {
        //工作地址
        TextView addressTextView = (TextView) XViewUtil.findById(view, R.id.tv_address);
        StringBuilder builder = new StringBuilder();
        if (resumeModel.getExpected_job() != null && resumeModel.getExpected_job().getLocation() != null) {
            LocationModel locationModel = resumeModel.getExpected_job().getLocation();
            if (!XTextUtil.isEmpty(locationModel.getCity())) {
                builder.append(locationModel.getCity()).append(" ");
            }
            if (!XTextUtil.isEmpty(locationModel.getDistrict())) {
                builder.append(locationModel.getDistrict()).append(" ");
            }
            if (builder.length() > 0) {
                builder.deleteCharAt(builder.length() - 1);
            }
        }
        addressTextView.setText(builder.toString());
    }

    /**
     * Each call creates a new TextView. White text sits on a pink background, with dp5 left and
     * right padding and dp2_5 top and bottom padding.
     */
    private TextView createTagView(String tagText) {
        TextView textView = new TextView(getContext());
        textView.setText(tagText);
        textView.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, TAG_TEXT_SIZE);
        textView.setBackgroundResource(R.color.pink_ff5577);
        int padding_3 = getResources().getDimensionPixelOffset(R.dimen.dp5);
        int padding_2 = getResources().getDimensionPixelOffset(R.dimen.dp2_5);
        textView.setPadding(padding_3, padding_2, padding_3, padding_2);
        return textView;
    }

    /**
     * Affects only cards bound after the call; it does not notify the adapter to rebind.
     */
    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public void setClickListFilterListener(ClickRecruitmentListFilterListener clickListFilterListener) {
        this.clickListFilterListener = clickListFilterListener;
    }

    public void setOnItemChattingClickListener(OnItemChattingClickListener<ResumeModel> chattingListener) {
        this.chattingListener = chattingListener;
    }

    public void setOnNoJobTipClickListener(OnNoJobTipClickListener onNoJobTipClickListener) {
        this.onNoJobTipClickListener = onNoJobTipClickListener;
    }

    /**
     * Fired when the no-job tip row (data type 7) is tapped.
     */
    public interface OnNoJobTipClickListener {
        void onNoJobClick();
    }
}
