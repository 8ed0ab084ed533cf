/*
 * Binds a followed-author article row in a multi-type list: author avatar and name, post time,
 * title, cover, view count, collect and like counters, and the subscribe and add-by-WeChat
 * buttons. The view lookups and click listeners are set up once in the constructor. onBindView
 * copies the current HomeFollowArticleBean into the views on each bind. Collect and like clicks
 * change the bean held by the adapter in place and then ask the adapter to rebind that row, so the
 * bean is the only state the views show. Other clicks and the promotion exposure are passed to the
 * adapter through onItemChildClick.
 */
package com.cytevan.community.view.viewholder

import android.annotation.SuppressLint
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.cytevan.community.R
import com.cytevan.core.business_center.route.RouteProxy
import com.cytevan.core.business_center.utils.RouteUtil
import com.cytevan.core.business_center.widgets.UserAvatarView
import com.cytevan.core.business_center.widgets.UserNameView
import com.cytevan.core.support.image.grayPlaceHolder
import com.cytevan.core.support.image.glide.transformation.RoundedCorners
import com.cytevan.core.support.image.roundedCorner
import com.cytevan.core.support.utils.XDensityUtil
import com.cytevan.core.support.utils.XViewUtil
import com.cytevan.core.support.widget.load
import com.cytevan.core.support.widget.recyclerview.adapter.AbstractMultiAdapter
import com.cytevan.core.support.widget.recyclerview.adapter.BaseViewHolder
import com.cytevan.core.support.widgets.smallbang.SmallBang
import core.support.bundleOf

class HomeFollowArticleViewHolder(itemView: View, adapter: AbstractMultiAdapter<*>) :
        BaseViewHolder<HomeFollowArticleBean>(itemView, adapter, true) {

    companion object {
        const val HOME_FOLLOW_ARTICLE = 400
    }
    /**
     * Each view is looked up once and held as nullable, so binding skips any view the layout
     * lacks.
     */
    private val coverImage: ImageView? = itemView.findViewById(R.id.ivContent)
    private val viewCountView: TextView? = itemView.findViewById(R.id.tvViewCount)
    private val titleView: TextView? = itemView.findViewById(R.id.tvContent)
    private val avatarView:UserAvatarView? = itemView.findViewById(R.id.avatar)
    private val userNameView:UserNameView? = itemView.findViewById(R.id.username)
    private val timeView:TextView? = itemView.findViewById(R.id.tvTime)
    private val commentContainer:LinearLayout? = itemView.findViewById(R.id.vGroupCommentContainer)
    private val subscribeView:TextView? = itemView.findViewById(R.id.tvSubscribe)
    private val followByWechatView:TextView? = itemView.findViewById(R.id.tvFollowByWechat)
    /**
     * Stays null when no Activity can be resolved from the item's context; every bang call then
     * does nothing.
     */
    private var smallBang: SmallBang? = null

    init {
        XViewUtil.getContextActivity(itemView.context)?.let { smallBang = SmallBang.attach2Window(it) }
        itemView.findViewById<LinearLayout>(R.id.vGroupCollectContainer)?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // The adapter is told before the toggle, so its handler still sees the bean's
                // state from before the click.
                adapter.onItemChildClick(adapterPosition, v)
                (adapter.getItem(adapterPosition) as? HomeFollowArticleBean)?.let {
                    // Uncollected with 5 gives 6; collected with 0 gives -1, which the next check
                    // clamps back to 0.
                    it.collectCount = if (!it.isCollected) it.collectCount + 1 else it.collectCount - 1
                    if (it.collectCount < 0) {
                        it.collectCount = 0
                    }
                    // The flag flips only after the count is adjusted, because the count step
                    // reads the old flag.
                    it.isCollected = !it.isCollected
                    if (it.isCollected) {
                        // The burst animation plays only when an item becomes collected, not when
                        // it is uncollected.
                        smallBang?.bang(itemView.findViewById<ImageView>(R.id.ivCollect))
                    }
                    // Rebinding the row makes onBindView redraw the icon and the counter from the
                    // changed bean.
                    adapter.notifyItemChanged(adapterPosition)
                }
            }
        })

        // Same count-then-flag toggle as collect, applied to likedCount and isLiked.
        itemView.findViewById<LinearLayout>(R.id.vGroupLikeContainer)?.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View) {
                adapter.onItemChildClick(adapterPosition, v)
                (adapter.getItem(adapterPosition) as? HomeFollowArticleBean)?.let {
                    it.likedCount = if (!it.isLiked) it.likedCount + 1 else it.likedCount - 1
                    if (it.likedCount < 0) {
                        it.likedCount = 0
                    }
                    it.isLiked = !it.isLiked
                    if (it.isLiked) {
                        smallBang?.bang(itemView.findViewById<ImageView>(R.id.ivLike))
                    }
                    adapter.notifyItemChanged(adapterPosition)
                }
            }
        })

        subscribeView?.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View) {
                // The bean is looked up at click time and sent to the adapter in a bundle. If the
                // item is not a HomeFollowArticleBean, null is sent.
                val bean = adapter.getItem(adapterPosition) as? HomeFollowArticleBean
                adapter.onItemChildClick(adapterPosition,v, bundleOf(Pair("KEY_SUBSCRIBE", bean)))
            }
        })

        followByWechatView?.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                (adapter.getItem(adapterPosition) as? HomeFollowArticleBean)?.let {
                    // With an empty id no dialog opens, which matches onBindView hiding this
                    // button in that case.
                    if (it.authorWechatId.isNotEmpty()){
                        RouteUtil.gotoShowAddWeChatByAccountDialog(adapter.activityHost, it.authorWechatId)
                    }
                }
            }
        })
    }

    @SuppressLint("SetTextI18n")
    override fun onBindView(item: HomeFollowArticleBean, position: Int) {
        item.let {
            avatarView?.setAvatar(it.avatarUrl, it.avatarHangingUrl, it.verifiedType, UserAvatarView.MaskSize.normal)
            // The listener is replaced on every bind, so it always routes with the userId of the
            // item now shown.
            avatarView?.setOnClickListener(object : View.OnClickListener{
                override fun onClick(v: View?) {
                    RouteProxy.goActivity(adapter.activityHost, "lorroro://user_details?uid=${it.userId}")
                }
            })

            userNameView?.text = it.name
            timeView?.text = it.postTime

            // Because the check is isNotBlank, a title of only whitespace also hides the title
            // view.
            val hasTitle = it.title.isNotBlank()
            if (hasTitle){
                titleView?.visibility = View.VISIBLE
                titleView?.text = it.title
            }else{
                titleView?.visibility = View.GONE
            }
            // The cover gets a gray placeholder and 3dp rounded corners on all sides, with
            // center-crop scaling.
            coverImage?.load(it.cover){
                grayPlaceHolder()
                roundedCorner(XDensityUtil.dp2px(3f), RoundedCorners.CornerType.ALL, ImageView.ScaleType.CENTER_CROP)
            }
            viewCountView?.text = "${it.viewCount}次浏览"
            // The comment area is hidden for every item of this type.
            commentContainer?.visibility = View.GONE

            val collectIcon = itemView.findViewById<ImageView>(R.id.ivCollect)
            // The icon's selected state follows isCollected, so the selector drawable shows
            // collected or not.
            collectIcon.isSelected = it.isCollected

            val collectInfoView = itemView.findViewById<TextView>(R.id.tvCollectInfo)
            // A count of 0 shows a fixed text label instead of the number.
            collectInfoView.text = if (it.collectCount != 0) "${it.collectCount}" else "收藏"

            val likeIcon = itemView.findViewById<ImageView>(R.id.ivLike)
            likeIcon.isSelected = it.isLiked

            val likeInfoView = itemView.findViewById<TextView>(R.id.tvLikeInfo)
            likeInfoView.text = if (it.likedCount != 0) "${it.likedCount}" else "点赞"
            subscribeView?.visibility = if (it.showSubscribeButton) View.VISIBLE else View.GONE
            // The button shows only when the flag is set and an author WeChat id exists.
            followByWechatView?.visibility = if (it.showFollowByWechatButton && it.authorWechatId.isNotEmpty()) View.VISIBLE else View.GONE

            // promoted items report an exposure event to the adapter
            if (it.isPromotion){
                // This runs on every bind of a promoted item, including the rebinds caused by
                // collect and like clicks.
                adapter.onItemChildClick(position, itemView, bundleOf(Pair("KEY_ITEM_EXPOSURE",true)))
            }
        }
    }
}
