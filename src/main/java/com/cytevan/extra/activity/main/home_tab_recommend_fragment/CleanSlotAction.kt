/*
 * Runs as an RxJava action on a list of recommendation entities, with no other state of its own.
 */
package com.cytevan.extra.activity.main.home_tab_recommend_fragment

import com.cytevan.core.business_center.utils.ShowedResourceSlotManager
import com.cytevan.extra.activity.main.home_tab_recommend_fragment.model.RecommendationEntity
import rx.functions.Action1

internal object CleanSlotAction:Action1<List<RecommendationEntity>>{

    /**
     *  Clear the showed resource slots of [ShowedResourceSlotManager]
     */
    override fun call(entities: List<RecommendationEntity>) {
        // The entities argument is never read, so the slots are cleared the same way for an empty
        // list or a full one.
        ShowedResourceSlotManager.getInstance().cleanShowedResourceSlot()
    }

}
