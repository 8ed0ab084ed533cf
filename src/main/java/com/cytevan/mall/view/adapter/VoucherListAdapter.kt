/*
 * Shows a list of vouchers plus a separate text row for unavailable vouchers in one RecyclerView
 * adapter, choosing the row layout from each item's TypeViewModel type. The holder helper maps
 * each type constant to a factory that inflates that row's layout and builds its holder.
 * VoucherViewHolder fills a voucher card from a VoucherBean: use button, amount text sizing,
 * status styling and an expandable tip. Its expand state is kept in the bean's mutable isUnFold,
 * so it survives rebinding. Taps on rows and on the unavailable text go back to the adapter's
 * onItemClick and onItemChildClick.
 */
package com.cytevan.mall.view.adapter

import android.app.Activity
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.widget.ImageView
import android.widget.TextView
import com.cytevan.core.business_center.route.RouteProxy
import com.cytevan.core.business_center.utils.EventStatisticsUtil
import com.cytevan.core.business_center.views.viewholder.TypeViewModel
import com.cytevan.core.support.utils.XTextUtil
import com.cytevan.core.support.widget.recyclerview.adapter.AbstractMultiAdapter
import com.cytevan.core.support.widget.recyclerview.adapter.BaseHolderHelper
import com.cytevan.core.support.widget.recyclerview.adapter.BaseViewHolder
import com.cytevan.mall.R
import com.cytevan.mall.view.activity.CouponGoodsActivity
import com.cytevan.third_library.event_statistics.models.UserTrackerModel

/**
 * Items are compared with TypeViewModel.TYPE_VIEW_DIFF, and every bean passes its type constant
 * and id to TypeViewModel.
 */
class VoucherListAdapter(activity: Activity) : AbstractMultiAdapter<TypeViewModel>(activity, TypeViewModel.TYPE_VIEW_DIFF) {
    /**
     * View type keys. Each must match a register call in createHolderHelper and the type passed by
     * its bean class.
     */
    companion object {
        const val TYPE_VOUCHER = 0
        const val TYPE_LOAD_UNAVAILABLE = 1
    }

    /**
     * Each factory lambda gets the parent ViewGroup and inflates with attachToRoot false, because
     * the RecyclerView attaches the row itself. The parent's context is read through a null-safe
     * call.
     */
    override fun createHolderHelper(): BaseHolderHelper<TypeViewModel> {
        return object : BaseHolderHelper<TypeViewModel>(this) {
            init {
                register(TYPE_VOUCHER) {
                    val inflater = LayoutInflater.from(it?.context)
                    VoucherViewHolder(inflater.inflate(R.layout.item_voucher, it, false), adapter)
                }
                register(TYPE_LOAD_UNAVAILABLE) {
                    val inflater = LayoutInflater.from(it?.context)
                    UnavailableVoucherTextViewHolder(inflater.inflate(R.layout.item_voucher_unvailable_text, it, false), adapter)
                }
            }
        }
    }

    /**
     * A voucher card row. isUnFold is the only var: the tip toggle changes it in place, so the
     * expanded or folded state stays with the data and not with the recycled view. type is matched
     * against VoucherViewHolder's VOUCHER_TYPE_* constants, and status against its
     * VOUCHER_STATUS_* constants.
     */
    data class VoucherBean(
            val id: String,
            val amount: String,
            val maxDiscount: String,
            val condition: String,
            val time: String,
            val name: String,
            val tip: String,
            val classGroupName: String,
            val isShowNotBeginIcon: Boolean,
            val status: Int,
            val appRoute:String,
            var isUnFold:Boolean,
            val isVip:Boolean,
            val showUseBtn:Boolean,
            val type:Int

    ):TypeViewModel(TYPE_VOUCHER, id)


    class VoucherViewHolder(itemView: View, adapter: AbstractMultiAdapter<*>) : BaseViewHolder<VoucherBean>(itemView, adapter) {

        companion object {
            const val VOUCHER_TYPE_DECREASE = 1
            const val VOUCHER_TYPE_DISCOUNT = 2   //折扣券
            const val VOUCHER_TYPE_SHIPMENT = 3
            const val VOUCHER_STATUS_AVAILABLE = 0  //可用
            const val VOUCHER_STATUS_INVALIDATE = 1 //优惠券失效
            const val VOUCHER_STATUS_USED = 2   //优惠券已使用
        }

        /**
         * Listeners are set once per holder. They look up the current item through adapterPosition
         * when tapped, so a recycled holder acts on the item it shows at that moment.
         */
        init {
            itemView.setOnClickListener {
                adapter.onItemClick(adapterPosition,it)
            }
            // Records a tracking event with the coupon id first. It then opens the voucher's
            // appRoute through RouteProxy when that route is non-empty. Otherwise it opens
            // CouponGoodsActivity with the voucher type as a string and the id, or an empty id.
            itemView.findViewById<TextView>(R.id.tvToUse).setOnClickListener {
               val voucherItem =adapter.getItem(adapterPosition) as VoucherListAdapter.VoucherBean?
                val model = UserTrackerModel.Builder("优惠券列表").action("点击立即使用").actionParam("coupon_id",voucherItem?.id).isOutpoint("1").build()
                EventStatisticsUtil.onPageHit(model)
                if (!voucherItem?.appRoute.isNullOrEmpty()) {
                    RouteProxy.goActivity(adapter.activityHost, voucherItem?.appRoute)
                } else {
                    CouponGoodsActivity.interceptActivity(adapter.activityHost, voucherItem?.type.toString(), voucherItem?.id ?:"")
                }
            }

        }

        /**
         * Every view changed in one branch is set again in the other branches. The holder is
         * reused for other vouchers, and a row must not keep the alpha, icon or visibility of an
         * earlier item.
         */
        override fun onBindView(item: VoucherBean, position: Int) {
            // The use button is styled only when it is shown. VIP and normal vouchers get
            // different text colours and background drawables.
            if(item.showUseBtn){
                itemView.findViewById<TextView>(R.id.tvToUse).visibility = VISIBLE
                val textColor = if(item.isVip)"#EDA7A4" else "#FBAF65"
                val bgResource = if(item.isVip)R.drawable.corners_r25_stroke_ff8961_solid_0000 else R.drawable.corners_r25_stroke_ffa853_solid_fff
                itemView.findViewById<TextView>(R.id.tvToUse).setTextColor(Color.parseColor(textColor))
                itemView.findViewById<TextView>(R.id.tvToUse).setBackgroundResource(bgResource)
            }else{
                itemView.findViewById<TextView>(R.id.tvToUse).visibility = GONE
            }

            itemView.findViewById<TextView>(R.id.tvVoucherClassGroupName).text = item.classGroupName
            itemView.findViewById<TextView>(R.id.tvSmallName).text = item.name
            itemView.findViewById<TextView>(R.id.tvVoucherTip).text = item.tip
            itemView.findViewById<TextView>(R.id.tvVoucherSmallCondition).text = item.condition
            itemView.findViewById<TextView>(R.id.tvVoucherSmallExpiredTime).text = item.time
            // INVISIBLE, not GONE, is used here and for the max-discount text, so the hidden view
            // still takes its space and the card layout does not shift.
            itemView.findViewById<ImageView>(R.id.ivVoucherNotBegin).visibility = if (item.isShowNotBeginIcon) VISIBLE else View.INVISIBLE
            if (item.maxDiscount.isNotEmpty()) {
                itemView.findViewById<TextView>(R.id.tvMaxDiscount).visibility = VISIBLE
                itemView.findViewById<TextView>(R.id.tvMaxDiscount).text = item.maxDiscount
            } else {
                itemView.findViewById<TextView>(R.id.tvMaxDiscount).visibility = View.INVISIBLE
            }
            // textSize and the range [fromIndex, toIndex) pick which part of the amount
            // XTextUtil.setSizeText resizes. For a decrease voucher "¥50" the range is 0..1, the
            // first character only. A discount voucher of length 4 gets 3..4, its last character.
            // A shipment voucher gets its whole string at size 20.
            var textSize : Int = 15
            var fromIndex : Int = 0
            var toIndex : Int = 0

            when(item.type){
                VOUCHER_TYPE_DECREASE ->{
                    fromIndex = 0
                    toIndex = 1
                }
                // The discount branch calls setSizeText once with range 0..1. The shared call
                // after the when then applies the last-character range.
                VOUCHER_TYPE_DISCOUNT ->{
                    fromIndex = item.amount.length -1
                    toIndex = item.amount.length
                    XTextUtil.setSizeText(item.amount, itemView.findViewById<TextView>(R.id.tvVoucherAmount), textSize,0, 1)
                }
                VOUCHER_TYPE_SHIPMENT ->{
                    toIndex = item.amount.length
                    fromIndex = 0
                    textSize = 20
                }
                else ->{
                    fromIndex = 0
                    textSize = 0
                    toIndex = 0
                }

            }
            XTextUtil.setSizeText(item.amount, itemView.findViewById<TextView>(R.id.tvVoucherAmount), textSize,fromIndex, toIndex)

            // The VIP label shows only for a VIP voucher whose status is available. It is hidden
            // for invalid and used VIP vouchers.
            itemView.findViewById<ImageView>(R.id.ivVipLabel).visibility = if(item.isVip && item.status == VOUCHER_STATUS_AVAILABLE) VISIBLE else GONE

            // Invalid and used vouchers both fade three texts to half alpha and use the unable
            // background. They differ only in the status stamp image. Any other status, available
            // included, goes to the last branch, which restores full alpha, hides the stamp and
            // picks the VIP or normal background.
            if (item.status == VOUCHER_STATUS_INVALIDATE) {
                itemView.findViewById<TextView>(R.id.tvVoucherClassGroupName).alpha = 0.5f
                itemView.findViewById<TextView>(R.id.tvSmallName).alpha = 0.5f
                itemView.findViewById<TextView>(R.id.tvVoucherSmallCondition).alpha = 0.5f
                itemView.findViewById<ImageView>(R.id.imgVoucherStatus).visibility = VISIBLE
                itemView.findViewById<ImageView>(R.id.imgVoucherStatus).setImageResource(R.drawable.img_voucher_status_invalidate)
                itemView.findViewById<ImageView>(R.id.ivCouponBg).setImageResource(R.drawable.img_voucher_bg_unable)
            } else if(item.status == VOUCHER_STATUS_USED){
                itemView.findViewById<TextView>(R.id.tvVoucherClassGroupName).alpha = 0.5f
                itemView.findViewById<TextView>(R.id.tvSmallName).alpha = 0.5f
                itemView.findViewById<TextView>(R.id.tvVoucherSmallCondition).alpha = 0.5f
                itemView.findViewById<ImageView>(R.id.imgVoucherStatus).visibility = VISIBLE
                itemView.findViewById<ImageView>(R.id.imgVoucherStatus).setImageResource(R.drawable.img_voucher_status_used)
                itemView.findViewById<ImageView>(R.id.ivCouponBg).setImageResource(R.drawable.img_voucher_bg_unable)
            } else {
                itemView.findViewById<TextView>(R.id.tvVoucherClassGroupName).alpha = 1f
                itemView.findViewById<TextView>(R.id.tvSmallName).alpha = 1f
                itemView.findViewById<TextView>(R.id.tvVoucherSmallCondition).alpha = 1f
                itemView.findViewById<ImageView>(R.id.imgVoucherStatus).visibility = View.INVISIBLE
                itemView.findViewById<ImageView>(R.id.ivCouponBg).setImageResource(if(item.isVip)R.drawable.ic_my_coupon_vip else R.drawable.ic_my_coupon_normal)
            }

            // A non-empty tip shows the detail toggle, the pull arrow and the dash line. An empty
            // tip hides all of these, along with the bottom line and the tip itself.
            if (item.tip.isNotEmpty()) {
                itemView.findViewById<ImageView>(R.id.imgPull).visibility = VISIBLE
                itemView.findViewById<TextView>(R.id.tvDetailInfo).visibility = VISIBLE
                itemView.findViewById<View>(R.id.vDashLine).visibility = VISIBLE
                // The listener is set again on each bind, so it closes over the item bound now. It
                // flips item.isUnFold and updates the arrow, bottom line and tip directly, without
                // notifying the adapter.
                itemView.findViewById<TextView>(R.id.tvDetailInfo).setOnClickListener {
                    if(item.isUnFold){
                        item.isUnFold = false
                        itemView.findViewById<ImageView>(R.id.imgPull).setImageResource(R.drawable.icon_pull_down)
                        itemView.findViewById<View>(R.id.vBottomLine).visibility = View.GONE
                        itemView.findViewById<TextView>(R.id.tvVoucherTip).visibility = View.GONE
                    } else {
                        item.isUnFold = true
                        itemView.findViewById<View>(R.id.vBottomLine).visibility = View.VISIBLE
                        itemView.findViewById<TextView>(R.id.tvVoucherTip).visibility = View.VISIBLE
                        itemView.findViewById<ImageView>(R.id.imgPull).setImageResource(R.drawable.icon_pull_up)
                    }
                }
                // Applies the stored isUnFold state on bind, so a row scrolled back into view
                // opens as the user left it.
                if (item.isUnFold) {
                    itemView.findViewById<ImageView>(R.id.imgPull).setImageResource(R.drawable.icon_pull_up)
                    itemView.findViewById<View>(R.id.vBottomLine).visibility = View.VISIBLE
                    itemView.findViewById<TextView>(R.id.tvVoucherTip).visibility = View.VISIBLE
                } else {
                    itemView.findViewById<ImageView>(R.id.imgPull).setImageResource(R.drawable.icon_pull_down)
                    itemView.findViewById<View>(R.id.vBottomLine).visibility = View.GONE
                    itemView.findViewById<TextView>(R.id.tvVoucherTip).visibility = View.GONE
                }
            } else {
                itemView.findViewById<ImageView>(R.id.imgPull).visibility = View.GONE
                itemView.findViewById<TextView>(R.id.tvDetailInfo).visibility = View.GONE
                itemView.findViewById<View>(R.id.vDashLine).visibility = View.GONE
                itemView.findViewById<View>(R.id.vBottomLine).visibility = View.GONE
                itemView.findViewById<TextView>(R.id.tvVoucherTip).visibility = View.GONE
            }
        }
    }

    /**
     * The unavailable-voucher text row. It holds only an id for the TypeViewModel base and uses
     * the TYPE_LOAD_UNAVAILABLE view type.
     */
    data class VoucherUnavailableTextBean(
            val id: String
    ) : TypeViewModel(TYPE_LOAD_UNAVAILABLE, id)

    class UnavailableVoucherTextViewHolder(itemView: View, adapter: AbstractMultiAdapter<*>) : BaseViewHolder<VoucherUnavailableTextBean>(itemView, adapter) {

        init {
            // Only the text view handles taps. It reports them as a child click with the holder's
            // current adapter position.
            itemView.findViewById<TextView>(R.id.tvVoucherUnavailable).setOnClickListener {
                adapter.onItemChildClick(adapterPosition,it)
            }
        }

        /**
         * Empty because the row's layout has no per-item data to bind.
         */
        override fun onBindView(item: VoucherUnavailableTextBean, position: Int) {
        }

    }
}
