/*
 * Shows the page that follows a super membership payment, using the same layout as the normal
 * membership page but also filling its shipping-coupon line and quota label. initView attaches the
 * goods coupon list, gives the button a plain close action, and asks the presenter to load. The
 * presenter then fills the page through updateTipsView, updateShippingCouponText, updateButton and
 * updateGoodsCouponView. updateButton replaces the close action, so after that the button can open
 * a route from the server before the page closes.
 */
package com.cytevan.mall.view.activity

import android.app.Activity
import android.content.Intent
import android.text.Spanned
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cytevan.core.business_center.activity.base.BaseActivity
import com.cytevan.core.business_center.mvp.NewBaseMvpActivity
import com.cytevan.core.business_center.route.RouteProxy
import com.cytevan.core.business_center.views.adapter.SimpleTypeAdapter
import com.cytevan.core.support.widget.recyclerview.adapter.AbstractMultiAdapter
import com.cytevan.mall.R
import com.cytevan.mall.presenter.SuperMemberPayCompletePresenter
import com.cytevan.mall.presenter.SuperMemberPayCompleteProtocol
import com.cytevan.mall.view.adapter.viewholder.CouponBean
import com.cytevan.mall.view.adapter.viewholder.GoodsCouponViewViewHolder

/**
 * The page after paying for a super membership: the tips, the shipping coupons, the goods coupons
 * with the quota left, and a button to the route the server gives.
 */
class SuperVipPayCompleteActivity : NewBaseMvpActivity<SuperMemberPayCompleteProtocol.Presenter>(), SuperMemberPayCompleteProtocol.View {

    companion object {
        @JvmStatic
        fun goActivity(activity: Activity, orderId: String) {
            // The order id is stored under the extra key "id".
            BaseActivity.startGoActivity(activity, Intent(activity, SuperVipPayCompleteActivity::class.java).putExtra("id", orderId))
        }
    }

    /**
     * Lazy, so the adapter is created on first access; each row inflates
     * item_super_vip_goods_coupon and is bound by GoodsCouponViewViewHolder.
     */
    private val couponAdapter: SimpleTypeAdapter by lazy {
        SimpleTypeAdapter(mActivity, R.layout.item_super_vip_goods_coupon to { view: View, adapter: AbstractMultiAdapter<*> ->
            GoodsCouponViewViewHolder(view, adapter)
        })
    }

    /**
     * Shares activity_member_pay_complete with the normal membership page; the tvShippingCoupon
     * and tvCouponQuota views are looked up in that layout.
     */
    override fun onCreateViewLayoutId() = R.layout.activity_member_pay_complete

    override fun initPresenter(): SuperMemberPayCompleteProtocol.Presenter = SuperMemberPayCompletePresenter(this)

    override fun initView() {
        supportActionBar?.title = getString(R.string.member_pay_complete_title)
        findViewById<RecyclerView>(R.id.rvCoupon).apply {
            layoutManager = LinearLayoutManager(mActivity)
            adapter = couponAdapter
        }
        // This is only a close action and stays in effect until updateButton installs the routed
        // one.
        findViewById<View>(R.id.tvButton).setOnClickListener { finish() }
        presenter.loadData()
    }

    /**
     * The line is forced visible here, whatever visibility the layout gave it, and then receives
     * the styled text.
     */
    override fun updateShippingCouponText(text: Spanned) {
        findViewById<TextView>(R.id.tvShippingCoupon).apply {
            visibility = View.VISIBLE
            this.text = text
        }
    }

    override fun updateButton(text: String, appRoute: String) {
        val tvButton = findViewById<TextView>(R.id.tvButton)
        // An empty text keeps the label from the layout.
        if (text.isNotEmpty()) tvButton.text = text
        // Replaces the listener set in initView. With an empty appRoute a tap only closes the
        // page; otherwise it opens the route first and then finishes.
        tvButton.setOnClickListener {
            if (appRoute.isNotEmpty()) RouteProxy.goActivity(mActivity, appRoute)
            finish()
        }
    }

    override fun updateTipsView(successTip: String, profitTip: String, invalidTip: String) {
        findViewById<TextView>(R.id.tvSuccessTip).text = successTip
        findViewById<TextView>(R.id.tvProfitTip).text = profitTip
        findViewById<TextView>(R.id.tvInvalidTip).text = invalidTip
    }

    override fun updateGoodsCouponView(data: List<CouponBean>, quotaLeft: Int) {
        // quotaLeft is passed as the format argument of super_vip_coupon_quota_left. The coupon
        // rows are then replaced with data.
        findViewById<TextView>(R.id.tvCouponQuota).text = getString(R.string.super_vip_coupon_quota_left, quotaLeft)
        couponAdapter.submitSource(data)
    }
}
