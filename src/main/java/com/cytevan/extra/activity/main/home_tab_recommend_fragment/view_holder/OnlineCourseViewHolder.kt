/*
 * Binds one online-course card: the cover with a blurred copy behind it, the teacher's avatar,
 * name and follow state, the title, a text built from the target audience and tags, and a
 * diamond-coin price. Click listeners are set once in init and read itemBindingData when clicked,
 * so they act on the item most recently bound. onBindView only updates views. Navigation goes
 * through RouteProxy URI strings, while follow and unfollow are passed back to the adapter after a
 * login check.
 */
package com.cytevan.extra.activity.main.home_tab_recommend_fragment.view_holder

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.constraintlayout.widget.ConstraintLayout
import com.cytevan.core.business_center.route.RouteProxy
import com.cytevan.core.business_center.utils.EventStatisticsUtil
import com.cytevan.core.business_center.utils.RouteUtil
import com.cytevan.core.business_center.utils.UserDataUtil
import com.cytevan.core.business_center.widgets.AuxiliaryPageEventInterface
import com.cytevan.core.business_center.widgets.UserAvatarView
import com.cytevan.core.support.image.Options
import com.cytevan.core.support.image.glide.MJBRequestListener
import com.cytevan.core.support.utils.showBackground
import com.cytevan.core.support.widget.recyclerview.adapter.AbstractMultiAdapter
import com.cytevan.core.support.widget.recyclerview.adapter.BaseViewHolder
import com.cytevan.core.support.widget.show
import com.cytevan.extra.activity.main.home_tab_recommend_fragment.bean.OnlineCourseBean
import com.cytevan.third_library.event_statistics.models.UserTrackerModel
import core.support.bundleOf
import core.support.unsafeLazy
import java.net.URLEncoder

class OnlineCourseViewHolder(itemView: View, adapter: AbstractMultiAdapter<*>) :
    BaseViewHolder<OnlineCourseBean>(itemView, adapter, true) {

    /**
     * Views are looked up on first access, but init touches most of them, so those resolve while
     * the holder is built.
     */
    private val clContainer: ConstraintLayout  by lazy { itemView.findViewById(com.cytevan.activity.R.id.clContainer) }
    private val ivCover: ImageView  by unsafeLazy { itemView.findViewById(com.cytevan.job.R.id.ivCover) }
    private val ivPlay: ImageView  by unsafeLazy { itemView.findViewById(com.cytevan.job.R.id.ivPlay) }
    private val vAvatar: UserAvatarView  by unsafeLazy { itemView.findViewById(com.cytevan.activity.R.id.vAvatar) }
    private val tvTeacher: TextView  by unsafeLazy { itemView.findViewById(com.cytevan.activity.R.id.tvTeacher) }
    private val tvTitle: TextView  by unsafeLazy { itemView.findViewById(com.lorroro.im.R.id.tvTitle) }
    private val tvDiamondCoins: TextView  by unsafeLazy { itemView.findViewById(com.cytevan.job.R.id.tvDiamondCoins) }
    private val tvContent: TextView  by unsafeLazy { itemView.findViewById(com.cytevan.job.R.id.tvContent) }
    private val tvGoToDetail: TextView  by unsafeLazy { itemView.findViewById(com.cytevan.activity.R.id.tvGoToDetail) }
    private val tvFollow: TextView  by unsafeLazy { itemView.findViewById(com.cytevan.job.R.id.tvFollow) }
    private val tvFollowByWechat: TextView  by unsafeLazy { itemView.findViewById(com.cytevan.job.R.id.tvFollowByWechat) }

    init {
        tvGoToDetail.setOnClickListener {
            itemBindingData?.run {
                // Does nothing unless the item has an id; otherwise it logs a hit under the host
                // page name, then opens live_lessons/<id>.
                id?.let {
                    EventStatisticsUtil.onPageHit(UserTrackerModel.Builder(getHostPageName()).action("直播课-点击进入详情页").build())
                    RouteProxy.goActivity(adapter.activityHost,"lorroro://live_lessons/$it")
                }
            }
        }
        ivCover.setOnClickListener {
            itemBindingData?.apply {
                // Same non-empty check that shows ivPlay in onBindView, so the cover opens a video
                // only when the play icon is visible.
                if (this.videoUrl.isNotEmpty()) {
                    // The video URL and cover are URL-encoded so any ?, & or = inside them cannot
                    // split the outer query string; format is inserted as-is.
                    val videoUrl = URLEncoder.encode(this.videoUrl, "utf-8")
                    val cover = URLEncoder.encode(this.cover, "utf-8")
                    RouteProxy.goActivity(adapter.activityHost,"lorroro://open_video?format=${this.videoFormat}&cover=${cover}&video_url=${videoUrl}")
                }
            }
        }
        tvFollow.setOnClickListener {
            // The item is read inside LoginSuccess, not at click time, so it is whatever is bound
            // when the login check reports success.
            UserDataUtil.getInstance().onLoginIsSuccessClick(it.context, object : UserDataUtil.UserIsLoginInterface {
                override fun LoginSuccess() {
                    itemBindingData?.run {
                        // it is the clicked view. A followed teacher (isFriend true) sends
                        // "UN_FOLLOW_ACTION" with the item id; otherwise "FOLLOW_ACTION" is sent.
                        adapter.onItemChildClick(adapterPosition, it, bundleOf((if (isFriend) "UN_FOLLOW_ACTION" else "FOLLOW_ACTION") to id))
                    }
                }
            })
        }
        tvFollowByWechat.setOnClickListener {
            itemBindingData?.apply {
                // With ?. and == true, a null or empty WeChat account both skip the dialog.
                if (this.teacherWechat?.isNotEmpty() == true) {
                    RouteUtil.gotoShowAddWeChatByAccountDialog(adapter.activityHost, teacherWechat.toString())
                }
            }
        }
        vAvatar.setOnClickListener {
            itemBindingData?.apply {
                // teacherUserId goes into the URI without encoding.
                if (this.teacherUserId?.isNotEmpty() == true) {
                    RouteProxy.goActivity(adapter.activityHost,"lorroro://user_details?uid=${this.teacherUserId}")
                }
            }
        }
        // setCompoundDrawables uses the drawable's own bounds, so they are set to a dp15 square
        // first. This is done once here because the icon does not depend on the item.
        AppCompatResources.getDrawable(adapter.activityHost, com.cytevan.job.R.drawable.ic_diamond_white)?.apply {
            val dp15 = adapter.activityHost.resources.getDimensionPixelOffset(com.lorroro.im.R.dimen.dp15)
            setBounds(0, 0, dp15, dp15)
            tvDiamondCoins.setCompoundDrawables(this, null, null, null)
        }
    }

    /**
     * Falls back to an empty page name when the adapter does not implement
     * AuxiliaryPageEventInterface.
     */
    private fun getHostPageName(): String {
        return (adapter as? AuxiliaryPageEventInterface)?.hostPageName ?: ""
    }

    override fun onBindView(item: OnlineCourseBean, position: Int) {
        // The background is set twice with the same options: once on bind, and again in
        // onResourceReady after the cover has loaded.
        val backgroupOptions = Options.getBlurByRadiusAndSample(20, 8).diskCacheAll()
        val opt = backgroupOptions.onlyFromCache()
        clContainer.showBackground(item.cover, opt)
        ivCover.show(item.cover, Options.centerInside.diskCacheAll(), object : MJBRequestListener<Drawable> {
            override fun onResourceReady(resource: Drawable?) {
                clContainer.showBackground(item.cover, opt)
            }

            override fun onLoadFailed(e: Exception?): Boolean {
                return true
            }
        })
        ivPlay.visibility = if (item.videoUrl.isNotEmpty()) View.VISIBLE else View.GONE
        vAvatar.setAvatar(item.teacherAvatar, item.teacherHangingMark)
        tvTeacher.text = item.teacher
        tvFollow.isSelected = item.isFriend
        // The label and the selected state both come from isFriend, the same flag that picks the
        // action at click time.
        tvFollow.text = if (item.isFriend) "已关注" else "关注"
        tvFollowByWechat.visibility = if (item.teacherWechat.isEmpty()) View.GONE else View.VISIBLE
        tvTitle.text = item.title
        // Example: target "Beginners" and tags [a, b] give "适合:\nBeginners\n\n#a #b", and trimEnd
        // drops the last space. With an empty target, the tag line starts with two newlines. If
        // both are empty, the text is empty.
        tvContent.text = StringBuilder().apply {
            if (item.target.isNotEmpty()) {
                append("适合:")
                append("\n")
                append(item.target)
            }
            if (item.tags.isNotEmpty()) {
                append("\n")
                append("\n")
                item.tags.forEach {
                    append("#${it} ")
                }
            }
        }.trimEnd().toString()
        tvDiamondCoins.text = item.diamondCoins.toString()
    }

}
