/*
 * Shows the detail page for one goods item. The model arrives as a Parcelable argument under
 * "goods", and initAllData reads it and fills each bound sub-view in turn, while a network request
 * loads recommended groups into the recommend view. The host activity must implement
 * OnActionListener, which receives scroll positions, tab switches, the spec popup request and the
 * listener calls made by the status and tip views. upDataPriceView and updatePromotion later
 * change goodsModel and redraw only the status views and the base info. Scroll callbacks show a
 * return-to-top icon once the offset passes one screen height.
 */
package com.cytevan.mall.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.cytevan.core.business_center.content.enums.GoodsAction;
import com.cytevan.core.business_center.fragment.base.BaseFragment;
import com.cytevan.core.business_center.models.mall.GoodsGroupModel;
import com.cytevan.core.business_center.models.mall.GoodsModel;
import com.cytevan.core.business_center.models.mall.GoodsPropertyModel;
import com.cytevan.core.business_center.network.base.RxHelper;
import com.cytevan.core.business_center.network.base.RxRetrofit;
import com.cytevan.core.business_center.network.base.RxSubscriber;
import com.cytevan.core.business_center.utils.EventStatisticsUtil;
import com.cytevan.core.support.utils.XScreenUtil;
import com.cytevan.core.support.utils.XToastUtil;
import com.cytevan.core.support.utils.XUtil;
import com.cytevan.mall.R;
import com.cytevan.mall.network.MallGoodsApi;
import com.cytevan.mall.view.GoodsDetailCommentsView;
import com.cytevan.mall.view.ObservableScrollView;
import com.cytevan.mall.view.goods.GoodsBaseInfoView;
import com.cytevan.mall.view.goods.GoodsBrandView;
import com.cytevan.mall.view.goods.GoodsDetailHeadImgView;
import com.cytevan.mall.view.goods.GoodsFlashSaleTipView;
import com.cytevan.mall.view.goods.GoodsPromotionTipView;
import com.cytevan.mall.view.goods.GoodsPromotionsView;
import com.cytevan.mall.view.goods.GoodsRecommendView;
import com.cytevan.mall.view.goods.GoodsServiceLabelView;
import com.cytevan.mall.view.goods.GoodsTopStatusView;
import com.cytevan.mall.view.goods.GoodsVoucherBarView;
import com.cytevan.third_library.event_statistics.models.UserTrackerModel;

import java.util.List;

import rx.Subscription;

/**
 * 商品
 */
public class GoodsFragment extends BaseFragment implements View.OnClickListener, ObservableScrollView.Callbacks {
    /**
     * Page name sent with the tracking hits in onClick; toOtherView repeats the same text as a
     * literal.
     */
    public static String PAGE_NAME = "商品详情_商品";
    /**
     * Type argument sent with the recommend request for the current goods id.
     */
    private static String RECOMMEND = "all";
    @BindView(R.id.rl_goods_select_spec) RelativeLayout rlGoodsSelectSpec;
    @BindView(R.id.v_space_spec) View vSpaceSpec;
    @BindView(R.id.vBrandSpace) View vSpaceBrand;
    @BindView(R.id.v_space_promotion) View vPromotionsSpace;
    @BindView(R.id.scroll_view) ObservableScrollView scrollView;
    @BindView(R.id.ghv_img) GoodsDetailHeadImgView goodsDetailHeadImgView;
    @BindView(R.id.v_goods_base_info) GoodsBaseInfoView goodsBaseInfoView;
    @BindView(R.id.v_goods_voucher_bar) GoodsVoucherBarView goodsVoucherBarView;
    @BindView(R.id.v_goods_promotions) GoodsPromotionsView goodsPromotionsView;
    @BindView(R.id.v_service_label) GoodsServiceLabelView goodsServiceLabelView;
    @BindView(R.id.v_top_status) GoodsTopStatusView goodsTopStatusView;
    @BindView(R.id.v_flash_sale_tip) GoodsFlashSaleTipView flashSaleTipView;
    @BindView(R.id.v_promotion_tip) GoodsPromotionTipView goodsPromotionTipView;
    @BindView(R.id.iv_goods_top) ImageView ivReturnTop;
    @BindView(R.id.v_goods_brand) GoodsBrandView goodsBrandView;
    @BindView(R.id.v_goods_recommend) GoodsRecommendView goodsRecommendView;
    @BindView(R.id.grpv_goodscomments) GoodsDetailCommentsView goodsDetailCommentsView;

    /**
     * Read from the arguments in initAllData. onClick, toOtherView and upDataPriceView check it
     * for null before use; updatePromotion replaces it.
     */
    private GoodsModel goodsModel;
    private OnActionListener onActionListener;

    /**
     * Screen height read once, when the fragment is constructed, and used as the scroll threshold
     * for the return-to-top icon.
     */
    private int maxH = XScreenUtil.getScreenHeight();

    /**
     * Callbacks the host activity must provide. The tip, flash sale and top status views also
     * receive this listener.
     */
    public interface OnActionListener{
        void onScrollChanged(int y);
        void toCommentTab();
        void toDescTab();
        void showPopView(boolean isSelectSpec);
        void toHandleAction(GoodsAction action, boolean showTime);
        void updateGoods();
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // A host that does not implement OnActionListener fails here at attach time, instead
            // of failing later on the first callback.
            onActionListener = (OnActionListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnCreateResumeListener");
        }
    }

    /**
     * Puts the model in the arguments, so initAllData can read it back under the same "goods" key.
     */
    public static GoodsFragment newInstance(GoodsModel goodsModel) {
        GoodsFragment fragment = new GoodsFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("goods", goodsModel);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The binding's unbind sets these fields to null, so each tip and status view is told to
        // stop only if it is still bound.
        if (goodsPromotionTipView != null){
            goodsPromotionTipView.onDestroy();
        }
        if (flashSaleTipView != null){
            flashSaleTipView.onDestroy();
        }
        if (goodsTopStatusView != null){
            goodsTopStatusView.onDestroy();
        }
    }

    @Override
    public int onCreateViewLayoutId(Bundle savedInstanceState) {
        return R.layout.fragment_goods;
    }

    @Override
    public void findIdByView(View rootView) {
    }

    @Override
    public void setOnListener() {
        scrollView.setCallbacks(this);
    }

    @Override
    public void initAllData() {
        goodsModel = getArguments().getParcelable("goods");
        // Sets the header image height to the screen width, so a 1080 px wide screen gives a 1080
        // px tall header.
        goodsDetailHeadImgView.getLayoutParams().height = XScreenUtil.getScreenWidth();
        initViewData();
    }

    private void initViewData() {
        // With a null model no view is bound and no recommend request is sent.
        if (goodsModel != null) {
            getGoodsRecommendedList(goodsModel.getGoods_id(), RECOMMEND);
            initGoodsStatus();
            initGoodsImg();
            initBaseInfoView();
            initPromotion();
            initVouchers();
            // Runs after initPromotion and initVouchers, so the visibility it reads is whatever
            // their bindData left. The shared spacer shows if either bar is visible.
            boolean hasBar = (goodsVoucherBarView.getVisibility() == View.VISIBLE ||
                    goodsPromotionsView.getVisibility() == View.VISIBLE);
            vPromotionsSpace.setVisibility(hasBar ? View.VISIBLE : View.GONE);
            initServiceLabel();
            // Sale mode 1 or a single-spec item hides the spec selector row and its spacer.
            if (goodsModel.getSale_mode() == 1 || goodsModel.isSingle_spec()) {
                rlGoodsSelectSpec.setVisibility(View.GONE);
                vSpaceSpec.setVisibility(View.GONE);
            }
            initBrandView();
            initCommentView();
        }
    }

    private void initBrandView() {
        goodsBrandView.bindData(goodsModel.getBrand(), goodsModel.getGoods_id());
        // bindData is called even with a null brand; only the spacer is hidden here.
        if (goodsModel.getBrand() == null)
            vSpaceBrand.setVisibility(View.GONE);
    }

    private void initCommentView() {
        // Comments are bound only when the list is non-empty. The fragment passes itself as the
        // listener, which matches the comment-id branch in onClick.
        if (goodsModel.getComments().size() != 0)
            goodsDetailCommentsView.setData(goodsModel.getComments(), goodsModel.getGoods_id(), goodsModel.getCommentPercent(), goodsModel.getGood_comment_count(), this);
    }

    private void initServiceLabel() {
        goodsServiceLabelView.bindData(goodsModel.getService_introductions(), goodsModel.getStatement_tags(), goodsModel.getGoods_id());
    }

    private void initFlashSaleTip() {
        flashSaleTipView.bindData(goodsModel, false);
        flashSaleTipView.setOnActionListener(onActionListener);
    }

    private void initBaseInfoView() {
        goodsBaseInfoView.bindData(goodsModel);
    }

    /**
     * Builds the top status bean and picks a mark drawable for the header image. res stays 0 when
     * no branch picks a drawable.
     */
    private void initGoodsStatus() {
        initPromotionTip();
        initFlashSaleTip();
        int res = 0;
        GoodsTopStatusView.GoodsStatusBean bean = new GoodsTopStatusView.GoodsStatusBean();
        bean.saleMode = goodsModel.getSale_mode();
        bean.status = goodsModel.getStatus();
        // For modes 0 and 1: status 2 picks ic_flash_sold_out in mode 1 and ic_goods_sold_out1 in
        // mode 0; status 3 picks ic_goods_sold_off; status 4 passes the start time to the bean.
        if (goodsModel.getSale_mode() == 1 || goodsModel.getSale_mode() == 0) {
            if (goodsModel.getStatus() == 2) {
                res = goodsModel.getSale_mode() == 1 ? R.drawable.ic_flash_sold_out : R.drawable.ic_goods_sold_out1;
            } else if (goodsModel.getStatus() == 3) {
                res = R.drawable.ic_goods_sold_off;
            } else if (goodsModel.getStatus() == 4) {
                bean.startTime = goodsModel.getStart_time();
            } else if (goodsModel.getStatus() == 1 && goodsModel.getPromotion_info().getRecommendPromotion()!= null
                    && goodsModel.getPromotion_info().getRecommendPromotion().getType() == 3 && goodsModel.getPromotion_info().getRecommendPromotion().getEndTime()-System.currentTimeMillis() / 1000<=0) {
                // Reached for status 1 when the recommended promotion has type 3 and its endTime
                // is not after the current time. The current time is converted to seconds before
                // the subtraction: endTime 1000 with a current time of 1001 s gives -1, so the end
                // mark is shown.
                res = R.drawable.ic_flash_sale_end;
            }
        } else if (goodsModel.getSale_mode() == 2) {
            // Sale mode 2 checks status 3 first, then a preview stock of 0; otherwise the bean
            // gets the deposit end time.
            if (goodsModel.getStatus() == 3) {
                res = R.drawable.ic_goods_sold_off;
            } else if (goodsModel.getPreview().getStock() == 0) {
                res = R.drawable.ic_goods_sold_out;
            } else {
                bean.endTime = goodsModel.getPresale_info().getDeposit_end_time();
            }
        }
        // The bean and listener go to the status view before the header mark is updated.
        goodsTopStatusView.bindData(bean, onActionListener);
        goodsDetailHeadImgView.updateStatusMark(res);
    }

    private void initPromotionTip() {
        goodsPromotionTipView.bindData(goodsModel);
        goodsPromotionTipView.setOnActionListener(onActionListener);
    }


    private void initVouchers() {
        goodsVoucherBarView.bindData(goodsModel.vouchers, goodsModel.getGoods_id(), goodsModel.isLimited_use_voucher());
    }

    private void initPromotion() {
        goodsPromotionsView.bindData(goodsModel.getPromotion_info().getPromotionList(), goodsModel.getLimitDescription(), goodsModel.getShipmentInfo(), goodsModel.getGoods_id());
    }

    public void upDataPriceView(GoodsPropertyModel model) {
        if (model == null || goodsModel == null) return;
        // Copies the selected spec's price, stock and sold count into the shared preview before
        // redrawing. initGoodsStatus then reads the new stock, so in mode 2 a stock of 0 switches
        // the mark to sold out.
        goodsModel.getPreview().setSale_price(model.sale_price);
        goodsModel.getPreview().setStock(model.stock);
        goodsModel.getPreview().setSold_count(model.sold_count);
        initGoodsStatus();
        initBaseInfoView();

    }

    public void updatePromotion(GoodsModel goodsModel) {
        // Replaces the whole model but redraws only status and base info; the other views keep the
        // data from the earlier bind.
        this.goodsModel = goodsModel;
        initGoodsStatus();
        initBaseInfoView();
    }

    private void initGoodsImg() {
        goodsDetailHeadImgView.setData(goodsModel.getGoods_id(),  goodsModel.getPreview().getDisplay_images());
    }

    private void getGoodsRecommendedList(String goodsId, String type) {
        // The subscription is kept in subscriptions; onNext forwards the groups to
        // showRecommendList.
        Subscription subscribe = RxRetrofit.Builder.newBuilder(mActivity).build()
                .load(MallGoodsApi.getRecommendInGoods(goodsId, type))
                .compose(RxHelper.<List<GoodsGroupModel>>applySchedule())
                .subscribe(new RxSubscriber<List<GoodsGroupModel>>() {
                    @Override
                    public void onNext(List<GoodsGroupModel> groupModels) {
                        showRecommendList(groupModels);
                    }
                });
        subscriptions.add(subscribe);
    }

    private void showRecommendList(List<GoodsGroupModel> groupModels) {
        // A response that arrives after the view is gone, or is empty, is dropped, and the
        // recommend view's visibility is left as it was.
        if (XUtil.isEmpty(groupModels) || null == mView) return;
        initRecommendView(groupModels);
    }

    private void initRecommendView(List<GoodsGroupModel> model) {
        // The visibility follows the list, then the list and current goods id are passed to the
        // view.
        goodsRecommendView.setVisibility(XUtil.isEmpty(model) ? View.GONE : View.VISIBLE);
        goodsRecommendView.setData(model, goodsModel.getGoods_id());
    }

    @Override
    @OnClick({R.id.rl_goods_select_spec, R.id.iv_goods_top})
    public void onClick(View v) {
        int id = v.getId();
        // With no model, a click does nothing, not even the tracking event.
        if (goodsModel == null)
            return;
        if (id == R.id.rl_goods_select_spec) {
            EventStatisticsUtil.onEvent("clickChooseSpecButtonOnGoodsDetailsPage", "goodsId", goodsModel.getGoods_id());
            // Status 2 and 3 show a toast instead of the spec popup; every other status asks the
            // host to open it.
            if (goodsModel.getStatus() == 2) {
                XToastUtil.showToast("这货已经卖完啦~");
            } else if (goodsModel.getStatus() == 3) {
                XToastUtil.showToast("这货已经下架啦~");
            } else {
                if (onActionListener != null)
                    onActionListener.showPopView(true);
            }

        } else if (id == R.id.tv_more_goods_comments || id == R.id.tv_goods_comments_percent) {
            // Both comment entry points send the same event and open the comment tab; only the
            // tracked action text differs.
            String action = id == R.id.tv_more_goods_comments ? "点击查看更多评价" : "点击满意度评价入口";
            EventStatisticsUtil.onUMEvent("clickMoreCommentOnGoodsDetail");
            EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder(PAGE_NAME).pageParam(goodsModel.getGoods_id()).action(action).isOutpoint("1").build());
            if (onActionListener != null)
                onActionListener.toCommentTab();
        } else if (id == R.id.iv_goods_top) {
            EventStatisticsUtil.onEvent("clickReturnTopOnGoodsDetailPage", "tab", "商品");
            EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder(PAGE_NAME).pageParam(goodsModel.getGoods_id()).action("点击回顶部").build());
            // Jumps straight to the top. The resulting scroll callback then hides the icon once
            // the offset is at or below maxH.
            scrollView.scrollTo(0, 0);
        }
    }

    @Override
    public void onScrollChanged(int y) {
        // The icon shows only past one full screen height: with maxH 1920, y 2000 shows it and y
        // 1920 hides it. Every offset is also forwarded to the host.
        if (y - maxH > 0) {
            ivReturnTop.setVisibility(View.VISIBLE);
        } else {
            ivReturnTop.setVisibility(View.GONE);
        }
        if (onActionListener != null)
            onActionListener.onScrollChanged(y);
    }

    @Override
    public void toOtherView() {
        // Tracking is skipped without a model, but the host still switches to the description tab.
        if (goodsModel != null) {
            EventStatisticsUtil.onEvent("enterDetailsTabOnGoodsDetailsPage", "type", "上拉");
            EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder("商品详情_商品").pageParam(goodsModel.getGoods_id()).action("查看图文详情").actionParam("type", "上拉").isOutpoint("1").build());
        }
        if (onActionListener != null)
            onActionListener.toDescTab();
    }
}
