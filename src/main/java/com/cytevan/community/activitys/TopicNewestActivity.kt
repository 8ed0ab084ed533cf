/*
 * Shows the newest-topics list: initView places a single fragment, built by the private factory
 * object, into the container and wires the create button to createTopic. createTopic shows a hint
 * popup only while a stored boolean preference is still true, then continues to gotoTopicActivity.
 * That step opens the create-topic screen and logs a page hit only inside the LoginSuccess
 * callback handed to UserDataUtil. A lazily built video player manager is handed to others through
 * provideManager and released in onDestroy, while resume and pause log paired enter and out page
 * events.
 */
package com.cytevan.community.activitys

import android.app.Activity
import android.content.Intent
import android.widget.ImageView
import androidx.fragment.app.Fragment
import com.cytevan.community.R
import com.cytevan.community.content.intents.CreateTopicIntent
import com.cytevan.community.view.fragments.TopicNewestFragment
import com.cytevan.community.view.popupwindows.CreateTopicPopupWindow
import com.cytevan.core.business_center.activity.ActivityVideoPlayerManager
import com.cytevan.core.business_center.activity.IActivityVideoPlayerManagerProvider
import com.cytevan.core.business_center.activity.base.BaseActivity
import com.cytevan.core.business_center.activity.base.NewBaseActivity
import com.cytevan.core.business_center.utils.EventStatisticsUtil
import com.cytevan.core.business_center.utils.UserDataUtil
import com.cytevan.core.support.utils.XFragmentUtil
import com.cytevan.core.support.utils.XSharePreferencesUtil
import com.cytevan.router.annotation.MJBRoute
import com.cytevan.third_library.event_statistics.models.UserTrackerModel
import core.support.unsafeLazy

/**
 名称：最新内容列表
*/
@MJBRoute("lorroro://topics/newest")
class TopicNewestActivity : NewBaseActivity(), IActivityVideoPlayerManagerProvider {
    override fun provideManager(): ActivityVideoPlayerManager {
        return videoPlayerManager
    }

    override fun initData() {

    }

    /**
     * Built on first access with muted, looping playback, so every caller of provideManager shares
     * one configured instance for the activity's lifetime.
     */
    private val videoPlayerManager: ActivityVideoPlayerManager by unsafeLazy {
        ActivityVideoPlayerManager().apply {
            setRenderMode(1)
            setMuteMode(true)
            setLoop(true)
        }
    }

    override fun initView() {
        supportActionBar?.title="最新话题"

        val fragmentsFactory = XFragmentUtil.OrderedShowFragmentsFactoryImpl(
            this,
            XFragmentUtil.TagFragmentBean(
                "topicNewest",
                TopicNewestFragmentFactory
            )
        )
        // The ordered factory holds one entry, so index 0 always selects the topicNewest fragment.
        XFragmentUtil.showFragment(
            XFragmentUtil.initOrderedShowFragments(super.hasSavedInstanceState(), fragmentsFactory, false),
            0,
            fragmentsFactory,
            R.id.flContainer
        )


        // Tapping the create icon is the only path into createTopic.
        findViewById<ImageView>(R.id.ivCreate).setOnClickListener {
            createTopic()
        }

    }

    override fun onCreateViewLayoutId(): Int {
        return R.layout.activity_topic_newest
    }

    private fun createTopic() {
        val showCreateTopicDialog = {
            CreateTopicPopupWindow(this).apply {
                // However the popup closes, dismissing it continues to the create flow, so the
                // hint delays navigation rather than replacing it.
                setOnDismissListener {
                    gotoTopicActivity()
                }
                // the hint popup is only offered once
                XSharePreferencesUtil.put("SHOW_CREATE_TOPIC", false)
                show()
            }
        }
        // The default of true means the popup appears on the first tap; the preference is cleared
        // before show(), so later taps skip straight to gotoTopicActivity.
        val showDialog: Boolean = XSharePreferencesUtil.getBoolean("SHOW_CREATE_TOPIC", true)
        if (showDialog) {
            showCreateTopicDialog()
        } else {
            gotoTopicActivity()
        }

    }

    private fun gotoTopicActivity() {
        UserDataUtil.getInstance().onLoginIsSuccessClick(this, object : UserDataUtil.UserIsLoginInterface {
            override fun LoginSuccess() {
                // Navigation and the statistics hit below both run only from this callback, so
                // neither happens unless UserDataUtil reports success.
                CreateTopicActivity.goActivity(this@TopicNewestActivity, CreateTopicIntent.getDefault(), false, 350)
                EventStatisticsUtil.onPageHit(UserTrackerModel.Builder("社区首页")
                    .pageParam("最新内容列表页")
                    .action("点击发帖入口")
                    .actionParam("页面名称", "最新内容列表页")
                    .isOutpoint("1")
                    .build())
            }
        })

    }

    /**
     * Stateless singleton: each createFragment call returns a new fragment instance.
     */
    private object TopicNewestFragmentFactory:XFragmentUtil.InitFragmentListener{
        override fun createFragment(): Fragment {
            return TopicNewestFragment.newInstance("最新内容列表")
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the player after the base class's teardown.
        videoPlayerManager.destroyFromLifecycle()
    }

    override fun onPause() {
        super.onPause()
        // Pairs with the enter event in onResume, so each visible period is bracketed by one enter
        // and one out hit.
        EventStatisticsUtil.onPageHit(UserTrackerModel.Builder("最新内容列表").action("out").build())
    }

    override fun onResume() {
        super.onResume()
        EventStatisticsUtil.onPageHit(UserTrackerModel.Builder("最新内容列表").action("enter").build())
    }

    companion object {

        @JvmStatic
        fun goActivity(activity: Activity) {
            // The analytics event is recorded before the activity is launched.
            EventStatisticsUtil.onUMEvent("enterNewestTopicListPage")
            BaseActivity.startGoActivity(activity, Intent(activity, TopicNewestActivity::class.java))
        }
    }

}
