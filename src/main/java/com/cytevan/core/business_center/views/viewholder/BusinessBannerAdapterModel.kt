/*
 * Model for the banner row. Equality looks at ratio and, index by index, each banner's banner_id,
 * image and app_route, so other BannerModel fields never affect it. hashCode is built from the
 * same fields, keeping equal models' hashes equal.
 */
package com.cytevan.core.business_center.views.viewholder

import com.cytevan.core.business_center.models.BannerModel

// 268435457 is the view type of the banner item
data class BusinessBannerAdapterModel(val banners: List<BannerModel>, val ratio: Float) : TypeViewModel(268435457) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (BusinessBannerAdapterModel::class.java != other?.javaClass) return false

        other as BusinessBannerAdapterModel

        if (ratio != other.ratio) return false
        if (banners.size != other.banners.size) { return false }

        // any stops at the first index where a field differs, so isSizeEqual is true when the
        // lists differ. The size check above keeps other.banners[index] in range.
        val isSizeEqual = banners.withIndex().any { (index, banner) ->
            banner.banner_id != other.banners[index].banner_id ||
                    banner.image != other.banners[index].image ||
                    banner.app_route != other.banners[index].app_route

        }
        if (isSizeEqual){
            return false
        }

        return true
    }

    override fun hashCode(): Int {
        var result = banners.map { banner -> banner.banner_id }.hashCode()
        result = 31 * result + banners.map { banner -> banner.image }.hashCode()
        result = 31 * result + banners.map { banner -> banner.app_route }.hashCode()
        result = 31 * result + ratio.hashCode()
        return result
    }
}
