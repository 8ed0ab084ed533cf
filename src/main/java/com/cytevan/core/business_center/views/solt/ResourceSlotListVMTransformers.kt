/*
 * Converts a nullable list of slot models into slot view models inside an Rx chain, sending each
 * model through ResourceSlotVMTransformersHandler.fetchSlotViewModel.
 */
package com.cytevan.core.business_center.views.solt

import com.cytevan.core.business_center.models.slot.ResourceSlotModel
import rx.functions.Func1

class ResourceSlotListVMTransformers: Func1<List<ResourceSlotModel>?, List<ResourceSlotViewModel>> {
    override fun call(slotEntity: List<ResourceSlotModel>?): List<ResourceSlotViewModel> {


        val viewModelList: ArrayList<ResourceSlotViewModel>? = slotEntity?.let {slotEntityList ->
            val tempList = ArrayList<ResourceSlotViewModel>()
            slotEntityList.forEach {
                val slotVM = ResourceSlotVMTransformersHandler.fetchSlotViewModel(it)
                // Models the handler returns null for are dropped, so three models with one
                // unconvertible give two view models.
                if (slotVM != null) {
                    tempList.add(slotVM)
                }
            }
            tempList
        }

        // A null input list gives an empty list, never null.
        return viewModelList ?: emptyList()
    }


}
