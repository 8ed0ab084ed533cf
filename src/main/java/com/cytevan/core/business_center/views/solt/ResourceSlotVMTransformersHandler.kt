/*
 * Turns server resource slot models into the view models that list rows render. fetchSlotViewModel
 * upper-cases a slot's style and hands the slot to one builder per slot type.
 * transformSlotToViewModel instead picks among three builders by resourceSlotType and falls back
 * to a blank view model. Every builder reads the same generic fields of a model and of its
 * children and grandchildren: text1 to text5, image1 and image2, route, report, user and the
 * boolean flags in extra. Each missing value gets its own default: an empty string, 0f, false or a
 * new JsonObject. The object keeps no state between calls and holds only constants and function
 * values.
 */
package com.cytevan.core.business_center.views.solt

import com.cytevan.core.business_center.model.bean.GoodsBean
import com.cytevan.core.business_center.views.viewholder.TypeViewModel
import com.cytevan.core.business_center.model.bean.toBean
import com.cytevan.core.business_center.model.pojo.slot.ADSenseViewModel
import com.cytevan.core.business_center.model.pojo.slot.ECourseChildBean
import com.cytevan.core.business_center.model.pojo.slot.ECoursePairBean
import com.cytevan.core.business_center.model.pojo.slot.EEntranceBean
import com.cytevan.core.business_center.model.pojo.slot.EEntranceChildBean
import com.cytevan.core.business_center.model.pojo.slot.ELessonBean
import com.cytevan.core.business_center.model.pojo.slot.ELessonChildBean
import com.cytevan.core.business_center.model.pojo.slot.ELiveBean
import com.cytevan.core.business_center.model.pojo.slot.ELiveFeedBean
import com.cytevan.core.business_center.model.pojo.slot.ERankingListEntranceBean
import com.cytevan.core.business_center.model.pojo.slot.ESchoolBean
import com.cytevan.core.business_center.model.pojo.slot.ESchoolNewBean
import com.cytevan.core.business_center.model.pojo.slot.ESeriesBean
import com.cytevan.core.business_center.model.pojo.slot.ESeriesChildBean
import com.cytevan.core.business_center.model.pojo.slot.ESpecialBean
import com.cytevan.core.business_center.model.pojo.slot.ESpecialChildBean
import com.cytevan.core.business_center.model.pojo.slot.ETeacherBean
import com.cytevan.core.business_center.model.pojo.slot.ETeacherChildBean
import com.cytevan.core.business_center.model.pojo.slot.ETieChangeableChildBean
import com.cytevan.core.business_center.model.pojo.slot.ETieChangeableColumnBean
import com.cytevan.core.business_center.model.pojo.slot.ETieSeriesBean
import com.cytevan.core.business_center.model.pojo.slot.ETieSeriesChildBean
import com.cytevan.core.business_center.model.pojo.slot.ETieSeriesKnowledgePointBean
import com.cytevan.core.business_center.model.pojo.slot.G3Bean
import com.cytevan.core.business_center.model.pojo.slot.G3ChildBean
import com.cytevan.core.business_center.model.pojo.slot.HA1ViewModel
import com.cytevan.core.business_center.model.pojo.slot.HA2ViewModel
import com.cytevan.core.business_center.model.pojo.slot.HA3ViewModel
import com.cytevan.core.business_center.model.pojo.slot.HA4ViewModel
import com.cytevan.core.business_center.model.pojo.slot.HA5ViewModel
import com.cytevan.core.business_center.model.pojo.slot.HB4ViewModel
import com.cytevan.core.business_center.model.pojo.slot.HBannerViewModel
import com.cytevan.core.business_center.model.pojo.slot.HCOpusViewModel
import com.cytevan.core.business_center.model.pojo.slot.HCommunityBlockChildViewModel
import com.cytevan.core.business_center.model.pojo.slot.HCommunityBlockViewModel
import com.cytevan.core.business_center.model.pojo.slot.HCourseBannerViewModel
import com.cytevan.core.business_center.model.pojo.slot.HCourseBlockCourseChildrenViewModel
import com.cytevan.core.business_center.model.pojo.slot.HCourseBlockViewModel
import com.cytevan.core.business_center.model.pojo.slot.HDividerViewModel
import com.cytevan.core.business_center.model.pojo.slot.HEntrance2ChildViewModel
import com.cytevan.core.business_center.model.pojo.slot.HEntrance2ViewModel
import com.cytevan.core.business_center.model.pojo.slot.HEntranceChildViewModel
import com.cytevan.core.business_center.model.pojo.slot.HEntranceViewModel
import com.cytevan.core.business_center.model.pojo.slot.HFootBean
import com.cytevan.core.business_center.model.pojo.slot.HHeaderViewModel
import com.cytevan.core.business_center.model.pojo.slot.HMAnchorBlockViewModel
import com.cytevan.core.business_center.model.pojo.slot.HMallBlockGoodsViewModel
import com.cytevan.core.business_center.model.pojo.slot.HMallBlockViewModel
import com.cytevan.core.business_center.model.pojo.slot.HOpusBlockChildViewModel
import com.cytevan.core.business_center.model.pojo.slot.HOpusBlockViewModel
import com.cytevan.core.business_center.model.pojo.slot.HOpusTagsChildrenViewModel
import com.cytevan.core.business_center.model.pojo.slot.HOpusTagsViewModel
import com.cytevan.core.business_center.model.pojo.slot.HOpusTitleViewModel
import com.cytevan.core.business_center.model.pojo.slot.HRecommendBean
import com.cytevan.core.business_center.model.pojo.slot.HRecommendContentBean
import com.cytevan.core.business_center.model.pojo.slot.HRecommendInfoAdBean
import com.cytevan.core.business_center.model.pojo.slot.HTMallBlockTagViewModel
import com.cytevan.core.business_center.model.pojo.slot.HTagsChildViewModel
import com.cytevan.core.business_center.model.pojo.slot.HTagsViewModel
import com.cytevan.core.business_center.model.pojo.slot.HTeacherBlockCourseViewModel
import com.cytevan.core.business_center.model.pojo.slot.HTeacherBlockIconViewModel
import com.cytevan.core.business_center.model.pojo.slot.HTeacherBlockViewModel
import com.cytevan.core.business_center.model.pojo.slot.HTopicBlockViewModel
import com.cytevan.core.business_center.model.pojo.slot.ResourceSlotBannerType
import com.cytevan.core.business_center.model.pojo.slot.ResourceSlotType
import com.cytevan.core.business_center.models.BannerModel
import com.cytevan.core.business_center.models.slot.ResourceSlotModel
import com.cytevan.core.business_center.views.solt.adapter.GoodsAnchorListAdapter
import com.cytevan.core.business_center.views.solt.viewholder.GoodsListViewHolder
import com.cytevan.core.business_center.views.solt.viewholder.MallAnchorsViewHolder
import com.cytevan.core.business_center.views.solt.viewholder.ModuleTitleViewHolder
import com.cytevan.core.business_center.views.solt.viewholder.SeeMoreViewHolder
import com.google.gson.JsonObject
import java.util.Locale

/**
 * Carries an ordered, mutable list of converted slot view models, so whoever holds it can insert,
 * drop or reorder slots in place without rebuilding the wrapper.
 */
data class ResourceSlotsViewModel(
    val resourceSlotsVM: MutableList<ResourceSlotViewModel>
)

/**
 * The UNCHECKED_CAST suppression covers the whole object. Each builder takes one ResourceSlotModel
 * and returns a new view model built only from that argument, so the result of one call never
 * depends on an earlier call or on call order.
 */
@Suppress("UNCHECKED_CAST")
object ResourceSlotVMTransformersHandler {
    /**
     * Public entry for style-keyed slots. The when checks its branches from top to bottom and
     * takes the first one whose slotType equals the style, so if two slot types shared a slotType
     * only the earlier builder would ever run. The result is null when no branch matches. It is
     * also null when the chosen builder returns null itself, as toOpusViewModel does for a slot
     * with no usable first child.
     */
    fun fetchSlotViewModel(component: ResourceSlotModel): ResourceSlotViewModel? {
        // The style is upper-cased with the root locale before matching, so a branch
        // can only match if its slotType constant is upper case. A style with no branch yields
        // null rather than an error.
        return when (component.style.uppercase(Locale.ROOT)) {
            ResourceSlotType.HBanner.slotType -> toBannerViewModel(component)
            // HEntrance goes to toEntranceViewModel2 and EEntrance, further down, goes to
            // toEntranceViewModel. The two build different beans from different fields, so keep
            // this pairing if either builder is renamed.
            ResourceSlotType.HEntrance.slotType -> toEntranceViewModel2(component)
            ResourceSlotType.HEntrance2.slotType -> toEntrance2ViewModel(component)
            ResourceSlotType.HTeacherBlock.slotType -> toTeacherBlockViewModel(component)
            // Apart from the else case, this is the one branch whose builder has a nullable return
            // type, so it can produce null.
            ResourceSlotType.HCOpus.slotType -> toOpusViewModel(component)
            // HOpusTags, HCourseBlock and HMAnchorBlock use the same builders that
            // transformSlotToViewModel calls, so a change to any of those three builders affects
            // both entry points.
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
            // The HA, HB4, school, footer, lesson and series transformers are properties of
            // function type and are invoked here like functions. They are initialised together
            // with the object, before any call can reach this when.
            ResourceSlotType.HA1.slotType -> transformer_HA1_Model_to_ViewModel(component)
            ResourceSlotType.HA2.slotType -> transformer_HA2_Model_to_ViewModel(component)
            ResourceSlotType.HA3.slotType -> transformer_HA3_Model_to_ViewModel(component)
            ResourceSlotType.HA4.slotType -> transformer_HA4_Model_to_ViewModel(component)
            ResourceSlotType.HA5.slotType -> transformer_HA5_Model_to_ViewModel(component)
            ResourceSlotType.HB4.slotType -> transformer_HB4_Model_to_ViewModel(component)
            ResourceSlotType.HCourseBanner.slotType -> buildCourseBanner(component)
            ResourceSlotType.ESchool.slotType -> transformer_School_Model_to_ViewModel(component)
            ResourceSlotType.HFooter.slotType -> transformer_Foot_Model_to_ViewModel(component)
            ResourceSlotType.ELesson.slotType -> transformer_Lesson_Model_to_ViewModel(component)
            ResourceSlotType.ESeries.slotType -> transformer_Series_Model_to_ViewModel(component)
            ResourceSlotType.ECoursePair.slotType -> toCoursePairViewModel(component)
            ResourceSlotType.ESchoolNew.slotType -> toSchoolNewViewModel(component)
            ResourceSlotType.ERankingListEntrance.slotType -> toRankingListEntranceViewModel(component)
            ResourceSlotType.G3.slotType -> toG3ViewModel(component)
            ResourceSlotType.ELiveFeed.slotType -> toLiveFeedViewModel(component)
            ResourceSlotType.ELive.slotType -> toLiveViewModel(component)
            ResourceSlotType.ESpecial.slotType -> toSpecialViewModel(component)
            ResourceSlotType.ETeacher.slotType -> toTeacherViewModel(component)
            ResourceSlotType.EEntrance.slotType -> toEntranceViewModel(component)
            // The six recommendation branches from HRecommendOpus to HRecommendLiveRoom all end in
            // toRecommendBean and differ only in the ResourceSlotType they pass on.
            // HRecommendContent and HRecommendInfoAd build their own beans.
            ResourceSlotType.HRecommendOpus.slotType -> transformHRecommendOpus(component)
            ResourceSlotType.HRecommendTopic.slotType -> transformHRecommendTopic(component)
            ResourceSlotType.HRecommendArticle.slotType -> transformHRecommendArticle(component)
            ResourceSlotType.HRecommendNormalCourse.slotType -> buildRecommendNormalCourse(component)
            ResourceSlotType.HRecommendOnlineCourse.slotType -> buildRecommendOnlineCourse(component)
            ResourceSlotType.HRecommendLiveRoom.slotType -> buildRecommendLiveRoom(component)
            ResourceSlotType.HRecommendContent.slotType -> buildRecommendContent(component)
            ResourceSlotType.HRecommendInfoAd.slotType -> buildRecommendInfoAd(component)

            ResourceSlotType.ETieChangeableColumn.slotType -> transformETieChangeableColumn(component)
            ResourceSlotType.ETieSeries.slotType -> transformETieSeries(component)
            ResourceSlotType.ETieVideo.slotType -> toTieVideoViewModel(component)
            ResourceSlotType.ETieTeacherBlock.slotType -> toTieTeacherBlockViewModel(component)
            ResourceSlotType.ETieColumn.slotType -> toTieColumnViewModel(component)
            ResourceSlotType.ETieWorksBlock.slotType -> toTieWorksBlockViewModel(component)
            ResourceSlotType.ETieQuestion.slotType -> toTieQuestionViewModel(component)
            ResourceSlotType.HFooter2.slotType -> transformer_Foot2_Model_to_ViewModel(component)
            else -> null
        }
    }

    /**
     * The fields come by position: text1 is the question number, text2 the question and text3 the
     * answer. A missing extra leaves all three empty.
     */
    private fun toTieQuestionViewModel(model: ResourceSlotModel): ResourceSlotViewModel {
        return ETieQuestionBean(
            id = model.id.toString(),
            questionNumber = model.extra?.text1 ?: "",
            question = model.extra?.text2 ?: "",
            answer = model.extra?.text3 ?: ""
        )
    }

    /**
     * Author fields come from extra.user, and text1 to text4 become address, time, description and
     * content in that order; each child's image1 is one picture.
     */
    private fun toTieWorksBlockViewModel(model: ResourceSlotModel): ResourceSlotViewModel {
        // images gets one entry per child, in child order. A child without image1 still adds an
        // entry holding an empty URL, so the picture count always equals the child count.
        return ETieWorksBlockBean(
            id = model.id.toString(),
            nickname = model.extra?.user?.nickname ?: "",
            avatarUrl = model.extra?.user?.avatar?.m?.url ?: "",
            hangingUrl = model.extra?.user?.hanging_mark ?: "",
            verifiedType = model.extra?.user?.verified_type ?: "",
            userId = model.extra?.user?.uid ?: "",
            address = model.extra?.text1 ?: "",
            createTime = model.extra?.text2 ?: "",
            description = model.extra?.text3 ?: "",
            content = model.extra?.text4 ?: "",
            images = model.children.map { ETieWorksChildBean(it.extra?.image1 ?: "") }.toMutableList()
        )
    }

    /**
     * Each teacher child carries its user profile, text1 as description, text2 as introduction,
     * and its own route and report.
     */
    private fun toTieTeacherBlockViewModel(model: ResourceSlotModel): ResourceSlotViewModel {
        // Null children are dropped before mapping, so the teacher list can be shorter than
        // children but never holds an empty placeholder.
        return ETieTeacherBlockBean(
            model.id.toString(),
            model.children.filterNotNull().map {
                // The large icon is preferred. When it is blank (empty or whitespace only), the
                // plain icon is used instead. For example, large_icon "" with icon "a.png" gives
                // "a.png", and with both missing the result is "".
                val icon = it.extra?.user?.cpma?.large_icon ?: ""
                ETieTeacherChildBean(
                    id = it.id.toString(),
                    nickname = it.extra?.user?.nickname ?: "",
                    description = it.extra?.text1 ?: "",
                    introduce = it.extra?.text2 ?: "",
                    avatarUrl = it.extra?.user?.avatar?.m?.url ?: "",
                    hangingUrl = it.extra?.user?.hanging_mark ?: "",
                    verifiedType = it.extra?.user?.verified_type ?: "",
                    cpmaVerifiedTypeUrl = icon.ifBlank { it.extra?.user?.cpma?.icon ?: "" },
                    tieVerifiedType = it.extra?.user?.tieVerifiedType ?: "",
                    route = it.extra?.route ?: "",
                    userId = it.extra?.user?.uid ?: "",
                    report = it.extra?.report ?: JsonObject()
                )
            }.toMutableList()
        )
    }

    /**
     * Each column child reads image1 as its cover and text1 as its title, plus the shared user
     * fields, route and report. The children keep the order of model.children.
     */
    private fun toTieColumnViewModel(model: ResourceSlotModel): ResourceSlotViewModel {
        return ETieColumnBean(
            id = model.id.toString(),
            children = model.children.map {
                ETieColumnChildBean(
                    id = it.id.toString(),
                    cover = it.extra?.image1 ?: "",
                    title = it.extra?.text1 ?: "",
                    nickname = it.extra?.user?.nickname ?: "",
                    avatarUrl = it.extra?.user?.avatar?.m?.url ?: "",
                    hangingUrl = it.extra?.user?.hanging_mark ?: "",
                    verifiedType = it.extra?.user?.verified_type ?: "",
                    route = it.extra?.route ?: "",
                    userId = it.extra?.user?.uid ?: "",
                    report = it.extra?.report ?: JsonObject()
                )
            }.toMutableList()
        )
    }

    /**
     * Arguments go by position: the slot id, then extra.image1, then extra.route. A missing extra
     * leaves both strings empty while the id is kept.
     */
    private fun toTieVideoViewModel(model: ResourceSlotModel): ResourceSlotViewModel {
        return ETieVideoBean(
            model.id.toString(),
            model.extra?.image1 ?: "",
            model.extra?.route ?: ""
        )
    }

    // Builders that turn slot models into view models for series, changeable columns and the
    // recommendation items (opus, topic and article).

    //连载活动
    private fun transformETieSeries(component: ResourceSlotModel): ResourceSlotViewModel {
        // Reads two levels. Each child becomes one series entry, and each grandchild becomes one
        // knowledge point, mapped by position as text1, image1, text2, route and report and kept
        // in the same order.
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
            // A missing isBoolean1 becomes a plain false. Each entry carries its own report,
            // separate from the reports of its knowledge points.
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
        // The series title is the slot's own extra.text1, and the slot id is not passed to the
        // bean.
        return ETieSeriesBean(component.extra?.text1 ?: "", children, -99)
    }

    //可换一换
    private fun transformETieChangeableColumn(component: ResourceSlotModel): ResourceSlotViewModel {
        // When the column has a report, every child is given that same JsonObject reference, so a
        // change to one child's report shows up in all of them. Only a missing report gives each
        // child its own new empty object.
        val data = component.children.map { content ->
            ETieChangeableChildBean(
                content.extra?.text1 ?: "",
                content.extra?.image1 ?: "",
                content.extra?.route ?: "",
                // the report of every child is taken from the column itself
                component.extra?.report ?: JsonObject()
            )
        }
        // A new empty ArrayList is passed as the third argument on every call, so two beans never
        // share that list.
        return ETieChangeableColumnBean(component.id.toString(), data, ArrayList())
    }

    /**
     * The recommendation cards (opus, topic, article, courses, live room) share one bean: text1 is
     * the title, image1 the cover and image2 its animated version, text2 the view count text;
     * isBoolean1 marks it collected and isBoolean3 keeps it on top. The slot and view types come
     * from the builder's ResourceSlotType, not from the model.
     */
    private fun toRecommendBean(model: ResourceSlotModel, type: ResourceSlotType): ResourceSlotViewModel {
        // Every field falls back on its own. For example, a model whose extra has no user keeps
        // its title and cover, while nickname, avatar, hanging mark, verified type and uid become
        // empty.
        return HRecommendBean(
            id = model.id.toString(),
            cover = model.extra?.image1 ?: "",
            animatedCover = model.extra?.image2 ?: "",
            nickname = model.extra?.user?.nickname ?: "",
            avatarUrl = model.extra?.user?.avatar?.m?.url ?: "",
            hangingUrl = model.extra?.user?.hanging_mark ?: "",
            verifiedType = model.extra?.user?.verified_type ?: "",
            isCollect = model.extra?.isBoolean1 ?: false,
            route = model.extra?.route ?: "",
            userId = model.extra?.user?.uid ?: "",
            title = model.extra?.text1 ?: "",
            ratio = model.extra?.ratio ?: 0f,
            typeOfSlot = type.slotType,
            typeOfView = type.viewType,
            report = model.extra?.report ?: JsonObject(),
            isStickyTop = model.extra?.isBoolean3 ?: false,
            viewCountString = model.extra?.text2 ?: ""
        )
    }

    //作品
    private fun transformHRecommendOpus(component: ResourceSlotModel): ResourceSlotViewModel =
        toRecommendBean(component, ResourceSlotType.HRecommendOpus)

    /**
     * Builds the same bean as the opus card, tagged with the topic slot type and view type so that
     * the list can tell the two apart.
     */
    private fun transformHRecommendTopic(component: ResourceSlotModel): ResourceSlotViewModel =
        toRecommendBean(component, ResourceSlotType.HRecommendTopic)

    private fun transformHRecommendArticle(component: ResourceSlotModel): ResourceSlotViewModel =
        toRecommendBean(component, ResourceSlotType.HRecommendArticle)


    /**
     * The course cards and the live-room card differ from the opus card only in the type passed to
     * toRecommendBean.
     */
    private fun buildRecommendNormalCourse(model: ResourceSlotModel): ResourceSlotViewModel =
        toRecommendBean(model, ResourceSlotType.HRecommendNormalCourse)

    private fun buildRecommendOnlineCourse(model: ResourceSlotModel): ResourceSlotViewModel =
        toRecommendBean(model, ResourceSlotType.HRecommendOnlineCourse)

    private fun buildRecommendLiveRoom(model: ResourceSlotModel): ResourceSlotViewModel =
        toRecommendBean(model, ResourceSlotType.HRecommendLiveRoom)

    /**
     * Arguments go by position, and their order differs from buildRecommendInfoAd: here the route
     * comes second and the image third. isLock is read from isBoolean3, the same flag that
     * toRecommendBean uses for sticky top.
     */
    private fun buildRecommendContent(model: ResourceSlotModel): ResourceSlotViewModel {
        val content = model.extra?.text1 ?: ""
        val image = model.extra?.image1 ?: ""
        val img_w_h_ratio = model.extra?.ratio ?: 0F
        val router = model.extra?.route ?: ""
        val report = model.extra?.report ?: JsonObject()
        val isLock = model.extra?.isBoolean3 ?: false
        return HRecommendContentBean(content, router, image, img_w_h_ratio, report, isLock)
    }

    /**
     * Positional order is text, image, text2 as label, ratio, route, report, isLock. A missing
     * ratio gives 0F, as in the content card.
     */
    private fun buildRecommendInfoAd(model: ResourceSlotModel): ResourceSlotViewModel {
        val content = model.extra?.text1 ?: ""
        val image = model.extra?.image1 ?: ""
        val img_w_h_ratio = model.extra?.ratio ?: 0F
        val router = model.extra?.route ?: ""
        val label = model.extra?.text2 ?: ""
        val report = model.extra?.report ?: JsonObject()
        val isLock = model.extra?.isBoolean3 ?: false
        return HRecommendInfoAdBean(content, image, label, img_w_h_ratio, router, report, isLock)
    }

    /**
     * The title comes from the slot's own title field, not from extra. text1 is the description,
     * image1 the picture and route the link.
     */
    private fun buildCourseBanner(model: ResourceSlotModel): ResourceSlotViewModel {
        val description = model.extra?.text1 ?: ""
        val image = model.extra?.image1 ?: ""
        val title = model.title ?: ""
        val router = model.extra?.route ?: ""
        return HCourseBannerViewModel(description, image, title, router)
    }

    /**
     * @Description  卡点以及卡点位置视图转化
     */


    /**
     * 轮播图卡点，根据 extra.text1 的轮播类型决定 slotType 与 viewType
     */
    private fun toBannerViewModel(model: ResourceSlotModel): ResourceSlotViewModel {

        // Builds one BannerModel per child. The ratio is the parent slot's, so every banner in one
        // carousel gets the same ratio, whatever its children carry.
        val bannerList = model.children.map { t ->
            BannerModel().apply {
                // The banner id is the child's extra.text2, not the child's own id.
                this.banner_id =  t.extra?.text2 ?: ""
                this.image = t.extra?.image1 ?: ""
                this.app_route = t.extra?.route ?: ""
                this.ratio = model.extra?.ratio ?: 0f
            }
        }

        // These stand-alone defaults stay in place when extra.text1 matches none of the cases
        // below.
        var slotType = ResourceSlotType.HomePageStandAloneBanner.slotType
        var viewType = ResourceSlotType.HomePageStandAloneBanner.viewType
        // Each case compares text1 with a businessBannerType for equality, and the first matching
        // case sets both the slot type and the view type together.
        when (model.extra?.text1) {
            ResourceSlotBannerType.HomePageTopBanner.businessBannerType -> {
                slotType = ResourceSlotBannerType.HomePageTopBanner.resourceSlotType.slotType
                viewType = ResourceSlotBannerType.HomePageTopBanner.resourceSlotType.viewType
            }
            ResourceSlotBannerType.HomePageMidBanner.businessBannerType -> {
                slotType = ResourceSlotBannerType.HomePageMidBanner.resourceSlotType.slotType
                viewType = ResourceSlotBannerType.HomePageMidBanner.resourceSlotType.viewType
            }

            // Six stand-alone banner positions collapse into the BottomCarousel slot type and view
            // type, so they all share one layout.
            ResourceSlotBannerType.HomePageStandAloneBanner_BottomCarousel.businessBannerType,
            ResourceSlotBannerType.HomePageStandAloneBanner_UnderCourse.businessBannerType,
            ResourceSlotBannerType.HomePageStandAloneBanner_UnderGroup.businessBannerType,
            ResourceSlotBannerType.HomePageStandAloneBanner_UnderMall.businessBannerType,
            ResourceSlotBannerType.HomePageStandAloneBanner_UnderPicture.businessBannerType,
            ResourceSlotBannerType.HomePageStandAloneBanner_UnderTeacher.businessBannerType
            -> {
                slotType = ResourceSlotBannerType.HomePageStandAloneBanner_BottomCarousel.resourceSlotType.slotType
                viewType = ResourceSlotBannerType.HomePageStandAloneBanner_BottomCarousel.resourceSlotType.viewType
            }
            // All five info-banner positions render with the Inf1 types.
            ResourceSlotBannerType.HomePageInfoBanner_Inf1.businessBannerType,
            ResourceSlotBannerType.HomePageInfoBanner_Inf2.businessBannerType,
            ResourceSlotBannerType.HomePageInfoBanner_Inf3.businessBannerType,
            ResourceSlotBannerType.HomePageInfoBanner_Inf4.businessBannerType,
            ResourceSlotBannerType.HomePageInfoBanner_Inf5.businessBannerType
            -> {
                slotType = ResourceSlotBannerType.HomePageInfoBanner_Inf1.resourceSlotType.slotType
                viewType = ResourceSlotBannerType.HomePageInfoBanner_Inf1.resourceSlotType.viewType
            }

            // Inf8 and Inf12 both use the Inf8 types.
            ResourceSlotBannerType.OpusPageInfoBanner_Inf8.businessBannerType,
            ResourceSlotBannerType.OpusPageInfoBanner_Inf12.businessBannerType -> {
                slotType = ResourceSlotBannerType.OpusPageInfoBanner_Inf8.resourceSlotType.slotType
                viewType = ResourceSlotBannerType.OpusPageInfoBanner_Inf8.resourceSlotType.viewType
            }
            ResourceSlotBannerType.MallPageTopBanner.businessBannerType -> {
                slotType = ResourceSlotBannerType.MallPageTopBanner.resourceSlotType.slotType
                viewType = ResourceSlotBannerType.MallPageTopBanner.resourceSlotType.viewType
            }
            ResourceSlotBannerType.CourseInfCarousel.businessBannerType -> {
                slotType = ResourceSlotBannerType.CourseInfCarousel.resourceSlotType.slotType
                viewType = ResourceSlotBannerType.CourseInfCarousel.resourceSlotType.viewType
            }
            ResourceSlotBannerType.TopicInfCarousel.businessBannerType -> {
                slotType = ResourceSlotBannerType.TopicInfCarousel.resourceSlotType.slotType
                viewType = ResourceSlotBannerType.TopicInfCarousel.resourceSlotType.viewType
            }
            ResourceSlotBannerType.EducationRecommendTopBanner.businessBannerType -> {
                slotType =  ResourceSlotBannerType.EducationRecommendTopBanner.resourceSlotType.slotType
                viewType = ResourceSlotBannerType.EducationRecommendTopBanner.resourceSlotType.viewType
            }
            ResourceSlotBannerType.EducationRecommendCourseMoreBanner.businessBannerType -> {
                slotType =  ResourceSlotBannerType.EducationRecommendCourseMoreBanner.resourceSlotType.slotType
                viewType = ResourceSlotBannerType.EducationRecommendCourseMoreBanner.resourceSlotType.viewType
            }
            ResourceSlotBannerType.TieBanner.businessBannerType -> {
                slotType = ResourceSlotBannerType.TieBanner.resourceSlotType.slotType
                viewType = ResourceSlotBannerType.TieBanner.resourceSlotType.viewType
            }
        }
        // The raw text1 is still passed last, so the view model keeps the exact banner position
        // even where several positions share one slot type and view type. The ratio is the same
        // parent value that each banner received.
        return HBannerViewModel(
            model.id.toString(),
            model.extra?.ratio?: 0f,
            bannerList,
            slotType,
            viewType,
            model.extra?.text1 ?: ""
        )
    }

    /**
     * 入口卡点
     */
    private fun toEntranceViewModel2(model: ResourceSlotModel): ResourceSlotViewModel {
        // The title comes from the child's own title. text1 is its tag, text2 its description,
        // image1 its icon and image2 its background. needAnimation is always false for these
        // entrances.
        return HEntranceViewModel(
            id = model.id.toString(),
            entrances = model.children.map {
                HEntranceChildViewModel(
                    background = it.extra?.image2 ?: "",
                    icon = it.extra?.image1 ?: "",
                    title = it.title ?: "",
                    description = it.extra?.text2 ?: "",
                    appRoute = it.extra?.route ?: "",
                    needAnimation = false,
                    tag = it.extra?.text1 ?: ""
                )
            }.toMutableList()
        )
    }

    /**
     * 入口卡点，最多取前 5 个
     */
    private fun toEntrance2ViewModel(model: ResourceSlotModel): ResourceSlotViewModel {
        // All children are mapped before take(5) trims the list. For example, seven children build
        // seven entries, and only the first five are kept, in order.
        val resultList = model.children.map {
            HEntrance2ChildViewModel(
                icon = it.extra?.image1 ?: "",
                title = it.title ?: "",
                description = it.extra?.text1 ?: "",
                app_route = it.extra?.route ?: ""
            )
        }.take(5)
        return HEntrance2ViewModel(
            id = model.id.toString(),
            entrances = resultList
        )
    }


    /**
     * 老师区域卡点：侧边图标列表，以及按 text2 分组的课程列表
     *
     * Each teacher child gives an icon (image1, its name in text1) keyed by its text2, and the
     * courses under that key: text2 the title, image1 the cover, route the link, isBoolean1 an
     * online course. A course linking to a teacher profile shows no play button.
     */
    private fun toTeacherBlockViewModel(model: ResourceSlotModel): ResourceSlotViewModel {

        // Only the first icon starts selected, so exactly one side view is selected initially
        // whenever the list is non-empty.
        val sideViewsList = model.children.mapIndexed { index, child ->
            HTeacherBlockIconViewModel(
                id = child.extra?.text2 ?: "",
                icon = child.extra?.image1 ?: "",
                isSelected = index == 0,
                teacherName = child.extra?.text1 ?: ""
            )
        }

        // Each child yields a pair of its text2 key and its course list. associate keeps the last
        // pair for any repeated key, so two teachers with the same text2, or both without one,
        // leave only the later teacher's courses in the map, while each of them still gets an icon
        // above.
        val contentList = model.children
            .filterNotNull()
            .map { child ->
                val teacherId = child.extra?.text2 ?: ""
                // The key is read once per teacher and also stored in every course, so a course
                // can be traced back to its icon through teacherId.
                teacherId to child.children.map {
                    HTeacherBlockCourseViewModel(
                        id = it.id.toString(),
                        cover = it.extra?.image1 ?: "",
                        title = it.extra?.text2 ?: "",
                        app_route = it.extra?.route ?: "",
                        isOnlineCourse = it.extra?.isBoolean1 ?: false,
                        showPlayBtn = !(it.extra?.route ?: "").contains("lorroro://teacher_profile"),
                        teacherId = teacherId
                    )
                }
            }.associate { it }

        // The icon ids and the keys of coursesMap both come from text2, which is how a view finds
        // the courses for the selected icon.
        return HTeacherBlockViewModel(
            title = model.title ?: "",
            teachers = sideViewsList,
            coursesMap = contentList,
        )
    }

    /**
     * 取第一个子卡点的 extra 转换为作品视图，没有时返回 null
     *
     * image1 is the cover, extra.user the author, isBoolean1 the collected flag.
     */
    private fun toOpusViewModel(model: ResourceSlotModel): ResourceSlotViewModel? {
        // apply runs only when both the first child and its extra exist. Because apply is inline,
        // the return inside it returns from toOpusViewModel itself, so later children are never
        // read.
        model.children.getOrNull(0)?.extra?.apply {
            return HCOpusViewModel(
                id = model.id.toString(),
                cover = this.image1 ?: "",
                nickname = this.user?.nickname ?: "",
                avatarUrl = this.user?.avatar?.m?.url ?: "",
                hangingUrl = this.user?.hanging_mark ?: "",
                verifiedType = this.user?.verified_type ?: "",
                isCollect = this.isBoolean1,
                route = this.route ?: "",
                userId = this.user?.uid ?: "",
            )
        }
        // Reached when there are no children or when the first child has no extra.
        return null
    }

    /**
     * These are values compared against resourceSlotType in transformSlotToViewModel. Only
     * opus_tags, course_block and mall_anchor are matched there.
     */
    private const val RESOURCE_TYPE_BANNER = "app_banner"
    private const val RESOURCE_TYPE_NAV = "app_nav"
    private const val RESOURCE_TYPE_PRODUCT_SERIES = "product_series"
    private const val RESOURCE_TYPE_ACTIVITIES = "activities"
    private const val RESOURCE_TYPE_TEACHERS = "teachers"
    private const val RESOURCE_TYPE_ACTIVITY_NAV = "activity_nav"
    private const val RESOURCE_TYPE_ACTIVITY_BANNER = "activity_banner"
    private const val RESOURCE_TYPE_HEADER = "header"
    private const val RESOURCE_TYPE_COURSE_CERTIFICATE = "course_certificate"
    private const val RESOURCE_TYPE_COURSE_REFERRER = "course_referrer"
    private const val RESOURCE_TYPE_INTRODUCTION = "course_description"
    private const val RESOURCE_TYPE_APP_PRODUCT_SERIES = "app_product_series"
    private const val RESOURCE_TYPE_COURSE_LIVE = "course_live"
    private const val RESOURCE_TYPE_COURSE_VIDEO = "course_video"
    private const val RESOURCE_TYPE_COURSE_PDF = "course_pdf"
    private const val RESOURCE_TYPE_COURSE_PRODUCT_SERIES = "course_product_series"
    private const val RESOURCE_TYPE_COURSE_CATALOG = "course_catalog"
    private const val RESOURCE_TYPE_COURSE_GROUP = "course_group"
    private const val RESOURCE_TYPE_OPUS_TAGS = "opus_tags"
    private const val RESOURCE_TYPE_COURSE_BLOCK = "course_block"
    private const val RESOURCE_TYPE_MALL_ANCHOR = "mall_anchor"
    private const val RESOURCE_TYPE_GOODS_SERIES = "goods_series"
    private const val RESOURCE_TYPE_MALL_SERIES = "mall_series"

    private const val SERIES_LABEL_HOT = "热卖"

    private const val DELIVERY_FREE = "包邮"
    private const val GIVE_AMOUNT_METHOD = 1
    private const val GIVE_COUPON_METHOD = 2

    private const val REGISTRA_TION = "即将开始"
    private const val GOGOGO = "马上参与"
    private const val ENDING = "已结束"

    private const val PERSONAL_PRODUCT = "personal_product"

    /**
     * The two tag texts for course blocks: the first is used for a today block and the second for
     * a category block, as chosen in transformCourseBlock.
     */
    private const val COURSE_ONLINE = "今日更新"
    private const val COURSE_ONL = "线上课"

    /**
     * Matching here is exact and case-sensitive, unlike fetchSlotViewModel, and the result is
     * never null: any other type gives a HomeStyleBlankHViewModel with an empty argument.
     */
    fun transformSlotToViewModel(resourceSlotModel: ResourceSlotModel): ResourceSlotViewModel {
        return when (resourceSlotModel.resourceSlotType) {
            RESOURCE_TYPE_OPUS_TAGS -> transformOpusTags(resourceSlotModel)
            RESOURCE_TYPE_COURSE_BLOCK -> transformCourseBlock(resourceSlotModel)
            RESOURCE_TYPE_MALL_ANCHOR -> transformAnchorBlock(resourceSlotModel)
            else -> HomeStyleBlankHViewModel("")
        }
    }

    /**
     * Each child becomes one tag whose position counts from 1; for example, the third tag has
     * position 3. A null child still takes its place, with an empty route and tag.
     */
    private fun transformOpusTags(resourceSlotModel: ResourceSlotModel): ResourceSlotViewModel {
        return HOpusTagsViewModel(
            resourceSlotModel.id.toString(),
            resourceSlotModel.children.mapIndexed { index, it ->
                HOpusTagsChildrenViewModel(
                    route = it?.extra?.route ?: "",
                    tag = it?.extra?.text1 ?: "",
                    position = index + 1
                )
            }.toMutableList()
        )
    }

    /**
     * Every course in the block carries the block's columnId from extra.text3, so a course can be
     * tied back to its column.
     */
    private fun transformCourseBlock(resourceSlotModel: ResourceSlotModel): ResourceSlotViewModel {
        // The flag decides where a course's online tag comes from and which tag name is shown. A
        // category block shows its description; a today block shows the more footer.
        val isTodayCourseBlock = resourceSlotModel.extra?.isBoolean1 ?: false
        val columnId = resourceSlotModel.extra?.text3 ?: ""
        // After the children, the block takes its route, text2 and text1 by position, in that
        // order, so swapping them would swap what the view shows.
        return HCourseBlockViewModel(
            columnId,
            resourceSlotModel.title ?: "",
            resourceSlotModel.children.map {
                // A null child still yields a course, with empty strings and an empty id. Its tag
                // flag is then false in both modes.
                HCourseBlockCourseChildrenViewModel(
                    columnId = columnId,
                    courseId = it?.id?.toString() ?: "",
                    title = it?.extra?.text2 ?: "",
                    cover = it?.extra?.image1 ?: "",
                    route = it?.extra?.route ?: "",
                    isTagShown = if (isTodayCourseBlock) {
                        // Category blocks instead compare text4 with "online_course", ignoring
                        // case. For example, "ONLINE_COURSE" shows the tag and "video" does not.
                        it?.extra?.isBoolean1 ?: false
                    } else {
                        (it?.extra?.text4 ?: "").equals("online_course", true)
                    },
                    type = it?.extra?.text4 ?: "",
                    tag = if (isTodayCourseBlock) COURSE_ONLINE else COURSE_ONL,
                    isTodayRecommend = isTodayCourseBlock
                )
            },
            resourceSlotModel.extra?.route ?: "",
            resourceSlotModel.extra?.text2 ?: "",
            resourceSlotModel.extra?.text1 ?: "",
            isDescriptionShown = !isTodayCourseBlock,
            isMoreFooterShown = isTodayCourseBlock
        )
    }

    /**
     * Flattens a mall anchor block into one list of rows. It starts with a single anchor bar that
     * has one tag per child. Then each child adds its title row, its goods rows with up to two
     * items each, and a see-more row.
     */
    private fun transformAnchorBlock(resourceSlotModel: ResourceSlotModel): ResourceSlotViewModel {
        // Collects every row in its final display order.
        val list = arrayListOf<TypeViewModel>()
        // Holds only the current child's goods rows until they are appended to list.
        val goodsList = arrayListOf<GoodsListViewHolder.GoodsListViewModel>()
        list.add(
            MallAnchorsViewHolder.AnchorsViewModel(
                resourceSlotModel.children?.mapIndexed { index, model ->
                    if (index == 0) {
                        // Only the first tag is built with true as its second argument; the others
                        // use the constructor's default.
                        GoodsAnchorListAdapter.GoodsAnchorViewHolder.AnchorTagBean(model.title, true)
                    } else {
                        GoodsAnchorListAdapter.GoodsAnchorViewHolder.AnchorTagBean(model.title)
                    }
                }?.toMutableList()
                    ?: arrayListOf()
            )
        )
        // Children are visited in order, so the anchor tag at index i and the title row carrying
        // index i refer to the same child.
        resourceSlotModel.children?.forEachIndexed { index, model ->
            list.add(
                ModuleTitleViewHolder.ModuleTitleViewModel(
                    model.extra?.text3 ?: "",
                    model.extra?.image1 ?: "",
                    model.extra?.route ?: "",
                    index,
                    model.title ?: ""
                )
            )
            // Goods are collected here until a group closes. After the group copies them they are
            // cleared, so the list is reused for the next pair.
            var singleGoods = arrayListOf<GoodsListViewHolder.GoodsListViewModel.GoodsViewModel>()
            // Read before the loop so that the last index can close a trailing group. With three
            // goods, index 0 waits, index 1 is odd and closes [g0, g1], and index 2 equals size -
            // 1 and closes [g2] alone, giving two rows.
            val size = model.children.size
            // Goods are grouped in pairs; a trailing single item forms its own group
            model.children?.forEachIndexed { index, goodsItem ->
                val bean = if (index % 2 == 1 || index == size - 1) {
                    // text5 is turned into text with toString, so a missing value becomes the text
                    // "null" rather than an empty string. Each literal backslash-n in text4 is
                    // turned into a real line break.
                    GoodsListViewHolder.GoodsListViewModel.GoodsViewModel(
                        goodsItem?.extra?.text5.toString(),
                        goodsItem?.extra?.image1 ?: "",
                        goodsItem?.title ?: "",
                        goodsItem?.extra?.text1 ?: "",
                        goodsItem?.extra?.text2 ?: "",
                        goodsItem?.extra?.text3 ?: "",
                        goodsItem?.extra?.text4?.replace("\\n", "\n") ?: "",
                        goodsItem?.extra?.route ?: ""
                    )
                } else {
                    GoodsListViewHolder.GoodsListViewModel.GoodsViewModel(
                        goodsItem?.extra?.text5.toString(),
                        goodsItem?.extra?.image1 ?: "",
                        goodsItem.title,
                        goodsItem?.extra?.text1 ?: "",
                        goodsItem?.extra?.text2 ?: "",
                        goodsItem?.extra?.text3 ?: "",
                        goodsItem?.extra?.text4?.replace("\\n", "\n") ?: "",
                        goodsItem?.extra?.route ?: ""
                    )
                }
                // The item is added before the check below, so the item that closes a group is
                // part of that group.
                singleGoods.add(bean)
                // Uses the same test as the bean choice above, so a group closes right after its
                // second or final item.
                if (index % 2 == 1 || index == size - 1) {
                    // ArrayList(singleGoods) copies the pending items, which is why clearing
                    // singleGoods next leaves the added row intact.
                    goodsList.add(
                        GoodsListViewHolder.GoodsListViewModel(
                            goodsList = ArrayList(singleGoods),
                            moduleName = model.title ?: ""
                        )
                    )
                    singleGoods.clear()
                }
            }
            // Places the current child's goods rows right after its title row.
            list.addAll(goodsList.map { it })
            // Cleared so that the next child's rows do not repeat this child's goods.
            goodsList.clear()
            // The see-more row takes text1, text2 and text3, and text3 is also the first value of
            // the title row.
            list.add(
                SeeMoreViewHolder.SeeMoreViewModel(
                    model.extra?.text1 ?: "",
                    model.extra?.text2 ?: "",
                    model.extra?.text3 ?: ""
                )
            )
        }
        // The whole flattened list, anchor bar first, becomes a single view model.
        return HMAnchorBlockViewModel(list)
    }


    /**
     * Tags and goods are linked only through text1. If two children share a text1, associate keeps
     * the later child's goods under that key, so both tags show those goods.
     */
    private fun toMallBlockViewModel(model: ResourceSlotModel): ResourceSlotViewModel {
        //初始化上排数据
        // One tag per child: text1 names it (and keys its goods below), image1 and route are its
        // banner, text3 and text2 its title and description, text4 and text5 its more link. Only
        // the first tag starts checked.
        val topViewModels: MutableList<HTMallBlockTagViewModel> = model.children.withIndex().map {
            HTMallBlockTagViewModel(
                id = it.value.id.toString(),
                tag = it.value.extra?.text1 ?: "",
                bannerImage = it.value.extra?.image1 ?: "",
                bannerRoute = it.value.extra?.route ?: "",
                title = it.value.extra?.text3 ?: "",
                description = it.value.extra?.text2 ?: "",
                isChecked = (it.index == 0),
                moreText = it.value.extra?.text4 ?: "",
                moreRoute = it.value.extra?.text5 ?: ""
            )
        }.toMutableList()
        //初始化下面的数据

        val bottomViewModels: Map<String, List<HMallBlockGoodsViewModel>> = model.children.filterNotNull().associate { model1 ->
            (model1.extra?.text1 ?: "") to model1.children.map {
                // Each goods item uses image1 as cover, text2 as price, text3 as description and
                // route as link.
                HMallBlockGoodsViewModel(
                    id = it.id.toString(),
                    cover = it.extra?.image1 ?: "",
                    price = it.extra?.text2 ?: "",
                    description = it.extra?.text3 ?: "",
                    app_route = it.extra?.route ?: ""
                )
            }
        }

        return HMallBlockViewModel(title = model.title ?: "", tags = topViewModels, goods = bottomViewModels)
    }

    /**
     * showIcon and showMore depend only on image1 and route. For example, a route of "" hides the
     * more link even when text1 holds its text.
     */
    private fun toHeaderViewModel(model: ResourceSlotModel): ResourceSlotViewModel {
        return HHeaderViewModel(
            id = model.id.toString(),
            title = model.title ?: "",
            moreRoute = model.extra?.route ?: "",
            icon = model.extra?.image1 ?: "",
            showIcon = model.extra?.image1.isNullOrEmpty().not(),
            showMore = model.extra?.route.isNullOrEmpty().not(),
            moreText = model.extra?.text1 ?: "",
            report = model.extra?.report ?: JsonObject()
        )
    }

    /**
     * Keeps only the slot id and title; extra and children are not read.
     */
    private fun toOpusTitleViewModel(model: ResourceSlotModel):ResourceSlotViewModel{
        return HOpusTitleViewModel(
            id = model.id.toString(),
            title = model.title ?: ""
        )
    }

    private fun toCommunityBlockViewModel(model: ResourceSlotModel):ResourceSlotViewModel{
        // Null children give an empty list rather than null.
        val list: List<HCommunityBlockChildViewModel> = model.children.map {
            // Each item takes its title from the child's own title, image1 as cover and text1 as
            // description.
            HCommunityBlockChildViewModel(
                id = it.id.toString(),
                title = it.title ?: "",
                cover = it.extra?.image1 ?: "",
                description = it.extra?.text1 ?: "",
                app_route = it.extra?.route ?: ""
            )
        }
        return HCommunityBlockViewModel(
            id = model.id.toString(),
            title = model.title ?: "",
            items = list
        )
    }

    /**
     * The id is built by string interpolation, so a missing extra or text3 gives the text "null"
     * rather than "". readCount falls back to 0 when text2 is missing or not an integer, e.g.
     * "12" gives 12 and "12a" gives 0.
     */
    private fun toTopicBlockViewModel(model: ResourceSlotModel):ResourceSlotViewModel{
        return HTopicBlockViewModel(
            id = "${model.extra?.text3}",
            title = model.title ?: "",
            image = model.extra?.image1 ?: "",
            subTitle = model.extra?.text1 ?: "",
            userName = model.extra?.user?.nickname ?: "",
            userLogo = model.extra?.user?.avatar?.m?.url ?: "",
            verifiedType = model.extra?.user?.verified_type ?: "",
            readCount = model.extra?.text2?.toIntOrNull() ?: 0,
            app_route = model.extra?.route ?: ""
        )
    }

    /**
     * Each opus: image1 the cover, text1 and text2 its title and subtitle, image2 its background;
     * isNew is false unless extra.isBoolean1 is set. The block's own extra gives its color,
     * background, ratio, title image and route.
     */
    private fun toOpusBlockViewModel(model: ResourceSlotModel):ResourceSlotViewModel{
        val list: MutableList<HOpusBlockChildViewModel> = model.children.map {
            HOpusBlockChildViewModel(
                id = it.id.toString(),
                cover = it.extra?.image1 ?: "",
                title = it.extra?.text1 ?: "",
                subTitle = it.extra?.text2 ?: "",
                app_route = it.extra?.route ?: "",
                isNew = it.extra?.isBoolean1 ?: false,
                background = it.extra?.image2 ?: ""
            )
        }.toMutableList()

        return HOpusBlockViewModel(
            id = model.id.toString(),
            title = model.title ?: "",
            color = model.extra?.color ?: "",
            background = model.extra?.background ?: "",
            ratio = model.extra?.ratio ?: 0f,
            titleUrl = model.extra?.image1 ?: "",
            route = model.extra?.route ?: "",
            opus = list
        )
    }

    /**
     * Each tag uses text1 as its name, image1 as cover and isBoolean1 as the hot flag.
     */
    private fun toTagsViewModel(model: ResourceSlotModel):ResourceSlotViewModel{
        val list: List<HTagsChildViewModel> = model.children.map {
            HTagsChildViewModel(
                id = it.id.toString(),
                tag = it.extra?.text1 ?: "",
                cover = it.extra?.image1 ?: "",
                app_route = it.extra?.route ?: "",
                isHot = it.extra?.isBoolean1 ?: false
            )
        }

        // The more text falls back to a fixed default when text1 is missing or empty, so "" and
        // null both give the default. " " is kept, because only emptiness is checked.
        return HTagsViewModel(
            id = model.id.toString(),
            items = list,
            routeText = model.extra?.text1?.takeIf { it.isNotEmpty() } ?: "查看更多",
            app_route = model.extra?.route ?: ""
        )
    }

    /**
     * Numeric fields are parsed from text: text1 the height, text2 and text3 the left and right
     * margins. Missing or unparsable values become 0f, e.g. text1 "1.5" gives 1.5f and "abc" 0f.
     * text5 is the background color behind the line.
     */
    private fun toDividerViewModel(model: ResourceSlotModel):ResourceSlotViewModel{
        return HDividerViewModel(
            id = model.id.toString(),
            height = model.extra?.text1?.toFloatOrNull() ?: 0f,
            color = model.extra?.color ?: "",
            leftMargin = model.extra?.text2?.toFloatOrNull() ?: 0f,
            rightMargin = model.extra?.text3?.toFloatOrNull() ?: 0f,
            backgroundColor = model.extra?.text5 ?: ""
        )
    }


    /**
     * One ad per child: text2 the title, image1 the picture, image2 its corner mark, route the
     * link; the subtitle is the child's title (or, for HB4, its text1). A child with a null extra
     * still yields an item, with every string empty. A missing ratio gives 0F.
     */
    private fun adSenseItems(s: ResourceSlotModel, subtitleFromTitle: Boolean): MutableList<ADSenseViewModel> =
        s.children.map {
            ADSenseViewModel(
                    id = it.id.toString(),
                    title = it.extra?.text2 ?: "",
                    subtitle = (if (subtitleFromTitle) it.title else it.extra?.text1) ?: "",
                    cover = it.extra?.image1 ?: "",
                    app_route = it.extra?.route ?: "",
                    mark_image = it.extra?.image2 ?: "",
                    report = it.extra?.report ?: JsonObject()
            )
        }.toMutableList()

    /**
     * The five HA transformers differ only in their view model class. Each uses the child's title
     * as subtitle and the slot ratio, or 0F when the ratio is missing.
     */
    val transformer_HA1_Model_to_ViewModel: (ResourceSlotModel) -> ResourceSlotViewModel = { s: ResourceSlotModel ->
        HA1ViewModel(id = "${s.id}", ratio = s.extra?.ratio ?: 0F, adSenseItems = adSenseItems(s, subtitleFromTitle = true))
    }

    val transformer_HA2_Model_to_ViewModel: (ResourceSlotModel) -> ResourceSlotViewModel = { s: ResourceSlotModel ->
        HA2ViewModel(id = "${s.id}", ratio = s.extra?.ratio ?: 0F, adSenseItems = adSenseItems(s, subtitleFromTitle = true))
    }

    val transformer_HA3_Model_to_ViewModel: (ResourceSlotModel) -> ResourceSlotViewModel = { s: ResourceSlotModel ->
        HA3ViewModel(id = "${s.id}", ratio = s.extra?.ratio ?: 0F, adSenseItems = adSenseItems(s, subtitleFromTitle = true))
    }

    val transformer_HA4_Model_to_ViewModel: (ResourceSlotModel) -> ResourceSlotViewModel = { s: ResourceSlotModel ->
        HA4ViewModel(id = "${s.id}", ratio = s.extra?.ratio ?: 0F, adSenseItems = adSenseItems(s, subtitleFromTitle = true))
    }

    val transformer_HA5_Model_to_ViewModel: (ResourceSlotModel) -> ResourceSlotViewModel = { s: ResourceSlotModel ->
        HA5ViewModel(id = "${s.id}", ratio = s.extra?.ratio ?: 0F, adSenseItems = adSenseItems(s, subtitleFromTitle = true))
    }


    /**
     * Unlike the HA mappers, the subtitle comes from the child's extra.text1 rather than its title.
     */
    val transformer_HB4_Model_to_ViewModel: (ResourceSlotModel) -> ResourceSlotViewModel = { s: ResourceSlotModel ->
        HB4ViewModel(id = "${s.id}", ratio = s.extra?.ratio ?: 0F, adSenseItems = adSenseItems(s, subtitleFromTitle = false))
    }


    /**
     * Footer bean built from the slot's own extra: text1 as title, plus route and report. Children
     * are not read.
     */
    val transformer_Foot_Model_to_ViewModel: (ResourceSlotModel) -> ResourceSlotViewModel = { s: ResourceSlotModel ->
        HFootBean(id = "${s.id}", title = s.extra?.text1 ?: "", route = s.extra?.route ?: "", report = s.extra?.report
                ?: JsonObject()
        )
    }

    /**
     * Reads the same fields as the HFooter transformer and differs only in producing HFootBean2.
     */
    val transformer_Foot2_Model_to_ViewModel: (ResourceSlotModel) -> ResourceSlotViewModel = { s: ResourceSlotModel ->
        HFootBean2(id = "${s.id}", title = s.extra?.text1 ?: "", route = s.extra?.route ?: "", report = s.extra?.report
                ?: JsonObject()
        )
    }

    /**
     * The school's name is the slot title; text1 its address, text2 its view count, image1 its logo;
     * the children's titles are its labels.
     */
    val transformer_School_Model_to_ViewModel: (ResourceSlotModel) -> ResourceSlotViewModel = { s: ResourceSlotModel ->
        ESchoolBean(
                id = "${s.id}", name = s.title ?: "",
                address = s.extra?.text1 ?: "", viewCount = s.extra?.text2 ?: "",
                logoUrl = s.extra?.image1 ?: "", route = s.extra?.route ?: "",
                label = s.children.mapNotNull { it.title },
                report = s.extra?.report ?: JsonObject()
        )
    }

    /**
     * The remaining-lesson link is shown only when both text1 and route are non-empty. For
     * example, text1 "3" with no route hides it, although the text is still passed on.
     */
    private val transformer_Lesson_Model_to_ViewModel: (ResourceSlotModel) -> ResourceSlotViewModel = { s: ResourceSlotModel ->
        ELessonBean(
                id = "${s.id}",
                lessons = s.children.map {
                    // Each lesson takes text1, text2, route and report by position.
                    ELessonChildBean(it.extra?.text1 ?: "", it.extra?.text2 ?: "", it.extra?.route
                            ?: "", it.extra?.report ?: JsonObject())
                },
                remainingLesson = s.extra?.text1 ?: "",
                remainingLessonRoute = s.extra?.route ?: "",
                showRemainingLesson = !s.extra?.text1.isNullOrEmpty() && !s.extra?.route.isNullOrEmpty(),
                report = s.extra?.report ?: JsonObject()
        )
    }

    /**
     * children?.map with the emptyList fallback always gives a list, never null.
     */
    val transformer_Series_Model_to_ViewModel: (ResourceSlotModel) -> ResourceSlotViewModel = { s: ResourceSlotModel ->
        ESeriesBean(
                id = "${s.id}",
                lessons = s.children?.map {
                    // Fields go by position: text1, text2, image1, text3, text4, text5, route and
                    // report.
                    ESeriesChildBean(it.extra?.text1 ?: "", it.extra?.text2 ?: "",
                            it.extra?.image1 ?: "", it.extra?.text3 ?: "",
                            it.extra?.text4 ?: "", it.extra?.text5 ?: "",
                            it.extra?.route ?: "", it.extra?.report
                            ?: JsonObject()
                    )
                } ?: emptyList()
        )
    }

    // Converts resource slot models into the view models of slot types
    // such as school, ranking, G3, live and teacher.
    /**
     * Each child maps to one ECourseChildBean in the same order: text1 the title, text2 the
     * subtitle, text3 the price, image1 the cover, image2 the label. A null children list gives an
     * empty list, and a null extra gives empty strings and an empty JsonObject.
     */
    private fun toCoursePairViewModel(model: ResourceSlotModel): ResourceSlotViewModel {
        return ECoursePairBean(id = model.id.toString(),
                courses = model.children.map {
                    ECourseChildBean(
                            title = it.extra?.text1 ?: "",
                            subTitle = it.extra?.text2 ?: "",
                            price = it.extra?.text3 ?: "",
                            cover = it.extra?.image1 ?: "",
                            labelUrl = it.extra?.image2 ?: "",
                            route = it.extra?.route ?: "",
                            report = it.extra?.report ?: JsonObject()
                    )
                })
    }

    /**
     * A single card read from the slot's own extra: text1 as title, text2 as label and image1 as
     * cover. Children are not read.
     */
    private fun toSchoolNewViewModel(model: ResourceSlotModel): ResourceSlotViewModel = ESchoolNewBean(
            id = model.id.toString(),
            title = model.extra?.text1 ?: "",
            label = model.extra?.text2 ?: "",
            cover = model.extra?.image1 ?: "",
            route = model.extra?.route ?: "",
            report = model.extra?.report ?: JsonObject()
    )

    /**
     * Only the first two children are read, by index. With one child, the second entrance and its
     * route are empty, and a third child is ignored.
     */
    private fun toRankingListEntranceViewModel(model: ResourceSlotModel): ResourceSlotViewModel = ERankingListEntranceBean(
            id = model.id.toString(),
            entrance1 = model.children.getOrNull(0)?.extra?.text1 ?: "",
            entrance2 = model.children.getOrNull(1)?.extra?.text1 ?: "",
            route1 = model.children.getOrNull(0)?.extra?.route ?: "",
            route2 = model.children.getOrNull(1)?.extra?.route ?: ""
    )

    /**
     * Each child: its title, text2 the description, image1 the picture, text1 the label, route the
     * link. With no goods in extra, goods gets a default GoodsBean() rather than null, so the child
     * always carries a goods object.
     */
    private fun toG3ViewModel(model: ResourceSlotModel): ResourceSlotViewModel = G3Bean(
            id = model.id.toString(),
            items = model.children.map {
                // goodsId is read directly from goods.goods_id, not from the converted bean, and
                // is empty when goods is missing.
                G3ChildBean(
                        title = it.title ?: "",
                        desc = it.extra?.text2 ?: "",
                        image = it.extra?.image1 ?: "",
                        label = it.extra?.text1 ?: "",
                        route = it.extra?.route ?: "",
                        goods = it.extra?.goods?.toBean() ?: GoodsBean(),
                        goodsId = it.extra?.goods?.goods_id ?: ""
                )
            }.toMutableList())

    /**
     * A live feed card read from the slot's own extra: text1 as title, plus the user's nickname,
     * medium avatar, hanging mark and verified type.
     */
    private fun toLiveFeedViewModel(model: ResourceSlotModel): ResourceSlotViewModel = ELiveFeedBean(
            id = model.id.toString(),
            title = model.extra?.text1 ?: "",
            appRoute = model.extra?.route ?: "",
            user = model.extra?.user?.nickname ?: "",
            avatarUrl = model.extra?.user?.avatar?.m?.url ?: "",
            headwearUrl = model.extra?.user?.hanging_mark ?: "",
            avatarMark = model.extra?.user?.verified_type ?: "",
            report = model.extra?.report ?: JsonObject()
    )

    /**
     * isFree is true only when text2 is exactly "免费", and isOnlineCourse only when text5 is
     * exactly "1". A null or any other value gives false. text2 is still passed through raw as the
     * price; text3 is the number, text4 the label, image2 the famous-teacher label.
     */
    private fun toLiveViewModel(model: ResourceSlotModel): ResourceSlotViewModel = ELiveBean(
            id = model.id.toString(),
            coverUrl = model.extra?.image1 ?: "",
            title = model.extra?.text1 ?: "",
            isFree = model.extra?.text2 == "免费",
            price = model.extra?.text2 ?: "",
            label = model.extra?.text4 ?: "",
            appRoute = model.extra?.route ?: "",
            userName = model.extra?.user?.nickname ?: "",
            avatarUrl = model.extra?.user?.avatar?.s?.url ?: "",
            isOnlineCourse = model.extra?.text5 == "1",
            number = model.extra?.text3 ?: "",
            famousLabel = model.extra?.image2 ?: "",
            report = model.extra?.report ?: JsonObject()
    )

    /**
     * Each child uses image1 as image and text1 as title, with its own route and report, in child
     * order.
     */
    private fun toSpecialViewModel(model: ResourceSlotModel): ResourceSlotViewModel = ESpecialBean(
            id = model.id.toString(),
            children = model.children.map {
                ESpecialChildBean(
                        image = it.extra?.image1 ?: "",
                        title = it.extra?.text1 ?: "",
                        appRoute = it.extra?.route ?: "",
                        report = it.extra?.report ?: JsonObject()
                )
            }
    )

    /**
     * Each teacher: text1 the name, text2 the title, image1 the avatar, text3 the button text.
     */
    private fun toTeacherViewModel(model: ResourceSlotModel): ResourceSlotViewModel = ETeacherBean(
            id = model.id.toString(),
            children = model.children.map {
                ETeacherChildBean(
                        name = it.extra?.text1 ?: "",
                        title = it.extra?.text2 ?: "",
                        avatarUrl = it.extra?.image1 ?: "",
                        buttonTip = it.extra?.text3 ?: "",
                        appRoute = it.extra?.route ?: "",
                        report = it.extra?.report ?: JsonObject()
                )
            })

    /**
     * Each entrance uses text1 as its title, image1 and route. Unlike toEntranceViewModel2, the
     * child's own title field is not read.
     */
    private fun toEntranceViewModel(model: ResourceSlotModel): ResourceSlotViewModel = EEntranceBean(
            id = model.id.toString(),
            children = model.children.map {
                EEntranceChildBean(
                        title = it.extra?.text1 ?: "",
                        image = it.extra?.image1 ?: "",
                        appRoute = it.extra?.route ?: ""
                )
            })
}
