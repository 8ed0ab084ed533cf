/*
 * Renders a company card from a CompanyModel: the name or a clickable mask over it, a time, tag
 * chips, a city/district address and image thumbnails with a count. The layout is inflated once in
 * initView; its refreshUI call returns at once because no company is set yet. Callers set display
 * flags and the company, then call refreshUI, which rebuilds name, time, tags, address and images
 * in that order. Most flag setters only store a value that the next refresh applies. Image clicks
 * send a statistics event, notify the track listener, then open the image viewer.
 */
package com.cytevan.job.view.view;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.cytevan.core.business_center.activity.ImageLookActivity;
import com.cytevan.core.business_center.content.intents.ImageLookIntent;
import com.cytevan.core.business_center.models.TagModel;
import com.cytevan.core.business_center.models.job.CompanyModel;
import com.cytevan.core.business_center.utils.EventStatisticsUtil;
import com.cytevan.core.business_center.utils.UserDataUtil;
import com.cytevan.core.business_center.widgets.AutoWrapLayout;
import com.cytevan.core.support.utils.XTextUtil;
import com.cytevan.core.support.utils.XTimeUtil;
import com.cytevan.core.support.widget.XImageLoader;
import com.cytevan.job.R;
import com.cytevan.third_library.event_statistics.models.UserTrackerModel;

public class SimpleCompanyInfoView extends LinearLayout {
    /**
     * Any showTimeType other than SHOW_CREATE_TIME makes initTime show the update time.
     */
    public static final int SHOW_UPDATE_TIME = 0;
    public static final int SHOW_CREATE_TIME = 1;
    /**
     * When non-empty, sent to EventStatisticsUtil.onUMEvent on every image click.
     */
    private String eventName;
    private CompanyModel company;
    private TextView tvCompanyName;
    private TextView tvTime;
    private AutoWrapLayout lytTags;
    private TextView tvAddress;
    private FrameLayout flImage;
    private ImageView ivFirstImage;
    private ImageView ivSecondImage;
    private TextView tvImageNumber;
    private View tvCompanyMaskNoIdentity;
    /**
     * Address and time are shown by default; the name is unmasked and the update time used unless
     * changed.
     */
    private boolean isShowAddress = true;
    private boolean isShowUpdateTime = true;
    private boolean isShowMask;
    private int showTimeType = SHOW_UPDATE_TIME;
    private View vCenter;
    private View viewNameMask;
    /**
     * May stay null; the mask's click handler then does nothing.
     */
    private OnClickMaskListener clickMaskListener;

    private OnClickTrackListener onClickTrackListener;

    public SimpleCompanyInfoView(Context context) {
        super(context);
        initView();
    }

    public SimpleCompanyInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public SimpleCompanyInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public SimpleCompanyInfoView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    /**
     * Orientation is set before inflating, and views are looked up only after inflate has attached
     * the layout to this view.
     */
    private void initView() {
        setOrientation(VERTICAL);
        inflate(getContext(), R.layout.layout_simple_company_info, this);
        tvCompanyName = (TextView) findViewById(R.id.tv_company_name);
        tvTime = (TextView) findViewById(R.id.tv_update_time);
        lytTags = (AutoWrapLayout) findViewById(R.id.lyt_tags);
        tvAddress = (TextView) findViewById(R.id.tv_address);
        ivFirstImage = (ImageView) findViewById(R.id.iv_first_image);
        ivSecondImage = (ImageView) findViewById(R.id.iv_second_image);
        tvImageNumber = (TextView) findViewById(R.id.tv_image_number);
        viewNameMask = findViewById(R.id.viewNameMask);
        refreshUI();
    }

    /**
     * Name and mask are exclusive: one is VISIBLE and the other GONE. The click listener is set
     * again on each masked refresh, replacing the last one.
     */
    private void initCompanyName(){
        if(isShowMask){
            tvCompanyName.setVisibility(GONE);
            viewNameMask.setVisibility(VISIBLE);
            // The listener field is read at click time, so setting it after refreshUI still takes
            // effect.
            viewNameMask.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(clickMaskListener != null){
                        clickMaskListener.onClickMask();
                    }
                }
            });
        } else {
            viewNameMask.setVisibility(GONE);
            tvCompanyName.setVisibility(VISIBLE);
            // company is non-null here because refreshUI returns early when it is null.
            tvCompanyName.setText(company.getName());
        }
    }

    /**
     * getImages() must be non-null. Click handlers read company at click time, so they follow the
     * latest company.
     */
    private void initImage() {
        toImageLook(0, ivFirstImage);
        toImageLook(1, ivSecondImage);

        // Examples: 0 images give a blank 2:1 first image; 1 gives a loaded 2:1 image; 2 give two
        // images with a 1:1 first; 5 do the same and show "5".
        switch (company.getImages().size()) {
            case 0:
                ivSecondImage.setVisibility(GONE);
                tvImageNumber.setVisibility(GONE);
                adjustImageRatio(ivFirstImage, "2:1");
                // Clearing the drawable drops any image loaded by an earlier refresh for another
                // company.
                ivFirstImage.setImageDrawable(null);
                ivFirstImage.setBackgroundResource(R.color.image_default_bg);
                break;
            case 1:
                ivSecondImage.setVisibility(GONE);
                tvImageNumber.setVisibility(GONE);
                adjustImageRatio(ivFirstImage, "2:1");
                XImageLoader.get().load(ivFirstImage, company.getImages().get(0).getM().getUrl());
                break;
            default:
                XImageLoader.get().load(ivFirstImage, company.getImages().get(0).getM().getUrl());
                XImageLoader.get().load(ivSecondImage, company.getImages().get(1).getM().getUrl());
                adjustImageRatio(ivFirstImage, "1:1");
                ivSecondImage.setVisibility(VISIBLE);
                // The count label appears only when some images are not shown as thumbnails.
                if (company.getImages().size() > 2) {
                    tvImageNumber.setVisibility(VISIBLE);
                    tvImageNumber.setText(String.valueOf(company.getImages().size()));
                } else {
                    tvImageNumber.setVisibility(GONE);
                }
                break;
        }
    }

    /**
     * The image's parent must be a ConstraintLayout, else the cast throws. A ratio such as "2:1"
     * makes the width twice the height; setting the params again requests a new layout.
     */
    private void adjustImageRatio(ImageView imageView, String ratio) {
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) imageView.getLayoutParams();
        layoutParams.dimensionRatio = ratio;
        imageView.setLayoutParams(layoutParams);
    }

    /**
     * Old chips are removed first so refreshing does not duplicate them. Tags come first, then
     * benefits; null tags and empty names or items are skipped.
     */
    private void initTags() {
        lytTags.removeAllViews();
        if (company.getTags() != null && !company.getTags().isEmpty()) {
            for (TagModel tagModel : company.getTags()) {
                if (tagModel != null && XTextUtil.isNotEmpty(tagModel.getName())) {
                    lytTags.addView(createTagView(tagModel.getName()));
                }
            }
        }
        if (company.getBenefits() != null && !company.getBenefits().isEmpty()) {
            for (String item : company.getBenefits()) {
                if (XTextUtil.isNotEmpty(item)) {
                    TextView tagView = createTagView(item);
                    // Benefit chips swap the default pink background for orange, which is how they
                    // differ from tags.
                    tagView.setBackgroundResource(R.color.orange_ff8800);
                    lytTags.addView(tagView);
                }
            }
        }
        // Example: tags [null, "A"] and benefits ["", "B"] add two chips and show the container;
        // with none added it is GONE.
        lytTags.setVisibility(lytTags.getChildCount() > 0 ? VISIBLE : GONE);
    }

    /**
     * Each chip wraps its text, which is white on pink with a dp5 horizontal and dp2_5 vertical
     * padding.
     */
    private TextView createTagView(String text) {
        TextView tag = new TextView(getContext());
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tag.setLayoutParams(layoutParams);
        tag.setText(text);
        tag.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
        // The size is in dp, so it does not follow the user's font scale as sp would.
        tag.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
        tag.setBackgroundResource(R.color.pink_ff5577);
        int paddingHorizonal = getResources().getDimensionPixelOffset(R.dimen.dp5);
        int paddingVertical = getResources().getDimensionPixelOffset(R.dimen.dp2_5);
        tag.setPadding(paddingHorizonal, paddingVertical, paddingHorizonal, paddingVertical);
        return tag;
    }

    /**
     * Each non-empty part is followed by one space and the last space is then removed. Example:
     * city "X" and empty district give "X ".
     */
    private void initAddress() {
        if (!isShowAddress) {
            tvAddress.setVisibility(View.GONE);
        } else {
            StringBuilder address = new StringBuilder();
            if (company.getLocation() != null) {
                if (!XTextUtil.isEmpty(company.getLocation().getCity())) {
                    address.append(company.getLocation().getCity()).append(" ");
                }
                if (!XTextUtil.isEmpty(company.getLocation().getDistrict())) {
                    address.append(company.getLocation().getDistrict()).append(" ");
                }
                // The guard keeps deleteCharAt from failing when neither part was added.
                if (address.length() > 0) {
                    address.deleteCharAt(address.length() - 1);
                }
            }
            // With no location or empty parts the label stays visible with empty text.
            tvAddress.setText(address.toString());
            tvAddress.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The label's visibility follows isShowUpdateTime, and its text is the field that showTimeType
     * selects.
     */
    private void initTime(){
        if (!isShowUpdateTime) {
            tvTime.setVisibility(View.GONE);
        } else {
            // Checking against SHOW_CREATE_TIME means an unknown type falls back to the update
            // time.
            if (showTimeType != SimpleCompanyInfoView.SHOW_CREATE_TIME) {
                tvTime.setText(XTimeUtil.getTimeString(company.getUpdate_time()));
            } else {
                tvTime.setText(XTimeUtil.getTimeString(company.getCreate_time()));
            }
            tvTime.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only stores the model; nothing is redrawn until refreshUI runs.
     */
    public void setCompany(CompanyModel company) {
        this.company = company;
    }

    /**
     * Stores the model and redraws it in one call; a null model leaves the views as they were.
     */
    public void refreshUI(CompanyModel company) {
        setCompany(company);
        refreshUI();
    }

    /**
     * Each part is rebuilt from the current flags, so flags set before this call are all applied
     * here.
     */
    public void refreshUI() {
        if (company == null)
            return;
        initCompanyName();
        initTime();
        initTags();
        initAddress();
        initImage();

    }

    public CompanyModel getCompany() {
        return company;
    }

    /**
     * Visibility changes at once, but the address text is only rebuilt by the next refreshUI.
     */
    public void setShowAddress(boolean showAddress) {
        isShowAddress = showAddress;
        if (tvAddress != null) {
            tvAddress.setVisibility(showAddress ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Visibility changes at once, but the time text and chosen field are only applied by
     * refreshUI.
     */
    public void setShowUpdateTime(boolean showUpdateTime) {
        isShowUpdateTime = showUpdateTime;
        if (tvTime != null) {
            tvTime.setVisibility(showUpdateTime ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 是否显示打码
     *
     * @param showMask
     */
    public void setShowMask(boolean showMask) {
        // Only stored; initCompanyName applies it on the next refreshUI.
        isShowMask = showMask;
    }

    /**
     * 设置显示的时间字段
     *
     * @param showTimeType SHOW_UPDATE_TIME 显示更新时间
     *                     SHOW_CREATE_TIME 显示创建时间
     */
    public void setShowTimeType(int showTimeType) {
        // Only stored; the next refreshUI shows the chosen field.
        this.showTimeType = showTimeType;
    }

    public void setCompanyNameSize(int size) {
        // size is taken in pixels, not sp.
        tvCompanyName.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }

    public int getCompanyImageDivider() {
        if (vCenter != null) {
            return vCenter.getLayoutParams().width;
        }
        return 0;
    }

    /**
     * Passing null makes mask clicks do nothing.
     */
    public void setClickMaskListener(OnClickMaskListener clickMaskListener) {
        this.clickMaskListener = clickMaskListener;
    }

    public interface OnClickMaskListener {
        void onClickMask();
    }

    public void setOnClickTrackListener(OnClickTrackListener onClickTrackListener) {
        this.onClickTrackListener = onClickTrackListener;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public interface OnClickTrackListener {
        void onClickImageTrack();
    }

    /**
     * position indexes the images handed to the viewer. getContext() must be an Activity, or the
     * cast throws on click. With no images the first view still opens the viewer with position 0
     * and the empty list.
     */
    private void toImageLook(final int position, ImageView imageView) {
        imageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The statistics event and the track callback both fire before the viewer opens.
                if (XTextUtil.isNotEmpty(eventName)) {
                    EventStatisticsUtil.onUMEvent(eventName);
                }
                if (onClickTrackListener != null) {
                    onClickTrackListener.onClickImageTrack();
                }
                // The current company's full image list is passed, so the viewer can page past the
                // two thumbnails.
                ImageLookActivity.goActivity((Activity) getContext(), new ImageLookIntent(position, ImageLookActivity.ImageLookType.images, company.getImages()));
            }
        });
    }

    /**
     * Builds a page-hit record with a fixed page name, the user's job identity from UserDataUtil,
     * the given action and an outpoint flag of "1", then sends it.
     */
    private void trackStatics(String action) {
        EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder("我收藏的店铺").
                actionParam("identity", UserDataUtil.getInstance().getUserTrackJobIdentity()).
                action(action).isOutpoint("1").build());
    }
}
