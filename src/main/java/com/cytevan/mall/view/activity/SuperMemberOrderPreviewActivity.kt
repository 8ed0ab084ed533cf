/*
 * Runs the checkout screen for buying or renewing the super membership, with data arriving through
 * a presenter. initView titles the page from the "type" extra, sizes three benefit cards, wires
 * the rule and profit lists, then calls presenter.loadData. The presenter answers through the
 * update and show callbacks, which fill plans, payment methods, benefit cards, the profit grid and
 * the submit label. Plan taps go back to the presenter through changeRule, and a successful order
 * ends in postVipOrderSuccess. Each analytics event is tagged with pageName.
 */
package com.cytevan.mall.view.activity

import android.app.Activity
import android.content.Intent
import android.view.Menu
import android.view.MenuItem
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager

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
import com.cytevan.core.support.utils.XScreenUtil
import com.cytevan.core.support.widget.load
import com.cytevan.core.support.widget.recyclerview.adapter.AbstractMultiAdapter
import com.cytevan.mall.R
import com.cytevan.mall.model.pojo.PaymentMethodPojo
import com.cytevan.mall.model.pojo.VipProfitPojo
import com.cytevan.mall.presenter.SuperMemberOrderPreviewPresenter
import com.cytevan.mall.presenter.SuperMemberOrderPreviewProtocol
import com.cytevan.mall.view.adapter.viewholder.MemberRuleBean
import com.cytevan.mall.view.adapter.viewholder.MemberRuleViewHolder
import com.cytevan.mall.view.adapter.viewholder.ProfitBean
import com.cytevan.mall.view.adapter.viewholder.SimpleProfitViewViewHolder
import com.cytevan.mall.view.widget.MemberPayMethodView
import com.cytevan.router.annotation.MJBRoute
import com.cytevan.router.annotation.MJBRouteIntercept
import com.cytevan.router.annotation.NeedLogin
import com.cytevan.third_library.event_statistics.models.UserTrackerModel
import kotlinx.android.synthetic.main.activity_super_member_order_preview.*

import java.util.LinkedList

@MJBRoute("lorroro://recharge_super_vip?period_unit=:{period_unit}")
@NeedLogin
class SuperMemberOrderPreviewActivity : NewBaseMvpActivity<SuperMemberOrderPreviewProtocol.Presenter>(), SuperMemberOrderPreviewProtocol.View {

    private var ruleAdapter: SimpleTypeAdapter? = null
    private var profitAdapter: SimpleTypeAdapter? = null

    /**
     * Tracker page name for every event sent from this screen; initView overwrites it from the
     * "type" extra, and the default equals the purchase-branch value.
     */
    var pageName = "超级会员支付页"

    /**
     * Holds the tapped plan's display name (item.name), not the period unit code passed to
     * changeRule; it is sent as the period_unit parameter of the pay-method event, and the default
     * applies until a plan is tapped.
     */
    private var periodUnit:String = "年卡"

    override fun onCreateViewLayoutId() = R.layout.activity_super_member_order_preview
    override fun initPresenter() = SuperMemberOrderPreviewPresenter(this)

    override fun initView() {
        // Any value other than RENEW, including BUY or a missing extra, takes the purchase branch.
        val type = intent.getStringExtra("type")
        if (RENEW == type){
            this.supportActionBar?.title = "续费超级会员"
            tvTipType.text = "续费"
            pageName = "超级会员续费页"
        }else{
            this.supportActionBar?.title = "购买超级会员"
            tvTipType.text = "开通"
            pageName = "超级会员支付页"
        }
        val space = XResourcesUtil.getDimension(R.dimen.dp50)
        // The three cards split the screen width left after subtracting dp50, e.g. a 1080 px
        // screen with dp50 at 150 px gives (1080 - 150) / 3 = 310 px per card; toInt truncates any
        // fraction.
        val cardW = (XScreenUtil.getScreenWidth() - space )/3
        rlShipping.layoutParams.width = cardW.toInt()
        rlGoodsCoupon.layoutParams.width = cardW.toInt()
        rlDirectDiscount.layoutParams.width = cardW.toInt()

        // Each SimpleTypeAdapter pairs one item layout with a factory that builds its view holder.
        ruleAdapter = SimpleTypeAdapter(mActivity,
                R.layout.item_member_rule to  { itemView: View, adapter: AbstractMultiAdapter<*> -> MemberRuleViewHolder(itemView,adapter) })
        rvRule.layoutManager = LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false)
        rvRule.addItemDecoration(RuleItemDecoration())
        rvRule.adapter = ruleAdapter

        profitAdapter = SimpleTypeAdapter(mActivity,
                R.layout.item_member_simple_profit to  { itemView: View, adapter: AbstractMultiAdapter<*> -> SimpleProfitViewViewHolder(itemView,adapter) })
        rvProfit.layoutManager = GridLayoutManager(mActivity,PROFIT_SPAN)
        rvProfit.adapter = profitAdapter
        // Called only after both adapters are attached, so the presenter's update callbacks find
        // non-null adapters.
        presenter.loadData()
        ruleAdapter?.setItemClick { _, position, adapter, _ ->
            val item = adapter.getItem(position)
            if (item is MemberRuleBean){
                // Tapping the plan that is already selected does nothing, so it neither asks the
                // presenter again nor logs a second event.
                if (item.selected){
                    return@setItemClick
                }
                presenter.changeRule(item.periodUnit)
                periodUnit = item.name
                EventStatisticsUtil.onPageHit(UserTrackerModel.Builder(pageName)
                        .action("选择套餐类型")
                        .actionParam("period_unit",item.name).build())
            }
        }
        tvSubmit.setOnClickListener(SubmitClickListener(this))
        tvRuleAgreement.setOnClickListener {
            // The agreement route comes from online configuration under the key
            // super_vip_agreement_route, so changing the target needs no code change.
            RouteProxy.goActivity(mActivity, OnlineConfigUtil.getParams(mContext, "super_vip_agreement_route", ""))
        }
    }
    override fun updateSubmitView(text: String) {
        // Fills the submit label's format string with the text the presenter supplies.
        tvSubmit?.text = XResourcesUtil.getString(R.string.pay_super_member_submit,text)
    }

    override fun updateRuleView(rule: List<MemberRuleBean>) {
        // submitSource replaces the list, and notifyDataSetChanged then redraws every plan,
        // including the change of selection.
        ruleAdapter?.submitSource(rule)
        ruleAdapter?.notifyDataSetChanged()
    }

    override fun showExpireTips(tip: String) {
        // Once shown, the tip is never hidden again by this screen.
        tvExpireTips?.text = tip
        tvExpireTips?.visibility = View.VISIBLE
    }

    override fun updatePayMethodView(method: MutableList<PaymentMethodPojo>) {
        // The callback only logs the choice, pairing the current periodUnit with the new pay type.
        vPayMethod?.bindViewData(method, object : MemberPayMethodView.ChangePayType {
            override fun change(type: String) {
                EventStatisticsUtil.onPageHit(UserTrackerModel.Builder(pageName)
                        .action("选择支付方式")
                        .actionParam("period_unit", periodUnit)
                        .actionParam("pay_type",type).build())
            }
        })
    }

    override fun updateGoodsCouponView(data: VipProfitPojo?) {
        // A null benefit hides its card; when present, a missing name or description shows as
        // blank, and the image loads only when large_image exists.
        if(data == null){
            rlGoodsCoupon?.visibility = View.GONE
        }else{
            rlGoodsCoupon?.visibility = View.VISIBLE
            tvName2?.text = data.name?:""
            tvDesc2?.text = data.short_description?:""
            if(data.large_image != null){
                ivBg2.load(data.large_image?.url?:"")
            }
        }
    }

    override fun updateShippingCouponView(data: VipProfitPojo?) {
        if(data == null){
            rlShipping?.visibility = View.GONE
        }else{
            rlShipping?.visibility = View.VISIBLE
            tvName3?.text = data.name?:""
            tvDesc3?.text = data.short_description?:""
            if(data.large_image != null){
                ivBg3.load(data.large_image?.url?:"")
            }
        }
    }

    override fun updateSimpleProfitView(data: MutableList<ProfitBean>) {
        // Rows are the ceiling of size / PROFIT_SPAN, e.g. 7 items with span 3 give 7 / 3 = 2 plus
        // 1 for the remainder, so 3 rows of dp84 each; an empty list yields height 0.
        var rows = data.size/PROFIT_SPAN
        if(data.size%PROFIT_SPAN != 0){
            rows += 1
        }
        val recHeight = rows* XResourcesUtil.getDimensionPixelSize(R.dimen.dp84)
        // The grid gets a fixed height matching its rows, so all benefits show without the grid
        // scrolling on its own.
        rvProfit?.layoutParams?.height = recHeight
        profitAdapter?.submitSource(data)
    }
    /**
     * Same pattern as the other two benefit cards, applied to the first card's views.
     */
    override fun updateDirectDiscountView(data: VipProfitPojo?) {
        if(data == null){
            rlDirectDiscount?.visibility = View.GONE
        }else{
            rlDirectDiscount?.visibility = View.VISIBLE
            tvName1?.text = data.name?:""
            tvDesc1?.text = data.short_description?:""
            if(data.large_image != null){
                ivBg1.load(data.large_image?.url?:"")
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaching the adapters drops the lists' references to their adapters and view holders
        // once the screen is destroyed.
        rvRule?.adapter = null
        rvProfit?.adapter = null
    }
    override fun onResume() {
        super.onResume()
        // Sent on every resume, so returning from another screen logs a new enter event.
        EventStatisticsUtil.onPageHit(UserTrackerModel.Builder(pageName).action("enter").build())
    }

    override fun onPause() {
        super.onPause()
        // Paired with onResume, so each visit logs exactly one out event.
        EventStatisticsUtil.onPageHit(UserTrackerModel.Builder(pageName).action("out").build())
    }

    override fun postVipOrderSuccess(orderId: Int) {
        // Marks the cached user as super at once, so later vipType checks, such as
        // interceptRechargeVip, take the renew path.
        UserDataUtil.getInstance().updateUserVipType("super")
        finish()
        // Close the weex pages stacked on top of the activity list
        val activityList: LinkedList<Activity> = XActivityManager.getInstance().activityList
        // Walks from the end of the manager's list and stops at the first entry whose class is not
        // ACTIVITY_FLAG, so only a trailing run of that activity is removed and finished.
        while (activityList.size > 0) {
            val activity = activityList[activityList.size - 1]
            val stack = activity.componentName?.className?:""
            if (ACTIVITY_FLAG != stack) {
                break
            }
            activityList.removeAt(activityList.size - 1)
            // Skips activities already finishing, so finish is not requested twice.
            if (!activity.isFinishing) {
                activity.finish()
            }
        }
        // finish only schedules closing, so mActivity can still start the completion page, which
        // receives the order id as a string.
        SuperVipPayCompleteActivity.goActivity(mActivity,orderId.toString())
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Hands every result to the presenter, which decides which request codes matter.
        presenter?.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        this.menuInflater.inflate(R.menu.service_share_menu, menu)
        val item = menu.findItem(R.id.menu_share)
        // The share menu is reused with its share item hidden, so only the other entries remain.
        item.isVisible = false
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.talk -> {
                // Opens the mall chat, then still defers to super so the default handling also
                // runs.
                ChatUtil.startMallChat(context)
            }
        }
        return super.onOptionsItemSelected(item)
    }

    companion object {
        const val RENEW = "renew"
        const val BUY = "buy"
        /**
         * Used for both the grid's column count and the row count in updateSimpleProfitView, so
         * the two always agree.
         */
        const val PROFIT_SPAN = 3
        /**
         * Compared with componentName.className of each trailing activity in postVipOrderSuccess.
         */
        const val ACTIVITY_FLAG = "com.cytevan.activity.FullWeexActivity"
        @JvmStatic
        fun goActivity(activity: Activity,type:String,periodUnit:String) {
            val intent = Intent(activity, SuperMemberOrderPreviewActivity::class.java)
            FillIntent.fillIntentArguments(intent, "type" to type,"period_unit" to periodUnit)
            activity.startActivity(intent)
        }

        @MJBRouteIntercept
        @JvmStatic
        fun interceptRechargeVip(activity: Activity, intent: Intent):Boolean{
            val periodUnit = intent.getStringExtra("period_unit")
            // Users whose vipType is not "super" get the purchase flow, and others get renewal; a
            // missing period_unit becomes "4". Returning true follows the screen being started
            // here rather than by the route's own Intent.
            if(UserDataUtil.getInstance().vipType != "super"){
                goActivity(activity, BUY,periodUnit?:"4")
            }else{
                goActivity(activity, RENEW,periodUnit?:"4")
            }
            return true
        }
    }
}
