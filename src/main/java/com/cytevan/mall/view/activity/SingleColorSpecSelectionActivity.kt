/*
 * Lets the user pick one colour spec of a goods item from one or two swipeable pages: one by
 * colour number and, optionally, one by colour. The goods id, prices and the second-page flag come
 * from the launching intent, which goActivityForResult builds. A radio group switches pages and
 * updates currentIndex. That index picks which page's checked id is returned and which page
 * syncChecked copies a selection into. A checkbox switches every page between showing only checked
 * items and showing all items.
 */
package com.cytevan.mall.view.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.view.View
import com.cytevan.core.business_center.activity.base.NewBaseActivity
import com.cytevan.core.business_center.widgets.MJBToolbar
import com.cytevan.core.support.adapter.MJBFragmentPagerAdapter
import com.cytevan.core.support.utils.XAlertDialogUtil
import com.cytevan.core.support.widgets.titleindicator.TabInfo
import com.cytevan.mall.R
import com.cytevan.mall.view.fragment.SingleColorSpecSelectionFragment
import core.support.unsafeLazy
import kotlinx.android.synthetic.main.activity_single_color_selection.*

/**
 *
 * Description: 单一颜色属性选择页面
 *
 */

class SingleColorSpecSelectionActivity : NewBaseActivity() {

    // Read lazily from the intent on first use, in initView; a missing extra becomes an empty id.
    private val goodsId: String by unsafeLazy { intent?.getStringExtra(KEY_GOODS_ID) ?: "" }
    // Both price extras fall back to 0.0 when absent, which affects the comparison in
    // initPriceText.
    private val salePrice: Double by unsafeLazy { intent?.getDoubleExtra(KEY_SALE_PRICE,0.0) ?: 0.0 }
    private val mallPrice: Double by unsafeLazy { intent?.getDoubleExtra(KEY_MALL_PRICE,0.0) ?: 0.0 }
    // Defaults to true, the same as the launcher's default, so the colour page appears unless it
    // is turned off.
    private val showSortColorFilter: Boolean by unsafeLazy { intent?.getBooleanExtra(KEY_SHOW_SORT_COLOR_FILTER,true) ?: true }


    override fun initData() {
    }

    override fun onCreateViewLayoutId(): Int {
        return R.layout.activity_single_color_selection
    }

    // Index into fragments, changed only by the radio group; 0 is the colour-number page and 1 the
    // colour page.
    private var currentIndex = 0

    private val tabs: MutableList<TabInfo> = mutableListOf()

    private val fragments: MutableList<SingleColorSpecSelectionFragment> = mutableListOf()

    override fun initView() {
        findViewById<MJBToolbar>(R.id.toolbar).setTitle("选择颜色")
        // The colour-number page is always created, so index 0 always exists.
        fragments.add(SingleColorSpecSelectionFragment.newInstance(goodsId, "color_no"))
        tabs.add(TabInfo(0, "按色号查看", fragments.getOrNull(0)))
        // When false, fragments holds a single page, so every lookup at index 1 gives null.
        if(showSortColorFilter){
            fragments.add(SingleColorSpecSelectionFragment.newInstance(goodsId, "color"))
            tabs.add(TabInfo(1, "按颜色查看", fragments.getOrNull(1)))
            rbColor.visibility = View.VISIBLE
        }else{
            rbColor.visibility = View.GONE
        }
        viewPager.adapter = MJBFragmentPagerAdapter(supportFragmentManager).setTabInfos(tabs)
        // Keeps pages beyond the visible one alive, so with at most two pages both keep their
        // state while the user switches.
        viewPager.setOffscreenPageLimit(2)

        viewPager.setViewTouchMode(true)

        rgFilter.setOnCheckedChangeListener { radioGroup, i ->
            when (i) {
                rbNumber.id -> {
                    viewPager.currentItem = 0
                    currentIndex = 0
                }
                rbColor.id -> {
                    viewPager.currentItem = 1
                    currentIndex = 1
                }
            }
        }
        tvPrice.setOnClickListener {
            GoodsDetailActivity.goActivity(this, goodsId, "common", 0, null, null)
        }
        tvFlashSaleAction.setOnClickListener {
            // getOrNull covers a missing page, and the elvis operator returns an empty string when
            // there is no page or no checked id.
            val checkedId = fragments.getOrNull(currentIndex)?.getCheckedId() ?: ""
            val intent = Intent()
                    .putExtra(KEY_SELECTED_ID, checkedId)
            setResult(Activity.RESULT_OK, intent)
            finish()
        }

        // Applied to every page, not just the visible one, so both pages show the same filter
        // mode.
        cbSelected.setOnCheckedChangeListener { compoundButton, b ->
            fragments.forEach {
                if (b) {
                    it.showCheckedData()
                } else {
                    it.showAllData()
                }
            }
        }
    }

    override fun buildProgressDialog(msg: String?, callback: XAlertDialogUtil.Callback?): Dialog {
        return XAlertDialogUtil.createTranslucenceDialog(mActivity, msg, false, null)
    }

    /**
     * 将当前页的选中项同步到另一页
     */
    fun syncChecked(itemId: String?) {
        // Copies the selection into the page that is not shown; for example, index 0 syncs page 1,
        // and if page 1 doesn't exist nothing happens.
        when (currentIndex) {
            0 -> fragments.getOrNull(1)?.syncChecked(itemId)
            1 -> fragments.getOrNull(0)?.syncChecked(itemId)

        }
    }

    @SuppressLint("SetTextI18n")
    fun initPriceText(hasOrdinarySpec: Boolean) {
        val leftPriceDesc = if(hasOrdinarySpec) "更多规格" else "原价"
        // For example, sale 99.0 and mall 129.0 gives "原价 ￥129.0", while a sale price equal to or
        // above the mall price shows only the label.
        if (salePrice >= mallPrice) {
            tvPrice.text = leftPriceDesc
        } else {
            tvPrice.text = """$leftPriceDesc ￥$mallPrice"""
        }
    }

    companion object {

        private const val KEY_GOODS_ID = "KEY_GOODS_ID"
        private const val KEY_SALE_PRICE = "KEY_SALE_PRICE"
        private const val KEY_MALL_PRICE = "KEY_MALL_PRICE"
        const val KEY_SHOW_SORT_COLOR_FILTER = "KEY_SHOW_SORT_COLOR_FILTER"
        const val KEY_SELECTED_ID = "KEY_SELECTED_ID"

        /**
         * Default request code; the caller receives the result under this code.
         */
        const val SINGLE_COLOR_SPEC_SELECTION_REQUEST_CODE = 666

        @JvmStatic
        @JvmOverloads
        fun goActivityForResult(activity: Activity,
                                goodsId: String,
                                salePrice: Double,
                                mallPrice: Double,
                                showSortColorFilter: Boolean = true,
                                requestCode: Int = SINGLE_COLOR_SPEC_SELECTION_REQUEST_CODE) {
            val intent = Intent(activity, SingleColorSpecSelectionActivity::class.java)
            intent.putExtra(KEY_GOODS_ID, goodsId)
            intent.putExtra(KEY_SALE_PRICE, salePrice)
            intent.putExtra(KEY_MALL_PRICE, mallPrice)
            intent.putExtra(KEY_SHOW_SORT_COLOR_FILTER, showSortColorFilter)
            // On confirm, the result comes back as RESULT_OK with the chosen id under
            // KEY_SELECTED_ID.
            activity.startActivityForResult(intent, requestCode)
        }
    }
}
