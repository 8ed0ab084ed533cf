/*
 * Hosts the tab pages of a second-level recommend screen, with one UnitSubCategoryFragment per tab
 * loaded for a page id. initView asks the presenter for the tab list, and onLoadingNavSuccess
 * passes it to setupTabs. setupTabs first removes the child fragments left by any earlier adapter,
 * then builds new ones through an XFragmentUtil factory. It wires them to the title indicator and
 * the ViewPager through an MJBFragmentPagerAdapter, and replaces the page-change listener that
 * reports tab statistics. Only the first tab receives the slot list passed in the arguments.
 */
package com.cytevan.mall.view.fragment

import android.app.Dialog
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.viewpager.widget.ViewPager
import com.cytevan.core.business_center.models.slot.ResourceSlotModel
import com.cytevan.core.business_center.models.slot.ResourceTabBean
import com.cytevan.core.business_center.mvp.NewBaseMvpFragment
import com.cytevan.core.business_center.utils.EventStatisticsUtil
import com.cytevan.core.support.adapter.MJBFragmentPagerAdapter
import com.cytevan.core.support.utils.XAlertDialogUtil
import com.cytevan.core.support.utils.XFragmentUtil
import com.cytevan.core.support.widgets.titleindicator.TabInfo
import com.cytevan.mall.R
import com.cytevan.mall.presenter.MultiTabSubCategoryPresenter
import com.cytevan.mall.presenter.MultiTabSubCategoryProtocol
import com.cytevan.third_library.event_statistics.models.UserTrackerModel
import core.support.unsafeLazy
import kotlinx.android.synthetic.main.fragment_multi_sub_category.*
import java.io.Serializable
import java.util.ArrayList

/**
 * 推荐页二级页多个tab的容器
 */
class MultiTabSubCategoryFragment : NewBaseMvpFragment<MultiTabSubCategoryProtocol.Presenter>(), MultiTabSubCategoryProtocol.View {
    /**
     * Falls back to an empty id when there are no arguments or no id value.
     */
    private val pageId by unsafeLazy { arguments?.getString("id") ?: "" }
    /**
     * The safe cast gives null when the value is missing or is not a List.
     */
    private val slotFromArgs by unsafeLazy {
        arguments?.getSerializable(SLOT_FROM_ARGS) as? List<ResourceSlotModel>
    }
    private var pageChangeListener: ViewPager.OnPageChangeListener? = null

    override fun buildProgressDialog(msg: String?, callback: XAlertDialogUtil.Callback?): Dialog {
        return XAlertDialogUtil.createTranslucenceDialog(mActivity, msg,false,null)
    }

    override fun initView(contentView: View) {
        presenter.loadNav(pageId)
    }

    override fun onCreateViewLayoutId(savedInstanceState: Bundle?): Int {
        return R.layout.fragment_multi_sub_category
    }

    override fun onLoadingNavSuccess(tabData: List<ResourceTabBean>) {
        setupTabs(tabData)
    }

    override fun initPresenter(): MultiTabSubCategoryProtocol.Presenter {
        return MultiTabSubCategoryPresenter(this)
    }

    private fun setupTabs(tabData: List<ResourceTabBean>) {
        // When setupTabs runs again, each page title of the old adapter is used as a fragment tag.
        // Any fragment found under that tag is removed at once with commitNow, so it is gone
        // before the new fragments are created.
        if (viewPager.adapter != null) {
            val fm = childFragmentManager
            for (index in 0 until (viewPager.adapter?.count ?: 0)) {
                val tag = viewPager.adapter?.getPageTitle(index).toString()
                val f = fm?.findFragmentByTag(tag)
                if (f != null) {
                    fm!!.beginTransaction().remove(f).commitNowAllowingStateLoss()
                }
            }
        }
        val count = tabData.size
        //fragment
        val factory = object : XFragmentUtil.OrderedShowFragmentsFactory {
            override fun getFragmentManager(): FragmentManager {
                // Uses the child manager, the same one used for the removal above and for the
                // pager adapter; the tags must be found in this manager.
                return this@MultiTabSubCategoryFragment.childFragmentManager
            }

            override fun getSize(): Int {
                return count
            }

            // Only index 0 receives slotFromArgs; the other tabs get just their id. A missing tab
            // id becomes an empty string.
            override fun createFragment(index: Int): Fragment {
                //第一个fragment
                return if (index == 0) {
                    UnitSubCategoryFragment.newInstance(tabData.getOrNull(index)?.id ?: "", slotFromArgs)
                } else {
                    UnitSubCategoryFragment.newInstance(tabData.getOrNull(index)?.id ?: "")
                }
            }

            override fun getTag(index: Int): String {
                // The index suffix keeps tags distinct when names repeat or are null. For example,
                // a tab named "Phones" at index 0 gives "Phones0", and a null name at index 1
                // gives "1".
                return (tabData.getOrNull(index)?.name ?: "") + index
            }

            override fun entryIndex(): Int {
                return 0
            }

        }
        val orderedFragment = ArrayList<TabInfo>()
        // The factory's getTag values become the TabInfo names, so those names carry the index
        // suffix.
        val fragments = XFragmentUtil.initOrderedShowFragments(false, factory, true)
        fragments.forEachIndexed { index, fragment ->
            orderedFragment.add(TabInfo(index, factory.getTag(index), fragment as Fragment))
        }
        //tab

        if(count <= 1){
            titleIndicator.visibility = View.GONE
        }else{
            titleIndicator.visibility = View.VISIBLE
            titleIndicator.setHorizontalScrollView(hsvIndicator)
        }
        // The indicator gets only the display names, without the index suffix; a null name is
        // shown as empty.
        val tabList = tabData.mapIndexed { index, entity -> TabInfo(index, entity.name ?: "", null) }
        titleIndicator.init(0, ArrayList(tabList), viewPager)
        val fragmentPagerAdapter = MJBFragmentPagerAdapter(childFragmentManager)
        fragmentPagerAdapter.setTabInfos(orderedFragment)
        viewPager.adapter = fragmentPagerAdapter
        // Keeps two pages on each side of the current one alive instead of recreating them.
        viewPager.offscreenPageLimit = 2
        viewPager.currentItem = 0
        // The earlier listener is removed so that repeated setupTabs calls do not register
        // duplicates that report each page change more than once.
        pageChangeListener?.let { viewPager.removeOnPageChangeListener(it) }
        pageChangeListener = object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageSelected(position: Int) {
                // The reported tab name is the suffixed tag, for example "Phones0". getOrNull
                // yields null for a position outside the list.
                EventStatisticsUtil.onPageHit(UserTrackerModel.Builder("商城品类页").action("点击tab/滑动tab").actionParam("tab名称", orderedFragment.getOrNull(position)?.name).build())
            }
        }
        viewPager.addOnPageChangeListener(pageChangeListener!!)
    }

    companion object {
        const val SLOT_FROM_ARGS = "SLOT_FROM_ARGS"

        @JvmStatic
        fun newInstance(id: String, title: String, data: List<ResourceSlotModel>?): MultiTabSubCategoryFragment {
            val bundle = Bundle()
            val fragment = MultiTabSubCategoryFragment()
            bundle.putString("id", id)
            bundle.putString("title", title)
            // If the list is not Serializable, null is stored, and the first tab then receives a
            // null slot list.
            bundle.putSerializable(SLOT_FROM_ARGS, data as? Serializable)

            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
