/*
 * Shows the IM session list and retries IM login until the IM manager reports a login user name.
 * onResume calls checkAndInitIMKit. While the wait layout is visible and the user is logged in, it
 * starts an IM login. If that login fails, RefreshTask is scheduled every few seconds on a
 * single-thread executor and posts the same check back to the UI thread. Polling stops once a
 * non-empty login name appears, when the activity is gone or finishing, or on destroy, which also
 * shuts the executor down. Showing the fragment or resuming it may prompt for push permission, at
 * most once per day.
 */
package com.cytevan.job.view.fragment

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import com.lorroro.im.uikit.business.session.model.SessionInfo
import com.lorroro.im.uikit.business.session.view.SessionPanel
import com.lorroro.im.uikit.business.session.view.widget.SessionClickListener
import com.cytevan.core.business_center.mvp.AbsFragment
import com.cytevan.core.business_center.utils.EventStatisticsUtil
import com.cytevan.core.business_center.utils.MJBIMManager
import com.cytevan.core.business_center.utils.UserDataUtil
import com.cytevan.core.business_center.utils.XRecruitmentIdentityUtil
import com.cytevan.core.support.utils.BackgroundTasks
import com.cytevan.core.support.utils.XAlertDialogUtil
import com.cytevan.core.support.utils.XAppUtil
import com.cytevan.core.support.utils.XLogUtil
import com.cytevan.core.support.utils.XResourcesUtil
import com.cytevan.core.support.utils.XSharePreferencesUtil
import com.cytevan.core.support.utils.XTimeUtil
import com.cytevan.core.support.utils.XToastUtil
import com.cytevan.core.support.utils.XUtil
import com.cytevan.core.support.utils.helper.AppContextHelper
import com.cytevan.job.R
import com.cytevan.job.view.activity.JobChatActivity
import com.cytevan.third_library.event_statistics.models.UserTrackerModel
import core.support.unsafeLazy
import java.lang.ref.SoftReference
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit
import kotlin.Lazy

/**
 *
 * **Description**: 消息
 *
 */
class JobSessionListFragment: AbsFragment(), SessionClickListener {

    companion object {
        @JvmStatic fun newInstance(): JobSessionListFragment {
            return JobSessionListFragment()
        }

        /**
         * Gap between the end of one check and the start of the next, because
         * scheduleWithFixedDelay is used.
         */
        private const val POLL_INTERVAL_SECONDS = 5
    }

    override fun onCreateViewLayoutId(savedInstanceState: Bundle?): Int {
        return R.layout.fragment_job_session_list
    }

    /**
     * Held as a Lazy, so the executor is built only when .value is first read. Once onDestroy
     * shuts it down, the isShutdown check in startRefreshTask stops any rescheduling.
     */
    private val executorService: Lazy<ScheduledExecutorService>
    private lateinit var refreshTask: RefreshTask
    /**
     * Non-null means a poll is scheduled. startRefreshTask checks it so a second schedule is never
     * stacked, and stopRefreshIM clears it.
     */
    private var refreshFuture: ScheduledFuture<*>? = null

    init {
        executorService = unsafeLazy { Executors.newSingleThreadScheduledExecutor() }
    }

    /**
     * Reached from onResume and from RefreshTask's posted runnable, so the lock on the fragment
     * keeps checks from overlapping.
     */
    @Synchronized
    private fun checkAndInitIMKit() {
        XLogUtil.log().d("checkIMKit")
        if (mActivity == null || mActivity!!.isFinishing) {
            stopRefreshIM()
            return
        }

            val rootView = view
            if (rootView != null) {
                val llWait = rootView.findViewById<LinearLayout>(R.id.llWait)
                // Login is attempted only while the wait placeholder is shown. The success
                // callback hides it, so later checks skip straight to the login-name test.
                if (llWait != null && llWait.visibility == View.VISIBLE) {
                    if (UserDataUtil.getInstance().loginStatus) {
                        // log in to the im kit
                        MJBIMManager.get().login({
                            run {
                                // The fragment's view may be gone by the time the callback fires,
                                // hence the safe calls.
                                view?.findViewById<SessionPanel>(R.id.sessionPanel)?.initDefault()
                                view?.findViewById<LinearLayout>(R.id.llWait)?.visibility = View.GONE
                            }
                        },{
                            run {
                                // start im login check
                                startRefreshTask()
                            }
                        })
                    }
                }
            }

        // Runs whichever branch was taken above, so a stale poll is cancelled as soon as any login
        // has succeeded.
        val imStr = MJBIMManager.get().loginUserName
        if (imStr != null && imStr.isNotEmpty()) {
            // imKit is available, stop refresh
            stopRefreshIM()
        }
    }

    private fun showPushTipIfNeeded() {
        if (mActivity == null || mActivity!!.isFinishing) return

        // The time is stored in seconds and converted to milliseconds for the comparison, e.g. a
        // stored 1000 becomes 1000000.
        val allowedPushTipTime = XSharePreferencesUtil.getLong("JobModule:AllowedPushTipTime", 0)
        if (XTimeUtil.isSameDay(allowedPushTipTime * 1000, System.currentTimeMillis())) return

        // When push is already allowed, no time is saved, so the check repeats on every later
        // call.
        if (XAppUtil.allowedPush(mActivity)) return

        showPushPermissionDialog()

        // Saved whichever button the user picks, so the prompt does not return the same day.
        XSharePreferencesUtil.putLong("JobModule:AllowedPushTipTime",
                System.currentTimeMillis() / 1000)
    }

    private fun showPushPermissionDialog() {
        XAlertDialogUtil.myAlertDialog(mActivity,
                XResourcesUtil.getString(R.string.allowed_push_tip),
                "取消",
                NoOpCallback,
                "去打开",
                object : XAlertDialogUtil.Callback {
                    override fun getCallback() {
                        XAppUtil.goAppSetting(mActivity)
                    }
                })
    }

    private fun startRefreshTask() {
        if (refreshFuture == null && !executorService.value.isShutdown) {
            // The zero initial delay runs the first check at once, then every 5 s after the
            // previous run finishes.
            refreshFuture = executorService.value.scheduleWithFixedDelay(refreshTask, 0, POLL_INTERVAL_SECONDS.toLong(), TimeUnit.SECONDS)
        }
    }

    private fun stopRefreshIM() {
        if (refreshFuture != null) {
            // Passing true may interrupt the executor thread mid-run. The task only posts to the
            // UI thread, so a check already posted still runs.
            refreshFuture!!.cancel(true)
            refreshFuture = null
        }
    }

    override fun initData() {
        // Must run before startRefreshTask reads the lateinit refreshTask, otherwise that read
        // throws.
        refreshTask = RefreshTask(this)
    }

    override fun initView(contentView: View) {
        supportActionBar?.setTitle("消息")
        contentView.findViewById<SessionPanel>(R.id.sessionPanel).filterGroupData(true)
        contentView.findViewById<SessionPanel>(R.id.sessionPanel).setSessionClick(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        stopRefreshIM()
        // Comes after stopRefreshIM, so the cancelled future is cleared before the executor stops.
        executorService.value.shutdownNow()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            showPushTipIfNeeded()
        }
    }

    override fun onPause() {
        super.onPause()

        // open background notification
        MJBIMManager.get().openBackgroundNotification(AppContextHelper.application())
    }

    override fun onResume() {
        super.onResume()

        // close background notification
        MJBIMManager.get().closeBackgroundNotification()

        // check if imKit is login, otherwise start
        checkAndInitIMKit()

        showPushTipIfNeeded()
    }

    override fun onSessionClick(session: SessionInfo?) {
        if (session == null) {
            return
        }
        // Repeated taps judged too quick by XUtil.isFastClick are dropped before any navigation or
        // tracking.
        if (XUtil.isFastClick()) {
            return
        }

        // Group sessions only show a toast, but the tracking event below is still recorded.
        if (session.isGroup ) {
            // go to group chat view
            XToastUtil.showToast("跳转到群聊界面")
        } else {
            JobChatActivity.goActivity(mActivity!!,session!!.peer)
        }

        // Identity 1 is tracked on the recruiter page and 2 on the job-seeker page. Any other
        // value records nothing.
        if (XRecruitmentIdentityUtil.getRecruitmentIdentity() == 1){
            // 埋点统计
            EventStatisticsUtil.onPageHit(
                    UserTrackerModel
                            .Builder("招聘消息页")
                            .actionParam("identity", "招聘方")
                            .action("点击某一条消息")
                            .isOutpoint("1")
                            .build())
        }else if (XRecruitmentIdentityUtil.getRecruitmentIdentity() == 2){
            // 埋点统计
            EventStatisticsUtil.onPageHit(
                    UserTrackerModel
                            .Builder("求职消息页")
                            .actionParam("identity", "求职方")
                            .action("点击某一条消息")
                            .isOutpoint("1")
                            .build())
        }
    }

    private class RefreshTask(fragment: JobSessionListFragment) : Runnable {
        /**
         * A soft reference lets the scheduled task avoid keeping the fragment strongly reachable.
         * Once it is cleared, run does nothing.
         */
        private var fragmentRef: SoftReference<JobSessionListFragment> = SoftReference(fragment)

        override fun run() {
            // Hops to the UI thread because checkAndInitIMKit reads and changes views.
            BackgroundTasks.runOnUiThread(Runnable {
                val fragment = fragmentRef.get() ?: return@Runnable
                fragment.checkAndInitIMKit()
            })
        }
    }

}
