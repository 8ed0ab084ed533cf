/*
 * Converts an AdSenseModel into one of five slot view models. All five take group_id as the id,
 * pass ratio through and share one item mapping, in which null text fields become empty strings.
 */
package com.cytevan.core.business_center.views.solt

import com.cytevan.core.business_center.model.pojo.slot.ADSenseViewModel
import com.cytevan.core.business_center.model.pojo.slot.HA1ViewModel
import com.cytevan.core.business_center.model.pojo.slot.HA2ViewModel
import com.cytevan.core.business_center.model.pojo.slot.HA3ViewModel
import com.cytevan.core.business_center.model.pojo.slot.HA4ViewModel
import com.cytevan.core.business_center.model.pojo.slot.HA5ViewModel
import com.cytevan.core.business_center.models.AdSenseModel

object AdSenseVMTransformers {

    /**
     * A null items list yields an empty mutable list. The cover is taken from the nested cover's
     * url.
     */
    private fun adItems(component: AdSenseModel): MutableList<ADSenseViewModel> =
        component.items?.map { content ->
            ADSenseViewModel(
                id = content.id ?: "",
                title = content.title ?: "",
                subtitle = content.subtitle ?: "",
                cover = content.cover?.url ?: "",
                app_route = content.app_route ?: "",
                mark_image = content.mark_image ?: ""
            )
        }?.toMutableList() ?: mutableListOf()

    fun transformHA1(component: AdSenseModel): ResourceSlotViewModel {
        return HA1ViewModel(
            id = component.group_id ?: "",
            ratio = component.ratio,
            adSenseItems = adItems(component)
        )
    }

    /**
     * HA2 through HA5 differ from HA1 only in the view model class built.
     */
    fun transformHA2(component: AdSenseModel): ResourceSlotViewModel {
        return HA2ViewModel(id = component.group_id ?: "", ratio = component.ratio, adSenseItems = adItems(component))
    }

    fun transformHA3(component: AdSenseModel): ResourceSlotViewModel {
        return HA3ViewModel(id = component.group_id ?: "", ratio = component.ratio, adSenseItems = adItems(component))
    }

    fun transformHA4(component: AdSenseModel): ResourceSlotViewModel {
        return HA4ViewModel(id = component.group_id ?: "", ratio = component.ratio, adSenseItems = adItems(component))
    }

    fun transformHA5(component: AdSenseModel): ResourceSlotViewModel {
        return HA5ViewModel(id = component.group_id ?: "", ratio = component.ratio, adSenseItems = adItems(component))
    }

}
