/*
 * Binds one article item into a recycler row: a cover image over a blurred copy of itself, the
 * author's avatar and name, the follow state, the summary text, and the collect and praise counts.
 * A tap on the row or on the summary suffix opens the item's appRoute. A tap on the avatar opens
 * the author's user details. Follow, collect and praise taps pass a callback to
 * UserDataUtil.onLoginIsSuccessClick, and that callback's LoginSuccess sends an action-to-id
 * bundle to the adapter's onItemChildClick. Every listener reads itemBindingData when it fires, so
 * it acts on whichever item was bound last.
 */
package com.cytevan.extra.activity.main.home_tab_recommend_fragment.view_holder

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.cytevan.core.business_center.route.RouteProxy
import com.cytevan.core.business_center.utils.RouteUtil
import com.cytevan.core.business_center.utils.UserDataUtil
import com.cytevan.core.business_center.widgets.AuxiliaryPageEventInterface
import com.cytevan.core.business_center.widgets.SuffixTextView
import com.cytevan.core.business_center.widgets.UserAvatarView
import com.cytevan.core.support.image.Options
import com.cytevan.core.support.image.glide.MJBRequestListener
import com.cytevan.core.support.utils.showBackground
import com.cytevan.core.support.widget.show
import com.cytevan.core.support.widget.recyclerview.adapter.AbstractMultiAdapter
import com.cytevan.core.support.widget.recyclerview.adapter.BaseViewHolder
import com.cytevan.extra.activity.main.home_tab_recommend_fragment.bean.IArticleBean

import core.support.bundleOf
import core.support.unsafeLazy

/**
 * Subclasses choose the bean type T and may override the three protected hooks to add work before
 * navigation or before a collect or praise action is reported.
 */
abstract class ArticleViewHolder<T: IArticleBean>(itemView: View, adapter: AbstractMultiAdapter<*>) : BaseViewHolder<T>(itemView, adapter, true) {

    /**
     * Each view is looked up on first access, and the init block touches most of them, so they
     * resolve while the holder is being built.
     */
    private val clContainer: ConstraintLayout by lazy { itemView.findViewById<ConstraintLayout>(com.cytevan.activity.R.id.clContainer) }
    private val ivCover: ImageView by unsafeLazy { itemView.findViewById<ImageView>(com.cytevan.job.R.id.ivCover) }
    private val vAvatar: UserAvatarView by unsafeLazy { itemView.findViewById<UserAvatarView>(com.cytevan.activity.R.id.vAvatar) }
    private val tvAuthor: TextView by unsafeLazy { itemView.findViewById<TextView>(com.cytevan.job.R.id.tvAuthor) }
    private val tvFollow: TextView by unsafeLazy { itemView.findViewById<TextView>(com.cytevan.job.R.id.tvFollow) }
    private val tvFollowByWechat: TextView by unsafeLazy { itemView.findViewById<TextView>(com.cytevan.job.R.id.tvFollowByWechat) }
    private val vSummary: SuffixTextView by unsafeLazy { itemView.findViewById<SuffixTextView>(com.cytevan.activity.R.id.vSummary) }

    private val ivCollect: ImageView by unsafeLazy { itemView.findViewById<ImageView>(com.cytevan.job.R.id.ivCollect) }
    private val tvCollect: TextView by unsafeLazy { itemView.findViewById<TextView>(com.cytevan.activity.R.id.tvCollect) }
    private val ivPraise: ImageView by unsafeLazy { itemView.findViewById<ImageView>(com.cytevan.job.R.id.ivPraise) }
    private val tvPraise: TextView by unsafeLazy { itemView.findViewById<TextView>(com.cytevan.activity.R.id.tvPraise) }
    private val ivComment: ImageView by unsafeLazy { itemView.findViewById<ImageView>(com.cytevan.job.R.id.ivComment) }
    private val tvComment: TextView by unsafeLazy { itemView.findViewById<TextView>(com.cytevan.activity.R.id.tvComment) }
    /**
     * Returns the adapter's host page name when the adapter implements
     * AuxiliaryPageEventInterface; otherwise it returns an empty string.
     */
    protected val hostPageName: String
        get() {
            val supportPageEventInterface = this.adapter as? AuxiliaryPageEventInterface
            return supportPageEventInterface?.hostPageName ?: ""
        }

    init {
        // Comment views are hidden once here, and onBindView never changes them, so they stay
        // hidden for every bound item.
        ivComment.visibility = View.GONE
        tvComment.visibility = View.GONE

        // The subclass hook runs before navigation. takeIf turns an empty appRoute into null, and
        // that null is what goActivity receives.
        itemView.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View) {
                onClickItemAction()
                RouteProxy.goActivity(adapter.activityHost, itemBindingData?.appRoute?.takeIf { it.isNotEmpty() })
            }
        })
        vSummary.suffixClickListener = object : SuffixTextView.OnSuffixClickListener {
            override fun onSuffixClick() {
                onClickItemAction()
                RouteProxy.goActivity(adapter.activityHost, itemBindingData?.appRoute?.takeIf { it.isNotEmpty() })
            }
        }
        tvFollowByWechat.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View) {
                // Nothing happens when no item is bound or the item has no WeChat account, which
                // matches onBindView hiding this button in that case.
                itemBindingData?.apply {
                    val wechat = authorWechat
                    if (wechat.isNotEmpty()) {
                        RouteUtil.gotoShowAddWeChatByAccountDialog(adapter.activityHost, wechat)
                    }
                }
            }
        })

        tvFollow.setOnClickListener(FollowClickListener(holder = this, adapter = adapter))
        vAvatar.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View) {
                // Only a non-empty authorUserId is appended as the uid query parameter; otherwise
                // the tap does nothing.
                itemBindingData?.authorUserId?.takeIf { it.isNotEmpty() }?.let {
                    RouteProxy.goActivity(adapter.activityHost,  "lorroro://user_details?uid=" + it)
                }
            }
        })

        // One listener instance serves both the icon and its count, so a tap on either one starts
        // the same login-gated flow.
        val collectClickListener = CollectClickListener(holder = this, adapter = adapter)
        ivCollect.setOnClickListener(collectClickListener)
        tvCollect.setOnClickListener(collectClickListener)

        val praiseClickListener = PraiseClickListener(holder = this, adapter = adapter)
        ivPraise.setOnClickListener(praiseClickListener)
        tvPraise.setOnClickListener(praiseClickListener)
    }

    /**
     * The empty default hooks mean the base class works without overrides; the collect and praise
     * hooks run inside LoginSuccess, before the action is reported.
     */
    protected open fun onClickItemAction(){

    }
    protected open fun onClickCollectAction(){

    }

    protected open fun onClickPraisedAction(){

    }

    /**
     * A blur is built with radius 20 and sample 8. The container background asks for it from cache
     * only, once now and again when the cover finishes loading, so a background missing on the
     * first try can appear after the load.
     */
    override fun onBindView(item: T, position: Int) {
        val bgOptions = Options.getBlurByRadiusAndSample(20, 8).diskCacheAll()
        val bgOptionsFromCache = bgOptions.onlyFromCache()
        clContainer.showBackground(item.cover, bgOptionsFromCache)
        ivCover.show(item.cover, Options.centerInside.diskCacheAll(), object : MJBRequestListener<Drawable> {
            override fun onLoadFailed(e: Exception?): Boolean {
                return true
            }

            override fun onResourceReady(resource: Drawable?) {
                clContainer.showBackground(item.cover, bgOptionsFromCache)
            }
        })
        vAvatar.setAvatar(item.authorAvatar, item.authorHangingMark, item.authorVerifiedType, UserAvatarView.MaskSize.normal)
        tvAuthor.text = item.author

        // The selected state and the label both follow isFriend: true gives the selected "已关注",
        // false gives "关注".
        tvFollow.isSelected = item.isFriend
        tvFollow.text = if(item.isFriend) "已关注" else "关注"
        tvFollowByWechat.visibility = if(item.authorWechat.isEmpty()) View.GONE else View.VISIBLE

        // The summary is reassigned only when it is empty or its text differs from the content;
        // rebinding the same content leaves the SuffixTextView as it is. Visibility is decided
        // afterwards, so empty content hides the view.
        if (vSummary.originalText.isEmpty() || vSummary.originalText.toString() != item.content) {
            vSummary.originalText = item.content
        }
        vSummary.visibility = if(vSummary.originalText.isEmpty()) View.GONE else View.VISIBLE

        // Icons and counts show the bound state only; a tap changes neither until onBindView runs
        // again with updated data.
        ivCollect.setImageResource(if(item.isCollected) com.cytevan.job.R.drawable.ic_collect else com.cytevan.job.R.drawable.ic_collect_unselected)
        tvCollect.text = item.collectCount.toString()
        ivPraise.setImageResource(if(item.isPraised) com.cytevan.job.R.drawable.ic_praise else com.cytevan.job.R.drawable.ic_praise_unselected)
        tvPraise.text = item.praiseCount.toString()
    }

    /**
     * Holds the holder and adapter so the callback created on each tap can reach the current item
     * and its position.
     */
    private class FollowClickListener(private val holder: ArticleViewHolder<*>, private val adapter: AbstractMultiAdapter<*>) : View.OnClickListener {

        override fun onClick(view: View) {
            UserDataUtil.getInstance().onLoginIsSuccessClick(view.context, FollowLoginCallback(this, view))
        }

        private class FollowLoginCallback(private val followClickListener: FollowClickListener, private val view: View) : UserDataUtil.UserIsLoginInterface {

            /**
             * The action is picked from the state at callback time: isFriend true sends
             * UN_FOLLOW_ACTION, false sends FOLLOW_ACTION, each mapped to the item id with the
             * holder's current adapterPosition. Unlike collect and praise, follow calls no hook.
             */
            override fun LoginSuccess() {
                followClickListener.holder.itemBindingData?.run {
                    val action = if (isFriend) "UN_FOLLOW_ACTION" else "FOLLOW_ACTION"
                    followClickListener.adapter.onItemChildClick(followClickListener.holder.adapterPosition, view, bundleOf(action to id))
                }
            }

        }
    }

    private class CollectClickListener(private val holder: ArticleViewHolder<*>, private val adapter: AbstractMultiAdapter<*>) : View.OnClickListener {

        override fun onClick(view: View) {
            UserDataUtil.getInstance().onLoginIsSuccessClick(view.context, CollectLoginCallback(this, view))
        }

        private class CollectLoginCallback(private val collectClickListener: CollectClickListener, private val view: View) : UserDataUtil.UserIsLoginInterface {

            /**
             * The hook runs first, then the action is picked from the state before any toggle:
             * isCollected true sends UN_COLLECT_ACTION mapped to the item id, false sends
             * COLLECT_ACTION.
             */
            override fun LoginSuccess() {
                collectClickListener.holder.itemBindingData?.run {
                    collectClickListener.holder.onClickCollectAction()
                    val action = if (isCollected) "UN_COLLECT_ACTION" else "COLLECT_ACTION"
                    collectClickListener.adapter.onItemChildClick(collectClickListener.holder.adapterPosition, view, bundleOf(action to id))
                }
            }
        }
    }

    private class PraiseClickListener(private val holder: ArticleViewHolder<*>, private val adapter: AbstractMultiAdapter<*>) : View.OnClickListener {

        override fun onClick(view: View) {
            UserDataUtil.getInstance().onLoginIsSuccessClick(view.context, PraiseLoginCallback(this, view))
        }

        private class PraiseLoginCallback(private val praiseClickListener: PraiseClickListener, private val view: View) : UserDataUtil.UserIsLoginInterface {

            /**
             * Works the same way as collect: onClickPraisedAction runs, then isPraised true sends
             * UN_PRAISE_ACTION and false sends PRAISE_ACTION, mapped to the item id.
             */
            override fun LoginSuccess() {
                praiseClickListener.holder.itemBindingData?.run {
                    praiseClickListener.holder.onClickPraisedAction()
                    val action = if (isPraised) "UN_PRAISE_ACTION" else "PRAISE_ACTION"
                    praiseClickListener.adapter.onItemChildClick(praiseClickListener.holder.adapterPosition, view, bundleOf(action to id))
                }
            }
        }
    }
}
