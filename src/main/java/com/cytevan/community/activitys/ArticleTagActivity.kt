/*
 * Shows one article tag as a page: a collapsing header with the tag's cover image and description
 * above a paged list of the tag's articles. The tag name comes from the intent extra "tag", and
 * every request is keyed by it. initAllData sets up the subscription holder, repository, header
 * and list before starting the two requests, so it must run before any load. onRefresh replaces
 * the list from offset 0, and onLoadMore appends the next page, advancing pageNo by one page of 24
 * items. onDestroy stops the AppBarLayout listener and cancels every pending request.
 */
package com.cytevan.community.activitys

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import butterknife.BindView
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.cytevan.community.R
import com.cytevan.community.R2
import com.cytevan.community.view.adapters.ArticlesAdapter
import com.cytevan.core.business_center.activity.BusinessBaseActivity
import com.cytevan.core.business_center.activity.base.BaseActivity
import com.cytevan.core.business_center.models.community.ArticleModel
import com.cytevan.core.business_center.models.community.ArticleTagModel
import com.cytevan.core.business_center.network.ArticleRepository
import com.cytevan.core.business_center.network.base.RxSubscriber
import com.cytevan.core.business_center.utils.AppBarLayoutOffsetChangedUtil
import com.cytevan.core.business_center.utils.EventStatisticsUtil
import com.cytevan.core.business_center.utils.StatusBarUtil
import com.cytevan.core.support.adapter.BaseRecyclerAdapter
import com.cytevan.core.support.enums.Update
import com.cytevan.core.support.utils.XScreenUtil
import com.cytevan.core.support.widget.load
import com.cytevan.core.support.widgets.pulltorefresh.PullToRefreshRecyclerView
import com.cytevan.core.support.widgets.pulltorefresh.lib.PullToRefreshBase
import com.cytevan.core.support.widgets.pulltorefresh.lib.extras.IXListViewListener
import com.cytevan.router.annotation.MJBRoute
import rx.android.schedulers.AndroidSchedulers
import rx.subscriptions.CompositeSubscription
import java.util.ArrayList

@MJBRoute(value = ["lorroro://articles_in_tag"])
class ArticleTagActivity : BusinessBaseActivity(), IXListViewListener, AppBarLayoutOffsetChangedUtil.OffsetChangedListener {

    companion object {
        /**
         * 进入文章标签页
         *
         * @param activity
         * @param articleTag 文章标签
         */
        @JvmStatic
        fun goActivity(activity: Activity, articleTag: String) {
            // The extra key "tag" must match the key tagName reads, or the page opens with no tag.
            BaseActivity.startGoActivity(activity, Intent(activity, ArticleTagActivity::class.java).putExtra("tag", articleTag))
        }
    }

    @BindView(R2.id.app_bar_layout)
    lateinit var appBarLayout: AppBarLayout

    @BindView(R2.id.ctl_collapsing_toolbar)
    lateinit var ctlCollapsingToolbar: CollapsingToolbarLayout

    @BindView(R2.id.list_view)
    lateinit var listView: PullToRefreshRecyclerView

    @BindView(R2.id.iv_article_tag_bg)
    lateinit var ivArticleTagBg: ImageView

    @BindView(R2.id.tv_article_tag_name)
    lateinit var tvArticleTagName: TextView

    @BindView(R2.id.tv_article_tag_desc)
    lateinit var tvArticleTagDesc: TextView

    /**
     * Counts pages already loaded; it stays -1 until the first top load succeeds and then becomes
     * 0.
     */
    private var pageNo = -1
    /**
     * The same list instance is handed to ArticlesAdapter, so it is only cleared and filled in
     * place, never reassigned.
     */
    private var list: MutableList<ArticleModel> = ArrayList()
    private var adapter: ArticlesAdapter? = null
    private var appBarLayoutOffsetChangedUtil: AppBarLayoutOffsetChangedUtil? = null
    /**
     * Requests are added with a safe call, which skips evaluating the request when this is null,
     * so initAllData must create it before any load is started.
     */
    private var compositeSubscription: CompositeSubscription? = null
    private lateinit var articleRepository: ArticleRepository

    private val tagName: String? by lazy { intent.getStringExtra("tag") }

    override fun actionBarVisibility(visibility: Boolean) {
        // 显示时标题为标签名，否则为空
        if (visibility) {
            supportActionBar!!.title = tagName ?: ""
        } else {
            supportActionBar!!.title = ""
        }
    }

    override fun findViewByIds() {

    }


    /**
     * 获取文章列表
     *
     * @param tag 标签
     */
    private fun getArticleList(tag: String?, offset: Int, c: Update) {

        // The offset counts items, not pages, and c decides whether the result replaces the list
        // or is appended to it.
        compositeSubscription?.add(articleRepository.getArticleList(tag ?: "", offset)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : RxSubscriber<List<ArticleModel>?>() {

                    override fun onNext(t: List<ArticleModel>?) {
                        // The list is cleared only when new data arrives, so a failed refresh
                        // leaves the old rows on screen.
                        if (c === Update.Top) {
                            list.clear()
                            pageNo = 0
                        }

                        // A null page from the repository throws here.
                        list.addAll(t!!)
                        listView.notifyDataSetChanged()

                        // Once the list holds fewer than 15 items, or a page returns fewer than 24
                        // items, both pull directions are turned off. No further load-more is offered.
                        if (list.size < 15 || t.size < 24) {
                            listView.setPullRefreshLoadEnable(false, false, PullToRefreshBase.Mode.DISABLED)
                        }
                    }

                    override fun onError(customErrorCode: Int, msg: String?) {
                        super.onError(customErrorCode, msg)

                        // A failed load-more gives its page back so the next pull asks for it again.
                        if (c === Update.Bottom) {
                            pageNo--
                        }

                        // Unlike onNext, this check looks only at the list size, because no page
                        // size is known after a failure.
                        if (list.size < 15) {
                            listView.setPullRefreshLoadEnable(false, false, PullToRefreshBase.Mode.DISABLED)
                        }
                    }

                    override fun onFinally() {
                        super.onFinally()
                        // This runs after success and after failure alike, so the refresh or
                        // load-more indicator is always dismissed.
                        listView.onRefreshComplete()
                    }
                }))
    }

    /**
     * This is a Unit property whose getter starts the tag-detail request, so each read sends a new
     * request.
     */
    val articleTag: Unit
        get() {
            compositeSubscription?.add(articleRepository.getArticleTagDetail(tagName
                    ?: "")
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : RxSubscriber<ArticleTagModel?>() {

                        override fun onNext(model: ArticleTagModel?) {

                            val data = model!!

                            tvArticleTagDesc.text = data.desc.toString()
                            // The image keeps the cover's aspect ratio at full screen width. For
                            // example, a 600 wide by 400 high cover on a 1080 pixel screen gives
                            // 1080 * (400 / 600) = 720 pixels.
                            if (data.getCover().l.height != 0.0 && data.getCover().l.width != 0.0) {//防止除数为0
                                val imageHeight = (XScreenUtil.getScreenWidth() * (data.getCover().l.height / data.getCover().l.width)).toInt() //设置高度
                                val params: RelativeLayout.LayoutParams = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, imageHeight)
                                ivArticleTagBg.layoutParams = params
                            }
                            // The image is loaded even when the size check fails, in which case it
                            // keeps its layout height.
                            load(ivArticleTagBg, data.getCover().l.url)

                        }
                    }))
        }

    override fun initAllData() {
        compositeSubscription = CompositeSubscription()
        articleRepository = ArticleRepository.create(mContext)
        StatusBarUtil.setStatusBarColorResource(this, com.cytevan.core.business_center.R.color.transparent)
        setLayoutFullScreenFlag(true)

        // 标签名称
        tvArticleTagName.text = tagName

        //初始化状态的ActionBar不显示标题
        supportActionBar!!.title = ""

        // 禁用折叠工具栏标题
        ctlCollapsingToolbar.isTitleEnabled = false

        // 监听 AppBarLayout 偏移
        appBarLayoutOffsetChangedUtil = AppBarLayoutOffsetChangedUtil(appBarLayout)
        // This activity receives the offset callbacks until onDestroy calls stop.
        appBarLayoutOffsetChangedUtil!!.setOffsetChangedListener(this)
                .start()

        // listView
        adapter = ArticlesAdapter(mContext, list)
        listView.setLayoutManager(LinearLayoutManager(mActivity))

        // Only pull-from-end loading is enabled at first. onNext or onError may later disable both
        // directions.
        listView.setPullRefreshLoadEnable(false, true, PullToRefreshBase.Mode.PULL_FROM_END)
        listView.setAdapter(adapter)

        // 获取标签详情和文章列表
        this.articleTag
        // The tag detail request is started by reading articleTag just before this line. The first
        // page then loads at offset 0 as a top update, and that update sets pageNo to 0.
        this.getArticleList(tagName, 0, Update.Top)
    }

    override fun initListener() {

        listView.setOnXListViewListener(this)
        adapter?.setOnItemClickListener(object : BaseRecyclerAdapter.OnItemClickListener {
            override fun onItemClick(view: View, i: Int) {
                // 跳转文章详情
                if (i < list.size) {
                    EventStatisticsUtil.onUMEvent("clickAtricleOnArticleTagPage")
                    // An article without article_id throws here instead of opening a detail page.
                    ArticleDetailActivity.goActivity(mActivity, list[i].article_id!!)
                }
            }
        })
    }

    override fun onCreateViewLayoutId(): Int {
        return R.layout.article_tag_main
    }

    override fun onDestroy() {
        super.onDestroy()

        // 停止偏移监听并取消订阅
        appBarLayoutOffsetChangedUtil?.stop()
        // Cancelling the subscriptions keeps late responses from touching views after the activity
        // is gone.
        compositeSubscription?.unsubscribe()
    }


    override fun onLoadMore() {
        // After the first page, pageNo goes from 0 to 1 and the request uses offset 24. If that
        // request fails, onError sets pageNo back to 0, so the next pull asks for offset 24 again.
        pageNo++
        getArticleList(tagName, pageNo * 24, Update.Bottom)
    }

    override fun onRefresh() {
        // offset 为0，获取最新内容
        getArticleList(tagName, 0, Update.Top)
    }
}
