/*
 * Builds the discover page: a toolbar above a tab indicator and a ViewPager holding five child
 * fragments. initView sets up the toolbar and then calls initSubFragments. That method asks
 * XFragmentUtil to produce the fragments from ordered pairs of tag and initializer, and wraps each
 * fragment in a TabInfo with its index and tag. The same TabInfo list goes to both the
 * WrapTitleIndicator and the pager adapter, so tabs and pages stay aligned. The presenter and
 * lifecycle delegate come from the init hooks, while the online-parameter and top-click callbacks
 * do nothing.
 */
package com.cytevan.fragments.index

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import android.support.v7.widget.Toolbar
import android.view.View

import com.cytevan.activity.R
import com.cytevan.core.business_center.fragment.MainMVPFragmentCompat
import com.cytevan.core.business_center.fragment.base.FragmentLifecycleDelegate
import com.cytevan.core.business_center.fragment.delegate.TabFragmentDelegate
import com.cytevan.core.business_center.models.OnlineParametersModel
import com.cytevan.core.business_center.widgets.MJBToolbar
import com.cytevan.core.support.adapter.MJBFragmentPagerAdapter
import com.cytevan.core.support.utils.XFragmentUtil
import com.cytevan.core.support.widgets.titleindicator.TabInfo
import com.cytevan.core.support.widgets.titleindicator.WrapTitleIndicator
import com.cytevan.presenter.IndexDiscoverPresenter
import com.cytevan.presenter.IndexDiscoverProtocol

class IndexDiscoverFragment : MainMVPFragmentCompat<IndexDiscoverPresenter>(), IndexDiscoverProtocol.View {
    companion object {
        @JvmStatic
        fun newInstance(): IndexDiscoverFragment {
            return IndexDiscoverFragment()
        }

        /**
         * Index 0 is the first pair in initSubFragments, the recommend tab, so that tab and page
         * are selected when the page first appears.
         */
        const val DEFAULT_CURRENT_INDEX = 0
    }

    override fun initPresenter(): IndexDiscoverPresenter = IndexDiscoverPresenter(this)

    override fun onCreateViewLayoutId(savedInstanceState: Bundle?): Int {
        return R.layout.fragment_index_discover
    }

    override fun initView(contentView: View) {
        supportActionBar.title = "发现"
        (supportActionBar as? MJBToolbar)?.showLine(false)
        // Removes the navigation icon from the toolbar.
        supportActionBar.setNavigationIcon(null)
        initSubFragments(contentView)
    }

    private fun initSubFragments(contentView: View) {
        // The order of these pairs fixes each tab's index, and each tag string is read back by
        // factory.getTag(index) when the TabInfo for that index is built.
        val factory = XFragmentUtil.OrderedShowFragmentsFactoryImpl(
                this,
                XFragmentUtil.TagFragmentBean("精选", RecommendFragmentInitializer.instance),
                XFragmentUtil.TagFragmentBean("进货", PurchaseFragmentInitializer.instance),
                XFragmentUtil.TagFragmentBean("学技术", SkillLearningFragmentInitializer.instance),
                XFragmentUtil.TagFragmentBean("大家聊", CommunityFragmentInitializer.instance),
                XFragmentUtil.TagFragmentBean("找工作", CompanyListFragmentInitializer.instance)
        )

        // The forEachIndexed loop below pairs each fragment's position with the factory's tag at
        // that same index, so this list must come back in factory order.
        val fragments: List<Fragment> = XFragmentUtil.initOrderedShowFragments(super.hasSavedInstanceState(), factory, true)

        val tabInfos: ArrayList<TabInfo> = arrayListOf()
        fragments.forEachIndexed { index, fragment ->
            tabInfos.add(TabInfo(index, factory.getTag(index), fragment))
        }

        val tipTitleIndicator = contentView.findViewById<WrapTitleIndicator>(R.id.tipTitleIndicator)
        // The indicator and the adapter get the same vpContent pager and the same tabInfos list,
        // so indicator position i matches page i.
        tipTitleIndicator.init(DEFAULT_CURRENT_INDEX, tabInfos, contentView.findViewById(R.id.vpContent))
        val pagerAdapter = MJBFragmentPagerAdapter(childFragmentManager)
        pagerAdapter.setTabInfos(tabInfos)
        val viewPager = contentView.findViewById<ViewPager>(R.id.vpContent)
        viewPager.adapter = pagerAdapter
        // The limit equals the tab count (5 here), so each page stays attached once created and is
        // not destroyed when it scrolls out of view.
        viewPager.offscreenPageLimit = tabInfos.size
        viewPager.currentItem = DEFAULT_CURRENT_INDEX
    }

    override fun initLifecycleDelegate(): FragmentLifecycleDelegate? {
        return TabFragmentDelegate(this, false, true)
    }

    override fun updateOnlineParameter(onlineParametersModel: OnlineParametersModel?) {

    }

    override fun getPageName() = ""

    override fun getPageParam() = ""

    override fun topClick() {

    }
}
