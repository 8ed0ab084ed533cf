/*
 * Shows the goods that count toward a coupon in a two-column staggered grid, with sort tabs,
 * attribute filters and a running total and tip for the coupon's sale rule. Loading, sorting and
 * filtering are left to the presenter, which reports back through the View callbacks below. Cart
 * changes arrive as EventBus events and set two flags: one makes finish() return RESULT_OK, the
 * other reloads the sale-rule summary on the next onResume. Page hits are reported on enter,
 * leave, sort, filter and goods clicks, each tagged with the coupon id.
 */
package com.cytevan.mall.view.activity

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.Html
import android.view.View
import androidx.core.view.isVisible
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.cytevan.core.business_center.content.ActivityForResult
import com.cytevan.core.business_center.model.bean.GoodsBean
import com.cytevan.core.business_center.models.mall.AttrsModel
import com.cytevan.core.business_center.mvp.NewBaseMvpActivity
import com.cytevan.core.business_center.route.RouteProxy
import com.cytevan.core.business_center.utils.EventStatisticsUtil
import com.cytevan.core.business_center.utils.FillIntent
import com.cytevan.core.business_center.utils.RouteUtil
import com.cytevan.core.business_center.views.adapter.SimpleTypeAdapter
import com.cytevan.core.support.utils.XResourcesUtil
import com.cytevan.mall.R
import com.cytevan.mall.activity.CartActivity
import com.cytevan.mall.adapter.index_section.SpaceItemDecoration
import com.cytevan.mall.event.UpdateCartContentEvent
import com.cytevan.mall.presenter.CouponGoodsPresenter
import com.cytevan.mall.presenter.CouponGoodsProtocol
import com.cytevan.mall.view.AttrsViewHelper
import com.cytevan.mall.view.adapter.viewholder.GoodsItemViewHolder
import com.cytevan.mall.view.dialog.GoodsSearchResultDialog
import com.cytevan.mall.view.popup.CompositeSortPopup
import com.cytevan.third_library.event_statistics.models.UserTrackerModel
import com.ypy.eventbus.EventBus
import core.support.unsafeLazy
import kotlinx.android.synthetic.main.activity_coupon_goods.*
import kotlin.LazyThreadSafetyMode
import kotlin.jvm.JvmStatic

class CouponGoodsActivity : NewBaseMvpActivity<CouponGoodsProtocol.Presenter>(), CouponGoodsProtocol.View,
		View.OnClickListener {

	/**
	 * Bounds are set in getArrowDrawable because setCompoundDrawables draws nothing for a drawable
	 * without bounds.
	 */
	private val sortUpDrawable: Drawable by lazy { getArrowDrawable(R.drawable.ic_sort_up) }
	private val sortDrawable: Drawable by lazy { getArrowDrawable(R.drawable.ic_sort_normal) }
	private val sortDownDrawable: Drawable by lazy { getArrowDrawable(R.drawable.ic_sort_down) }

	private var adapter: SimpleTypeAdapter? = null
	private var attrsViewHelper: AttrsViewHelper? = null
	private var compositeSortPopup: CompositeSortPopup? = null

	/**
	 * "order" when opened through goActivity and "coupon_list" when opened through
	 * interceptActivity; empty when the extra is absent.
	 */
	private val previousPage: String by lazy(LazyThreadSafetyMode.NONE) {
		intent?.getStringExtra("KET_PREVIOUS_PAGE") ?: ""
	}
	private val couponId: String? by unsafeLazy { intent.getStringExtra("id") }

	/**
	 * Once set by a cart event it stays true, so any later finish() reports RESULT_OK to the
	 * caller.
	 */
	private var notifyPreviousPage = false
	/**
	 * Cleared before opening a goods page, so onResume reloads only for cart changes made while
	 * that page was open.
	 */
	private var updateCartEvent = false

	/**
	 * Every sort arrow is sized to 8dp wide by 10dp high.
	 */
	private fun getArrowDrawable(resId: Int): Drawable {
		val width = XResourcesUtil.getDimensionPixelSize(R.dimen.dp8)
		val height = XResourcesUtil.getDimensionPixelSize(R.dimen.dp10)

		return XResourcesUtil.getDrawable(resId).apply {
			setBounds(0, 0, width, height)
		}
	}

	private fun initViewListener() {
		// The cart shortcut is offered only when the page was opened from the coupon list through
		// interceptActivity.
		val isPendingPage = previousPage == "coupon_list"
		tvToCart.isVisible = isPendingPage
		if (isPendingPage) {
			tvToCart.setOnClickListener(this)
		}
		rlAllAttrs.setOnClickListener(this)
		rlRecommend.setOnClickListener(this)
		rlSalesVolume.setOnClickListener(this)
		rlPrice.setOnClickListener(this)
		cbPrice.setCompoundDrawables(null, null, sortDrawable, null)

		// attrsViewHelper and compositeSortPopup must already exist, so initView creates them
		// before calling this; otherwise the safe calls skip registration.
		attrsViewHelper?.setOnFilterClickListener(object : AttrsViewHelper.OnFilterClickListener {
			override fun onAttrsClick(key: String, value: String) {
				cbAllAttrs.isChecked = attrsViewHelper?.hasSelectedAttrs() ?: false
				presenter.changeAttrs(key, value)
			}

			override fun onAttrsClickEvent(key: String?, value: String?) {
				// A value equal to its key is reported as empty, and a null key or value is
				// reported as empty too.
				EventStatisticsUtil.onPageHit(UserTrackerModel.Builder("优惠券凑单")
						.pageParam(couponId ?: "")
						.action("点击筛选栏")
						.actionParam(key ?: "", if (value.equals(key)) "" else value ?: "")
						.build()
				)
			}
		})

		// Picking an option re-sorts without changing the checked tab, then writes the option's
		// label into cbRecommend, which onClick later reads to choose the sort.
		compositeSortPopup?.setOnSelectSortListener(object : CompositeSortPopup.OnSelectSortListener {
			override fun complete(sortType: String, text: String) {
				presenter.changeSort(sortType, false)
				cbRecommend.text = text
			}
		})
	}

	private fun showAllAttrsDialog() {
		// If the helper has not been created yet, the dialog opens with an empty list.
		val attrsList = attrsViewHelper?.copyAttrsList ?: arrayListOf()

		val dialog = GoodsSearchResultDialog(mActivity, attrsList, object : GoodsSearchResultDialog.SelectGoodsTagsConfirmListener {
			override fun onClickEvent(actionType: String?, attrsModelList: MutableList<AttrsModel>?) {
			}

			override fun onConfirmSelect(attrsModelList: List<AttrsModel>) {
				// The filter row is updated first, then the presenter reloads with the whole
				// confirmed group.
				attrsViewHelper?.updateAttrsView(attrsModelList)
				presenter.changeAttrsGroup(attrsModelList as MutableList<AttrsModel>)
			}

		})
		dialog.show()
	}

	override fun finish() {
		// The caller started with ORDER_ADD_GOODS learns here whether the cart changed.
		if (notifyPreviousPage) {
			setResult(Activity.RESULT_OK)
		}
		super.finish()
	}

	override fun initView() {
		supportActionBar?.setTitle("优惠券凑单")

		adapter = SimpleTypeAdapter(mActivity, R.layout.layout_goods_item to ::GoodsItemViewHolder)
		// The list is submitted only here; onLoadGoodsSuccess just calls notifyDataSetChanged, so
		// the grid shows whatever the presenter has put in this list.
		adapter?.submitList(presenter.getData())

		rvList.layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
		rvList.addItemDecoration(SpaceItemDecoration().apply {
			setRecommendGoodsStartPosition(0)
		})
		rvList.adapter = adapter
		rvList.itemAnimator = null
		refreshLayout.setEnableMode(false, true)
		// This callback only loads more (true); the first load is started at the end of initView.
		refreshLayout.setEnableRefreshAndLoadMore {
			presenter.loadGoods(true)
		}

		adapter?.setItemClick { _, position, adapter, _ ->
			(adapter.getItem(position) as? GoodsBean)?.apply {
				EventStatisticsUtil.onPageHit(UserTrackerModel.Builder("优惠券凑单")
						.pageParam(couponId ?: "")
						.action("点击商品卡片")
						.actionParam("goods_id", id)
						.isOutpoint("1")
						.build())
				updateCartEvent = false
				// A goods item's own route wins; the detail page is the fallback when the route is
				// empty.
				if (appRoute.isNotEmpty()) {
					RouteProxy.goActivity(this@CouponGoodsActivity, appRoute)
				} else {
					RouteUtil.gotoGoodsDetail(this@CouponGoodsActivity, id, "", 0, "")
				}
			}
		}

		compositeSortPopup = CompositeSortPopup(mContext)
		attrsViewHelper = AttrsViewHelper(mActivity).apply {
			setAttrsView(arrayOf(tvAttr1, tvAttr2, tvAttr3, tvAttr4), llAttrs)
		}

		initViewListener()

		// Starts the first page and the sale-rule summary, both with false, that is, not as a
		// load-more or a reload.
		presenter.loadGoods(false)
		presenter.loadSaleRuleResult(false)
	}

	override fun onClick(v: View?) {
		// Each branch returns the label reported for sort clicks; other clicks return "" so
		// nothing is reported.
		val attr = when (v?.id) {
			R.id.rlAllAttrs -> {
				showAllAttrsDialog()
				""
			}
			R.id.rlRecommend -> {
				// Switching to this tab clears the other two and resets the price arrow to
				// neutral.
				if (!cbRecommend.isChecked) {
					cbRecommend.isChecked = true
					cbSalesVolume.isChecked = false
					cbPrice.isChecked = false
					cbPrice.setCompoundDrawables(null, null, sortDrawable, null)
				}

				// A tap while the popup is open only closes it. Otherwise the sort named by the
				// current text is applied again and the popup opens. For example, the text "评论"
				// sorts by "comment" and reports "评价"; any other text applies no sort and reports
				// nothing.
				if (compositeSortPopup?.isShowing != true) {
					when (cbRecommend.text.toString()) {
						SORT_TEXT_RECOMMEND -> {
							presenter.changeSort("recommend", false)
							"综合"
						}
						SORT_TEXT_COMMENT -> {
							presenter.changeSort("comment", false)
							"评价"
						}
						else -> ""
					}.also {
						compositeSortPopup?.showAsDropDown(cbRecommend)
					}
				} else {
					compositeSortPopup?.dismiss()
					""
				}
			}
			R.id.rlSalesVolume -> {
				// Tapping the sales tab again when it is already checked sorts nothing but is
				// still reported.
				if (!cbSalesVolume.isChecked) {
					cbSalesVolume.isChecked = true
					cbPrice.isChecked = false
					cbRecommend.isChecked = false
					cbPrice.setCompoundDrawables(null, null, sortDrawable, null)
					presenter.changeSort("sales_volume", false)
				}
				"销量"
			}
			R.id.rlPrice -> {
				cbSalesVolume.isChecked = false
				cbRecommend.isChecked = false
				// Price toggles direction on each tap. Other tabs reset cbPrice to unchecked, so
				// the first tap after them sorts ascending (true, up arrow), and the next tap
				// sorts descending (false, down arrow).
				if (cbPrice.isChecked) {
					cbPrice.isChecked = false
					cbPrice.setCompoundDrawables(null, null, sortDownDrawable, null)
					presenter.changeSort("price", false)
					"价格降序"
				} else {
					cbPrice.isChecked = true
					cbPrice.setCompoundDrawables(null, null, sortUpDrawable, null)
					presenter.changeSort("price", true)
					"价格升序"
				}
			}
			R.id.tvToCart -> {
				CartActivity.goActivity(mActivity)
				""
			}
			else -> ""
		}

		if (attr.isNotEmpty()) {
			EventStatisticsUtil.onPageHit(UserTrackerModel.Builder("优惠券凑单")
					.pageParam(couponId ?: "")
					.action("点击排序栏排序")
					.actionParam("sort", attr)
					.build())
		}
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		// This registration is paired with the unregister in onDestroy; onEvent receives posts
		// only while registered.
		EventBus.getDefault().register(this)
	}

	override fun onCreateViewLayoutId(): Int {
		return R.layout.activity_coupon_goods
	}

	override fun onDestroy() {
		super.onDestroy()
		EventBus.getDefault().unregister(this)
		// Detaching the adapter releases the grid's reference to it as the page is destroyed.
		rvList?.adapter = null
	}

	fun onEvent(event: UpdateCartContentEvent) {
		// The cart changed while this page was alive.
		notifyPreviousPage = true
		updateCartEvent = true
	}

	override fun onLoadFilterSuccess(attrs: List<AttrsModel>) {
		// The filter row is hidden when there are no attributes to offer.
		llAttrs.isVisible = attrs.isNotEmpty()
		attrsViewHelper?.updateAttrsView(attrs)
	}

	override fun onLoadGoodsComplete(isLoadMore: Boolean) {
		// Stops the indicator that matches the request kind, load-more or refresh.
		if (isLoadMore) {
			refreshLayout?.finishLoadMoreState(true)
		} else {
			refreshLayout?.finishRefreshState(true)
		}
	}

	override fun onLoadGoodsSuccess(contentList: List<GoodsBean>) {
		adapter?.notifyDataSetChanged()
	}

	override fun onLoadSaleRuleResultSuccess(totalAmount: String, tip: String) {
		// Both strings are treated as HTML markup, not plain text.
		tvTotal.text = Html.fromHtml(totalAmount)
		tvTip.text = Html.fromHtml(tip)
	}

	override fun onPause() {
		super.onPause()
		EventStatisticsUtil.onPageHit(UserTrackerModel.Builder("优惠券凑单")
				.pageParam(couponId ?: "")
				.action("out")
				.build()
		)
	}

	override fun onResume() {
		super.onResume()

		EventStatisticsUtil.onPageHit(UserTrackerModel.Builder("优惠券凑单")
				.pageParam(couponId ?: "")
				.action("enter")
				.build()
		)

		// The flag is cleared first, so several cart events before a resume trigger one reload.
		if (updateCartEvent) {
			updateCartEvent = false
			presenter.loadSaleRuleResult(true)
		}
	}

	override fun scrollToTop() {
		rvList?.scrollToPosition(0)
	}

	override fun updateFilterViewStatus(selected: Boolean) {
		cbAllAttrs.isChecked = selected
	}

	override fun updatePromotionTip(tip: String) {
		tvPromotionTip.text = tip
	}

	override fun initPresenter(): CouponGoodsPresenter {
		return CouponGoodsPresenter(this)
	}

	companion object {
		const val SORT_TEXT_RECOMMEND = "综合"
		const val SORT_TEXT_COMMENT = "评论"

		@JvmStatic
		fun goActivity(activity: Activity, couponType: String, couponId: String) {
			// Marks the origin as "order" and expects a result under ORDER_ADD_GOODS.
			val pairs = arrayOf("KET_PREVIOUS_PAGE" to "order",
					"type" to couponType,
					"id" to couponId)
			val intent = Intent(activity, CouponGoodsActivity::class.java)
			FillIntent.fillIntentArguments(intent, pairs)
			activity.startActivityForResult(intent, ActivityForResult.ORDER_ADD_GOODS)
		}

		@JvmStatic
		fun interceptActivity(activity: Activity, couponType: String, couponId: String) {
			// Marks the origin as "coupon_list", which shows the cart shortcut; no result is
			// requested.
			val pairs = arrayOf("KET_PREVIOUS_PAGE" to "coupon_list",
					"type" to couponType,
					"id" to couponId)
			val intent = Intent(activity, CouponGoodsActivity::class.java)
			FillIntent.fillIntentArguments(intent, pairs)
			activity.startActivity(intent)
		}
	}
}
