package com.cytevan.core.business_center.views.solt

import com.google.gson.JsonObject
import com.cytevan.core.business_center.model.pojo.slot.ResourceSlotType
import com.cytevan.core.business_center.models.slot.ResourceSlotModel
import java.util.Locale

@Suppress("UNCHECKED_CAST")
object ResourceSlotVMTransformersHandler {
    /**
     * Builds the view model for one slot according to its style. A null result means the style has
     * no builder here.
     */
    fun fetchSlotViewModel(component: ResourceSlotModel): ResourceSlotViewModel? {
        // The style is upper-cased with the device's default locale before matching, so a branch
        // can only match if its slotType constant is upper case. A style with no branch yields
        // null rather than an error.
        return when (component.style.uppercase(Locale.getDefault())) {
            ResourceSlotType.HBanner.slotType -> toBannerViewModel(component)
            // HEntrance uses toEntranceViewModel2, a different builder from the one EEntrance uses
            // below.
            ResourceSlotType.HEntrance.slotType -> toEntranceViewModel2(component)
            ResourceSlotType.HEntrance2.slotType -> toEntrance2ViewModel(component)
            ResourceSlotType.HTeacherBlock.slotType -> toTeacherBlockViewModel(component)
            ResourceSlotType.HCOpus.slotType -> toOpusViewModel(component)
            ResourceSlotType.HOpusTags.slotType -> transformOpusTags(component)
            ResourceSlotType.HCourseBlock.slotType -> transformCourseBlock(component)
            ResourceSlotType.HMAnchorBlock.slotType -> transformAnchorBlock(component)
            ResourceSlotType.HMallBlock.slotType -> toMallBlockViewModel(component)
            ResourceSlotType.HHeader.slotType -> toHeaderViewModel(component)
            ResourceSlotType.HOpusTitle.slotType -> toOpusTitleViewModel(component)
            ResourceSlotType.HCommunityBlock.slotType -> toCommunityBlockViewModel(component)
            ResourceSlotType.HTopicBlock.slotType -> toTopicBlockViewModel(component)
            ResourceSlotType.HOpusBlock.slotType -> toOpusBlockViewModel(component)
            ResourceSlotType.HTags.slotType -> toTagsViewModel(component)
            ResourceSlotType.HDivider.slotType -> toDividerViewModel(component)
            ResourceSlotType.HA1.slotType -> toHa1ViewModel(component)
            ResourceSlotType.HA2.slotType -> toHa2ViewModel(component)
            ResourceSlotType.HA3.slotType -> toHa3ViewModel(component)
            ResourceSlotType.HA4.slotType -> toHa4ViewModel(component)
            ResourceSlotType.HA5.slotType -> toHa5ViewModel(component)
            ResourceSlotType.HB4.slotType -> toHb4ViewModel(component)
            ResourceSlotType.HCourseBanner.slotType -> buildCourseBanner(component)
            ResourceSlotType.ESchool.slotType -> toSchoolViewModel(component)
            ResourceSlotType.HFooter.slotType -> toFootViewModel(component)
            ResourceSlotType.ELesson.slotType -> toLessonViewModel(component)
            ResourceSlotType.ESeries.slotType -> toSeriesViewModel(component)
            ResourceSlotType.ECoursePair.slotType -> toCoursePairViewModel(component)
            ResourceSlotType.ESchoolNew.slotType -> toSchoolNewViewModel(component)
            ResourceSlotType.ERankingListEntrance.slotType -> toRankingListEntranceViewModel(component)
            ResourceSlotType.G3.slotType -> toG3ViewModel(component)
            ResourceSlotType.ELiveFeed.slotType -> toLiveFeedViewModel(component)
            ResourceSlotType.ELive.slotType -> toLiveViewModel(component)
            ResourceSlotType.ESpecial.slotType -> toSpecialViewModel(component)
            ResourceSlotType.ETeacher.slotType -> toTeacherViewModel(component)
            ResourceSlotType.EEntrance.slotType -> toEntranceViewModel(component)
            ResourceSlotType.HRecommendOpus.slotType -> buildRecommendOpus(component)
            ResourceSlotType.HRecommendTopic.slotType -> buildRecommendTopic(component)
            ResourceSlotType.HRecommendArticle.slotType -> buildRecommendArticle(component)
            ResourceSlotType.HRecommendNormalCourse.slotType -> buildRecommendNormalCourse(component)
            ResourceSlotType.HRecommendOnlineCourse.slotType -> buildRecommendOnlineCourse(component)
            ResourceSlotType.HRecommendLiveRoom.slotType -> buildRecommendLiveRoom(component)
            ResourceSlotType.HRecommendContent.slotType -> buildRecommendContent(component)
            ResourceSlotType.HRecommendInfoAd.slotType -> buildRecommendInfoAd(component)

            ResourceSlotType.ETieChangeableColumn.slotType -> buildChangeableColumn(component)
            ResourceSlotType.ETieSeries.slotType -> buildSeries(component)
            ResourceSlotType.ETieVideo.slotType -> toTieVideoViewModel(component)
            ResourceSlotType.ETieTeacherBlock.slotType -> toTieTeacherBlockViewModel(component)
            ResourceSlotType.ETieColumn.slotType -> toTieColumnViewModel(component)
            ResourceSlotType.ETieWorksBlock.slotType -> toTieWorksBlockViewModel(component)
            ResourceSlotType.ETieQuestion.slotType -> toTieQuestionViewModel(component)
            ResourceSlotType.HFooter2.slotType -> toFootTwoViewModel(component)
            else -> null
        }
    }

    /**
     * The fields come by position: text1 is the image, text2 the title and text3 the content. A
     * missing extra leaves all three empty.
     */
    private fun toTieQuestionViewModel(model: ResourceSlotModel): ResourceSlotViewModel {
        return ETieQuestionBean(
            id = model.id.toString(),
            image = model.extra?.text1 ?: "",
            title = model.extra?.text2 ?: "",
            content = model.extra?.text3 ?: ""
        )
    }

    /**
     * Author fields come from extra.user, and text1 to text4 become route, report, event name and
     * title in that order.
     */
    private fun toTieWorksBlockViewModel(model: ResourceSlotModel): ResourceSlotViewModel {
        return ETieWorksBlockBean(
            id = model.id.toString(),
            name = model.extra?.user?.nickname ?: "",
            avatar = model.extra?.user?.avatar?.m?.url ?: "",
            hangingMark = model.extra?.user?.hanging_mark ?: "",
            verifiedType = model.extra?.user?.verified_type ?: "",
            uid = model.extra?.user?.uid ?: "",
            route = model.extra?.text1 ?: "",
            report = model.extra?.text2 ?: "",
            reportEventName = model.extra?.text3 ?: "",
            title = model.extra?.text4 ?: "",
            imageList = model.children.map { ETieWorksChildBean(it.extra?.image1 ?: "") }.toMutableList()
        )
    }

    private fun toTieTeacherBlockViewModel(model: ResourceSlotModel): ResourceSlotViewModel {
        return ETieTeacherBlockBean(
            model.id.toString(),
            model.children.filterNotNull().map {
                // Falls back to cpma.icon when large_icon is missing, empty or whitespace. For
                // example, large_icon "  " with icon "a.png" gives "a.png", and if both are
                // missing the result is "".
                val icon = it.extra?.user?.cpma?.large_icon ?: ""
                ETieTeacherChildBean(
                    id = it.id.toString(),
                    name = it.extra?.user?.nickname ?: "",
                    title = it.extra?.text1 ?: "",
                    subTitle = it.extra?.text2 ?: "",
                    avatar = it.extra?.user?.avatar?.m?.url ?: "",
                    hangingMark = it.extra?.user?.hanging_mark ?: "",
                    verifiedType = it.extra?.user?.verified_type ?: "",
                    bottomImage = icon.ifBlank { it.extra?.user?.cpma?.icon ?: "" },
                    tieVerifiedType = it.extra?.user?.tieVerifiedType ?: "",
                    route = it.extra?.route ?: "",
                    uid = it.extra?.user?.uid ?: "",
                    report = it.extra?.report ?: JsonObject()
                )
            }.toMutableList()
        )
    }

    /**
     * Builds one column entry per child, in children order. Missing text and user fields become ""
     * and a missing report becomes an empty JsonObject.
     */
    private fun toTieColumnViewModel(model: ResourceSlotModel): ResourceSlotViewModel {
        return ETieColumnBean(
            id = model.id.toString(),
            columnList = model.children.map {
                ETieColumnChildBean(
                    id = it.id.toString(),
                    image = it.extra?.image1 ?: "",
                    title = it.extra?.text1 ?: "",
                    name = it.extra?.user?.nickname ?: "",
                    avatar = it.extra?.user?.avatar?.m?.url ?: "",
                    hangingMark = it.extra?.user?.hanging_mark ?: "",
                    verifiedType = it.extra?.user?.verified_type ?: "",
                    route = it.extra?.route ?: "",
                    uid = it.extra?.user?.uid ?: "",
                    report = it.extra?.report ?: JsonObject()
                )
            }.toMutableList()
        )
    }

    /**
     * The arguments are positional: the id, then image1 as the image, then the route. Missing
     * values become "".
     */
    private fun toTieVideoViewModel(model: ResourceSlotModel): ResourceSlotViewModel {
        return ETieVideoBean(
            model.id.toString(),
            model.extra?.image1 ?: "",
            model.extra?.route ?: ""
        )
    }
}
