/*
 * Shows the followed-posts tab of the community home page and refreshes it on pull, on login
 * changes and on new posts. Pull-down asks `presenter` for Update.Top data, clears the home-feed
 * message count and asks the weakly held parent to check highlighting. Pull-up asks for
 * Update.Bottom data and logs a statistics event. Login changes arrive over EventBus, from
 * onCreate until onDestroyView.
 */
package com.cytevan.fragments.index

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.cytevan.activity.R
import com.cytevan.community.presenter.CommunityProtocol
import com.cytevan.core.business_center.content.enums.MessageType
import com.cytevan.core.business_center.event_bus.LoginStatusChangeEvent
import com.cytevan.core.business_center.factorys.MessageFactory
import com.cytevan.core.business_center.fragment.delegate.ViewPagerFragmentStatisticDelegate
import com.cytevan.core.business_center.interfaces.ParentNeeded
import com.cytevan.core.business_center.utils.EventStatisticsUtil
import com.cytevan.core.support.enums.Update
import com.cytevan.core.support.utils.XLogUtil
import com.cytevan.core.support.widget.refresh.ClassicRefreshLayout
import com.ypy.eventbus.EventBus

import java.lang.ref.WeakReference

class NewCommunityFollowFragment : HomeTabFollowFragment(), CommunityProtocol.SubscriberFragmentForNewPost, ViewPagerFragmentStatisticDelegate.FragmentStatisticHost, ParentNeeded<CommunityProtocol.Presenter> {
    /**
     * Weak, so the fragment does not keep the parent alive; stays null until insertParent gets a
     * non-null parent.
     */
    private var presenterRef: WeakReference<CommunityProtocol.Presenter>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // initView registers as well, so the check keeps registration to once.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Registration began in onCreate, but initView registers again when the view is rebuilt.
        EventBus.getDefault().unregister(this)
    }

    fun onEvent(event: LoginStatusChangeEvent) {
        XLogUtil.log().i("[NewCommunityFollowFragment] onEvent!")
        // Does nothing once the view is gone.
        view?.findViewById<ClassicRefreshLayout>(R.id.vRefreshLayout)?.postRefresh()
    }

    override fun initView(contentView: View) {
        super.initView(contentView)
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        contentView.findViewById<ClassicRefreshLayout>(R.id.vRefreshLayout)?.setEnableRefreshAndLoadMore({
            presenter?.loadFollowingData(Update.Top)
            // Only the pull-down path clears the count; loading more leaves it.
            clearMessageAndCheckHighlight()
        }, {
            presenter?.loadFollowingData(Update.Bottom)
            EventStatisticsUtil.onUMEvent("loadMoreFollowOnRecommendPage")
        })
    }

    override fun insertParent(parent: CommunityProtocol.Presenter?) {
        // A null parent keeps any earlier reference.
        if (parent != null) {
            presenterRef = WeakReference(parent)
        }
    }

    override fun onNewPost() {
        // Skipped unless this tab is the one shown to the user.
        if (userVisibleHint) {
            view?.findViewById<RecyclerView>(R.id.rvList)?.scrollToPosition(0)
            view?.findViewById<ClassicRefreshLayout>(R.id.vRefreshLayout)?.postRefresh()
        }
    }

    private fun clearMessageAndCheckHighlight() {
        MessageFactory.getInstance().cleanCount(MessageType.homeFeed)
        // Does nothing if no parent was inserted or it has been collected.
        presenterRef?.get()?.checkHighlightNeeded()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Needs both the hint and isVisible, so a hint arriving before the view is shown clears
        // nothing.
        if (isVisibleToUser && isVisible) {
            clearMessageAndCheckHighlight()
        }
    }

    override fun fragmentPageName(): String {
        return "社区首页-关注"
    }
}
