/*
 * An Rx action that clears the record of shown resource slots whenever a video list passes
 * through, whatever the list holds.
 */
package com.cytevan.utils

import com.cytevan.core.business_center.model.bean.SvideoBean
import com.cytevan.core.business_center.utils.ShowedResourceSlotManager
import rx.functions.Action1

object ClearShowedSlotAction : Action1<List<SvideoBean>> {
    override fun call(t: List<SvideoBean>?) {
        ShowedResourceSlotManager.getInstance().cleanShowedResourceSlot()
    }
}
