/*
 * Shows the voucher list in a RecyclerView, with VoucherListPresenter loading the data and this
 * activity rendering it through VouchersProtocol.View. initView wires the adapter and its click
 * handlers, then asks the presenter for the first load. The presenter answers through
 * onLoadVoucherListComplete, whose type code chooses between replacing the list and updating the
 * not-found footer. Item taps follow a voucher's route or fall back to CouponGoodsActivity, and
 * the menu's exchange item first makes sure a phone number is on file. Resume and pause send page
 * enter and out tracking events.
 */
package com.cytevan.mall.view.activity

import android.app.Activity
import android.content.Intent
import android.text.Html
import android.view.Menu
import android.view.MenuItem
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.cytevan.core.business_center.activity.base.BaseActivity
import com.cytevan.core.business_center.activity.user.InputPhoneActivity
import com.cytevan.core.business_center.mvp.NewBaseMvpActivity
import com.cytevan.core.business_center.route.RouteProxy
import com.cytevan.core.business_center.utils.EventStatisticsUtil
import com.cytevan.core.business_center.utils.UserDataUtil
import com.cytevan.core.business_center.views.viewholder.TypeViewModel
import com.cytevan.core.support.utils.XResourcesUtil
import com.cytevan.core.support.utils.XTextUtil
import com.cytevan.mall.R
import com.cytevan.mall.activity.ExchangeVouchersActivity
import com.cytevan.mall.presenter.VoucherListPresenter
import com.cytevan.mall.presenter.VouchersProtocol
import com.cytevan.mall.view.adapter.VoucherListAdapter
import com.cytevan.router.annotation.MJBRoute
import com.cytevan.router.annotation.NeedLogin
import com.cytevan.third_library.event_statistics.models.UserTrackerModel

import kotlinx.android.synthetic.main.activity_voucher_list.*

import kotlin.jvm.JvmStatic

/**
 * 功能描述: 优惠券列表
 */
@NeedLogin
@MJBRoute("lorroro://my_voucher_list")
class VoucherListActivity : NewBaseMvpActivity<VouchersProtocol.Presenter>(), VouchersProtocol.View {

    /**
     * Built on first use without locking, so it must first be touched from one thread; initView
     * reads it during setup.
     */
    private val voucherListAdapter by lazy(LazyThreadSafetyMode.NONE) {
        VoucherListAdapter(this@VoucherListActivity)
    }

    companion object {
        @JvmStatic
        fun goActivity(activity: Activity) {
            val intent = Intent(activity, VoucherListActivity::class.java)
            // Launched through the BaseActivity helper rather than by calling startActivity
            // directly.
            BaseActivity.startGoActivity(activity, intent)
        }
    }


    override fun onCreateViewLayoutId(): Int {
        return R.layout.activity_voucher_list
    }

    override fun initPresenter(): VouchersProtocol.Presenter = VoucherListPresenter(this)

    override fun initView() {
        supportActionBar?.title =
            "优惠券"
        rvList?.let {
            it.layoutManager = LinearLayoutManager(mActivity)
            it.adapter = voucherListAdapter
        }

        with(voucherListAdapter) {
            // Only type 0 taps react, and only when the row is a VoucherBean; any other row is
            // skipped without tracking.
            setItemClick { type, position, _, _ ->
                if (type == 0) {
                    (voucherListAdapter.getItem(position) as? VoucherListAdapter.VoucherBean)?.let {
                        EventStatisticsUtil.onPageHit(
                            UserTrackerModel.Builder(
                                "优惠券列表"
                            )
                                .action("点击优惠券")
                                .actionParam("voucher_id", it.id)
                                .isOutpoint("1")
                                .build()
                        )
                        // A voucher with showUseBtn false still logs the click event but opens
                        // nothing.
                        if (it.showUseBtn) {
                            if (it.appRoute.isNotEmpty()) {//拿优惠券跳转的路由
                                RouteProxy.goActivity(mActivity, it.appRoute)
                            } else {//没有路由时按优惠券类型跳转
                                CouponGoodsActivity.interceptActivity(
                                    mActivity, it.type.toString(),
                                    it.id
                                )
                            }
                        }
                    }

                }
            }
            // Returns true only for type 1, which refreshes with false; every other type returns
            // false.
            setItemChildClick { type, _, _, _, _ ->
                //状态type，0是默认点击状态，1是点击刷新按钮
                if (type == 1) {
                    presenter.loadVoucherList(false)
                    return@setItemChildClick true
                }
                false
            }
        }

        // The first load passes true; the refresh button and the footer tap pass false.
        presenter.loadVoucherList(true)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // A result with request code 113 and RESULT_OK reloads with true, the same as the first
        // load.
        if (requestCode == 113 && resultCode == RESULT_OK) {
            presenter.loadVoucherList(true)
        }

    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.text, menu)
        // The inflated item's title is replaced in code each time the menu is created.
        menu.findItem(R.id.submit)
            .setTitle("兑换")
        return super.onCreateOptionsMenu(menu)


    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        if (R.id.submit == item.itemId) {//兑换
            EventStatisticsUtil.onPageHit(
                UserTrackerModel.Builder("优惠券列表")
                    .action("点击兑换")
                    .isOutpoint("1")
                    .time(System.currentTimeMillis())
                    .build()
            )
            // A phone that is empty or the literal text "null" counts as missing, so the user goes
            // to InputPhoneActivity instead of the exchange screen.
            if (XTextUtil.isEmpty(UserDataUtil.getInstance().userData.phone) || UserDataUtil.getInstance().userData.phone == "null") {
                InputPhoneActivity.goActivity(mActivity, true)
            } else {
                ExchangeVouchersActivity.goActivity(mActivity)
            }


        }
        // Also reached after handling the exchange item, so the base class's result is always
        // returned.
        return super.onOptionsItemSelected(item)
    }


    override fun onDestroy() {
        super.onDestroy()
        // Detaching the adapter makes the RecyclerView drop its reference to it.
        rvList?.adapter = null
    }

    override fun onResume() {
        super.onResume()
        // Paired with the out event in onPause, so each visible stretch logs one enter and one
        // out.
        EventStatisticsUtil.onPageHit(
            UserTrackerModel.Builder("优惠券列表")
                .action("enter")
                .build()
        )
    }

    override fun onPause() {
        super.onPause()
        EventStatisticsUtil.onPageHit(
            UserTrackerModel.Builder("优惠券列表")
                .action("out")
                .build()
        )
    }

    override fun onLoadVoucherListComplete(
        list: List<TypeViewModel>,
        hasUnavailable: Boolean,
        type: Int
    ) {
        // Type 1 replaces the list and hides the footer, type 2 only updates the footer, and any
        // other value changes nothing.
        when (type) {
            1 -> {
                voucherListAdapter.submitSource(list)
                tvVoucherNotFound.visibility = View.GONE
                ivVoucherNotFound.visibility = View.GONE

            }
            2 -> {

                if (hasUnavailable) {
                    tvVoucherNotFound.text = Html.fromHtml(
                        XResourcesUtil.getString(R.string.unavailable_vouchers)
                    )
                    tvVoucherNotFound.visibility = View.VISIBLE
                    ivVoucherNotFound.visibility = View.VISIBLE
                    // While unavailable vouchers exist, tapping the footer reloads the list with
                    // false.
                    tvVoucherNotFound.setOnClickListener { presenter.loadVoucherList(false) }
                } else {
                    // The footer text changes only if it is already visible, so a hidden footer
                    // stays hidden. For example, a type 2 call with true and then one with false
                    // leaves it visible with the no-available text and no click listener.
                    if (tvVoucherNotFound.visibility == View.VISIBLE) {
                        tvVoucherNotFound.setText(R.string.no_available_voucher)
                        tvVoucherNotFound.setOnClickListener(null)
                    }
                }

            }
        }

    }

}
