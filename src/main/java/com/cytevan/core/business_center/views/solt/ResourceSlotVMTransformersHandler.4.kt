package com.cytevan.core.business_center.views.solt

import com.cytevan.core.business_center.model.pojo.slot.HBannerViewModel
import com.cytevan.core.business_center.model.pojo.slot.HCOpusViewModel
import com.cytevan.core.business_center.model.pojo.slot.HEntrance2ChildViewModel
import com.cytevan.core.business_center.model.pojo.slot.HEntrance2ViewModel
import com.cytevan.core.business_center.model.pojo.slot.HEntranceChildViewModel
import com.cytevan.core.business_center.model.pojo.slot.HEntranceViewModel
import com.cytevan.core.business_center.model.pojo.slot.HTeacherBlockCourseViewModel
import com.cytevan.core.business_center.model.pojo.slot.HTeacherBlockIconViewModel
import com.cytevan.core.business_center.model.pojo.slot.HTeacherBlockViewModel
import com.cytevan.core.business_center.model.pojo.slot.ResourceSlotBannerType
import com.cytevan.core.business_center.model.pojo.slot.ResourceSlotType
import com.cytevan.core.business_center.models.BannerModel
import com.cytevan.core.business_center.models.slot.ResourceSlotModel

/**
 * @Description  卡点以及卡点位置视图转化
 */
class ResourceSlotVMTransformersHandler {


    /**
     * 轮播图卡点，根据 extra.text1 的轮播类型决定 slotType 与 viewType
     */
    private fun toBannerViewModel(model: ResourceSlotModel): ResourceSlotViewModel {

        val bannerList = model.children.map { t ->
            BannerModel().apply {
                this.banner_id =  t.extra?.text2 ?: ""
                this.image = t.extra?.image1 ?: ""
                this.app_route = t.extra?.route ?: ""
                // Ratio comes from the parent slot, not the child, so every banner in the list
                // gets the same value. It is 0f when the slot has no extra.
                this.ratio = model.extra?.ratio ?: 0f
            }
        }

        // These defaults stand when text1 is null or matches none of the branches below.
        var slotType = ResourceSlotType.HomePageStandAloneBanner.slotType
        var viewType = ResourceSlotType.HomePageStandAloneBanner.viewType
        when (model.extra?.text1) {
            ResourceSlotBannerType.HomePageTopBanner.businessBannerType -> {
                slotType = ResourceSlotBannerType.HomePageTopBanner.resourceSlotType.slotType
                viewType = ResourceSlotBannerType.HomePageTopBanner.resourceSlotType.viewType
            }
            ResourceSlotBannerType.HomePageMidBanner.businessBannerType -> {
                slotType = ResourceSlotBannerType.HomePageMidBanner.resourceSlotType.slotType
                viewType = ResourceSlotBannerType.HomePageMidBanner.resourceSlotType.viewType
            }

            // All six stand-alone banner variants share BottomCarousel's slotType and viewType.
            // The original text1 is still passed through to the view model.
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
            // The five info banners all render with Inf1's slotType and viewType.
            ResourceSlotBannerType.HomePageInfoBanner_Inf1.businessBannerType,
            ResourceSlotBannerType.HomePageInfoBanner_Inf2.businessBannerType,
            ResourceSlotBannerType.HomePageInfoBanner_Inf3.businessBannerType,
            ResourceSlotBannerType.HomePageInfoBanner_Inf4.businessBannerType,
            ResourceSlotBannerType.HomePageInfoBanner_Inf5.businessBannerType
            -> {
                slotType = ResourceSlotBannerType.HomePageInfoBanner_Inf1.resourceSlotType.slotType
                viewType = ResourceSlotBannerType.HomePageInfoBanner_Inf1.resourceSlotType.viewType
            }

            // Inf8 and Inf12 share Inf8's slotType and viewType.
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
        // The last argument is the raw text1, or "" when it is null, so the view side can still
        // tell merged banner variants apart.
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
        return HEntranceViewModel(
            resourceSolt= model.id.toString(),
            childItems= model.children.map {
                // Each missing field falls back to "", so no child is dropped for lacking extra.
                HEntranceChildViewModel(
                    icon= it.extra?.image1 ?: "",
                    iconBottom =it.extra?.image2 ?: "",
                    name=it.title ?: "",
                    badge= it.extra?.text1?:"",
                    app_route=it.extra?.route ?: "",
                    new=false,
                    description = it.extra?.text2 ?: ""
                )
            }
        )

    }

    /**
     * 入口卡点，最多取前 5 个
     */
    private fun toEntrance2ViewModel(model: ResourceSlotModel): ResourceSlotViewModel {
        // Every child is mapped first and then cut down to the first five in order. Fewer than
        // five children are kept as they are.
        val resultList = model.children.map {
            HEntrance2ChildViewModel(
                icon= it.extra?.image1 ?: "",
                description = it.extra?.text1 ?: "",
                app_route=it.extra?.route ?: ""
            )
        }.take(5)
        return HEntrance2ViewModel(
            resourceSolt= model.id.toString(),
            childItems= resultList
        )
    }


    /**
     * 老师区域卡点：侧边图标列表，以及按 text2 分组的课程列表
     */
    private fun toTeacherBlockViewModel(model: ResourceSlotModel): ResourceSlotViewModel {

        // Only the first icon starts with isShow true, so exactly one side view is selected
        // initially whenever the list is non-empty.
        val sideViewsList = model.children?.mapIndexed { index, child ->
            HTeacherBlockIconViewModel(
                iconName = child.extra?.text2 ?: "",
                icon = child.extra?.image1 ?: "",
                isShow = index == 0,
                title = child.extra?.text1 ?: ""
            )
        } ?: emptyList()

        // associate keeps the last pair for a repeated key. Children sharing the same text2,
        // including several with no text2 (all keyed as ""), collapse to one entry holding the
        // later child's course list.
        val contentList = model.children
            .filterNotNull()
            .map { child ->
                (child.extra?.text2 ?: "") to (child.children?.map {
                    HTeacherBlockCourseViewModel(
                        courseName = it.extra?.text2 ?: "",
                        courseImg = it.extra?.image1 ?: "",
                        courseAction = it.extra?.text1 ?: "",
                        content_id = it.extra?.route ?: "",
                        hasCourse = it.extra?.isBoolean1 ?: false,
                        showTag = !(it.extra?.route ?: "").contains("lorroro://teacher_profile"),
                        courseSteps = child.extra?.text2 ?: ""
                    )
                } ?: emptyList()).toMutableList()
            }.associate { it }

        return HTeacherBlockViewModel(
            titleName = model.title ?: "",
            sideViews = sideViewsList.toMutableList(),
            contentViews = contentList.toMutableMap(),
        )
    }

    /**
     * 取第一个子卡点的 extra 转换为作品视图，没有时返回 null
     */
    private fun toOpusViewModel(model: ResourceSlotModel): ResourceSlotViewModel? {
        // The return inside apply exits the whole function with the opus view. It falls through to
        // the null below only when children is empty or the first child has no extra.
        model.children?.getOrNull(0)?.extra?.apply {
            return HCOpusViewModel(
                resTypeName = this.text1 ?: "",
                resName = this.image1 ?: "",
                uerName = this.user?.nickname ?: "",
                duration = this.text2 ?: "",
                userImg = this.user?.avatar?.m?.url ?: "",
                userTitle = this.user?.hanging_mark ?: "",
                isShop = this.user?.verified_type ?: "",
                likeType = this.isBoolean1,
                content_id = this.user?.uid ?:"",
            )

        }
        return null
    }



}
