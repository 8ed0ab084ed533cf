/*
 * Builds a swipeable pager of product images from a list of image models, with a page indicator
 * and an optional status badge. setData skips null or URL-less entries and wraps each remaining
 * image in a full-size FrameLayout loaded through XImageLoader. Images with a route get a click
 * that logs analytics and navigates, and routes containing "open_video" also get a centred play
 * icon. The indicator appears only when more than one page is built. Each setData call replaces
 * the previous page-change listener, so a swipe logs once and moves the indicator, while
 * updateStatusMark shows or hides the badge independently of the pages.
 */
package com.cytevan.mall.view.goods;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.DrawableRes;
import androidx.viewpager.widget.ViewPager;

import com.cytevan.core.business_center.models.mall.GoodsImageModel;
import com.cytevan.core.business_center.route.RouteProxy;
import com.cytevan.core.business_center.utils.EventStatisticsUtil;
import com.cytevan.core.support.adapter.MyPagerAdapter;
import com.cytevan.core.support.utils.XTextUtil;
import com.cytevan.core.support.widget.XImageLoader;
import com.cytevan.core.support.widgets.FlowIndicator;
import com.cytevan.mall.R;
import com.cytevan.third_library.event_statistics.models.UserTrackerModel;

import java.util.ArrayList;
import java.util.List;

public class GoodsDetailHeadImgView extends RelativeLayout{
    private ViewPager vpGoodsImg;
    private FlowIndicator indicator;
    private ImageView ivGoodsStatus;
    /**
     * Kept so a later setData call can remove the listener it registered earlier; without this,
     * listeners would pile up on the pager, one per call.
     */
    private ViewPager.OnPageChangeListener pageChangeListener;

    public GoodsDetailHeadImgView(Context context) {
        super(context);
        initView(context);
    }

    public GoodsDetailHeadImgView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public GoodsDetailHeadImgView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Adds a square icon whose side is the R.dimen.dp50 dimension, centred in the page frame; it
     * is added after the image view, so it draws on top of it.
     */
    private void addPlayVideoIconView(FrameLayout frameLayout) {
        ImageView playVideoView = new ImageView(getContext());
        playVideoView.setImageResource(R.drawable.ic_goods_play_video);
        int width = getResources().getDimensionPixelOffset(R.dimen.dp50);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width,width);
        layoutParams.gravity = Gravity.CENTER;
        playVideoView.setLayoutParams(layoutParams);
        frameLayout.addView(playVideoView);
    }

    /**
     * Inflates the layout into this view and caches the pager, indicator and badge; every
     * constructor calls this, so the fields are set before setData or updateStatusMark runs.
     */
    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.goods_main_head_imgs, this, true);
        vpGoodsImg = (ViewPager)findViewById(R.id.vp_goods_imgs);
        indicator = (FlowIndicator)findViewById(R.id.fi_imgs);
        ivGoodsStatus = (ImageView) findViewById(R.id.iv_goods_status);
    }

    /**
     * Rebuilds all pages from goodsImages, which must be non-null because its size is read
     * directly; pageParam is captured by the click and swipe analytics. Entries with a null model
     * or an empty URL produce no page, so page indices can differ from list indices: with three
     * models where the second has no URL, the pager has two pages.
     */
    public void setData(final String pageParam,final ArrayList<GoodsImageModel> goodsImages) {
        List<View> lists = new ArrayList<>();
        FrameLayout.LayoutParams layoutParams ;
        int imgNum = goodsImages.size();
        for (int i = 0 ; i < imgNum ; i++){
            final GoodsImageModel goodsImageModel = goodsImages.get(i);
            if (goodsImageModel == null || XTextUtil.isEmpty(goodsImageModel.getUrl())){
                continue;
            }
            //初始化图片资源
            FrameLayout frameLayout = new FrameLayout(getContext());
            layoutParams = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT);
            frameLayout.setLayoutParams(layoutParams);
            ImageView mImageView = new ImageView(getContext());
            frameLayout.addView(mImageView);

            // The frame's MATCH_PARENT params are reused for the image so it fills the frame in
            // both directions.
            layoutParams = (FrameLayout.LayoutParams) frameLayout.getLayoutParams();
            mImageView.setLayoutParams(layoutParams);

            mImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            XImageLoader.get().load(mImageView,goodsImageModel.getUrl());
            // Only images with a non-empty route get a click listener; the others display but
            // ignore taps.
            if (!XTextUtil.isEmpty(goodsImageModel.getApp_route())){
                if (goodsImageModel.getApp_route().contains("open_video")) {
                    addPlayVideoIconView(frameLayout);
                }
                mImageView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EventStatisticsUtil.onUMEvent("clickDisplayImagesOnGoodsDetailPage");
                        EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder("商品详情_商品")
                                .pageParam(pageParam)
                                .action("点击头图")
                                .isOutpoint("1")
                                .build());
                        // The context is cast to Activity, so this view must sit in an Activity
                        // context whenever routed images are shown, or the click throws
                        // ClassCastException.
                        RouteProxy.goActivity((Activity) getContext(), goodsImageModel.getApp_route());
                    }
                });
            }
            lists.add(frameLayout);
        }

        // count is the number of pages actually built, not goodsImages.size(); with zero or one
        // page the indicator is hidden and its count is left as it was.
        int count = lists.size();
        if (count > 1) {
            indicator.setCount(count);
            indicator.setVisibility(VISIBLE);
        } else {
            indicator.setVisibility(GONE);
        }
        MyPagerAdapter mPagerAdapter = new MyPagerAdapter(lists);
        // A new adapter replaces every page from an earlier call, and the pager is put back on the
        // first page.
        vpGoodsImg.setAdapter(mPagerAdapter);
        vpGoodsImg.setCurrentItem(0);
        if (pageChangeListener != null) {
            vpGoodsImg.removeOnPageChangeListener(pageChangeListener);
        }
        // On each page selection the listener logs a swipe event and moves the indicator to that
        // page.
        pageChangeListener = new ViewPager.OnPageChangeListener() {
            int position;
            @Override
            public void onPageSelected(int position) {
                EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder("商品详情_商品")
                        .pageParam(pageParam)
                        .action("滑动查看主图")
                        .build());
                this.position = position;
                indicator.setSeletion(position);
            }
            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        };
        vpGoodsImg.addOnPageChangeListener(pageChangeListener);
    }

    /**
     * A resId of 0 means no badge and hides the status image; any other value shows the image with
     * that drawable.
     */
    public void updateStatusMark(@DrawableRes int resId){
        if (resId == 0){
            ivGoodsStatus.setVisibility(GONE);
        }else {
            ivGoodsStatus.setVisibility(VISIBLE);
            ivGoodsStatus.setImageResource(resId);
        }
    }
}
