/*
 * Holds the lorroro route strings as public static final fields in nested classes that act only as
 * namespaces, one per module. Every value is a literal, so Java treats it as a compile-time
 * constant and copies the text into each class that reads it. After a value changes, the classes
 * that use it must be recompiled to see the new text. RouteMappingConfig reads four Business home
 * page constants to pair each plain home page route with its test route. Its lookup key is only
 * the scheme and host, so routes that share a host, such as the education paths, share one key.
 */
package com.cytevan.core.business_center.route;

/**
 * Route strings for the lorroro scheme, grouped by module. Each value is compared as literal
 * text, so a changed slash, underscore or hyphen makes it a different route. Parts written as
 * :{name} are placeholders, and the text around them stays fixed.
 */
public class RouteConstant {

    //无界面路由
    public static class NoUi {
        public static final String DIAL_PHONE = "lorroro://dail";
        public static final String OPEN_WX_MINI_PROGRAM = "lorroro://open_wx_mini_program";


        /**
         * This host uses underscores while the four below use hyphens; the separator is part of
         * the host text, so each must be kept exactly as written to name the same route.
         */
        public static final String SHOW_NEW_USER_GIFT = "lorroro://show_new_user_gift";
        public static final String SHOW_FOLLOW_WECHAT_OFFICIAL_ACCOUNT = "lorroro://follow-wechat-official-account";
        public static final String SHOW_ADD_WECHAT_FRIEND = "lorroro://add-wechat-friend";
        public static final String SHOW_ADD_WECHAT_BY_ACCOUNT = "lorroro://add-wechat-by-account";
        public static final String SHOW_ADD_WECHAT_BY_QRCODE = "lorroro://add-wechat-by-qrcode";

    }

    /**
     * 社区模块
     */
    public static class Community {
        /**
         * These routes are a bare scheme and host with no path, query or placeholder, so the text
         * is used as it stands.
         */
        public static final String ALBUMS = "lorroro://albums";
        public static final String OPUSES_SPECIAL = "lorroro://opus_special";
        public static final String OPUS = "lorroro://opus";
        public static final String OPUSES_SPECIAL_NAV = "lorroro://opuses_special_nav";
        public static final String TOPIC_LIST = "lorroro://topic_list";

        /*** 帖子专场 ***/
        public static final String ARTICLE_SPECIAL = "lorroro://article-special?id=:{id}&showStatus=:{showStatus}";

        /**
         * 帖子话题
         */
        public static final String ARTICLE_TAG = "lorroro://article-tag?tag=:{tag}";

        /**
         * 创建话题
         */
        public static final String CREATE_TOPIC = "lorroro://create_topic";


        /**
         * 待审核作品列表
         */
        public static final String OPUS_LIST_WHICH_WAITING_FOR_REVIEW = "lorroro://opus/list/waiting-for-review";

        /**
         * 直播间
         */
        public static final String LIVE_ROOM = "lorroro://live_rooms/:{id}";



        /**
         * 短视频评论
         */
        public static final String SHORT_VIDEO_COMMENT = "lorroro://short-video/comment";

        /**
         * 短视频详情
         */
        public static final String SHORT_VIDEO_DETAIL = "lorroro://group/short-video-detail";


        /**
         * 直播总结/回放
         */
        public static final String LIVE_SUMMARY = "lorroro://live_summary_list";

        /**
         * 最新话题列表
         */
        public static final String NEWEST_TOPIC_LIST = "lorroro://topics/newest";

        /**
         * 新版帖子详情
         */
        public static final String NEW_ARTICLE_DETAIL = "lorroro://article-detail";

        /**
         * 帖子详情（路由前缀）
         */
        public static final String ARTICLE_DETAIL = "lorroro://articles/";
        /**
         * 最精彩的文章
         */
        public static final String BEST_ARTICLES = "lorroro://best-article-in-new-shop-page?id=:{id}";

        /**
         * 开店计划子页面
         */
        public static final String NEW_SHOP_SUB_PAGE = "lorroro://new-shop-plan-sub-page?id=:{id}";

        /**
         * 开店计划首页
         */
        public static final String NEW_SHOP_PLAN_INDEX = "lorroro://new-shop-plan-index";
        /**
         * 样品
         */
        public static final String NEW_SHOP_SAMPLE = "lorroro://new-shop-samples";

        public static final String OPUS_SEARCH = "lorroro://opus_search";
        public static final String INTEGRATED_SEARCH_RESULT = "lorroro://main_search_result";
        public static final String LABEL_ARTICLE_DETAIL = "lorroro://articles/:{id}";
        public static final String LABEL_TOPIC_DETAIL = "lorroro://topic/:{id}";
        /**
         * Uses the same host, live_rooms, as LIVE_ROOM and differs only by the foreshow segment
         * before the id, so a scheme-and-host lookup cannot tell the two apart.
         */
        public static final String LIVE_FORE_SHOW = "lorroro://live_rooms/foreshow/:{id}";
        public static final String MJL_SEARCH = "lorroro://mjl_search";

        public static final String TOPIC_DETAIL = "lorroro://topic/";
        public static final String TOPIC_COMMENT = "lorroro://topic_comment";
        public static final String TOPIC_SEARCH_RESULT = "lorroro://topic_search";
        public static final String ARTICLE_COMMENT = "lorroro://article_comment";

        public static final String DAILY_TOPIC = "lorroro://daily_topic";
        public static final String ARTICLES_IN_TAG = "lorroro://articles_in_tag";
        /**
         * Three different texts stand for article details: this one with host community and path
         * /articles/detail, NEW_ARTICLE_DETAIL with host article-detail, and ARTICLE_DETAIL with
         * host articles; as text they are three distinct routes.
         */
        public static final String ARTICLES_DETAIL = "lorroro://community/articles/detail";
    }

    /**
     * 业务模块
     */
    public static class Business {

        public static final String OFFLINE_MALL_SHOP_DETAILS = "lorroro://offline-mall/shop-details?id=:{id}";
        /**
         * Three query placeholders; a filled address containing & or = would be read as extra
         * query syntax by a URI parser unless it is percent-encoded first.
         */
        public static final String OFFLINE_MALL_SHOP_MAP = "lorroro://offline-mall/shop-map?address=:{address}&latitude=:{latitude}&longitude=:{longitude}";
        public static final String SYSTEM_REVIEW_CENTER = "lorroro://system/review-center";
        /**
         * RouteMappingConfig pairs this route with HOME_PAGE_DISCOVER_B_TEST below, the only pair
         * there whose target carries btest instead of atest.
         */
        public static final String HOME_PAGE_DISCOVER = "lorroro://discover_index";
        public static final String HOME_PAGE_DISCOVER_B_TEST = "lorroro://btest_discover_index";


        /**
         * Mapped by RouteMappingConfig to HOME_PAGE_CIRCLE_INDEX_A_TEST; circle, recommend, course
         * and discover are the four pairs it registers.
         */
        public static final String HOME_PAGE_CIRCLE_INDEX = "lorroro://circle_index";

        /***************AB TEST*****************/
        public static final String HOME_PAGE_COURSE_INDEX = "lorroro://course_index";
        public static final String HOME_PAGE_COURSE_INDEX_A_TEST = "lorroro://atest_course_index";

        public static final String HOME_PAGE_MALL_INDEX_A_TEST = "lorroro://atest_mall_index";

        public static final String HOME_PAGE_CIRCLE_INDEX_A_TEST = "lorroro://atest_circle_index";
        public static final String HOME_PAGE_HOME_RECOMMEND_A_TEST = "lorroro://atest_home_recommend";
        /***************AB TEST*****************/

        public static final String HOME_PAGE_CART = "lorroro://cart";
        /**
         * Mapped by RouteMappingConfig to HOME_PAGE_HOME_RECOMMEND_A_TEST, host
         * atest_home_recommend, while its mapping is enabled.
         */
        public static final String HOME_PAGE_HOME_RECOMMEND = "lorroro://home_recommend";
        public static final String USER_COLLECTIONS = "lorroro://user-collections";
        public static final String USER_DETAILS = "lorroro://user_details";
        public static final String ROUTE_TEST = "lorroro://and_router";

        @Deprecated
        public static final String SALES_LEAGUES = "lorroro://sales_leagues";


        /**
         * 广告位管理
         */
        public static final String SALES_LEAGUES_WINDOW_GOODS_MANAGE = "lorroro://sales-leagues-window-goods-manage";

        /**
         * 精选导购
         */
        public static final String SALES_LEAGUES_WINDOW_GOODS_LIST_SELECTION = "lorroro://sales-leagues-window-goods-list-selection";

        /**
         * 精选商品搜索
         */
        public static final String SALES_LEAGUES_WINDOW_GOODS_SEARCH = "lorroro://sales-leagues-window-goods-search";

        /**
         * 精选商品预览
         */
        public static final String SALES_LEAGUES_WINDOW_GOODS_PREVIEW = "lorroro://sales-leagues-window-goods-preview";


        /**
         * 联盟介绍
         */
        public static final String SALES_LEAGUES_INTRODUCE = "lorroro://sales-leagues-introduce";

        /**
         * 联盟申请页面
         */
        public static final String SALES_LEAGUES_APPLICATION = "lorroro://sales-leagues-application";

        /**
         * 内容专场
         */
        public static final String CONTENT_SPECIAL = "lorroro://content_special/:{id}";

        /**
         * 在 Force 中打开页面
         */
        public static final String FORCE = "lorroro://open_in_force?title=:{title}&bundle_url=:{bundle_url}&web_url=:{web_url}";
        /**
         * The query key url carries the :{bundle_url} placeholder, while FORCE uses bundle_url as
         * both key and placeholder name, so key names and placeholder names are independent of
         * each other.
         */
        public static final String WEEX_NATIVE_BUNDLE = "lorroro://openweex?url=:{bundle_url}&web_url=:{web_url}&title=:{title}&params=:{params}";

        public static final String OPUS_STYLE = "lorroro://opus_style_search";
        public static final String OPEN_VIDEO = "lorroro://open_video";
        /**
         * 登录
         */
        public static final String LOGIN = "lorroro://login_activity";
        public static final String USER_SEARCH_RESULT = "lorroro://user_search_result";
        /**
         * The query key is uid but the placeholder is :{id}, so filled with 12 the text ends in
         * list?uid=12; USER_FOLLOWER follows the same pattern.
         */
        public static final String USER_FOLLOWING = "lorroro://user/following/list?uid=:{id}";
        public static final String USER_FOLLOWER = "lorroro://user/follower/list?uid=:{id}";
        public static final String USER_SETTING = "lorroro://user/user/setting";

    }

    /**
     * 教育模块
     */
    public static class Education {

        public static final String NORMAL_COURSE_SEARCH_SELECTION = "lorroro://education/course/normal-course/search/selection";
        public static final String ONLINE_COURSE_SEARCH_SELECTION = "lorroro://education/course/online-course/search/selection";
        public static final String USER_NORMAL_COURSE_SELECTION = "lorroro://education/course/user/normal-course/selection";
        public static final String USER_ONLINE_COURSE_SELECTION = "lorroro://education/course/user/online-course/selection";

        /**
         * TIE 教育首页
         */
        public static final String TIE_INDEX = "lorroro://education/tie/index";


        /**
         * TIE 课程详情 / 作品 / 课程评价 / 答疑
         */
        public static final String TIE_COURSE_DETAILS = "lorroro://education/tie/course/details";
        public static final String TIE_COURSE_WORK_LIST = "lorroro://education/tie/course/work/list";
        public static final String TIE_COURSE_EVAOUATION_LIST = "lorroro://education/tie/course/evaluation/list";
        public static final String TIE_QA_LIST = "lorroro://education/tie/qa/list";

        // TIE 学校选择
        public static final String TIE_SCHOOL_SELECTION = "lorroro://education/tie/school/selection";
        /**
         * Unlike TIE_SCHOOL_SELECTION, this school list is its own host, tie-school-list, not a
         * path under education.
         */
        public static final String TIE_SCHOOL_LIST = "lorroro://tie-school-list";
        /**
         * Host live_lessons with the id as a path segment; LIVE_LESSON at the end of this class is
         * the same text up to the slash, for appending an id directly.
         */
        public static final String LABEL_LIVE_LESSON = "lorroro://live_lessons/:{id}";
        public static final String LIVE_LESSON_LIST = "lorroro://live_lesson_list";
        /**
         * The host here is live_lesson, singular, with path rooms/:{id}, so it is a different host
         * from live_lessons above.
         */
        public static final String LIVE_LESSON_ROOM = "lorroro://live_lesson/rooms/:{id}";

        public static final String YANXISHE_LESSON_DETAIL = "lorroro://yanxishe_lesson";
        public static final String YANXISHE_ASSIGNMENT_LIST = "lorroro://yanxishe_lesson/assignment_list";

        /**
         * 在线课程汇总
         */
        public static final String ONLINE_COURSE_SUMMARY = "lorroro://online_course_summary";
        /**
         * 课程标签汇总
         */
        public static final String COURSE_TAG_SUMMARY = "lorroro://course_tag_summary";


        public static final String SCHOOLS = "lorroro://schools";
        public static final String SCHOOL_NEWS = "lorroro://school_news";
        public static final String COURSES = "lorroro://course";
        public static final String COURSES_COLUMNS_DETAIL = "lorroro://course_column";
        public static final String COURSE_IN_TAG_LIST = "lorroro://courses_in_tag_list";
        public static final String SCHOOL_DETAIL = "lorroro://schools/:{id}";
        public static final String ALL_SCHOOLS = "lorroro://all_schools";
        public static final String ALL_ONLINE_COURSES = "lorroro://all_online_courses?tags=:{tags}";
        public static final String TEACHER_PROFILE = "lorroro://teacher_profile";
        public static final String COURSE_IN_GROUP = "lorroro://courses_in_group";
        public static final String LESSON_DETAIL = "lorroro://lessons/:{id}";

        public static final String COURSE_IN_TAG = "lorroro://courses_in_tag";

        public static final String LESSON_IMAGES_PREVIEW = "lorroro://lesson_images_preview?id=:{id}";
        /**
         * 知识点
         */
        public static final String KNOWLEDGE_POINT_DETAILS = "lorroro://knowledge-point-details?id=:{id}";
        public static final String MY_STUDY = "lorroro://my_study";
        public static final String MY_COURSES = "lorroro://my_courses";
        public static final String COURSE_SEARCH_MORE_RESULT = "lorroro://course_search_result";
        public static final String COURSE_SEARCH_BY_TAG = "lorroro://course_search_by_tag?tag=:{tag}&type=:{type}";
        public static final String COURSE_CATEGORY = "lorroro://course_categories";
        public static final String COURSE_CATEGORY_DETAIL = "lorroro://course_category_detail";
        public static final String HOT_ONLINE_COURSES = "lorroro://hot_online_courses?id=:{id}&title=:{title}";
        public static final String LIVE_LESSON = "lorroro://live_lessons/";

    }

    /**
     * 求职模块
     */
    public static class Job {
        /**
         * The job routes are either bare hosts or a host with one :{id} path segment; none of them
         * carries a query.
         */
        public static final String JOB_REFRESH = "lorroro://job_refresh";
        public static final String JOB_INDEX = "lorroro://job_index";
        public static final String JOB_JOB_ACTIVITY = "lorroro://jobs_activity";
        public static final String JOB_RESUME_ACTIVITYS = "lorroro://resumes_activity";
        public static final String JOB_DETAIL = "lorroro://jobs/:{id}";
        public static final String JOB_COMPANY_DETAIL = "lorroro://companys/:{id}";
        public static final String JOB_MY_RESUME = "lorroro://my_resume";
        public static final String JOB_CREATE_RESUME = "lorroro://create_resume";
        public static final String JOB_CREATE_COMPANY = "lorroro://create_company";
        public static final String JOB_PRIVILEGE_DETAIL = "lorroro://privilege_card_detail";
        public static final String JOB_PRIVILEGE_LIST = "lorroro://privilege_card_list";
        public static final String JOB_SERVICE_TAB = "lorroro://job_services";
        public static final String JOB_MESSAGE_TAB = "lorroro://job_messages";
        /**
         * Host resumes, distinct from resumes_activity above; it has no :{id} segment, unlike
         * JOB_DETAIL and JOB_COMPANY_DETAIL.
         */
        public static final String JOB_OTHER_RESUME= "lorroro://resumes";

    }

    /**
     * 电商模块
     */
    public static class Mall {

        public static final String MALL_MESSAGE_LIST = "lorroro://mall_message_list";
        public static final String PROMOTION_MESSAGE = "lorroro://mall_promotion_message";
        public static final String SELECT_PAYMENT = "lorroro://select_payment";
        public static final String PROMOTION_COMBINE = "lorroro://promotion_combines";
        public static final String RECHARGE_COMMON_VIP = "lorroro://recharge_common_vip";
        /**
         * The host is recharge_super_vip and the single query key is period_unit; with a value of
         * 12 the text ends ?period_unit=12.
         */
        public static final String RECHARGE_SUPPER_VIP = "lorroro://recharge_super_vip?period_unit=:{period_unit}";
        public static final String VIP_RECEIVE_COUPON = "lorroro://super_vip_receive_coupon";
        public static final String VIP_INTRODUCE = "lorroro://vip_introduce?type=:{type}&segment=:{segment}";
        public static final String AUTO_VIP_INTRODUCE = "lorroro://auto_vip_introduce";
        public static final String SUPER_VIP_COURSE = "lorroro://super_vip_course";
        public static final String VIP_MY_INFO = "lorroro://vip_my_info?type=:{type}";
        public static final String VIP_GROWTH = "lorroro://my_super_vip_growth_value";
        public static final String USER_GOODS_COLLECTIONS_SELECTION = "lorroro://mall/catalog/user/goods/collections/selection";
        public static final String GOODS_SEARCH_SELECTION = "lorroro://mall/catalog/goods/search/selection";
        public static final String SHIPMENT_RULE = "lorroro://shipment_rule";


        /**
         * 购买计划
         */
        public static final String PURCHASE_PLAN = "lorroro://purchase-plan?planId=xxx&type=xxx";
        public static final String NEW_SHOP_PURCHASE = "lorroro://new-shop-purchase";
        public static final String PURCHASE_PLAN_LIST = "lorroro://purchase-plan-list";
        public static final String TO_COMMENT_ORDER_LIST = "lorroro://to_comment_order_list";
        public static final String ORDER_PROGRESS = "lorroro://order_progress";
        public static final String MY_VOUCHER_LIST = "lorroro://my_voucher_list";
        public static final String EXCHANGE_VOUCHER = "lorroro://exchange_voucher";
        public static final String MALL_HOME_PAGE = "lorroro://mall_index";
        public static final String GOODS_DETAILS = "lorroro://goods_details";
        public static final String SUB_CATEGORY = "lorroro://sub_category";
        public static final String CART_FREIGHT_GOODS = "lorroro://cart_shipment_add_on_goods";
        /**
         * Same text as Business.HOME_PAGE_CART, so both constants name one route.
         */
        public static final String CART = "lorroro://cart";
        public static final String UN_RECEIVED_ORDER_LIST = "lorroro://unreceived_order_list";
        public static final String SALE_PROMOTIONS = "lorroro://sale_promotions";
        public static final String DAILY_PROMOTION = "lorroro://daily_promotion";

    }
}
