/*
 * Builds the rows of an article page as a multi-type list adapter: a holder helper maps each
 * view-type number to a factory that inflates a layout and wraps it in the matching view holder.
 * The holder made for type 1 is kept in a field so that the host's onDestroy call can be forwarded
 * to it.
 */
package com.cytevan.community.view.adapters

import android.app.Activity
import android.view.LayoutInflater
import com.cytevan.community.R
import com.cytevan.community.view.viewholder.ArticleActionsViewHolder
import com.cytevan.community.view.viewholder.ArticleContentViewHolder
import com.cytevan.community.view.viewholder.ArticleHeadViewHolder
import com.cytevan.core.business_center.views.viewholder.BindingNoChangeViewHolder
import com.cytevan.core.business_center.views.viewholder.NewShopArticleViewHolder
import com.cytevan.core.business_center.views.viewholder.TypeViewModel
import com.cytevan.core.business_center.widgets.AuxiliaryPageEventInterface
import com.cytevan.core.support.widget.recyclerview.adapter.AbstractMultiAdapter
import com.cytevan.core.support.widget.recyclerview.adapter.BaseHolderHelper

class ArticleAdapter(activity: Activity) : AbstractMultiAdapter<TypeViewModel>(activity,TypeViewModel.TYPE_VIEW_DIFF), AuxiliaryPageEventInterface {

    override var hostPageName: String = ""

    override var hostPageActionParam: String = ""

    /**
     * Holds the most recently created type 1 holder; each new one overwrites it, so onDestroy
     * reaches only the last.
     */
    var webViewHolder: ArticleContentViewHolder? = null

    /**
     * Each factory gets the parent view group, takes its context for the inflater and inflates
     * with attachToRoot false, since the list attaches row views itself.
     */
    override fun createHolderHelper(): BaseHolderHelper<TypeViewModel> = object : BaseHolderHelper<TypeViewModel>(this) {
        init {

            register(0) {
                val view = LayoutInflater.from(it?.context)
                        .inflate(R.layout.item_article_head, it, false)
                ArticleHeadViewHolder(view, adapter)
            }
            register(1) {
                val view = LayoutInflater.from(it?.context)
                        .inflate(R.layout.item_article_content, it, false)
                webViewHolder = ArticleContentViewHolder(view, adapter)
                webViewHolder!!
            }
            register(2) {
                val view = LayoutInflater.from(it?.context)
                        .inflate(R.layout.item_article_actions, it, false)
                ArticleActionsViewHolder(view, adapter)
            }
            register(3) {
                val view = LayoutInflater.from(it?.context)
                        .inflate(R.layout.item_article_recommend_head, it, false)
                // Type 3 uses an anonymous subclass that adds no behaviour of its own.
                object : BindingNoChangeViewHolder(view, adapter) {}
            }
            register(10000) {
                val view = LayoutInflater.from(it?.context)
                        .inflate(R.layout.item_new_shop_article, it, false)
                NewShopArticleViewHolder(view, adapter)
            }
        }
    }

    /**
     * Does nothing if no type 1 row was ever created.
     */
    fun onDestroy() {
        webViewHolder?.onDestroy()
    }
}
