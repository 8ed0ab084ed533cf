package com.cytevan.core.business_center.views.solt

import com.google.gson.JsonObject
import com.cytevan.core.business_center.model.bean.GoodsBean
import com.cytevan.core.business_center.model.bean.toBean
import com.cytevan.core.business_center.model.pojo.slot.ECourseChildBean
import com.cytevan.core.business_center.model.pojo.slot.ECoursePairBean
import com.cytevan.core.business_center.model.pojo.slot.EEntranceBean
import com.cytevan.core.business_center.model.pojo.slot.EEntranceChildBean
import com.cytevan.core.business_center.model.pojo.slot.ELiveBean
import com.cytevan.core.business_center.model.pojo.slot.ELiveFeedBean
import com.cytevan.core.business_center.model.pojo.slot.ERankingListEntranceBean
import com.cytevan.core.business_center.model.pojo.slot.ESchoolNewBean
import com.cytevan.core.business_center.model.pojo.slot.ESpecialBean
import com.cytevan.core.business_center.model.pojo.slot.ESpecialChildBean
import com.cytevan.core.business_center.model.pojo.slot.ETeacherBean
import com.cytevan.core.business_center.model.pojo.slot.ETeacherChildBean
import com.cytevan.core.business_center.model.pojo.slot.G3Bean
import com.cytevan.core.business_center.model.pojo.slot.G3ChildBean
import com.cytevan.core.business_center.models.slot.ResourceSlotModel

// Converts resource slot models into the view models of slot types
// such as school, ranking, G3, live and teacher.
class ResourceSlotVMTransformersHandler {
    /**
     * Each child maps to one ECourseChildBean in the same order. A null children list gives an
     * empty list, and a null extra gives empty strings and an empty JsonObject.
     */
    private fun toCoursePairViewModel(model: ResourceSlotModel): ResourceSlotViewModel {
        return ECoursePairBean(id = model.id.toString(),
                children = model.children?.map {
                    ECourseChildBean(
                            leftImage = it.extra?.text1 ?: "",
                            leftText = it.extra?.text2 ?: "",
                            rightImage = it.extra?.text3 ?: "",
                            rightText = it.extra?.image1 ?: "",
                            bottomImage = it.extra?.image2 ?: "",
                            route = it.extra?.route ?: "",
                            report = it.extra?.report ?: JsonObject()
                    )
                } ?: emptyList())
    }

    /**
     * Every field falls back to "" or an empty JsonObject, so the bean never holds null even when
     * extra is missing.
     */
    private fun toSchoolNewViewModel(model: ResourceSlotModel): ResourceSlotViewModel = ESchoolNewBean(
            id = model.id.toString(),
            leftTitle = model.extra?.text1 ?: "",
            rightTitle = model.extra?.text2 ?: "",
            image = model.extra?.image1 ?: "",
            route = model.extra?.route ?: "",
            report = model.extra?.report ?: JsonObject()
    )

    /**
     * Child 0 feeds the topic fields and child 1 the activity fields. getOrNull turns a missing
     * child into empty strings instead of an index error. Children beyond the second are ignored.
     */
    private fun toRankingListEntranceViewModel(model: ResourceSlotModel): ResourceSlotViewModel = ERankingListEntranceBean(
            id = model.id.toString(),
            topicIcon = model.children?.getOrNull(0)?.extra?.text1 ?: "",
            activityIcon = model.children?.getOrNull(1)?.extra?.text1 ?: "",
            topicRoute = model.children?.getOrNull(0)?.extra?.route ?: "",
            activityRoute = model.children?.getOrNull(1)?.extra?.route ?: ""
    )

    /**
     * With no goods in extra, goodsInfo gets a default GoodsBean() rather than null, so the child
     * always carries a goods object.
     */
    private fun toG3ViewModel(model: ResourceSlotModel): ResourceSlotViewModel = G3Bean(
            id = model.id.toString(),
            children = model.children?.map {
                G3ChildBean(
                        image = it.title ?: "",
                        title = it.extra?.text2 ?: "",
                        text1 = it.extra?.image1 ?: "",
                        text2 = it.extra?.image2 ?: "",
                        route = it.extra?.route ?: "",
                        goodsInfo = it.extra?.goods?.toBean() ?: GoodsBean(),
                        coupon = it.extra?.text1 ?: ""
                )
            } ?: emptyList())

    /**
     * The avatar is read from the m size, while toLiveViewModel reads the s size. A missing user
     * or avatar gives an empty URL.
     */
    private fun toLiveFeedViewModel(model: ResourceSlotModel): ResourceSlotViewModel = ELiveFeedBean(
            id = model.id.toString(),
            title = model.extra?.text1 ?: "",
            route = model.extra?.route ?: "",
            nickname = model.extra?.user?.nickname ?: "",
            avatarUrl = model.extra?.user?.avatar?.m?.url ?: "",
            hangingMark = model.extra?.user?.hanging_mark ?: "",
            verifiedType = model.extra?.user?.verified_type ?: "",
            report = model.extra?.report ?: JsonObject()
    )

    /**
     * isFree is true only when text2 is exactly "免费", and onlineState only when text5 is exactly
     * "1". A null or any other value gives false. text2 is still passed through raw.
     */
    private fun toLiveViewModel(model: ResourceSlotModel): ResourceSlotViewModel = ELiveBean(
            id = model.id.toString(),
            image = model.extra?.image1 ?: "",
            title = model.extra?.text1 ?: "",
            isFree = model.extra?.text2 == "免费",
            text2 = model.extra?.text2 ?: "",
            text4 = model.extra?.text4 ?: "",
            route = model.extra?.route ?: "",
            nickname = model.extra?.user?.nickname ?: "",
            avatarUrl = model.extra?.user?.avatar?.s?.url ?: "",
            onlineState = model.extra?.text5 == "1",
            text3 = model.extra?.text3 ?: "",
            backgroundImage = model.extra?.image2 ?: "",
            report = model.extra?.report ?: JsonObject()
    )

    /**
     * A null children list gives an empty list; otherwise the child count and order are kept.
     */
    private fun toSpecialViewModel(model: ResourceSlotModel): ResourceSlotViewModel = ESpecialBean(
            id = model.id.toString(),
            children = model.children?.map {
                ESpecialChildBean(
                        image = it.extra?.image1 ?: "",
                        title = it.extra?.text1 ?: "",
                        route = it.extra?.route ?: "",
                        report = it.extra?.report ?: JsonObject()
                )
            } ?: emptyList()
    )

    private fun toTeacherViewModel(model: ResourceSlotModel): ResourceSlotViewModel = ETeacherBean(
            id = model.id.toString(),
            children = model.children?.map {
                ETeacherChildBean(
                        leftTitle = it.extra?.text1 ?: "",
                        rightTitle = it.extra?.text2 ?: "",
                        image = it.extra?.image1 ?: "",
                        bottomTitle = it.extra?.text3 ?: "",
                        route = it.extra?.route ?: "",
                        report = it.extra?.report ?: JsonObject()
                )
            } ?: emptyList())

    /**
     * Unlike the other child beans, EEntranceChildBean carries no report object.
     */
    private fun toEntranceViewModel(model: ResourceSlotModel): ResourceSlotViewModel = EEntranceBean(
            id = model.id.toString(),
            children = model.children?.map {
                EEntranceChildBean(
                        title = it.extra?.text1 ?: "",
                        image = it.extra?.image1 ?: "",
                        route = it.extra?.route ?: ""
                )
            } ?: emptyList())
}
