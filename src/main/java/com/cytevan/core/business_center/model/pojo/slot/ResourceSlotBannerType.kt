/*
 * Maps each banner key string to the ResourceSlotType used to show it, with one singleton object
 * per key. The private constructor leaves these nested objects as the only instances, so the set
 * of variants is closed to what is declared here. Every key string below is distinct, but several
 * objects share a slot type. A key therefore finds exactly one slot type, while a single slot type
 * can match many keys.
 */
package com.cytevan.core.business_center.model.pojo.slot

/**
 * Code outside this class can neither instantiate it nor subclass it, since any subclass must call
 * this private constructor.
 */
abstract class ResourceSlotBannerType private constructor(
        val businessBannerType: String,
        val resourceSlotType: ResourceSlotType,
        ) {
    object HomePageTopBanner : ResourceSlotBannerType("mjb_home_top_carousel", ResourceSlotType.HomePageTopBanner)
    object HomePageMidBanner : ResourceSlotBannerType("mjb_home_mid_carousel", ResourceSlotType.HomePageMidBanner)
    /**
     * This and the next five keys all resolve to HomePageStandAloneBanner, as does the education
     * top banner key further down.
     */
    object HomePageStandAloneBanner_BottomCarousel : ResourceSlotBannerType("mjb_home_bottom_carousel", ResourceSlotType.HomePageStandAloneBanner)
    object HomePageStandAloneBanner_UnderPicture : ResourceSlotBannerType("mjb_home_underpicture", ResourceSlotType.HomePageStandAloneBanner)
    object HomePageStandAloneBanner_UnderMall : ResourceSlotBannerType("mjb_home_undermall", ResourceSlotType.HomePageStandAloneBanner)
    object HomePageStandAloneBanner_UnderCourse : ResourceSlotBannerType("mjb_home_undercourse", ResourceSlotType.HomePageStandAloneBanner)
    object HomePageStandAloneBanner_UnderTeacher : ResourceSlotBannerType("mjb_home_underteacher", ResourceSlotType.HomePageStandAloneBanner)
    object HomePageStandAloneBanner_UnderGroup : ResourceSlotBannerType("mjb_home_undergroup", ResourceSlotType.HomePageStandAloneBanner)
    /**
     * The five numbered inf keys all share HomePageInfoBanner, so only the key string tells them
     * apart.
     */
    object HomePageInfoBanner_Inf1 : ResourceSlotBannerType("mjb_home_inf_1", ResourceSlotType.HomePageInfoBanner)
    object HomePageInfoBanner_Inf2 : ResourceSlotBannerType("mjb_home_inf_2", ResourceSlotType.HomePageInfoBanner)
    object HomePageInfoBanner_Inf3 : ResourceSlotBannerType("mjb_home_inf_3", ResourceSlotType.HomePageInfoBanner)
    object HomePageInfoBanner_Inf4 : ResourceSlotBannerType("mjb_home_inf_4", ResourceSlotType.HomePageInfoBanner)
    object HomePageInfoBanner_Inf5 : ResourceSlotBannerType("mjb_home_inf_5", ResourceSlotType.HomePageInfoBanner)
    object MallPageTopBanner : ResourceSlotBannerType("mjb_home_mall_top_carousel", ResourceSlotType.MallPageTopBanner)
    /**
     * The 8 and 12 keys share OpusPageInfoBanner.
     */
    object OpusPageInfoBanner_Inf8 : ResourceSlotBannerType("mjb_home_picture_inf_8", ResourceSlotType.OpusPageInfoBanner)
    object OpusPageInfoBanner_Inf12 : ResourceSlotBannerType("mjb_home_picture_inf_12", ResourceSlotType.OpusPageInfoBanner)
    //课程横滚
    object CourseInfCarousel : ResourceSlotBannerType("mjb_home_course_inf_3", ResourceSlotType.CourseInfCarousel)
    //首页话题横滚
    object TopicInfCarousel : ResourceSlotBannerType("mjb_home_group_inf_4", ResourceSlotType.TopicInfCarousel)

    //教育推荐页头部banner
    object EducationRecommendTopBanner : ResourceSlotBannerType("course_home", ResourceSlotType.HomePageStandAloneBanner)
    //教育更多课程banner
    object EducationRecommendCourseMoreBanner : ResourceSlotBannerType("course_more", ResourceSlotType.HomePageMidBanner)

    /**
     * Unlike most keys above, this one has no mjb_home prefix.
     */
    object TieBanner : ResourceSlotBannerType("tie_banner", ResourceSlotType.TieBanner)
}
