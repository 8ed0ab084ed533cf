/*
 * Draws the overlay over a short video: post text that can expand, an author row with follow
 * buttons, a goods strip, a bottom action bar and a seek bar. initData binds a SvideoBean by
 * resetting the text to its collapsed state and then calling initAuthor, initGoods and
 * initBottomLayout. Most bottom-bar handlers first pass a login check through UserDataUtil, then
 * update the SvideoBean counts and send requests through SvideoActionNetHelper. That helper's
 * subscriptions are opened in init and released by onDestroy. The goods dialog is created once and
 * refreshed on later binds, and comment and praise events go to the host through mActionListener.
 */
package com.cytevan.community.view.views

import android.content.Context
import android.text.method.ScrollingMovementMethod
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.SeekBar
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.cytevan.community.R
import com.cytevan.community.helper.BottomActionBean
import com.cytevan.community.helper.CommentBottomActionView
import com.cytevan.community.helper.PraiseBottomActionView
import com.cytevan.community.helper.RecommendProductBottomActionView
import com.cytevan.community.helper.TopicCollectBottomActionView
import com.cytevan.community.view.dialog.TopicRecommendProductDialog
import com.cytevan.core.business_center.activity.LoginActivity
import com.cytevan.core.business_center.model.bean.SvideoBean
import com.cytevan.core.business_center.models.UserModel
import com.cytevan.core.business_center.utils.EventStatisticsUtil
import com.cytevan.core.business_center.utils.RouteUtil
import com.cytevan.core.business_center.utils.UserDataUtil
import com.cytevan.core.business_center.widgets.MyTextUtil
import com.cytevan.core.business_center.widgets.UserAvatarView
import com.cytevan.core.support.utils.XDensityUtil
import com.cytevan.core.support.utils.XScreenUtil
import com.cytevan.core.support.utils.XViewUtil
import com.cytevan.core.support.widgets.smallbang.SmallBang
import com.cytevan.third_library.event_statistics.models.UserTrackerModel

import core.support.unsafeLazy

/**
 * Every child comes from view_svideo_action, which is inflated into this frame in init, so each
 * findViewById below depends on that layout's ids.
 */
class SvideoActionView @JvmOverloads constructor(context:Context, attrs: AttributeSet?=null, defStyleRes:Int = 0): FrameLayout(context,attrs,defStyleRes){

    /**
     * Keys for registering and looking up items in vBottomLayout; PraiseLoginCallback uses the
     * literal "praise", which must stay equal to ACTION_PRAISE_ID.
     */
    companion object{
        private  const val ACTION_COLLECT_ID:String = "collect"
        private  const val ACTION_COMMENT_ID:String = "comment"
        private  const val ACTION_PRAISE_ID:String = "praise"
        private  const val ACTION_RECOMMEND_PRODUCT_ID:String = "recommendProduct"
    }


    /**
     * Created on the first initGoods call that finds a host activity and reused through refresh
     * afterwards; while it is null, a tap on the recommend item skips the dialog branch.
     */
    private var productDialog: TopicRecommendProductDialog? = null
    /**
     * True while the full text and backdrop are shown; initData sets it back to false.
     */
    private var isExpend: Boolean = false
    /**
     * Set by a tap on the goods strip just before it simulates a click on the recommend item, so
     * that click does not log a second statistics event; cleared once the dialog is shown.
     */
    private var clickTopGoodsText:Boolean = false
    /**
     * The burst overlay is attached to the host activity's window only on first use, not when the
     * view is constructed.
     */
    private val smallBangLazy = unsafeLazy {
        SmallBang.attach2Window(XViewUtil.getContextActivity(context))
    }

    /**
     * Public so PraiseLoginCallback can play the same burst on the praise button.
     */
    val smallBang: SmallBang
        get() = smallBangLazy.value


    /**
     * comment fires after a tap on comment passes the login check; praise fires only on a new
     * praise, from the bar or through PraiseLoginCallback, and never on unpraise.
     */
    interface ActionListener{
        fun comment()
        fun praise()
    }

    init {
        // Inflation must come first, because every lookup that follows needs these children.
        View.inflate(context, R.layout.view_svideo_action,this)
        // The no-op listener makes the bottom area clickable, so taps there are consumed instead
        // of reaching views behind this frame.
        findViewById<ConstraintLayout>(R.id.clBottomLayout).setOnClickListener(EmptyClickListener)
        // Paired with onDestroy, which unsubscribes the helper.
        SvideoActionNetHelper.initCompositeSubscription()

        //背景高度设为屏幕高度
        findViewById<TextView>(R.id.tvBg).run {
            // The cast assumes tvBg's parent in the layout is a ConstraintLayout; reassigning
            // layoutParams makes the new height take effect.
            val lp:ConstraintLayout.LayoutParams = layoutParams as ConstraintLayout.LayoutParams
            lp.height = XScreenUtil.getScreenHeight()
            layoutParams = lp
        }
        findViewById<TextView>(R.id.tvContentAll).run {
            // Lets the full text scroll within its own bounds when it is taller than the view.
            movementMethod = ScrollingMovementMethod.getInstance()
        }

        findViewById<TextView>(R.id.tvExpend).run {
            // Widens the small label's touch target by 35dp, converted to pixels.
            XViewUtil.expandViewTouchDelegate(this, XDensityUtil.dp2px(35f))
        }
        findViewById<TextView>(R.id.tvExpend).setOnClickListener {

            // Collapsed to expanded shows the full text and backdrop and hides the summary; the
            // else branch restores the summary.
            if(!isExpend){
                findViewById<TextView>(R.id.tvExpend).text = "收起"
                findViewById<TextView>(R.id.tvContentAll).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tvContentSummary).visibility = View.GONE
                findViewById<TextView>(R.id.tvBg).visibility = View.VISIBLE
            }else{
                findViewById<TextView>(R.id.tvExpend).text = "展开"
                findViewById<TextView>(R.id.tvContentAll).visibility = View.GONE
                findViewById<TextView>(R.id.tvContentSummary).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tvBg).visibility = View.GONE
            }
            // Flipped after the views change, so the next tap takes the other branch.
            isExpend = !isExpend
        }
    }

    /**
     * Binds the author row and sets both follow listeners again on every call; the listeners
     * capture this author object, so a follow toggle changes it in place.
     */
    private fun initAuthor(author: UserModel) {
        findViewById<UserAvatarView>(R.id.ivAvatar).visibility = View.VISIBLE
        findViewById<UserAvatarView>(R.id.ivAvatar).setActionUid(author.uid)
        findViewById<UserAvatarView>(R.id.ivAvatar).setAvatar(author.avatar.m.url,author.hanging_mark,author.verified_type,UserAvatarView.MaskSize.normal)
        findViewById<TextView>(R.id.tvUserName).text = author.nickname ?: ""
        initFollowView(author.is_friend())
        // Compares with the cached user's uid: on one's own post, both follow buttons are hidden.
        if(author.uid == UserDataUtil.getInstance().userData.uid){
            findViewById<TextView>(R.id.tvFollow).visibility = View.GONE
            findViewById<TextView>(R.id.tvFollowByWechat).visibility = View.GONE
        } else {
            findViewById<TextView>(R.id.tvFollow).visibility = View.VISIBLE
            // The WeChat button is shown only when wechatId is non-null and non-empty.
            findViewById<TextView>(R.id.tvFollowByWechat).visibility = if((author.wechatId ?: "").isNotEmpty()) View.VISIBLE else View.GONE
        }

        findViewById<TextView>(R.id.tvFollow).setOnClickListener {
            // When logged out, the tap only opens login and leaves the follow state unchanged, so
            // the user must tap again after logging in.
            if (!UserDataUtil.getInstance().loginStatus) {
                LoginActivity.goActivity(XViewUtil.getContextActivity(context))
                return@setOnClickListener
            }

            // The state changes optimistically: is_friend flips locally before the request. For
            // example, false becomes true, postUserFollowers is sent and the label reads "已关注" at
            // once without waiting for a reply.
            author.setIs_friend(!author.is_friend())
            if (author.is_friend()) {
                SvideoActionNetHelper.postUserFollowers(author.uid)
            } else {
                SvideoActionNetHelper.deleteUserFriends(author.uid)
            }
            initFollowView(author.is_friend())
        }

        findViewById<TextView>(R.id.tvFollowByWechat).setOnClickListener{
            // wechatId is checked again when tapped, because the captured author may have changed
            // since binding.
            val wechatId = author.wechatId?.takeIf { it.isNotEmpty() } ?: return@setOnClickListener
            RouteUtil.gotoShowAddWeChatByAccountDialog(XViewUtil.getContextActivity(context), wechatId)
        }
    }


    /**
     * Builds one action view per item from the bean's current counts and adds them to
     * vBottomLayout. Each click lambda receives the item's view and its BottomActionBean and
     * returns a Boolean to BottomActionLayout.
     */
    private fun initBottomLayout(svideoBean: SvideoBean) {
        val collectBottomAction = TopicCollectBottomActionView(
            BottomActionBean(ACTION_COLLECT_ID, svideoBean.collectCount, false, svideoBean.collected),
            { view, bean ->
                UserDataUtil.getInstance().onLoginIsSuccessClick(XViewUtil.getContextActivity(context),
                    object : UserDataUtil.UserIsLoginInterface {
                        override fun LoginSuccess() {
                            EventStatisticsUtil.onPageHit(UserTrackerModel.Builder("帖子详情页-视频")
                                .pageParam(svideoBean.id)
                                .action("点击底部收藏按钮").build())
                            // bean.isSelect holds the state before the tap. When unselected, the
                            // post is collected, the burst plays and collectCount goes from 5 to
                            // 6; otherwise it is uncollected and the count goes from 5 to 4. Only
                            // svideoBean is changed here.
                            if (!bean.isSelect) {
                                if (view.childCount != 0)
                                    smallBang.bang(view.getChildAt(0))
                                SvideoActionNetHelper.postCollect(svideoBean.id)
                                svideoBean.collected = true
                                svideoBean.collectCount += 1
                            } else {
                                SvideoActionNetHelper.deleteCollect(svideoBean.id)
                                svideoBean.collected = false
                                svideoBean.collectCount -= 1
                            }
                        }
                    })
             // The lambda returns the negated login status, read just after the login check was
             // requested.
             UserDataUtil.getInstance().loginStatus.not()
            }
        )

        // Comment does not change counts here; updateCommentCount is the path that updates the
        // comment number shown.
        val commentBottomAction = CommentBottomActionView(
            BottomActionBean(ACTION_COMMENT_ID, svideoBean.commentCount, false, false),
            { _, _ ->
                UserDataUtil.getInstance().onLoginIsSuccessClick(XViewUtil.getContextActivity(context),
                    object : UserDataUtil.UserIsLoginInterface {
                        override fun LoginSuccess() {
                            EventStatisticsUtil.onPageHit(UserTrackerModel.Builder("帖子详情页-视频")
                                    .pageParam(svideoBean.id)
                                    .action("点击底部评论按钮").build())

                            mActionListener?.comment()
                        }
                    })
                // Always returns true, whatever the login state.
                true
            }
        )

        // Works like collect, but a new praise also calls mActionListener.praise; unpraising does
        // not.
        val praiseBottomAction = PraiseBottomActionView(
            BottomActionBean(ACTION_PRAISE_ID, svideoBean.praiseCount, false, svideoBean.praised),
            { view, bean ->
                UserDataUtil.getInstance().onLoginIsSuccessClick(XViewUtil.getContextActivity(context),
                    object : UserDataUtil.UserIsLoginInterface {
                        override fun LoginSuccess() {
                            EventStatisticsUtil.onPageHit(UserTrackerModel.Builder("帖子详情页-视频")
                                .pageParam(svideoBean.id)
                                .action("点击底部点赞按钮").build())
                            if (!bean.isSelect) {
                                if (view.childCount != 0)
                                    smallBang.bang(view.getChildAt(0))
                                SvideoActionNetHelper.postPraise(svideoBean.id)
                                mActionListener?.praise()
                                svideoBean.praised = true
                                svideoBean.praiseCount += 1
                            } else {
                                SvideoActionNetHelper.deletePraise(svideoBean.id)
                                svideoBean.praised = false
                                svideoBean.praiseCount -= 1
                            }
                        }
                    })
               UserDataUtil.getInstance().loginStatus.not()
            }
        )

        // Not login-gated. The item is marked selected and its point flag cleared before the
        // dialog opens, and each tap installs a dismiss listener that deselects it again.
        val recommendProductAction = RecommendProductBottomActionView(
            BottomActionBean(ACTION_RECOMMEND_PRODUCT_ID, svideoBean.recommendGoodsCount, true, false),
            { _, bean ->
                bean.isSelect = true
                bean.showPoint = false
                findViewById<BottomActionLayout>(R.id.vBottomLayout).updateActionLayoutItem(ACTION_RECOMMEND_PRODUCT_ID)

                // The dialog is shown only when it exists and the host activity is present and not
                // finishing.
                if(productDialog != null && XViewUtil.getContextActivity(context) != null && XViewUtil.getContextActivity(context)?.isFinishing == false) {
                    productDialog?.setOnDismissListener {
                        bean.isSelect = false
                        findViewById<BottomActionLayout>(R.id.vBottomLayout).updateActionLayoutItem(ACTION_RECOMMEND_PRODUCT_ID)
                    }
                    productDialog?.updateArrowPoint(3, 4)
                    productDialog?.show()
                    // Logged only when the tap came from the bar itself; a tap on the goods strip
                    // has already logged its own event.
                    if (!clickTopGoodsText) {
                        EventStatisticsUtil.onPageHit(
                            UserTrackerModel.Builder("帖子详情页-视频")
                                .pageParam(svideoBean.id)
                                .action("点击底部推荐商品按钮").build())
                    }
                    clickTopGoodsText = false
                }
                true
            }
        )
        // A positive recommendGoodsCount gives a vertical bar with four items; zero or less gives
        // a horizontal bar with three and no recommend item.
        if (svideoBean.recommendGoodsCount > 0) {
            findViewById<BottomActionLayout>(R.id.vBottomLayout).isVertical = true
            findViewById<BottomActionLayout>(R.id.vBottomLayout).addActionView(collectBottomAction, commentBottomAction, praiseBottomAction, recommendProductAction)
        } else {
            findViewById<BottomActionLayout>(R.id.vBottomLayout).isVertical = false
            findViewById<BottomActionLayout>(R.id.vBottomLayout).addActionView(collectBottomAction, commentBottomAction, praiseBottomAction)
        }
        // Redraws the bar once all items have been added.
        findViewById<BottomActionLayout>(R.id.vBottomLayout).updateActionLayout()
    }

    /**
     * Called on bind and after each follow toggle; the label and the selected flag both follow
     * isFriend.
     */
    private fun initFollowView(isFriend: Boolean) {
        findViewById<TextView>(R.id.tvFollow).text = if (isFriend) "已关注" else "关注"
        findViewById<TextView>(R.id.tvFollow).isSelected = isFriend
    }

    /**
     * Returns early without a host activity, leaving the dialog and the goods strip untouched. The
     * first call creates the dialog with the post id, the author uid and salesGroupId, or 0 when
     * missing; later calls refresh the same dialog. The products listener is replaced on every
     * call.
     */
    private fun initGoods(svideoBean: SvideoBean) {

        val activity = XViewUtil.getContextActivity(context) ?: return
        if(this.productDialog == null) {
            productDialog = TopicRecommendProductDialog.create(activity, svideoBean.id, svideoBean.author.uid, svideoBean?.author?.salesGroupId ?: 0)
            // Logs which goods id was tapped inside the dialog and returns true.
            productDialog?.eventListener = { goodsId ->
                EventStatisticsUtil.onPageHit(UserTrackerModel.Builder("帖子详情页-视频")
                        .pageParam(svideoBean.id)
                        .action("点击推荐商品弹窗内的商品")
                        .actionParam("goods_id", goodsId)
                        .build())
                true
            }
        } else {
            productDialog?.refresh(svideoBean.id, svideoBean.author.uid, svideoBean?.author?.salesGroupId ?: 0)
        }
        // Non-empty products show their names joined by two spaces, so ["A","B"] gives "A  B"; an
        // empty list hides the strip.
        productDialog?.setProductsListener { products ->

            if(products.isNotEmpty()){
                findViewById<TextView>(R.id.tvMallGoods).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tvMallGoods).text = products.map {
                    it.preview.name
                }.joinToString("  ")

                findViewById<TextView>(R.id.tvMallGoods).post {
                    isSelected = true
                }
                findViewById<TextView>(R.id.tvMallGoods).setOnClickListener {
                    EventStatisticsUtil.onPageHit(UserTrackerModel.Builder("帖子详情页-视频")
                        .pageParam(svideoBean.id)
                        .action("点击头像上方的商品名")
                        .build())
                    // The flag must be set before the simulated click, because the recommend
                    // handler reads it and then clears it.
                    clickTopGoodsText = true
                    showRecommendProductDialog()
                }
            } else {
                findViewById<TextView>(R.id.tvMallGoods).visibility = View.GONE
            }
        }
    }

    /**
     * Stored in mActionListener; used by the comment and praise handlers and by
     * PraiseLoginCallback.
     */
    fun setActionListener(actionListener: ActionListener){
        mActionListener = actionListener
    }

    fun initData(svideoBean: SvideoBean) {
        // The summary and the full text get the same content, each processed by MyTextUtil for its
        // own TextView.
        findViewById<TextView>(R.id.tvContentSummary).text =  MyTextUtil.replace(svideoBean.content,findViewById<TextView>(R.id.tvContentSummary))
        findViewById<TextView>(R.id.tvContentAll).text = MyTextUtil.replace(svideoBean.content,findViewById<TextView>(R.id.tvContentAll))
        // The expand label shows only when the content is non-empty and the summary's last line is
        // ellipsized, for example when 12 characters are elided there. When the summary has no
        // layout yet, the count is 0 and the label stays hidden.
        findViewById<TextView>(R.id.tvExpend).visibility = if((svideoBean.content?.length ?: 0) > 0 && (findViewById<TextView>(R.id.tvContentSummary).layout?.getEllipsisCount(findViewById<TextView>(R.id.tvContentSummary).lineCount - 1) ?: 0) > 0) View.VISIBLE else View.GONE
        findViewById<TextView>(R.id.tvExpend).text = "展开"
        // Every bind starts collapsed, whatever state the previous item was in.
        isExpend = false
        findViewById<TextView>(R.id.tvContentAll).visibility = View.GONE
        findViewById<TextView>(R.id.tvContentSummary).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tvBg).visibility = View.GONE

        initAuthor(svideoBean.author)
        initGoods(svideoBean)
        initBottomLayout(svideoBean)
    }

    fun showBottomLayout(){
        findViewById<BottomActionLayout>(R.id.vBottomLayout).visibility = View.VISIBLE
    }

    fun hideBottomLayout(){
        findViewById<BottomActionLayout>(R.id.vBottomLayout).visibility = View.GONE
    }

    /**
     * Praise-only entry point: it acts only when the praise item exists and is unselected, so it
     * never unpraises. After a login check, PraiseLoginCallback applies the praise.
     */
    fun praise(bean: SvideoBean){

        (findViewById<BottomActionLayout>(R.id.vBottomLayout).getActionView(ACTION_PRAISE_ID)?.data).takeIf {
            it?.isSelect == false
        }?.let {
            UserDataUtil.getInstance().onLoginIsSuccessClick(XViewUtil.getContextActivity(context),
                PraiseLoginCallback(it,this,bean))
        }

    }

    /**
     * Changes only the count on the comment item's bean, if that item exists, then redraws it;
     * svideoBean.commentCount stays as it is.
     */
    fun updateCommentCount(count:Int){
        findViewById<BottomActionLayout>(R.id.vBottomLayout).getActionView(ACTION_COMMENT_ID)?.data?.let { it.count = count}
        findViewById<BottomActionLayout>(R.id.vBottomLayout).updateActionLayoutItem(ACTION_COMMENT_ID)
    }

    /**
     * Releases the subscriptions that SvideoActionNetHelper opened in init.
     */
    fun onDestroy(){
        SvideoActionNetHelper.unsubscribe()
    }

    /**
     * Blanks the text, author row and goods strip; the bottom bar, seek bar, productDialog and
     * expand flag are left as they are.
     */
    fun clearData() {
        findViewById<TextView>(R.id.tvContentSummary).text = ""
        findViewById<TextView>(R.id.tvContentAll).text = ""
        findViewById<TextView>(R.id.tvExpend).visibility = View.GONE
        findViewById<UserAvatarView>(R.id.ivAvatar).visibility = View.GONE
        findViewById<UserAvatarView>(R.id.ivAvatar).setActionUid("")
        findViewById<UserAvatarView>(R.id.ivAvatar).setAvatar("","","",UserAvatarView.MaskSize.normal)
        findViewById<TextView>(R.id.tvUserName).text = ""
        findViewById<TextView>(R.id.tvFollow).visibility = View.GONE
        findViewById<TextView>(R.id.tvFollowByWechat).visibility = View.GONE
        findViewById<TextView>(R.id.tvMallGoods).visibility = View.GONE
        findViewById<TextView>(R.id.tvMallGoods).text = ""
    }

    fun setSeekBarMax(max:Int){
        // Runs only while the host activity is alive, and assigns max only when it differs, so 100
        // followed by 100 sets it once.
        if(XViewUtil.getContextActivity(context) != null && XViewUtil.getContextActivity(context)?.isFinishing == false){
            if (findViewById<SeekBar>(R.id.vSeekBar).max != max){
                findViewById<SeekBar>(R.id.vSeekBar).max = max
            }
        }
    }

    fun setSeekBarProgress(progress:Int){
        // Unlike max, progress is assigned on every call while the activity is alive.
        if(XViewUtil.getContextActivity(context) != null && XViewUtil.getContextActivity(context)?.isFinishing == false){
            findViewById<SeekBar>(R.id.vSeekBar).progress = progress
        }
    }

    /**
     * Opens the dialog by clicking the recommend item's clVerticalBottom, so the selection,
     * dismiss and logging logic runs as if tapped. It does nothing when there is no recommend
     * item, that item is not a ViewGroup, or clVerticalBottom is not found.
     */
    fun showRecommendProductDialog(){
        if(XViewUtil.getContextActivity(context) != null && XViewUtil.getContextActivity(context)?.isFinishing == false){
            (findViewById<BottomActionLayout>(R.id.vBottomLayout).getChildView(ACTION_RECOMMEND_PRODUCT_ID) as? ViewGroup)?.findViewById<ViewGroup>(R.id.clVerticalBottom)?.performClick()
        }
    }

    /**
     * True when a recommend item is in the bar; initBottomLayout adds one only when
     * recommendGoodsCount is above 0.
     */
    fun hasRecommendProductDialog(): Boolean{
        return findViewById<BottomActionLayout>(R.id.vBottomLayout).getChildView(ACTION_RECOMMEND_PRODUCT_ID) != null
    }
    /**
     * Internal so PraiseLoginCallback can call praise on it; set through setActionListener.
     */
    internal var mActionListener: ActionListener? = null

}
