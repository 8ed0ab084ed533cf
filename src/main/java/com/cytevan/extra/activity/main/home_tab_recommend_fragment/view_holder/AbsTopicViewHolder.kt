/*
 * A base view holder for topic posts that adds a comment icon and a comment count to the article
 * holder it extends. On construction, both views are made visible and share one click listener. A
 * click first runs an overridable hook, then waits for login before passing a child click to the
 * adapter, carrying the bound item's id.
 */
package com.cytevan.extra.activity.main.home_tab_recommend_fragment.view_holder

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.cytevan.core.business_center.utils.UserDataUtil
import com.cytevan.core.support.widget.recyclerview.adapter.AbstractMultiAdapter
import com.cytevan.extra.activity.main.home_tab_recommend_fragment.bean.ITopicBean

import core.support.bundleOf
import core.support.unsafeLazy

import com.cytevan.job.R as JobR
import com.cytevan.activity.R as ActivityR

/**
 * 帖子
 */
abstract class AbsTopicViewHolder<Data : ITopicBean> constructor(
    itemView: View,
    adapter: AbstractMultiAdapter<*>
) : ArticleViewHolder<Data>(itemView, adapter) {

    /**
     * Views are looked up on first access; the init block touches them, so the lookup happens
     * during construction.
     */
    private val ivCommentLazy: Lazy<ImageView> = unsafeLazy { itemView.findViewById<ImageView>(JobR.id.ivComment) }
    private val ivComment: ImageView get() = ivCommentLazy.value
    private val tvCommentLazy: Lazy<TextView> = unsafeLazy { itemView.findViewById<TextView>(ActivityR.id.tvComment) }
    private val tvComment: TextView get() = tvCommentLazy.value

    init {
        ivComment.visibility = View.VISIBLE
        tvComment.visibility = View.VISIBLE
        val commentClickListener = CommentClickListener(adapter = adapter)
        ivComment.setOnClickListener(commentClickListener)
        tvComment.setOnClickListener(commentClickListener)
    }

    override fun onBindView(item: Data, position: Int) {
        super.onBindView(item, position)
        // A count of zero or less shows empty text rather than "0"; a count of 3 shows "3".
        if (item.commentCount > 0){
            tvComment.text = item.commentCount.toString()
        }else{
            tvComment.text = ""
        }
    }

    /**
     * Runs on every click before the login check, whatever the login outcome.
     */
    protected open fun onClickCommentAction() {}

    inner class CommentClickListener(private val adapter: AbstractMultiAdapter<*>) : View.OnClickListener {

        override fun onClick(view: View) {

            this@AbsTopicViewHolder.onClickCommentAction()

            // The comment action is only dispatched once the user is logged in
            UserDataUtil.getInstance().onLoginIsSuccessClick(
                view.context,
                CommentLoginListener(view)
            )
        }

        /**
         * Keeps the clicked view so the adapter can tell icon from text.
         */
        inner class CommentLoginListener(private val view: View) : UserDataUtil.UserIsLoginInterface{
            override fun LoginSuccess() {
                // If no item is bound, nothing is sent; position is read when login succeeds, not
                // at click time.
                this@AbsTopicViewHolder.itemBindingData?.apply {
                    // The bundle's COMMENT_ACTION key carries the bound item's id.
                    adapter.onItemChildClick(
                        this@AbsTopicViewHolder.adapterPosition,
                        view,
                        bundleOf("COMMENT_ACTION" to id)
                    )
                }
            }
        }

    }

}
