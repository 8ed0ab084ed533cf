package com.cytevan.community.view.dialog

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cytevan.community.R
import com.cytevan.community.presenter.ArticleRecommendProductProtocol
import com.cytevan.core.business_center.utils.RouteUtil
import com.cytevan.core.business_center.views.adapter.SimpleTypeAdapter
import com.cytevan.core.business_center.views.viewholder.TypeViewModel
import com.cytevan.core.business_center.widgets.BaseDialog
import com.cytevan.core.support.widget.recyclerview.adapter.SimplifyAdapter

/**
 * The goods an article recommends, in a full-screen sheet. The list loads through the presenter as
 * soon as the dialog is built; tapping a row or its cart icon opens the goods.
 */
class ArticleRecommendProductDialog(
        private val activityHost: Activity,
        private val articleId: Int,
        private val presenter: ArticleRecommendProductProtocol.Presenter
) : BaseDialog(activityHost, R.style.DialogFullscreen), ArticleRecommendProductProtocol.View {

    private val goodsAdapter = SimpleTypeAdapter(activityHost, SimplifyAdapter.Options(false),
            Triple(R.layout.item_article_recommend_goods, 0, ::RecommendGoodsViewHolder))

    override fun createContentView(context: android.content.Context): View {
        return LayoutInflater.from(context).inflate(R.layout.dialog_recommend_product, null)
    }

    init {
        findViewById<TextView>(R.id.tvCloseRecommendProduct).visibility = View.GONE
        findViewById<RecyclerView>(R.id.rvProducts).apply {
            layoutManager = LinearLayoutManager(activityHost)
            adapter = goodsAdapter
        }
        goodsAdapter.setItemClick { _, position, adapter, _ ->
            (adapter.getItem(position) as? RecommendGoodsBean)?.let {
                RouteUtil.gotoGoodsDetail(activityHost, it.goodsId, "", 0, "")
            }
        }
        findViewById<View>(R.id.vMask).setOnClickListener { dismiss() }
        findViewById<View>(R.id.ivClose).setOnClickListener { dismiss() }
        presenter.attachView(this)
        presenter.getGoodsList(articleId)
    }

    override fun showLoading() {
        findViewById<ProgressBar>(R.id.pbLoading).visibility = View.VISIBLE
    }

    override fun hideLoading() {
        findViewById<ProgressBar>(R.id.pbLoading).visibility = View.GONE
    }

    override fun showGoodsList(data: List<TypeViewModel>) {
        goodsAdapter.submitSource(data)
    }
}
