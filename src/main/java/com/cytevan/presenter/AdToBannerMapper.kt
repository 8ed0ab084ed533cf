/*
 * Maps an advertising model to the topic-tab banner view model by copying its ratio and banners;
 * HomeTabTopicPresenter uses it when loading banners.
 */
package com.cytevan.presenter

import com.cytevan.core.business_center.models.AdvertisingModel
import com.cytevan.views.viewholder.HomeTabBannerViewHolder
import rx.functions.Func1

internal object AdToBannerMapper : Func1<AdvertisingModel, HomeTabBannerViewHolder.TabTopicBannerViewModel> {
    override fun call(ad: AdvertisingModel): HomeTabBannerViewHolder.TabTopicBannerViewModel {
        return HomeTabBannerViewHolder.TabTopicBannerViewModel(ratio = ad.ratio, banners = ad.banners)
    }
}
