package com.cytevan.community.presenter

import com.cytevan.community.view.viewholder.SessionGroupItemAdapterModel
import com.cytevan.core.business_center.content.enums.MessageType
import com.cytevan.core.business_center.data.repository.community.TopicDataSource
import com.cytevan.core.business_center.factorys.MessageFactory
import com.cytevan.core.business_center.mvp.BasePresenterImpl
import com.cytevan.core.business_center.network.base.RxHelper
import com.cytevan.core.business_center.utils.UserDataUtil
import com.cytevan.core.support.utils.XLogUtil
import com.cytevan.core.support.utils.XSharePreferencesUtil
import com.cytevan.utils.UserMessageCountHelper

/**
 * Presenter of the community home (fragments.index.CommunityFragment): the unread count of the
 * community messages, the groups shown as extra pages, the one-time guide to the follow page after
 * the first follow, and the follow page's new-content tip.
 */
class CommunityPresenter(view: CommunityProtocol.View) : BasePresenterImpl<CommunityProtocol.View>(view), CommunityProtocol.Presenter {

    companion object {
        private const val KEY_FOLLOW_GUIDE_SHOWN = "PreferencesKey:CommunityFollowGuideShown"
    }

    /**
     * Comments, praises and new followers; counts above 99 show as "99+". Logged-out users have
     * none.
     */
    override fun getUnReadMsgCount() {
        if (!UserDataUtil.getInstance().loginStatus) {
            view.updateMsgCountView(false, "")
            return
        }
        UserMessageCountHelper.updateUserMessageCount(context, {
            val count = UserMessageCountHelper.getCommunityTimelineCount()
            view.updateMsgCountView(count > 0, if (count > 99) "99+" else count.toString())
        }, null)
    }

    override fun getGroupChange() {
        val groupsSubscription = TopicDataSource.get().getGroups(null, false, true)
                .compose(RxHelper.applySchedule())
                .subscribe({ groups ->
                    view.onGroupChange(groups.filter { !it.group_id.isNullOrEmpty() }.map {
                        SessionGroupItemAdapterModel(it.group_id!!, it.icon ?: "", -1, it.name ?: "", "")
                    })
                }, { XLogUtil.log().e("community groups: $it"); view.onGroupChange(emptyList()) })
        subscription.add(groupsSubscription)
    }

    /**
     * The guide to the follow page shows once, after the user's first follow.
     */
    override fun checkFollowGuideNeeded() {
        if (XSharePreferencesUtil.getBoolean(KEY_FOLLOW_GUIDE_SHOWN, false)) return
        XSharePreferencesUtil.putBoolean(KEY_FOLLOW_GUIDE_SHOWN, true)
        view.toggleFollowGuide(true)
    }

    /**
     * The follow page's tip shows while the home feed has unread content.
     */
    override fun checkHighlightNeeded() {
        view.showFollowTips(MessageFactory.getInstance().getCount(MessageType.homeFeed) > 0)
    }
}
