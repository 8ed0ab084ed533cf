/*
 * Builds a two-page tutorial home screen with a tab strip over a swipe pager and a diamond-coin
 * counter in its header. initView sets up the counter and its click action, shows a pop-up ad,
 * then gets the two page fragments from XFragmentUtil under the child fragment manager. It wraps
 * them as TabInfo entries for the pager adapter and binds the tab strip to the pager. The fragment
 * fields hold the pages built here, so later calls (topClick, updateOnlineParameter) can be passed
 * on to them. The pager listeners keep currentPosition and pageDragged current.
 */
package com.cytevan.fragments.index

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.viewpager.widget.ViewPager
import com.flyco.tablayout.SlidingTabLayout
import com.flyco.tablayout.listener.OnTabSelectListener
import com.cytevan.activity.R
import com.cytevan.core.business_center.activity.user.DiamondCoinsPackageActivity
import com.cytevan.core.business_center.dialog.HomeAdDialog
import com.cytevan.core.business_center.fragment.MainFragmentCompat
import com.cytevan.core.business_center.fragment.base.FragmentLifecycleDelegate
import com.cytevan.core.business_center.fragment.delegate.TabFragmentDelegate
import com.cytevan.core.business_center.listeners.UpdateOnlineParameterListener
import com.cytevan.core.business_center.models.OnlineParametersModel
import com.cytevan.core.business_center.network.GeneralApi
import com.cytevan.core.business_center.utils.EventStatisticsUtil
import com.cytevan.core.business_center.utils.OnlineConfigUtil
import com.cytevan.core.business_center.utils.UserDataUtil
import com.cytevan.core.business_center.widgets.banner.NoScrollViewPager
import com.cytevan.core.business_center.widgets.webviews.jsbridge.callhandle.SetParentHorizontalScrollCallHandle
import com.cytevan.core.support.adapter.MJBFragmentPagerAdapter
import com.cytevan.core.support.utils.XFragmentUtil
import com.cytevan.core.support.utils.XLogUtil
import com.cytevan.core.support.widgets.titleindicator.TabInfo
import com.cytevan.education.view.fragment.EducationRecommendFragment
import com.cytevan.education.view.fragment.YanXiSheIndexFragment
import com.cytevan.mall.view.fragment.WebFragment
import com.cytevan.third_library.event_statistics.models.UserTrackerModel

/**
 * 功能描述： 教程首页
 */
@SuppressLint("SetTextI18n")
class CourseTabFragment : MainFragmentCompat(), UpdateOnlineParameterListener{
    /**
     * Index of the page being shown. onPageSelected updates it, topClick reads it, and initView
     * uses it to pick the first page.
     */
    var currentPosition = 0
    /**
     * Order sets the page indices: 0 is the course page and 1 is the study-group page;
     * createFragment, getTag and the TabInfo loop all look titles up by index.
     */
    val tabTitles = listOf("发现课程", "研习社")
    /**
     * Set only in createFragment and null until that page is built there, so callers reach it
     * through safe calls.
     */
    var educationRecommendFragment: EducationRecommendFragment? = null
    var yanXiSheIndexFragment: YanXiSheIndexFragment? = null
    /**
     * True while the current page change began with a finger drag; onPageSelected reads it to tell
     * swipes from tab taps.
     */
    var pageDragged = false
    var webFragment: WebFragment? = null

    override fun initLifecycleDelegate(): FragmentLifecycleDelegate? = TabFragmentDelegate(this, true, true)

    override fun getPageName(): String {
        return "教程首页"
    }

    override fun getPageParam(): String? {
        return null
    }

    override fun initData() {

    }

    override fun onCreateViewLayoutId(savedInstanceState: Bundle?): Int {
        return R.layout.fragment_course_tab
    }

    override fun initView(contentView: View) {
        // The coin count arrives through a callback, so the label is looked up again and
        // null-checked at that time.
        UserDataUtil.getInstance().initDiamondCoins(object : UserDataUtil.OnDiamondCoinsListener{
            override fun success(coins: Int) {
                val view = contentView.findViewById<TextView>(R.id.tvDiamond)
                if(view != null) {
                    view.setText(" " + coins)
                }
            }
        })

        // A tap logs an event, then opens the coin package screen only after the login check
        // reports success.
        contentView.findViewById<TextView>(R.id.tvDiamond).setOnClickListener {
            EventStatisticsUtil.onUMEvent("clickDiamondOnTutorialIndexPage")
            UserDataUtil.getInstance().onLoginIsSuccessClick(mActivity, object : UserDataUtil.UserIsLoginInterface {
                override fun LoginSuccess() {
                    DiamondCoinsPackageActivity.goActivity(mActivity, 42)
                }
            })
        }

        HomeAdDialog(mActivity!!, GeneralApi.AdType.course_home_pop).showDialog()

        val mTabInfoList = ArrayList<TabInfo>()
        // The factory describes two pages with entry index 0, and the returned list is paired with
        // tabTitles by position in the loop below.
        var fragments = XFragmentUtil.initOrderedShowFragments(hasSavedInstanceState(), object : XFragmentUtil.OrderedShowFragmentsFactory {
            override fun entryIndex(): Int {
                return 0
            }

            override fun getSize(): Int {
                return 2
            }

            override fun getTag(index: Int): String {
                // Indices 0 and 1 take their titles as tags; any index of 2 or more gets an empty
                // tag.
                return if (index >= 2) ("") else tabTitles[index]
            }

            override fun getFragmentManager(): FragmentManager {
                return childFragmentManager
            }

            override fun createFragment(index: Int): Fragment {
                when (tabTitles[index]) {
                    "研习社" -> {
                        // The online switch defaults to "1", so the web page is used unless
                        // configuration returns another value; in that case yanXiSheIndexFragment
                        // stays null.
                        return if (OnlineConfigUtil.getParams("education_tie_index_web_switch", "1") == "1") {
                            webFragment = WebFragment.newInstance(
                                "教程首页-研习社tab",
                                "研习社",
                                "https://m.app.example/v3/index.html#/tie",
                                true)
                            webFragment!!
                        } else {
                            yanXiSheIndexFragment = YanXiSheIndexFragment.newInstance()
                            yanXiSheIndexFragment!!
                        }
                    }
                    "发现课程" -> {
                        educationRecommendFragment = EducationRecommendFragment.newInstance()
                        return educationRecommendFragment!!
                    }
                }

                // Reached only for a title not matched above; with the two titles in tabTitles
                // every index returns earlier.
                educationRecommendFragment = EducationRecommendFragment.newInstance()
                return educationRecommendFragment!!
            }
        }, true)
        for ((index,fragment) in fragments.withIndex()) {
            mTabInfoList.add(TabInfo(index, tabTitles[index], fragment))
        }

        // A stored position past the last title falls back to the first page, e.g. 2 becomes 0.
        currentPosition = if(currentPosition >= tabTitles.size) 0 else currentPosition
        contentView.findViewById<SlidingTabLayout>(R.id.titleIndicator).setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                // Position 0 logs the course-tab action; any other position logs the study-group
                // one.
                EventStatisticsUtil.onPageHit(UserTrackerModel.Builder("教程首页").action(if (position == 0) "点击发现课程tab " else "点击研习社tab").build())
            }

            override fun onTabReselect(position: Int) {
            }

        })
        val adapter = MJBFragmentPagerAdapter(childFragmentManager)
        adapter.setTabInfos(mTabInfoList)
        val viewPager = contentView.findViewById<NoScrollViewPager>(R.id.viewPager)
        viewPager.setAdapter(adapter)
        // Keeps one neighbouring page alive; with only two pages, both stay in memory.
        viewPager.offscreenPageLimit = 1
        viewPager.currentItem = currentPosition
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageSelected(position: Int) {
                currentPosition = position
                // Swipes are logged only when the pager was dragged. A tab tap changes the page
                // (and calls this) before onTabSelect, with no drag.
                if (pageDragged) {
                    EventStatisticsUtil.onPageHit(UserTrackerModel.Builder("教程首页").action("左右滑动切换顶部tab").actionParam("tab位置", position.toString()).isOutpoint("0").build())
                }
            }

            override fun onPageScrollStateChanged(state: Int) {
                // SETTLING leaves the flag unchanged, so a drag that settles onto a new page keeps
                // it true when onPageSelected runs. DRAGGING sets it to true, and IDLE resets it
                // to false, ready for the next change.
                if (state != ViewPager.SCROLL_STATE_SETTLING) pageDragged = state == ViewPager.SCROLL_STATE_DRAGGING
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }
        })

        // Lets the web page turn pager swiping on or off, passing 500L as the delay to
        // setScrollbleDelayed. This is wired only when the web page was built in createFragment.
        webFragment?.setParentFragmentHorizontalScroll(object : SetParentHorizontalScrollCallHandle.SetParentHorizontalScrollHost {
            override fun setParentHorizontalScroll(scrollable: Boolean) {
                contentView.findViewById<NoScrollViewPager>(R.id.viewPager)?.setScrollbleDelayed(scrollable, 500L)
            }
        })
        val mTabLayout = contentView.findViewById<SlidingTabLayout>(R.id.titleIndicator)
        // Binds the tab strip to the same pager, so tab taps and swipes move together.
        mTabLayout.setViewPager(contentView.findViewById<NoScrollViewPager>(R.id.viewPager), arrayOf("发现课程", "研习社"))
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Passes hidden changes only to the page currently shown, looked up in the adapter by the
        // pager's current item.
        val adapter = view?.findViewById<ViewPager>(R.id.viewPager)?.adapter as? MJBFragmentPagerAdapter

        if(adapter != null) {
            adapter.getItem(view?.findViewById<ViewPager>(R.id.viewPager)!!.currentItem)?.onHiddenChanged(hidden)
        }
    }

    override fun onResume() {
        super.onResume()
        // Refreshes the label on each resume from the count cached in UserDataUtil, not through
        // the callback used in initView.
        view?.findViewById<TextView>(R.id.tvDiamond)?.let {
            it.text = " " + UserDataUtil.getInstance().diamondCoins
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onTabClick() {
    }

    /**
     * Passes the top-tap to the course page when page 0 is shown, and otherwise to the native
     * study-group fragment if that one was built.
     */
    override fun topClick() {
        if (currentPosition == 0) {
            educationRecommendFragment?.topClick()
        } else {
            yanXiSheIndexFragment?.topClick()
        }
    }

    companion object {

        private val DEFAULT_TAB_INDEX = 0
    }

    /**
     * Logs the model, then passes it on only to the course page.
     */
    override fun updateOnlineParameter(model: OnlineParametersModel?) {
        XLogUtil.log().i("[CourseTabFragment] updateOnlineParameter $model")
        educationRecommendFragment?.updateOnlineParameter(model)
    }
}
