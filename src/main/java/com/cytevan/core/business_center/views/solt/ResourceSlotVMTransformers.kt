/*
 * Rx Func1 that turns a single slot model into view models for its children rather than for the
 * model itself, converting each child through ResourceSlotVMTransformersHandler.
 */
package com.cytevan.core.business_center.views.solt

import com.cytevan.core.business_center.models.slot.ResourceSlotModel
import rx.functions.Func1

class ResourceSlotVMTransformers: Func1<ResourceSlotModel?, List<ResourceSlotViewModel>> {
    override fun call(slotEntity: ResourceSlotModel?): List<ResourceSlotViewModel> {

        // A null model and a null children list both end as an empty list; children the handler
        // returns null for are skipped, so four children with one unconvertible give three items.
        val viewModelList: ArrayList<ResourceSlotViewModel>? = slotEntity?.let {slotEntity ->

            slotEntity.children?.let { subChildren ->
                val tempList = ArrayList<ResourceSlotViewModel>()

                subChildren.forEach {
                    val slotVM = ResourceSlotVMTransformersHandler.fetchSlotViewModel(it)
                    if (slotVM != null) {
                        tempList.add(slotVM)
                    }
                }
                tempList
            }


        }

        return viewModelList ?: emptyList()
    }
}
