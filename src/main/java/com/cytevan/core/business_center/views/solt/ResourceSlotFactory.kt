/*
 * Builds the slot view object for a resource slot type, using a host Activity and an optional
 * parent ViewGroup, and answers questions about which slot and child view types exist. A caller
 * passes a ResourceSlotType to generateResourceSlot, and a single when expression picks one
 * concrete slot class for it. Seven block-style branches also receive a caller-supplied
 * RecycledViewPool. The two fixed sets are exposed through read-only Set getters. The
 * isHomeRecommendSlot overloads test membership in ten recommendation types by view model,
 * slot-type string or view-type int. The object holds only these two immutable sets, so its
 * methods need no particular call order.
 */
package com.cytevan.core.business_center.views.solt

import android.app.Activity
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.cytevan.core.business_center.model.pojo.slot.HCommunityBlockChildViewModel
import com.cytevan.core.business_center.model.pojo.slot.HCourseBlockCourseChildrenViewModel
import com.cytevan.core.business_center.model.pojo.slot.HEntranceChildViewModel
import com.cytevan.core.business_center.model.pojo.slot.HMallBlockGoodsViewModel
import com.cytevan.core.business_center.model.pojo.slot.HOpusBlockChildViewModel
import com.cytevan.core.business_center.model.pojo.slot.HOpusTagsChildrenViewModel
import com.cytevan.core.business_center.model.pojo.slot.HTagsChildViewModel
import com.cytevan.core.business_center.model.pojo.slot.HTeacherBlockCourseViewModel
import com.cytevan.core.business_center.model.pojo.slot.ResourceSlotType
import com.cytevan.core.business_center.views.viewholder.MGuideBoxResourceSlot

/**
 * Kotlin object, so there is one shared instance, and both sets are built once when the object is
 * first accessed.
 */
object ResourceSlotFactory {

    /**
     * Slot types this factory lists as known, built with setOf, so any duplicate collapses and
     * iteration follows the order written here. This list is kept by hand next to the when
     * branches in generateResourceSlot, so adding a slot type means editing both places.
     */
    private val slotTypeSet = setOf<ResourceSlotType>(
        ResourceSlotType.HNav, ResourceSlotType.HEntrance, ResourceSlotType.HEntrance2, ResourceSlotType.HCOpus,
        ResourceSlotType.HOpusTags, ResourceSlotType.HCourseBlock, ResourceSlotType.HOpusA2, ResourceSlotType.HCourseBanner,
        ResourceSlotType.HTeacherBlock, ResourceSlotType.HMallBlock, ResourceSlotType.HHeader, ResourceSlotType.HOpusTitle, ResourceSlotType.HCommunityBlock,
        ResourceSlotType.HTopicBlock, ResourceSlotType.HOpusBlock, ResourceSlotType.HTags, ResourceSlotType.HDivider,
        ResourceSlotType.HA1, ResourceSlotType.HA2, ResourceSlotType.HA3, ResourceSlotType.HA4, ResourceSlotType.HA5, ResourceSlotType.HB4, ResourceSlotType.HBanner,
        ResourceSlotType.HomePageTopBanner, ResourceSlotType.HomePageMidBanner, ResourceSlotType.HomePageStandAloneBanner, ResourceSlotType.HomePageInfoBanner,
        ResourceSlotType.MallPageTopBanner, ResourceSlotType.OpusPageInfoBanner, ResourceSlotType.CourseInfCarousel, ResourceSlotType.TopicInfCarousel, ResourceSlotType.HFooter,
        ResourceSlotType.ESchool, ResourceSlotType.ESeries, ResourceSlotType.ECoursePair, ResourceSlotType.ELesson, ResourceSlotType.G3, ResourceSlotType.ESchoolNew,
        ResourceSlotType.ELiveFeed, ResourceSlotType.ELive, ResourceSlotType.ESpecial, ResourceSlotType.ETeacher, ResourceSlotType.EEntrance, ResourceSlotType.ERankingListEntrance,
        ResourceSlotType.HRecommendOpus, ResourceSlotType.HRecommendTopic,
        ResourceSlotType.HRecommendNormalCourse, ResourceSlotType.HRecommendOnlineCourse, ResourceSlotType.HRecommendLiveRoom, ResourceSlotType.HRecommendArticle, ResourceSlotType.HRecommendContent,ResourceSlotType.HRecommendInfoAd,
        ResourceSlotType.HRecommendShortVideoTopic,ResourceSlotType.HRecommendTieTopic,
        ResourceSlotType.ETieChangeableColumn,ResourceSlotType.ETieSeries,ResourceSlotType.ETieVideo,ResourceSlotType.ETieTeacherBlock,ResourceSlotType.ETieColumn,ResourceSlotType.ETieWorksBlock,ResourceSlotType.ETieQuestion,ResourceSlotType.TieBanner,
        ResourceSlotType.HFooter2,
        ResourceSlotType.MGuideBox
    )

    /**
     * Int view types of child items, taken from each child view model's VIEW_TYPE constant. These
     * are item view types, not ResourceSlotType values, which is why they sit in a separate
     * Set<Int>.
     */
    private val subChildrenTypeSet = setOf(HEntranceChildViewModel.VIEW_TYPE,HOpusBlockChildViewModel.VIEW_TYPE,HTagsChildViewModel.VIEW_TYPE,HMallBlockGoodsViewModel.VIEW_TYPE,
        HCourseBlockCourseChildrenViewModel.VIEW_TYPE,HTeacherBlockCourseViewModel.VIEW_TYPE,HCommunityBlockChildViewModel.VIEW_TYPE,HOpusTagsChildrenViewModel.VIEW_TYPE)

    /**
     * Creates a new slot instance on every call and caches nothing, so the caller owns the
     * returned object. context and viewGroup go straight to the slot constructor, and viewGroup
     * may be null. The out projection on the return type lets slots bound to different view model
     * subclasses come back from one function.
     */
    fun generateResourceSlot(
        resourceSlotType: ResourceSlotType, context: Activity, viewGroup: ViewGroup?,
        recyclerViewPool: RecyclerView.RecycledViewPool? = null
    ): ResourceSlotProtocol<out ResourceSlotViewModel> {
        // The when is used as an expression, so each branch yields the slot. A type with no branch
        // falls to else and throws IllegalArgumentException, so an unhandled type fails at
        // creation instead of returning a placeholder.
        return when (resourceSlotType) {
            // also assigns the pool on the new slot and then returns that same slot, so the pool
            // is set before the caller receives it. The default null is assigned as is. For
            // example, passing one pool object to both an HEntrance and an HTags call hands both
            // slots the same pool.
            ResourceSlotType.HEntrance -> {
                HEntranceResourceSlot(context, viewGroup).also { it.externalRecyclerViewPool = recyclerViewPool }

            }
            // HEntrance2 gets no pool, unlike HEntrance. The recyclerViewPool argument is ignored
            // here and in every branch that does not use also.
            ResourceSlotType.HEntrance2 -> HEntrance2ResourceSlot(context, viewGroup)
            ResourceSlotType.HCOpus -> HCOpusResourceSlot(context, viewGroup)
            ResourceSlotType.HOpusTags -> HOpusTagsResourceSlot(context, viewGroup)
            // Same pool hand-off as HEntrance.
            ResourceSlotType.HCourseBlock -> {
                HCourseBlockResourceSlot(context, viewGroup).also { it.externalRecyclerViewPool = recyclerViewPool }
            }
            ResourceSlotType.HA1 -> HA1ResourceSlot(context, viewGroup)
            ResourceSlotType.HA2 -> HA2ResourceSlot(context, viewGroup)
            ResourceSlotType.HA3 -> HA3ResourceSlot(context, viewGroup)
            ResourceSlotType.HA4 -> HA4ResourceSlot(context, viewGroup)
            ResourceSlotType.HA5 -> HA5ResourceSlot(context, viewGroup)
            ResourceSlotType.HB4 -> HB4ResourceSlot(context, viewGroup)
            // HTeacherBlock, HMallBlock, HCommunityBlock, HOpusBlock and HTags use the same
            // hand-off. Together with HEntrance and HCourseBlock, these are the seven branches
            // that read recyclerViewPool.
            ResourceSlotType.HTeacherBlock -> {
                HTeacherBlockResourceSlot(context, viewGroup).also { it.externalRecyclerViewPool = recyclerViewPool }
            }
            ResourceSlotType.HMallBlock -> {
                HMallBlockResourceSlot(context, viewGroup).also { it.externalRecyclerViewPool = recyclerViewPool }
            }
            ResourceSlotType.HCommunityBlock -> {
                HCommunityBlockResourceSlot(context, viewGroup).also { it.externalRecyclerViewPool = recyclerViewPool }
            }
            // HTopicBlock is a block type too, but it is built without the pool.
            ResourceSlotType.HTopicBlock ->  HTopicBlockResourceSlot(context, viewGroup)
            ResourceSlotType.HOpusBlock -> {
                HOpusBlockResourceSlot(context, viewGroup).also { it.externalRecyclerViewPool = recyclerViewPool }
            }
            ResourceSlotType.HTags -> {
                HTagsResourceSlot(context, viewGroup).also { it.externalRecyclerViewPool = recyclerViewPool }
            }
            ResourceSlotType.HDivider -> HDividerResourceSlot(context, viewGroup)
            ResourceSlotType.HOpusTitle -> HOpusTitleResourceSlot(context, viewGroup)
            ResourceSlotType.HHeader -> HHeaderResourceSlot(context, viewGroup)
            ResourceSlotType.HOpusA2 -> HOpusA2ResourceSlot(context, viewGroup)
            ResourceSlotType.HCourseBanner -> HCourseBannerResourceSlot(context, viewGroup)
            // HBanner has no class of its own. It builds the same HomePageStandAloneBannerRs as
            // HomePageStandAloneBanner below, so both types render through one class.
            ResourceSlotType.HBanner -> HomePageStandAloneBannerRs(context, viewGroup)
            // TieBanner maps to HBannerNoPaddingRS, whose class name does not follow the type
            // name.
            ResourceSlotType.TieBanner -> HBannerNoPaddingRS(context, viewGroup)
            ResourceSlotType.HomePageTopBanner -> HomePageTopBannerRs(context, viewGroup)
            ResourceSlotType.HomePageMidBanner -> HomePageMidBannerRs(context, viewGroup)
            ResourceSlotType.HomePageStandAloneBanner -> HomePageStandAloneBannerRs(context, viewGroup)
            ResourceSlotType.HomePageInfoBanner -> HomePageInfoBannerRs(context, viewGroup)
            ResourceSlotType.MallPageTopBanner -> MallPageTopBannerRs(context, viewGroup)
            ResourceSlotType.OpusPageInfoBanner -> OpusPageInfoBannerRs(context, viewGroup)
            ResourceSlotType.CourseInfCarousel -> CourseInfCarouselRs(context, viewGroup)
            ResourceSlotType.TopicInfCarousel -> TopicInfCarouselRs(context, viewGroup)
            ResourceSlotType.HFooter -> HFootResourceSlot(context, viewGroup)
            ResourceSlotType.HFooter2 -> HFoot2ResourceSlot(context, viewGroup)
            ResourceSlotType.ESchool -> ESchoolResourceSlot(context, viewGroup)
            ResourceSlotType.ESeries -> ESeriesResourceSlot(context, viewGroup)
            ResourceSlotType.ECoursePair -> ECoursePairResourceSlot(context, viewGroup)
            ResourceSlotType.ELesson -> ELessonResourceSlot(context, viewGroup)
            ResourceSlotType.ESchoolNew -> ESchoolNewResourceSlot(context, viewGroup)
            ResourceSlotType.ERankingListEntrance -> ERankingListEntranceResourceSlot(context, viewGroup)
            ResourceSlotType.G3 -> G3ResourceSlot(context, viewGroup)
            ResourceSlotType.ELiveFeed -> ELiveFeedResourceSlot(context, viewGroup)
            ResourceSlotType.ELive -> ELiveResourceSlot(context, viewGroup)
            ResourceSlotType.ESpecial -> ESpecialResourceSlot(context, viewGroup)
            ResourceSlotType.ETeacher -> ETeacherResourceSlot(context, viewGroup)
            ResourceSlotType.EEntrance -> EEntranceResourceSlot(context, viewGroup)

            // The ten HRecommend branches here create the same types that the isHomeRecommendSlot
            // overloads below test for.
            ResourceSlotType.HRecommendOpus ->HRecommendOpusResourceSlot(context, viewGroup)
            ResourceSlotType.HRecommendTopic -> HRecommendTopicResourceSlot(context, viewGroup)
            ResourceSlotType.HRecommendArticle -> HRecommendArticleResourceSlot(context, viewGroup)
            ResourceSlotType.HRecommendNormalCourse -> HRecommendNormalCourseResourceSlot(context, viewGroup)
            ResourceSlotType.HRecommendOnlineCourse -> HRecommendOnlineCourseResourceSlot(context, viewGroup)
            ResourceSlotType.HRecommendLiveRoom -> HRecommendLiveRoomResourceSlot(context, viewGroup)
            ResourceSlotType.HRecommendContent -> HRecommendContentResourceSlot(context, viewGroup)
            ResourceSlotType.HRecommendInfoAd -> HRecommendInfoAdResourceSlot(context, viewGroup)
            ResourceSlotType.HRecommendShortVideoTopic -> HRecommendShortVideoTopicResourceSlot(context, viewGroup)
            ResourceSlotType.HRecommendTieTopic-> HRecommendTieTopicResourceSlot(context, viewGroup)
            ResourceSlotType.ETieChangeableColumn -> ETieChangeableColumnResourceSlot(context, viewGroup)
            ResourceSlotType.ETieSeries -> ETieSeriesResourceSlot(context, viewGroup)

            ResourceSlotType.ETieVideo -> ETieVideoResourceSlot(context, viewGroup)

            ResourceSlotType.ETieTeacherBlock -> ETieTeacherBlockResourceSlot(context, viewGroup)

            ResourceSlotType.ETieColumn -> ETieColumnResourceSlot(context, viewGroup)
            ResourceSlotType.ETieWorksBlock -> ETieWorksBlockResourceSlot(context, viewGroup)
            ResourceSlotType.ETieQuestion  -> ETieQuestionResourceSlot(context, viewGroup)

            // The MGuideBox slot class is imported from the viewholder package. The other slot
            // classes used here are referenced without imports.
            ResourceSlotType.MGuideBox -> MGuideBoxResourceSlot(context, viewGroup)

            else -> throw IllegalArgumentException("ResourceSlotFactory : no such resource slot , please check !")
        }
    }

    /**
     * Returns the stored set itself, typed as read-only Set, so callers cannot add or remove
     * entries through this reference.
     */
    fun getSlotTypeSet(): Set<ResourceSlotType> {
        return slotTypeSet
    }

    /**
     * Returns the stored child view-type set in the same read-only way. Its values are Ints meant
     * for comparison with item view types, not with ResourceSlotType entries.
     */
    fun getSubChildrenTypeSet(): Set<Int> {
        return subChildrenTypeSet
    }

    /**
     * Delegates to the String overload using the view model's slotType, so a slot and its slotType
     * string always get the same answer.
     */
    fun isHomeRecommendSlot(slot: ResourceSlotViewModel): Boolean = isHomeRecommendSlot(slot.slotType)

    /**
     * Compares the string against the slotType of ten recommendation types with ==, which for
     * strings is content equality, so case and spacing must match exactly. For example,
     * ResourceSlotType.HRecommendArticle.slotType returns true, and a string equal to none of the
     * ten returns false.
     */
    fun isHomeRecommendSlot(slotType: String): Boolean = slotType == ResourceSlotType.HRecommendOpus.slotType
            || slotType == ResourceSlotType.HRecommendTopic.slotType
            || slotType == ResourceSlotType.HRecommendNormalCourse.slotType
            || slotType == ResourceSlotType.HRecommendOnlineCourse.slotType
            || slotType == ResourceSlotType.HRecommendLiveRoom.slotType
            || slotType == ResourceSlotType.HRecommendArticle.slotType
            || slotType == ResourceSlotType.HRecommendContent.slotType
            || slotType == ResourceSlotType.HRecommendInfoAd.slotType
            || slotType == ResourceSlotType.HRecommendShortVideoTopic.slotType
            || slotType == ResourceSlotType.HRecommendTieTopic.slotType
    /**
     * Tests the same ten types by their viewType int, for code that holds only a view-type number.
     * For example, ResourceSlotType.HRecommendLiveRoom.viewType returns true. Keep this list in
     * step with the String overload so the two cannot disagree.
     */
    fun isHomeRecommendSlot(viewType: Int): Boolean = viewType == ResourceSlotType.HRecommendOpus.viewType
            || viewType == ResourceSlotType.HRecommendTopic.viewType
            || viewType == ResourceSlotType.HRecommendNormalCourse.viewType
            || viewType == ResourceSlotType.HRecommendOnlineCourse.viewType
            || viewType == ResourceSlotType.HRecommendLiveRoom.viewType
            || viewType == ResourceSlotType.HRecommendArticle.viewType
            || viewType == ResourceSlotType.HRecommendContent.viewType
            || viewType == ResourceSlotType.HRecommendInfoAd.viewType
            || viewType == ResourceSlotType.HRecommendShortVideoTopic.viewType
            || viewType == ResourceSlotType.HRecommendTieTopic.viewType

}
