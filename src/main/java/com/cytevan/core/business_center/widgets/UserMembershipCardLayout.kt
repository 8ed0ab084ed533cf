/*
 * Shows a membership card with a type label and two tip lines. On creation and in clearData the
 * coupon line takes a tip from online config with a built-in fallback. updateData fills all three
 * texts from a MembershipCardBean, choosing which tip goes on which line by member type.
 */
package com.cytevan.core.business_center.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.cytevan.core.business_center.R
import com.cytevan.core.business_center.model.view_model.mall.MembershipCardBean
import com.cytevan.core.business_center.utils.OnlineConfigUtil

/**
 * 会员等级信息
 */
class UserMembershipCardLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleRes: Int = 0
) : FrameLayout(context, attrs, defStyleRes) {

    /**
     * Type label restored by clearData.
     */
    private val DEFAULT_TIP = "超级会员"

    init {
        View.inflate(context, R.layout.view_user_membership_card, this)

        val defaultTip = OnlineConfigUtil.getParams(context, "mall_user_vip_tip", "9大特权，支付9.5折")
        findViewById<TextView>(R.id.tvMemberCoupon).text = defaultTip
    }

    fun clearData() {
        // Re-reads the config on each call, so a changed online value shows after clearing.
        val defaultTip = OnlineConfigUtil.getParams(context, "mall_user_vip_tip", "9大特权，支付9.5折")
        findViewById<TextView>(R.id.tvMemberType).text = DEFAULT_TIP
        // Empties the tip line, leaving only the default type label and coupon tip.
        findViewById<TextView>(R.id.tvMemberTip).text = ""
        findViewById<TextView>(R.id.tvMemberCoupon).text = defaultTip
    }

    fun updateData(model: MembershipCardBean) {
        findViewById<TextView>(R.id.tvMemberType).text = model.gradeText
        // For "common" the two tips swap lines; "super" and any other type share the same
        // placement.
        when (model.memberType) {
            "super" -> {
                findViewById<TextView>(R.id.tvMemberTip).text = model.memberTip
                findViewById<TextView>(R.id.tvMemberCoupon).text = model.couponTip
            }
            "common" -> {
                findViewById<TextView>(R.id.tvMemberTip).text = model.couponTip
                findViewById<TextView>(R.id.tvMemberCoupon).text = model.memberTip
            }
            else -> {
                findViewById<TextView>(R.id.tvMemberTip).text = model.memberTip
                findViewById<TextView>(R.id.tvMemberCoupon).text = model.couponTip
            }
        }
    }
}
