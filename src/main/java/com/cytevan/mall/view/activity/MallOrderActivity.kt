/*
 * Shows the user's orders in four swipeable tabs (all, to pay, to receive, to review), each a
 * MallOrderFragment built by index through a factory passed to XFragmentUtil. findViewByIds builds
 * the tabs and the pager, and checkUnReadCount then puts count badges on tabs 1 to 3 from
 * MessageFactory. On every resume the counts are asked to update and the badges are read again a
 * second later.
 */
package com.cytevan.mall.view.activity

import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.viewpager.widget.ViewPager
import com.flyco.tablayout.SlidingTabLayout
import com.cytevan.core.business_center.activity.BusinessBaseActivity
import com.cytevan.core.business_center.activity.base.BaseActivity
import com.cytevan.core.business_center.content.enums.MessageType
import com.cytevan.core.business_center.factorys.MessageFactory
import com.cytevan.core.support.adapter.MJBFragmentStatePagerAdapter
import com.cytevan.core.support.utils.XFragmentUtil
import com.cytevan.core.support.widgets.titleindicator.TabInfo
import com.cytevan.mall.R
import com.cytevan.mall.view.fragment.MallOrderFragment

class MallOrderActivity : BusinessBaseActivity() {

    private val vp: ViewPager by lazy { findViewById<ViewPager>(R.id.viewpager) }
    private val indicator: SlidingTabLayout by lazy { findViewById<SlidingTabLayout>(R.id.indicator) }
    private var fragmentList: ArrayList<Fragment> = java.util.ArrayList()
    private var tabBeanList:ArrayList<String> = java.util.ArrayList()
    private var tabs:ArrayList<TabInfo> = java.util.ArrayList()

    override fun onCreateViewLayoutId(): Int {
        return R.layout.mall_order_list
    }

    override fun initListener() {

    }

    companion object {
        fun start(context: Context) {
            val intent = Intent(context, MallOrderActivity::class.java)
            context.startActivity(intent)
        }
    }

    private fun checkUnReadCount() {
        // Tab 0 never gets a badge; each other tab shows its count only when it is above zero and
        // is hidden otherwise.
        if (MessageFactory.getInstance().getCount(MessageType.unpaidOrder) > 0) {
            indicator.showMsg(1, MessageFactory.getInstance().getCount(MessageType.unpaidOrder))
        } else {
            indicator.hideMsg(1)
        }
        if (MessageFactory.getInstance().getCount(MessageType.unReceivedOrders) > 0) {
            indicator.showMsg(2, MessageFactory.getInstance().getCount(MessageType.unReceivedOrders))
        } else {
            indicator.hideMsg(2)
        }
        if (MessageFactory.getInstance().getCount(MessageType.toCommentOrders) > 0) {
            indicator.showMsg(3, MessageFactory.getInstance().getCount(MessageType.toCommentOrders))
        } else {
            indicator.hideMsg(3)
        }
    }

    override fun findViewByIds() {
        supportActionBar?.title = "我的订单"
        // This order fixes the tab indexes. It must match the titles array below and the
        // index-to-fragment mapping in createFragment, since getTag and the tab infos read it by
        // index.
        tabBeanList.add("全部订单")
        tabBeanList.add("待付款")
        tabBeanList.add("待收货")
        tabBeanList.add("待评价")
        val factory = object: XFragmentUtil.OrderedShowFragmentsFactory{

            override fun createFragment(index: Int): Fragment {
                return when (index) {
                    0 -> MallOrderFragment.newInstance(148)
                    1 -> MallOrderFragment.newInstance(145)
                    2 -> MallOrderFragment.newInstance(146)
                    3 -> MallOrderFragment.newInstance(147)
                    else -> MallOrderFragment.newInstance(148)
                }
            }

            override fun entryIndex(): Int {
               return 0
            }

            override fun getFragmentManager(): FragmentManager {
                return supportFragmentManager
            }

            override fun getSize(): Int {
                // The size comes from the tab names, four here.
                return tabBeanList.size
            }

            override fun getTag(index: Int): String {
                return tabBeanList[index]
            }
        }
        fragmentList.addAll(XFragmentUtil.initOrderedShowFragments(false,factory,true))
        vp.adapter = MJBFragmentStatePagerAdapter(supportFragmentManager,fragmentList)
        for (index in fragmentList.indices) {
            tabs.add(TabInfo(index, tabBeanList[index],fragmentList[index]))
        }
        // A limit of 4 covers the three other pages, so no order tab is torn down while the user
        // swipes between them.
        vp.offscreenPageLimit = 4
        val titles = arrayOf("全部订单", "待付款", "待收货", "待评价")
        indicator.setViewPager(vp, titles,this, fragmentList)
        // Badges are set from the counts already stored, before any update.
        checkUnReadCount()
        vp.setCurrentItem(0,true)
    }

    override fun initAllData() {

    }

    override fun onResume() {
        super.onResume()
        MessageFactory.getInstance().updataCount(MessageType.all)
        // The update request is made first, and the badges are read 1000 ms later from
        // MessageFactory rather than at once.
        vp.postDelayed({checkUnReadCount()},1000)
    }
}
