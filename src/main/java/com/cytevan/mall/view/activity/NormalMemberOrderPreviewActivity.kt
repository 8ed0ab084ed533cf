/*
 * Order preview screen for buying or renewing the ordinary membership; the mode comes from the
 * "type" extra that goActivity writes, and the route interceptor picks the mode from the user's
 * vipType. initView sets the titles, wires the two grid lists and the submit button, then asks the
 * presenter to load; the presenter answers through the update and show callbacks. Submitting
 * passes the selected pay method to postVipOrder, and postVipOrderSuccess closes this screen and
 * any FullWeexActivity run above it before opening the completion page. PAGE_NAME is shared state
 * read by every tracking call.
 */
package com.cytevan.mall.view.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Paint
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.cytevan.core.business_center.manager.XActivityManager
import com.cytevan.core.business_center.mvp.NewBaseMvpActivity
import com.cytevan.core.business_center.route.RouteProxy
import com.cytevan.core.business_center.utils.ChatUtil
import com.cytevan.core.business_center.utils.EventStatisticsUtil
import com.cytevan.core.business_center.utils.FillIntent
import com.cytevan.core.business_center.utils.OnlineConfigUtil
import com.cytevan.core.business_center.utils.UserDataUtil
import com.cytevan.core.business_center.views.adapter.SimpleTypeAdapter
import com.cytevan.core.support.utils.XResourcesUtil
import com.cytevan.core.support.utils.XViewUtil
import com.cytevan.mall.R
import com.cytevan.mall.model.pojo.PaymentMethodPojo
import com.cytevan.mall.presenter.NormalMemberOrderPreviewPresenter
import com.cytevan.mall.presenter.NormalMemberOrderPreviewProtocol
import com.cytevan.mall.view.adapter.bean.NormalMemberCouponBean
import com.cytevan.mall.view.adapter.viewholder.MemberRuleBean
import com.cytevan.mall.view.adapter.viewholder.ProfitBean
import com.cytevan.mall.view.adapter.viewholder.SimpleCouponViewViewHolder
import com.cytevan.mall.view.adapter.viewholder.SimpleProfitViewViewHolder
import com.cytevan.mall.view.widget.MemberPayMethodView
import com.cytevan.router.annotation.MJBRoute
import com.cytevan.router.annotation.MJBRouteIntercept
import com.cytevan.router.annotation.NeedLogin
import com.cytevan.third_library.event_statistics.models.UserTrackerModel
import core.support.unsafeLazy
import kotlinx.android.synthetic.main.activity_normal_member_order_preview.*

/**
 * 普通会员开通/续费活动界面
 */
@MJBRoute("lorroro://recharge_common_vip")
@NeedLogin
class NormalMemberOrderPreviewActivity : NewBaseMvpActivity<NormalMemberOrderPreviewProtocol.Presenter>(), NormalMemberOrderPreviewProtocol.View {

    companion object {
        private const val COUPON_SPAN = 3
        private const val PROFIT_SPAN = 3
        /**
         * Lives in the companion, so every instance shares it and sees whichever value the most
         * recent initView set; onResume, onPause and the click handlers report under it.
         */
        private var PAGE_NAME = ""

        @JvmStatic
        fun goActivity(activity: Activity, type: NormalMemberOrderType) {
            val intent = Intent(activity, NormalMemberOrderPreviewActivity::class.java)
            FillIntent.fillIntentArguments(intent, "type" to type)
            activity.startActivity(intent)
        }

        @JvmStatic
        @MJBRouteIntercept
        fun interceptRechargeVip(activity: Activity, intent: Intent): Boolean {
            // A vipType of "not" opens the buy flow; any other value, null included, opens the
            // renew flow. Returns true in every case after starting the screen itself.
            when (UserDataUtil.getInstance().vipType) {
                "not" -> goActivity(activity, NormalMemberOrderType.BUY)
                else -> {
                    goActivity(activity, NormalMemberOrderType.RENEW)
                }
            }
            return true
        }
    }

    private val normalMemberOrderType: NormalMemberOrderType by unsafeLazy {
        // Precondition: the activity must be started with the "type" extra, as goActivity does;
        // without it the cast of null to the non-null enum throws on first access.
        intent.getSerializableExtra("type") as NormalMemberOrderType
    }

    enum class NormalMemberOrderType {
        BUY, RENEW
    }

    private val profitAdapter: SimpleTypeAdapter by unsafeLazy {
        // Each adapter maps a single item layout to its view holder factory.
        SimpleTypeAdapter(mActivity,
                R.layout.item_member_simple_profit to { view, adapter ->
                    SimpleProfitViewViewHolder(view, adapter)
                }
        )
    }

    private val couponAdapter: SimpleTypeAdapter by unsafeLazy {
        SimpleTypeAdapter(mActivity,
                R.layout.item_member_simple_coupon to { view, adapter ->
                    SimpleCouponViewViewHolder(view, adapter)
                }
        )
    }

    override fun initView() {
        // Only RENEW gets the renewal texts; any other value falls to the buy texts.
        when (normalMemberOrderType) {
            NormalMemberOrderType.RENEW -> {
                supportActionBar?.title = "续费普通会员"
                tvTipType.text = "续费"
                PAGE_NAME = "普通会员续费页"
            }
            else -> {
                supportActionBar?.title = "购买普通会员"
                tvTipType.text = "开通"
                PAGE_NAME = "普通会员支付页"
            }
        }
        rvProfit.apply {
            layoutManager = GridLayoutManager(mActivity, PROFIT_SPAN)
            adapter = profitAdapter
        }
        rvCoupon.apply {
            layoutManager = GridLayoutManager(mActivity, COUPON_SPAN)
            adapter = couponAdapter
        }
        tvSubmit.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // Drops clicks that XViewUtil rejects, so repeated taps do not post several
                // orders.
                if (!XViewUtil.isValidClick(view)) {
                    return
                }
                EventStatisticsUtil.onPageHit(UserTrackerModel.Builder(PAGE_NAME)
                        .action("点击立即支付")
                        .build())
                presenter.postVipOrder(vPayMethod.selectedMethod)
            }
        })
        tvRuleAgreement.setOnClickListener {
            // The agreement route comes from online config rather than a constant.
            val link = OnlineConfigUtil.getParams(mContext, "common_vip_agreement_route", "")
            RouteProxy.goActivity(mActivity, link)
        }
        // Called last because the presenter's callbacks write into the lists and views wired
        // above.
        presenter.loadData()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwards results so the presenter can handle flows it started, such as payment.
        presenter.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.service_share_menu, menu)
        val item = menu.findItem(R.id.menu_share)
        // Reuses the shared menu resource but keeps its share entry hidden.
        item.isVisible = false
        return super.onCreateOptionsMenu(menu)
    }

    override fun onCreateViewLayoutId(): Int {
        return R.layout.activity_normal_member_order_preview
    }

    override fun onDestroy() {
        super.onDestroy()
        // Safe calls because the synthetic views may already be gone; detaching lets the lists
        // release their adapters.
        rvProfit?.apply {
            adapter = null
        }
        rvCoupon?.apply {
            adapter = null
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.talk) {
            // The talk item opens the chat, and the event is still passed to super.
            ChatUtil.startMallChat(context)
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onPause() {
        super.onPause()
        // Paired with the "enter" event in onResume, so each visible stretch is tracked.
        EventStatisticsUtil.onPageHit(UserTrackerModel.Builder(PAGE_NAME).action("out").build())
    }

    override fun onResume() {
        super.onResume()
        EventStatisticsUtil.onPageHit(UserTrackerModel.Builder(PAGE_NAME).action("enter").build())
    }

    override fun postVipOrderSuccess(orderId: String?) {
        // Order: finish this screen, mark the user as "common", close the Weex pages, then start
        // the completion page from mActivity.
        finish()
        UserDataUtil.getInstance().updateUserVipType("common")
        // 从栈顶开始依次关闭连续的FullWeexActivity
        val activityList = XActivityManager.getInstance().activityList
        // Scans from the top of the manager's list and stops at the first other activity. For
        // [..., A, FullWeex, FullWeex], both Weex entries are removed and finished and the loop
        // stops at A; an empty list does nothing.
        while (activityList.size > 0) {
            val activity = activityList[activityList.size - 1]
            val s: String? = activity.componentName?.className
            if ("com.cytevan.activity.FullWeexActivity" == s) {
                activityList.removeAt(activityList.size - 1)
                // Skips activities that are already finishing, so finish is not called twice.
                if (!activity.isFinishing) {
                    activity.finish()
                }
            } else {
                break
            }
        }
        // A null orderId is passed on as an empty string.
        NormalMemberPayCompleteActivity.goActivity(mActivity, orderId ?: "")
    }

    override fun showExpireTips(tip: String) {
        tvExpireTips?.apply {
            visibility = View.VISIBLE
            text = tip
        }
    }

    override fun updateCouponView(data: List<NormalMemberCouponBean>) {
        // Rows are the item count divided by COUPON_SPAN, rounded up: 7 coupons give 7/3 = 2 with
        // a remainder, so 3 rows, and the list height is 3 × dp109. Zero coupons give height 0.
        val row = if (data.size % COUPON_SPAN == 0) {
            data.size / COUPON_SPAN
        } else {
            data.size / COUPON_SPAN + 1
        }
        rvCoupon?.layoutParams?.height = row * XResourcesUtil.getDimensionPixelSize(R.dimen.dp109)
        couponAdapter.submitSource(data)
    }

    override fun updatePayMethodView(method: List<PaymentMethodPojo>) {
        // The list is copied into a mutable one for the view; the change callback only records
        // which pay type was chosen.
        vPayMethod?.bindViewData(method.toMutableList(), object : MemberPayMethodView.ChangePayType {
            override fun change(type: String) {
                EventStatisticsUtil.onPageHit(UserTrackerModel.Builder(PAGE_NAME)
                        .action("选择支付方式")
                        .actionParam("pay_type", type)
                        .build())
            }
        })
    }

    @SuppressLint("SetTextI18n")
    override fun updateRuleView(rule: MemberRuleBean?) {
        // The block is shown even when rule is null, and every text then falls back to an empty
        // string.
        rlRule.visibility = View.VISIBLE
        tvOriginalPrice?.text = rule?.originalPrice ?: ""
        // Assigning flags replaces the paint's earlier flags with just strike-through and
        // anti-alias.
        tvOriginalPrice?.paint?.flags = Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG
        tvPrice?.text =  rule?.unitPrice ?: ""
        tvRuleTitle?.text = rule?.name ?: ""
        tvRuleDate?.text = rule?.endDate?:""
    }

    override fun updateSimpleProfitView(data: List<ProfitBean>) {
        // Same ceiling-division height as the coupons, using dp84 per row: 6 profits give 2 rows.
        val row = if (data.size % PROFIT_SPAN == 0) {
            data.size / PROFIT_SPAN
        } else {
            data.size / PROFIT_SPAN + 1
        }
        rvProfit?.layoutParams?.height = row * XResourcesUtil.getDimensionPixelSize(R.dimen.dp84)
        profitAdapter.submitSource(data)
    }

    override fun initPresenter(): NormalMemberOrderPreviewPresenter {
        // The presenter receives this activity as its view, which is how the update callbacks
        // reach it.
        return NormalMemberOrderPreviewPresenter(this)
    }
}
