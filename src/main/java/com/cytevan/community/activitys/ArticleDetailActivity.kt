/*
 * Shows one article with its comment list under a collapsing cover image, plus a bottom send bar
 * for commenting and praising. initView places the header view and the comments adapter in the
 * pull-to-refresh list, registers listeners, and asks the presenter to load the article and the
 * first page of comments. The presenter answers through the ArticleProtocol.View callbacks below,
 * which swap the status and content layouts, refresh the list and update the count badges. The
 * article bean and the comment list belong to the presenter and this class only reads them, while
 * replyId and replyPosition hold the comment being replied to until a post succeeds or an empty
 * draft is dropped.
 */
package com.cytevan.community.activitys

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Handler
import android.view.Menu
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.ViewCompat
import butterknife.BindView
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.cytevan.community.R
import com.cytevan.community.R2
import com.cytevan.community.presenter.ArticlePresenter
import com.cytevan.community.presenter.ArticleProtocol
import com.cytevan.community.view.ArticleHeadView
import com.cytevan.core.business_center.activity.base.BaseActivity
import com.cytevan.core.business_center.adapters.CommentsAdapter
import com.cytevan.core.business_center.models.CommentModel
import com.cytevan.core.business_center.models.ReviewModel
import com.cytevan.core.business_center.models.view_models.ArticleBean
import com.cytevan.core.business_center.mvp.NewBaseMvpActivity
import com.cytevan.core.business_center.utils.BadgePointUtil
import com.cytevan.core.business_center.utils.EventStatisticsUtil
import com.cytevan.core.business_center.utils.KeyboardUpUtil
import com.cytevan.core.business_center.utils.LinearHeadWebViewLayoutManager
import com.cytevan.core.business_center.utils.ShareUtil
import com.cytevan.core.business_center.utils.StatusBarUtil
import com.cytevan.core.business_center.utils.UserDataUtil
import com.cytevan.core.business_center.widgets.SendMessageLayout1
import com.cytevan.core.business_center.widgets.listener.ChangeToolBarTitleListener
import com.cytevan.core.support.enums.Update
import com.cytevan.core.support.utils.XCompat
import com.cytevan.core.support.utils.XKeyboardUtil
import com.cytevan.core.support.utils.XScreenUtil
import com.cytevan.core.support.utils.XToastUtil
import com.cytevan.core.support.widget.load
import com.cytevan.core.support.widgets.BadgeView
import com.cytevan.core.support.widgets.StatusLayout
import com.cytevan.core.support.widgets.pulltorefresh.PullToRefreshRecyclerView
import com.cytevan.core.support.widgets.pulltorefresh.lib.PullToRefreshBase
import com.cytevan.core.support.widgets.pulltorefresh.lib.extras.IXListViewListener
import com.cytevan.router.annotation.MJBRoute
import com.cytevan.third_library.event_statistics.models.UserTrackerModel

/**
 * 文章详情Activity
 */
@MJBRoute("lorroro://articles/:{id}")
class ArticleDetailActivity : NewBaseMvpActivity<ArticlePresenter>(), ArticleProtocol.View, IXListViewListener {

    /**
     * Bottom input bar, also reached directly by the comment click helper classes to clear it, set
     * its hint and check the keyboard.
     */
    @BindView(R2.id.arti_smlEdit)
    lateinit var smlEdit: SendMessageLayout1

    @BindView(R2.id.arti_pullToRefreshView)
    lateinit var prRecycleView: PullToRefreshRecyclerView

    /**
     * Created in initView and both removed from the app bar and cleared in onDestroy.
     */
    private var changeToolBarTitleListener: ChangeToolBarTitleListener? = null

    @BindView(R2.id.vp_statusLayout)
    lateinit var statusLayout: StatusLayout

    @BindView(R2.id.tv_dataDelete)
    lateinit var tvDataDelete: TextView

    @BindView(R2.id.vp_vCoordinator)
    lateinit var vCoordinator: androidx.coordinatorlayout.widget.CoordinatorLayout

    @BindView(R2.id.vp_vAppBar)
    lateinit var vAppBar: com.google.android.material.appbar.AppBarLayout

    @BindView(R2.id.vp_vCollapsingToolbar)
    lateinit var vCollapsingToolbar: com.google.android.material.appbar.CollapsingToolbarLayout

    @BindView(R2.id.vp_ivCover)
    lateinit var ivCover: ImageView

    /**
     * Added as the list header in initView, so list position 0 is this view and comments start at
     * position 1.
     */
    private val articleHeadView: ArticleHeadView by lazy {
        ArticleHeadView(mContext)
    }

    /**
     * Wraps presenter.commentList itself, so the presenter's changes to that list appear once the
     * list is notified; being lazy, it is first built in initView, after the presenter exists.
     */
    private val topicCommentsAdapter: CommentsAdapter by lazy {
        CommentsAdapter(this, presenter.commentList)
    }

    /**
     * Read from the "id" extra that goRoute or goActivity supplies; each presenter call turns a
     * null id into "".
     */
    private val articleId: String? by lazy {
        intent.getStringExtra("id")
    }

    private var collectMenuItem: MenuItem? = null

    /**
     * commentId of the comment being replied to; null means the next send posts a top-level
     * comment.
     */
    internal var replyId: String? = null

    /**
     * List position of the replied-to comment, passed along with the post; 0 when no reply is
     * pending.
     */
    internal var replyPosition: Int = 0

    /**
     * Lazy so that the badge is anchored only after smlEdit has been bound.
     */
    private val praisePoint: BadgeView by lazy {
        BadgePointUtil.getArticlePraisePoint(mActivity, smlEdit.ivPraise)
    }

    private val commentPoint: BadgeView by lazy {
        BadgePointUtil.getAtricleCommentPoint(mActivity, smlEdit.ivComment)
    }

    /**
     * 收藏文章
     */
    private fun clickCollect() {
        EventStatisticsUtil.onUMEvent("clickCollectOnArticleDetailsPage")
        // Nothing happens before the article has loaded; the icon is switched from the current
        // collected flag before the presenter request is made.
        presenter.articleBean?.run {
            if (!this.collected) {
                collectMenuItem?.setIcon(R.drawable.ic_grade_white_24dp_selected)
                presenter.postCollect(this.articleId)
            } else {
                collectMenuItem?.setIcon(R.drawable.ic_grade_black_24dp)
                presenter.deleteCollect(this.articleId)
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun initListeners() {
        // Tapping the status layout retries only the article load, not the comments, and shows the
        // status layout at once.
        statusLayout.setOnClickListener {
            presenter.loadArticle(articleId ?: "")
            showDataOrLoadingLayout(false)
        }
        prRecycleView.apply {
            setOnXListViewListener(this@ArticleDetailActivity)
            setOnLastItemVisibleListener(null)
        }
        topicCommentsAdapter.setOnTopicCommentClick(ArticleTopicCommentClickListener(this))
        smlEdit.setOnSendClick(object: SendMessageLayout1.OnSendClick {
            override fun send(imageCode: String, sendContent: String) {
                showProgressDialog(mContext, "评论中...", null)
                // With replyId null this posts a top-level comment; replyPosition goes along for
                // reply placement.
                presenter.postComments(articleId ?: "", replyId, sendContent, imageCode, replyPosition)
            }

            override fun showCount(show: Boolean) {
                showCountPoint(show)
            }

            override fun toCommentPosition() {
                EventStatisticsUtil.onUMEvent("clickCommentIconOnArticleDetailsPage")
                // The app bar collapses without animation so that the scroll to position 1, the
                // first item after the header view, lands on the comments.
                vAppBar.setExpanded(false, false)
                prRecycleView.refreshableView?.smoothScrollToPosition(1)
            }

            override fun toPraise() {
                EventStatisticsUtil.onUMEvent("clickPraiseOnArticleDetailsPage")
                EventStatisticsUtil.onPageHit(UserTrackerModel.Builder("文章详情页")
                        .pageParam("id")
                        .action("点击赞")
                        .time(System.currentTimeMillis())
                        .build())
                presenter.articleBean?.run {
                    // Toggles: an already praised article is unpraised; does nothing until the
                    // article bean exists.
                    if (this.praised) {
                        presenter.deletePraise(articleId ?: "")
                    } else {
                        presenter.postPraise(articleId ?: "")
                    }
                }
            }
        })
        // Touches on the list or the header close the keyboard or emoji panel first; see
        // KeyBroadCloseListener.
        prRecycleView.refreshableView.setOnTouchListener(KeyBroadCloseListener())
        articleHeadView.setOnTouchListener(KeyBroadCloseListener())

        smlEdit.addOnSoftKeyBoardVisibleListener(object: XKeyboardUtil.OnSoftKeyBoardVisibleListener {
            override fun onSoftKeyBoardVisible(visible: Boolean) {
                // When the keyboard hides, the badges return, and an empty draft also drops the
                // reply target so that the next send is a top-level comment.
                if (!visible) {
                    showCountPoint(true)
                    if (!smlEdit.hasContent()) {
                        smlEdit.clear()
                        replyId = null
                        replyPosition = 0
                    }
                } else {
                    showCountPoint(false)
                }
            }
        }, false)
    }

    /**
     * Counts above 999 show as "999", e.g. 1500 gives "999", and a badge is hidden when its count
     * is 0 or show is false; no-op before the article loads.
     */
    private fun showCountPoint(show: Boolean) {
        presenter.articleBean?.run {
            val praiseCount = this.praiseCount
            praisePoint.text = if (praiseCount > 999) "999" else praiseCount.toString()
            praisePoint.visibility = if (show && praiseCount != 0) View.VISIBLE else View.GONE
            val commentCount = this.commentCount
            commentPoint.text = if (commentCount > 999) "999" else commentCount.toString()
            commentPoint.visibility = if (show && commentCount != 0) View.VISIBLE else View.GONE
        }
    }

    private fun showDataOrLoadingLayout(b: Boolean) {
        if (b) {
            // Showing content waits 500 ms, while switching to the status layout (the else branch)
            // happens at once.
            Handler().postDelayed(object: Runnable {
                override fun run() {
                    vCoordinator.visibility = View.VISIBLE
                    statusLayout.visibility = View.GONE
                }
            }, 500)
        } else {
            statusLayout.visibility = View.VISIBLE
            vCoordinator.visibility = View.GONE
        }
    }

    /**
     * Reads the counts from presenter.articleBean at callback time, so the text shows whatever the
     * presenter holds then.
     */
    private fun updateCommentCount() {
        presenter.articleBean?.run {
            articleHeadView.tvCommentCount.text = this.commentText()
            showCountPoint(true)
        }
    }

    override fun initView() {
        supportActionBar?.title = "文章详情"
        // A transparent status bar with the full-screen flag lets the cover image draw under the
        // status bar.
        StatusBarUtil.setStatusBarColor(this, XCompat.getColor(applicationContext, com.cytevan.core.business_center.R.color.transparent))
        setLayoutFullScreenFlag(true)
        KeyboardUpUtil.assistActivity(this)
        // Zero elevation on both the app bar and the collapsing toolbar removes their shadow.
        ViewCompat.setElevation((vCollapsingToolbar.parent as AppBarLayout), 0F)
        ViewCompat.setElevation(vCollapsingToolbar, 0F)

        //toolbarTitle渐显监听
        changeToolBarTitleListener = ChangeToolBarTitleListener(mToolbar, "文章详情")
        vAppBar.addOnOffsetChangedListener(changeToolBarTitleListener)

        //折叠Toolbar设置
        vCollapsingToolbar.setTitleEnabled(false)

        topicCommentsAdapter.showFloor(true)

        // Pull-down refresh is disabled and only loading from the end is enabled, which reaches
        // onLoadMore; onRefresh is left empty.
        prRecycleView.setLayoutManager(LinearHeadWebViewLayoutManager(mContext))
        prRecycleView.setPullRefreshLoadEnable(false, true, PullToRefreshBase.Mode.PULL_FROM_END)
        articleHeadView.setEventTrackPageName("文章详情页")
        // The header is added before the adapter is set, which keeps it at position 0.
        prRecycleView.addHeaderView(articleHeadView)
        prRecycleView.setAdapter(topicCommentsAdapter)

        // Listeners are registered after the list is configured because they use refreshableView
        // and the adapter.
        initListeners()

        //加载文章 和 评论
        presenter.loadArticle(articleId ?: "")
        // Update.Top fetches the first page; later pages use Update.Bottom in onLoadMore.
        presenter.loadComments(articleId ?: "", Update.Top)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every result is passed to ShareUtil first, whatever its request code.
        ShareUtil.getInstance().onActivityResult(mActivity, requestCode, resultCode, data)
        // An OK result with data for request 206 comes from the review screen opened by
        // CommentActionLoginListener; any other result is offered to smlEdit, and if smlEdit
        // consumes it the method returns before the header view sees it.
        if (!(requestCode == 206 &&
                data != null && resultCode == Activity.RESULT_OK)) {
            if (smlEdit.onActivityResult_2(requestCode, resultCode, data)) {
                return
            }
        } else {
            if (data.hasExtra("position") &&
            data.hasExtra("review")) {
                // A missing position gives -1, and getOrNull then yields null, so no comment
                // changes, though the adapter is still notified.
                val position = data.getIntExtra("position", -1)
                presenter.commentList.getOrNull(position)?.apply {
                    this.review = data.getSerializableExtra("review") as ReviewModel
                }
                topicCommentsAdapter.notifyDataSetChanged()
            }
        }
        articleHeadView.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.collect_share_setting, menu)
        // Kept so that the collect icon can be switched later; it stays null until the menu is
        // created, hence the ?. calls.
        collectMenuItem = menu.findItem(R.id.collect)
        val settingItem = menu.findItem(R.id.setting)
        // The shared menu resource also holds setting and share_report items, which are hidden on
        // this screen.
        settingItem.isVisible = false
        val shareReportItem = menu.findItem(R.id.share_report)
        shareReportItem.isVisible = false
        return super.onCreateOptionsMenu(menu)
    }

    override fun onCreateViewLayoutId(): Int {
        return R.layout.articledetailactivity_main
    }

    override fun onDeleteCollectSuccess() {
        XToastUtil.showToast("已取消收藏~~")
    }

    override fun onDeleteCommentFail() {
        dismissProgressDialog()
    }

    override fun onDeleteCommentSuccess(comment: CommentModel) {
        updateCommentCount()
        prRecycleView.notifyDataSetChanged()
        dismissProgressDialog()
    }

    /**
     * Only the badge text and the praise icon change here; badge visibility keeps its current
     * state.
     */
    override fun onDeletePraiseSuccess() {
        presenter.articleBean?.let {
            praisePoint.text = if (it.praiseCount > 999) "999" else it.praiseCount.toString()
            smlEdit.ivPraise.setImageResource(R.drawable.ic_small_praise_normal)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        vAppBar.removeOnOffsetChangedListener(changeToolBarTitleListener)
        changeToolBarTitleListener?.clear()
    }

    /**
     * A deleted article shows the delete notice, and because tvDataDelete is then visible, a later
     * onLoadArticleFail leaves the layouts alone.
     */
    override fun onLoadArticleDeleteCode() {
        tvDataDelete.visibility = View.VISIBLE
        statusLayout.visibility = View.GONE
    }

    override fun onLoadArticleFail() {
        if (tvDataDelete.visibility === View.GONE) {
            showDataOrLoadingLayout(false)
        }
    }

    @SuppressLint("NewApi")
    override fun onLoadArticleSuccess(article: ArticleBean) {
        prRecycleView.onRefreshComplete()
        EventStatisticsUtil.onEvent("enterArticleDetailsPage", "title", article.title)
        showDataOrLoadingLayout(true)
        articleHeadView.initArticleData(article)
        // Software layer rendering is forced on API 14 to 16 and on API 21 only.
        if (Build.VERSION.SDK_INT in Build.VERSION_CODES.ICE_CREAM_SANDWICH..Build.VERSION_CODES.JELLY_BEAN || Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP) {
            prRecycleView.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        }
        if (article.collected) {
            collectMenuItem?.setIcon(R.drawable.ic_grade_white_24dp_selected)
        }
        if (article.praised) {
            smlEdit.ivPraise.setImageResource(R.drawable.ic_small_praise_pressed)
        }
        showCountPoint(true)
        // The cover height is the screen width scaled by the cover's aspect ratio, e.g. a 1080 px
        // screen with a 400 high by 800 wide cover gives 540 px, applied to both image and app
        // bar; a zero height or width skips the resize.
        if (article.frontCover.height != 0.0 && article.frontCover.width != 0.0) {
            val height = (XScreenUtil.getScreenWidth() * (article.frontCover.height / article.frontCover.width)).toInt()
            ivCover.layoutParams = CollapsingToolbarLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height)
            vAppBar.layoutParams = androidx.coordinatorlayout.widget.CoordinatorLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height)
        }
        ivCover.load(article.frontCover.url)
    }

    override fun onLoadCommentsDataNotFound() {
        prRecycleView.onRefreshComplete()
        XToastUtil.showToast("没有更多评论...")
    }

    override fun onLoadCommentsFail() {
        prRecycleView.onRefreshComplete()
    }

    /**
     * The adapter reads presenter.commentList, so a refresh is enough and the comments argument is
     * not read here.
     */
    override fun onLoadCommentsSuccess(comments: List<CommentModel>) {
        prRecycleView.onRefreshComplete()
        prRecycleView.notifyDataSetChanged()
    }

    /**
     * Pulling up from the end asks for the next page with Update.Bottom.
     */
    override fun onLoadMore() {
        presenter.loadComments(articleId ?: "", Update.Bottom)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        // Collecting needs a login: clickCollect runs only from LoginSuccess.
        if (id == R.id.collect) {
            EventStatisticsUtil.onPageHit(UserTrackerModel.Builder("文章详情页")
                    .pageParam(presenter.articleBean?.articleId ?: "")
                    .action("点击收藏")
                    .build())
            UserDataUtil.getInstance().onLoginIsSuccessClick(mContext, object: UserDataUtil.UserIsLoginInterface {
                override fun LoginSuccess() {
                    clickCollect()
                }
            })
        } else if (id == R.id.menu_share) {
            EventStatisticsUtil.onPageHit(UserTrackerModel.Builder("文章详情页")
                    .pageParam(presenter.articleBean?.articleId ?: "")
                    .action("点击快捷分享").build())
            EventStatisticsUtil.onUMEvent("clickShareOnArticleDetailsPage")
        }
        // Each selected item, including collect, is also passed to ShareUtil when the article has
        // a share entity, and super is called in every case.
        presenter.articleBean?.snsShareEntity?.run {
            ShareUtil.getInstance().onShareOptionsItemSelected(mActivity, item, this)
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onPause() {
        super.onPause()
        EventStatisticsUtil.onPageHit(UserTrackerModel.Builder("文章详情页")
                .pageParam("id")
                .action("out")
                .time(System.currentTimeMillis())
                .build())
    }

    override fun onPostCollectSuccess() {
        XToastUtil.showToast("已收藏~~")
    }

    override fun onPostCommentsFail() {
        dismissProgressDialog()
    }

    /**
     * Clearing the reply target and the draft makes the next send a top-level comment again.
     */
    override fun onPostCommentsSuccess(comment: CommentModel) {
        dismissProgressDialog()
        replyId = null
        replyPosition = 0
        smlEdit.clear()
        prRecycleView.notifyDataSetChanged()
        updateCommentCount()
    }

    override fun onPostPraiseSuccess() {
        presenter.articleBean?.let {
            praisePoint.text = if (it.praiseCount > 999) "999" else it.praiseCount.toString()
            smlEdit.ivPraise.setImageResource(R.drawable.ic_small_praise_pressed)
        }
    }

    override fun onPostSubCommentsSuccess(comment: CommentModel) {
        dismissProgressDialog()
        replyId = null
        replyPosition = 0
        smlEdit.clear()
        prRecycleView.notifyDataSetChanged()
        updateCommentCount()
    }

    override fun onRefresh() {
    }

    override fun onResume() {
        super.onResume()
        EventStatisticsUtil.onPageHit(UserTrackerModel.Builder("文章详情页")
                .pageParam("id")
                .action("enter")
                .time(System.currentTimeMillis())
                .build())
    }

    override fun initPresenter(): ArticlePresenter {
        return ArticlePresenter(this)
    }

    /**
     * 供评论点击处理类访问presenter
     */
    internal fun articlePresenter(): ArticlePresenter = presenter

    /**
     * On a down or move touch while the keyboard or emoji panel is open, closes it, restores the
     * badges and consumes the event so the touch does not reach the list; otherwise returns false
     * and normal handling goes on.
     */
    inner class KeyBroadCloseListener : View.OnTouchListener {
        @SuppressLint("ClickableViewAccessibility")
        override fun onTouch(v: View, event: MotionEvent): Boolean {
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    if (XKeyboardUtil.isOpenKeyboard(smlEdit.etMessage) || smlEdit.isFaceEmojiVisibility) {
                        XKeyboardUtil.closeKeyboard(mContext)
                        showCountPoint(true)
                        smlEdit.isFaceEmojiVisibility = false
                        return true
                    }
                }
                MotionEvent.ACTION_MOVE ->
                    if (XKeyboardUtil.isOpenKeyboard(smlEdit.etMessage) || smlEdit.isFaceEmojiVisibility) {
                        XKeyboardUtil.closeKeyboard(mContext)
                        showCountPoint(true)
                        smlEdit.isFaceEmojiVisibility = false
                        return true
                    }
            }
            return false
        }
    }

    companion object {

        @JvmStatic
        fun goActivity(activity: Activity, articleId: String, requestCode: Int = -1000) {
            BaseActivity.startGoActivity(activity, Intent(activity, ArticleDetailActivity::class.java)
                    .putExtra("id", articleId), requestCode)
        }
    }
}
