/*
 * Fragment that shows a refreshable list of articles, driven by ArticleCollectedPresenter through
 * ArticleCollectedProtocol. initView builds the adapter and RecyclerView and wires pull-to-refresh
 * to loadData(false) and load-more to loadData(true). It then starts the first load. The presenter
 * answers through onLoadingListSuccess, onLoadingDataNotFound and finishLoading, which update the
 * list, the empty state and the refresh layout. ViewPagerFragmentStatisticDelegate gets this
 * fragment as its FragmentStatisticHost, and getStatisticInfo supplies the page-name map.
 */
package com.cytevan.core.business_center.views.fragment

import android.os.Bundle
import android.view.View
import androidx.collection.ArrayMap
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cytevan.core.business_center.R
import com.cytevan.core.business_center.fragment.base.FragmentLifecycleDelegate
import com.cytevan.core.business_center.fragment.delegate.ViewPagerFragmentStatisticDelegate
import com.cytevan.core.business_center.fragment.delegate.ViewPagerFragmentStatisticDelegate.FragmentStatisticHost
import com.cytevan.core.business_center.model.bean.NewShopArticleBean
import com.cytevan.core.business_center.mvp.NewBaseMvpFragment
import com.cytevan.core.business_center.presenters.ArticleCollectedPresenter
import com.cytevan.core.business_center.presenters.ArticleCollectedProtocol
import com.cytevan.core.business_center.route.RouteProxy
import com.cytevan.core.business_center.utils.EventStatisticsUtil
import com.cytevan.core.business_center.views.viewholder.TypeViewModel
import com.cytevan.core.support.image.util.RecyclerViewScrollListener
import com.cytevan.core.support.widget.LayoutResultStatus
import com.cytevan.core.support.widget.refresh.ClassicRefreshLayout
import com.cytevan.third_library.event_statistics.models.UserTrackerModel
import core.support.arrayMapOf
import core.support.unsafeLazy
import kotlin.jvm.JvmStatic

/**
 * desc   : 我的收藏-文章.
 */
class ArticleCollectedFragment :
    NewBaseMvpFragment<ArticleCollectedProtocol.Presenter>(),
    ArticleCollectedProtocol.View, FragmentStatisticHost {

    companion object {
        const val TAG = "ArticleCollectedFragment"

        const val PAGE_NAME = "我的收藏-文章"

        @JvmStatic
        fun newInstance(): ArticleCollectedFragment = ArticleCollectedFragment()
    }

    override fun getStatisticInfo(): ArrayMap<String, String> = statisticMap

    private var adapter: ArticleAdapter? = null

    /**
     * Delegated to unsafeLazy, so the map holding only the PAGE_NAME entry is built when first
     * read and reused afterwards.
     */
    private val statisticMap by unsafeLazy { arrayMapOf("PAGE_NAME" to PAGE_NAME) }

    override fun initLifecycleDelegate(): FragmentLifecycleDelegate {
        return ViewPagerFragmentStatisticDelegate(this)
    }

    override fun initView(contentView: View) {
        // mActivity must be set when initView runs, or the !! throws.
        adapter = ArticleAdapter(mActivity!!)

        contentView.findViewById<RecyclerView>(R.id.rvList)?.apply {
            // With no item animator, list updates appear without add, remove or change animations.
            itemAnimator = null
            layoutManager = LinearLayoutManager(context)
            addOnScrollListener(RecyclerViewScrollListener())
            // The qualified this is required: inside apply, a plain adapter would resolve to
            // RecyclerView.adapter itself.
            adapter = this@ArticleCollectedFragment.adapter
        }

        // The first lambda passes false and the second passes true. The initial load below uses
        // the same false flag as a refresh.
        contentView.findViewById<ClassicRefreshLayout>(R.id.refreshLayout)?.setEnableRefreshAndLoadMore({
            presenter.loadData(false)
        }, {
            presenter.loadData(true)
        })

        presenter.loadData(false)

        // Clicks on items that are not NewShopArticleBean fail the safe cast and do nothing, yet
        // the listener still returns true for every click.
        adapter?.setItemChildClick { _, position, adapter, _, _ ->
            (adapter.getItem(position) as? NewShopArticleBean)?.let {
                EventStatisticsUtil.onPageHit(UserTrackerModel.Builder(PAGE_NAME).action("点击文章入口").actionParam("id", it.id).isOutpoint("1").build())
                // Logs the hit with the article id before routing to the detail page with that id
                // as the query parameter.
                RouteProxy.goActivity(mActivity, "lorroro://article-detail?id=${it.id}")
            }
            return@setItemChildClick true
        }
    }

    override fun onCreateViewLayoutId(savedInstanceState: Bundle?): Int {
        return R.layout.fragment_article_collected
    }

    override fun finishLoading() {
        // view is null-checked, so a callback that arrives after the view is destroyed is skipped.
        view?.findViewById<ClassicRefreshLayout>(R.id.refreshLayout)?.finishRefreshOrLoadMore()
    }

    override fun onLoadingListSuccess(list: List<TypeViewModel>) {
        // Goes to the adapter created in initView. Before initView the adapter is null and the
        // list is dropped.
        adapter?.submitSource(list)
    }

    override fun onLoadingDataNotFound() {
        // Makes the result-status layout visible and disables both refresh and load-more on a
        // refresh layout found inside it. It then sets status 0L.
        view?.findViewById<LayoutResultStatus>(R.id.layoutResultStatus)?.apply {
            visibility = View.VISIBLE
            findViewById<ClassicRefreshLayout>(R.id.refreshLayout)?.setEnableMode(false, false)
            setCurrentStatus(0L)
        }
    }

    override fun onLoadingDataFailure() {
    }

    override fun initPresenter(): ArticleCollectedProtocol.Presenter {
        return ArticleCollectedPresenter(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
