/*
 * Renders one card of a two-column recommendation feed from a HRecommendBean, and sends its taps
 * to analytics and to the host adapter. initWithAdapter must run first: it stores the adapter and
 * view holder in lateinit fields that debug, the WebP start and stop methods, and every click
 * handler read later, and it works out the column width. onBindItemView fills the sticky badge,
 * title, avatar, nickname and collect button. It then lets a subclass size the cover and loads a
 * cover picked by network type. Actions go out through onItemChildClick as a bundle holding an
 * ACTION value and the bean under EXTRA_BEAN, and attaching or detaching the view starts or stops
 * any animated cover.
 */
package com.cytevan.core.business_center.views.solt

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.obrania.core.move.ScreenUtil
import com.cytevan.core.business_center.R
import com.cytevan.core.business_center.model.pojo.slot.HRecommendBean
import com.cytevan.core.business_center.model.pojo.slot.ResourceSlotType
import com.cytevan.core.business_center.route.RouteProxy
import com.cytevan.core.business_center.utils.EventStatisticsUtil
import com.cytevan.core.business_center.utils.HomeTabIndexShowedResourceSlotHelper
import com.cytevan.core.business_center.utils.ShowedResourceSlotManager
import com.cytevan.core.business_center.views.ISupportWebpViewHolder
import com.cytevan.core.business_center.widgets.AuxiliaryPageEventInterface
import com.cytevan.core.business_center.widgets.UserAvatarView
import com.cytevan.core.support.image.Options
import com.cytevan.core.support.image.glide.transformation.RoundedCorners
import com.cytevan.core.support.utils.XDensityUtil
import com.cytevan.core.support.utils.XLogUtil
import com.cytevan.core.support.utils.XNetUtil
import com.cytevan.core.support.utils.XViewUtil
import com.cytevan.core.support.widget.XImageLoader
import com.cytevan.core.support.widget.show
import com.cytevan.core.support.widget.recyclerview.adapter.AbstractMultiAdapter
import com.cytevan.core.support.widgets.smallbang.SmallBang
import com.cytevan.third_library.event_statistics.models.UserTrackerModel
import core.support.bundleOf

abstract class HRecommendResourceSlot(
    private val context: Context,
    private val viewGroup: ViewGroup?
) : ResourceSlotProtocol<HRecommendBean>(), ISupportWebpViewHolder {

    /**
     * Bundle keys for onItemChildClick: ACTION maps to one of the three ACTION_* values and
     * EXTRA_BEAN to the bean that was tapped.
     */
    companion object {
        const val EXTRA_BEAN = "EXTRA_BEAN"
        const val ACTION = "H_RECOMMEND_ACTION"
        const val ACTION_CLICK = "ACTION_CLICK"
        const val ACTION_POST_COLLECT = "ACTION_POST_COLLECT"
        const val ACTION_DELETE_COLLECT = "ACTION_DELETE_COLLECT"
    }

    /**
     * Set only in initWithAdapter, so calling attachedToWindow, debug or the WebP methods before
     * it throws UninitializedPropertyAccessException.
     */
    protected lateinit var containerAdapter: AbstractMultiAdapter<*>
    protected lateinit var containerViewHolder: RecyclerView.ViewHolder
    /**
     * Pixel width of one feed column, still 0 until initWithAdapter runs, and used to size
     * ivBackground.
     */
    protected var containerWidth = 0

    /**
     * Null when the adapter does not implement the interface, and every tracking event then uses
     * empty page name and page param.
     */
    protected var eventListener: AuxiliaryPageEventInterface? = null
    /**
     * Burst effect bound to the host activity, played only when an item is collected and not when
     * collecting is undone.
     */
    private var smallBang: SmallBang? = null

    protected var blur_radius = 60
    protected var blur_sample = 1
    /**
     * Pixel radius applied to the top corners of the cover image.
     */
    protected var raduis = XDensityUtil.dp2px(4f)

    /**
     * Restarts the animated cover each time the item view is attached, matched by the stop in
     * detachedFromWindow.
     */
    override fun attachedToWindow() {
        super.attachedToWindow()
        startAnimatedWebP()
    }

    override fun debug() {
        super.debug()
        // Uses the holder's current adapter position and quietly returns if that item is not a
        // HRecommendBean.
        val bean = containerAdapter.getItem(containerViewHolder.adapterPosition) as? HRecommendBean ?: return
        if (ShowedResourceSlotManager.debug && HomeTabIndexShowedResourceSlotHelper.instance.isShowed(bean)) {
            // The overlay is created once and then found again by id on later calls, so repeated
            // binds reuse it and do not stack overlays.
            val debugBg = containerViewHolder.itemView.findViewById<View>(R.id.vDebugBg) ?: let {
                val bg = View(containerViewHolder.itemView.context).apply {
                    id = R.id.vDebugBg
                    // A 0×0 size with all four edges tied to the parent gives match-constraint
                    // sizing, so the overlay covers the whole of clRoot.
                    layoutParams = ConstraintLayout.LayoutParams(
                        0,
                        0
                    ).apply {
                        leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID
                        rightToRight = ConstraintLayout.LayoutParams.PARENT_ID
                        topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                        bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                    }
                    setBackgroundResource(R.drawable.corners_r15_storke_w5colorff5577_solid_80000000)
                }
                // Relies on the layout's clRoot being a ConstraintLayout, because the constraint
                // params above mean nothing in any other parent.
                containerViewHolder.itemView.findViewById<ConstraintLayout>(R.id.clRoot).addView(bg)
                bg
            }
            debugBg.visibility = View.VISIBLE
        } else {
            // Hides the overlay on recycled holders that showed it for an earlier item.
            containerViewHolder.itemView.findViewById<View>(R.id.vDebugBg)?.visibility = View.GONE
        }
    }

    override fun detachedFromWindow() {
        super.detachedFromWindow()
        stopAnimatedWebP()
    }

    /**
     * Passing the parent with attachToRoot false lets the parent's layout params resolve while the
     * holder adds the view itself.
     */
    override fun getItemView(): View {
        return LayoutInflater.from(context).inflate(R.layout.resource_slot_h_recommend, viewGroup, false)
    }

    override fun initWithAdapter(adapter: AbstractMultiAdapter<*>, viewHolder: RecyclerView.ViewHolder) {
        smallBang = SmallBang.attach2Window(adapter.activityHost)

        containerAdapter = adapter
        containerViewHolder = viewHolder
        // Three 10dp gaps: two outer edges and one between columns. On a 1080px screen at density
        // 3, gap is 90 and containerWidth is (1080 - 90) / 2 = 495.
        val gap = XDensityUtil.dp2px(10f) * 3
        containerWidth = (ScreenUtil.getScreenWidth(adapter.activityHost) - gap) / 2

        eventListener = adapter as? AuxiliaryPageEventInterface
        // Reads the position when tapped, not when bound, so the bean follows the item if it has
        // moved.
        viewHolder.itemView.setOnClickListener {
            val bean = adapter.getItem(viewHolder.adapterPosition) as? HRecommendBean
            if (bean != null) {
                val type = getType()
                // Maps the slot type to the label used in tracking, with unknown types falling
                // back to the topic label. The id parameter key is that label plus "id".
                val typeName = when (type) {
                    ResourceSlotType.HRecommendOpus.slotType -> {
                        "美图"
                    }
                    ResourceSlotType.HRecommendTopic.slotType -> {
                        "帖子"
                    }
                    ResourceSlotType.HRecommendArticle.slotType -> {
                        "新店文章"
                    }
                    ResourceSlotType.HRecommendNormalCourse.slotType -> {
                        "教程"
                    }
                    ResourceSlotType.HRecommendOnlineCourse.slotType -> {
                        "直播课"
                    }
                    ResourceSlotType.HRecommendLiveRoom.slotType -> {
                        "社区直播"
                    }
                    ResourceSlotType.HRecommendShortVideoTopic.slotType -> {
                        "短视频帖子"
                    }
                    else -> {
                        "帖子"
                    }
                }
                EventStatisticsUtil.onPageHit(
                    UserTrackerModel.Builder(eventListener?.hostPageName ?: "")
                        .pageParam(eventListener?.hostPageActionParam ?: "")
                        .action("点击热门推荐内容")
                        .actionParam("type", typeName)
                        .actionParam(typeName + "id", bean.id)
                        .actionParamJson(bean.report)
                        .isOutpoint("1")
                        .build()
                )

                // Pinned items send a second, separate click event on top of the general one.
                if(bean.isStickyTop) {
                    EventStatisticsUtil.onPageHit(
                        UserTrackerModel.Builder(eventListener?.hostPageName ?: "")
                            .pageParam(eventListener?.hostPageActionParam ?: "")
                            .action("点击置顶内容")
                            .actionParam("type", typeName)
                            .actionParam(typeName + "id", bean.id)
                            .actionParamJson(bean.report)
                            .isOutpoint("1")
                            .build()
                    )
                }

                // Navigation is not done here; the adapter decides what ACTION_CLICK opens.
                containerAdapter.onItemChildClick(containerViewHolder.adapterPosition, viewHolder.itemView, bundleOf(
                    ACTION to ACTION_CLICK,
                    EXTRA_BEAN to bean
                ))
            }
        }
    }

    open fun loadResource(convertView: View, bean: HRecommendBean) {
        // Uses the animated cover only on Wi-Fi and only when it is non-empty, and otherwise the
        // static cover.
        val resource = if (XNetUtil.isWifi(convertView.context) && bean.animatedCover.isNotEmpty()) bean.animatedCover else bean.cover
        convertView.findViewById<ImageView>(R.id.ivCover).show(resource, Options.grayHolder.roundedCorner(raduis, RoundedCorners.CornerType.TOP, ImageView.ScaleType.CENTER_CROP))
    }

    override fun startAnimatedWebP() {
        XLogUtil.log().d("adapter:${containerAdapter.javaClass.simpleName} HRecommendResourceSlot start animated, adapter potion:${containerViewHolder.adapterPosition}")
        XImageLoader.get().startAnimatedWebP(containerViewHolder.itemView.findViewById<ImageView>(R.id.ivCover))
    }

    override fun stopAnimatedWebP() {
        XLogUtil.log().d("adapter:${containerAdapter.javaClass.simpleName} HRecommendResourceSlot stop animated,adapter potion:${containerViewHolder.adapterPosition}")
        XImageLoader.get().stopAnimatedWebP(containerViewHolder.itemView.findViewById<ImageView>(R.id.ivCover))
    }

    override fun onBindItemView(convertView: View, bean: HRecommendBean) {
        // Each view state is set in both directions because recycled views keep the previous
        // item's values.
        convertView.findViewById<ImageView>(R.id.ivStickyTop).visibility = if(bean.isStickyTop) View.VISIBLE else View.GONE

        // Whitespace-only titles count as blank and hide the title view.
        if (bean.title.isBlank()){
            convertView.findViewById<TextView>(R.id.tvTitle).visibility = View.GONE
        }else {
            convertView.findViewById<TextView>(R.id.tvTitle).visibility = View.VISIBLE
            convertView.findViewById<TextView>(R.id.tvTitle).text = bean.title
        }

        // 头像
        convertView.findViewById<UserAvatarView>(R.id.ivAvatar).apply {
            setPlaceholder(R.color.image_load_default_gray)
            setAvatar(bean.avatarUrl, bean.hangingUrl, bean.verifiedType, UserAvatarView.MaskSize.small)
            setOnClickListener {
                // The route is built by appending userId to the user-details scheme string.
                RouteProxy.goActivity(containerAdapter.activityHost, "lorroro://user_details?uid=" + bean.userId)
            }
        }
        convertView.findViewById<TextView>(R.id.tvUserName).text = bean.nickname
        convertView.findViewById<ImageView>(R.id.ivBackground).visibility = View.GONE
        // The hidden background still gets a 3:4 height. With containerWidth 495, that is 495 /
        // 0.75 = 660 px.
        convertView.findViewById<ImageView>(R.id.ivBackground).layoutParams.height = (containerWidth / 0.75f).toInt()
        // 收藏
        val typeName = when (getType()) {
            ResourceSlotType.HRecommendOpus.slotType -> {
                "美图"
            }
            ResourceSlotType.HRecommendTopic.slotType -> {
                "帖子"
            }
            ResourceSlotType.HRecommendArticle.slotType -> {
                "新店文章"
            }
            ResourceSlotType.HRecommendNormalCourse.slotType -> {
                "教程"
            }
            ResourceSlotType.HRecommendOnlineCourse.slotType -> {
                "直播课"
            }
            ResourceSlotType.HRecommendLiveRoom.slotType -> {
                "社区直播"
            }
            ResourceSlotType.HRecommendShortVideoTopic.slotType -> {
                "短视频帖子"
            }
            else -> {
                "帖子"
            }
        }
        convertView.findViewById<ImageView>(R.id.ivCollect).apply {
            // The icon shows the state at bind time, but the listener reads bean.isCollect at tap
            // time, so the adapter has to update the bean and rebind for the icon to follow.
            isSelected = bean.isCollect
            // Enlarges the tap area by 8dp around the small icon.
            XViewUtil.expandViewTouchDelegate(this, XDensityUtil.dp2px(8f))
            setOnClickListener {
                // The tracked label describes the state after the tap, not before it.
                val actionParam = if (bean.isCollect) "点击后的状态，取消收藏" else "点击后的状态，收藏"
                EventStatisticsUtil.onPageHit(
                    UserTrackerModel.Builder(eventListener?.hostPageName ?: "")
                        .pageParam(eventListener?.hostPageActionParam ?: "")
                        .action("点击收藏")
                        .actionParam("type", typeName)
                        .actionParam(typeName + "id", bean.id)
                        .actionParam("状态", actionParam)
                        .actionParamJson(bean.report)
                        .isOutpoint("0")
                        .build()
                )
                // A collected item asks for removal, and an uncollected one plays the burst and
                // asks to collect. The adapter does the actual request.
                if (bean.isCollect) {
                    containerAdapter.onItemChildClick(containerViewHolder.adapterPosition, this, bundleOf(
                        ACTION to ACTION_DELETE_COLLECT,
                        EXTRA_BEAN to bean
                    ))
                } else {
                    smallBang?.bang(convertView.findViewById<ImageView>(R.id.ivCollect))
                    containerAdapter.onItemChildClick(containerViewHolder.adapterPosition, this, bundleOf(
                        ACTION to ACTION_POST_COLLECT,
                        EXTRA_BEAN to bean
                    ))
                }
            }
        }
        // 封面大小比例调整，由子类实现
        handleCoverRatio(convertView, bean)
        // Stops any animation still running on a recycled cover before the new image is loaded
        // into it.
        XImageLoader.get().stopAnimatedWebP(convertView.findViewById<ImageView>(R.id.ivCover))
        loadResource(convertView, bean)
        // The exposure event fires on every bind, so a pinned item scrolled back into view or
        // rebound is reported again.
        if(bean.isStickyTop){
            EventStatisticsUtil.onPageHit(
                UserTrackerModel.Builder(eventListener?.hostPageName ?: "")
                    .pageParam(eventListener?.hostPageActionParam ?: "")
                    .action("置顶内容曝光")
                    .actionParam("type", typeName)
                    .actionParam(typeName + "id", bean.id)
                    .actionParamJson(bean.report)
                    .isOutpoint("0")
                    .build()
            )
        }
        // Runs last so the overlay state reflects the item just bound.
        debug()
    }

    /**
     * Empty by default. Subclasses override it to resize the cover for their content before the
     * image is loaded.
     */
    open fun handleCoverRatio(convertView: View, bean: HRecommendBean) {

    }
}
