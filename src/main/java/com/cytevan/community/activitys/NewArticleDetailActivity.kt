/*
 * Shows one article by id as a list of typed rows in a RecyclerView, with praise, collect and
 * share buttons, a related-goods entry and a list of similar articles. initView reads the id from
 * the intent, wires the adapter and click handlers, then asks the presenter to load; the presenter
 * answers through onLoadArticleSuccess, updateGoodsIcon and onCollectSuccess. Praise and collect
 * clicks send a request and also change the row's bean and redraw it straight away, without
 * waiting for the reply. Page-hit events are sent on each resume, pause and tap, all tagged with
 * articleId, so articleId must be set before any of them fire.
 */
package com.cytevan.community.activitys

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.cytevan.community.R
import com.cytevan.community.presenter.ArticleRecommendProductPresenter
import com.cytevan.community.presenter.NewArticleDetailPresenter
import com.cytevan.community.presenter.NewArticleDetailProtocol
import com.cytevan.community.view.adapters.ArticleAdapter
import com.cytevan.community.view.dialog.ArticleRecommendProductDialog
import com.cytevan.core.business_center.activity.LoginActivity
import com.cytevan.core.business_center.dialog.GuideDialog
import com.cytevan.core.business_center.model.bean.ArticleActionBean
import com.cytevan.core.business_center.model.bean.NewShopArticleBean
import com.cytevan.core.business_center.mvp.NewBaseMvpActivity
import com.cytevan.core.business_center.utils.EventStatisticsUtil
import com.cytevan.core.business_center.utils.FillIntent
import com.cytevan.core.business_center.utils.LinearHeadWebViewLayoutManager
import com.cytevan.core.business_center.utils.ShareUtil
import com.cytevan.core.business_center.utils.UserDataUtil
import com.cytevan.core.business_center.views.viewholder.TypeViewModel
import com.cytevan.core.business_center.widgets.popup.SharePopupWindow
import com.cytevan.core.support.utils.XDensityUtil
import com.cytevan.core.support.utils.XLogUtil
import com.cytevan.core.support.utils.XResourcesUtil
import com.cytevan.core.support.utils.XSharePreferencesUtil
import com.cytevan.core.support.widgets.smallbang.SmallBang
import com.cytevan.router.annotation.MJBRoute
import com.cytevan.router.annotation.MJBRouteIntercept
import com.cytevan.third_library.event_statistics.models.UserTrackerModel

import kotlin.jvm.JvmStatic

/**
 * desc 新店计划文章详情
 */
@MJBRoute("lorroro://article-detail")
class NewArticleDetailActivity : NewBaseMvpActivity<NewArticleDetailProtocol.Presenter>(), NewArticleDetailProtocol.View {

    companion object {

        /**
         * Puts the id into the intent through FillIntent under the key "id", which initView later
         * reads back with getIntExtra.
         */
        @JvmStatic
        fun goActivity(activity: Activity, articleId: Int){
            val intent = Intent(activity, NewArticleDetailActivity::class.java)
            FillIntent.fillIntentArguments(intent, arrayOf("id" to articleId))
            activity.startActivity(intent)
        }

        /**
         * Handles a routed link whose "id" comes as a string, such as "42", which opens article
         * 42. A blank, missing or non-numeric id such as "abc" leaves articleId at 0, and the page
         * still opens with id 0.
         */
        @MJBRouteIntercept
        @JvmStatic
        fun interceptArticle(activity: Activity, intent: Intent): Boolean {
            var articleId = 0
            intent.extras?.apply {
                getString("id")?.let {
                    if (it.isNotBlank()) {
                        try {
                            articleId = it.toInt()
                        }catch (e: Exception){
                            XLogUtil.log().i("parse id failure")
                        }
                    }
                }
            }
            goActivity(activity, articleId)

            // Returning true reports the route as handled, even when the id could not be parsed.
            return true
        }
    }

    /**
     * Attached to the window in initView and used to play the burst animation over the praise
     * button.
     */
    private var smallBang: SmallBang? = null
    private var contentAdapter: ArticleAdapter? = null
    /**
     * Comes from the "id" extra, 0 when absent, and is used for every presenter call and tracking
     * event on this page.
     */
    private var articleId: Int = 0

    override fun initPresenter(): NewArticleDetailProtocol.Presenter {
        return NewArticleDetailPresenter(this)
    }

    override fun onCreateViewLayoutId(): Int {
        return R.layout.activity_article
    }

    override fun initView() {
        supportActionBar?.title = "文章详情"
        // The default 0 matches what interceptArticle passes when it cannot parse an id.
        articleId = intent.getIntExtra("id",0)
        contentAdapter = ArticleAdapter(mActivity).also {
            it.hostPageName = "文章详情-新店计划"
        }
        smallBang = SmallBang.attach2Window(mActivity)

        findViewById<RecyclerView>(R.id.rvList).let {
            it.itemAnimator = null
            it.layoutManager = LinearHeadWebViewLayoutManager(mContext)
            it.adapter = contentAdapter
            // Software rendering is applied only on API 14 to 16 and on API 21; every other level
            // keeps the default layer type.
            if ((Build.VERSION.SDK_INT in Build.VERSION_CODES.ICE_CREAM_SANDWICH..Build.VERSION_CODES.JELLY_BEAN) || Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP) {
                it.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
            }
        }

        // The callback returns true when it handles the click; view types outside the two cases
        // below return false so that the click is left unhandled.
        contentAdapter?.setItemChildClick { viewType, position, adapter, childView, _ ->
            when (viewType) {
                //文章item
                2 -> {
                    when (childView.id) {
                        //点赞
                        R.id.dtvPraise -> {
                            EventStatisticsUtil.onPageHit(
                                    UserTrackerModel.Builder("文章详情-新店计划").pageParam(articleId.toString()).action("点击赞按钮").build()
                            )
                            // A logged-out user is only sent to login: no request is made and the
                            // count is not touched.
                            if (!UserDataUtil.getInstance().loginStatus) {
                                LoginActivity.goActivity(mActivity)
                            } else {
                                // The animation plays only when the button is not yet selected,
                                // that is, when adding a praise and not when removing it.
                                if (!childView.isSelected) {
                                    smallBang?.bang(childView, XDensityUtil.dp2px(35f), null)
                                }

                                //刷新UI
                                if (childView.isSelected) {
                                    // The view's selected state picks the request, while the count
                                    // below is driven by the bean's praised flag.
                                    presenter.deletePraise(articleId.toString())
                                } else {
                                    presenter.postPraise(articleId.toString())
                                }

                                // For example, praised=false with praiseCount 3 becomes
                                // praised=true with count 4. Un-praising at count 0 gives -1,
                                // which the check clamps back to 0.
                                val bean = adapter.getItem(position) as ArticleActionBean
                                if (!bean.praised) {
                                    bean.praiseCount = bean.praiseCount + 1
                                } else {
                                    bean.praiseCount = bean.praiseCount - 1
                                }
                                if (bean.praiseCount < 0) {
                                    bean.praiseCount = 0
                                }
                                bean.praised = !bean.praised
                                // Redrawing the row shows the new count and state before the
                                // server replies; a failed request does not roll it back here.
                                adapter.notifyItemChanged(position)
                            }
                        }

                        //收藏
                        R.id.dtvCollect -> {
                            EventStatisticsUtil.onPageHit(
                                    UserTrackerModel.Builder("文章详情-新店计划")
                                            .pageParam(articleId.toString())
                                            .action("点击收藏按钮").build()
                            )
                            if (!UserDataUtil.getInstance().loginStatus) {
                                LoginActivity.goActivity(mActivity)
                            } else {
                                // Works like praise: the view's selected state chooses delete or
                                // post, and the bean's collected flag drives the local count,
                                // clamped at 0.
                                if (childView.isSelected) {
                                    presenter.deleteCollect(articleId.toString())
                                } else {
                                    presenter.postCollect(articleId.toString())
                                }

                                val bean = adapter.getItem(position) as ArticleActionBean
                                if (!bean.collected) {
                                    bean.collectCount = bean.collectCount + 1
                                } else {
                                    bean.collectCount = bean.collectCount - 1
                                }
                                if (bean.collectCount < 0) {
                                    bean.collectCount = 0
                                }
                                bean.collected = !bean.collected
                                adapter.notifyItemChanged(position)
                            }
                        }

                        //分享
                        R.id.dtvShare -> {
                            EventStatisticsUtil.onPageHit(
                                    UserTrackerModel.Builder("文章详情-新店计划")
                                            .pageParam(articleId.toString())
                                            .action("点击分享按钮")
                                            .isOutpoint("1").build()
                            )
                            // The share content comes from the presenter, so it is only filled
                            // once loadData has supplied the article.
                            SharePopupWindow(mActivity, false).show(presenter.getShareEntity())
                        }

                        else ->{

                        }
                    }
                }

                //相似内容推荐
                10000 -> {
                    val bean = adapter.getItem(position) as NewShopArticleBean
                    EventStatisticsUtil.onPageHit(
                            UserTrackerModel.Builder("文章详情-新店计划")
                                    .pageParam(articleId.toString())
                                    .action("点击相似内容推荐下的文章")
                                    .actionParam("id", bean.id)
                                    .isOutpoint("1")
                                    .build()
                    )
                    // Opens another instance of this same activity for the tapped article; this
                    // page stays in the back stack under it.
                    goActivity(mActivity, bean.id.toInt())
                }
                else -> {
                    return@setItemChildClick false
                }
            }
            true
        }

        // The related-goods view may be absent from the layout, hence the nullable lookup. Once
        // shown by updateGoodsIcon, it opens a dialog for this article.
        findViewById<RelativeLayout?>(R.id.rlRecommendGoods)?.setOnClickListener {
            EventStatisticsUtil.onPageHit(
                    UserTrackerModel.Builder("文章详情-新店计划")
                            .pageParam(articleId.toString())
                            .action("点击相关商品icon")
                            .build()
            )
            ArticleRecommendProductDialog(mActivity, articleId, ArticleRecommendProductPresenter()).show()
        }

        // Loading starts last, after the adapter and listeners exist, so that results arriving
        // through the view callbacks have somewhere to go.
        presenter.loadData(articleId)
    }

    /**
     * Called by the presenter: show puts the count into the label, while hiding leaves the old
     * label text in place.
     */
    override fun updateGoodsIcon(count: Int, show: Boolean) {
        if (show){
            findViewById<RelativeLayout?>(R.id.rlRecommendGoods)?.visibility = View.VISIBLE
            findViewById<TextView?>(R.id.tvRecommendGoodsCount)?.text = "相关商品$count"
        }else{
            findViewById<RelativeLayout?>(R.id.rlRecommendGoods)?.visibility = View.GONE
        }
    }

    override fun onLoadArticleSuccess(data: List<TypeViewModel>) {
        contentAdapter?.submitSource(data)
    }

    override fun onCollectSuccess() {
        // The guide dialog appears only while the preference keyed by the context's class name is
        // false; this method never writes that key.
        mContext?.takeIf { !XSharePreferencesUtil.getBoolean(it.javaClass.name, false) }?.apply {
            GuideDialog(mActivity, "收藏成功", XResourcesUtil.getString(R.string.tip_collect_article), R.drawable.img_article_collect_tip).show()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Passes the activity result to ShareUtil so that share flows started from the popup
        // receive their outcome.
        ShareUtil.getInstance().onActivityResult(context as Activity,requestCode,resultCode,data)
    }

    override fun onPause() {
        super.onPause()
        // An "out" event here and an "enter" event in onResume mark each time the page is shown or
        // left, including returns from login or share screens.
        EventStatisticsUtil.onPageHit(
                UserTrackerModel.Builder("文章详情-新店计划")
                        .pageParam(articleId.toString())
                        .action("out")
                        .build()
        )
    }

    override fun onResume() {
        super.onResume()
        EventStatisticsUtil.onPageHit(
                UserTrackerModel.Builder("文章详情-新店计划")
                        .pageParam(articleId.toString())
                        .action("enter")
                        .build()
        )

    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the adapter's resources and detaches it from the list so that the list no
        // longer holds it after destruction.
        contentAdapter?.onDestroy()
        findViewById<RecyclerView?>(R.id.rvList)?.adapter = null
    }
}
