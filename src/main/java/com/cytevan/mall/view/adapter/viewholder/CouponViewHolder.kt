/*
 * Binds a user coupon card from MallUserCouponBean. The init block looks up every child view once
 * and routes clicks on the card, the add-on button and the two tip buttons to the adapter's
 * onItemChildClick with the holder's position. onBindView picks the background from the usable and
 * VIP state. For types 1 to 3 it shows one of the normal, discount or freight layouts, then
 * applies the item's flags to the radio button, add-on button and bottom tips. Because holders are
 * recycled, each branch resets the visibility of the views it does not use.
 */
package com.cytevan.mall.view.adapter.viewholder

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.cytevan.core.support.utils.XDecimalUtil
import com.cytevan.core.support.widget.recyclerview.adapter.AbstractMultiAdapter
import com.cytevan.core.support.widget.recyclerview.adapter.BaseViewHolder
import com.cytevan.mall.R
import com.cytevan.mall.view.bean.MallUserCouponBean

class CouponViewHolder(itemView: View, adapter: AbstractMultiAdapter<*>) : BaseViewHolder<MallUserCouponBean>(itemView, adapter, true){

    /**
     * Whole coupon card; its clicks go to the adapter the same way as the three buttons below.
     */
    var clCoupon: View? = null

    // 加价购商品列表按钮
    var tvAddOnBtn: TextView? = null

    // 满赠选中提示冲突提示按钮
    var tvTipLookConflict: TextView? = null

    // 满赠选中提示可查看赠品按钮
    var tvTipLookGoods: TextView? = null

    // 卡券名称
    var tvName: TextView? = null

    // 有效日期
    var tvTime: TextView? = null

    // VIP标签
    var ivVipLabel: ImageView? = null

    // 卡券背景
    var ivVipBg: ImageView? = null

    // 普通优惠券布局
    var vsCouponNormal: View? = null

    // 普通优惠券优惠金额
    var tvNormalAmount: TextView? = null

    // 普通优惠券使用条件提示
    var tvNormalTip: TextView? = null

    // 运费券布局
    var vsCouponFreight: View? = null

    // 折扣券布局
    var vsCouponDiscount: View? = null

    // 选中按钮
    var ivRadioBtn: ImageView? = null

    // 底部提示view包含(不可用的提示、过期提示)
    var clBottomTips: View? = null

    // 底部提示
    var tvBottomTip: TextView? = null

    // 折扣值
    var tvDiscountCount: TextView? = null

    // 折扣使用条件
    var tvDiscountTip1: TextView? = null

    // 折扣最大优惠提示
    var tvDiscountTip2: TextView? = null

    // 运费名字
    var tvFreightName: TextView? = null

    // 运费优惠提示
    var tvFreightTip: TextView? = null

    /**
     * All views are resolved once here, so each bind only sets values. Any ID missing from the
     * layout leaves its field null, and the ?. calls below skip it.
     */
    init {
        clCoupon = itemView.findViewById(R.id.clCoupon)
        tvAddOnBtn = itemView.findViewById(R.id.tvAddOnBtn)
        tvTipLookConflict = itemView.findViewById(R.id.tvTipLookConflict)
        tvTipLookGoods = itemView.findViewById(R.id.tvTipLookGoods)
        tvName = itemView.findViewById(R.id.tvName)
        tvTime = itemView.findViewById(R.id.tvTime)
        ivVipLabel = itemView.findViewById(R.id.ivVipLabel)
        ivVipBg = itemView.findViewById(R.id.ivVipBg)
        vsCouponNormal = itemView.findViewById(R.id.vsCouponNormal)
        tvNormalAmount = itemView.findViewById(R.id.tvNormalAmount)
        tvNormalTip = itemView.findViewById(R.id.tvNormalTip)
        vsCouponFreight = itemView.findViewById(R.id.vsCouponFreight)
        vsCouponDiscount = itemView.findViewById(R.id.vsCouponDiscount)
        ivRadioBtn = itemView.findViewById(R.id.ivRadioBtn)
        clBottomTips = itemView.findViewById(R.id.clBottomTips)
        tvBottomTip = itemView.findViewById(R.id.tvBottomTip)
        tvDiscountCount = itemView.findViewById(R.id.tvDiscountCount)
        tvDiscountTip1 = itemView.findViewById(R.id.tvDiscountTip1)
        tvDiscountTip2 = itemView.findViewById(R.id.tvDiscountTip2)
        tvFreightName = itemView.findViewById(R.id.tvFreightName)
        tvFreightTip = itemView.findViewById(R.id.tvFreightTip)

        // adapterPosition is read when the click happens, so the listener stays correct after
        // items move without being set again on each bind.
        clCoupon?.setOnClickListener { adapter.onItemChildClick(adapterPosition, it) }
        tvAddOnBtn?.setOnClickListener { adapter.onItemChildClick(adapterPosition, it) }
        tvTipLookConflict?.setOnClickListener { adapter.onItemChildClick(adapterPosition, it) }
        tvTipLookGoods?.setOnClickListener { adapter.onItemChildClick(adapterPosition, it) }
    }

    override fun onBindView(item: MallUserCouponBean, position: Int) {
        tvName?.text = item.name
        tvTime?.text = item.timeCondition

        // Usable VIP coupons get the red background and the label, and usable ordinary ones get
        // yellow. Unusable ones get gray with the label hidden, whatever isVip says.
        if (item.usable) {
            // 可用
            if (item.isVip) {
                ivVipLabel?.visibility = View.VISIBLE
                ivVipBg?.setImageResource(R.drawable.ic_coupon_red)
            } else {
                ivVipLabel?.visibility = View.GONE
                ivVipBg?.setImageResource(R.drawable.ic_coupon_yellow)
            }
        } else {
            // 不可用
            ivVipLabel?.visibility = View.GONE
            ivVipBg?.setImageResource(R.drawable.ic_coupon_gray)
        }

        // Type 1 is the normal amount coupon, 2 the discount and 3 free shipping. Each branch
        // hides the other two layouts, since a recycled holder may still be showing them.
        when (item.type) {
            1 -> {
                // 普通优惠券
                vsCouponNormal?.visibility = View.VISIBLE
                tvNormalAmount?.text = XDecimalUtil.priceString(item.amount)
                tvNormalTip?.text = item.balanceCondition

                vsCouponFreight?.visibility = View.GONE
                vsCouponDiscount?.visibility = View.GONE
            }
            2 -> {
                // 折扣券
                vsCouponDiscount?.visibility = View.VISIBLE
                tvDiscountCount?.text = XDecimalUtil.priceString(item.amount)
                tvDiscountTip1?.text = item.balanceCondition
                // Both branches set visibility, so a reused holder does not keep the max-discount
                // line from a previous coupon.
                if (item.showMaxDiscount) {
                    tvDiscountTip2?.visibility = View.VISIBLE
                    tvDiscountTip2?.text = item.maxDiscount
                } else {
                    tvDiscountTip2?.visibility = View.GONE
                }

                vsCouponNormal?.visibility = View.GONE
                vsCouponFreight?.visibility = View.GONE
            }
            3 -> {
                // 运费
                vsCouponFreight?.visibility = View.VISIBLE
                // Freight coupons show fixed text rather than an amount from the item.
                tvFreightName?.text = "免运费"
                tvFreightTip?.text = item.balanceCondition

                vsCouponNormal?.visibility = View.GONE
                vsCouponDiscount?.visibility = View.GONE
            }
        }

        // Visibility and selected state are set separately, so a hidden button still carries the
        // item's selection.
        ivRadioBtn?.visibility = if(item.showSelectBtn)View.VISIBLE else View.GONE
        ivRadioBtn?.isSelected = item.selected
        tvAddOnBtn?.visibility = if (item.showAddOnBtn) View.VISIBLE else View.GONE
        // The tip text is written even when the container is hidden.
        clBottomTips?.visibility = if (item.showTipView) View.VISIBLE else View.GONE
        tvBottomTip?.text = item.tip
        tvTipLookConflict?.visibility = if (item.showLookConflictBtn) View.VISIBLE else View.GONE
        tvTipLookGoods?.visibility = if (item.showLookGoodsBtn) View.VISIBLE else View.GONE
    }
}
