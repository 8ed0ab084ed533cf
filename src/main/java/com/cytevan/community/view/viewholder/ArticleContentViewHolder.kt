/*
 * Shows an article's author row, title and web-rendered body in a list. The WebView is set up once
 * per holder in init and loads contentUrl on each bind. The WebViewClient refreshes the row after
 * the first page finishes. Taps on the author row open that user's page through RouteProxy, and
 * onDestroy detaches and destroys the WebView.
 */
package com.cytevan.community.view.viewholder

import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.LinearLayout
import android.widget.TextView
import com.cytevan.community.R
import com.cytevan.core.business_center.model.bean.ArticleContentBean
import com.cytevan.core.business_center.route.RouteProxy
import com.cytevan.core.business_center.widgets.webviews.MyWebView
import com.cytevan.core.support.widget.recyclerview.adapter.AbstractMultiAdapter
import com.cytevan.core.support.widget.recyclerview.adapter.BaseViewHolder
import com.cytevan.core.support.widgets.RoundedView

/**
 * 描述：文章内容HolderView
 *
 */
class ArticleContentViewHolder(itemView: View, adapter: AbstractMultiAdapter<*>) : BaseViewHolder<ArticleContentBean>(itemView, adapter, onClickListenerSwitch = false) {

    /**
     * This flag is never reset here, so only the first page that finishes in this holder's
     * lifetime triggers a row refresh, even after the holder is rebound.
     */
    var hasWebViewFirstPageFinished = false

    init {
        itemView?.let {
            itemView.findViewById<MyWebView>(R.id.wv).isFocusable = true
            itemView.findViewById<MyWebView>(R.id.wv).requestFocus()
            it.isFocusableInTouchMode = true
            itemView.findViewById<MyWebView>(R.id.wv).updateUserAgent(true)
            itemView.findViewById<MyWebView>(R.id.wv).webViewClient = object : WebViewClient() {

                override fun onPageFinished(view: WebView?, url: String?) {
                    if (itemView != null) {
                        itemView.findViewById<MyWebView>(R.id.wv)?.visibility = View.VISIBLE
                    }
                    //只在第一次页面加载完成时刷新该条目
                    if (!hasWebViewFirstPageFinished) {
                        // A refresh rebinds the row, and onBindView calls loadUrl again, which
                        // fires onPageFinished again; the flag stops this from becoming an endless
                        // refresh loop.
                        adapter.notifyItemChanged(adapterPosition)
                    }
                    hasWebViewFirstPageFinished = true
                }

                // Returning true stops the WebView from following any link tapped in the content,
                // so it stays on the page loaded at bind time.
                override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                    super.shouldOverrideUrlLoading(view, url)
                    return true
                }
            }
        }

        //这里让用户信息可以点击，跳用户主页。
        itemView.findViewById<LinearLayout>(R.id.llUser).setOnClickListener {
            // The item is read at click time by adapterPosition and type-checked, so nothing
            // happens when that position holds another bean type.
            adapter.getItem(adapterPosition).let {
                if (it is ArticleContentBean) {
                    RouteProxy.goActivity(adapter.activityHost, "lorroro://user_details?uid=${it.user.uid}")
                }
            }
        }
    }


    override fun onBindView(item: ArticleContentBean, position: Int) {
        itemView.findViewById<TextView>(R.id.tvUserName).text = item.user.name
        itemView.findViewById<TextView>(R.id.tvTitle).text = item.title
        itemView.findViewById<RoundedView>(R.id.rivAvatar).setImageURL(item.user.avatar)
        itemView.findViewById<MyWebView>(R.id.wv).loadUrl(item.contentUrl)
        itemView.findViewById<MyWebView>(R.id.wv).visibility = View.VISIBLE
    }

    fun onDestroy() {
        itemView?.let {
            // The WebView is removed from llContainer before it is destroyed, and nothing happens
            // if either view is missing from this layout.
            if(itemView.findViewById<LinearLayout>(R.id.llContainer) != null){
                itemView.findViewById<MyWebView>(R.id.wv)?.let { webView ->
                    itemView.findViewById<LinearLayout>(R.id.llContainer)?.removeView(webView)
                    webView.onDestroy()
                }
            }
        }
    }
}
