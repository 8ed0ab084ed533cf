/*
 * Defines a closed set of resource slot kinds, each a singleton pairing an integer view type with
 * a string slot code. The codes fall into separate numeric runs: 70, 80–88, 91–99, 101–120,
 * 130–146, 701–709 and one hex value. The objects hold no other state and no behaviour. Callers
 * refer to a kind through its object and read whichever of the two codes they need.
 */
package com.cytevan.core.business_center.model.pojo.slot

/**
 * Being sealed, a `when` over these objects can be exhaustive without an else branch. Every
 * viewType declared here is distinct, and so is every slotType. Adding an object that reuses
 * either code would leave two kinds that cannot be told apart by that code.
 */
sealed class ResourceSlotType(val viewType: Int,val slotType: String) {
    // 标准导航
    object HNav: ResourceSlotType(80,"H_NAV")
    // 课程导航流/入口
    object HEntrance : ResourceSlotType(81,"H_ENTRANCE")
    //课程导航图标流入口(不同样式)
    object HEntrance2 : ResourceSlotType(82,"H_ENTRANCE_2")
    // Opus 大图样式
    object HCOpus : ResourceSlotType(83,"H_C_OPUS")
    // Opus 标签样式
    object HOpusTags : ResourceSlotType(84,"H_OPUS_TAGS")
    // 课程板块
    object HCourseBlock : ResourceSlotType(85,"H_COURSE_BLOCK")
    /**
     * Fills 86 between HCourseBlock (85) and HOpusA2 (87), keeping the 80–88 run gap-free.
     */
    object HMAnchorBlock : ResourceSlotType(86,"H_M_ANCHOR_BLOCK")
    // Opus 2列样式
    object HOpusA2 : ResourceSlotType(87,"H_OPUS_A2")
    // 地区课程焦点图
    object HCourseBanner : ResourceSlotType(88,"H_COURSE_BANNER")

    // 学员业绩展示板块
    object HTeacherBlock : ResourceSlotType(91,"H_TEACHER_BLOCK")
    // 商城推荐板块 2列
    object HMallBlock : ResourceSlotType(92,"H_MALL_BLOCK")
    /**
     * Fills 93 in the 91–99 run, which skips 90, so nothing in this file has view type 90.
     */
    object HHeader : ResourceSlotType(93,"H_HEADER")
    // opus 标题
    object HOpusTitle : ResourceSlotType(94,"H_OPUS_TITLE")
    // 社区推荐板块
    object HCommunityBlock : ResourceSlotType(95,"H_COMMUNITY_BLOCK")
    //社区话题
    object HTopicBlock: ResourceSlotType(96,"H_TOPIC_BLOCK")
    // opus板块
    object HOpusBlock : ResourceSlotType(97,"H_OPUS_BLOCK")
    // 标签结果
    object HTags : ResourceSlotType(98,"H_TAGS")
    // 分隔线
    object HDivider : ResourceSlotType(99,"H_DIVIDER")
    // 标准样式1列
    object HA1 : ResourceSlotType(101,"H_A1")
    // 标准样式2列
    object HA2 : ResourceSlotType(102,"H_A2")
    // 标准样式3列
    object HA3 : ResourceSlotType(103,"H_A3")
    /**
     * Continues HA1–HA3 at 104. The letter-digit suffixes stop tracking the numbers after this:
     * HA5 takes 105 and HB4 takes 106.
     */
    object HA4 : ResourceSlotType(104,"H_A4")
    // 标准样式带图标 竖
    object HA5 : ResourceSlotType(105,"H_A5")
    // 标准样式带图标 横
    object HB4 : ResourceSlotType(106,"H_B4")
    // 底部边栏
    object HFooter2 : ResourceSlotType(107,"H_FOOTER2")
    // 底部边栏
    object HFooter : ResourceSlotType(108,"H_FOOTER")
    // 学院流 学院模块流入口大图+两个小图
    object ESchool : ResourceSlotType(109,"E_SCHOOL")
    // 学院流 课程小图样式
    object ELesson : ResourceSlotType(110,"E_LESSON")
    /**
     * Sits at 111 between ELesson (110) and G3 (112). G3's slot code carries an M_ prefix, unlike
     * its E_ neighbours.
     */
    object ESeries : ResourceSlotType(111,"E_SERIES")
    // 图标流入口
    object G3 : ResourceSlotType(112,"M_G3")
    /**
     * The slot code "E_COLUMN" does not echo the object name, so a search for the name's text will
     * not find this string form.
     */
    object ECoursePair : ResourceSlotType(113,"E_COLUMN")
    // 专栏 learn/学院模块流入口只有大图
    object ESchoolNew : ResourceSlotType(114,"E_SCHOOL_NEW")
    /**
     * A separate kind at 115, distinct from ELive (120) and HRecommendLiveRoom (134), even though
     * all three concern live content.
     */
    object ELiveFeed : ResourceSlotType(115,"E_LIVE_FEED")
    // 课程样式(左边模块一个图+右边模块三个课程)
    object ESpecial : ResourceSlotType(116,"E_SPECIAL")
    // 专栏样式 首页老师
    object ETeacher : ResourceSlotType(117,"E_TEACHER")
    // 首页 学院流 名师推荐（个人领航课） 顶部入口 横向滚动版
    object EEntrance : ResourceSlotType(118,"E_ENTRANCE")
    /**
     * The last of the 101–120 run. Declaration order is not numeric order: the next object,
     * HBanner, drops back to 70, and MGuideBox at the end is 0x1003, which is 4099 in decimal.
     */
    object ERankingListEntrance : ResourceSlotType(119,"E_RANKING_LIST_ENTRANCE")
    // 学习空间 学院模块流直播样式
    object ELive : ResourceSlotType(120,"E_LIVE")

    // banner
    // 标准轮播图
    object HBanner : ResourceSlotType(70,"H_BANNER")

    //资源位类型 首页顶部焦点图banner
    object HomePageTopBanner : ResourceSlotType(701,"HomePageTopBanner")
    //资源位类型 首页未来之眼下面的banner
    object HomePageMidBanner : ResourceSlotType(702, "HomePageMidBanner")
    //资源位类型 首页底部独立banner
    object HomePageStandAloneBanner : ResourceSlotType(703, "HomePageStandAloneBanner")
    //资源位类型 首页信息流底部banner
    object HomePageInfoBanner: ResourceSlotType(704,"HomePageInfoBanner")
    //资源位类型 商城顶部搜索下面焦点图banner
    object MallPageTopBanner: ResourceSlotType(705,"MallPageTopBanner")
    // 作品页信息流底部banner
    object OpusPageInfoBanner: ResourceSlotType(706,"OpusPageInfoBanner")
    // 讨论帖子详情推荐轮播
    object CourseInfCarousel: ResourceSlotType(707,"CourseInfCarousel")

    // 视频讨论帖子详情推荐轮播
    object TopicInfCarousel: ResourceSlotType(708,"TopicInfCarousel")

    // 讨论帖子详情赞助banner
    object TieBanner: ResourceSlotType(709,"TieBanner")


    // 推荐流
    //作品推荐
    object HRecommendOpus : ResourceSlotType(130,"H_RECOMMEND_OPUS")
    //讨论推荐
    object HRecommendTopic : ResourceSlotType(131,"H_RECOMMEND_TOPIC")

    // 课程推荐流
    //  标准课程板块
    object HRecommendNormalCourse : ResourceSlotType(132,"H_RECOMMEND_NORMAL_COURSE")
    // 线上课板块
    object HRecommendOnlineCourse : ResourceSlotType(133,"H_RECOMMEND_ONLINE_COURSE")
    //  直播板块
    object HRecommendLiveRoom : ResourceSlotType(134,"H_RECOMMEND_LIVE_ROOM")

    // 首页推荐流
    // 文章板块
    object HRecommendArticle : ResourceSlotType(135,"H_RECOMMEND_ARTICLE")
    // 讨论板块
    object HRecommendContent : ResourceSlotType(136,"H_RECOMMEND_CONTENT")
    // 信息流模块
    object HRecommendInfoAd : ResourceSlotType(137,"H_RECOMMEND_INFO_AD")
    // 视频
    object HRecommendShortVideoTopic : ResourceSlotType(138,"H_RECOMMEND_SHORT_VIDEO")
    // 讨论帖子板块
    object HRecommendTieTopic : ResourceSlotType(139,"H_RECOMMEND_TIE_TOPIC")
    //可变专栏
    object ETieChangeableColumn: ResourceSlotType(140, "E_TIE_CHANGEABLE_COLUMN")
    //专栏合辑
    object ETieSeries: ResourceSlotType(141, "E_TIE_SERIES")
    //视频
    object ETieVideo: ResourceSlotType(142, "E_TIE_VIDEO")
    //老师推荐板块
    object ETieTeacherBlock: ResourceSlotType(143, "E_TIE_TEACHER_BLOCK")
    //专栏
    object ETieColumn: ResourceSlotType(144, "E_TIE_COLUMN")
    //学员作品板块
    object ETieWorksBlock: ResourceSlotType(145, "E_TIE_WORKS_BLOCK")
    //问题
    object ETieQuestion: ResourceSlotType(146, "E_TIE_QUESTION")

    //mine
    //指南
    object MGuideBox: ResourceSlotType(0x1003, "M_GUIDE_BOX")
}
