/*
 * Builds and drives the header of a topic detail page: the topic body in a web view, the author
 * row with follow and WeChat buttons, the recruitment entry, group links, a shared goods or course
 * card, linked schools and the comment sort control. The host calls setTopicData with a topic,
 * which fills every view and installs the click handlers. The host must call onDestroy to tear
 * down the web view and cancel pending follow requests. Comment order is kept in this view; the
 * host reads it through getCommentOrder and is told to reload through OnTopicHeaderListener after
 * the user picks a new order. Follow toggling runs through FollowClickListener and
 * FollowLoginListener, which call back into postFollow and deleteFollow.
 */
package com.cytevan.community.view.views

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.cytevan.community.R
import com.cytevan.community.activitys.GroupActivity
import com.cytevan.core.business_center.data.repository.UserDataSource
import com.cytevan.core.business_center.model.bean.TopicBean
import com.cytevan.core.business_center.route.RouteProxy
import com.cytevan.core.business_center.utils.EventStatisticsUtil
import com.cytevan.core.business_center.utils.RouteUtil
import com.cytevan.core.business_center.utils.UserDataUtil
import com.cytevan.core.business_center.utils.serviceSubscribeBy
import com.cytevan.core.business_center.widgets.GoodsTopicContentCardView
import com.cytevan.core.business_center.widgets.NormalCourseTopicContentCardView
import com.cytevan.core.business_center.widgets.OnlineCourseTopicContentCardView
import com.cytevan.core.business_center.widgets.TieSchoolTopicCardView
import com.cytevan.core.business_center.widgets.UserAvatarView
import com.cytevan.core.business_center.widgets.UserNameView
import com.cytevan.core.business_center.widgets.webviews.MyWebView
import com.cytevan.core.support.image.CircleOption
import com.cytevan.core.support.utils.XAlertDialogUtil
import com.cytevan.core.support.utils.XLogUtil
import com.cytevan.core.support.utils.XToastUtil
import com.cytevan.core.support.utils.XViewUtil
import com.cytevan.core.support.widget.load
import com.cytevan.third_library.event_statistics.models.UserTrackerModel
import rx.subscriptions.CompositeSubscription

/**
 * Description	: 帖子详情头部
 */
@SuppressLint("ViewConstructor")
class TopicHeadView(context: Context, private val externalChain: Boolean = true) : FrameLayout(context) {
    /**
     * True until the first setTopicData call, so the page-timing start and the page-entry event
     * are sent once per view even if data is set again.
     */
    private var needUmEvent = true
    /**
     * Host callback told to reload comments after the sort order changes; while it is null, a new
     * order only updates the label and the stored order.
     */
    private var listener: OnTopicHeaderListener? = null
    /**
     * Holds the follow and unfollow requests so onDestroy can cancel them; once it is
     * unsubscribed, RxJava 1 unsubscribes anything added later right away, so follow calls made
     * after onDestroy are cancelled at once.
     */
    private val compositeSubscription = CompositeSubscription()
    /**
     * Comment sort order, "asc" or "desc"; setTopicData resets it from the topic and the sort
     * dialog changes it.
     */
    private var order = "asc"
    private val userDataSource: UserDataSource = UserDataSource.Factory.get()

    init {
        // Inflated with no root, so the layout root's own layout params are dropped and it is
        // added filling this frame instead.
        View.inflate(context, R.layout.topicdetailactivity_headview, null).also {
            addView(it, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        }
    }

    /**
     * Hides both recruitment entries and their divider and clears their click handlers, so hidden
     * views keep no handler bound to an earlier topic.
     */
    private fun hideRecruitmentInfo() {
        findViewById<ConstraintLayout>(R.id.clUserRecruitmentInfo).let {
            it.visibility = View.GONE
            it.setOnClickListener(null)
        }
        findViewById<TextView>(R.id.tvRecommendRecruitmentInfo).let {
            it.visibility = View.GONE
            it.setOnClickListener(null)
        }
        findViewById<View>(R.id.vDividerUserRecruitmentInfo).let {
            it.visibility = View.GONE
        }
    }

    /**
     * Shows the single-line recommendation entry with the topic's text; its click opens the job
     * index. A display hit is logged each time this runs.
     */
    private fun initRecommendRecruitmentInfo(topic: TopicBean) {
        showRecommendRecruitmentInfo()
        findViewById<TextView>(R.id.tvRecommendRecruitmentInfo).let {
            it.text = topic.recommendRecruitmentInfo
            it.setOnClickListener {
                EventStatisticsUtil.onPageHit(UserTrackerModel.Builder("帖子详情页").action("点击个人招聘入口").pageParam(topic.topicId).build())
                RouteProxy.goActivity(XViewUtil.getContextActivity(context), "lorroro://job_index?with_guide_dialog=1")
            }
        }
        EventStatisticsUtil.onPageHit(UserTrackerModel.Builder("帖子详情页").action("显示个人招聘入口").pageParam(topic.topicId).build())
    }

    private fun initRecruitmentInfo(topic: TopicBean) {
        // Personal info wins over the recommendation: a topic with both flags set shows only the
        // personal box. A personal topic that is neither recruiter nor applicant gets the box
        // shown, but its text, tip and click handler are left as they were.
        when {
            topic.showPersonalInfo -> {
                showPersonalRecruitmentInfo()
                if (topic.isRecruiter) {
                    initRecruitmentInfoForRecruiter(topic)
                } else if (topic.isApplicant) {
                    initRecruitmentInfoForApplicant(topic)
                }
            }
            topic.showRecommendRecruitmentInfo -> {
                initRecommendRecruitmentInfo(topic)
            }
            else -> {
                hideRecruitmentInfo()
            }
        }
    }

    /**
     * Fills the shared box for an applicant and points its click at the resume page for resumeId.
     * It replaces any handler the recruiter variant set, since both use clUserRecruitmentInfo.
     */
    private fun initRecruitmentInfoForApplicant(topic: TopicBean) {
        findViewById<TextView>(R.id.tvUserRecruitmentInfo).let {
            it.text = topic.applicantInfo
        }
        findViewById<TextView>(R.id.tvUserRecruitmentInfoTip).let {
            it.text = "查看简历"
        }
        findViewById<ConstraintLayout>(R.id.clUserRecruitmentInfo).let {
            it.setOnClickListener {
                EventStatisticsUtil.onPageHit(UserTrackerModel.Builder("帖子详情页").action("点击个人招聘入口").pageParam(topic.topicId).build())
                RouteProxy.goActivity(XViewUtil.getContextActivity(context), "lorroro://resumes?show_more_data_entrance=1&resume_id=" + topic.resumeId)
            }
        }
        EventStatisticsUtil.onPageHit(UserTrackerModel.Builder("帖子详情页").action("显示个人招聘入口").pageParam(topic.topicId).build())
    }

    /**
     * Recruiter variant of the same box: it uses the recruiter text and its own tip, and the click
     * opens the company page by companyId.
     */
    private fun initRecruitmentInfoForRecruiter(topic: TopicBean) {
        findViewById<TextView>(R.id.tvUserRecruitmentInfo).let {
            it.text = topic.recruiterInfo
        }
        findViewById<TextView>(R.id.tvUserRecruitmentInfoTip).let {
            it.text = "查看职位"
        }
        findViewById<ConstraintLayout>(R.id.clUserRecruitmentInfo).let {
            it.setOnClickListener {
                EventStatisticsUtil.onPageHit(UserTrackerModel.Builder("帖子详情页").action("点击个人招聘入口").pageParam(topic.topicId).build())
                RouteProxy.goActivity(XViewUtil.getContextActivity(context), "lorroro://companys/" + topic.companyId + "?show_more_data_entrance=1")
            }
        }
        EventStatisticsUtil.onPageHit(UserTrackerModel.Builder("帖子详情页").action("显示个人招聘入口").pageParam(topic.topicId).build())
    }

    /**
     * Fills the whole header from a topic and installs its click handlers; a null topic leaves
     * everything untouched. It can be called again for another topic: every handler is replaced by
     * one bound to the new bean, and the web view loads the new content URL.
     */
    @SuppressLint("SetTextI18n", "ClickableViewAccessibility")
    fun setTopicData(bean: TopicBean?) {
        bean ?: return

        initWebContent(bean.contentUrl)
        initRecruitmentInfo(bean)
        // Official topics default to newest first ("desc"), others to oldest first. This overrides
        // any order the user chose earlier in the dialog.
        order = if (bean.isOfficial) "desc" else "asc"
        findViewById<TextView>(R.id.tvCommentSort).text = if (bean.isOfficial) "最新回复" else "最早回复"
        // Label and selected state mirror isFriend; FollowLoginListener sets both the same way
        // after a toggle.
        findViewById<TextView>(R.id.tvFollow).text = if (bean.isFriend) "已关注" else "关注"
        findViewById<TextView>(R.id.tvFollow).isSelected = bean.isFriend
        findViewById<TextView>(R.id.tvFollow).visibility = if (bean.showUserFollow) View.VISIBLE else View.GONE
        findViewById<TextView>(R.id.tvFollowByWechat).visibility = if (bean.showFollowByWechatButton) View.VISIBLE else View.GONE
        findViewById<UserAvatarView>(R.id.ivAvatar).setAvatar(bean.avatarUrl, bean.avatarHangingMark, bean.avatarVerifiedType, UserAvatarView.MaskSize.normal)
        findViewById<TextView>(R.id.tvTime).text = bean.timeAndViewText()
        findViewById<TextView>(R.id.tvCommentCount).text = bean.commentText()
        findViewById<UserNameView>(R.id.tvUserName).text = bean.userNickName
        // An empty icon URL skips setImageUrl, so an icon set for an earlier topic stays on the
        // name view.
        if (bean.cpmaIconUrl.isNotEmpty()) {
            findViewById<UserNameView>(R.id.tvUserName).setImageUrl(bean.cpmaIconUrl, false)
        }
        findViewById<RelativeLayout>(R.id.rlGroup).visibility = if (bean.showGroup) View.VISIBLE else View.GONE
        // The large group row is always shown, while rlGroup follows showGroup.
        findViewById<RelativeLayout>(R.id.rlGroupItem2).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tvGroupItem1).text = bean.groupName
        findViewById<ImageView>(R.id.rivGroupIcon).load(bean.groupIcon, CircleOption.get())
        findViewById<TextView>(R.id.tvGroupTitle).text = "来自" + bean.groupName
        findViewById<TextView>(R.id.tvGroupTopicCount).text = bean.groupTopicCount.toString() + "帖子"


        if (needUmEvent) {//只统计一次
            EventStatisticsUtil.onEventStart("timeOnTopicDetailsPage")//帖子详情页
            EventStatisticsUtil.onEvent("enterTopicDetailsPage", "topicId", bean.topicId.toString() + "", "groupId", bean.groupId, "topicName", bean.title)
            needUmEvent = false
        }

        //分享内容
        when (bean.contentItem.type) {
            "goods" -> {
                // For a known type only the matching card is filled and shown, and the other two
                // keep their current visibility. For example, "goods" makes vGoodsContent visible
                // and leaves the course cards as they were, while any unknown type hides all
                // three.
                findViewById<GoodsTopicContentCardView>(R.id.vGoodsContent).updateData(bean.contentItem.validGoods, bean.contentItem.goods)
                findViewById<GoodsTopicContentCardView>(R.id.vGoodsContent).visibility = View.VISIBLE
            }
            "normal_course" -> {
                findViewById<NormalCourseTopicContentCardView>(R.id.vNormalCourseContent).updateData(bean.contentItem.validNormalCourse, bean.contentItem.normalCourse)
                findViewById<NormalCourseTopicContentCardView>(R.id.vNormalCourseContent).visibility = View.VISIBLE
            }
            "online_course" -> {
                findViewById<OnlineCourseTopicContentCardView>(R.id.vOnlineCourseContent).updateData(bean.contentItem.validOnlineCourse, bean.contentItem.onlineCourse)
                findViewById<OnlineCourseTopicContentCardView>(R.id.vOnlineCourseContent).visibility = View.VISIBLE
            }
            else -> {
                findViewById<GoodsTopicContentCardView>(R.id.vGoodsContent).visibility = View.GONE
                findViewById<NormalCourseTopicContentCardView>(R.id.vNormalCourseContent).visibility = View.GONE
                findViewById<OnlineCourseTopicContentCardView>(R.id.vOnlineCourseContent).visibility = View.GONE
            }
        }
        // An empty school list hides the card instead of passing an empty list to it.
        if (bean.tieSchools.isNotEmpty()) {
            findViewById<TieSchoolTopicCardView>(R.id.vTieCardView).visibility = View.VISIBLE
            findViewById<TieSchoolTopicCardView>(R.id.vTieCardView).updateData(bean.tieSchools)
        } else {
            findViewById<TieSchoolTopicCardView>(R.id.vTieCardView).visibility = View.GONE
        }

        initViewClickListeners(bean)
    }

    /**
     * Binds every clickable part of the header to the given bean. All three content cards get a
     * listener regardless of the topic's type; each listener checks type and validity itself, so a
     * click on a card that does not belong to this topic does nothing.
     */
    private fun initViewClickListeners(bean: TopicBean) {
        // Both group entries open the same group screen and differ only in the analytics they
        // send. If the context does not resolve to an activity, nothing opens.
        findViewById<TextView>(R.id.tvGroupItem1).setOnClickListener {
            EventStatisticsUtil.onUMEvent("clickGroupOnTopicDetailsPage")
            XViewUtil.getContextActivity(context)?.let { activity ->
                GroupActivity.goActivity(activity, bean.groupId)
            }
        }
        findViewById<RelativeLayout>(R.id.rlGroupItem2).setOnClickListener {
            EventStatisticsUtil.onPageHit(UserTrackerModel.Builder("帖子详情页").action("点击来自版块（大）").actionParam("帖子id", bean.topicId).isOutpoint("1").build())
            XViewUtil.getContextActivity(context)?.let { activity ->
                GroupActivity.goActivity(activity, bean.groupId)
            }
        }
        findViewById<TextView>(R.id.tvCommentSort).setOnClickListener {
            EventStatisticsUtil.onUMEvent("clickAllReplyOnTopicPage")
            showCommentSortDialog()
        }
        // The follow button goes through a login check before FollowLoginListener toggles the
        // follow.
        findViewById<TextView>(R.id.tvFollow).setOnClickListener(FollowClickListener(this, bean))
        findViewById<TextView>(R.id.tvFollowByWechat).setOnClickListener {
            // An empty author WeChat id makes the click do nothing.
            bean.authorWechatId.takeIf { it.isNotEmpty() }
                    ?.also {
                        // These handlers cast the context straight to Activity, so the view must
                        // be created with an Activity context, unlike the handlers that resolve it
                        // with getContextActivity.
                        RouteUtil.gotoShowAddWeChatByAccountDialog(context as Activity, it)
                    }
        }
        findViewById<UserNameView>(R.id.tvUserName).setOnClickListener {
            RouteProxy.goActivity(context as Activity, "lorroro://user_details?uid=" + bean.authorUid)
        }
        findViewById<UserAvatarView>(R.id.ivAvatar).setOnClickListener {
            RouteProxy.goActivity(context as Activity, "lorroro://user_details?uid=" + bean.authorUid)
        }
        findViewById<GoodsTopicContentCardView>(R.id.vGoodsContent)?.setOnClickListener(GoodsClickListener(bean))
        findViewById<NormalCourseTopicContentCardView>(R.id.vNormalCourseContent)?.setOnClickListener(NormalCourseClickListener(bean))
        findViewById<OnlineCourseTopicContentCardView>(R.id.vOnlineCourseContent)?.setOnClickListener(OnlineCourseClickListener(bean))
        // A school click logs the topic id and opens that school's page by its id.
        findViewById<TieSchoolTopicCardView>(R.id.vTieCardView).setItemClick { schoolBean ->
            EventStatisticsUtil.onPageHit(UserTrackerModel.Builder("帖子详情页").action("点击研习社学校模块").actionParam("帖子id", bean.topicId).isOutpoint(true).build())
            RouteProxy.goActivity(XViewUtil.getContextActivity(context), "lorroro://schools/" + schoolBean.id)
        }
    }

    /**
     * Shows the topic body from url in the web view. Taps on links inside it are consumed, and
     * full-screen video from the page is moved into the activity's flViewView frame.
     */
    private fun initWebContent(url: String) {
        findViewById<MyWebView>(R.id.wvContent).apply {
            visibility = View.VISIBLE
            // LinearLayout params, matching llMain, from which onDestroy removes this web view.
            layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT)
            webViewClient = object : WebViewClient() {
                override fun onPageFinished(view: WebView?, url: String?) {
                    view?.visibility = View.VISIBLE
                }

                // Returning true tells WebView the app handled the URL, so link taps never
                // navigate away from the topic content.
                override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                    super.shouldOverrideUrlLoading(view, url)
                    return true
                }
            }
            webChromeClient = object : MyWebView.CustomChromeClient() {
                private var videoView: View? = null
                private var callback: WebChromeClient.CustomViewCallback? = null
                // Looked up on first fullscreen use. It is null when the context has no activity
                // or the activity lacks flViewView, and then the video view is never attached.
                private val parentView by lazy {
                    XViewUtil.getContextActivity(this@apply.context)?.let { activity ->
                        activity.findViewById<FrameLayout>(R.id.flViewView)
                    }
                }

                override fun onHideCustomView() {
                    // The callback is cleared after use so a second hide does not report it twice;
                    // the frame is then hidden and the video view removed.
                    callback?.apply {
                        onCustomViewHidden()
                        callback = null
                    }
                    videoView?.apply {
                        parentView?.visibility = View.GONE
                        parentView?.removeView(this)
                    }
                }

                // Shows the frame and adds the page's video view, keeping both the view and the
                // callback for onHideCustomView.
                override fun onShowCustomView(view: View?, customViewCallback: WebChromeClient.CustomViewCallback?) {
                    view?.apply {
                        parentView?.visibility = View.VISIBLE
                        parentView?.addView(this)
                        videoView = this
                    }
                    callback = customViewCallback
                }
            }
            updateUserAgent(true)
            loadUrl(url)
        }
    }

    /**
     * Only the last listener set is kept.
     */
    fun setOnTopicHeaderListener(listener: OnTopicHeaderListener) {
        this.listener = listener
    }

    /**
     * Offers oldest-first and newest-first. Each choice stores the order, updates the label and
     * asks the listener to reload comments, even when the order did not change.
     */
    private fun showCommentSortDialog() {
        XAlertDialogUtil.simpleBaseDialog(XViewUtil.getContextActivity(context), "", "最早回复", object : XAlertDialogUtil.Callback {
            override fun getCallback() {
                order = "asc"
                findViewById<TextView>(R.id.tvCommentSort).text = "最早回复"
                listener?.initCommentData()
            }
        }, "最新回复", object : XAlertDialogUtil.Callback {
            override fun getCallback() {
                order = "desc"
                findViewById<TextView>(R.id.tvCommentSort).text = "最新回复"
                listener?.initCommentData()
            }
        })
    }

    /**
     * Returns "asc" or "desc", the order the host should use when loading comments.
     */
    fun getCommentOrder(): String {
        return order
    }

    /**
     * Shows the personal box and divider and hides the recommendation entry, clearing its handler.
     * The box's own handler is set afterwards by the recruiter or applicant variant.
     */
    private fun showPersonalRecruitmentInfo() {
        findViewById<ConstraintLayout>(R.id.clUserRecruitmentInfo).let {
            it.visibility = View.VISIBLE
        }
        findViewById<TextView>(R.id.tvRecommendRecruitmentInfo).let {
            it.visibility = View.GONE
            it.setOnClickListener(null)
        }
        findViewById<View>(R.id.vDividerUserRecruitmentInfo).let {
            it.visibility = View.VISIBLE
        }
    }

    /**
     * Opposite of showPersonalRecruitmentInfo: hides the personal box and clears its handler, then
     * shows the recommendation entry and divider.
     */
    private fun showRecommendRecruitmentInfo() {
        findViewById<ConstraintLayout>(R.id.clUserRecruitmentInfo).let {
            it.visibility = View.GONE
            it.setOnClickListener(null)
        }
        findViewById<TextView>(R.id.tvRecommendRecruitmentInfo).let {
            it.visibility = View.VISIBLE
        }
        findViewById<View>(R.id.vDividerUserRecruitmentInfo).let {
            it.visibility = View.VISIBLE
        }
    }


    /**
     * Sends the unfollow request for the topic's author. On success it logs an analytics hit,
     * lowers the global user's friend_count by one and shows a toast; on error it only logs the
     * message. The caller has already flipped isFriend, so this method does not touch it.
     */
    fun deleteFollow(topic: TopicBean) {
        val subscribe = userDataSource.deleteFollow(uid = topic.authorUid).serviceSubscribeBy(
                onError = { _, message ->
                    XLogUtil.log().d("deleteFollow onError ${topic.authorUid} : $message")
                },
                onSuccess = {
                    topic.apply {
                        EventStatisticsUtil.onPageHit(UserTrackerModel.Builder("帖子详情页").pageParam(topicId).action("点击取消关注").actionParam("uid", authorUid).build())
                        UserDataUtil.getInstance().userData.friend_count = UserDataUtil.getInstance().userData.friend_count - 1
                        XToastUtil.showToast("取消关注")
                    }
                })
        compositeSubscription?.add(subscribe)
    }

    /**
     * Follow counterpart of deleteFollow: on success it raises friend_count by one. The
     * subscription is kept so onDestroy can cancel it while the request is still running.
     */
    fun postFollow(topic: TopicBean) {
        val subscribe = userDataSource.postFollow(uid = topic.authorUid).serviceSubscribeBy(
                onError = { _, message ->
                    XLogUtil.log().d("postFollow onError ${topic.authorUid} : $message")
                },
                onSuccess = {
                    topic.apply {
                        EventStatisticsUtil.onPageHit(UserTrackerModel.Builder("帖子详情页").pageParam(topicId).action("点击关注").actionParam("uid", authorUid).build())
                        UserDataUtil.getInstance().userData.friend_count = UserDataUtil.getInstance().userData.friend_count + 1
                        XToastUtil.showToast("已关注")
                    }
                })
        compositeSubscription?.add(subscribe)
    }

    /**
     * Passes the result on to the content web view.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        findViewById<MyWebView>(R.id.wvContent).onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Tears down the header when the page goes away. The web view is detached from llMain, pointed
     * at about:blank to stop the page and destroyed, and then pending follow requests are
     * cancelled. Do not give the view data again afterwards, since setTopicData looks the web view
     * up in the layout and it is no longer there.
     */
    fun onDestroy() {
        val webView = findViewById<MyWebView>(R.id.wvContent)
        findViewById<LinearLayout>(R.id.llMain).removeView(webView)
        webView.loadUrl("about:blank")
        webView.onDestroy()
        compositeSubscription.apply {
            unsubscribe()
            clear()
        }
    }

    /**
     * Implemented by the host; initCommentData is called after the user picks a sort order and
     * should reload comments using getCommentOrder.
     */
    interface OnTopicHeaderListener {
        fun initCommentData()
    }

}
