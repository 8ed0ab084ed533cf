/*
 * Hosts a two-tab coupon picker, usable and unusable coupons, each shown by its own
 * CouponsFragment in a ViewPager with a title indicator. Callers start it for a result with a
 * CouponDiscountPojo and extra string parameters, which initView reads back and hands to the
 * presenter. The presenter drives the screen through the View callbacks: it fills each tab's
 * fragment, retitles the tabs and shows or hides the submit bar. Taps on a coupon in the usable
 * fragment reach the presenter through selectCoupon. Submitting returns the presenter's selected
 * coupon ids under "KEY_COUPON_RESULT" with RESULT_OK.
 */
package com.cytevan.mall.view.activity

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.collection.ArrayMap
import com.cytevan.core.business_center.activity.base.BaseActivity
import com.cytevan.core.business_center.mvp.NewBaseMvpActivity
import com.cytevan.core.business_center.utils.EventStatisticsUtil
import com.cytevan.core.business_center.utils.FillIntent
import com.cytevan.core.support.adapter.MJBFragmentPagerAdapter
import com.cytevan.core.support.utils.XFragmentUtil
import com.cytevan.core.support.widgets.titleindicator.TabInfo
import com.cytevan.core.support.widgets.titleindicator.TitleIndicator
import com.cytevan.mall.R
import com.cytevan.mall.interfaces.SelectCouponEvent
import com.cytevan.mall.model.pojo.CouponDiscountPojo
import com.cytevan.mall.presenter.SelectCouponPresenter
import com.cytevan.mall.presenter.SelectCouponProtocol
import com.cytevan.mall.util.DialogUtil
import com.cytevan.mall.view.bean.CouponTabBean
import com.cytevan.mall.view.dialog.CouponConflictDialog
import com.cytevan.mall.view.fragment.CouponsFragment
import com.cytevan.third_library.event_statistics.models.UserTrackerModel
import core.support.unsafeLazy
import kotlinx.android.synthetic.main.activity_select_coupon.*

/**
 * 文件描述：选择优惠券页面
 */

class SelectCouponActivity : NewBaseMvpActivity<SelectCouponProtocol.Presenter>(), SelectCouponProtocol.View, SelectCouponEvent {

    // Built on first use, so no dialog exists unless a conflict is shown or initView wires its
    // cancel callback.
    private val conflictCouponDialog: CouponConflictDialog by unsafeLazy {
        CouponConflictDialog(mActivity)
    }

    companion object {
        /**
         * Request code used with startActivityForResult; the caller's onActivityResult must match
         * this value.
         */
        const val REQUEST_CODE_COUPON_SELECTION = 100
        const val KEY_COUPON_FROM = "KEY_COUPON_FROM"
        const val DEFAULT_CURRENT_INDEX = 0

        @JvmStatic
        fun goActivity(activity: Activity) {
            val intent = Intent(activity, SelectCouponActivity::class.java)
            BaseActivity.startGoActivity(activity, intent)
        }

        @JvmStatic
        fun goActivityForResult(activity: Activity, coupon: CouponDiscountPojo, params: ArrayMap<String, String>) {
            // Each ArrayMap entry becomes a key/value pair placed after the coupon pair, so a map
            // {"a"="1"} yields extras KEY_COUPON_FROM and "a"; a map key equal to KEY_COUPON_FROM
            // would come later in the array.
            val paramsPairs = params.map { Pair(it.key, it.value) }
            val parameters = arrayOf(
                    Pair(KEY_COUPON_FROM, coupon),
                    *paramsPairs.toTypedArray()
            )
            val intent = Intent(activity, SelectCouponActivity::class.java)
            FillIntent.fillIntentArguments(intent, parameters)
            activity.startActivityForResult(intent, REQUEST_CODE_COUPON_SELECTION)
        }
    }

    // Both tabs use the same fragment type; only the usable one gets this activity as its
    // select-coupon listener in initViewPageData.
    private val usableCouponItem by unsafeLazy { CouponsFragment.newInstance() }
    private val unableCouponItem by unsafeLazy { CouponsFragment.newInstance() }

    // Holds one TabInfo per fragment in pager order, index 0 usable and 1 unusable; updateTabTitle
    // relies on that order.
    private val subTabs = arrayListOf<TabInfo>()

    private fun initViewPageData() {
        usableCouponItem.setSelectCouponEvent(this)
        val factory = XFragmentUtil.OrderedShowFragmentsFactoryImpl(
                this,
                XFragmentUtil.TagFragmentBean("可用优惠券", XFragmentUtil.InitFragmentListener { usableCouponItem }),
                XFragmentUtil.TagFragmentBean("不可用优惠券", XFragmentUtil.InitFragmentListener { unableCouponItem })
        )
        // Passing the saved-state flag lets the helper reuse fragments restored by the
        // FragmentManager instead of adding duplicates after recreation.
        val fragments = XFragmentUtil.initOrderedShowFragments(super.hasSavedInstanceState(), factory, true)
        fragments.forEachIndexed { index, fragment -> subTabs.add(TabInfo(index, factory.getTag(index), fragment)) }
        vIndicator.init(DEFAULT_CURRENT_INDEX, subTabs, vpData)
        //init adapter to switch each tab
        vpData.adapter = MJBFragmentPagerAdapter(supportFragmentManager).apply {
            this.setTabInfos(subTabs)
        }
        // With the limit equal to the tab count (2), both fragments stay alive, so updateData
        // calls reach the tab that is not on screen.
        vpData.offscreenPageLimit = subTabs.size
        vpData.currentItem = DEFAULT_CURRENT_INDEX
        vIndicator.setOnTitleClickListener(object : TitleIndicator.OnTitleClickListener {
            override fun onTitleClick(tab: Int) {
                // Tab 0 is the usable-coupon page, any other index the unusable one.
                val title = if (tab == 0) {
                    "可用优惠券"
                } else {
                    "不可用优惠券"
                }
                val pageParam = if (tab == 0) {
                    "不可用优惠券"
                } else {
                    "可用优惠券"
                }
                EventStatisticsUtil.onPageHit(UserTrackerModel.Builder("选择优惠券").pageParam(pageParam).action("点击tab栏").actionParam("tab", title).build())
                vpData.currentItem = tab
            }
        })
    }

    override fun initView() {
        title = "选择优惠券"
        initViewPageData()
        conflictCouponDialog.setCancelConflictCouponEvent{couponId ->
            presenter.cancelConflictCoupons(couponId)
        }

        tvExplain.setOnClickListener {
            EventStatisticsUtil.onPageHit(UserTrackerModel.Builder("选择优惠券").action("点击优惠券使用规则").build())
            EventStatisticsUtil.onUMEvent("clickUseRulesOnSelectVoucherPage")
            DialogUtil.notesDialog(context, R.string.vouchers_info, "vouchers_use_rules", R.string.vouchers_info)
        }

        // A missing extra or a value of another type yields null, which is still passed to
        // setData.
        val coupon = intent?.getSerializableExtra(KEY_COUPON_FROM) as? CouponDiscountPojo?
        vpData.post { presenter.setData(coupon) }
        tvSubmit?.setOnClickListener {
            val intent = Intent()
            val couponList = arrayListOf<String>()
            // Copied into an ArrayList so it can be stored as a Serializable extra for the caller.
            couponList.addAll(presenter.getSelectedCoupon())

            val pageParam = if (vpData?.currentItem == 0) {
                "可用优惠券"
            } else {
                "不可用优惠券"
            }
            // Strips the brackets from the list's toString, so ["12", "34"] is logged as "12, 34"
            // and an empty list as "".
            val selectedCoupon = couponList.toString().replace("[", "").replace("]", "")
            EventStatisticsUtil.onPageHit(UserTrackerModel.Builder("选择优惠券").pageParam(pageParam).action("点击确定").actionParam("selected_coupon_id", selectedCoupon).isOutpoint("1").build())
            intent.putExtra("KEY_COUPON_RESULT", couponList)
            setResult(Activity.RESULT_OK, intent)
            this.finish()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Safe call: the presenter may not exist if a result arrives before it is created.
        presenter?.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreateViewLayoutId(): Int = R.layout.activity_select_coupon

    override fun onPause() {
        super.onPause()
        EventStatisticsUtil.onPageHit(UserTrackerModel.Builder("选择优惠券").action("out").build())
    }

    override fun onResume() {
        super.onResume()
        EventStatisticsUtil.onPageHit(UserTrackerModel.Builder("选择优惠券").action("enter").build())
    }

    //region  优惠券相关事件/回调
    override fun selectCoupon(position: Int) {
        presenter.selectedCoupon(position)
    }

    override fun showConflictCoupons(couponId: Int) {
        // The dialog receives the tapped coupon id and the presenter's list of coupons that
        // conflict with it; cancelling from the dialog calls cancelConflictCoupons with that id.
        conflictCouponDialog.show(couponId, presenter.getConflictCoupons(couponId))
    }
    //endregion

    //region view update
    override fun updateSubmitView(show: Boolean) {
        tvSubmit?.visibility = if (show) View.VISIBLE else View.GONE
        // The bottom divider follows the submit button so both appear or vanish together.
        tvBottomLine?.visibility = if (show) View.VISIBLE else View.GONE
    }

    override fun updateTabTitle(usableTabTitle: String, unableTabTitle: String) {
        // Titles are renamed only when exactly two tabs exist; otherwise the old names stay but
        // the indicator is still re-initialised.
        subTabs.takeIf { it.size == 2 }?.apply {
            get(0).name = usableTabTitle
            get(1).name = unableTabTitle
        }
        // Re-initialising with DEFAULT_CURRENT_INDEX redraws the new titles and resets the
        // indicator to the first tab.
        vIndicator.init(DEFAULT_CURRENT_INDEX, subTabs, vpData)
    }

    override fun updateUnAbleTabContentView(unableTabData: CouponTabBean) {
        unableCouponItem.updateData(unableTabData)
    }

    override fun updateUsableTabContentView(usableTabData: CouponTabBean) {
        usableCouponItem.updateData(usableTabData)
    }

    //endregion
    override fun initPresenter(): SelectCouponProtocol.Presenter = SelectCouponPresenter(this)
}
