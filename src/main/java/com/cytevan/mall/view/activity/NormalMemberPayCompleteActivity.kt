/*
 * Shows the page that follows a normal membership payment, opened by goActivity with the order id
 * under the extra key "id". initView attaches the coupon list, sets the button to close the page,
 * and then asks the presenter to load. The presenter fills the page through updateTipsView, which
 * sets the three tip texts and the button label, and through updateCouponView, which hands the
 * coupons to the adapter.
 */
package com.cytevan.mall.view.activity

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cytevan.core.business_center.activity.base.BaseActivity
import com.cytevan.core.business_center.mvp.NewBaseMvpActivity
import com.cytevan.core.business_center.views.adapter.SimpleTypeAdapter
import com.cytevan.core.support.widget.recyclerview.adapter.AbstractMultiAdapter
import com.cytevan.mall.R
import com.cytevan.mall.presenter.NormalMemberPayCompletePresenter
import com.cytevan.mall.presenter.NormalMemberPayCompleteProtocol
import com.cytevan.mall.view.adapter.bean.NormalMemberCouponBean
import com.cytevan.mall.view.adapter.viewholder.NormalMemberCouponViewViewHolder

/**
 * The page after paying for a normal membership: the success and profit tips and the coupons the
 * membership brought.
 */
class NormalMemberPayCompleteActivity : NewBaseMvpActivity<NormalMemberPayCompleteProtocol.Presenter>(), NormalMemberPayCompleteProtocol.View {

    companion object {
        @JvmStatic
        fun goActivity(activity: Activity, orderId: String) {
            // The order id is stored under the extra key "id", so anything that reads it must use
            // that same key.
            BaseActivity.startGoActivity(activity, Intent(activity, NormalMemberPayCompleteActivity::class.java).putExtra("id", orderId))
        }
    }

    /**
     * Lazy, so the adapter is created on its first use in initView or updateCouponView rather than
     * while the activity is being built. Each row inflates item_member_pay_complete_coupon and is
     * bound by NormalMemberCouponViewViewHolder.
     */
    private val couponAdapter: SimpleTypeAdapter by lazy {
        SimpleTypeAdapter(mActivity, R.layout.item_member_pay_complete_coupon to { view: View, adapter: AbstractMultiAdapter<*> ->
            NormalMemberCouponViewViewHolder(view, adapter)
        })
    }

    override fun onCreateViewLayoutId() = R.layout.activity_member_pay_complete

    override fun initPresenter(): NormalMemberPayCompleteProtocol.Presenter = NormalMemberPayCompletePresenter(this)

    /**
     * The list and the button are wired before presenter.loadData(), so the update calls that
     * loading triggers find the adapter and the listener already in place.
     */
    override fun initView() {
        supportActionBar?.title = getString(R.string.member_pay_complete_title)
        findViewById<RecyclerView>(R.id.rvCoupon).apply {
            layoutManager = LinearLayoutManager(mActivity)
            adapter = couponAdapter
        }
        // The default action only closes the page.
        findViewById<View>(R.id.tvButton).setOnClickListener { finish() }
        presenter.loadData()
    }

    override fun updateTipsView(successTip: String, profitTip: String, invalidTip: String, buttonText: String) {
        findViewById<TextView>(R.id.tvSuccessTip).text = successTip
        findViewById<TextView>(R.id.tvProfitTip).text = profitTip
        findViewById<TextView>(R.id.tvInvalidTip).text = invalidTip
        // An empty buttonText keeps the label that the layout gives the button.
        if (buttonText.isNotEmpty()) findViewById<TextView>(R.id.tvButton).text = buttonText
    }

    override fun updateCouponView(data: List<NormalMemberCouponBean>) {
        // Replaces the shown coupons with the given list, and an empty list clears the rows.
        couponAdapter.submitSource(data)
    }
}
