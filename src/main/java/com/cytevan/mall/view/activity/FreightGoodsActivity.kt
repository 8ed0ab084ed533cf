/*
 * Shows a page of goods that can be added to the order, with a horizontal row of price-range
 * filters above a two-column staggered grid, plus a total line and a tip. initView builds both
 * adapters, wires the clicks and asks the presenter for goods and the sale rule. The presenter
 * answers through the onLoad callbacks and scrollToTop. A cart update arriving over EventBus sets
 * two flags: one reloads the sale rule on the next resume, and the other makes finish report
 * RESULT_OK. Every tracking hit is tagged with pageName and the current filter name.
 */
package com.cytevan.mall.view.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import com.cytevan.core.business_center.content.ActivityForResult
import com.cytevan.core.business_center.model.bean.GoodsBean
import com.cytevan.core.business_center.mvp.NewBaseMvpActivity
import com.cytevan.core.business_center.route.RouteProxy
import com.cytevan.core.business_center.utils.ChatUtil
import com.cytevan.core.business_center.utils.EventStatisticsUtil
import com.cytevan.core.business_center.utils.FillIntent
import com.cytevan.core.business_center.utils.RouteUtil
import com.cytevan.core.business_center.views.adapter.SimpleTypeAdapter
import com.cytevan.mall.R
import com.cytevan.mall.adapter.index_section.SpaceItemDecoration
import com.cytevan.mall.event.UpdateCartContentEvent
import com.cytevan.mall.presenter.FreightGoodsPresenter
import com.cytevan.mall.presenter.FreightGoodsProtocol
import com.cytevan.mall.view.adapter.viewholder.GoodsItemViewHolder
import com.cytevan.mall.view.adapter.viewholder.PriceRangeBean
import com.cytevan.mall.view.adapter.viewholder.PriceRangeViewHolder
import com.cytevan.mall.view.dialog.TipDialog
import com.cytevan.router.annotation.MJBRoute
import com.cytevan.router.annotation.MJBRouteIntercept
import com.cytevan.third_library.event_statistics.models.UserTrackerModel
import com.ypy.eventbus.EventBus

import core.support.unsafeLazy
import kotlinx.android.synthetic.main.activity_freight_goods.*

/**
 * @Description: 凑单免运费
 */
@MJBRoute("lorroro://cart_shipment_add_on_goods")
class FreightGoodsActivity: NewBaseMvpActivity<FreightGoodsProtocol.Presenter>(), FreightGoodsProtocol.View {

    private var rangeAdapter: SimpleTypeAdapter? = null
    private var goodsAdapter: SimpleTypeAdapter? = null

    //来源页面标识
    private val type by unsafeLazy{intent.getStringExtra("KET_PREVIOUS_PAGE")}

    // Stays empty unless the source type is "cart" or "order", so hits from other sources carry an
    // empty page name.
    private var pageName = ""
    // Name of the active price range, sent as pageParam. It is set when a range is tapped and when
    // a loaded range list contains a selected entry.
    private var filter  = ""

    // Set by the first cart update event and never cleared, so every later finish returns
    // RESULT_OK.
    private var notifyPreviousPage = false

    // Pending request to reload the sale rule, consumed in onResume.
    private var updateCartEvent = false


    private fun setViewClickListener() {
        // A tap on the range that is already selected does nothing. Any other tap logs the hit,
        // records the name and asks the presenter to filter by the range's value.
        rangeAdapter?.setItemClick { _, position, itemAdapter, _ ->
            (itemAdapter.getItem(position) as? PriceRangeBean)?.let {
                if (it.selected) return@let
                EventStatisticsUtil.onPageHit(UserTrackerModel.Builder(pageName)
                    .pageParam(filter)
                    .action("点击价格区间筛选栏")
                    .actionParam("value", it.name)
                    .build())
                filter = it.name
                presenter.filterGoods(it.value)
            }
        }

        goodsAdapter?.setItemClick { _, position, adapter, _ ->
            (adapter.getItem(position) as? GoodsBean)?.let {

                EventStatisticsUtil.onPageHit(UserTrackerModel.Builder(pageName)
                    .pageParam(filter)
                    .action("点击商品卡片")
                    .actionParam("goods_id", it.id)
                    .isOutpoint("1")
                    .build())
                // Drops events received before leaving, so only cart changes made on the opened
                // page trigger a reload on return.
                updateCartEvent = false
                // An item's own appRoute takes priority; otherwise the generic goods detail page
                // opens by id.
                if (it.appRoute.isNotEmpty()) {
                    RouteProxy.goActivity(this@FreightGoodsActivity, it.appRoute)
                } else {
                    RouteUtil.gotoGoodsDetail(this@FreightGoodsActivity, it.id, "", 0, "")
                }
            }
        }

        // The back-to-source button only finishes; finish decides the result.
        findViewById<TextView>(R.id.tvSubmit)?.setOnClickListener {
            finish()
        }

        findViewById<TextView>(R.id.tvMenuRule).setOnClickListener {

            EventStatisticsUtil.onPageHit(UserTrackerModel.Builder(pageName)
                .pageParam(filter)
                .action("点击运费规则")
                .build())
            TipDialog(mActivity, R.string.shipment_rule_title,"shipment_rule",R.string.shipment_rule).show()
        }
        findViewById<ImageView>(R.id.ivMenuService).setOnClickListener {

            EventStatisticsUtil.onPageHit(UserTrackerModel.Builder(pageName)
                .pageParam(filter)
                .action("点击客服入口")
                .isOutpoint("1")
                .build())

            ChatUtil.startMallChat(mActivity)
        }
    }

    override fun finish() {
        // Without a cart update no result is set, so a caller using startActivityForResult gets
        // the default RESULT_CANCELED.
        if (notifyPreviousPage) setResult(RESULT_OK)
        super.finish()
    }

    override fun initView() {
        supportActionBar?.title = "凑单免运费"

        // A missing or empty source hides the button. A source other than "cart" or "order" shows
        // it with the layout's own text and leaves pageName empty.
        if (type.isNullOrEmpty()) {
            tvSubmit.visibility = View.GONE
        } else {
            tvSubmit.visibility = View.VISIBLE
            if ("cart" == type) {
                pageName = "购物车_凑单免运费"
                tvSubmit.text = TYPE_CART_SUBMIT
            }
            if ("order" == type) {
                pageName = "确认订单页_凑单免运费"
                tvSubmit.text = TYPE_ORDER_SUBMIT
            }
        }

        goodsAdapter = SimpleTypeAdapter(
            mActivity,
            R.layout.layout_goods_item to ::GoodsItemViewHolder,
        )


        rangeAdapter = SimpleTypeAdapter(
            mActivity,
            R.layout.item_price_range to ::PriceRangeViewHolder,
        )

        rvFilter.layoutManager = LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false)
        rvFilter.adapter = rangeAdapter

        rvList?.let {
            it.layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
            // Spacing starts from position 0, because every grid item is a goods card.
            it.addItemDecoration(SpaceItemDecoration().apply { setRecommendGoodsStartPosition(0) })
            it.adapter = goodsAdapter
            // Disables item animations, so a resubmitted list redraws without change animations.
            it.itemAnimator = null
        }

        setViewClickListener()

        presenter.loadGoods()
        // Startup loads the sale rule with false; the reload after a cart update in onResume
        // passes true.
        presenter.loadSaleRuleResult(false)

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered here and unregistered in onDestroy, so events reach this page only during
        // that span.
        EventBus.getDefault().register(this)
    }
    override fun onCreateViewLayoutId(): Int = R.layout.activity_freight_goods


    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        // Detaches the adapters from the RecyclerViews as the page is destroyed.
        rvFilter?.adapter = null
        rvList?.adapter = null
    }


    // Receives cart updates from the default EventBus while registered, including while another
    // page is on top.
    fun onEvent(event: UpdateCartContentEvent){
        notifyPreviousPage = true
        updateCartEvent = true
    }

    override fun onLoadGoodsSuccess(contentList: List<GoodsBean>) {
        goodsAdapter?.submitSource(contentList, 0)
    }

    override fun onLoadPriceRangeSuccess(contentList: List<PriceRangeBean>) {
        // An empty range list hides the whole filter row.
        if (contentList.isEmpty()) rvFilter.visibility = View.GONE else rvFilter.visibility = View.VISIBLE
        rangeAdapter?.submitSource(contentList, 0)
        // If several entries are selected, the last one wins. For ranges A, B (selected), C,
        // filter becomes B's name and the row scrolls to index 1. With none selected, the index
        // stays 0 and filter keeps its old value.
        var selectedIndex = 0
        contentList.forEachIndexed { index, priceRangeBean ->
            if (priceRangeBean.selected) {
                filter = priceRangeBean.name
                selectedIndex = index
            }
        }
        // The scroll runs 500 ms after the list is submitted. The null-safe call covers the view
        // being gone by then.
        rvFilter?.postDelayed({
            rvFilter?.smoothScrollToPosition(selectedIndex)
        }, 500)
    }

    override fun onLoadSaleRuleResultSuccess(totalAmount: String, tip: String) {
        // Both strings are parsed as HTML markup, so the presenter can style parts of the text.
        tvTotal.text = Html.fromHtml(totalAmount)
        tvTip.text = Html.fromHtml(tip)
    }



    override fun onPause() {
        super.onPause()
        // Pairs with the "enter" hit in onResume, giving one enter/out pair per visible stretch.
        EventStatisticsUtil.onPageHit(UserTrackerModel.Builder(pageName).pageParam(filter).action("out").build())
    }

    override fun onResume() {
        super.onResume()
        EventStatisticsUtil.onPageHit(UserTrackerModel.Builder(pageName).pageParam(filter).action("enter").build())

        // The flag is cleared before reloading, so a batch of events leads to a single reload.
        if (updateCartEvent){
            updateCartEvent = false
            presenter.loadSaleRuleResult(true)
        }
    }

    override fun scrollToTop() {
        // Jumps the goods list to the first item after a 500 ms delay.
        rvList?.postDelayed({
            rvList?.scrollToPosition(0)
        }, 500)
    }

    override fun initPresenter(): FreightGoodsPresenter {
        return FreightGoodsPresenter(this)
    }


    companion object {

        /**
         * Submit button labels for the cart and order sources.
         */
        private const val TYPE_CART_SUBMIT = "返回购物车"
        private const val TYPE_ORDER_SUBMIT = "返回确认订单页"

        @MJBRouteIntercept("lorroro://cart_shipment_add_on_goods")
        @JvmStatic
        fun interceptRoute(activity: Activity, intent: Intent): Boolean {
            // Any navigation to this route is handled as the cart entry, ignoring the incoming
            // intent, and true marks it as handled.
            goActivityFromCart(activity = activity)
            return true
        }

        @JvmStatic
        fun goActivityFromCart(activity: Activity) {
            val intent = Intent(activity, FreightGoodsActivity::class.java)
            FillIntent.fillIntentArguments(intent,
                "KET_PREVIOUS_PAGE" to "cart"
            )
            // Started without requesting a result, so the RESULT_OK set in finish is not delivered
            // back on this path.
            activity.startActivity(intent)
        }

        @JvmStatic
        fun goActivityFromOrder(activity: Activity, couponIds: List<String>?, useCoin: String?) {
            val intent = Intent(activity, FreightGoodsActivity::class.java)
            FillIntent.fillIntentArguments(intent,
                "KET_PREVIOUS_PAGE" to "order",
                "KEY_COUPON_IDS" to couponIds,
                "KEY_USE_COIN" to useCoin,
            )
            // Started for result with ORDER_ADD_GOODS, so the order page learns through RESULT_OK
            // that the cart changed.
            activity.startActivityForResult(intent, ActivityForResult.ORDER_ADD_GOODS)
        }
    }
}
