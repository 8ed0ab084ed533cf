package com.cytevan.core.business_center.views.solt

import com.cytevan.core.business_center.model.pojo.slot.ADSenseViewModel
import com.cytevan.core.business_center.model.pojo.slot.HA1ViewModel
import com.cytevan.core.business_center.model.pojo.slot.HA2ViewModel
import com.cytevan.core.business_center.model.pojo.slot.HA3ViewModel
import com.cytevan.core.business_center.model.pojo.slot.HA4ViewModel
import com.cytevan.core.business_center.model.pojo.slot.HA5ViewModel
import com.cytevan.core.business_center.models.AdSenseModel

/**
 * Maps an AdSenseModel to one of the HA1–HA5 view models. All five share the same item mapping and
 * differ only in the result class.
 */
object AdSenseVMTransformers {

    fun transformHA1(component: AdSenseModel): ResourceSlotViewModel {
        // Null `items` gives an empty list. Each null field of an item becomes an empty string,
        // and item order is kept.
        val adItems = component.items?.map { content ->
            ADSenseViewModel(
                ad_id = content.id ?: "",
                ad_title = content.title ?: "",
                ad_image = content.cover?.url ?: "",
                ad_application_routing = content.app_route ?: ""
            )
        } ?: listOf()
        // `ratio` is passed through unchanged.
        return HA1ViewModel(
            ratio = component.ratio,
            ad_items = adItems
        )
    }

    /**
     * Same mapping as transformHA1, producing HA2ViewModel.
     */
    fun transformHA2(component: AdSenseModel): ResourceSlotViewModel {
        val adItems = component.items?.map { content ->
            ADSenseViewModel(
                ad_id = content.id ?: "",
                ad_title = content.title ?: "",
                ad_image = content.cover?.url ?: "",
                ad_application_routing = content.app_route ?: ""
            )
        } ?: listOf()
        return HA2ViewModel(
            ratio = component.ratio,
            ad_items = adItems
        )
    }

    /**
     * Same mapping as transformHA1, producing HA3ViewModel.
     */
    fun transformHA3(component: AdSenseModel): ResourceSlotViewModel {
        val adItems = component.items?.map { content ->
            ADSenseViewModel(
                ad_id = content.id ?: "",
                ad_title = content.title ?: "",
                ad_image = content.cover?.url ?: "",
                ad_application_routing = content.app_route ?: ""
            )
        } ?: listOf()
        return HA3ViewModel(
            ratio = component.ratio,
            ad_items = adItems
        )
    }

    /**
     * Same mapping as transformHA1, producing HA4ViewModel.
     */
    fun transformHA4(component: AdSenseModel): ResourceSlotViewModel {
        val adItems = component.items?.map { content ->
            ADSenseViewModel(
                ad_id = content.id ?: "",
                ad_title = content.title ?: "",
                ad_image = content.cover?.url ?: "",
                ad_application_routing = content.app_route ?: ""
            )
        } ?: listOf()
        return HA4ViewModel(
            ratio = component.ratio,
            ad_items = adItems
        )
    }

    /**
     * Same mapping as transformHA1, producing HA5ViewModel.
     */
    fun transformHA5(component: AdSenseModel): ResourceSlotViewModel {
        val adItems = component.items?.map { content ->
            ADSenseViewModel(
                ad_id = content.id ?: "",
                ad_title = content.title ?: "",
                ad_image = content.cover?.url ?: "",
                ad_application_routing = content.app_route ?: ""
            )
        } ?: listOf()
        return HA5ViewModel(
            ratio = component.ratio,
            ad_items = adItems
        )
    }

}
