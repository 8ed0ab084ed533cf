/*
 * Binds one community feed card from a BaseCommunityUnitModel and handles taps on it. The card
 * covers the author header, the content with an optional stick-top image, the tail tab, group and
 * city, the comment, collect and like counts, a goods or course card, and the subscribe and WeChat
 * buttons. Click listeners are set once in init and look up the current item through
 * adapterPosition when tapped, so they follow whatever the recycled holder is showing. Most taps
 * are first offered to adapter.onItemChildClick, and a true result stops local handling. The
 * collect and like toggles change the model and then call notifyItemChanged so the row redraws
 * from the new values.
 */
package com.cytevan.community.view.viewholder.helper

import android.annotation.SuppressLint
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.cytevan.community.R
import com.cytevan.community.activitys.GroupActivity
import com.cytevan.community.view.viewholder.model.BaseCommunityUnitModel
import com.cytevan.core.business_center.activity.LoginActivity
import com.cytevan.core.business_center.route.RouteProxy
import com.cytevan.core.business_center.utils.RouteUtil
import com.cytevan.core.business_center.utils.UserDataUtil
import com.cytevan.core.business_center.widgets.CenteredImageSpan
import com.cytevan.core.business_center.widgets.GoodsTopicContentCardView
import com.cytevan.core.business_center.widgets.MyTextUtil
import com.cytevan.core.business_center.widgets.NormalCourseTopicContentCardView
import com.cytevan.core.business_center.widgets.OnlineCourseTopicContentCardView
import com.cytevan.core.business_center.widgets.UserAvatarView
import com.cytevan.core.business_center.widgets.UserNameView
import com.cytevan.core.support.image.CircleOption
import com.cytevan.core.support.utils.XDensityUtil
import com.cytevan.core.support.utils.XResourcesUtil
import com.cytevan.core.support.utils.XTextUtil
import com.cytevan.core.support.utils.XViewUtil
import com.cytevan.core.support.widget.load
import com.cytevan.core.support.widget.recyclerview.adapter.AbstractMultiAdapter
import com.cytevan.core.support.widget.recyclerview.adapter.BaseViewHolder
import com.cytevan.core.support.widgets.smallbang.SmallBang

import core.support.bundleOf

import kotlin.LazyThreadSafetyMode

class CommunityUnitHelper(private val viewHolder: BaseViewHolder<*>,private val itemView:View,private val adapter:AbstractMultiAdapter<*>) :ViewHolderHelper<BaseCommunityUnitModel>(){

    /**
     * KEY_SUBSCRIBE carries the tapped item to the adapter, and KEY_ITEM_EXPOSURE marks a
     * promotion exposure report. tailGonePaddingBottom is resolved from dp15 on first use and then
     * reused; the lazy is unsynchronized, so it relies on being read from one thread.
     */
    companion object{
        const val KEY_ITEM_EXPOSURE = "KEY_ITEM_EXPOSURE"
        const val KEY_SUBSCRIBE = "KEY_SUBSCRIBE"
        const val STICK_TOP_PREFIX = "[top]"
        private val tailGonePaddingBottom: Int by lazy(LazyThreadSafetyMode.NONE){ XResourcesUtil.getDimensionPixelSize(R.dimen.dp15) }
    }

    /**
     * Each view is looked up once at construction and kept nullable. If a layout lacks one of
     * these ids, binding skips that part through safe calls instead of failing.
     */
    private val commentContainer: LinearLayout? = itemView.findViewById(R.id.vGroupCommentContainer)
    private val collectContainer: LinearLayout? = itemView.findViewById(R.id.vGroupCollectContainer)
    private val likeContainer: LinearLayout? = itemView.findViewById(R.id.vGroupLikeContainer)
    private val collectIcon: ImageView? =  itemView.findViewById(R.id.ivCollect)
    private val likeIcon: ImageView? = itemView.findViewById(R.id.ivLike)
    private val collectCountText : TextView? = itemView.findViewById(R.id.tvCollectInfo)
    private val commentCountText : TextView? = itemView.findViewById(R.id.tvComment)
    private val likeCountText : TextView? = itemView.findViewById(R.id.tvLikeInfo)
    private val tailTabIconText : TextView? = itemView.findViewById(R.id.tvTailTabIcon)
    private val tailTabText : TextView? = itemView.findViewById(R.id.tvTailTab)
    private val tailCityText : TextView? = itemView.findViewById(R.id.tvTailCity)
    private val viewCountText : TextView? = itemView.findViewById(R.id.tvViewCount)
    private val goodsContent: GoodsTopicContentCardView? = itemView.findViewById<GoodsTopicContentCardView>(R.id.vGoodsContent)
    private val normalCourseContent : NormalCourseTopicContentCardView? = itemView.findViewById<NormalCourseTopicContentCardView>(R.id.vNormalCourseContent)
    private val onlineCourseContent : OnlineCourseTopicContentCardView? = itemView.findViewById<OnlineCourseTopicContentCardView>(R.id.vOnlineCourseContent)
    private val subscribeButton : TextView? = itemView.findViewById(R.id.tvSubscribe)
    private val followByWechatButton : TextView? = itemView.findViewById(R.id.tvFollowByWechat)
    /**
     * Set in init only when the item view's context resolves to an Activity. Otherwise it stays
     * null and the collect and like burst animations are skipped.
     */
    private var smallBang : SmallBang? = null

    init {
        // Order matters here: login check, then the adapter's chance to handle the tap, then the
        // local toggle. The local path updates the button text directly and does not rebind the
        // row.
        subscribeButton?.setOnClickListener {
            // adapterPosition is read at click time, and taps on items that are not
            // BaseCommunityUnitModel are ignored.
            val item = adapter.getItem(viewHolder.adapterPosition)
            if(item !is BaseCommunityUnitModel) return@setOnClickListener

            if (UserDataUtil.getInstance().loginStatus.not()){
                LoginActivity.goActivity(adapter.activityHost)
                return@setOnClickListener
            }

            // The old flag is captured before the adapter call, so the adapter sees the item with
            // isFriend still unchanged.
            val oldIsFriend  = item.isFriend
            val position = viewHolder.adapterPosition
            val b = bundleOf(KEY_SUBSCRIBE to item)
            // If the adapter returns true, it owns the subscribe action and the optimistic toggle
            // below is skipped.
            if(adapter.onItemChildClick(position,it,b)) return@setOnClickListener

            // Sets the same text and selected state as the non-owner branch of onBindView, so a
            // later rebind shows the same thing.
            item.isFriend = !oldIsFriend
            subscribeButton?.apply {
                text = if (item.isFriend) "已关注" else "关注"
                isSelected = item.isFriend
            }
        }
        followByWechatButton?.setOnClickListener {
            val item = adapter.getItem(viewHolder.adapterPosition)
            if(item !is BaseCommunityUnitModel) return@setOnClickListener
            // An empty WeChat id does nothing. onBindView also hides this button in that case.
            if(item.authorWechatId.isEmpty()) return@setOnClickListener
            RouteUtil.gotoShowAddWeChatByAccountDialog(adapter.activityHost,item.authorWechatId)
        }
        XViewUtil.getContextActivity(itemView.context)?.also {
            smallBang = SmallBang.attach2Window(it)
        }
        // The adapter gets the first chance with no bundle. Example: collected false and count 4
        // becomes count 5 and collected true, and the burst plays.
        collectContainer?.setOnClickListener {
            if(adapter.onItemChildClick(viewHolder.adapterPosition,it)) return@setOnClickListener
            val item = adapter.getItem(viewHolder.adapterPosition)
            if(item !is BaseCommunityUnitModel) return@setOnClickListener
            // The count is adjusted from the old collected flag before the flag is flipped.
            // Reversing these two lines would move the count the wrong way.
            item.collectCount = if(item.collected.not()) item.collectCount +  1 else item.collectCount - 1
            // Uncollecting an item whose count is already 0 would give -1, so the count is clamped
            // at 0.
            if(item.collectCount < 0){
                item.collectCount = 0
            }
            item.collected = item.collected.not()
            if (item.collected){
                smallBang?.apply {
                    bang(collectIcon)
                }
            }
            // The rebind refreshes the icon's selected state and the count text from the updated
            // model.
            adapter.notifyItemChanged(viewHolder.adapterPosition)
        }

        // The comment area has no local logic and goes straight to the holder's default child
        // click.
        commentContainer?.setOnClickListener(viewHolder.defaultChildClick)

        // Works like the collect toggle, but on likeAmount and praised. For example, praised true
        // with 1 like becomes 0 likes and not praised.
        likeContainer?.setOnClickListener {
            if(adapter.onItemChildClick(viewHolder.adapterPosition,it)) return@setOnClickListener
            val item = adapter.getItem(viewHolder.adapterPosition)
            if(item !is BaseCommunityUnitModel) return@setOnClickListener
            item.likeAmount = if(item.praised.not()) item.likeAmount + 1 else item.likeAmount - 1
            if(item.likeAmount < 0){
                item.likeAmount = 0
            }
            item.praised = item.praised.not()
            if (item.praised){
                smallBang?.apply {
                    bang(likeIcon)
                }
            }
            adapter.notifyItemChanged(viewHolder.adapterPosition)
        }

        // Opens the user details route for item.userId. The route runs only when the view's
        // context resolves to an Activity, but it is launched through adapter.activityHost.
        itemView.findViewById<UserAvatarView>(R.id.avatar).setOnClickListener {
            if(adapter.onItemChildClick(viewHolder.adapterPosition,it)) return@setOnClickListener
            val item = adapter.getItem(viewHolder.adapterPosition)
            if(item !is BaseCommunityUnitModel) return@setOnClickListener
            XViewUtil.getContextActivity(it.context)?.also {
                RouteProxy.goActivity(adapter.activityHost, "lorroro://user_details?uid=" + item.userId)
            }
        }
        // The detailed tail opens GroupActivity for item.groupId with the Activity resolved from
        // the view's context.
        itemView.findViewById<LinearLayout>(R.id.llTailDetail).setOnClickListener {
            if(adapter.onItemChildClick(viewHolder.adapterPosition,it)) return@setOnClickListener
            val item = adapter.getItem(viewHolder.adapterPosition)
            if(item !is BaseCommunityUnitModel) return@setOnClickListener
            XViewUtil.getContextActivity(it.context)?.also {
                GroupActivity.goActivity(it,item.groupId)
            }
        }
    }

    /**
     * Produces "[top] " followed by the content. The image span covers only the first five prefix
     * characters, so the space stays as a real text gap. The bounds must be set before use because
     * an image span draws its drawable within them.
     */
    private fun buildStickTopText(content : CharSequence) : Spannable{
        val stickTopIcon = XResourcesUtil.getDrawable(R.drawable.icon_stick_top_text_image).apply {
            setBounds(0,0,intrinsicWidth,intrinsicHeight)
        }
        val span = CenteredImageSpan(stickTopIcon)
        val stickTopText = SpannableStringBuilder()
        stickTopText.append(STICK_TOP_PREFIX)
        stickTopText.append(" ")
        stickTopText.append(content)
        stickTopText.setSpan(span,0,STICK_TOP_PREFIX.length,Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        return stickTopText
    }

    /**
     * Every visible field is written on each bind, including empty and hidden cases, so a recycled
     * row never keeps the previous item's text or visibility.
     */
    @SuppressLint("SetTextI18n")
    override fun onBindView(item: BaseCommunityUnitModel, position: Int) {

        /**
         * 头部
         */
        itemView.findViewById<UserAvatarView>(R.id.avatar).setAvatar(item!!.avatarUrl, item!!.avatarHangingUrl, item!!.verifiedType, UserAvatarView.MaskSize.normal)
        // An empty name clears the view instead of leaving the old text in place. The post time
        // below follows the same rule.
        item!!.name.takeUnless { XTextUtil.isEmpty(it) }?.also {
            itemView.findViewById<UserNameView>(R.id.username).text = it
        } ?: also {
            itemView.findViewById<UserNameView>(R.id.username).text = ""
        }
        item!!.postTime.takeUnless { XTextUtil.isEmpty(it) }?.also {
            itemView.findViewById<TextView>(R.id.tvTime).text = it
        } ?: also {
            itemView.findViewById<TextView>(R.id.tvTime).text = ""
        }

        /**
         * 内容区域
         */
        item!!.content.takeUnless { XTextUtil.isEmpty(it) }?.also {
            XViewUtil.setVisibility(View.VISIBLE,itemView.findViewById<TextView>(R.id.tvContent))
            // MyTextUtil.replace runs in both branches. Stick-top posts then get the image prefix
            // from buildStickTopText.
            itemView.findViewById<TextView>(R.id.tvContent).text = if (item!!.stickTop){
                val com = MyTextUtil.replace(it)
                buildStickTopText(com)
            }else{
                MyTextUtil.replace(it)
            }
        }?: also {
            // Null or empty content hides the content view entirely.
            XViewUtil.setVisibility(View.GONE,itemView.findViewById<TextView>(R.id.tvContent))
        }

        viewCountText?.also {
            it.text = "${item?.viewCount}次浏览"
        }

        /**
         * 底部操作区域
         */
        val tails = listOf(viewCountText,tailTabIconText,tailTabText,collectContainer,commentContainer,likeContainer)
        // Hiding the tail removes the view count, the tab views and the three operation
        // containers, and sets the bottom padding to dp15. The visible branch sets the padding
        // back to 0, so both states survive recycling.
        if(item.hideTailAndOperation){
            for (view in tails){
                view?.visibility = View.GONE
            }
            itemView.setPadding(itemView.paddingLeft,itemView.paddingTop,itemView.paddingRight,tailGonePaddingBottom)
        } else {
            itemView.setPadding(itemView.paddingLeft,itemView.paddingTop,itemView.paddingRight,0)
            for (view in tails){
                view?.visibility = View.VISIBLE
            }
        }

        // With no tail tab, both the simple and the detailed tail variants are hidden.
        if (XTextUtil.isEmpty(item.tailTab)) { // ClTailSimple and llTailDetail gone
            XViewUtil.setVisibility(
                View.GONE,itemView.findViewById<LinearLayout>(R.id.clTailSimple),
                itemView.findViewById<LinearLayout>(R.id.llTailDetail)
            )
        } else {
            // With no group icon, the simple tail shows the plain tab text, and the city view gets
            // a 15dp top margin.
            if (item.groupIcon.isEmpty()) {
                itemView.findViewById<LinearLayout>(R.id.clTailSimple).visibility = View.VISIBLE
                itemView.findViewById<LinearLayout>(R.id.llTailDetail).visibility = View.GONE
                itemView.findViewById<TextView>(R.id.tvTailTab).text = item.tailTab

                // The margin is changed only when a city exists, because the city view is hidden
                // otherwise further down.
                if(item.city.isNotEmpty()){
                    tailCityText?.apply {
                        (this.layoutParams as ConstraintLayout.LayoutParams).also{
                            it.topMargin = XDensityUtil.dp2px(15F)
                            layoutParams = it
                        }
                    }

                }
                } else {
                // With a group icon, the detailed tail shows the icon cropped to a circle and the
                // tab text prefixed with "来自：". Its city margin is 23dp, compared with 15dp for
                // the simple tail.
                itemView.findViewById<LinearLayout>(R.id.clTailSimple).visibility = View.GONE
                itemView.findViewById<LinearLayout>(R.id.llTailDetail).visibility = View.VISIBLE
                itemView.findViewById<ImageView>(R.id.ivTailDelTab).load(item.groupIcon, CircleOption())
                itemView.findViewById<TextView>(R.id.tvTailDelTab).text = "来自：" + item.tailTab

                if(item.city.isNotEmpty()){
                    tailCityText?.apply {
                        (this.layoutParams as ConstraintLayout.LayoutParams).also{
                            it.topMargin = XDensityUtil.dp2px(23F)
                            layoutParams = it
                        }
                    }
                }
            }
        }

        // City visibility and text are set after both margin branches, for every tail case.
        if(item.city.isNotEmpty()){
            tailCityText?.visibility = View.VISIBLE
            tailCityText?.text = item.city
        } else {
            tailCityText?.visibility = View.GONE
        }

        // A zero count shows the label instead. For example, commentAmount 0 gives "评论" and 3
        // gives "3". The collect and like counts below follow the same rule.
        commentCountText?.apply {
            text = "${if(item.commentAmount != 0) item.commentAmount else "评论" }"
        }
        collectIcon?.apply {
            isSelected = item.collected
        }
        collectCountText?.apply {
            text = "${if(item.collectCount != 0) item.collectCount else "收藏" }"
        }
        likeIcon?.apply {
            isSelected = item.praised
        }
        likeCountText?.apply {
            text = "${if(item.likeAmount != 0) item.likeAmount else "点赞" }"
        }

        /**
         * 处理商品/课程
         */
        val topicItem = item.contentItem
        // The type string selects at most one of the three cards, which is filled with updateData
        // before it is shown. Unknown types hide all three cards.
        when(topicItem.type){
            "normal_course" ->{
                normalCourseContent?.updateData(topicItem.validNormalCourse,topicItem.normalCourse)
                goodsContent?.visibility = View.GONE
                normalCourseContent?.visibility = View.VISIBLE
                onlineCourseContent?.visibility = View.GONE
            }
            "goods" ->{
                goodsContent?.updateData(topicItem.validGoods,topicItem.goods)
                goodsContent?.visibility = View.VISIBLE
                normalCourseContent?.visibility = View.GONE
                onlineCourseContent?.visibility = View.GONE
            }
            "online_course" ->{
                onlineCourseContent?.updateData(topicItem.validOnlineCourse,topicItem.onlineCourse)
                goodsContent?.visibility = View.GONE
                normalCourseContent?.visibility = View.GONE
                onlineCourseContent?.visibility = View.VISIBLE
            }
            else->{
                goodsContent?.visibility = View.GONE
                normalCourseContent?.visibility = View.GONE
                onlineCourseContent?.visibility = View.GONE
            }
        }

        val userId = item.userId
        // The current user's own post hides both buttons. Other posts restore the subscribe state
        // from the item on each bind.
        if (userId == UserDataUtil.getInstance().userData.uid) {
            subscribeButton?.visibility = View.GONE
            followByWechatButton?.visibility = View.GONE
        } else {
            subscribeButton?.apply {
                text = if (item.isFriend) "已关注" else "关注"
                isSelected = item.isFriend
                visibility = if(item.showSubscribeButton) View.VISIBLE else View.GONE
            }

            // The WeChat button needs both the flag and a non-empty author id.
            followByWechatButton?.visibility = if(item.showFollowByWechatButton && item.authorWechatId.isNotEmpty()) View.VISIBLE else View.GONE
        }


        // This report fires on every call of onBindView for a promotion item, not once per item.
        if(item.isPromotion){
            adapter.onItemChildClick(position,this.itemView,bundleOf(Pair(KEY_ITEM_EXPOSURE, true)))
        }

    }

}
