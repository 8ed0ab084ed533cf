package com.cytevan.core.business_center.views.solt

import com.google.gson.JsonObject
import com.cytevan.core.business_center.model.pojo.slot.ADSenseViewModel
import com.cytevan.core.business_center.model.pojo.slot.ELessonBean
import com.cytevan.core.business_center.model.pojo.slot.ELessonChildBean
import com.cytevan.core.business_center.model.pojo.slot.ESchoolBean
import com.cytevan.core.business_center.model.pojo.slot.ESeriesBean
import com.cytevan.core.business_center.model.pojo.slot.ESeriesChildBean
import com.cytevan.core.business_center.model.pojo.slot.HA1ViewModel
import com.cytevan.core.business_center.model.pojo.slot.HA2ViewModel
import com.cytevan.core.business_center.model.pojo.slot.HA3ViewModel
import com.cytevan.core.business_center.model.pojo.slot.HA4ViewModel
import com.cytevan.core.business_center.model.pojo.slot.HA5ViewModel
import com.cytevan.core.business_center.model.pojo.slot.HB4ViewModel
import com.cytevan.core.business_center.model.pojo.slot.HFootBean
import com.cytevan.core.business_center.models.slot.ResourceSlotModel

/**
 * Each property maps one slot type from ResourceSlotModel to its view model. Missing fields fall
 * back to "", an empty JsonObject, 0F or an empty list, so a null extra or children never throws
 * here.
 */
class ResourceSlotVMTransformersHandler {

    /**
     * A child with a null extra still yields an item, with every string empty. A missing ratio
     * gives an aspectRatio of 0F.
     */
    val transformer_HA1_Model_to_ViewModel: (ResourceSlotModel) -> ResourceSlotViewModel = { s: ResourceSlotModel ->
        HA1ViewModel(items = s.children?.map {
            ADSenseViewModel(
                    title = it.extra?.text2 ?: "",
                    canvasUrl = it.extra?.image1 ?: "",
                    url = it.extra?.route ?: "",
                    desc = it.title ?: "",
                    reporter = it.extra?.report ?: JsonObject()
            )
        } ?: emptyList(), aspectRatio = s.extra?.ratio ?: 0F)
    }

    val transformer_HA2_Model_to_ViewModel: (ResourceSlotModel) -> ResourceSlotViewModel = { s: ResourceSlotModel ->
        HA2ViewModel(items = s.children?.map {
            ADSenseViewModel(
                    title = it.extra?.text2 ?: "",
                    canvasUrl = it.extra?.image1 ?: "",
                    url = it.extra?.route ?: "",
                    desc = it.title ?: "",
                    reporter = it.extra?.report ?: JsonObject()
            )
        } ?: emptyList(), aspectRatio = s.extra?.ratio ?: 0F)
    }

    val transformer_HA3_Model_to_ViewModel: (ResourceSlotModel) -> ResourceSlotViewModel = { s: ResourceSlotModel ->
        HA3ViewModel(items = s.children?.map {
            ADSenseViewModel(
                    title = it.extra?.text2 ?: "",
                    canvasUrl = it.extra?.image1 ?: "",
                    url = it.extra?.route ?: "",
                    desc = it.title ?: "",
                    reporter = it.extra?.report ?: JsonObject()
            )
        } ?: emptyList(), aspectRatio = s.extra?.ratio ?: 0F)
    }

    val transformer_HA4_Model_to_ViewModel: (ResourceSlotModel) -> ResourceSlotViewModel = { s: ResourceSlotModel ->
        HA4ViewModel(items = s.children?.map {
            ADSenseViewModel(
                    title = it.extra?.text2 ?: "",
                    canvasUrl = it.extra?.image1 ?: "",
                    url = it.extra?.route ?: "",
                    desc = it.title ?: "",
                    reporter = it.extra?.report ?: JsonObject()
            )
        } ?: emptyList(), aspectRatio = s.extra?.ratio ?: 0F)
    }

    val transformer_HA5_Model_to_ViewModel: (ResourceSlotModel) -> ResourceSlotViewModel = { s: ResourceSlotModel ->
        HA5ViewModel(items = s.children?.map {
            ADSenseViewModel(
                    title = it.extra?.text2 ?: "",
                    canvasUrl = it.extra?.image1 ?: "",
                    url = it.extra?.route ?: "",
                    desc = it.title ?: "",
                    reporter = it.extra?.report ?: JsonObject()
            )
        } ?: emptyList(), aspectRatio = s.extra?.ratio ?: 0F)
    }


    /**
     * Unlike the HA mappers, desc comes from the child's extra.text1 rather than its title, and no
     * reporter is passed.
     */
    val transformer_HB4_Model_to_ViewModel: (ResourceSlotModel) -> ResourceSlotViewModel = { s: ResourceSlotModel ->
        HB4ViewModel(items = s.children?.map {
            ADSenseViewModel(
                    title = it.extra?.text2 ?: "",
                    desc = it.extra?.text1 ?: "",
                    canvasUrl = it.extra?.image1 ?: "",
                    url = it.extra?.route ?: ""
            )
        } ?: emptyList(), aspectRatio = s.extra?.ratio ?: 0F)
    }


    val transformer_Foot_Model_to_ViewModel: (ResourceSlotModel) -> ResourceSlotViewModel = { s: ResourceSlotModel ->
        HFootBean(id = "${s.id}", title = s.extra?.text1 ?: "", url = s.extra?.route ?: "", reporter = s.extra?.report
                ?: JsonObject()
        )
    }

    val transformer_Foot2_Model_to_ViewModel: (ResourceSlotModel) -> ResourceSlotViewModel = { s: ResourceSlotModel ->
        HFootBean2(id = "${s.id}", title = s.extra?.text1 ?: "", url = s.extra?.route ?: "", reporter = s.extra?.report
                ?: JsonObject()
        )
    }

    val transformer_School_Model_to_ViewModel: (ResourceSlotModel) -> ResourceSlotViewModel = { s: ResourceSlotModel ->
        ESchoolBean(
                id = "${s.id}", title = s.title
                ?: "", author = s.extra?.text1 ?: "", authorPic = s.extra?.text2 ?: "",
                coverPicUrl = s.extra?.image1 ?: "", url = s.extra?.route ?: "",
                labels = s.children?.mapNotNull { it.title } ?: emptyList(),
                reporter = s.extra?.report ?: JsonObject()
        )
    }

    /**
     * This mapper is private, so code outside this class cannot reach it, unlike the other
     * transformers.
     */
    private val transformer_Lesson_Model_to_ViewModel: (ResourceSlotModel) -> ResourceSlotViewModel = { s: ResourceSlotModel ->
        ELessonBean(
                id = "${s.id}",
                children = s.children?.map {
                    // The arguments are positional: text1, text2, route, then report. Reordering
                    // the extra fields silently swaps the values.
                    ELessonChildBean(it.extra?.text1 ?: "", it.extra?.text2 ?: "", it.extra?.route
                            ?: "", it.extra?.report ?: JsonObject())
                } ?: emptyList(),
                headerTitle = s.extra?.text1 ?: "",
                headerUrl = s.extra?.route ?: "",
                hasHeader = !s.extra?.text1.isNullOrEmpty() && !s.extra?.route.isNullOrEmpty(),
                reporter = s.extra?.report ?: JsonObject()
        )
    }

    val transformer_Series_Model_to_ViewModel: (ResourceSlotModel) -> ResourceSlotViewModel = { s: ResourceSlotModel ->
        ESeriesBean(
                id = "${s.id}",
                children = s.children?.map {
                    // The arguments are positional in the order text1, text2, image1, text3,
                    // text4, text5, route, report. They must match the ESeriesChildBean
                    // constructor order.
                    ESeriesChildBean(it.extra?.text1 ?: "", it.extra?.text2 ?: "",
                            it.extra?.image1 ?: "", it.extra?.text3 ?: "",
                            it.extra?.text4 ?: "", it.extra?.text5 ?: "",
                            it.extra?.route ?: "", it.extra?.report
                            ?: JsonObject()
                    )
                } ?: emptyList()
        )
    }

}
