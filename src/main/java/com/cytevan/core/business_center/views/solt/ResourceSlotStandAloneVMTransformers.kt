/*
 * Rx Func1 that turns one nullable slot model into its view model through the shared handler; a
 * null model, or one the handler cannot convert, gives null.
 */
package com.cytevan.core.business_center.views.solt

import com.cytevan.core.business_center.models.slot.ResourceSlotModel
import rx.functions.Func1

class ResourceSlotStandAloneVMTransformers: Func1<ResourceSlotModel?, ResourceSlotViewModel?> {

    override fun call(t: ResourceSlotModel?): ResourceSlotViewModel? {
        return if (t != null){
            ResourceSlotVMTransformersHandler.fetchSlotViewModel(t)
        } else null
    }
}
