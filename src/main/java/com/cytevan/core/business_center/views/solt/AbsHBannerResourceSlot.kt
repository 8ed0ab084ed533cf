/*
 * Base slot for a multi-type list that shows a horizontal banner. Subclasses supply the layout and
 * the lookup for the banner view. initWithAdapter must run before any lifecycle or bind call,
 * because it sets the lateinit banner, wires clicks and fixes the banner width. onBindItemView
 * then sizes the banner from the model's ratio and passes it the banners. Auto-scroll resumes on
 * attach and pauses on detach or recycle.
 */
package com.cytevan.core.business_center.views.solt

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.obrania.core.move.ScreenUtil
import com.cytevan.core.business_center.model.pojo.slot.HBannerViewModel
import com.cytevan.core.business_center.model.pojo.slot.ResourceSlotType
import com.cytevan.core.business_center.models.BannerModel
import com.cytevan.core.business_center.widgets.banner.MJBBannerView
import com.cytevan.core.support.widget.recyclerview.adapter.AbstractMultiAdapter
import core.support.bundleOf

abstract class AbsHBannerResourceSlot(
    private val context: Context,
    private val viewGroup: ViewGroup?
) : ResourceSlotProtocol<HBannerViewModel>() {

    /**
     * Holds 0 until initWithAdapter computes it.
     */
    private var bannerWidth: Int = 0
    /**
     * Accessing this before initWithAdapter throws UninitializedPropertyAccessException.
     */
    private lateinit var bvBanner: MJBBannerView
    abstract fun getLayoutResource(): Int
    abstract fun getBvBanner(viewHolder: RecyclerView.ViewHolder): MJBBannerView

    /**
     * Set on every bind and read only when a click happens, so a click reports the type from the
     * latest bind.
     */
    private var bannerBusinessType = ""

    override fun attachedToWindow() {
        super.attachedToWindow()

        bvBanner.resumeAuto()
    }

    override fun detachedFromWindow() {
        super.detachedFromWindow()
        bvBanner.pauseAuto()
    }

    override fun getType(): String {
        return ResourceSlotType.HBanner.slotType;
    }

    override fun getItemView(): View {
        return LayoutInflater.from(context).inflate(getLayoutResource(), viewGroup, false)
    }

    override fun initWithAdapter(adapter: AbstractMultiAdapter<*>, viewHolder: RecyclerView.ViewHolder) {
        bvBanner = getBvBanner(viewHolder)
        bvBanner.setOnBannerItemClickListener(object : MJBBannerView.OnBannerItemClickListener {
            override fun onItemClick(model: BannerModel, position: Int) {
                // The bundle maps the slot type string to the clicked BannerModel and
                // BANNER_BUSINESS_TYPE to the business type. The position is read at click time.
                adapter.onItemChildClick(viewHolder.adapterPosition, viewHolder.itemView, bundleOf(getType() to model, BANNER_BUSINESS_TYPE to bannerBusinessType))
            }
        })
        // Margins count only for ConstraintLayout params and are 0 otherwise. For example, a 1080
        // screen with margins of 30 and 30 gives a width of 1020.
        val layoutParams = bvBanner.layoutParams as? ConstraintLayout.LayoutParams
        val leftMargin = layoutParams?.leftMargin ?: 0
        val rightMargin = layoutParams?.rightMargin ?: 0
        bannerWidth = ScreenUtil.getScreenWidth(adapter.activityHost) - leftMargin - rightMargin
    }

    override fun onViewRecycled() {
        super.onViewRecycled()
        bvBanner.pauseAuto()
    }

    override fun onBindItemView(convertView: View, viewModel: HBannerViewModel) {
        bannerBusinessType = viewModel.bannerBusinessType
        // Height is width divided by ratio, so 1020 with a ratio of 2.0 gives 510.
        val bannerHeight = bannerWidth.toDouble() / viewModel.ratio
        bvBanner.setViewPagerWidthHeight(bannerWidth.toDouble(), bannerHeight)
        bvBanner.updateData(viewModel.banners)
    }

    companion object {
        const val BANNER_BUSINESS_TYPE = "BANNER_BUSINESS_TYPE"
    }
}
