/*
 * Shows a combined-purchase screen: a list of goods rows and add-to-cart buttons built by the
 * presenter and drawn by GoodsCombineAdapter. The companion turns route extras or caller lists
 * into intent extras and starts the screen. Taps on a goods row open that goods' page. Child taps
 * first log a tracking event, then either open spec selection or ask the presenter to add a group
 * to the cart. Spec choices are written straight into items of presenter.getTypeViewList(), using
 * adapter positions as indices into that list, and onUpdateDataSuccess then redraws the whole
 * adapter.
 */
package com.cytevan.mall.view.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cytevan.core.business_center.models.mall.GoodsColorItemModel
import com.cytevan.core.business_center.models.mall.GoodsItemModel
import com.cytevan.core.business_center.mvp.NewBaseMvpActivity
import com.cytevan.core.business_center.route.RouteProxy
import com.cytevan.core.business_center.utils.EventStatisticsUtil
import com.cytevan.core.business_center.utils.FillIntent
import com.cytevan.core.business_center.utils.RouteUtil
import com.cytevan.core.support.image.util.RecyclerViewScrollListener
import com.cytevan.core.support.utils.XToastUtil
import com.cytevan.mall.R
import com.cytevan.mall.content.enum_.EditSpecMode
import com.cytevan.mall.presenter.PromotionCombinePresenter
import com.cytevan.mall.presenter.PromotionCombineProtocol
import com.cytevan.mall.view.adapter.GoodsCombineAdapter
import com.cytevan.mall.view.adapter.viewholder.CombineButtonAdapterModel
import com.cytevan.mall.view.adapter.viewholder.CombineItemAdapterModel
import com.cytevan.mall.view.dialog.SelectSpecDialog
import com.cytevan.router.annotation.MJBRoute
import com.cytevan.router.annotation.MJBRouteIntercept
import com.cytevan.third_library.event_statistics.models.UserTrackerModel
import core.support.unsafeLazy
import kotlin.jvm.JvmStatic

/**
 * 商品组合购
 */
@MJBRoute("lorroro://promotion_combines")
class PromotionCombineActivity : NewBaseMvpActivity<PromotionCombinePresenter>(), PromotionCombineProtocol.View {

    companion object {

        const val KEY_GOODS_IDS = "KEY_GOODS_IDS" //商品ids

        const val KEY_PROMOTION_IDS = "KEY_PROMOTION_IDS" //活动ids

        const val KEY_RELATE_PROMOTION_IDS = "KEY_RELATE_PROMOTION_IDS" //关联活动ids

        /**
         * Bundle key for the clicked row's index, sent to ColorSpecSelectionActivity and read back
         * in onActivityResult.
         */
        private const val KEY_CLICK_COLOR_SPEC_ITEM_POSITION = "KEY_CLICK_COLOR_SPEC_ITEM_POSITION"

        @MJBRouteIntercept
        @JvmStatic
        fun interceptRoute(activity: Activity?, intent: Intent?): Boolean {
            // With a null activity nothing is launched, but the method still returns true.
            activity?.let {
                // Each comma-separated extra becomes a list, so "a,b" gives ["a","b"]. A missing
                // extra gives an empty list, while an empty string gives a one-element list
                // holding "".
                val goodsIds = intent?.getStringExtra("goods_ids")
                val comebinePromotionIds = intent?.getStringExtra("combine_ids")
                val relatePromotionIds = intent?.getStringExtra("relate_promotion_ids")
                goActivity(it, goodsIds?.split(",") ?: emptyList(), comebinePromotionIds?.split(",") ?: emptyList(), relatePromotionIds?.split(",") ?: emptyList())
            }
            // Returns true on every path, including when activity is null.
            return true
        }

        @JvmStatic
        fun goActivity(activity: Activity, goodsIds: List<String>, promotionIds: List<String>, relatePromotionIds: List<String>? = ArrayList()) {
            val pairs = arrayOf<Pair<String, Any?>>(
                    KEY_GOODS_IDS to goodsIds,
                    KEY_PROMOTION_IDS to promotionIds,
                    KEY_RELATE_PROMOTION_IDS to relatePromotionIds
            )
            val intent = Intent(activity, PromotionCombineActivity::class.java)
            // The three lists are stored under the KEY_ constants above.
            FillIntent.fillIntentArguments(intent, pairs)
            activity.startActivity(intent)
        }

    }

    private val goodsCombineAdapter: GoodsCombineAdapter by unsafeLazy { GoodsCombineAdapter(this) }

    /**
     * One dialog is shared by every row, so openSpecView calls reset() before reusing it.
     */
    private val selectSpecDialog: SelectSpecDialog by unsafeLazy {
        SelectSpecDialog(this, EditSpecMode.combine)
    }

    override fun onCreateViewLayoutId() = R.layout.activity_promotion_combine

    override fun initPresenter() = PromotionCombinePresenter(this)

    override fun initView() {

        setTitle("组合购")

        // The presenter's list is handed over before loadData runs; new data is shown later
        // through onUpdateDataSuccess.
        goodsCombineAdapter.submitList(presenter.getTypeViewList())

        findViewById<RecyclerView>(R.id.rvList).apply {

            adapter = goodsCombineAdapter

            layoutManager = LinearLayoutManager(mActivity)

            setAnimation(null)

            addOnScrollListener(RecyclerViewScrollListener())
        }

        // Only combine goods rows react to a row tap. A non-empty appRoute wins; otherwise the
        // goods detail page opens by goodsId.
        goodsCombineAdapter.setItemClick { viewType, position, adapter, _ ->
            when (viewType) {

                // combine goods item
                65538 -> {

                    val item = adapter.getItem(position) as? CombineItemAdapterModel

                    if (item != null) {
                        if (item.appRoute.isNotEmpty()) {
                            RouteProxy.goActivity(context as Activity, item.appRoute)
                        } else {
                            RouteUtil.gotoGoodsDetail(context as Activity, item.goodsId, "", 0, "")
                        }
                    }
                }
            }
        }

        // The lambda returns isConsume. It is true for both handled view types even when the
        // tapped child id matches no branch, and false for all other types.
        goodsCombineAdapter.setItemChildClick { viewType, position, adapter, childView, _ ->

            var isConsume = false
            when (viewType) {

                // combine goods item
                65538 -> {
                    isConsume = true

                    when (childView.id) {

                        R.id.tvSelectSpec -> {

                            val item: CombineItemAdapterModel? = adapter.getItem(position) as? CombineItemAdapterModel
                            if (item != null) {
                                EventStatisticsUtil.onPageHit(
                                        UserTrackerModel.Builder("组合购")
                                                .pageParam(presenter.getPageParam())
                                                .action("点击选择规格")
                                                .actionParam("活动id", item.promotionId)
                                                .actionParam("goods_id", item.goodsId)
                                                .isOutpoint("1")
                                                .build()
                                )

                                // Opened with showColorEditSpec left false. The llSpecColor branch
                                // below logs the same event but passes true, which only takes
                                // effect on the ColorSpecSelectionActivity path.
                                openSpecView(position, item)
                            }
                        }

                        R.id.llSpecColor -> {

                            val item: CombineItemAdapterModel? = adapter.getItem(position) as? CombineItemAdapterModel
                            if (item != null) {
                                EventStatisticsUtil.onPageHit(
                                        UserTrackerModel.Builder("组合购")
                                                .pageParam(presenter.getPageParam())
                                                .action("点击选择规格")
                                                .actionParam("活动id", item.promotionId)
                                                .actionParam("goods_id", item.goodsId)
                                                .isOutpoint("1")
                                                .build()
                                )

                                openSpecView(position, item, true)
                            }
                        }
                    }
                }

                // combine add-to-cart button
                65539 -> {
                    isConsume = true

                    when (childView.id) {

                        R.id.tvAddCart -> {

                            val item: CombineButtonAdapterModel? = adapter.getItem(position) as? CombineButtonAdapterModel
                            if (item != null) {
                                EventStatisticsUtil.onPageHit(
                                        UserTrackerModel.Builder("组合购")
                                                .pageParam(presenter.getPageParam())
                                                .action("点击加入购物车")
                                                .actionParam("活动id", item.promotionId)
                                                .actionParam("组location", item.groupLocation.toString())
                                                .isOutpoint("1")
                                                .build()
                                )

                                // The outcome arrives through onAddGoodsItemToCartSuccess or
                                // onAddGoodsItemToCartFail.
                                presenter.addGoodsItemToCart(item.promotionId)
                            }
                        }
                    }
                }
            }

            isConsume
        }

        // Loading starts only after the adapter and both click handlers are set up.
        presenter.loadData()
    }

    override fun onResume() {
        super.onResume()

        // Paired with the "out" event in onPause, so each visible stretch of the screen logs one
        // enter and one out.
        EventStatisticsUtil.onPageHit(
                UserTrackerModel.Builder("组合购")
                        .pageParam(presenter.getPageParam())
                        .action("enter")
                        .build()
        )
    }

    override fun onPause() {
        super.onPause()

        EventStatisticsUtil.onPageHit(
                UserTrackerModel.Builder("组合购")
                        .pageParam(presenter.getPageParam())
                        .action("out")
                        .build()
        )
    }

    /**
     * Redraws every row. The spec paths below also call this after changing an item's specs in
     * place.
     */
    override fun onUpdateDataSuccess() {
        goodsCombineAdapter.notifyDataSetChanged()
    }

    override fun onAddGoodsItemToCartSuccess(unReadCartCount: Int) {
        XToastUtil.showToast("加购成功")
    }

    override fun onAddGoodsItemToCartFail(error: String) {
        XToastUtil.showToast(error)
    }

    /**
     * index is the position in presenter.getTypeViewList(). It is sent through the extra bundle so the
     * result can find the same item again. Does nothing when the item has no goodsSpecBean.
     */
    private fun openSpecView(index: Int, item: CombineItemAdapterModel, showColorEditSpec: Boolean = false) {
        val goodsSpecBean = item.goodsSpecBean ?: return

        // Mode 0 picks a single spec in the in-page dialog. Any other value opens
        // ColorSpecSelectionActivity, whose answer comes back through onActivityResult.
        when (item.specSelectMode) {
            0 -> {
                selectSpecDialog.apply {

                    // Clears whatever the previous row left in the shared dialog before this row's
                    // data is loaded.
                    reset()

                    updateData(goodsSpecBean)

                    setOnSelectedListener(object : SelectSpecDialog.OnSelectedListener {
                        override fun onSelectedSpec(goodsItemId: String, selectedSpec: GoodsItemModel?, count: Int) {
                            // An empty or "0" goodsItemId counts as no choice and sets specs to
                            // null. Any other id replaces specs with exactly one entry.
                            if ("" != goodsItemId && "0" != goodsItemId) {
                                // The quantity stored is the row's own item.count. Image url and
                                // spec name fall back to "" when the selected model or its fields
                                // are null.
                                item.specs = listOf(CombineItemAdapterModel.Spec(goodsItemId,
                                        selectedSpec?.image?.m?.url ?: "",
                                        item.count,
                                        selectedSpec?.spec_name ?: ""))
                            } else {
                                item.specs = null
                            }
                            onUpdateDataSuccess()
                        }

                        override fun onSelectedSuit(goodsId: String, suitId: String, saleMode: Int?) {
                        }
                    })

                    // Preselects the first stored spec's goodsItemId, or null when the row has no
                    // specs.
                    show(item.specs?.getOrNull(0)?.goodsItemId)
                }
            }

            else -> {
                // Only specs that carry a GoodsColorItemModel can be preselected. An empty result
                // becomes null, so the selection screen opens with nothing chosen.
                val selectedData = item.specs?.mapNotNull { it.goodsColorItemModel }
                ColorSpecSelectionActivity.goActivityForResult(mActivity,
                        goodsSpecBean,
                        selectedData?.takeIf { it.isNotEmpty() }?.toCollection(ArrayList()),
                        EditSpecMode.combine,
                        showColorEditSpec,
                        Bundle().apply {
                            putInt(KEY_CLICK_COLOR_SPEC_ITEM_POSITION, index)
                        })
            }
        }
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        when (requestCode) {
            667 -> {
                if (data != null) {
                    when (resultCode) {
                        Activity.RESULT_OK -> {
                            // The returned list replaces the row's specs wholesale. If it is null,
                            // the row's specs become null.
                            val selectedSpecData = data.getParcelableArrayListExtra<GoodsColorItemModel>("KEY_SELECTED_DATA")

                            val extraData = data.getBundleExtra("KEY_EXTRA_DATA")

                            // A missing bundle gives -1. A bundle without the key gives 0, which
                            // getInt returns by default. For an index outside the list, getOrNull
                            // yields null and no row is changed.
                            val clickColorSpecItemPosition = extraData?.getInt(KEY_CLICK_COLOR_SPEC_ITEM_POSITION) ?: -1

                            (presenter.getTypeViewList().getOrNull(clickColorSpecItemPosition) as? CombineItemAdapterModel)?.apply {
                                specs = selectedSpecData
                                        ?.map {
                                            // Each Spec keeps its source GoodsColorItemModel, so
                                            // reopening this row (see the mapNotNull in
                                            // openSpecView) preselects the same colour items.
                                            CombineItemAdapterModel.Spec(it.item_id,
                                                    it.image.m.url ?: "",
                                                    it.count,
                                                    it.name,
                                                    it)
                                        }
                            }

                            // Runs even when no row matched, causing a redraw with unchanged data.
                            onUpdateDataSuccess()
                        }
                    }
                }
            }
        }
    }
}
