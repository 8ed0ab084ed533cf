package com.cytevan.core.business_center.views.solt

import com.google.gson.JsonObject
import com.cytevan.core.business_center.model.pojo.slot.HCourseBannerViewModel
import com.cytevan.core.business_center.model.pojo.slot.HRecommendBean
import com.cytevan.core.business_center.model.pojo.slot.HRecommendContentBean
import com.cytevan.core.business_center.model.pojo.slot.HRecommendInfoAdBean
import com.cytevan.core.business_center.model.pojo.slot.ResourceSlotType
import com.cytevan.core.business_center.models.slot.ResourceSlotModel

/**
 * Maps a ResourceSlotModel to one of several view models. Every builder tolerates a null extra or
 * user: strings fall back to "", flags to false, ratio to 0F and report to an empty JsonObject, so
 * each builder always returns an item.
 */
class ResourceSlotVMTransformersHandler() {

    private fun buildRecommendNormalCourse(model: ResourceSlotModel): ResourceSlotViewModel {
        val title = model.extra?.text1 ?: ""
        val image = model.extra?.image1 ?: ""
        val nickname = model.extra?.user?.nickname ?: ""
        val avatar = model.extra?.user?.avatar?.m?.url ?: ""
        val title2 = model.extra?.user?.hanging_mark ?: ""
        val verifiedIcon = model.extra?.user?.verified_type ?: ""
        val top_video = model.extra?.isBoolean1 ?: false
        val router = model.extra?.route ?: ""
        val creator_uid =  model.extra?.user?.uid ?: ""
        // extra.text2 holds the placement id here but the label in buildRecommendInfoAd.
        val course_placement_id = model.extra?.text2 ?: ""
        val img_w_h_ratio = model.extra?.ratio ?: 0F
        // Each call builds a new JsonObject, so items never share a default report instance.
        val report = model.extra?.report ?: JsonObject()
        // The three HRecommend builders differ only in this enum entry. The slot and view types
        // come from the builder, not from the model, so calling the wrong builder changes how the
        // item is classified.
        val slotType = ResourceSlotType.HRecommendNormalCourse.slotType
        val viewType = ResourceSlotType.HRecommendNormalCourse.viewType
        val isLock = model.extra?.isBoolean3 ?: false
        // All arguments are positional and several are Strings, so a swapped pair still compiles.
        // Keep this order in step with the HRecommendBean constructor.
        return HRecommendBean(title, image, nickname, avatar, title2, verifiedIcon, top_video, router, creator_uid, course_placement_id,
                img_w_h_ratio, slotType, viewType, report, isLock)
    }

    private fun buildRecommendOnlineCourse(model: ResourceSlotModel): ResourceSlotViewModel {
        val title = model.extra?.text1 ?: ""
        val image = model.extra?.image1 ?: ""
        val nickname = model.extra?.user?.nickname ?: ""
        val avatar = model.extra?.user?.avatar?.m?.url ?: ""
        val title2 = model.extra?.user?.hanging_mark ?: ""
        val verifiedIcon = model.extra?.user?.verified_type ?: ""
        val top_video = model.extra?.isBoolean1 ?: false
        val router = model.extra?.route ?: ""
        val creator_uid =  model.extra?.user?.uid ?: ""
        val course_placement_id =  model.extra?.text2 ?: ""
        val img_w_h_ratio = model.extra?.ratio ?: 0F
        val report = model.extra?.report ?: JsonObject()
        val slotType = ResourceSlotType.HRecommendOnlineCourse.slotType
        val viewType = ResourceSlotType.HRecommendOnlineCourse.viewType
        val isLock = model.extra?.isBoolean3 ?: false
        return HRecommendBean(title, image, nickname, avatar, title2, verifiedIcon, top_video, router, creator_uid, course_placement_id,
                img_w_h_ratio, slotType, viewType,report, isLock)
    }

    private fun buildRecommendLiveRoom(model: ResourceSlotModel): ResourceSlotViewModel {
        val title = model.extra?.text1 ?: ""
        val image = model.extra?.image1 ?: ""
        val nickname = model.extra?.user?.nickname ?: ""
        val avatar = model.extra?.user?.avatar?.m?.url ?: ""
        val title2 = model.extra?.user?.hanging_mark ?: ""
        val verifiedIcon = model.extra?.user?.verified_type ?: ""
        val top_video = model.extra?.isBoolean1 ?: false
        val router = model.extra?.route ?: ""
        val creator_uid =  model.extra?.user?.uid ?: ""
        val course_placement_id =  model.extra?.text2 ?: ""
        val img_w_h_ratio = model.extra?.ratio ?: 0F
        val report = model.extra?.report ?: JsonObject()
        val slotType = ResourceSlotType.HRecommendLiveRoom.slotType
        val viewType = ResourceSlotType.HRecommendLiveRoom.viewType
        val isLock = model.extra?.isBoolean3 ?: false
        return HRecommendBean(title, image, nickname, avatar, title2, verifiedIcon, top_video, router, creator_uid, course_placement_id,
                img_w_h_ratio, slotType, viewType,report, isLock)
    }

    private fun buildRecommendContent(model: ResourceSlotModel): ResourceSlotViewModel {
        val content = model.extra?.text1 ?: ""
        val image = model.extra?.image1 ?: ""
        val img_w_h_ratio = model.extra?.ratio ?: 0F
        val router = model.extra?.route ?: ""
        val report = model.extra?.report ?: JsonObject()
        val isLock = model.extra?.isBoolean3 ?: false
        return HRecommendContentBean(content, router, image, img_w_h_ratio, report, isLock)
    }

    private fun buildRecommendInfoAd(model: ResourceSlotModel): ResourceSlotViewModel {
        val content = model.extra?.text1 ?: ""
        val image = model.extra?.image1 ?: ""
        val img_w_h_ratio = model.extra?.ratio ?: 0F
        val router = model.extra?.route ?: ""
        val label = model.extra?.text2 ?: ""
        val report = model.extra?.report ?: JsonObject()
        val isLock = model.extra?.isBoolean3 ?: false
        // This constructor takes image before label and router after the ratio, unlike
        // HRecommendContentBean, so copying argument order between the two builders misplaces
        // values.
        return HRecommendInfoAdBean(content, image, label, img_w_h_ratio, router, report, isLock)
    }

    private fun buildCourseBanner(model: ResourceSlotModel): ResourceSlotViewModel {
        val description = model.extra?.text1 ?: ""
        val image = model.extra?.image1 ?: ""
        // The title is read from the model itself, not from extra as in the other builders.
        val title = model.title ?: ""
        val router = model.extra?.route ?: ""
        return HCourseBannerViewModel(description, image, title, router)
    }


}
