package com.cytevan.core.business_center.views.solt

import com.google.gson.JsonObject
import com.cytevan.core.business_center.model.pojo.slot.ETieChangeableChildBean
import com.cytevan.core.business_center.model.pojo.slot.ETieChangeableColumnBean
import com.cytevan.core.business_center.model.pojo.slot.ETieSeriesBean
import com.cytevan.core.business_center.model.pojo.slot.ETieSeriesChildBean
import com.cytevan.core.business_center.model.pojo.slot.ETieSeriesKnowledgePointBean
import com.cytevan.core.business_center.model.pojo.slot.HRecommendBean
import com.cytevan.core.business_center.model.pojo.slot.ResourceSlotType
import com.cytevan.core.business_center.models.slot.ResourceSlotModel

// Builders that turn slot models into view models for series, changeable columns and the
// recommendation items (opus, topic and article).
class ResourceSlotVMTransformersHandler {

    //连载活动
    private fun transformETieSeries(component: ResourceSlotModel): ResourceSlotViewModel {
        // Two levels are flattened here: each child of the slot becomes a series entry, and that
        // child's own children become its knowledge points. An empty children list gives an empty
        // series, not an error.
        val children = component.children.map { content ->
            val knowledgePoints = content.children.map { knowledgePoint ->
                ETieSeriesKnowledgePointBean(
                    knowledgePoint.extra?.text1 ?: "",
                    knowledgePoint.extra?.image1 ?: "",
                    knowledgePoint.extra?.text2 ?: "",
                    knowledgePoint.extra?.route ?: "",
                    knowledgePoint.extra?.report ?: JsonObject()
                )
            }
            // Every missing extra field falls back to an empty string, false or a new empty
            // JsonObject, so the bean never receives null even when extra itself is absent.
            ETieSeriesChildBean(
                content.extra?.text1 ?: "",
                content.extra?.text1 ?: "",
                content.extra?.text2 ?: "",
                content.extra?.isBoolean1 ?: false,
                content.extra?.image1 ?: "",
                content.extra?.route ?: "",
                knowledgePoints,
                content.extra?.report ?: JsonObject()
            )
        }
        // The series title comes from the slot itself, not from any child.
        return ETieSeriesBean(component.extra?.text1 ?: "", children, -99)
    }

    //可换一换
    private fun transformETieChangeableColumn(component: ResourceSlotModel): ResourceSlotViewModel {
        val data = component.children.map { content ->
            ETieChangeableChildBean(
                content.extra?.text1 ?: "",
                content.extra?.image1 ?: "",
                content.extra?.route ?: "",
                // the report of every child is taken from the column itself
                component.extra?.report ?: JsonObject()
            )
        }
        // A new empty list is created on each call, so no two column beans share it.
        return ETieChangeableColumnBean(component.extra?.text1 ?: "", data, ArrayList())
    }

    //作品
    private fun transformHRecommendOpus(component: ResourceSlotModel): ResourceSlotViewModel {
        // A missing ratio becomes 0f rather than null, and the avatar URL is read from the m size
        // only.
        return HRecommendBean(
            component.extra?.text1 ?: "",
            component.extra?.image1 ?: "",
            component.extra?.user?.nickname ?: "",
            component.extra?.user?.avatar?.m?.url ?: "",
            component.extra?.user?.hanging_mark ?: "",
            component.extra?.user?.verified_type ?: "",
            component.extra?.isBoolean1 ?: false,
            component.extra?.route ?: "",
            component.extra?.user?.uid ?: "",
            component.extra?.text2 ?: "",
            component.extra?.ratio ?: 0f,
            ResourceSlotType.HRecommendOpus.slotType,
            ResourceSlotType.HRecommendOpus.viewType,
            component.extra?.report ?: JsonObject(),
            component.extra?.isBoolean3 ?: false
        )
    }

    /**
     * Same arguments in the same order as the opus builder; only the ResourceSlotType entry
     * differs, which sets slotType and viewType. Keep the three builders in step when
     * HRecommendBean changes.
     */
    private fun transformHRecommendTopic(component: ResourceSlotModel): ResourceSlotViewModel {
        return HRecommendBean(
            component.extra?.text1 ?: "",
            component.extra?.image1 ?: "",
            component.extra?.user?.nickname ?: "",
            component.extra?.user?.avatar?.m?.url ?: "",
            component.extra?.user?.hanging_mark ?: "",
            component.extra?.user?.verified_type ?: "",
            component.extra?.isBoolean1 ?: false,
            component.extra?.route ?: "",
            component.extra?.user?.uid ?: "",
            component.extra?.text2 ?: "",
            component.extra?.ratio ?: 0f,
            ResourceSlotType.HRecommendTopic.slotType,
            ResourceSlotType.HRecommendTopic.viewType,
            component.extra?.report ?: JsonObject(),
            component.extra?.isBoolean3 ?: false
        )
    }

    /**
     * Identical to the topic builder apart from the HRecommendArticle slotType and viewType.
     */
    private fun transformHRecommendArticle(component: ResourceSlotModel): ResourceSlotViewModel {
        return HRecommendBean(
            component.extra?.text1 ?: "",
            component.extra?.image1 ?: "",
            component.extra?.user?.nickname ?: "",
            component.extra?.user?.avatar?.m?.url ?: "",
            component.extra?.user?.hanging_mark ?: "",
            component.extra?.user?.verified_type ?: "",
            component.extra?.isBoolean1 ?: false,
            component.extra?.route ?: "",
            component.extra?.user?.uid ?: "",
            component.extra?.text2 ?: "",
            component.extra?.ratio ?: 0f,
            ResourceSlotType.HRecommendArticle.slotType,
            ResourceSlotType.HRecommendArticle.viewType,
            component.extra?.report ?: JsonObject(),
            component.extra?.isBoolean3 ?: false
        )
    }
}
