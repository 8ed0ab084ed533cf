/*
 * Shows one community topic: it loads the topic or a daily topic through TopicPresenter, renders
 * it in a TopicHeadView above a paged comment list, and builds a bottom bar with collect, comment,
 * praise and, when there are recommended goods, product actions. Results come back through the
 * TopicProtocol.View callbacks, which refresh the adapter, counts and loading or failure layouts.
 * The adapter is built over presenter.commentList, and presenter.topicBean is read throughout as
 * the loaded topic. replyId and replyPosition carry the reply target from a tap in the list to the
 * send action of keyboardLayout. initView wires the adapter and listeners before loading starts,
 * and onLoadTopicSuccess then builds the bottom bar and asks for the first page of comments.
 */
package com.cytevan.community.activitys

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.PixelFormat
import android.os.Build
import android.os.Handler
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.TextView

import com.cytevan.community.R
import com.cytevan.community.helper.BottomActionBean
import com.cytevan.community.helper.CommentBottomActionView
import com.cytevan.community.helper.PraiseBottomActionView
import com.cytevan.community.helper.RecommendProductBottomActionView
import com.cytevan.community.helper.TopicCollectBottomActionView
import com.cytevan.community.presenter.TopicPresenter
import com.cytevan.community.presenter.TopicProtocol
import com.cytevan.community.view.dialog.TopicRecommendProductDialog
import com.cytevan.community.view.views.TopicHeadView
import com.cytevan.core.business_center.adapters.CommentsAdapter
import com.cytevan.core.business_center.dialog.SystemPushDialog
import com.cytevan.core.business_center.model.bean.TopicBean
import com.cytevan.core.business_center.models.CommentModel
import com.cytevan.core.business_center.mvp.NewBaseMvpActivity
import com.cytevan.core.business_center.route.RouteProxy
import com.cytevan.core.business_center.utils.EventStatisticsUtil
import com.cytevan.core.business_center.utils.FillIntent
import com.cytevan.core.business_center.utils.LinearHeadWebViewLayoutManager
import com.cytevan.core.business_center.utils.ShareUtil
import com.cytevan.core.business_center.utils.UserDataUtil
import com.cytevan.core.business_center.widgets.SendMessageView
import com.cytevan.core.support.enums.Update
import com.cytevan.core.support.utils.XAlertDialogUtil
import com.cytevan.core.support.utils.XDensityUtil
import com.cytevan.core.support.utils.XKeyboardUtil
import com.cytevan.core.support.utils.XResourcesUtil
import com.cytevan.core.support.utils.XSharePreferencesUtil
import com.cytevan.core.support.utils.XToastUtil
import com.cytevan.core.support.utils.XViewUtil
import com.cytevan.core.support.widgets.pulltorefresh.lib.extras.IXListViewListener
import com.cytevan.core.support.widgets.smallbang.SmallBang
import com.cytevan.third_library.event_statistics.models.UserTrackerModel

import core.support.unsafeLazy

import kotlinx.android.synthetic.main.topicdetailactivity_main.*

class TopicActivity : NewBaseMvpActivity<TopicPresenter>(), TopicProtocol.View, IXListViewListener {

    // Defaults to true when the extra is absent. It is passed to TopicHeadView when the header is
    // created.
    private val externalChain: Boolean by unsafeLazy {
        intent.getBooleanExtra("externalChain", true)
    }

    // When true, initView opens the comment input at once instead of showing the bottom action
    // bar.
    private val showKeyboard: Boolean by unsafeLazy {
        intent.getBooleanExtra("KEY_SHOW_KEY_BOARD", false)
    }

    // Empty when the extra is missing. Comment requests fall back to this value until
    // presenter.topicBean has a topicId.
    internal val topicId: String by unsafeLazy {
        intent.getStringExtra("topicID") ?: ""
    }

    // A non-empty value makes loadTopicData and the retry tap call loadDailyTopic instead of
    // loadTopic.
    internal val dailyTopicId: String by unsafeLazy {
        intent.getStringExtra("dailyTopicId") ?: ""
    }

    private val headView: TopicHeadView by unsafeLazy { TopicHeadView(this, externalChain) }
    // Built on the first tap of the product button, so it takes the author uid and sales group id
    // from topicBean at that moment. It uses "" and 0 when no topic is loaded, and later topic
    // reloads do not rebuild it.
    private val productDialog by unsafeLazy { TopicRecommendProductDialog.create(mActivity, topicId, presenter.topicBean?.authorUid?:"", presenter.topicBean?.authorSalesGroupId?:0) }
    // Attached to the window and used for the burst animation when collect or praise is switched
    // on.
    private val smallBang: SmallBang by unsafeLazy { SmallBang.attach2Window(mActivity) }
    // Id of the comment being replied to, where null sends a top-level comment. It is reset
    // together with replyPosition after a successful post or when an empty input is dismissed.
    private var replyId: String? = null
    private var replyPosition: Int = 0

    // Built over presenter.commentList, so the load, post and delete callbacks only call
    // notifyDataSetChanged and expect the presenter to have updated that list.
    private val commentsAdapter by lazy(LazyThreadSafetyMode.NONE) { CommentsAdapter(this@TopicActivity, presenter.commentList) }

    companion object {

        /**
         * These ids name the action views inside vBottomLayout, and getActionView and
         * updateActionLayoutItem look items up by them.
         */
        private val ACTION_COLLECT_ID = "collect"
        private val ACTION_COMMENT_ID = "comment"
        private val ACTION_PRAISE_ID = "praise"
        private val ACTION_RECOMMEND_PRODUCT_ID = "recommendProduct"
        /**
         * Preference key set once the header tip is closed. It is one fixed key, so closing the
         * tip hides it for every topic afterwards.
         */
        private val KEY_HEADER_TIPS = "KEY_HEADER_TIPS786"

        /**
         * @param activity 上下文
         * @param topicId 帖子id
         * @param externalChain 是否是外链
         * @param isShowKeyBoard 是否打开评论页面
         * @param requestCode 返回码
         */
        @JvmStatic
        @JvmOverloads
        fun goActivity(activity: Activity, topicId: String, externalChain: Boolean = true, isShowKeyBoard: Boolean = false, requestCode: Int = -1000, dailyTopicId: String? = null, source: String = "") {
            // The extra keys written here must match the ones read by the lazy fields. A
            // topicSource of "create" makes initView open SystemPushDialog.
            val intent = Intent(activity, TopicActivity::class.java)
            FillIntent.fillIntentArguments(intent, arrayOf(
                    "topicID" to topicId,
                    "externalChain" to externalChain,
                    "KEY_SHOW_KEY_BOARD" to isShowKeyBoard,
                    "dailyTopicId" to dailyTopicId,
                    "topicSource" to source
            ))
            // -1000 表示不需要返回结果
            if (requestCode != -1000) {
                // A caller using a request code gets RESULT_OK back when the topic is deleted in
                // onDeleteTopicSuccess.
                activity.startActivityForResult(intent, requestCode)
            } else {
                activity.startActivity(intent)
            }
        }
    }


    // Only the confirm button has a callback, and it starts the deletion. The outcome arrives in
    // onDeleteTopicSuccess.
    private fun deleteDialog(id: String) {
        XAlertDialogUtil.myAlertDialog(mActivity,
                XResourcesUtil.getString(R.string.deletetopic_title),
                "取消",
                null,
                "确定",
                object : XAlertDialogUtil.Callback {
                    override fun getCallback() {
                        presenter.deleteTopic(id)
                    }
                })
    }

    // Builds the bottom actions from the topic's counts and flags. The collect and praise handlers
    // change topicBean before the server replies, so the shown count moves at once whatever the
    // request's outcome.
    private fun initBottomLayout(topicBean: TopicBean) {

        //收藏
        val collectActionView = TopicCollectBottomActionView(BottomActionBean(ACTION_COLLECT_ID,
                topicBean.collectCount, false, topicBean.collected)) { group, _ ->
            UserDataUtil.getInstance().onLoginIsSuccessClick(mActivity, object : UserDataUtil.UserIsLoginInterface {
                override fun LoginSuccess() {

                    // group.isSelected is the current state. For example, an unselected item with
                    // collectCount 5 becomes collected with count 6 and calls postCollect, and a
                    // selected one drops to 4 and calls deleteCollect.
                    if (!group.isSelected) {
                        if (group.childCount != 0) {
                            // The burst plays on the first child only, and only if the group has
                            // any children.
                            smallBang.bang(group.getChildAt(0))
                        }
                        topicBean.collected = true
                        topicBean.collectCount++
                        presenter.postCollect(topicBean.topicId)
                    } else {
                        topicBean.collected = false
                        topicBean.collectCount--
                        presenter.deleteCollect(topicBean.topicId)
                    }

                    EventStatisticsUtil.onPageHit(UserTrackerModel.Builder("帖子详情页")
                            .action("点击收藏")
                            .actionParam("帖子id", topicBean.topicId)
                            .build())
                }
            })
            // The handler's result is the negated login status, read after onLoginIsSuccessClick
            // returns.
            !UserDataUtil.getInstance().loginStatus
        }

        //评论
        val commentActionView = CommentBottomActionView(BottomActionBean(ACTION_COMMENT_ID, topicBean.commentCount, false, false)) { _, _ ->
            vBottomLayout.visibility = View.GONE
            // Swaps the action bar for the comment input and opens the keyboard, the same state
            // toggleBottomNavigateStatus(true) sets.
            keyboardLayout.setVisibility(true)
            keyboardLayout.openKeyboard()
            true
        }

        //点赞
        val praiseActionView = PraiseBottomActionView(BottomActionBean(ACTION_PRAISE_ID, topicBean.praiseCount, false, topicBean.praised)) { group, _ ->
            UserDataUtil.getInstance().onLoginIsSuccessClick(mActivity, object : UserDataUtil.UserIsLoginInterface {
                override fun LoginSuccess() {

                    // Same toggle as collect, using praised and praiseCount: postPraise when
                    // switching on, deletePraise when switching off.
                    if (!group.isSelected) {
                        if (group.childCount != 0) {
                            smallBang.bang(group.getChildAt(0))
                        }
                        topicBean.praised = true
                        topicBean.praiseCount++
                        presenter.postPraise(topicBean.topicId)
                    } else {
                        topicBean.praised = false
                        topicBean.praiseCount--
                        presenter.deletePraise(topicBean.topicId)
                    }
                    EventStatisticsUtil.onPageHit(UserTrackerModel.Builder("帖子详情页")
                            .action("点击点赞")
                            .actionParam("帖子id", topicBean.topicId)
                            .build())
                }
            })
            !UserDataUtil.getInstance().loginStatus
        }

        //推荐商品
        val recommendProductActionView = RecommendProductBottomActionView(BottomActionBean(ACTION_RECOMMEND_PRODUCT_ID, topicBean.recommendGoodsCount, showPoint = true, isSelect = false)) { _, bean ->
            EventStatisticsUtil.onPageHit(UserTrackerModel.Builder("帖子详情页")
                    .pageParam(topicId)
                    .action("点击推荐商品按钮")
                    .build())
            // Marks the item selected and clears its dot. The dismiss listener only clears the
            // selection, so the dot stays hidden after the dialog closes.
            bean.isSelect = true
            bean.showPoint = false
            vBottomLayout.updateActionLayoutItem(ACTION_RECOMMEND_PRODUCT_ID)
            productDialog.setOnDismissListener {
                bean.isSelect = false
                vBottomLayout.updateActionLayoutItem(ACTION_RECOMMEND_PRODUCT_ID)
            }
            productDialog.updateArrowPoint(3,4)
            productDialog.show()
            true
        }

        // The four-item vertical layout is used only when recommendGoodsCount is above 0,
        // otherwise three items are laid out horizontally. The exposure event is logged on each
        // call with goods, and this method runs on every onLoadTopicSuccess.
        if (topicBean.recommendGoodsCount > 0) {
            //帖子出现推荐商品按钮
            EventStatisticsUtil.onPageHit(UserTrackerModel.Builder("帖子详情页")
                    .pageParam(topicId)
                    .action("出现推荐商品按钮")
                    .build())
            vBottomLayout.isVertical = true
            vBottomLayout.addActionView(collectActionView, commentActionView, praiseActionView, recommendProductActionView)
        }else{
            vBottomLayout.isVertical = false
            vBottomLayout.addActionView(collectActionView, commentActionView, praiseActionView)
        }
        // Applies the views added above to the layout.
        vBottomLayout.updateActionLayout()

    }

    // The tip shows only when the server sets showTips and the preference has not been stored yet.
    // Tapping the tip follows topTipsAppRoute, and closing it stores the preference.
    private fun initHeaderTips(topicBean: TopicBean) {
        if (topicBean.showTips) {
            if (!XSharePreferencesUtil.getBoolean(KEY_HEADER_TIPS, false)) {
                rlTieTip.visibility = View.VISIBLE
                tvTipTitle.text = topicBean.topTipsText
                rlTieTip.setOnClickListener {
                    EventStatisticsUtil.onPageHit(UserTrackerModel.Builder("帖子详情页")
                            .action("点击头部黄签")
                            .actionParam("帖子id", topicId)
                            .isOutpoint(true)
                            .build())
                    RouteProxy.goActivity(mActivity, topicBean.topTipsAppRoute)
                }
                // Widens the close button's touch area by 20dp so the small icon is easier to hit.
                XViewUtil.expandViewTouchDelegate(tvTipClose, XDensityUtil.dp2px(20f))
                tvTipClose.setOnClickListener {
                    rlTieTip.visibility = View.GONE
                    XSharePreferencesUtil.put(KEY_HEADER_TIPS, true)
                }
            }
        }

    }


    override fun initPresenter(): TopicPresenter = TopicPresenter(this)

    override fun onCreateViewLayoutId(): Int {
        // Sets the window format before the returned layout is inflated.
        window.setFormat(PixelFormat.TRANSLUCENT)
        return R.layout.topicdetailactivity_main
    }

    /** 删除热帖成功 */
    override fun onDeleteHotSuccess() {
        // Flipping isHot makes the next settings dialog show the not-hot admin menu.
        presenter.topicBean?.isHot = false
        XToastUtil.showToast("移除成功！")
    }

    /** 删除评论成功 */
    override fun onDeleteCommentSuccess(comment: CommentModel) {
        // The new count comes from presenter.topicBean.commentCount, so it depends on the
        // presenter having changed that value.
        updateCommentCount()
        commentsAdapter.notifyDataSetChanged()
    }

    /** 删除帖子成功 */
    override fun onDeleteTopicSuccess() {
        // Closes the page because the topic no longer exists, and reports RESULT_OK to a caller
        // that asked for a result.
        setResult(Activity.RESULT_OK)
        finish()
    }

    /**
     * 加载评论成功
     */
    override fun onLoadCommentsSuccess(comments: List<CommentModel>) {
        // Each comment-load outcome ends the load-more state so the list can trigger the next page
        // again.
        if (vRefreshLayout != null) {
            vRefreshLayout.finishLoadMoreState()
        }
        commentsAdapter.notifyDataSetChanged()
    }

    /**
     * 加载评论失败
     */
    override fun onLoadCommentsFail() {
        if (vRefreshLayout != null) {
            vRefreshLayout.finishLoadMoreState()
        }
    }

    /**
     * 加载评论没有数据
     */
    override fun onLoadCommentsDataNotFound() {
        if (vRefreshLayout != null) {
            vRefreshLayout.finishLoadMoreState()
        }
        // Ends the load state, then tells the user there are no more comments.
        XToastUtil.showToast("没有更多评论...")
    }

    /** 热帖推荐 */
    override fun onPostHotSuccess() {
        presenter.topicBean?.isHot = true
        XToastUtil.showToast("加入成功！")
    }

    /** 热帖置顶 */
    override fun onPostHotFirstSuccess() {
        XToastUtil.showToast("移动到推荐区首位成功！")
    }

    /** 创建评论请求回调 */
    override fun onPostCommentsSuccess(comment: CommentModel) {
        // After a post, the reply target is cleared so the next comment is top-level again, and
        // the input is emptied.
        SystemPushDialog.openDialog(this)
        //清空评论
        replyId = null
        replyPosition = 0
        keyboardLayout.clear()
        commentsAdapter.notifyDataSetChanged()
        updateCommentCount()
    }

    /**
     * 帖子刷新完毕
     */
    override fun onLoadTopicSuccess(topic: TopicBean) {
        // Fills the header first because the comment request reads the sort order from headView.
        // Update.Top asks for the first page of comments.
        headView.setTopicData(topic)
        initBottomLayout(topic)
        presenter.loadComments(topic.topicId, headView.getCommentOrder(), Update.Top)
        //刷新评论
        commentsAdapter.notifyDataSetChanged()
        // Passing true hides the loading layout after a 500 ms delay.
        showLoadFailLayout(true)

        // Ends the progress bar started in loadTopicData.
        pbWeb.finish()
        //处理头部tips
        initHeaderTips(topic)


    }


    /** 举报成功 */
    override fun onReportTopicSuccess() {
        XToastUtil.showToast("举报成功！")
    }

    //展示失败默认界面
    internal fun showLoadFailLayout(isLoadSuccess: Boolean) {
        // The success path hides slLoading after 500 ms through a Handler on the calling thread's
        // looper. The other path shows it at once, and the retry tap also uses that path to show
        // the loading layout while it reloads.
        if (isLoadSuccess) {
            Handler().postDelayed({
                slLoading.visibility = View.GONE
                rvList.visibility = View.VISIBLE
            }, 500)
        } else {
            rvList.visibility = View.GONE
            slLoading.visibility = View.VISIBLE
        }
    }

    /**
     * 帖子加载失败
     */
    override fun onLoadTopicFail(customErrorCode: Int) {
        // 帖子已被删除
        if (customErrorCode == 20102) {
            // Shows the deleted notice instead of the list or loading layout. Because tvDataDelete
            // becomes visible, the fallback below is skipped.
            tvDataDelete.visibility = View.VISIBLE
            rvList.visibility = View.GONE
            slLoading.visibility = View.GONE
        }
        if (vRefreshLayout != null) {
            vRefreshLayout.finishLoadMoreState()
        }
        pbWeb.finish()
        //展示失败默认界面
        if (presenter.topicBean == null && tvDataDelete.visibility == View.GONE) {
            // Shows the retry layout only when no topic has loaded yet, so a failed reload keeps
            // the content already on screen.
            showLoadFailLayout(false)
        }
    }

    /**
     * 帖子设置弹窗
     */
    private fun showSettingDialog(data: TopicBean?) {
        // The admin check comes first, so an admin who wrote the topic still gets the admin menu.
        // The when branches match array positions, so changing a label order means changing the
        // indexes too.
        if (null == data) return
        val builder = XAlertDialogUtil.createAlertDialog(getContext())
        if (UserDataUtil.getInstance().admin) {
            if (data.isHot) {
                // Example: for a hot topic, index 1 is "移除热帖推荐" and calls deleteHot, which leads
                // to onDeleteHotSuccess.
                builder.setItems(arrayOf("移动到推荐区首位", "移除热帖推荐", "举报", "删除"))
                { _, item ->
                    when (item) {
                        0 -> presenter.postHotFirst(data.topicId)
                        1 -> presenter.deleteHot(data.topicId)
                        2 -> presenter.reportTopic(data.topicId)
                        3 -> deleteDialog(data.topicId)
                    }
                }
            } else {
                // Menu for topics that are not hot: 0 adds to hot, 1 reports, 2 asks to confirm
                // deletion.
                builder.setItems(arrayOf("加入热帖推荐", "举报", "删除"))
                { _, item ->
                    when (item) {
                        0 -> presenter.postHot(data.topicId)
                        1 -> presenter.reportTopic(data.topicId)
                        2 -> deleteDialog(data.topicId)
                    }
                }
            }

        } else if (data.authorUid == UserDataUtil.getInstance().userData.uid) {
            //作者自己有删除权限
            builder.setItems(arrayOf("删除")) { _, i ->
                if (i == 0) {
                    // The author can only delete, and deletion still goes through the confirmation
                    // dialog.
                    deleteDialog(data.topicId)
                }
            }
        } else {//这不是你的帖子，你只能举报
            builder.setItems(arrayOf("举报")) { _, i ->
                if (i == 0) {
                    presenter.reportTopic(data.topicId)
                }
            }
        }
        builder.create().show()
    }

    // The action bar and the comment input are shown one at a time, and this method keeps them in
    // step.
    internal fun toggleBottomNavigateStatus(editMode: Boolean) {
        if (editMode) {
            vBottomLayout.visibility = View.GONE
            keyboardLayout.setVisibility(true)
        } else {
            vBottomLayout.visibility = View.VISIBLE
            keyboardLayout.setVisibility(false)
        }
    }

    /** 重新更新评论数 */
    @SuppressLint("SetTextI18n")
    private fun updateCommentCount() {
        // Shows an empty text when no topic is loaded.
        headView.findViewById<TextView>(R.id.tvCommentCount).text = presenter.topicBean?.commentText()?:""

        // If the comment action view is missing, the null-aware calls skip the count update.
        val commentAction = vBottomLayout?.getActionView(ACTION_COMMENT_ID)
        commentAction?.data?.count = presenter.topicBean?.commentCount?:0
        vBottomLayout?.updateActionLayoutItem(ACTION_COMMENT_ID)
    }

    @SuppressLint("NewApi")
    override fun initView() {
        supportActionBar?.title = "帖子详情"

        // A topicSource of "create" comes from goActivity's source argument.
        if ("create" == intent.getStringExtra("topicSource")) {
            SystemPushDialog.openDialog(this)
        }

        // Adding the header makes headView the first adapter item, above the comments.
        commentsAdapter.apply {
            addHeader(headView)
            showFloor(true)
            setHeaderDividerVisibility(false)
        }

        rvList.layoutManager = LinearHeadWebViewLayoutManager(mContext)
        rvList.adapter = commentsAdapter


        // Uses a software layer only on API levels 14 to 16 and 21. Other versions keep the
        // default layer type.
        if ((Build.VERSION.SDK_INT in Build.VERSION_CODES.ICE_CREAM_SANDWICH..Build.VERSION_CODES.JELLY_BEAN) || Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP) {
            rvList.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        }

        //输入框按照图库的获取图库类型进行发帖
        keyboardLayout.setPostPhotoType("topic_comment")

        // Opening the keyboard from an intent flag goes straight into edit mode without waiting
        // for a tap.
        if (showKeyboard) {
            vBottomLayout?.visibility = View.GONE
            toggleBottomNavigateStatus(true)
            keyboardLayout?.openKeyboard()
        } else {
            toggleBottomNavigateStatus(false)
        }

        vRefreshLayout.setEnableMode(false, true)
        initListeners()
        // Loading starts last, after the adapter and listeners are in place for the presenter's
        // callbacks.
        loadTopicData()

    }

    @SuppressLint("ClickableViewAccessibility")
    private fun initListeners() {
        //加载更多
        vRefreshLayout.setMultiPurposeDelegate(null, null, { _ ->
            presenter.loadComments(presenter.topicBean?.topicId ?: topicId, headView.getCommentOrder(), Update.Bottom)
        })

        // The retry tap repeats the same daily-or-normal choice as loadTopicData and shows the
        // loading layout again.
        slLoading.setOnClickListener({
            if (dailyTopicId.length > 0) {
                presenter.loadDailyTopic(dailyTopicId)
            } else {
                presenter.loadTopic(topicId)
            }
            showLoadFailLayout(false)
        })

        // Every comment action first goes through the login check, and the handler runs only after
        // login succeeds.
        commentsAdapter.setOnTopicCommentClick(object : CommentsAdapter.OnTopicCommentClick {
            override fun onClick(type: CommentsAdapter.CommentType, comment: CommentModel, position: Int, subPosition: Int) {
                UserDataUtil.getInstance().onLoginIsSuccessClick(mContext, object : UserDataUtil.UserIsLoginInterface {
                    override fun LoginSuccess() {
                        when (type) {
                            CommentsAdapter.CommentType.comment -> {
                                // With the keyboard up, a tap only closes it. The reply target is
                                // dropped only when nothing was typed, so a draft keeps its
                                // target.
                                if (keyboardLayout.isSoftKeyboardPop()) {
                                    XKeyboardUtil.closeKeyboard(mContext)
                                    if (!keyboardLayout.hasContent()) {
                                        keyboardLayout.reset()
                                        keyboardLayout.clear()
                                        replyId = null
                                        replyPosition = 0
                                    }
                                } else {
                                    // With the keyboard down and a draft present, a dialog asks
                                    // before the draft is dropped for a new reply target. Without
                                    // a draft it switches at once. comment.user!! throws if the
                                    // comment has no user.
                                    if (keyboardLayout.hasContent()) {
                                        XAlertDialogUtil.simpleBaseDialog(mContext, "", "回复:" + comment.user!!.nickname, object : XAlertDialogUtil.Callback {
                                            override fun getCallback() {
                                                keyboardLayout.reset()
                                                keyboardLayout.clear()
                                                keyboardLayout.setHintText("回复:" + comment.user!!.nickname)
                                                replyId = comment.commentId
                                                replyPosition = position
                                            }
                                        })
                                    } else {
                                        keyboardLayout.reset()
                                        keyboardLayout.clear()
                                        keyboardLayout.setHintText("回复:" + comment.user!!.nickname)
                                        replyId = comment.commentId
                                        replyPosition = position
                                    }
                                }
                            }
                            CommentsAdapter.CommentType.delete -> {
                                // The result comes back in onDeleteCommentSuccess, which updates
                                // the counts and the list.
                                showProgressDialog(mContext, "删除评论中...", null)
                                presenter.deleteComments(comment, position, subPosition)
                            }
                            CommentsAdapter.CommentType.WXButton -> {
                                // Passes an empty route when the comment has no WeChat button
                                // data.
                                RouteProxy.goActivity(this@TopicActivity, comment.wechatConsultButton?.appRoute?:"")
                                EventStatisticsUtil.onPageHit(UserTrackerModel.Builder("帖子详情页")
                                        .action("点击评论内加微信Button")
                                        .actionParam("帖子id", topicId)
                                        .actionParam("评论id", comment.comment_id.toString())
                                        .build())
                            }
                            CommentsAdapter.CommentType.link -> {
                                RouteProxy.goActivity(this@TopicActivity, comment.hyperlink?.appRoute?:"")
                                EventStatisticsUtil.onPageHit(UserTrackerModel.Builder("帖子详情页")
                                        .action("点击评论内超链接")
                                        .actionParam("帖子id", topicId)
                                        .actionParam("评论id", comment.comment_id.toString())
                                        .build())
                            }
                            else -> {}
                        }
                    }
                })
            }
        })


        // Sends when there is information or text that is neither empty nor the literal "null".
        // For example, content "" with information null sends nothing. A null replyId posts a
        // top-level comment.
        keyboardLayout.sendClick = { information, content ->
            if ((information != null && information.length != 0) || (content.isNotEmpty() && content != "null")) {
                showProgressDialogMessage("发送中")
                presenter.postComments(presenter.topicBean?.topicId ?: topicId, replyId, content, information, replyPosition)
            }
        }

        keyboardLayout.clickAction = {
            if (it == SendMessageView.Action.Photo) {
                toggleBottomNavigateStatus(false)
            }

            EventStatisticsUtil.onPageHit(UserTrackerModel.Builder("帖子详情页")
                    .action("点击底部发起评论输入框")
                    .actionParam("帖子id", topicId)
                    .build())
        }


        // Returns to the action bar. An unsent draft keeps its reply target, and an empty input
        // clears it.
        keyboardLayout.resetListener = {
            toggleBottomNavigateStatus(false)
            if (!keyboardLayout.hasContent()) {
                keyboardLayout.clear()
                replyId = null
                replyPosition = 0
            }
        }

        //键盘显示状态监听器
        keyboardLayout.addOnResizeListener({ softKeyboardSize ->
            toggleBottomNavigateStatus(true)
        })
        // headView can ask for a fresh first page of comments using its current sort order.
        headView.setOnTopicHeaderListener(object : TopicHeadView.OnTopicHeaderListener {
            override fun initCommentData() {
                presenter.loadComments(presenter.topicBean?.topicId ?: topicId, headView.getCommentOrder(), Update.Top)
            }
        })
    }

    // The progress bar restarts before each load and is finished in onLoadTopicSuccess or
    // onLoadTopicFail.
    private fun loadTopicData() {
        pbWeb.initMyProgress()
        pbWeb.restart()

        if (dailyTopicId.length > 0) {
            presenter.loadDailyTopic(dailyTopicId)
        } else {
            presenter.loadTopic(topicId)
        }
    }

    // Pull-to-refresh does nothing here. Only load-more is handled, both in this listener method
    // and through the delegate set in initListeners.
    override fun onRefresh() {}

    // Requests the next page with the header's current order and logs a load-more event.
    override fun onLoadMore() {
        presenter.loadComments(presenter.topicBean?.topicId ?: topicId, headView.getCommentOrder(), Update.Bottom)
        EventStatisticsUtil.onEvent("getMoreCommentOfTopic", "topicId", topicId)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // ShareUtil always sees the result. keyboardLayout is asked next, and headView gets the
        // result only when the keyboard returns false.
        ShareUtil.getInstance().onActivityResult(mActivity, requestCode, resultCode, data)
        if (!keyboardLayout.onActivityResult_2(requestCode, resultCode, data)) {
            headView.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onResume() {
        super.onResume()
        // Starts the time-on-page event that onPause ends, so each resume and pause pair makes one
        // timing span.
        EventStatisticsUtil.onEventStart("timeOnTopicDetailsPage")
        EventStatisticsUtil.onPageHit(UserTrackerModel.Builder("帖子详情页")
                .pageParam(topicId)
                .action("enter")
                .time(System.currentTimeMillis())
                .build())
    }

    override fun onPause() {
        super.onPause()
        EventStatisticsUtil.onEventEnd("timeOnTopicDetailsPage")
        EventStatisticsUtil.onPageHit(UserTrackerModel.Builder("帖子详情页")
                .pageParam(topicId)
                .action("out")
                .time(System.currentTimeMillis())
                .build())
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the header's and progress bar's resources after the activity is destroyed.
        headView.onDestroy()
        pbWeb?.onDestroy()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        //分享，设置
        menuInflater.inflate(R.menu.topic_setting_share, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.menu_share -> {
                EventStatisticsUtil.onPageHit(UserTrackerModel.Builder("帖子详情页")
                        .pageParam(topicId)
                        .action("点击分享")
                        .build())
                // Sharing happens only after a topic has loaded. Before that the tap is just
                // logged.
                presenter.topicBean?.let {
                    ShareUtil.getInstance().openShareWindow(mActivity, it.snsShareEntity)
                }
            }
            // The settings dialog returns at once when no topic is loaded.
            R.id.setting -> showSettingDialog(presenter.topicBean)
        }
        return super.onOptionsItemSelected(item)
    }

}
