/*
 * Binds one image post (OpusBean) into a feed row: a cover image with a blurred copy as the row
 * background, the author's avatar and name, follow and WeChat buttons, collect and comment counts,
 * and a collapsible summary led by clickable tags. Click handlers are set once in init and read
 * itemBindingData when clicked, so they act on whatever item is bound at that moment. Follow,
 * collect and comment clicks go through a login check and then pass an action name and the item id
 * to the adapter's onItemChildClick; the holder itself changes no item state. onBindView refreshes
 * every view on each bind, but rebuilds the summary only when its text changes.
 */
package com.cytevan.extra.activity.main.home_tab_recommend_fragment.view_holder

import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.cytevan.activity.ShareSearchResultActivity
import com.cytevan.core.business_center.activity.ImageLookActivity
import com.cytevan.core.business_center.content.intents.ImageLookIntent
import com.cytevan.core.business_center.models.ImageCollectionModel
import com.cytevan.core.business_center.models.ImageModel
import com.cytevan.core.business_center.route.RouteProxy
import com.cytevan.core.business_center.utils.EventStatisticsUtil
import com.cytevan.core.business_center.utils.RouteUtil
import com.cytevan.core.business_center.utils.UserDataUtil
import com.cytevan.core.business_center.widgets.AuxiliaryPageEventInterface
import com.cytevan.core.business_center.widgets.SuffixTextView
import com.cytevan.core.business_center.widgets.UserAvatarView
import com.cytevan.core.support.image.Options
import com.cytevan.core.support.image.glide.MJBRequestListener
import com.cytevan.core.support.utils.showBackground
import com.cytevan.core.support.utils.XCompat
import com.cytevan.core.support.utils.helper.AppContextHelper
import com.cytevan.core.support.widget.show
import com.cytevan.core.support.widget.recyclerview.adapter.AbstractMultiAdapter
import com.cytevan.core.support.widget.recyclerview.adapter.BaseViewHolder
import com.cytevan.extra.activity.main.home_tab_recommend_fragment.bean.OpusBean
import com.cytevan.third_library.event_statistics.models.UserTrackerModel

import core.support.bundleOf
import core.support.unsafeLazy

class OpusViewHolder(itemView: View, adapter: AbstractMultiAdapter<*>) : BaseViewHolder<OpusBean>(itemView, adapter, true) {

    companion object {
        /**
         * Line limit of the collapsed summary. The suffix click handler treats the summary as
         * collapsed only when maxLines equals this value; any other value counts as expanded.
         */
        const val DEFAULT_LINE_COUNT_OF_SUMMARY = 3
        /**
         * Added in front of each tag for display and stripped again before a tag search. For
         * example, tag "cats" shows as "#cats " and a click on it searches "cats".
         */
        const val PREFIX_OF_TAG = "#"
    }

    /**
     * Each view is looked up on first access. The init block touches most of them, so those
     * lookups run at construction; clContainer, ivCover and tvAuthor are first looked up in
     * onBindView.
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
    private val ivComment: ImageView by unsafeLazy { itemView.findViewById<ImageView>(com.cytevan.job.R.id.ivComment) }
    private val tvComment: TextView by unsafeLazy { itemView.findViewById<TextView>(com.cytevan.activity.R.id.tvComment) }

    init {
        // Opens the image viewer on a single-image collection built from the bound item. The
        // page-hit event is recorded before navigating.
        itemView.setOnClickListener {
            itemBindingData?.let {
                EventStatisticsUtil.onPageHit(UserTrackerModel.Builder(getHostPageName()).action("美图-点击查看大图").build())

                val activityHost = adapter.activityHost
                val type = ImageLookActivity.ImageLookType.images_save
                // Fills the collection's three image slots from the item's opus, largeOpus and
                // opusWithWaterMark URLs, each with an empty second argument.
                val imageCollectionModel = ImageCollectionModel().apply {
                    m = ImageModel(it.opus, "")
                    l = ImageModel(it.largeOpus, "")
                    w = ImageModel(it.opusWithWaterMark, "")
                }
                val modelList = listOf(imageCollectionModel)

                // Index 0 selects the only model in the list, and setOpusID carries the post id
                // into the viewer.
                ImageLookActivity.goActivity(activityHost, ImageLookIntent(0, type, modelList).setOpusID(it.id))
            }
        }

        vSummary.suffixClickListener = object : SuffixTextView.OnSuffixClickListener {
            override fun onSuffixClick() {
                itemBindingData?.let {
                    val route = it.appRoute
                    if (route?.isNotEmpty() == true) {
                    }
                }

                // Toggles the summary. Collapsed means 3 lines with "展开" in ellipsize mode; a
                // click gives unlimited lines with "收起" appended after the text, and the next
                // click restores 3 lines. A bind with different text also resets it to collapsed.
                if (vSummary.maxLines == DEFAULT_LINE_COUNT_OF_SUMMARY) {
                    vSummary.maxLines = Int.MAX_VALUE
                    vSummary.suffixText = "收起"
                    vSummary.suffixPositionMode = SuffixTextView.MODE.SUFFIX_MODE
                } else {
                    vSummary.maxLines = DEFAULT_LINE_COUNT_OF_SUMMARY
                    vSummary.suffixText = "展开"
                    vSummary.suffixPositionMode = SuffixTextView.MODE.ELLIPSIZE_MODE
                }

            }
        }
        tvFollowByWechat.setOnClickListener {
            itemBindingData?.let { itemBean ->
                val accountWechat = itemBean.authorWechat
                // onBindView already hides this button when the account is empty. This check also
                // covers null, so the dialog opens only with a non-empty account.
                if (accountWechat.isNullOrEmpty().not()) {
                    RouteUtil.gotoShowAddWeChatByAccountDialog(adapter.activityHost, accountWechat)
                }
            }
        }

        // The action is chosen from isFriend at the moment login succeeds: a friend gives
        // UN_FOLLOW_ACTION, otherwise FOLLOW_ACTION. The bundle key is the action name and its
        // value is the post id. adapterPosition is also read at callback time, so it reflects the
        // row's current position.
        tvFollow.setOnClickListener { view ->
            UserDataUtil.getInstance().onLoginIsSuccessClick(view.context, object : UserDataUtil.UserIsLoginInterface {
                override fun LoginSuccess() {
                    itemBindingData?.let {
                        val operateName = if (it.isFriend) "UN_FOLLOW_ACTION" else "FOLLOW_ACTION"
                        adapter.onItemChildClick(adapterPosition, view, bundleOf(operateName to it.id))
                    }
                }
            })
        }

        vAvatar.setOnClickListener {
            itemBindingData?.let {
                val authorUserId = it.authorUserId
                // Navigates only when the author id is non-null and non-empty. The id is placed in
                // the uid query parameter of the user-details route.
                if (authorUserId?.isNullOrEmpty()?.not() == true) {
                    val route = "lorroro://user_details?uid=$authorUserId"
                    RouteProxy.goActivity(adapter.activityHost, route)
                }
            }
        }

        // One listener is shared by the collect icon and its count. The statistics event fires
        // only when the item is not yet collected, and it fires before the login check, so it is
        // recorded even if login never succeeds.
        val collectListener = View.OnClickListener { view ->
            itemBindingData?.let {
                if (it.isCollected.not()) {
                    EventStatisticsUtil.onPageHit(UserTrackerModel.Builder(getHostPageName()).action("美图-点击收藏").build())
                }
            }

            UserDataUtil.getInstance().onLoginIsSuccessClick(view.context, object : UserDataUtil.UserIsLoginInterface {
                override fun LoginSuccess() {
                    itemBindingData?.let {
                        // A collected item sends UN_COLLECT_ACTION and an uncollected one sends
                        // COLLECT_ACTION, keyed the same way as the follow actions.
                        val operateName = if (it.isCollected) "UN_COLLECT_ACTION" else "COLLECT_ACTION"
                        adapter.onItemChildClick(adapterPosition, view, bundleOf(operateName to it.id))
                    }
                }
            })
        }

        ivCollect.setOnClickListener(collectListener)
        tvCollect.setOnClickListener(collectListener)

        // Shared by the comment icon and count. After login it always sends COMMENT_ACTION with
        // the post id and does not depend on item state.
        val commentListener = View.OnClickListener { view ->
            UserDataUtil.getInstance().onLoginIsSuccessClick(view.context, object : UserDataUtil.UserIsLoginInterface {
                override fun LoginSuccess() {
                    itemBindingData?.let {
                        adapter.onItemChildClick(adapterPosition, view, bundleOf("COMMENT_ACTION" to it.id))
                    }
                }
            })
        }

        ivComment.setOnClickListener(commentListener)
        tvComment.setOnClickListener(commentListener)

    }

    /**
     * Applies three spans over the whole tag: bold, pink text, and a click that opens the search.
     * Spans from separate calls stay independent when the results are appended into one builder.
     */
    private fun buildTagSpan(tag: String): SpannableString {
        val spannableString = SpannableString(tag)
        //设置粗体(Bold)
        spannableString.setSpan(StyleSpan(Typeface.BOLD), 0, tag.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        //设置字体颜色
        spannableString.setSpan(ForegroundColorSpan(XCompat.getColor(AppContextHelper.getContext(), com.lorroro.im.R.color.pink_ff5577)), 0, tag.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        spannableString.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                // trimStart removes every leading '#', so "##cats" also searches "cats".
                ShareSearchResultActivity.goActivity(adapter.activityHost, tag.trimStart(*PREFIX_OF_TAG.toCharArray()))
            }

            // Replaces the default link color with the same pink and drops the underline, so a tag
            // looks the same as the pink ForegroundColorSpan text.
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = XCompat.getColor(AppContextHelper.getContext(), com.lorroro.im.R.color.pink_ff5577)
                ds.isUnderlineText = false
            }
        }, 0, tag.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        return spannableString
    }

    /**
     * Returns the adapter's host page name only when the adapter implements
     * AuxiliaryPageEventInterface. Otherwise, or when that name is null, it returns an empty
     * string, which is then used in the statistics events.
     */
    internal fun getHostPageName(): String {
        val adapter: AbstractMultiAdapter<*> = this.adapter
        return if (adapter is AuxiliaryPageEventInterface) {
            adapter.hostPageName ?: ""
        } else ""
    }

    override fun onBindView(item: OpusBean, position: Int) {
        // Blur with radius 20 and sample 8; the background uses the onlyFromCache variant of these
        // options.
        val blurOptions = Options.getBlurByRadiusAndSample(20, 8).diskCacheAll()
        val blurCacheOptions = blurOptions.onlyFromCache()
        // The blurred background is requested twice with the same options: once now, and again in
        // onResourceReady after the cover has loaded.
        clContainer.showBackground(item.opus, blurCacheOptions)
        ivCover.show(item.opus, Options.getCenterInside().diskCacheAll(), object : MJBRequestListener<Drawable> {
            override fun onResourceReady(resource: Drawable?) {
                clContainer.showBackground(item.opus, blurCacheOptions)
            }

            // When the cover fails to load, the background is not requested again.
            override fun onLoadFailed(e: Exception?): Boolean {
                return true
            }
        })

        vAvatar.setAvatar(item.authorAvatar, item.authorHangingMark, item.authorVerifiedType, UserAvatarView.MaskSize.normal)
        tvAuthor.text = item.author
        // The selected state and the text both follow isFriend, so the button shows the followed
        // look exactly when the item is a friend.
        tvFollow.isSelected = item.isFriend
        tvFollow.text = if (item.isFriend) "已关注" else "关注"
        // An empty WeChat account hides the button and removes its space from the layout.
        tvFollowByWechat.visibility = if (item.authorWechat.isEmpty()) View.GONE else View.VISIBLE
        ivCollect.setImageResource(if (item.isCollected) com.cytevan.job.R.drawable.ic_collect else com.cytevan.job.R.drawable.ic_collect_unselected)
        tvCollect.text = item.collectCount.toString()
        tvComment.text = item.commentCount.toString()


        // Rebuilding the summary resets it to collapsed. It is skipped only when the shown text
        // already equals the tags and content to show, so a rebind with the same text keeps the
        // current expanded or collapsed state.
        val expectedSummary = item.tags.joinToString("") { "$PREFIX_OF_TAG$it " } + item.content
        // Example: tags ["a","b"] and content "hi" give "#a #b hi". The builder below produces the
        // same characters, so binding that item again skips the rebuild. An empty current text
        // always forces a rebuild.
        if (vSummary.originalText.isEmpty() || vSummary.originalText.toString() != expectedSummary) {
            if (item.tags.isNotEmpty()) {
                val tagBuilder = SpannableStringBuilder()
                item.tags.forEach {
                    tagBuilder.append(buildTagSpan("$PREFIX_OF_TAG$it"))
                    tagBuilder.append(" ")
                }

                tagBuilder.append(item.content)
                vSummary.originalText = tagBuilder
            } else {
                vSummary.originalText = item.content
            }

            // Resets to the collapsed state, the same values the suffix toggle uses for its
            // collapsed branch.
            vSummary.maxLines = DEFAULT_LINE_COUNT_OF_SUMMARY
            vSummary.suffixText = "展开"
            vSummary.suffixPositionMode = SuffixTextView.MODE.ELLIPSIZE_MODE
        }
        // The summary is hidden only when there are no tags and the content is empty.
        vSummary.visibility = if (vSummary.originalText.isNotEmpty()) View.VISIBLE else View.GONE

    }
}
