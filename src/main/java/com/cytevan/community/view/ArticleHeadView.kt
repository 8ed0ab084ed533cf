/*
 * Builds the header of an article detail screen. It inflates a layout, binds its child views and,
 * once given an article, fills in the title, author, tags, counts and a web view that loads the
 * article body. Clicks on the share, follow and author views all go through onClick, which reads
 * the stored article. Follow clicks pass through a login check that hands control to
 * FollowLoginListener. Below the header, a recruitment area shows the author's own entry, a
 * recommended entry or nothing, and it reports display and click events once a tracking page name
 * is set. The hosting screen must forward activity results and call onDestroy.
 */
package com.cytevan.community.view

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import butterknife.BindView
import butterknife.ButterKnife

import com.google.gson.JsonElement
import com.cytevan.community.R
import com.cytevan.community.R2
import com.cytevan.community.activitys.ArticleTagActivity
import com.cytevan.core.business_center.models.view_models.ArticleBean
import com.cytevan.core.business_center.network.UserApi
import com.cytevan.core.business_center.network.base.retrofit.SimpleCallbackResponseHandler
import com.cytevan.core.business_center.route.AppRoute
import com.cytevan.core.business_center.route.RouteProxy
import com.cytevan.core.business_center.utils.EventStatisticsUtil
import com.cytevan.core.business_center.utils.ShareUtil
import com.cytevan.core.business_center.utils.UserDataUtil
import com.cytevan.core.business_center.widgets.GridTextviews
import com.cytevan.core.business_center.widgets.UserAvatarView
import com.cytevan.core.business_center.widgets.UserNameView
import com.cytevan.core.business_center.widgets.webviews.MyWebView
import com.cytevan.core.support.utils.XViewUtil
import com.cytevan.core.support.widget.load
import com.cytevan.third_library.event_statistics.models.UserTrackerModel

class ArticleHeadView : FrameLayout {

    /**
     * Bound by ButterKnife in initViewData. Its text also acts as the follow state, which
     * FollowLoginListener compares against the followed label.
     */
    @BindView(R2.id.tv_articlehead_follow) lateinit var tvFollow: TextView
    @BindView(R2.id.av_avatar) lateinit var avAvatar: UserAvatarView
    @BindView(R2.id.av_bigAvatar) lateinit var avBigAvatar: UserAvatarView
    @BindView(R2.id.cl_userRecruitmentInfo) lateinit var clUserRecruitmentInfo: ConstraintLayout
    @BindView(R2.id.gtv_tags) lateinit var gtvTags: GridTextviews
    @BindView(R2.id.iv_userBg) lateinit var ivUserBg: ImageView
    @BindView(R2.id.tv_name) lateinit var tvName: TextView
    @BindView(R2.id.tv_timeViewConter) lateinit var tvTimeViewContent: TextView
    @BindView(R2.id.tv_title) lateinit var tvTitle: TextView
    @BindView(R2.id.tv_userName) lateinit var tvUserName: UserNameView
    @BindView(R2.id.tv_commentCount) lateinit var tvCommentCount: TextView
    @BindView(R2.id.tv_content) lateinit var tvContent: TextView
    @BindView(R2.id.tv_recommendRecruitmentInfo) lateinit var tvRecommendRecruitmentInfo: TextView
    @BindView(R2.id.tv_userRecruitmentInfo) lateinit var tvUserRecruitmentInfo: TextView
    @BindView(R2.id.tv_userRecruitmentInfoTip) lateinit var tvUserRecruitmentInfoTip: TextView
    @BindView(R2.id.v_dividerUserRecruitmentInfo) lateinit var vDividerUserRecruitmentInfo: View

    @BindView(R2.id.webview) lateinit var webView: MyWebView
    /**
     * Set only by initArticleData with a non-null article; until then onClick ignores every click.
     */
    private var articleBean: ArticleBean? = null
    /**
     * Empty means no tracking events are sent. Set it before initArticleData, because the display
     * events fire while the article is being bound.
     */
    private var eventTrackPageName: String = ""

    /**
     * Every constructor inflates and binds the layout at once, so the bound fields are usable as
     * soon as construction returns.
     */
    constructor(context: Context) : super(context) {
        this.initViewData()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        this.initViewData()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        this.initViewData()
    }

    /**
     * Clearing the listeners as well as hiding the views stops a handler built for an earlier
     * article from firing if this view is rebound.
     */
    private fun hideRecruitmentInfo() {
        clUserRecruitmentInfo.visibility = View.GONE
        clUserRecruitmentInfo.setOnClickListener(null)

        tvRecommendRecruitmentInfo.visibility = View.GONE
        tvRecommendRecruitmentInfo.setOnClickListener(null)

        vDividerUserRecruitmentInfo.visibility = View.GONE
    }

    private fun initData() {
        webView.isFocusable = true
        webView.requestFocus()
        webView.updateUserAgent(true)
        webView.isFocusableInTouchMode = true
    }

    private fun initListener() {
        // Tapping a tag opens the tag page using the tag's visible text; nothing happens when the
        // context does not resolve to an activity.
        gtvTags.setOnItemClickListener(object : GridTextviews.OnItemClickListener {
            override fun onItemClick(view: TextView) {
                XViewUtil.getContextActivity(context)?.let {
                    ArticleTagActivity.goActivity(it, view.text.toString())
                }
            }
        })
        // The page starts loading in initArticleData, and onPageFinished sets the web view visible
        // again once loading ends.
        webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                webView.visibility = View.VISIBLE
            }

            // Returning true tells the WebView the URL is handled here, so tapped links inside the
            // article are not navigated to and the article page stays loaded.
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                super.shouldOverrideUrlLoading(view, url)
                return true
            }
        }
        // These lookups work because initViewData has already added the inflated root as a child.
        // All five clicks go into onClick, which branches on the view id.
        findViewById<View>(R.id.tv_articlehead_wechat).setOnClickListener { onClick(it) }// 分享到微信好友
        findViewById<View>(R.id.tv_articlehead_circle).setOnClickListener { onClick(it) }// 分享到微信朋友圈
        findViewById<View>(R.id.tv_articlehead_follow).setOnClickListener { onClick(it) }// 关注用户或者取关
        findViewById<View>(R.id.ll_articlehead_usertitle).setOnClickListener { onClick(it) }
        findViewById<View>(R.id.riv_articlehead_useravatar).setOnClickListener { onClick(it) }
    }

    /**
     * The click handler captures this article, so it reports and routes for the article it was
     * built with, even if another article is bound later without reaching this branch.
     */
    private fun initRecommendRecruitmentInfo(c: ArticleBean) {
        tvRecommendRecruitmentInfo.text = c.recommendRecruitmentInfo
        tvRecommendRecruitmentInfo.setOnClickListener {
            if (eventTrackPageName.isNotEmpty()) {
                EventStatisticsUtil.onPageHit(
                    UserTrackerModel.Builder(eventTrackPageName)
                        .action("点击个人招聘入口")
                        .pageParam(c.articleId).build()
                )
            }
            // Routes to the job index through the app's URI scheme, whether or not a tracking
            // event was sent.
            RouteProxy.goActivity(
                XViewUtil.getContextActivity(context),
                "lorroro://job_index?with_guide_dialog=1"
            )
        }

        // The display event is skipped for an empty page name and also for the literal text null.
        if (eventTrackPageName.isNotEmpty() && eventTrackPageName != "null") {
            EventStatisticsUtil.onPageHit(
                UserTrackerModel.Builder(eventTrackPageName)
                    .action("显示个人招聘入口")
                    .pageParam(c.articleId).build()
            )
        }
    }

    /**
     * Chooses one of three layouts. The personal entry wins over the recommended one when both
     * flags are set, and a recruiter article takes the recruiter branch even if it is also flagged
     * as an applicant. For example, showPersonalInfo false with showRecommendRecruitmentInfo true
     * shows only the recommended entry.
     */
    private fun initRecruitmentInfo(article: ArticleBean) {
        if (article.showPersonalInfo) {
            showPersonalRecruitmentInfo()
            if (article.isRecruiter) {
                initRecruitmentInfoForRecruiter(article)
            } else if (article.isApplicant) {
                initRecruitmentInfoForApplicant(article)
            }
        } else if (article.showRecommendRecruitmentInfo) {
            showRecommendRecruitmentInfo()
            initRecommendRecruitmentInfo(article)
        } else {
            hideRecruitmentInfo()
        }
    }

    /**
     * Same shape as the recruiter variant, but shows the applicant text and opens the resume
     * identified by resumeId.
     */
    private fun initRecruitmentInfoForApplicant(c: ArticleBean) {
        tvUserRecruitmentInfo.text = c.applicantInfo
        tvUserRecruitmentInfoTip.text = "查看简历"
        clUserRecruitmentInfo.setOnClickListener {
            if (eventTrackPageName.isNotEmpty()) {
                EventStatisticsUtil.onPageHit(
                    UserTrackerModel.Builder(eventTrackPageName)
                        .action("点击个人招聘入口")
                        .pageParam(c.articleId).build()
                )
            }
            AppRoute.goResumeDetail(
                XViewUtil.getContextActivity(context), c.resumeId, true
            )
        }
        if (eventTrackPageName.isNotEmpty()) {
            EventStatisticsUtil.onPageHit(
                UserTrackerModel.Builder(eventTrackPageName)
                    .action("显示个人招聘入口")
                    .pageParam(c.articleId).build()
            )
        }
    }

    /**
     * Shows the recruiter text and makes the whole container open the company identified by
     * companyId. The click event is sent first, then the route runs.
     */
    private fun initRecruitmentInfoForRecruiter(c: ArticleBean) {
        tvUserRecruitmentInfo.text = c.recruiterInfo
        tvUserRecruitmentInfoTip.text = "查看职位"
        clUserRecruitmentInfo.setOnClickListener {
            if (eventTrackPageName.isNotEmpty()) {
                EventStatisticsUtil.onPageHit(
                    UserTrackerModel.Builder(eventTrackPageName)
                        .action("点击个人招聘入口")
                        .pageParam(c.articleId).build()
                )
            }
            AppRoute.goCompanyDetail(
                XViewUtil.getContextActivity(context), c.companyId, true
            )
        }
        if (eventTrackPageName.isNotEmpty()) {
            EventStatisticsUtil.onPageHit(
                UserTrackerModel.Builder(eventTrackPageName)
                    .action("显示个人招聘入口")
                    .pageParam(c.articleId).build()
            )
        }
    }

    /**
     * Order matters: the layout must be added and bound before initData and initListener touch the
     * lateinit fields, or those accesses throw UninitializedPropertyAccessException.
     */
    private fun initViewData() {
        val mRootView = View.inflate(context, R.layout.articledetailactivity_headview, null)
        addView(mRootView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        ButterKnife.bind(this, mRootView)
        initData()
        initListener()
    }

    /**
     * Both visible layouts show the divider; only hideRecruitmentInfo removes it.
     */
    private fun showPersonalRecruitmentInfo() {
        clUserRecruitmentInfo.visibility = View.VISIBLE

        tvRecommendRecruitmentInfo.visibility = View.GONE
        tvRecommendRecruitmentInfo.setOnClickListener(null)

        vDividerUserRecruitmentInfo.visibility = View.VISIBLE
    }

    private fun showRecommendRecruitmentInfo() {
        clUserRecruitmentInfo.visibility = View.GONE
        clUserRecruitmentInfo.setOnClickListener(null)

        tvRecommendRecruitmentInfo.visibility = View.VISIBLE

        vDividerUserRecruitmentInfo.visibility = View.VISIBLE
    }

    /**
     * The label changes only when the server call reports success, so a failed request leaves both
     * the button and the follow state read by FollowLoginListener unchanged.
     */
    internal fun toFollow(uid: String) {
        UserApi.postUserFollowers(context, uid, object : SimpleCallbackResponseHandler() {
            override fun onJsonDataSuccess(response: JsonElement) {
                tvFollow.text = "已关注"
            }
        })
    }

    /**
     * Mirrors toFollow: on success the label goes back to the unfollowed text.
     */
    internal fun unFollow(uid: String) {
        UserApi.deleteUserFriends(context, uid, object : SimpleCallbackResponseHandler() {
            override fun onJsonDataSuccess(response: JsonElement) {
                tvFollow.text = "关注"
            }
        })
    }

    /**
     * A null article is ignored, leaving whatever was shown before. Otherwise every field is
     * rebound, the web view loads contentUrl and the recruitment area is chosen last.
     */
    @SuppressLint("SetTextI18n")
    fun initArticleData(articleBean: ArticleBean?) {
        if (articleBean != null) {
            this.articleBean = articleBean
            tvTitle.text = articleBean.title
            avAvatar.setAvatar(articleBean.avatarUrl, "", articleBean.authorVerifiedType, UserAvatarView.MaskSize.small)
            tvName.text = articleBean.authorName

            // The name icon is set only when the article has one; an empty value skips the call.
            if (articleBean.authorNameIcon.isNotEmpty()) {
                tvUserName.setImageUrl(articleBean.authorNameIcon, false)
            }
            tvTimeViewContent.text = articleBean.timeAndViewText()
            load(ivUserBg, articleBean.authorCoverBg)
            avBigAvatar.setAvatar(articleBean.avatarUrl, "", articleBean.authorVerifiedType, UserAvatarView.MaskSize.normal)
            tvUserName.text = articleBean.authorName

            // With no tags, initView is not called and GridTextviews is hidden instead.
            if (articleBean.tags.isNotEmpty()) {
                gtvTags.visibility = View.VISIBLE
                gtvTags.setTextBackgroundDrawable(R.drawable.corners_f2f3f5bg_radius3)
                gtvTags.setTextColor(R.color.text_color_999999)
                gtvTags.initView(articleBean.tags)
            } else {
                gtvTags.visibility = View.GONE
            }
            tvFollow.text = articleBean.followText()
            tvContent.text = articleBean.praisedAndTopicText()

            // Made visible before loading starts; onPageFinished sets it visible again after the
            // page has loaded.
            webView.visibility = View.VISIBLE
            webView.loadUrl(articleBean.contentUrl)
            tvCommentCount.text = articleBean.commentText()

            // Runs last and may send display events, so the tracking page name has to be set by
            // now.
            initRecruitmentInfo(articleBean)
        }
    }

    /**
     * The cast requires the view's context to be an Activity. The result is passed to the share
     * helper and then to the web view.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        ShareUtil.getInstance().onActivityResult(context as Activity, requestCode, resultCode, data)
        webView.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Does nothing until initArticleData has stored an article. The share branches also do nothing
     * when the article has no share entity.
     */
    fun onClick(v: View) {
        articleBean?.let { articleBean ->
            when (v.id) {
                R.id.tv_articlehead_wechat -> {
                    // 点击微信好友
                    EventStatisticsUtil.onUMEvent("clickWechatOnArticleDetailsPage")

                    if (articleBean.snsShareEntity != null) {
                        ShareUtil.getInstance().showShare(XViewUtil.getContextActivity(context), articleBean.snsShareEntity, 3, null)
                    }
                }
                R.id.tv_articlehead_circle -> {
                    // 点击微信朋友圈
                    EventStatisticsUtil.onUMEvent("clickWechatCircleOnArticleDetailsPage")

                    if (articleBean.snsShareEntity != null) {
                        ShareUtil.getInstance().showShare(XViewUtil.getContextActivity(context), articleBean.snsShareEntity, 2, null)
                    }
                }
                R.id.tv_articlehead_follow -> {
                    // 点击关注
                    EventStatisticsUtil.onUMEvent("clickFollowOnArticleDetailsPage")
                    // Passes a FollowLoginListener to the login helper; the follow-or-unfollow
                    // decision is made in its LoginSuccess.
                    UserDataUtil.getInstance().onLoginIsSuccessClick(context, FollowLoginListener(articleBean, this, v))
                }
                // The user title and the avatar open the same author page, and both cast the
                // context to Activity.
                R.id.ll_articlehead_usertitle -> {
                    // 点击用户标题
                    RouteProxy.goActivity(context as Activity, "lorroro://user_details?uid=" + articleBean.authorUid)
                }
                R.id.riv_articlehead_useravatar -> {
                    // 点击用户头像
                    RouteProxy.goActivity(context as Activity, "lorroro://user_details?uid=" + articleBean.authorUid)
                }
            }
        }
    }

    fun onDestroy() {
        // The web view is detached from its parent before being destroyed, and it must not be used
        // after this call.
        val mLLArticleHead = findViewById<ViewGroup>(R.id.ll_articlehead_main)
        mLLArticleHead.removeView(webView)
        webView.removeAllViews()
        webView.destroy()
        gtvTags.setOnItemClickListener(null)
    }

    fun setEventTrackPageName(pageName: String) {
        this.eventTrackPageName = pageName
    }

    /**
     * The listener is also given to the web view because it handles touches over its own area, so
     * touches on the article body reach the same listener.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun setOnTouchListener(onTouchListener: View.OnTouchListener) {
        super.setOnTouchListener(onTouchListener)
        webView.setOnTouchListener(onTouchListener)
    }
}
