/*
 * Binds the home screen's mixed list of CombineHomeModel items to views. Plain navigator rows go
 * through convert. Other item types are mapped to sub-view types, then inflated in
 * onCreateSubViewHolder and bound in onBindSubViewHolder. Type 85 becomes an opus header whose
 * holder is kept, so initTopThreeHotOpus and initOpusCollectCounts can fill it later; 87 and 88
 * become auto-scrolling banners, 89 a single-image small banner, 90 a header, and 91 is handed to
 * an AdSenseFactory. The last big banner bound is kept, so the host can resume, pause or destroy
 * it. A one-time flip animation on one navigator row runs only after setStartSaasFlipAnim(true)
 * and while a per-version preference flag is still true.
 */
package com.cytevan.views.adapters;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.cytevan.activity.R;
import com.cytevan.community.activitys.FeedActivity;
import com.cytevan.core.business_center.adapters.BannerViewHolder;
import com.cytevan.core.business_center.factorys.AdSenseFactory;
import com.cytevan.core.business_center.models.AdSenseModel;
import com.cytevan.core.business_center.models.AdvertisingModel;
import com.cytevan.core.business_center.models.BannerModel;
import com.cytevan.core.business_center.models.NavigatorModel;
import com.cytevan.core.business_center.models.ShareModel;
import com.cytevan.core.business_center.route.RouteProxy;
import com.cytevan.core.business_center.utils.EventStatisticsUtil;
import com.cytevan.core.business_center.utils.adsenses.AdSenseBean;
import com.cytevan.core.business_center.widgets.banner.MJBBannerView;
import com.cytevan.core.support.adapter.BaseRecyclerAdapter;
import com.cytevan.core.support.adapter.recycler.RecyclerArrayAdapter;
import com.cytevan.core.support.utils.XAppUtil;
import com.cytevan.core.support.utils.XLogUtil;
import com.cytevan.core.support.utils.XResourcesUtil;
import com.cytevan.core.support.utils.XScreenUtil;
import com.cytevan.core.support.utils.XSharePreferencesUtil;
import com.cytevan.core.support.utils.XUtil;
import com.cytevan.core.support.widget.XImageLoader;
import com.cytevan.core.support.widgets.RoundedView;
import com.cytevan.model.CombineHomeModel;
import com.cytevan.third_library.event_statistics.models.UserTrackerModel;

import java.util.ArrayList;
import java.util.List;

public class HomeFragmentAdapter extends BaseRecyclerAdapter<CombineHomeModel> {
    public  static final String TAG = "HomeFragmentAdapter";
    /**
     * The key includes the app version name, so a new version reads a fresh key whose default of
     * true lets the flip show again once per version.
     */
    private static final String KEY_SAAS_ANIM = "SAAS_ANIM"+XAppUtil.getVersionName();

    /**
     * Holds only the most recently bound big banner (type 87 or 88); each initBigBanner overwrites
     * it, so resumeBanner, pauseBanner and destroyBanner act on that one view only.
     */
    private MJBBannerView bannerView;
    /**
     * Stays null until a type 85 holder is created; until then initTopThreeHotOpus and
     * initOpusCollectCounts do nothing. A recreated header holder replaces the earlier reference.
     */
    private RecyclerArrayAdapter.MyHolder opusHeader;
    private List<BannerModel> bannerModels = new ArrayList<>();
    /**
     * Only one flip animator is tracked at a time; convert cancels it before starting a new one,
     * or when it rebinds the row that showed the flip.
     */
    private Animator flipAnimator;
    private Context context;
    /**
     * Gate set by setStartSaasFlipAnim; false by default, so no flip runs until the host turns it
     * on.
     */
    private boolean startSaasFlipAnim = false;

    private AdSenseFactory adSenseFactory;

    public HomeFragmentAdapter(Context context, List<CombineHomeModel> mData) {
        super(context, mData, R.layout.item_home_fragment_navigator);

        // Built once per adapter; it resolves view types, creates views and binds items for the
        // type 91 entries.
        adSenseFactory = new AdSenseFactory.Build(getContext()).addDefaultAdSense(0, 0).create();
        adSenseFactory.setOnAdSenseItemListener(new AdSenseFactory.OnAdSenseItemListener() {
            @Override
            public void itemClick(View view, String group_id, AdSenseBean bean, int position) {
                // An ad click in this listener only records a tracking event with the clicked
                // position; nothing here navigates.
                EventStatisticsUtil.onPageHit(
                        new UserTrackerModel.Builder("首页")
                                .action("点击广告组")
                                .actionParam("position", String.valueOf(position))
                                .isOutpoint("1")
                                .build()
                );
            }
        });
        // The click handlers cast this context to Activity, so the adapter must be built with an
        // Activity, or the cast throws when a row is tapped.
        this.context = context;
    }

    @Override
    public void convert(View convertView,  CombineHomeModel model, int position) {

        ImageView iv_bg = (ImageView) convertView.findViewById(com.cytevan.job.R.id.iv_bg);
        ImageView iv_icon = (ImageView) convertView.findViewById(com.cytevan.job.R.id.iv_icon);
        TextView tv_name = (TextView) convertView.findViewById(R.id.tv_name);
        TextView tv_description = (TextView) convertView.findViewById(R.id.tv_description);

        ImageView ivReadyBg = (ImageView) convertView.findViewById(R.id.ivReadybg);
        ConstraintLayout clReadyNavigator = (ConstraintLayout) convertView.findViewById(R.id.clReadyNavigator);
        ConstraintLayout clNavigator = (ConstraintLayout) convertView.findViewById(com.cytevan.job.R.id.clNavigator);
        // Placeholder items set both images to a white drawable and clear both texts, so a
        // recycled view shows nothing from its previous item. They show the front face, hide the
        // ready face, and return before any listener or animation is set.
        if(model.isDummy()){
            iv_bg.setImageResource(R.drawable.white);
            iv_icon.setImageResource(R.drawable.white);
            tv_name.setText("");
            tv_description.setText("");
            clReadyNavigator.setVisibility(View.GONE);
            clNavigator.setVisibility(View.VISIBLE);
            return;
        }
        NavigatorModel navigatorModel = model.getNavigator();
        // The same large image URL loads into both the normal and the ready background, so both
        // faces of the flip show the same picture.
        XImageLoader.get().load(iv_bg,navigatorModel.getImage().getL().getUrl());
        XImageLoader.get().load(iv_icon,navigatorModel.getIcon());
        tv_name.setText(navigatorModel.getName());
        tv_description.setText(navigatorModel.getDescription());
        XImageLoader.get().load(ivReadyBg,navigatorModel.getImage().getL().getUrl());

        // A new listener is set on every bind, replacing the one left by the view's previous item,
        // and it reads the model of this position.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventStatisticsUtil.onPageHit(
                        new UserTrackerModel.Builder("首页")
                                .action("点击导流入口")
                                .actionParam("name", model.getNavigator().getName())
                                .isOutpoint("1")
                                .time(System.currentTimeMillis())
                                .build()
                );

                RouteProxy.goActivity((Activity) context,model.getNavigator().getApp_route());
            }
        });
        // The flip runs only when all three conditions hold: this navigator has that fixed name,
        // the host has enabled the gate, and the preference is still true (true when absent). For
        // example, on the first bind after enabling, the ready face shows and the flip starts
        // after its 2000 ms delay. Once the flip writes the flag false, later binds take the else
        // branch.
        if ("领取台卡".equals(navigatorModel.getName())&&startSaasFlipAnim&&XSharePreferencesUtil.getBoolean(KEY_SAAS_ANIM,true)) {
            // Rebinding this row cancels any flip in progress before starting a fresh one, so two
            // animators never drive the same pair of views.
            if (flipAnimator != null) {
                flipAnimator.cancel();
                flipAnimator = null;
            }

            // The ready face starts visible and the front face hidden; the end listener set up in
            // flip swaps them halfway through the sequence.
            clReadyNavigator.setVisibility(View.VISIBLE);
            clNavigator.setVisibility(View.INVISIBLE);
            flipAnimator = flip(clReadyNavigator,clNavigator);
            flipAnimator.start();
        }else  {
            // Cancels only when this view was showing the ready face, which is the case when a
            // recycled view that held the flip is reused for another item.
            if (flipAnimator != null && clReadyNavigator.getVisibility() == View.VISIBLE) {
                flipAnimator.cancel();
                flipAnimator = null;
            }
            clReadyNavigator.setVisibility(View.GONE);
            clNavigator.setVisibility(View.VISIBLE);
            clReadyNavigator.clearAnimation();
            clNavigator.clearAnimation();
        }

    }

    /**
     * Builds, but does not start, a three-stage sequence that begins after a 2000 ms delay. First,
     * from turns 0 to -90 degrees about Y while shrinking to 0.7 (300 ms, accelerating). Next, to
     * turns 90 to 0 while growing back to 1 (300 ms, decelerating). Last, to wobbles 0, 10, 0
     * degrees (300 ms, overshoot). That is about 2.9 s from start() to the end.
     */
    private Animator flip(View from, View to) {
        ObjectAnimator outAnimatorX = ObjectAnimator.ofFloat(from, "rotationY", 0, -90);
        ObjectAnimator scaleX0 = ObjectAnimator.ofFloat(from, "scaleX", 1, 0.7f);
        ObjectAnimator scaleY0 = ObjectAnimator.ofFloat(from, "scaleY", 1, 0.7f);
        AnimatorSet outSet = new AnimatorSet();
        outSet.playTogether(outAnimatorX,scaleX0,scaleY0);
        outSet.setDuration(300);
        outSet.setInterpolator(new AccelerateInterpolator());
        // When from reaches -90 degrees and is edge-on, this listener hides from, shows to and
        // writes the preference false, so the flip is not shown again for this app version.
        outAnimatorX.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                from.setVisibility(View.GONE);
                to.setVisibility(View.VISIBLE);
                XSharePreferencesUtil.put(KEY_SAAS_ANIM,false);

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        ObjectAnimator inAnimatorX =ObjectAnimator.ofFloat(to, "rotationY", 90, 0);
        ObjectAnimator scaleX1 = ObjectAnimator.ofFloat(to, "scaleX", 0.7f, 1);
        ObjectAnimator scaleY1 = ObjectAnimator.ofFloat(to, "scaleY", 0.7f, 1);
        AnimatorSet inSet = new AnimatorSet();
        inSet.playTogether(inAnimatorX,scaleX1,scaleY1);
        inSet.setDuration(300);
        inSet.setInterpolator(new DecelerateInterpolator());

        // The wobble starts at 0, where inSet leaves rotationY, so there is no jump between the
        // last two stages.
        ObjectAnimator inAnimatorY = ObjectAnimator.ofFloat(to, "rotationY", 0, 10, 0);
        inAnimatorY.setDuration(300);
        inAnimatorY.setInterpolator(new OvershootInterpolator());

        AnimatorSet flipSet = new AnimatorSet();
        flipSet.playSequentially(outSet,inSet,inAnimatorY);
        // The start delay applies once, before the first stage only.
        flipSet.setStartDelay(2000);

        return flipSet;
    }

    /**
     * Only changes the gate; rows already bound are not rebound, so the change takes effect on the
     * next convert of the navigator row.
     */
    public void setStartSaasFlipAnim(boolean value){
        startSaasFlipAnim = value;
    }


    /**
     * Type 0 maps to 0, type 91 maps to whatever the factory returns for the ad sense's own type,
     * and every other type passes through unchanged. For example, 85 stays 85 and is then matched
     * in onCreateSubViewHolder.
     */
    @Override
    public int getItemSubViewType(int position) {
        CombineHomeModel model = getItem(position);
        if (model.getType() == 0){
            return 0;
        }else if (model.getType() == 91){
            return adSenseFactory.getItemSubViewType(model.getAdSense().getType());
        }
        return model.getType();
    }

    @Override
    public RecyclerView.ViewHolder onCreateSubViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 85) {
            opusHeader = new RecyclerArrayAdapter.MyHolder(
                    getInflater().inflate(R.layout.item_home_fragment_opus_header, parent, false));//包一个MyHolder

            return opusHeader;
        }else if (viewType == 87){
            return new BannerViewHolder(getInflater().inflate(R.layout.item_home_fragment_big_banner, parent, false));
        }else if (viewType == 88){
            return new BannerViewHolder(getInflater().inflate(R.layout.item_home_fragment_new_user_banner, parent, false));
        }else if (viewType == 89){
            return new RecyclerArrayAdapter.MyHolder(getInflater().inflate(R.layout.item_home_fragment_small_banner, parent, false));
        }else if (viewType == 90){
            return new RecyclerArrayAdapter.MyHolder(getInflater().inflate(R.layout.item_home_fragment_hot_campaign_header, parent, false));
        }else if(adSenseFactory.needCreateSubView(viewType)){
            View adsenseView = adSenseFactory.onCreateSubView(viewType);
            return adsenseView != null ? new RecyclerArrayAdapter.MyHolder(adsenseView):null;
        }
        return null;
    }

    @Override
    public void onBindSubViewHolder(View convertView, CombineHomeModel model,int position) {
        super.onBindSubViewHolder(convertView, model, position);
        switch (model.getType()) {
            case 85:
                initOpusHeader(convertView,model);
                break;
            case 87:
                initBigBanner(convertView,model,false);
                resumeBanner();
                break;
            case 88:
                initBigBanner(convertView,model, true);
                resumeBanner();
                break;
            case 89:
                initSmallBanner(convertView,model);
                break;
            case 91:
                initAdSense(convertView, model);
                break;
            default:
                break;
        }
    }

    /**
     * Only a click handler is set here; the header's images and count are filled by
     * initTopThreeHotOpus and initOpusCollectCounts.
     */
    private void initOpusHeader(View convertView,CombineHomeModel model){

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventStatisticsUtil.onPageHit(
                        new UserTrackerModel.Builder("首页")
                                .action("点击导流入口")
                                .actionParam("name", "热门美图")
                                .isOutpoint("1")
                                .time(System.currentTimeMillis())
                                .build()
                );

                FeedActivity.goActivity((Activity) getContext());
            }
        });


    }

    /**
     * 设置热门笔记
     * @param results
     */
    public void initTopThreeHotOpus(final List<ShareModel> results){
        // An empty list is ignored.
        if(XUtil.isEmpty(results)) return;
        // Data that arrives before the type 85 header holder exists is dropped, not queued.
        if(opusHeader != null && opusHeader.itemView != null){
            // View.post runs the update on the main thread through the header view's queue.
            opusHeader.itemView.post(new Runnable() {
                @Override
                public void run() {
                    RoundedView riv_index_user1 = (RoundedView) opusHeader.itemView.findViewById(R.id.riv_index_user1);
                    RoundedView riv_index_user2 = (RoundedView) opusHeader.itemView.findViewById(R.id.riv_index_user2);
                    RoundedView riv_index_user3 = (RoundedView) opusHeader.itemView.findViewById(R.id.riv_index_user3);
                    // Fills up to three thumbnails in order from each item's medium cover URL. For
                    // example, two results set the first two and leave the third as it was.
                    if (results.size() >= 1)
                        riv_index_user1.setImageURL((results.get(0)).getCover().getM().getUrl());
                    if (results.size() >= 2)
                        riv_index_user2.setImageURL((results.get(1)).getCover().getM().getUrl());
                    if (results.size() >= 3)
                        riv_index_user3.setImageURL((results.get(2)).getCover().getM().getUrl());
                }
            });
        }
    }

    /**
     * 今日笔记收藏数
     * @param count
     */
    public void initOpusCollectCounts(final int count){
        if(opusHeader != null && opusHeader.itemView != null){
            opusHeader.itemView.post(new Runnable() {
                @Override
                public void run() {
                    // Sets the count as plain text and makes the view visible on each call.
                    TextView numText = (TextView) opusHeader.itemView.findViewById(R.id.tv_today_collect_count);
                    numText.setText(String.valueOf(count));
                    numText.setVisibility(View.VISIBLE);
                }
            });
        }

    }

    /**
     * The two banner kinds are sized differently. The new-user banner passes the model's ratio
     * against 1.0 to setWidthHeightProportion. The regular banner computes pixels from the screen
     * width minus the dp14 dimension on each side. For example, a 1080 px screen with a 42 px
     * margin gives a width of 996; a ratio of 2.0 then gives a height of 498, truncated to int.
     */
    private void initBigBanner(View convertView, final CombineHomeModel model, final boolean isNewUser){

        bannerView = (MJBBannerView) convertView.findViewById(R.id.bv_big_banner);
        final AdvertisingModel advertisingModel = model.getAdvertising();
        if(isNewUser){
            bannerView.setWidthHeightProportion(advertisingModel.getRatio(),1.0);
        }else{
            int leftRight = XResourcesUtil.getDimensionPixelSize(com.cytevan.job.R.dimen.dp14);
            int width = XScreenUtil.getScreenWidth() - 2 * leftRight;
            int height = (int) (width / advertisingModel.getRatio());
            bannerView.setWidthHeightRatio(width, height);
        }
        bannerModels.clear();
        bannerModels.addAll(advertisingModel.getBanners());
        bannerView.updateData(advertisingModel.getBanners());
        bannerView.showIndicator(true);
        bannerView.setOnBannerItemClickListener(new MJBBannerView.OnBannerItemClickListener() {
            @Override
            public void onItemClick(BannerModel bannerModel, int position) {
                // The bounds check keeps the later get(position) within the current banner list.
                if (position < advertisingModel.getBanners().size()) {
                    EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder("首页")
                            .action("点击中间banner")
                            .actionParam("position", String.valueOf(position))
                            .isOutpoint("1")
                            .time(System.currentTimeMillis())
                            .build());

                    EventStatisticsUtil.onEvent("clickBanner", "bannerLocation",
                            isNewUser?"新人礼包":"首页", "bannerId", bannerModel.getBanner_id());
                    RouteProxy.goActivity((Activity)context, advertisingModel.getBanners().get(position).getApp_route());
                }
            }
        });
        // Exposure is reported each time the banner selects a page; when no model is passed, the
        // first banner's id is used.
        bannerView.setOnBannerItemSelectedListener(new MJBBannerView.OnBannerItemSelectedListener() {
            @Override
            public void onItemSelected(BannerModel bannerModel, int position) {
                // report the banner that was actually selected
                String bannerId = bannerModel != null ? bannerModel.getBanner_id()
                        : advertisingModel.getBanners().get(0).getBanner_id();
                EventStatisticsUtil.onPageHit(
                        new UserTrackerModel.Builder("首页")
                                .action("曝光banner广告")
                                .actionParam("location", isNewUser?"新用户banner":"首页")
                                .actionParam("banner_id", bannerId)
                                .build()
                );
            }
        });
        // The first banner's exposure is also reported once per bind; an empty list reports
        // nothing.
        if (!XUtil.isEmpty(advertisingModel.getBanners())) {
            EventStatisticsUtil.onPageHit(
                    new UserTrackerModel.Builder("首页")
                            .action("曝光banner广告")
                            .actionParam("location", isNewUser?"新用户banner":"首页")
                            .actionParam("banner_id", advertisingModel.getBanners().get(0).getBanner_id())
                            .build()
            );
        }
    }

    /**
     * Shows only the first banner of the list. An empty list shows a white drawable and returns
     * before any click listener is set.
     */
    private void initSmallBanner(View convertView,final CombineHomeModel model){
        ImageView iv_small_banner = (ImageView) convertView.findViewById(R.id.iv_banner);

        if(XUtil.isEmpty(model.getAdvertising().getBanners())){
            iv_small_banner.setImageResource(R.drawable.white);
            return;
        }

        XImageLoader.get().load(iv_small_banner,model.getAdvertising().getBanners().get(0).getImage());

        // The tracked position is the model's small-banner index, not the adapter position.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventStatisticsUtil.onPageHit(
                        new UserTrackerModel.Builder("首页")
                                .action("点击小banner")
                                .actionParam("position", String.valueOf(model.getSmallBannerIndex()))
                                .isOutpoint("1")
                                .time(System.currentTimeMillis())
                                .build()
                );

                RouteProxy.goActivity((Activity)context,model.getAdvertising().getBanners().get(0).getApp_route());
            }
        });


    }

    /**
     * Converts the model's items into the factory's bean list, tagged with group id and group
     * position, then lets the factory bind the view by the ad sense type and ratio.
     */
    private void initAdSense(View convertView, final CombineHomeModel combineHomeModel){
        AdSenseModel adSenseModel = combineHomeModel.getAdSense();
        adSenseFactory.initAdSenseView(adSenseModel.getType(),
                convertView,
                AdSenseFactory.adSenseItemModeltoBeens(adSenseModel.getItems(), adSenseModel.getGroup_id(), adSenseModel.group_position),
                adSenseModel.getRatio());
    }

    /**
     * Called after each big-banner bind and open to the host's lifecycle; this method and the two
     * after it do nothing until a big banner has been bound.
     */
    public void resumeBanner(){

        if(bannerView != null){
            XLogUtil.log().i("resumeBanner()");
            bannerView.resumeAuto();
        }
    }

    public void pauseBanner(){
        if(bannerView != null){
            XLogUtil.log().i("pauseBanner()");
            bannerView.pauseAuto();
        }
    }

    public void destroyBanner(){
        if(bannerView != null){
            XLogUtil.log().i("destroyBanner()");
            bannerView.onDestroy();
        }
    }

}
