/*
 * Shows a full-screen, transparent popup that lists the cart's price-breakdown rows followed by
 * its gift items. The constructor sets up the window and finds the views, then calls initPopup,
 * which fills the shared `data` list from the two input lists, configures the RecyclerView's
 * spacing and click routing, and sizes the list container from the item counts. It hands `data` to
 * the adapter as the last step. Tapping the root layout dismisses the popup, and tapping a gift
 * row opens that goods item.
 */
package com.cytevan.mall.view.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.PopupWindow
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cytevan.core.business_center.route.RouteProxy
import com.cytevan.core.business_center.utils.RouteUtil
import com.cytevan.core.business_center.views.decoration.BaseItemDecoration
import com.cytevan.core.business_center.views.viewholder.TypeViewModel
import com.cytevan.core.support.utils.XDecimalUtil
import com.cytevan.core.support.utils.XResourcesUtil
import com.cytevan.mall.R
import com.cytevan.mall.model.pojo.CartGiftItemPojo
import com.cytevan.mall.model.pojo.CartPriceDetailPojo
import com.cytevan.mall.view.adapter.GoodsDetailPopupAdapter
import com.cytevan.mall.view.adapter.viewholder.cart.CartPriceDetailBean
import com.cytevan.mall.view.adapter.viewholder.gift.GiftItemViewModel

class GoodsDetailPopup(val context: Activity, fromMallIndex: Boolean, private val priceDetailList: List<CartPriceDetailPojo>, private val cartGiftList: List<CartGiftItemPojo>) : PopupWindow() {
    /**
     * Rows in display order: one CartPriceDetailBean per price entry, then a type-200 header only
     * when gifts exist, then one GiftItemViewModel per gift.
     */
    private val data = mutableListOf<TypeViewModel>()
    private val adapter = GoodsDetailPopupAdapter(context)
    private lateinit var clRoot: ConstraintLayout
    private lateinit var rvList: RecyclerView
    private lateinit var rvListContainer: FrameLayout

    /**
     * initPopup reads the lateinit views, so the findViewById calls below must run before it.
     */
    init {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val view = inflater.inflate(R.layout.popup_goods_detail, null)
        contentView = view
        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.MATCH_PARENT
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        isOutsideTouchable = true
        isFocusable = true
        animationStyle = R.style.AnimFade

        clRoot = view.findViewById(R.id.clRoot)
        rvList = view.findViewById(R.id.rvList)
        rvListContainer = view.findViewById(R.id.rvListContainer)
        val vBottomBar = view.findViewById<View>(R.id.vBottomBar)
        // The bottom bar is shown only when the popup is opened from the mall index; otherwise it
        // is removed from layout (GONE).
        vBottomBar.visibility = if (fromMallIndex) View.VISIBLE else View.GONE
        initPopup()
    }

    /**
     * Adds the header row only for a non-empty list. Each gift gets a fixed promotion price of
     * "￥0". A null original price is formatted as 0.0, and other null text fields become empty
     * strings.
     */
    private fun coverGiftToViewModel(pojos: List<CartGiftItemPojo>) {
        if (pojos.isNotEmpty()) {
            data.add(
                TypeViewModel(200)
            )
        }
        // The quantity label is "X3" for quantity 3 and empty for zero or negative values. A gift
        // shows as selected only when it is both selected and selectable.
        pojos.forEach { pojo ->
            data.add(
                GiftItemViewModel(
                    id = pojo.id,
                    goodsName = pojo.goodsName ?: "",
                    appRoute = pojo.appRoute ?: "",
                    goodsSpecName = pojo.goodsSpecName ?: "",
                    originalPrice = "￥" + XDecimalUtil.priceString(pojo.originalPrice?.toDouble() ?: 0.0),
                    promotionPrice = "￥0",
                    quantity = if (pojo.quantity > 0) "X${pojo.quantity}" else "",
                    isSelected = pojo.isSelected && pojo.isCanSelect,
                    goodsImage = pojo.goodsImage?.url ?: "",
                    goodsStatus = pojo.goodsStatus,
                    isCanSelect = pojo.isCanSelect,
                    labelString = pojo.tag ?: "",
                    goodsId = pojo.goodsId.toString(),
                    displayMode = true
                )
            )
        }
    }

    /**
     * Adds one row per entry with nulls mapped to empty strings; no header row precedes the price
     * rows.
     */
    private fun coverPriceToViewModel(pojos: List<CartPriceDetailPojo>) {
        pojos.forEach { pojo ->
            data.add(CartPriceDetailBean(pojo.text ?: "", pojo.price ?: "", pojo.icon ?: ""))
        }
    }

    @SuppressLint("SetTextI18n")
    private fun initPopup() {
        clRoot.setOnClickListener {
            dismiss()
        }

        data.clear()
        // Prices are added before gifts, so gift rows always appear below the price rows.
        coverPriceToViewModel(priceDetailList)
        coverGiftToViewModel(cartGiftList)
        rvList.layoutManager = LinearLayoutManager(rvList.context)
        rvList.adapter = adapter
        // Every row gets a dp10 bottom gap, widened to dp15 for type-200 header rows and dp20 for
        // type-300 rows. Only the item at adapter position 0 gets a dp20 top gap.
        rvList.addItemDecoration(object : BaseItemDecoration() {
            val dp20 = XResourcesUtil.getDimensionPixelSize(R.dimen.dp20)
            val dp15 = XResourcesUtil.getDimensionPixelSize(R.dimen.dp15)
            val dp10 = XResourcesUtil.getDimensionPixelSize(R.dimen.dp10)
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                super.getItemOffsets(outRect, view, parent, state)
                val holder = parent.getChildViewHolder(view)
                var bottom = dp10
                when (holder.itemViewType) {
                    200 -> {
                        bottom = dp15
                    }
                    300 -> {
                        bottom = dp20
                    }
                }
                var top = 0
                if (holder.adapterPosition == 0) {
                    top = dp20
                }
                outRect.bottom = bottom
                outRect.top = top
            }
        })
        rvList.itemAnimator = null
        // Only click type 100 is handled, reading the gift view model from the extras map. A
        // non-empty appRoute is followed as a route; otherwise the goods detail screen opens by
        // goodsId. Returning false applies to every click type.
        adapter.setItemChildClick { type, data, _, _, extra ->
            when (type) {
                100 -> {
                    val viewModel = extra["ACTION_CLICK_GOODS"] as? GiftItemViewModel
                    viewModel?.also {
                        if (it.appRoute.isNotEmpty()) {
                            RouteProxy.goActivity(context, it.appRoute)
                        } else {
                            RouteUtil.gotoGoodsDetail(context, it.goodsId, "", 0, "")
                        }
                    }
                }
            }
            false
        }

        val dp20 = XResourcesUtil.getDimensionPixelSize(R.dimen.dp20)
        val dp15 = XResourcesUtil.getDimensionPixelSize(R.dimen.dp15)
        val dp20_2 = XResourcesUtil.getDimensionPixelSize(R.dimen.dp20)
        val dp20_3 = XResourcesUtil.getDimensionPixelSize(R.dimen.dp20)

        // Each price row counts for two dp20 units. For example, with 2 price rows and 5 gifts the
        // container height is dp20 + 2*(dp20+dp20) + (dp15+dp20) + 3*(dp60+dp10).
        val priceHeight = priceDetailList.size * (dp20 + dp20_2)
        // Space for the gift header (dp15 + dp20) is reserved only when there is at least one
        // gift.
        val dp = if (cartGiftList.isNotEmpty()) dp15 + dp20_3 else 0
        val dp60 = XResourcesUtil.getDimensionPixelSize(R.dimen.dp60)
        val dp10 = XResourcesUtil.getDimensionPixelSize(R.dimen.dp10)
        // at most three gift rows count towards the list height
        var giftListHeight = 0
        if (cartGiftList.isNotEmpty()) {
            // Gifts beyond the third add no height, so with more than three gifts the rest must be
            // scrolled to inside the fixed-height container.
            giftListHeight = if (cartGiftList.size <= 3) {
                (dp60 + dp10) * cartGiftList.size
            } else {
                (dp60 + dp10) * 3
            }
        }
        val layoutParams = rvListContainer.layoutParams
        layoutParams.height = dp20 + priceHeight + dp + giftListHeight
        // Reassigning the layout params makes the new height take effect.
        rvListContainer.layoutParams = layoutParams

        // The data is submitted only after the layout manager, decoration and click handler are in
        // place.
        adapter.submitSource(data)
    }
}
