/*
 * Adapter for a list of articles that shows items of view type 10000 in NewShopArticleViewHolder,
 * inflated from item_new_shop_article. As an AuxiliaryPageEventInterface it reports
 * ArticleCollectedFragment's page name and an action parameter for page events.
 */
package com.cytevan.core.business_center.views.fragment

import android.app.Activity
import android.view.LayoutInflater
import com.cytevan.core.business_center.R
import com.cytevan.core.business_center.views.viewholder.NewShopArticleViewHolder
import com.cytevan.core.business_center.views.viewholder.TypeViewModel
import com.cytevan.core.business_center.widgets.AuxiliaryPageEventInterface
import com.cytevan.core.support.widget.recyclerview.adapter.AbstractMultiAdapter
import com.cytevan.core.support.widget.recyclerview.adapter.BaseHolderHelper

/**
 * desc   : 我的收藏-文章.
 */
class ArticleAdapter(activity: Activity) :
    AbstractMultiAdapter<TypeViewModel>(activity, TypeViewModel.TYPE_VIEW_DIFF),
    AuxiliaryPageEventInterface {

    /**
     * Reuses ArticleCollectedFragment.PAGE_NAME, the same value the fragment puts in its statistic
     * map and click events.
     */
    override var hostPageName: String = ArticleCollectedFragment.PAGE_NAME

    override var hostPageActionParam: String = ""

    override fun createHolderHelper(): BaseHolderHelper<TypeViewModel> {
        return object : BaseHolderHelper<TypeViewModel>(this) {
            init {
                register(10000) {
                    // attachToRoot is false because RecyclerView attaches item views itself. The
                    // parent is still passed so the item layout's params are resolved against it.
                    NewShopArticleViewHolder(LayoutInflater.from(it?.context).inflate(R.layout.item_new_shop_article, it, false), adapter)
                }
            }
        }
    }
}
