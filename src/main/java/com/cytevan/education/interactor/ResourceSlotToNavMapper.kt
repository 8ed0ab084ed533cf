/*
 * Rx mapping function with one shared instance that turns a resource slot's children into
 * unselected navigation beans.
 */
package com.cytevan.education.interactor

import com.cytevan.core.business_center.models.slot.ResourceSlotModel
import com.cytevan.education.interactor.model.EducationRecommendNavBean
import rx.functions.Func1

internal class ResourceSlotToNavMapper : Func1<ResourceSlotModel?, List<EducationRecommendNavBean>> {
    companion object {
        val instance = ResourceSlotToNavMapper()
    }

    override fun call(model: ResourceSlotModel?): List<EducationRecommendNavBean> {
        return model.toNavBeans()
    }

    private fun ResourceSlotModel?.toNavBeans(): List<EducationRecommendNavBean> {
        // A null model or null child list gives an empty list; each child's id becomes a string,
        // and extra.text1 becomes its params.
        return this?.children?.map {
            EducationRecommendNavBean(it.title, it.id.toString(), it.extra.text1, false)
        } ?: listOf()
    }
}
