package com.cytevan.fragments.index

import android.os.Bundle
import android.view.View
import android.view.ViewStub
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.cytevan.activity.CommunityMessageActivity
import com.cytevan.activity.R
import com.cytevan.activity.search.MainSearchActivity
import com.cytevan.community.activitys.CreateTopicActivity
import com.cytevan.community.content.intents.CreateTopicIntent
import com.cytevan.community.presenter.CommunityPresenter
import com.cytevan.community.presenter.CommunityProtocol
import com.cytevan.community.view.fragments.CommunityRecommendFragment
import com.cytevan.community.view.fragments.CommunityTopicListFragment
import com.cytevan.community.view.fragments.DiscoverFragment
import com.cytevan.community.view.viewholder.SessionGroupItemAdapterModel
import com.cytevan.core.business_center.activity.WebActivity
import com.cytevan.core.business_center.interfaces.ParentNeeded
import com.cytevan.core.business_center.listeners.OnTopClickCallback
import com.cytevan.core.business_center.mvp.NewBaseMvpFragment
import com.cytevan.core.business_center.utils.OnlineConfigUtil
import com.cytevan.core.business_center.utils.UserDataUtil
import com.cytevan.core.support.adapter.MJBFragmentPagerAdapter
import com.cytevan.core.support.widgets.titleindicator.TabInfo
import com.cytevan.core.support.widgets.titleindicator.UnderlineTitleIndicator

/**
 * 社区首页 (the home tab's "HOME_COMMUNITY" sub-page): the follow, hot and discover pages, then a
 * page per community group, under a bar with search, post, sign-in and message entries. The views
 * are bound by CommunityFragment_ViewBinding.
 */
class CommunityFragment : NewBaseMvpFragment<CommunityProtocol.Presenter>(), CommunityProtocol.View, OnTopClickCallback {

    companion object {
        private const val KEY_SHOW_BACK = "show_back"
        private const val TAB_FOLLOW = 0

        @JvmStatic
        fun newInstance(showBack: Boolean): CommunityFragment {
            return CommunityFragment().apply {
                arguments = Bundle().apply { putBoolean(KEY_SHOW_BACK, showBack) }
            }
        }
    }

    @JvmField var tpiIndicator: UnderlineTitleIndicator? = null
    @JvmField var ivBack: View? = null
    @JvmField var tvSearch: TextView? = null
    @JvmField var tvMsgHint: TextView? = null
    @JvmField var viewPager: ViewPager? = null
    @JvmField var ivCommunityPost: ImageView? = null
    @JvmField var vsFollowGuide: ViewStub? = null

    private var followGuide: View? = null
    private val tabInfos = ArrayList<TabInfo>()

    override fun onCreateViewLayoutId(savedInstanceState: Bundle?): Int = R.layout.fragment_community_index

    override fun initPresenter(): CommunityProtocol.Presenter = CommunityPresenter(this)

    override fun initView(contentView: View) {
        ivBack?.visibility = if (arguments?.getBoolean(KEY_SHOW_BACK) == true) View.VISIBLE else View.GONE
        ivBack?.setOnClickListener { mActivity?.finish() }
        tabInfos.clear()
        tabInfos.add(TabInfo(TAB_FOLLOW, "关注", NewCommunityFollowFragment()))
        tabInfos.add(TabInfo(1, "热门", CommunityRecommendFragment.newInstance("10", true)))
        tabInfos.add(TabInfo(2, "发现", DiscoverFragment.newInstance()))
        showTabs(1)
        presenter.getGroupChange()
    }

    private fun showTabs(currentItem: Int) {
        val pager = viewPager ?: return
        tabInfos.forEach { tab ->
            // Pages that hear of new posts or check the follow guide get this page's presenter.
            @Suppress("UNCHECKED_CAST")
            (tab.fragment as? ParentNeeded<CommunityProtocol.Presenter>)?.insertParent(presenter)
        }
        // A new adapter would take down the pages shown (their requests with them): the groups join the first one.
        val adapter = pager.adapter as? MJBFragmentPagerAdapter
        if (adapter == null) pager.adapter = MJBFragmentPagerAdapter(childFragmentManager).setTabInfos(tabInfos)
        else adapter.setTabInfos(tabInfos).notifyDataSetChanged()
        pager.offscreenPageLimit = tabInfos.size
        pager.currentItem = currentItem
    }

    override fun onResume() {
        super.onResume()
        presenter.getUnReadMsgCount()
        presenter.checkHighlightNeeded()
    }

    fun onMenuItemClick(view: View) {
        when (view.id) {
            R.id.tvSearch -> MainSearchActivity.goActivity(mActivity)
            R.id.iv_community_create -> UserDataUtil.getInstance().onLoginIsSuccessClick(mActivity, object : UserDataUtil.UserIsLoginInterface {
                override fun LoginSuccess() {
                    CreateTopicActivity.goActivity(mActivity!!, CreateTopicIntent.getDefault(), false, -1000)
                }
            })
            // 每日签到: the same page as the "me" screen's sign-in entry.
            R.id.iv_community_sign_in -> WebActivity.goActivity(mActivity, null,
                    OnlineConfigUtil.getParams(mActivity, "mall_sign_coins_url", "http://m.shop.example/single-page/coins/index.html"))
            R.id.iv_community_message -> UserDataUtil.getInstance().onLoginIsSuccessClick(mActivity, object : UserDataUtil.UserIsLoginInterface {
                override fun LoginSuccess() {
                    CommunityMessageActivity.goActivity(mActivity!!)
                }
            })
        }
    }

    /**
     * The search hint of the community (the online parameter's community_search_text).
     */
    fun updateSearchHits(searchText: String) {
        tvSearch?.text = searchText
    }

    override fun updateMsgCountView(isShowMsgCount: Boolean, count: String) {
        tvMsgHint?.visibility = if (isShowMsgCount) View.VISIBLE else View.GONE
        tvMsgHint?.text = count
    }

    /**
     * The groups follow the three fixed pages, one topic list each; the current page stays.
     */
    override fun onGroupChange(groups: List<SessionGroupItemAdapterModel>) {
        // The titles are set up once, with the groups' answer: the indicator's title ids run on from one init to the next.
        if ((tpiIndicator?.tabCount ?: 0) > 0) return
        val current = viewPager?.currentItem ?: 1
        while (tabInfos.size > 3) tabInfos.removeAt(tabInfos.size - 1)
        groups.forEachIndexed { index, group ->
            tabInfos.add(TabInfo(3 + index, group.title, CommunityTopicListFragment.newInstance(group.id)))
        }
        showTabs(current)
        viewPager?.let { tpiIndicator?.init(current, tabInfos, it) }
    }

    override fun toggleFollowGuide(isShow: Boolean) {
        if (isShow && followGuide == null) {
            followGuide = vsFollowGuide?.inflate()
            followGuide?.setOnClickListener {
                toggleFollowGuide(false)
                viewPager?.currentItem = TAB_FOLLOW
            }
        }
        followGuide?.visibility = if (isShow) View.VISIBLE else View.GONE
    }

    override fun showFollowTips(isShow: Boolean) {
        // Until the titles are set up (the groups' answer) the follow title takes the tip from its TabInfo.
        tabInfos[TAB_FOLLOW].hasTips = isShow
        if ((tpiIndicator?.tabCount ?: 0) > TAB_FOLLOW) tpiIndicator?.updateChildTips(TAB_FOLLOW, isShow)
    }

    override fun topClick() {
        val fragment: Fragment? = tabInfos.getOrNull(viewPager?.currentItem ?: -1)?.fragment
        (fragment as? OnTopClickCallback)?.topClick()
    }
}
