/*
 * Shows a goods detail body as a list of image, video, text and spec rows, plus a WebView that
 * loads a parameters, evaluation or recommendation page when the matching tab is picked.
 * updateData is the entry point. It stores the goods id and the three URLs and hides tabs whose
 * URL is empty. It then collects every image URL, so that resolveImageRoute can point each image
 * row into a gallery of all of them, builds the row models, hands them to the adapter and
 * recreates the WebView. The tab listener switches between the list and the WebView, and the
 * WebView's scroll offset decides when the return-to-top icon shows.
 */
package com.cytevan.mall.fragment;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.cytevan.core.business_center.fragment.base.BaseFragment;
import com.cytevan.core.business_center.model.bean.mall.GoodsImageContentBean;
import com.cytevan.core.business_center.model.bean.mall.GoodsSpec2ContentBean;
import com.cytevan.core.business_center.model.bean.mall.GoodsSpec4ContentBean;
import com.cytevan.core.business_center.model.bean.mall.GoodsSpecItemContentBean;
import com.cytevan.core.business_center.model.bean.mall.GoodsTextContentBean;
import com.cytevan.core.business_center.model.bean.mall.GoodsVideoContentBean;
import com.cytevan.core.business_center.model.pojo.ImageCollectionPojo;
import com.cytevan.core.business_center.model.pojo.mall.GoodsContentPojo;
import com.cytevan.core.business_center.model.pojo.mall.GoodsContentSpecsExtraPojo;
import com.cytevan.core.business_center.utils.EventStatisticsUtil;
import com.cytevan.core.business_center.views.viewholder.TypeViewModel;
import com.cytevan.core.business_center.widgets.webviews.MyWebView;
import com.cytevan.core.support.utils.XResourcesUtil;
import com.cytevan.core.support.utils.XScreenUtil;
import com.cytevan.core.support.utils.XTextUtil;
import com.cytevan.core.support.utils.XUtil;
import com.cytevan.mall.R;
import com.cytevan.mall.view.adapter.GoodsContentAdapter;
import com.cytevan.third_library.event_statistics.models.UserTrackerModel;

import java.util.ArrayList;
import java.util.List;

public class GoodsDescFragment extends BaseFragment {

    /**
     * Page name sent with every page-hit tracking event from this fragment, with the goods id as
     * the page parameter.
     */
    public static String PAGENAME = "商品详情_详情";

    @BindView(R.id.flWeb)
    FrameLayout flWebLayout;
    /**
     * Not bound from the layout: initWebView creates it inside flWebLayout and onDestroyView tears
     * it down, so it is null until the first updateData, and every use checks for that.
     */
    MyWebView webView;
    @BindView(R.id.iv_goodsdesc_top)
    ImageView ivReturnTop;
    @BindView(R.id.rb_goodsdesc_recommend)
    RadioButton rbRecommend;
    @BindView(R.id.rg_goodsdesc_tab)
    RadioGroup radioGroup;
    @BindView(R.id.rb_goodsdesc_evaluation)
    RadioButton rbEvaluation;
    @BindView(R.id.rb_goodsdesc_params)
    RadioButton rbParams;
    @BindView(R.id.v_space)
    View vSpace;
    @BindView(R.id.rvGoodsContent)
    RecyclerView rvGoodsContent;
    /**
     * URLs of image rows in content order; each updateData rebuilds it, and resolveImageRoute
     * reads it to build the gallery list and the position of one image.
     */
    private List<String> imageUrls = new ArrayList<>();
    /**
     * Row models given to the adapter; the return-to-top click scrolls the list only when this
     * holds rows.
     */
    private List<TypeViewModel> viewModels = new ArrayList<>();
    private List<GoodsContentPojo> contentList = new ArrayList<>();
    private String goodsId;
    private String specsContentUrl;
    private String evaluationContentUrl;
    private String recommendsContentUrl;
    /**
     * Scroll offset in pixels past which the return-to-top icon shows, computed once when the
     * fragment is built: on a 1920-pixel-high screen it is 3840.
     */
    private int scrollThreshold = XScreenUtil.getScreenHeight()*2;
    private GoodsContentAdapter contentAdapter;

    /**
     * Stores the content list and URLs in the arguments bundle under the exact keys initAllData
     * reads back, so the two must stay in step.
     */
    public static GoodsDescFragment newInstance(ArrayList<GoodsContentPojo> detailsContentBeanList,String specsContentUrl,
                                                String evaluationContentUrl, String goodsRecommendsUrl,String goodsId) {
        GoodsDescFragment goodsDescFragment = new GoodsDescFragment();
        Bundle bundle = new Bundle();
        bundle.putString("goods_id",goodsId);
        bundle.putSerializable("detailsContent",detailsContentBeanList);
        bundle.putString("specsContentUrl",specsContentUrl);
        bundle.putString("evaluationContentUrl",evaluationContentUrl);
        bundle.putString("goodsRecommendsUrl",goodsRecommendsUrl);
        goodsDescFragment.setArguments(bundle);
        return goodsDescFragment;
    }

    @Override
    public int onCreateViewLayoutId(Bundle savedInstanceState) {
        return R.layout.goodsdesc_main;
    }

    @Override
    public void findIdByView(View view) {
        // The spacer gets the default action bar height, and from API 23 on the status bar height
        // is added to it.
        int statusBarSize = XResourcesUtil.getDimensionPixelSize(R.dimen.abc_action_bar_default_height_material);
        if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M){
            vSpace.getLayoutParams().height = statusBarSize + XScreenUtil.getStatusHeight();
        }else {
            vSpace.getLayoutParams().height = statusBarSize;
        }
        // updateData submits rows to this adapter, so it must exist before updateData runs.
        contentAdapter = new GoodsContentAdapter(mActivity);
        rvGoodsContent.setLayoutManager(new LinearLayoutManager(mActivity));
        rvGoodsContent.setAdapter(contentAdapter);
    }


    @Override
    public void initAllData() {
        if (getArguments() != null) {
            // Reads back the values newInstance stored; with no arguments nothing is loaded and no
            // WebView is created.
            updateData(getArguments().getString("goods_id"), (List<GoodsContentPojo>) getArguments().getSerializable("detailsContent"),getArguments().getString("specsContentUrl"),getArguments().getString("evaluationContentUrl"),
                    getArguments().getString("goodsRecommendsUrl"));
        }
    }


    @Override
    public void setOnListener() {
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Image tab: this is the only branch that hides the WebView and brings the list
                // back, and it needs no URL.
                if(checkedId == R.id.rb_goodsdesc_imagedetail){//切换图片
                    EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder(PAGENAME).pageParam(goodsId)
                            .action("点击图文详情Tab").build());
                    if(webView != null){
                        webView.setVisibility(View.GONE);
                    }
                    rvGoodsContent.setVisibility(View.VISIBLE);
                }else if(checkedId == R.id.rb_goodsdesc_params){//切换参数
                    EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder(PAGENAME).pageParam(goodsId)
                            .action("点击产品参数Tab").build());
                    EventStatisticsUtil.onUMEvent("clickSpecsOnGoodsDetailPage");
                    // Each web tab reloads its URL on every selection; with an empty URL or no
                    // WebView yet, the click is tracked but the visible view does not change.
                    if(!XTextUtil.isEmpty(specsContentUrl)){
                        if(webView != null){
                            webView.setVisibility(View.VISIBLE);
                            webView.loadUrl(specsContentUrl);
                            rvGoodsContent.setVisibility(View.GONE);
                        }
                    }
                }else if(checkedId == R.id.rb_goodsdesc_evaluation){//切换测评报告
                    EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder(PAGENAME).pageParam(goodsId)
                            .action("点击测评报告Tab").build());
                    EventStatisticsUtil.onEvent("clickReportOnGoodsDetails","goodsId",goodsId);
                    if(!XTextUtil.isEmpty(evaluationContentUrl)){
                        if(webView != null){
                            webView.setVisibility(View.VISIBLE);
                            webView.loadUrl(evaluationContentUrl);
                            rvGoodsContent.setVisibility(View.GONE);
                        }
                    }
                }else if(checkedId == R.id.rb_goodsdesc_recommend){//切换优惠推荐
                    EventStatisticsUtil.onUMEvent("clickRecommendGoodsTabOnGoodsDetailPage");
                    EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder(PAGENAME).pageParam(goodsId)
                            .action("点击优惠推荐Tab").build());
                    if(!XTextUtil.isEmpty(recommendsContentUrl)){
                        if(webView != null){
                            webView.setVisibility(View.VISIBLE);
                            webView.loadUrl(recommendsContentUrl);
                            rvGoodsContent.setVisibility(View.GONE);
                        }
                    }
                }
            }
        });
        ivReturnTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventStatisticsUtil.onEvent("clickReturnTopOnGoodsDetailPage","tab","详情");
                EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder(PAGENAME).pageParam(goodsId)
                        .action("点击回顶部").build());
               // The content list is scrolled only when it has rows. A visible WebView is scrolled
               // back to its top.
               if(webView != null && webView.getVisibility() == View.VISIBLE){
                   webView.scrollTo(0, 0);
               }
               if(rvGoodsContent != null){
                   if(XUtil.isNotEmpty(viewModels)){
                       rvGoodsContent.scrollToPosition(0);
                   }
               }
            }
        });
    }

    public void updateData(String goodsId,List<GoodsContentPojo> contentList,String specsContentUrl,String evaluationContentUrl,String recommendsContentUrl) {
        this.goodsId = goodsId;
        this.contentList = contentList;
        this.specsContentUrl = specsContentUrl;
        this.evaluationContentUrl = evaluationContentUrl;
        this.recommendsContentUrl = recommendsContentUrl;
        // Each optional tab is shown only when its URL is not empty, so goods without a report
        // have no evaluation tab.
        if(XTextUtil.isEmpty(evaluationContentUrl)){
            rbEvaluation.setVisibility(View.GONE);
        }else{
            rbEvaluation.setVisibility(View.VISIBLE);
        }
        if(XTextUtil.isEmpty(specsContentUrl)){
            rbParams.setVisibility(View.GONE);
        }else{
            rbParams.setVisibility(View.VISIBLE);
        }
        // the recommend tab is hidden when both other tabs are shown or there is no recommend url
        boolean isshow = (!XTextUtil.isEmpty(evaluationContentUrl) && !XTextUtil.isEmpty(specsContentUrl)) || XTextUtil.isEmpty(recommendsContentUrl);
        if(isshow){
            rbRecommend.setVisibility(View.GONE);
        }else{
            rbRecommend.setVisibility(View.VISIBLE);
        }
        // Image URLs are collected before the rows are built because resolveImageRoute reads this
        // list. The first pass skips null entries and image entries without an extra.
        imageUrls.clear();
        // contentList must not be null here, or the loop throws; an empty list yields no images
        // and no rows.
        for (GoodsContentPojo pojo : this.contentList) {
            if (pojo != null && "image".equals(pojo.getStyle()) && pojo.getExtra() != null){
                if(pojo.getExtra().getUrl() != null){
                    imageUrls.add(pojo.getExtra().getUrl());
                }
            }

        }
        viewModels.clear();
        for (GoodsContentPojo pojo : this.contentList) {
            // Entries without a style or extra produce no row, and styles other than the five
            // cases below fall through the switch with no row.
            if (pojo == null || pojo.getStyle() == null || pojo.getStyle().isEmpty() || pojo.getExtra() == null) {
                continue;
            }
            switch (pojo.getStyle()) {
                case "image":
                    // A null URL or route becomes an empty string; the route is then replaced by a
                    // gallery route when resolveImageRoute finds it empty or a show_image route.
                    viewModels.add(new GoodsImageContentBean(pojo.getExtra().getUrl() == null ? "" : pojo.getExtra().getUrl(),
                            resolveImageRoute(pojo.getExtra().getRoute() == null ? "" : pojo.getExtra().getRoute(), pojo.getExtra().getUrl()),
                            pojo.getExtra().getRatio()));
                    break;
                case "video":
                    viewModels.add(new GoodsVideoContentBean(
                            pojo.getExtra().getUrl() == null ? "" : pojo.getExtra().getUrl(),
                            pojo.getExtra().getCover() == null ? "" : pojo.getExtra().getCover(), pojo.getExtra().getRatio()));
                    break;
                case "text":
                    viewModels.add(new GoodsTextContentBean(pojo.getExtra().getContent() == null ? "" : pojo.getExtra().getContent()));
                    break;
                case "spec_2":
                    // Spec rows are added only when the spec list has entries, so an empty spec
                    // block leaves no titled row.
                    if (!XUtil.isEmpty(pojo.getExtra().getSpecs())) {
                        viewModels.add(new GoodsSpec2ContentBean(pojo.getTitle() == null ? "" : pojo.getTitle(), buildSpecItems(pojo.getExtra().getSpecs())));
                    }
                    break;
                case "spec_4":
                    if (!XUtil.isEmpty(pojo.getExtra().getSpecs())) {
                        viewModels.add(new GoodsSpec4ContentBean(pojo.getTitle() == null ? "" : pojo.getTitle(), buildSpecItems(pojo.getExtra().getSpecs())));
                    }
                    break;
            }
        }

        // When no rows were built, the adapter is not given the empty list and keeps whatever it
        // showed before.
        if (XUtil.isNotEmpty(viewModels)) {
            contentAdapter.submitSource(viewModels);
        }
        // The list is made visible again even if a web tab was showing, and initWebView then
        // replaces the WebView, so after each update the list is in front.
        rvGoodsContent.setVisibility(View.VISIBLE);
        initWebView();
    }

    private void initWebView(){
        // A WebView from an earlier updateData is detached and destroyed before a new one is made,
        // so the frame holds one at a time.
        if(webView != null){
            flWebLayout.removeView(webView);
            webView.onDestroy();
            webView = null;
        }
        webView = new MyWebView(getContext());
        webView.updateUserAgent(true);
        // The frame is made visible only once a page has finished loading.
        webView.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageFinished(WebView view, String url) {
                View layout = flWebLayout;
                View webView = GoodsDescFragment.this.webView;
                if(layout != null &  webView != null){
                    flWebLayout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true keeps the WebView on the page it loaded; links clicked inside it
                // do not navigate.
                super.shouldOverrideUrlLoading(view, url);
                return true;
            }
        });
        webView.setOnScrollChangedCallback(new MyWebView.OnScrollChangedCallback() {
            @Override
            public void onScroll(int l, int t) {
                // t is the WebView's vertical scroll offset. The icon shows only when t is
                // strictly above the threshold, so at exactly 3840 on a 1920-pixel screen it stays
                // hidden.
                if ((t - scrollThreshold) > 0) {
                    ivReturnTop.setVisibility(View.VISIBLE);
                } else {
                    ivReturnTop.setVisibility(View.GONE);
                }
            }
        });
        // -1 is the MATCH_PARENT value, so the WebView fills the frame in both directions.
        flWebLayout.addView(webView,-1,-1);
    }

    @Override
    public void onDestroyView() {
        // The WebView is removed and destroyed before the views are released, and the field is
        // cleared so no stale instance is used afterwards.
        if(webView != null){
            if(flWebLayout != null){
                flWebLayout.removeView(webView);
            }
            webView.onDestroy();
            webView = null;
        }
        super.onDestroyView();
    }
    @NonNull
    private String resolveImageRoute(@NonNull String route, @Nullable String url) {
        // Builds a gallery route when the row has no route or a show_image route and has a URL.
        // Every collected image URL goes into a JSON array of url objects, and position is this
        // URL's index: images a, b, c with url b give
        // images=[{"url":"a"},{"url":"b"},{"url":"c"}]&position=1. A URL listed twice maps to its
        // first index. Other routes, or a null URL, are returned unchanged.
        if((XTextUtil.isEmpty(route) || route.startsWith("lorroro://show_image")) && url != null){
            int position = imageUrls.indexOf(url);
            JsonArray array = new JsonArray();
            for (String string: imageUrls) {
                JsonObject object = new JsonObject();
                object.addProperty("url", string);
                array.add(object);
            }
            route = "lorroro://open_images" + "?images=" + array.toString() + "&position=" + position;
        }
        return route;
    }

    /**
     * Turns each spec entry into one item, in order. The label is the color name for nail polish
     * entries and the spec name otherwise, the image is the URL under getImage().getS() when that
     * whole chain is present, and null texts become empty strings.
     */
    private List<GoodsSpecItemContentBean> buildSpecItems(List<GoodsContentSpecsExtraPojo> specs) {
        List<GoodsSpecItemContentBean> result = new ArrayList<>();
        for (GoodsContentSpecsExtraPojo pojo : specs) {
            String color = pojo.isNailPolish() ? pojo.getColorName() : pojo.getSpecName();
            String imageUrl = pojo.getImage() != null && pojo.getImage().getS() != null && pojo.getImage().getS().getUrl() != null ? pojo.getImage().getS().getUrl() : "";
            imageUrl = imageUrl == null || imageUrl.isEmpty() ? "" : imageUrl;
            GoodsSpecItemContentBean bean = new GoodsSpecItemContentBean(pojo.getMarketingLabel() == null ? "" : pojo.getMarketingLabel(),
                    pojo.getSpecId(), color == null ? "" : color, imageUrl,
                    pojo.getViscosity(), pojo.getColorNoTexture() == null ? "" : pojo.getColorNoTexture(),
                    pojo.getSellingPoint() == null ? "" : pojo.getSellingPoint());
            result.add(bean);
        }
        return result;
    }
}
