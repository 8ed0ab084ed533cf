/*
 * Renders an HBanner slot as a youth Banner carousel of BannerModel images and sends taps to the
 * list adapter. initWithAdapter runs once per view holder: it sets the page transformer, scroll
 * time, image adapter and indicator, and stores bannerWidth as screen width minus the banner's
 * side margins. onBindItemView depends on that stored width, sizing the banner from it and the
 * model's ratio before giving the banner list to the carousel. bannerBusinessType is kept from the
 * latest bind so a later tap can report it along with the tapped model.
 */
package com.cytevan.core.business_center.views.solt

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.obrania.core.move.ScreenUtil
import com.cytevan.core.business_center.R
import com.cytevan.core.business_center.model.pojo.slot.HBannerViewModel
import com.cytevan.core.business_center.model.pojo.slot.ResourceSlotType
import com.cytevan.core.business_center.models.BannerModel
import com.cytevan.core.business_center.widgets.banner.DepthPageTransformer
import com.cytevan.core.support.image.GrayPlaceHolderOption
import com.cytevan.core.support.widget.XImageLoader
import com.cytevan.core.support.widget.recyclerview.adapter.AbstractMultiAdapter
import com.youth.banner.Banner
import com.youth.banner.adapter.BannerImageAdapter
import com.youth.banner.holder.BannerImageHolder
import com.youth.banner.indicator.RectangleIndicator
import com.youth.banner.listener.OnBannerListener
import core.support.bundleOf

class HomePageTopBannerRs(val context: Context, val viewGroup: ViewGroup?) : ResourceSlotProtocol<HBannerViewModel>() {

    /**
     * The unchecked generic cast only holds if bvBanner in the inflated layout really is a youth
     * Banner.
     */
    fun getBvBanner(viewHolder: RecyclerView.ViewHolder): Banner<BannerModel, BannerImageAdapter<BannerModel>> = viewHolder.itemView.findViewById<Banner<BannerModel, BannerImageAdapter<BannerModel>>>(R.id.bvBanner)
    private var bannerWidth:Int = 0//banner宽度
    /**
     * Overwritten on every bind and read by the click listener at tap time, so a tap reports the
     * value from the most recent bind.
     */
    private var bannerBusinessType:String = ""

    override fun getItemView(): View = LayoutInflater.from(context).inflate(R.layout.resource_slot_h_home_page_top_banner, viewGroup, false)

    override fun getType(): String = ResourceSlotType.HBanner.slotType

    override fun initWithAdapter(adapter: AbstractMultiAdapter<*>, viewHolder: RecyclerView.ViewHolder) {
        val banner = getBvBanner(viewHolder)
        banner.setPageTransformer(DepthPageTransformer())
        banner.setScrollTime(1500)
        // Margins are subtracted only when the layout params carry them; otherwise the banner is
        // sized to the full screen width.
        val marginLayoutParams = banner.layoutParams as? ViewGroup.MarginLayoutParams
        val leftMargin = marginLayoutParams?.leftMargin ?: 0
        val rightMargin = marginLayoutParams?.rightMargin ?: 0
        bannerWidth = ScreenUtil.getScreenWidth(adapter.activityHost) - leftMargin - rightMargin

        // The adapter starts with no data; items arrive later through setDatas in onBindItemView.
        banner.setAdapter(object : BannerImageAdapter<BannerModel>(null) {
            override fun onBindView(holder: BannerImageHolder, data: BannerModel, position: Int, size: Int) {
                XImageLoader.get().load(
                    holder.imageView,
                    data.image,
                    GrayPlaceHolderOption.get()
                )
            }
        })
            .setIndicator(RectangleIndicator(banner.context))
        banner.setOnBannerListener(object : OnBannerListener<BannerModel> {
                override fun OnBannerClick(model: BannerModel, position: Int) {
                    // Ignores the callback's model and position, mapping the banner's current item
                    // through getRealPosition and then reading that entry from the adapter.
                    val currentItem = banner.adapter.getRealPosition(banner.currentItem)
                    val bannerModel = banner.adapter.getData(currentItem)
                    // The adapter's child-click handler receives the tapped model under the slot
                    // type key, plus the business type from the latest bind.
                    adapter.onItemChildClick(viewHolder.adapterPosition, viewHolder.itemView, bundleOf(getType() to bannerModel, "BANNER_BUSINESS_TYPE" to bannerBusinessType))
                }
            })
    }

    override fun onBindItemView(convertView: View, viewModel: HBannerViewModel) {
        bannerBusinessType = viewModel.bannerBusinessType
        // Example: width 1000 with ratio 2 gives height 500, converted to Int below.
        val bannerHeight = bannerWidth / viewModel.ratio

        convertView.findViewById<View>(R.id.bvBanner).layoutParams.width = bannerWidth
        convertView.findViewById<View>(R.id.bvBanner).layoutParams.height = bannerHeight.toInt()

        // Replacing the data on each bind lets a recycled holder show the new slot's banners.
        convertView.findViewById<Banner<BannerModel, BannerImageAdapter<BannerModel>>>(R.id.bvBanner).setDatas(viewModel.banners)
    }
}
