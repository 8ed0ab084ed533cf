/*
 * Shows one tab of coupon data that is handed in through updateData, and forwards user actions to
 * the SelectCouponEvent set by setSelectCouponEvent. The data may arrive before or after the views
 * exist. updateData stores it, and showData draws only when both tabData and the adapter are
 * present; initView calls showData again once the adapter is built. showData rebuilds the whole
 * row list each time: either the coupons or a single empty row, followed by an add-tip row when
 * asked for.
 */
package com.cytevan.mall.view.fragment

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cytevan.core.business_center.mvp.NewBaseMvpFragment
import com.cytevan.core.business_center.route.RouteProxy
import com.cytevan.core.business_center.views.viewholder.TypeViewModel
import com.cytevan.mall.R
import com.cytevan.mall.interfaces.SelectCouponEvent
import com.cytevan.mall.presenter.CouponsPresenter
import com.cytevan.mall.presenter.CouponsProtocol
import com.cytevan.mall.view.adapter.CouponAdapter
import com.cytevan.mall.view.adapter.CouponHolderHelper
import com.cytevan.mall.view.adapter.bean.CouponEmptyBean
import com.cytevan.mall.view.bean.CouponTabBean
import com.cytevan.mall.view.bean.MallUserCouponBean

/**
 * One tab of the coupon selection (usable or unusable coupons): a tip, the coupons, and an empty
 * row when there are none. Tapping a selectable coupon selects it; "look at conflicts" shows the
 * coupons it conflicts with; the add-on and goods buttons open the coupon's route.
 */
class CouponsFragment : NewBaseMvpFragment<CouponsPresenter>(), CouponsProtocol.View {

    companion object {
        @JvmStatic
        fun newInstance() = CouponsFragment()
    }

    private var selectCouponEvent: SelectCouponEvent? = null
    /**
     * The last data given to updateData, kept so initView can draw it later.
     */
    private var tabData: CouponTabBean? = null
    /**
     * Null until initView runs, and showData returns early while it is.
     */
    private var adapter: CouponAdapter? = null
    private var tvTopTip: TextView? = null

    fun setSelectCouponEvent(event: SelectCouponEvent) {
        selectCouponEvent = event
    }

    fun updateData(data: CouponTabBean?) {
        tabData = data
        showData()
    }

    override fun onCreateViewLayoutId(savedInstanceState: android.os.Bundle?) = R.layout.fragment_coupons

    override fun initPresenter() = CouponsPresenter(this)

    override fun initView(view: View) {
        tvTopTip = view.findViewById(R.id.tvTopTip)
        val couponAdapter = CouponAdapter(requireActivity())
        adapter = couponAdapter
        view.findViewById<RecyclerView>(R.id.rvList).apply {
            layoutManager = LinearLayoutManager(context)
            this.adapter = couponAdapter
        }
        // A click on a row that is not a MallUserCouponBean, such as the empty row or the add-tip
        // row, returns false.
        couponAdapter.setItemChildClick { _, position, _, triggerView, _ ->
            val item = couponAdapter.getItem(position) as? MallUserCouponBean ?: return@setItemChildClick false
            when (triggerView.id) {
                // Selecting needs both showSelectBtn and usable; otherwise the tap does nothing
                // but is still reported as handled.
                R.id.clCoupon -> if (item.showSelectBtn && item.usable) selectCouponEvent?.selectCoupon(item.userCouponId)
                // Passes the coupon's userCouponId on for the conflict list.
                R.id.tvTipLookConflict -> selectCouponEvent?.showConflictCoupons(item.userCouponId)
                // Both buttons open the same addOnRoute, and an empty route does nothing.
                R.id.tvAddOnBtn, R.id.tvTipLookGoods -> if (item.addOnRoute.isNotEmpty()) RouteProxy.goActivity(activity, item.addOnRoute)
            }
            // A click on any coupon row returns true, including clicks on view ids not matched
            // above.
            true
        }
        showData()
    }

    private fun showData() {
        val data = tabData ?: return
        val couponAdapter = adapter ?: return
        tvTopTip?.text = data.topTip
        // An empty top tip hides the line.
        tvTopTip?.visibility = if (data.topTip.isEmpty()) View.GONE else View.VISIBLE
        val rows = mutableListOf<TypeViewModel>()
        // Example: an empty couponList with showAddTip true gives two rows, the empty row carrying
        // emptyTip followed by the add-tip row.
        if (data.couponList.isEmpty()) {
            rows.add(CouponEmptyBean(data.emptyTip))
        } else {
            rows.addAll(data.couponList)
        }
        // The add-tip row is a bare TypeViewModel of type CouponHolderHelper.UNIT_ADD_TIP.
        if (data.showAddTip) rows.add(TypeViewModel(CouponHolderHelper.UNIT_ADD_TIP))
        couponAdapter.submitSource(rows)
    }
}
