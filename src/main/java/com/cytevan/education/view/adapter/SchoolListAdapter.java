/*
 * Turns a list of CombineSchoolListModel rows, each tagged with a numeric type, into a
 * RecyclerView of banners, ad-sense blocks, two sticky switch-city headers and school cards.
 * getItemSubViewType maps each row type to a view type: school rows fall back to the default item
 * layout, and ad rows take the type chosen by the AdSenseFactory. onCreateSubViewHolder builds the
 * matching holder. onBindSubViewHolder then fills headers, banners and ads, while convert fills
 * school cards. Binding also records the positions of the two headers and keeps references to the
 * latest header and banner views, which setHotSchoolStickHeaderEnable and
 * onDetachedFromRecyclerView rely on.
 */
package com.cytevan.education.view.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.cytevan.core.business_center.factorys.AdSenseFactory;
import com.cytevan.core.business_center.models.AdSenseModel;
import com.cytevan.core.business_center.models.AdvertisingModel;
import com.cytevan.core.business_center.models.BannerModel;
import com.cytevan.core.business_center.models.education.LessonModel;
import com.cytevan.core.business_center.models.education.SchoolModel;
import com.cytevan.core.business_center.models.mall.ImageTagModel;
import com.cytevan.core.business_center.route.RouteProxy;
import com.cytevan.core.business_center.utils.EventStatisticsUtil;
import com.cytevan.core.business_center.utils.MathUtil;
import com.cytevan.core.business_center.utils.adsenses.AdSenseBean;
import com.cytevan.core.business_center.widgets.BannerView;
import com.cytevan.core.support.adapter.BaseRecyclerAdapter;
import com.cytevan.core.support.adapter.ViewHolder;
import com.cytevan.core.support.adapter.recycler.RecyclerArrayAdapter;
import com.cytevan.core.support.image.CircleOption;
import com.cytevan.core.support.image.GrayPlaceHolderOption;
import com.cytevan.core.support.image.RoundGrayPlaceHolderOption;
import com.cytevan.core.support.image.RoundedCornerOption;
import com.cytevan.core.support.image.glide.transformation.RoundedCorners;
import com.cytevan.core.support.utils.XDensityUtil;
import com.cytevan.core.support.utils.XResourcesUtil;
import com.cytevan.core.support.utils.XUtil;
import com.cytevan.core.support.widget.XImageLoader;
import com.cytevan.education.R;
import com.cytevan.education.model.CombineSchoolListModel;
import com.cytevan.education.view.activity.LessonDetailActivity;
import com.cytevan.education.view.activity.SchoolInfoDetailActivity;
import com.cytevan.education.view.view.sticky_header.StickySwitchCityHeader;
import com.cytevan.third_library.event_statistics.models.UserTrackerModel;

import java.util.ArrayList;
import java.util.List;

public class SchoolListAdapter extends BaseRecyclerAdapter<CombineSchoolListModel> {
    /**
     * Screen name for tracking; it is not read anywhere in the code shown here.
     */
    private static final String PAGE_NAME = "学校列表页";

    /**
     * Content descriptions set on item views so each kind of row can be identified from the view
     * tree.
     */
    public static final String AD_ITEM = "ad_item";
    public static final String CITY_SCHOOL_HEADER = "city_school_header";
    public static final String CITY_SCHOOL_ITEM = "city_school_item";
    public static final String HOT_SCHOOL_HEADER = "hot_school_header";
    public static final String HOT_SCHOOL_ITEM = "hot_school_item";
    public static final String BANNER_ITEM = "banner_item";

    public static final String TAG = "SchoolListAdapter";
    /**
     * Both headers are reassigned each time a header holder is created or bound, so each one
     * points at the most recent header view of its kind.
     */
    private StickySwitchCityHeader citySchoolStickHeader;
    private StickySwitchCityHeader hotSchoolStickHeader;
    private StickySwitchCityHeader.OnCityButtonClickedListener mOnCityButtonClickedListener;
    /**
     * Set by initBanner on every banner bind; it is released in onDetachedFromRecyclerView.
     */
    private BannerView bannerView;
    /**
     * Copy of the banners most recently bound, read by the banner click listener to resolve a
     * clicked position.
     */
    private List<BannerModel> bannerModels = new ArrayList<>();
    private int imageRadius = XDensityUtil.dp2px(4);

    private AdSenseFactory adSenseFactory;
    /**
     * Adapter positions of the two headers, written only when those rows are bound; they stay 0
     * until then.
     */
    private int citySchoolHeaderPos;
    private int hotSchoolHeaderPos;
    /**
     * Used by initBanner as an Activity for routing, so the adapter must be given an Activity
     * context for banner clicks to work.
     */
    private Context context;

    public SchoolListAdapter(Context context, List<CombineSchoolListModel> data, @NonNull StickySwitchCityHeader.OnCityButtonClickedListener onCityButtonClickedListener) {
        super(context, data, R.layout.item_school_list);
        setOnCityButtonClickedListener(onCityButtonClickedListener);
        // A single factory serves every ad-sense row, both for choosing view types and for
        // creating and filling the ad views.
        adSenseFactory = new AdSenseFactory.Build(getContext()).addDefaultAdSense(0, 0).create();
        adSenseFactory.setOnAdSenseItemListener(new AdSenseFactory.OnAdSenseItemListener() {
            @Override
            public void itemClick(View view, String flag, AdSenseBean adSenseBean, int position) {
                EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder("附近学校学校推荐页")
                        .action("点击广告组")
                        .isOutpoint("1")
                        .build());
            }
        });
        this.context=context;
    }

    @Override
    public int getItemSubViewType(int position) {
        CombineSchoolListModel combineSchoolListModel = getItem(position);
        // city school items (92) and hot school items (93) use the default layout
        if (combineSchoolListModel.getType() == 92 || combineSchoolListModel.getType() == 93)
            return 0;
        // ad sense (89)
        if (combineSchoolListModel.getType()==89){
            // The ad row's own type is turned into a view type by the factory, so
            // onCreateSubViewHolder can later recognise it through needCreateSubView.
            return adSenseFactory.getItemSubViewType(combineSchoolListModel.getAdSense().getType());
        }
        // Banner (88) and header (90, 91) rows keep their row type as their view type, which
        // onCreateSubViewHolder matches directly.
        return combineSchoolListModel.getType();
    }

    @Override
    public RecyclerView.ViewHolder onCreateSubViewHolder(ViewGroup parent, int subViewType) {
         // city school header
         if (subViewType == 90) {
            // The header is kept in a field so that binding and setHotSchoolStickHeaderEnable can
            // reach it. Only the most recently created or bound instance is held.
            citySchoolStickHeader = new StickySwitchCityHeader(getContext());
            // Full width and content height, so the header spans the list.
            citySchoolStickHeader.setLayoutParams(new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT));
            citySchoolStickHeader.updateType(StickySwitchCityHeader.StickyType.citySchoolHeader, "");
            citySchoolStickHeader.setContentDescription(CITY_SCHOOL_HEADER);
            citySchoolStickHeader.setOnCityButtonClickedListener(mOnCityButtonClickedListener);
            // The city header starts enabled, while the hot header below starts disabled until
            // initHotSchoolTitle or setHotSchoolStickHeaderEnable changes it.
            citySchoolStickHeader.setEnabled(true);
            return new RecyclerArrayAdapter.MyHolder(citySchoolStickHeader);
        } else if (subViewType == 91) {
            // hot school header
            hotSchoolStickHeader = new StickySwitchCityHeader(getContext());
            hotSchoolStickHeader.setLayoutParams(new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT));
            hotSchoolStickHeader.updateType(StickySwitchCityHeader.StickyType.hotSchoolHeader, "");
            hotSchoolStickHeader.setContentDescription(HOT_SCHOOL_HEADER);
            hotSchoolStickHeader.setOnCityButtonClickedListener(mOnCityButtonClickedListener);
            hotSchoolStickHeader.setEnabled(false);
            return new RecyclerArrayAdapter.MyHolder(hotSchoolStickHeader);
        }else if (subViewType == 88) {
             // banner
             RecyclerView.ViewHolder bannerHolder = new RecyclerArrayAdapter.MyHolder(getInflater().inflate(R.layout.item_school_summary_list_banner, parent, false));
             bannerHolder.itemView.setContentDescription(BANNER_ITEM);
            return bannerHolder;
        }
        else if (adSenseFactory.needCreateSubView(subViewType)){
            View view = adSenseFactory.onCreateSubView(subViewType);
            if (view != null) {
                RecyclerView.ViewHolder adHolder = new RecyclerArrayAdapter.MyHolder(view);
                adHolder.itemView.setContentDescription(AD_ITEM);
                return adHolder;
            }
        }


            // Reached when no branch matches or the factory returns no view.
            return null;
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        if (bannerView != null) {
            // Only the last bound banner view is released here, because bannerView holds one
            // reference.
            bannerView.onDestroy();
        }
    }

    /**
     * Relies on a hot school header already having been created or bound, because the field is
     * only assigned in those paths.
     */
    public void setHotSchoolStickHeaderEnable(boolean enable) {
        this.hotSchoolStickHeader.setEnabled(enable);
    }

    public void setOnCityButtonClickedListener(StickySwitchCityHeader.OnCityButtonClickedListener listener) {
        this.mOnCityButtonClickedListener = listener;
    }

    @Override
    public void convert(View convertView, final CombineSchoolListModel mData, int position) {
        if (mData.getType() == 92) {
            convertView.setContentDescription(CITY_SCHOOL_ITEM);
        } else if (mData.getType() == 93) {
            convertView.setContentDescription(HOT_SCHOOL_ITEM);
        }
        final SchoolModel school = mData.getSchool();
        ImageView ivHotSchool = (ImageView) ViewHolder.get(convertView, R.id.iv_hot_school);
        if (mData.getType() == 92) {
            // City rows show the hot badge only for hot schools. Hot-school rows hide it because
            // the whole section is already hot.
            ivHotSchool.setVisibility(school.isHot()?View.VISIBLE:View.GONE);
        }else if (mData.getType() == 93){
            ivHotSchool.setVisibility(View.GONE);
        }

        XImageLoader.get().load((ImageView) ViewHolder.get(convertView, R.id.riv_schoollistitem_avatar), getAvatarImageUrl(school),
                RoundGrayPlaceHolderOption.get(), CircleOption.get());
        ((TextView) ViewHolder.get(convertView, R.id.tv_schoollistitem_name)).setText(school.getName());
        TextView tv_location = ((TextView) ViewHolder.get(convertView, R.id.tv_schoollistitem_location));
        if (school.getLocation() != null) {
            // The text is the city with its last character removed by XUtil, then a space, then
            // the location summary. When the location is null the text is left unchanged.
            tv_location.setText(String.format("%s %s", XUtil.removeCityLastChar(school.getLocation().getCity()), school.getLocation().getSummary()));

        }
        if (mData.getType() == 92) {
            tv_location.setTextColor(XResourcesUtil.getColor(R.color.text_color_999999));
        } else if (mData.getType() == 93) {
            tv_location.setTextColor(XResourcesUtil.getColor(R.color.pink_ff5577));
        }
        LinearLayout ll_schoollistitem_tags = (LinearLayout) ViewHolder.get(convertView, R.id.ll_schoollistitem_tags);
        LinearLayout ll_schoollistitem_lessons = (LinearLayout) ViewHolder.get(convertView, R.id.ll_schoollistitem_lessons);
        // Recycled rows still hold the previous school's tags and lessons, so both containers are
        // cleared before they are refilled.
        ll_schoollistitem_tags.removeAllViews();
        ll_schoollistitem_lessons.removeAllViews();
        for (ImageTagModel tagModel : school.getTags()) {
            ImageView imageview = new ImageView(getContext());
            imageview.setScaleType(ImageView.ScaleType.FIT_XY);
            XImageLoader.get().load(imageview, tagModel.getUrl(), GrayPlaceHolderOption.get());

            // Tags are laid out at a fixed height of 15dp, and the width keeps the image's aspect
            // ratio. For example, if 15dp is 30 px, a 60x30 tag gets 30 * 60 / 30 = 60 px.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) (XDensityUtil.dp2px(15f) * tagModel.getWidth() / tagModel.getHeight()), LinearLayout.LayoutParams.MATCH_PARENT);
            params.setMargins(0, 0, XDensityUtil.dp2px(getContext(), 4), 0);
            ll_schoollistitem_tags.addView(imageview, params);
        }
        // Counts every lesson, but only the first five (i = 0 to 4) are inflated as cards.
        int i = 0;
        for (final LessonModel lesson : school.getLessons()) {
            if (i<5){
                View footer = View.inflate(getContext(), R.layout.school_list_lesson_item, null);
                // A lesson without images passes a null URL, so only the placeholder is shown.
                XImageLoader.get().load((ImageView) ViewHolder.get(footer, R.id.iv_schoollistlesson_image), lesson.getImages().size() == 0 ? null : lesson.getImages().get(0).getM().getUrl(), GrayPlaceHolderOption.get(),
                        new RoundedCornerOption(imageRadius, RoundedCorners.CornerType.ALL, ImageView.ScaleType.CENTER_CROP));
                XImageLoader.get().load((ImageView) footer.findViewById(R.id.iv_schoollistlesson_tag), lesson.getTag().getUrl(), GrayPlaceHolderOption.get());
                ((TextView) footer.findViewById(R.id.tv_schoollistlesson_name)).setText(lesson.getTitle());
                ((TextView) footer.findViewById(R.id.tv_schoollistlesson_content)).setText("适合：" + lesson.getTarget());
                ((TextView) footer.findViewById(R.id.tv_schoollistlesson_price)).setText("￥ " + MathUtil.doubleRoundDown(lesson.getTuition()));
                footer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        LessonDetailActivity.goActivity(getContext(), lesson.getId());
                        EventStatisticsUtil.onUMEvent("clickLessonCardOnSchoolListPage");
                    }
                });
                ll_schoollistitem_lessons.addView(footer);
            }
            i++;
        }
        // With more than five lessons, a footer that opens the school detail page is appended, and
        // dividers go only between rows. With five or fewer, an end divider closes the list
        // instead. For example, 7 lessons give 5 cards plus the footer.
        if (school.getLessons().size() > 5) {
            View footer = View.inflate(getContext(), R.layout.school_list_lesson_footview, null);
            ll_schoollistitem_lessons.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
            footer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SchoolInfoDetailActivity.goActivity(getContext(), school.getId());
                }
            });
            ll_schoollistitem_lessons.addView(footer);
        }else {
            ll_schoollistitem_lessons.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE|LinearLayout.SHOW_DIVIDER_END);
        }
        // A tap on the school header area opens the school detail page and logs whether the school
        // is signed.
        ViewHolder.get(convertView, R.id.rl_schoollistitem_school).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SchoolInfoDetailActivity.goActivity(getContext(), school.getId());
                EventStatisticsUtil.onEvent("clickSchoolCardOnSchoolListPage", "is_signed", school.isSigned() ? "1" : "0");
            }
        });

    }

    /**
     * Picks the avatar URL. It uses the icon's medium image when that URL is non-empty, falls back
     * to the first school image's medium URL, and returns null if neither is usable, leaving the
     * loader's placeholder.
     */
    private String getAvatarImageUrl(SchoolModel schoolModel) {
        if (schoolModel.getIcon() != null) {
            String url = schoolModel.getIcon().getM().getUrl();
            if (!TextUtils.isEmpty(url)) {
                return url;
            }
        }
        if (schoolModel.getImages().size() > 0) {
            String url = schoolModel.getImages().get(0).getM().getUrl();
            if (!TextUtils.isEmpty(url)) {
                return url;
            }
        }
        return null;
    }

    /**
     * 初始化广告位容器视图
     */
    private void initAdSense(View convertView, CombineSchoolListModel data) {
        AdSenseModel adSenseModel = data.getAdSense();
        // Item models are converted into factory beans carrying the group id and group position,
        // and the factory fills the ad view for this ad type at the model's ratio.
        adSenseFactory.initAdSenseView(adSenseModel.getType(), convertView, AdSenseFactory.adSenseItemModeltoBeens(adSenseModel.getItems(), adSenseModel.getGroup_id(), adSenseModel.group_position), adSenseModel.getRatio());
    }

    private void initBanner(View convertView, CombineSchoolListModel mData) {
        bannerView = (BannerView) convertView.findViewById(R.id.bv_ads);
        AdvertisingModel adModel = mData.getAdvertising();
        // The model's ratio and 1.0 are passed as the banner's width-to-height proportion.
        bannerView.setWidthHeightProportion(adModel.getRatio(), 1.0);
        // The list is cleared and refilled rather than replaced, so the click listener, which
        // reads the field, always sees the banners of the latest bind.
        bannerModels.clear();
        bannerModels.addAll(adModel.getBanners());
        bannerView.updateData(adModel.getBanners());
        bannerView.setFlowIndicatorShow(true);
        bannerView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Guards against a click position beyond the banners currently held.
                if (position < bannerModels.size()) {
                    // The cast requires the constructor's context to be an Activity.
                    RouteProxy.goActivity((Activity) context, bannerModels.get(position).getApp_route());
                    EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder("附近学校学校推荐页")
                            .action("点击头部banner")
                            .isOutpoint("1")
                            .build());
                    EventStatisticsUtil.onEvent("clickBanner","bannerLocation","学校列表页","bannerId",bannerModels.get(position).getBanner_id());
                }
            }
        });
    }

    private void initCitySchoolTitle(View convertView, CombineSchoolListModel mData) {
        // Binding also re-points the field at the bound view, so the city header field follows
        // whichever header view is currently shown.
        citySchoolStickHeader = (StickySwitchCityHeader) convertView;
        String title = mData.getCitySchoolTitle();
        citySchoolStickHeader.updateType(StickySwitchCityHeader.StickyType.citySchoolHeader, title);
    }

    private void initHotSchoolTitle(View convertView, CombineSchoolListModel mData) {
        hotSchoolStickHeader = (StickySwitchCityHeader) convertView;
        hotSchoolStickHeader.updateType(StickySwitchCityHeader.StickyType.hotSchoolHeader, "");
        // Enabled state is recomputed on every bind from the row data, which overrides the initial
        // disabled state set at creation.
        if (mData.isCitySchoolEmpty()) {  //只有没有本馆时才能被点击
            hotSchoolStickHeader.setEnabled(true);
        } else {
            hotSchoolStickHeader.setEnabled(false);
        }
    }

    /**
     * These positions are only valid after the corresponding header row has been bound at least
     * once.
     */
    public int getCitySchoolHeaderPos() {
        return citySchoolHeaderPos;
    }

    public int getHotSchoolHeaderPos() {
        return hotSchoolHeaderPos;
    }

    @Override
    public void onBindSubViewHolder(View convertView, CombineSchoolListModel mData, int position) {
        super.onBindSubViewHolder(convertView, mData, position);
        // The switch uses the row's own type, not the view type, so ad rows are caught by 89
        // whatever view type the factory assigned them. School rows (92, 93) are handled by
        // convert instead.
        switch (mData.getType()) {
            case 89:
                initAdSense(convertView, mData);
                break;
            case 88:
                initBanner(convertView, mData);
                break;
            case 90:
                this.citySchoolHeaderPos = position;
                initCitySchoolTitle(convertView, mData);
                break;
            case 91:
                this.hotSchoolHeaderPos = position;
                initHotSchoolTitle(convertView, mData);
                break;
            default:
                break;
        }
    }
}
