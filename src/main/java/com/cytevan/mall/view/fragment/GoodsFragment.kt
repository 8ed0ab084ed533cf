/*
 * Shows the main goods tab of a product detail page: it reads a GoodsModel from its arguments,
 * binds it to a stack of custom child views, and starts three asynchronous loads (general
 * recommendations, suit recommendations and the first offline shop found for the user's city)
 * whose results are bound when they arrive. The host activity must implement OnActionListener, and
 * scroll changes, spec selection and tab switches are forwarded to it. The root view is reused
 * across view recreations, and every bind helper returns early while mView is null. The host
 * pushes new data through updateData, updatePromotion and upDataPriceView, which rebind different
 * amounts of the page.
 */
package com.cytevan.mall.view.fragment

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import com.cytevan.core.business_center.content.enums.GoodsAction
import com.cytevan.core.business_center.data.pojo.offline_mall.OfflineMallShopPojo
import com.cytevan.core.business_center.fragment.base.BaseFragment
import com.cytevan.core.business_center.models.mall.GoodsGroupModel
import com.cytevan.core.business_center.models.mall.GoodsModel
import com.cytevan.core.business_center.models.mall.GoodsPropertyModel
import com.cytevan.core.business_center.network.base.RxHelper
import com.cytevan.core.business_center.network.base.RxRetrofit
import com.cytevan.core.business_center.route.RouteProxy
import com.cytevan.core.business_center.utils.DeviceHelper
import com.cytevan.core.business_center.utils.EventStatisticsUtil
import com.cytevan.core.business_center.utils.serviceSubscribeBy
import com.cytevan.core.support.utils.XScreenUtil
import com.cytevan.core.support.utils.XToastUtil
import com.cytevan.mall.R
import com.cytevan.mall.network.MallGoodsApi
import com.cytevan.mall.view.GoodsDetailCommentsView
import com.cytevan.mall.view.ObservableScrollView
import com.cytevan.mall.view.goods.GoodsBaseInfoView
import com.cytevan.mall.view.goods.GoodsBrandView
import com.cytevan.mall.view.goods.GoodsDetailHeadImgView
import com.cytevan.mall.view.goods.GoodsFlashSaleTipView
import com.cytevan.mall.view.goods.GoodsOfflineMallView
import com.cytevan.mall.view.goods.GoodsPromotionTipView
import com.cytevan.mall.view.goods.GoodsPromotionsView
import com.cytevan.mall.view.goods.GoodsRecommendView
import com.cytevan.mall.view.goods.GoodsServiceLabelView
import com.cytevan.mall.view.goods.GoodsTopStatusView
import com.cytevan.mall.view.goods.GoodsVoucherBarView
import com.cytevan.mall.view.widget.GoodsDetailCombineView
import com.cytevan.third_library.event_statistics.models.UserTrackerModel

/**
 * Implements ObservableScrollView.Callbacks to drive the return-to-top button, and
 * View.OnClickListener so it can be handed to the comments view.
 */
class GoodsFragment : BaseFragment(), ObservableScrollView.Callbacks, View.OnClickListener {

    /**
     * Set from the host activity in onAttach, and also handed to the tip and status child views;
     * every call through it is null-safe.
     */
    private var onActionListener: OnActionListener? = null
    /**
     * Read by every bind method. updateData and updatePromotion replace it, while upDataPriceView
     * changes its preview in place.
     */
    private var goodsModel: GoodsModel? = null
    /**
     * Read once, when the fragment is constructed; onScrollChanged compares scroll offsets against
     * it.
     */
    private val screenHeight = XScreenUtil.getScreenHeight()

    override fun findIdByView(mView: View?) {
    }

    override fun setOnListener() {
    }

    override fun initAllData() {
        // Null when the arguments lack the key used by newInstance; refreshViews then binds
        // nothing.
        goodsModel = arguments?.getParcelable("goods")
    }

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        try {
            // Casting here makes a host that does not implement OnActionListener fail at attach
            // time rather than at the first callback.
            onActionListener = activity as OnActionListener
        } catch (e: ClassCastException) {
            throw ClassCastException(activity.toString() + " must implement OnCreateResumeListener")
        }
    }

    override fun onCreateViewLayoutId(savedInstanceState: Bundle?): Int = R.layout.fragment_goods

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Reuses the view from a previous creation instead of inflating again, so the already
        // bound child views are kept.
        if (mView != null) return mView
        else return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onDestroyView() {
        if (mView != null) {
            // The same root view is returned again by onCreateView, so it must be detached from
            // its old parent first; Android throws IllegalStateException when a view that still
            // has a parent is added to a new container.
            if (mView?.parent != null) {
                val parent: ViewGroup = mView!!.parent as ViewGroup
                parent.removeView(mView)
            }
        }
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // If no view was created, nothing is set up.
        mView ?: return
        // Makes the head image area square, because its height equals the screen width; for
        // example, a 1080 px wide screen gives a 1080 px tall gallery.
        mView!!.findViewById<GoodsDetailHeadImgView>(R.id.vGoodsDetailHeadImgView).layoutParams.height = XScreenUtil.getScreenWidth()
        refreshViews()
        mView!!.findViewById<ObservableScrollView>(R.id.scrollView).setCallbacks(this)
        setupClickListeners()
    }

    /**
     * Called with the values of the selected spec. It copies price, stock and sold count into the
     * preview, then rebinds only the status badge and the base info. A null spec or a missing
     * model leaves everything unchanged. The copied stock feeds the presale sold-out check in
     * bindTopStatusView.
     */
    fun upDataPriceView(goodsPropertyModel: GoodsPropertyModel?) {
        if (goodsPropertyModel == null) return
        val goods = goodsModel ?: return
        goods.preview.sale_price = goodsPropertyModel.sale_price
        goods.preview.stock = goodsPropertyModel.stock
        goods.preview.sold_count = goodsPropertyModel.sold_count
        bindTopStatusView(goods)
        bindBaseInfoView()
    }

    /**
     * Replaces the model but, unlike updateData, does not reload the network sections or rebind
     * the head image, promotions, vouchers or comments.
     */
    fun updatePromotion(goodsModel: GoodsModel) {
        this.goodsModel = goodsModel
        bindTopStatusView(goodsModel)
        bindBaseInfoView()
    }

    private fun setupClickListeners() {
        mView ?: return
        mView!!.findViewById<RelativeLayout>(R.id.rlGoodsSelectSpec).setOnClickListener {
            // Clicks that arrive before a model exists are ignored.
            val goods = goodsModel ?: return@setOnClickListener
            EventStatisticsUtil.onEvent("clickChooseSpecButtonOnGoodsDetailsPage", "goodsId", goods.goods_id)
            // Status 2 and status 3 block spec selection with a toast. Any other status asks the
            // host to open the spec popup, with true marking that the request came from the spec
            // row.
            when {
                goods.status == 2 //已售完
                -> XToastUtil.showToast("这货已经卖完啦~")
                goods.status == 3 //已下架
                -> XToastUtil.showToast("这货已经下架啦~")
                else
                -> {
                    onActionListener?.showPopView(true)
                }
            }
        }
        mView!!.findViewById<ImageView>(R.id.ivReturnTop).setOnClickListener {
            EventStatisticsUtil.onEvent("clickReturnTopOnGoodsDetailPage", "tab", "商品")
            UserTrackerModel.Builder(PAGE_NAME).pageParam(goodsModel?.goods_id).action("点击回顶部").build()
                    .also(EventStatisticsUtil::onPageHit)
            // Scrolls at once to the top; onScrollChanged then hides the button again.
            mView!!.findViewById<ObservableScrollView>(R.id.scrollView).scrollTo(0, 0)
        }
    }

    /**
     * Fully rebinds the page from goodsModel. The three network loads are started first so they
     * run while the synchronous binds proceed. Each call starts new requests and adds new
     * subscriptions.
     */
    private fun refreshViews() {
        mView ?: return
        val goods = goodsModel ?: return
        loadRecommendedGoods(goods.goods_id, ALL_TYPE)
        loadOfflineMallGoods(goods.goods_id)
        loadSuitRecommendedGoods(goods.goods_id)
        bindTopStatusView(goods)
        bindHeadImgView(goods)
        bindBaseInfoView()
        bindPromotionsView(goods)
        bindVoucherBarView(goods)
        // Must run after both the voucher bind and the promotion bind, because it reads the
        // visibility those binds just set; the spacer shows if either section is visible.
        val showVoucher = mView!!.findViewById<GoodsVoucherBarView>(R.id.vGoodsVoucherBarView).visibility == View.VISIBLE || mView!!.findViewById<GoodsPromotionsView>(R.id.vGoodsPromotionsView).visibility == View.VISIBLE
        mView!!.findViewById<View>(R.id.vSpacePromotion).visibility = if (showVoucher) View.VISIBLE else View.GONE
        bindServiceLabelView(goods)
        // For sale_mode 1, and for single-spec goods without a recommended spec, the spec row and
        // its spacer are hidden. In every other case their visibility is not touched here.
        if (goods.sale_mode == 1)
        {
            mView!!.findViewById<RelativeLayout>(R.id.rlGoodsSelectSpec).visibility = View.GONE
            mView!!.findViewById<View>(R.id.vSpaceSpec).visibility = View.GONE
        } else if (goods.isSingle_spec && !goods.isHasRecommendSpec) // 单规格且没有推荐规格
        {
            mView!!.findViewById<RelativeLayout>(R.id.rlGoodsSelectSpec).visibility = View.GONE
            mView!!.findViewById<View>(R.id.vSpaceSpec).visibility = View.GONE
        }

        bindBrandView(goods)
        bindCommentsView(goods)
        bindCombineView(goods)
    }

    //品牌
    private fun bindBrandView(goods: GoodsModel) {
        mView ?: return
        mView!!.findViewById<GoodsBrandView>(R.id.vGoodsBrandView).bindData(goods.brand, goods.goods_id)
        // The brand view receives data even when the brand is null; only the spacer is hidden
        // here.
        if (goods.brand == null) {
            mView!!.findViewById<View>(R.id.vBrandSpace).visibility = View.GONE
        }
    }

    //评论
    private fun bindCommentsView(goods: GoodsModel) {
        mView ?: return
        val view = mView!!.findViewById<GoodsDetailCommentsView>(R.id.vGoodsDetailCommentsView)
        // Passes this fragment, which implements View.OnClickListener; onClick acts only on the
        // two comment-link ids.
        view.setData(goods.comments, goods.goods_id, goods.commentPercent, goods.good_comment_count, this)
    }

    /**
     * 绑定促销提示view
     */
    private fun bindPromotionTipView() {
        mView ?: return
        // Reads the goodsModel field rather than a parameter, so it reflects whichever model was
        // set last.
        mView!!.findViewById<GoodsPromotionTipView>(R.id.vGoodsPromotionTipView).bindData(goodsModel)
        mView!!.findViewById<GoodsPromotionTipView>(R.id.vGoodsPromotionTipView).setOnActionListener(onActionListener)
    }

    private fun bindHeadImgView(goods: GoodsModel) {
        mView ?: return
        mView!!.findViewById<GoodsDetailHeadImgView>(R.id.vGoodsDetailHeadImgView)
                .setData(goods.goods_id, goods.preview.display_images)
    }

    private fun bindBaseInfoView() {
        mView ?: return
        // Also reads the field, which lets upDataPriceView and updatePromotion call it without
        // passing a model.
        mView!!.findViewById<GoodsBaseInfoView>(R.id.vGoodsBaseInfoView).bindData(goodsModel)
    }

    private fun bindPromotionsView(goods: GoodsModel) {
        mView ?: return
        mView!!.findViewById<GoodsPromotionsView>(R.id.vGoodsPromotionsView).bindData(
                goods.promotion_info.promotionList, goods.limitDescription, goods.shipmentInfo,goods.goods_id)
    }

    //服务标签
    private fun bindServiceLabelView(goods: GoodsModel) {
        mView ?: return
        mView!!.findViewById<GoodsServiceLabelView>(R.id.vGoodsServiceLabelView).bindData(
                goods.service_introductions, goods.statement_tags,goods.goods_id)
        mView!!.findViewById<GoodsServiceLabelView>(R.id.vGoodsServiceLabelView).setShowVipTip(goods.vip_tips, false)
    }

    /**
     * 组合购
     */
    private fun bindCombineView(goods: GoodsModel) {
        mView ?: return
        val combineView = mView!!.findViewById<GoodsDetailCombineView>(R.id.vGoodsCombineView)
        combineView.bindData(goods.goods_id, goods.promotion_info)
        // Visibility is set in both directions here, so a later rebind can show the section again
        // after it was hidden.
        if (goods.promotion_info.combinePromotion.isNullOrEmpty()) {
            combineView.visibility = View.GONE
            mView!!.findViewById<View>(R.id.vSpaceCombine).visibility = View.GONE
        } else {
            combineView.visibility = View.VISIBLE
            mView!!.findViewById<View>(R.id.vSpaceCombine).visibility = View.VISIBLE
        }
    }

    //优惠券
    private fun bindVoucherBarView(goods: GoodsModel) {
        mView ?: return
        mView!!.findViewById<GoodsVoucherBarView>(R.id.vGoodsVoucherBarView).bindData(goods.vouchers, goods.goods_id, goods.isLimited_use_voucher)
    }

    override fun onScrollChanged(scrollY: Int) {
        mView ?: return
        // The button appears only when scrollY is strictly greater than the screen height. For
        // example, with a 1920 px screen, scrollY 1921 shows it and 1920 hides it. The raw offset
        // is also forwarded to the host.
        mView!!.findViewById<ImageView>(R.id.ivReturnTop).visibility = if (scrollY - screenHeight > 0) View.VISIBLE else View.GONE
        onActionListener?.onScrollChanged(scrollY)
    }

    /**
     * Accepts null; refreshViews then returns early and leaves the previous bindings on screen.
     */
    fun updateData(goodsModel: GoodsModel?) {
        this.goodsModel = goodsModel
        refreshViews()
    }

    private fun loadRecommendedGoods(goods_id: String, type: String) {
        // Loads recommendation groups of ALL_TYPE and binds them only when the list is non-empty
        // and mView is set. Otherwise the recommend section keeps whatever visibility it already
        // had.
        val subscribe = RxRetrofit.Builder.newBuilder(mActivity).build()
                .load(MallGoodsApi.getRecommendInGoods(goods_id, type))
                .compose(RxHelper.applySchedule())
                .serviceSubscribeBy(
                        onNext = {
                            if (it.isEmpty().not() && mView != null) {
                                bindRecommendView(it)
                            }
                        })
        // Added to subscriptions so it is tracked with the fragment's other requests; when
        // subscriptions is null, the subscription is not stored.
        subscriptions?.add(subscribe)
    }

    private fun loadSuitRecommendedGoods(goods_id: String){
        // Calls the same endpoint with SUIT_TYPE and uses only the title and goods of the first
        // group. An emitted empty list changes nothing, while the onEmpty callback binds an empty
        // title and list.
        val subscribe = RxRetrofit.Builder.newBuilder(mActivity).build()
                .load(MallGoodsApi.getRecommendInGoods(goods_id,SUIT_TYPE))
                .compose(RxHelper.applySchedule())
                .serviceSubscribeBy(
                        onNext = {
                            if (it.isEmpty().not() && mView != null) {
                                mView!!.findViewById<GoodsBaseInfoView>(R.id.vGoodsBaseInfoView)?.bindSuitRecommendData(it[0].title, it[0].goods)
                            }
                        },
                        onEmpty = {
                            mView!!.findViewById<GoodsBaseInfoView>(R.id.vGoodsBaseInfoView)?.bindSuitRecommendData("", emptyList())
                        }
                )
        subscriptions?.add(subscribe)
    }

    /**
     * 绑定限时抢购提示view
     */
    private fun bindFlashSaleTipView() {
        mView ?: return
        mView!!.findViewById<GoodsFlashSaleTipView>(R.id.vFlashSaleTipView).bindData(goodsModel,false)
        mView!!.findViewById<GoodsFlashSaleTipView>(R.id.vFlashSaleTipView).setOnActionListener(onActionListener)
    }

    /**
     * Fills the status bean and picks a badge for the head image from sale_mode and status, where
     * 0 means no badge. Because it also rebinds both tip views, every caller that refreshes the
     * status refreshes them too.
     */
    private fun bindTopStatusView(goods: GoodsModel) {
        if (mView == null) return

        bindPromotionTipView()
        bindFlashSaleTipView()

        var imageResId = 0
        val goodsStatusBean = GoodsTopStatusView.GoodsStatusBean()
        goodsStatusBean.saleMode = goods.sale_mode
        goodsStatusBean.status = goods.status
        when {
            // For sale_mode 0 and sale_mode 1, status decides the result: 1 may show the
            // flash-sale-ended badge, 2 and 3 pick badges, and 4 passes start_time to the status
            // view.
            goods.sale_mode == 0 || goods.sale_mode == 1 -> {
                when (goods.status) {
                    1 -> {
                        // Only a recommended promotion of type 3 can set a badge for an active
                        // item.
                        if (goods.promotion_info.recommendPromotion != null && goods.promotion_info.recommendPromotion?.type == 3) {
                            val endTime = goods.promotion_info?.recommendPromotion?.endTime ?: 0L
                            // The current time in milliseconds is divided by 1000 to compare it
                            // with endTime. For example, with endTime 1000, a time of 990000 ms
                            // gives 990 and a countdown of 10, so no badge shows; a time of
                            // 1000000 ms gives a countdown of 0, so the ended badge shows. A
                            // missing endTime counts as 0, which shows the badge.
                            val countdown = endTime - System.currentTimeMillis() / 1000
                            imageResId = if (countdown <= 0) {
                                R.drawable.ic_flash_sale_end
                            } else {
                                0
                            }
                        }
                    }
                    //售完
                    2 -> {
                        // The sold-out badge depends on the sale mode: sale_mode 1 gets the flash
                        // variant.
                        if (goods.sale_mode == 1) {
                            imageResId = R.drawable.ic_flash_sold_out
                        } else {
                            imageResId = R.drawable.ic_goods_sold_out1
                        }
                    }
                    //下架
                    3 -> {
                        imageResId = R.drawable.ic_goods_sold_off
                    }
                    4 -> {
                        goodsStatusBean.startTime = goods.start_time
                    }
                }
            }
            // sale_mode 2 uses only status 3 from the status values. Otherwise, a preview stock of
            // exactly 0 shows sold out, and any other stock passes the deposit end time to the
            // status view.
            goods.sale_mode == 2 -> {
                if (goods.status == 3) {//已下架
                    imageResId = R.drawable.ic_goods_sold_off
                } else {
                    if (goods.preview.stock == 0L) {//已售完
                        imageResId = R.drawable.ic_goods_sold_out
                    } else {
                        goodsStatusBean.endTime = goods.presale_info.deposit_end_time
                    }
                }
            }
            else -> {
            }
        }
        // Both views are updated on every call; imageResId stays 0 when no case chose a badge.
        mView!!.findViewById<GoodsTopStatusView>(R.id.vGoodsTopStatusView).bindData(goodsStatusBean,onActionListener)
        mView!!.findViewById<GoodsDetailHeadImgView>(R.id.vGoodsDetailHeadImgView).updateStatusMark(imageResId)
    }

    private fun bindRecommendView(groups: List<GoodsGroupModel>) {
        mView ?: return
        // Each lookup is null-checked, so a layout without the recommend view is tolerated.
        mView!!.findViewById<GoodsRecommendView>(R.id.vGoodsRecommendView)?.let {
            it.visibility = if (groups.isEmpty()) View.GONE else View.VISIBLE
        }
        mView!!.findViewById<GoodsRecommendView>(R.id.vGoodsRecommendView)?.let {
            it.setData(groups, goodsModel?.goods_id ?: "")
        }
    }

    private fun loadOfflineMallGoods(goods_id: String) {
        // Gets a location or a frequently visited city, queries the shops carrying this goods for
        // that city, keeps the first shop and binds it. An empty result and any error both bind
        // null.
        val subscribe = DeviceHelper.getLocationOrOftenVisitCity()
                .compose(RxHelper.applySchedule())
                .flatMap { OfflineShopsByLocationFunc(goods_id).call(it) }
                .map(FirstShopFunc)
                .serviceSubscribeBy(
                        onNext = { bindOfflineMallView(it) },
                        onEmpty = { bindOfflineMallView(null) },
                        onErrorCall = { _, _ -> bindOfflineMallView(null) }
                )
        subscriptions?.add(subscribe)
    }

    private fun bindOfflineMallView(c: OfflineMallShopPojo?) {
        mView ?: return
        // Null hides both the section and its spacer.
        mView!!.findViewById<View>(R.id.vOfflineMallSpace)?.visibility = if (c == null) View.GONE else View.VISIBLE
        mView!!.findViewById<GoodsOfflineMallView>(R.id.vGoodsOfflineMallView)?.also {
            it.visibility = if (c == null) View.GONE else View.VISIBLE
        }
        // The click listener is attached whether or not a shop was found. It opens the shop
        // details route, built from the shop id.
        mView!!.findViewById<GoodsOfflineMallView>(R.id.vGoodsOfflineMallView)?.setOnClickListener {
            UserTrackerModel.Builder(PAGE_NAME).pageParam(goodsModel?.goods_id).action("点击经销点信息和按钮").build()
                    .also(EventStatisticsUtil::onPageHit)
            RouteProxy.goActivity(mActivity, "lorroro://offline-mall/shop-details?id=${c?.id}")
        }
        mView!!.findViewById<GoodsOfflineMallView>(R.id.vGoodsOfflineMallView)?.bindData(c)
    }

    /**
     * Implemented by the host activity, as enforced in onAttach.
     */
    interface OnActionListener {
        fun onScrollChanged(scrollY: Int)
        fun toDescTab()
        fun toCommentTab()
        fun showPopView(isClickSelectSpec: Boolean)
        fun updateGoods()
        fun toHandleAction(action: GoodsAction, enabled: Boolean)
    }

    override fun onDestroy() {
        super.onDestroy()
        mView ?: return
        // Forwards onDestroy to the three child views that were handed onActionListener, each
        // null-checked in case the layout lacks it.
        mView!!.findViewById<GoodsPromotionTipView?>(R.id.vGoodsPromotionTipView)?.onDestroy()
        mView!!.findViewById<GoodsFlashSaleTipView?>(R.id.vFlashSaleTipView)?.onDestroy()
        mView!!.findViewById<GoodsTopStatusView?>(R.id.vGoodsTopStatusView)?.onDestroy()
    }

    override fun toOtherView() {
        EventStatisticsUtil.onEvent("enterDetailsTabOnGoodsDetailsPage", "type", "上拉")
        // Logs under a literal page name rather than PAGE_NAME, then asks the host to switch to
        // the description tab.
        UserTrackerModel.Builder("商品详情_商品")
                .pageParam(goodsModel?.goods_id)
                .action("查看图文详情")
                .actionParam("type", "上拉")
                .isOutpoint("1")
                .build()
                .also(EventStatisticsUtil::onPageHit)

        onActionListener?.toDescTab()
    }

    override fun onClick(v: View?) {
        val clickEventType: String?
        if (v?.id == R.id.tv_more_goods_comments || v?.id == R.id.tv_goods_comments_percent) {
            clickEventType = if (v?.id == R.id.tv_more_goods_comments) {
                "点击查看更多评价"
            } else {
                "点击满意度评价入口"
            }

            EventStatisticsUtil.onUMEvent("clickMoreCommentOnGoodsDetail")

            UserTrackerModel.Builder(PAGE_NAME)
                    .pageParam(goodsModel?.goods_id)
                    .action(clickEventType)
                    .isOutpoint("1")
                    .build()
                    .also(EventStatisticsUtil::onPageHit)

            onActionListener?.toCommentTab()
        }
    }



    companion object {
        /**
         * Backing field for PAGE_NAME. Because it lives in the companion object, a value set
         * through the setter applies to every instance and to all later events.
         */
        private var pageName = "商品详情_商品"
        /**
         * Type values sent to getRecommendInGoods: ALL_TYPE for the general list, SUIT_TYPE for
         * the suit section.
         */
        private const val ALL_TYPE = "all"
        private const val SUIT_TYPE = "1"
        @JvmStatic
        fun newInstance(goodsModel: GoodsModel): GoodsFragment {
            val args = Bundle()
            // Stores the model under the key that initAllData reads back.
            args.putParcelable("goods", goodsModel)
            val fragment = GoodsFragment()
            fragment.arguments = args
            return fragment
        }
        var PAGE_NAME: String
            get() = GoodsFragment.pageName
            set(value) {
                GoodsFragment.pageName = value
            }

    }
}
