/*
 * Holds the recruitment module's constants: page and tab names, list time types, limits, and
 * nested interfaces of Intent, Bundle, preference and cache keys, online-parameter values, ad
 * slots, sort parameters, regexes, event ids and user-track strings. Nested-interface fields are
 * implicitly public static final, so those interfaces serve only as namespaces; UserTrack also
 * inherits Config.UserTrack's constants. Code reads and writes the literal values, so renaming a
 * constant is harmless but editing a key's value strands data saved under the old one.
 * INTEGER_FORMAT accepts "120" but rejects "0", "012" and ""; the WeChat pattern's * also accepts
 * "".
 */
package com.cytevan.job;

import com.cytevan.core.support.Config;

/**
 * 类描述：招聘模块配置项
 */
public final class JobConfig extends Config {
    /**
     * 直达的中心页面
     */
    public static final String PAGE_GUIDE = "page_guide";
    /**
     * Center page names sit with PAGE_GUIDE as plain strings; compare them with equals, since a
     * string read back from an Intent or Bundle is generally a new instance.
     */
    public static final String PAGE_JOB_CENTER = "page_job_center";
    public static final String PAGE_RESUME_CENTER = "page_resume_center";
    /**
     * 列表显示的时间类型
     */
    public interface ListShowTimeType {
        /**
         * The two time types are 0 and 1; any other int matches neither, so a switch over them
         * needs a default branch.
         */
        int SHOW_UPDATE_TIME = 0;
        int SHOW_CREATE_TIME = 1;
    }

    /**
     * tab名
     */
    public static final String TAB_NAME_MY_RESUME = "my_resume";
    /**
     * Each tab name is unique among these six, so comparing a name string identifies exactly one
     * tab.
     */
    public static final String TAB_NAME_RESUME_LIST = "resume_list";
    public static final String TAB_NAME_JOB_LIST = "job_list";
    public static final String TAB_NAME_MY_COMPANY = "my_company";
    public static final String TAB_NAME_SERVICE = "service";
    public static final String TAB_NAME_MESSAGE = "message";

    /**
     * 最大刷新次数
     */
    public static final int MAX_REFRESH_TIMES = 2;

    /**
     * 店铺的最大图片数量
     */
    public static final int COMPANY_MAX_IMAGE_COUNT = 9;

    /**
     * intent传递数据的key
     */
    public interface IntentKey {
        /**
         * 城市key
         */
        String CHOOSE_CITY_EVENT_KEY = "JobModule:ChooseCityEventKey";
        /**
         * 是否要展示更多入口
         */
        String IS_SHOW_MORE_DATA_ENTRANCE = "JobModule:IsShowMoreDataEntrance";
        /**
         * 公司id
         */
        String COMPANY_ID = "JobModule:CompanyId";
        /**
         * 简历id
         */
        String RESUME_ID = "JobModule:ResumeId";
        /**
         * 职位id
         */
        String JOB_ID = "JobModule:JobId";
        /**
         * 活动id
         */
        String ACTIVITY_ID = "JobModule:ActivityId";
        /**
         * 直达tab名key
         */
        String TARGET_TAB_NAME = "JobModule:TargetTabName";
        /**
         * 直达中心页面
         */
        String TARGET_CENTER_PAGE = "JobModule:TargetCenterPage";
        /**
         * 直达公司
         */
        String TARGET_COMPANY = "JobModule:TargetCompany";
        /**
         * 直达简历
         */
        String TARGET_RESUME = "JobModule:TargetResume";
        /**
         * 不需要身份引导
         */
        String NEED_NO_IDENTITY_GUIDE = "need_no_identity_guide";
        /**
         * 是否需要遮罩
         */
        String COMPANY_INFO_NEED_MASK = "JobModule:NeedMask";
    }

    /**
     * SharedPreferences存储的key
     */
    public interface PreferencesKey {
        /**
         * 上一个选中的城市
         */
        String LAST_SELECTED_CITY = "JobModule:LastSelectedCity";
        /**
         * A preference key's value is its on-disk name, so two keys in this interface must never
         * share a value or one would overwrite the other's data.
         */
        String ALLOWED_PUSH_TIP_TIMES = "JobModule:AllowedPushTipTime";
        /**
         * Applicant and recruiter get separate keys, so setting the not-active time for one role
         * leaves the other role's saved time untouched.
         */
        String SET_NOT_ACTIVE_TIME_FOR_APPLICANT = "JobModule:SetNotActiveTimeForApplicant";
        String SET_NOT_ACTIVE_TIME_FOR_RECRUITER = "JobModule:SetNotActiveTimeForRecruiter";

        /**
         * 无责任弹窗是否展示过
         */
        String NO_RESPONSIBILITY_DIALOG_SHOWN = "JobModule:noResponsibilityDialogShown";

        /**
         * 刷新简历次数
         */
        String REFRESH_RESUME_TIMES = "JobModule:RefreshResumeTimes";
        /**
         * 最后一次刷新简历的时间
         */
        String LAST_REFRESH_RESUME_TIME = "JobModule:LastRefreshResumeTime";

        /**
         * 刷新公司次数
         */
        String REFRESH_COMPANIES_TIMES = "JobModule:RefreshCompaniesTimes";
        /**
         * 最后一次刷新公司的时间
         */
        String LAST_REFRESH_COMPANIES_TIME = "JobModule:LastRefreshCompaniesTime";
        /**
         * 进入招聘的时间
         */
        String ACCESS_RECRUITMENT_TIME = "access_recruitment_time";
        /**
         * 最后更新重要城市的时间
         */
        String LAST_UPDATE_IMPORTANT_CITIES_TIME = "JobModule:LastUpdateImportantCitiesTime";
    }

    /**
     * 缓存的key
     */
    public interface CacheKey {
        /**
         * Jobs and resumes keep their important-city lists under separate cache keys, so writing
         * one entry never replaces the other.
         */
        String IMPORTANT_CITIES_FOR_JOBS = "JobModule:CacheKey:ImportantCitiesForJobs";
        String IMPORTANT_CITIES_FOR_RESUMES = "JobModule:CacheKey:ImportantCitiesForResumes";
        /**
         * The cache keys add a CacheKey: segment after JobModule:, which keeps them distinct from
         * the preference keys that begin with the same prefix.
         */
        String RECRUITMENT_RELATED = "JobModule:CacheKey:RecruitmentRelated";
    }

    /**
     * 在线参数的常量值
     */
    public interface OnlineParamValue {
        /**
         * 不展示极速为你申请
         */
        String TOPSPEED_APPLY_NOT_SHOW = "0";
        /**
         * 不展示在线一键投递
         */
        String ONLINE_RECRUIT_APPLY_NOT_SHOW = "0";
        /**
         * 可疑弹窗不显示
         */
        String SUSPECT_DIALOG_NOT_SHOW = "not_show";
    }

    /**
     * 广告位
     */
    public interface AdSenseType {
        /**
         * Seven slot codes, each value equal to the constant name's last two characters: A1 to A5
         * plus C1 and C3.
         */
        String ADSENSE_TYPE_AD_A1 = "A1";
        String ADSENSE_TYPE_AD_A2 = "A2";
        String ADSENSE_TYPE_AD_A3 = "A3";
        String ADSENSE_TYPE_AD_A4 = "A4";
        String ADSENSE_TYPE_AD_A5 = "A5";
        String ADSENSE_TYPE_AD_C1 = "C1";
        String ADSENSE_TYPE_AD_C3 = "C3";
    }

    /**
     * 列表请求所需的参数
     */
    public interface RequestParameter {
        /**
         * 列表排序规则之推荐
         */
        String RECRUITMENT_LIST_RECOMMEND = "recommend";
        /**
         * 列表排序规则之最新
         */
        String RECRUITMENT_LIST_LATEST = "latest";
    }

    /**
     * Bundle传递数据的key
     */
    public interface BundleKey {
        /**
         * Holds the same string as IntentKey.NEED_NO_IDENTITY_GUIDE, so a value put under either
         * constant is read back by the other.
         */
        String NEED_NO_IDENTITY_GUIDE = "need_no_identity_guide";
        String TARGET_JOB = "target_job";
        String TARGET_JOB_EXPERIENCE = "target_job_experience";
        /**
         * Unlike IntentKey.TARGET_TAB_NAME, which carries the JobModule: prefix, this value has
         * none, so data stored with one constant is not found with the other.
         */
        String TARGET_TAB_NAME = "target_tab_name";
    }

    /**
     * 正则表达式
     */
    public interface RegexExpression {
        /**
         * 整数正则表达式
         */
        String INTEGER_FORMAT = "^[1-9]\\d*$";
        /**
         * 微信号的正则表达式
         * 字母 数字 下划线 减号
         */
        String WE_CHAT_REGEX_EVERY_INPUT = "[-_a-zA-Z0-9]*";
    }

    /**
     * If used as a request code, it must differ from every other request code handled by the same
     * screen, or returned results could not be told apart.
     */
    public final static int LOGIN_REQUEST_CODE = 3003;
    //招聘事件统计passVal
    public final static String ACCESS_EVENT_KEY = "access_recruitment";

    /**
     * 事件统计PassVal的key
     */
    public interface EventStatics {
        /**
         * 事件统计注册id
         */
        /**
         * 招聘页面：点击切换城市
         */
        String EVENT_REGISTER_ID_CLICK_SWITCH_CITY = "clickSwitchCityOptions";
        /**
         * 求职页面：点击私聊
         */
        String EVENT_REGISTER_ID_CLICK_IM_JOB_LIST = "clickIMOnJobList";
        /**
         * 招聘页面：点击筛选
         */
        String EVENT_REGISTER_ID_CLICK_FILTER_RESUME_CENTER = "clickFilterOnRecruitmentPage";
        /**
         * 求职页面：点击筛选
         */
        String EVENT_REGISTER_ID_CLICK_FILTER_JOB_CENTER = "clickFilterOnJobCenterPage";
        /**
         * 注册passVal的key
         */
        /**
         * 城市
         */
        String EVENT_PASSVAL_CITY = "城市";
        /**
         * 工作
         */
        String EVENT_PASSVAL_WORK = "职位";
        /**
         * 地区
         */
        String EVENT_PASSVAL_DISTRICT = "地区";
        /**
         * 来源描述
         */
        /**
         * 点击了筛选城市
         */
        int EVENT_CLICK_SOURCE_SORT_CITY = 100001;
        /**
         * 点击了筛选地区
         */
        int EVENT_CLICK_SOURCE_SORT_AREA = 100002;
        /**
         * 点击了筛选岗位
         */
        int EVENT_CLICK_SOURCE_SORT_WORK = 100003;
        /**
         * 点击了筛选排序
         */
        int EVENT_CLICK_SOURCE_SORT_OREDER = 100004;
        /**
         * 点击了banner横幅广告
         */
        int EVENT_CLICK_SOURCE_BANNER = 200000;

        /**
         * 点击简历列表的简历卡片
         */
        String EVENT_CLICK_RESUME_CARD_CENTER_PAGE = "clickResumeCardOnResumeList";
        /**
         * 点击求职页的店铺卡片
         */
        String EVENT_CLICK_COMPANY_CARD_CENTER_PAGE = "clickCompanyCardOnJobCenterPage";
    }

    /**
     * 用户行为统计描述
     */
    public interface UserTrack extends Config.UserTrack {
        /**
         * action列表
         */
        String ACTION_ENTER = "enter";
        /**
         * Apart from enter and out, every action value is a Chinese phrase, so comparisons must
         * use these constants rather than retyped text.
         */
        String ACTION_OUT = "out";
        String ACTION_GO_TO_JOB_LIST = "点击招聘";
        String ACTION_GO_TO_RESUME_LIST = "点击求职";
        String ACTION_CLICK_HEADER_AD = "点击头部广告";
        String ACTION_CLICK_FOOTER_AD = "点击底部广告";
        String ACTION_CLICK_COMPANY_CARD = "点击店铺卡片";
        String ACTION_CLICK_RESUME_CAN_SEE = "点击创建简历后可查看";
        String ACTION_CLICK_COMPLETE = "点击完成";
        String ACTION_CLICK_SKIP = "点击跳过";
        String ACTION_START_SEEK_JOB = "点击开始求职按钮";
        String ACTION_START_RECRUIT_STAFF = "点击开始招聘按钮";
        /**
         * Differs from ACTION_CLICK_PRIVATE_CHAT, whose text adds 按钮 at the end, so the two values
         * never compare equal.
         */
        String ACTION_START_CHATTING = "点击私聊";
        String ACTION_SHOW_CREATE_JOB_CARD = "出现创建职位卡片";
        String ACTION_CLICK_CREATE_JOB_CARD = "点击发布职位卡片";
        String ACTION_CLICK_SWITCH_APPLICANT_BTN = "点击切换成求职者";
        String ACTION_CLICK_SWITCH_RECRUITER_BTN = "点击切换成招聘者";
        String ACTION_CLICK_CANCEL_BTN = "弹窗点击取消按钮";
        String ACTION_CLICK_CONFIRM_BTN = "弹窗点击确认按钮";
        String ACTION_CLICK_REFRESH_TIME = "点击刷新按钮";
        String ACTION_CLICK_FAST_APPLY = "点击极速求职";
        String ACTION_CLICK_PRIVATE_CHAT = "点击私聊按钮";
        String ACTION_CLICK_FILTER = "点击筛选";
        String ACTION_CLICK_SEE_MORE = "点击再看看按钮";
        String ACTION_CLICK_MAKE_POSTER = "点击制作海报按钮";
        String ACTION_CLICK_COMPANY_DETAIL = "点击店铺详情按钮";
        String ACTION_CLICK_COMPANY_IMAGE = "点击店铺图片";
        String ACTION_CLICK_MY_COLLECT_COMPANY = "点击我收藏的店铺";
        String ACTION_CLICK_COLLECT = "点击收藏";
        String ACTION_CLICK_CANCEL_COLLECT = "点击取消收藏按钮";
        /**
         * Its text is ACTION_CLICK_CANCEL_COLLECT's without the trailing 按钮, so the two remain
         * distinct actions.
         */
        String ACTION_CLICK_DELETE_COLLECT = "点击取消收藏";
        String ACTION_CLICK_ORDER_RECOMMEND = "点击推荐按钮";
        String ACTION_CLICK_ORDER_LATEST = "点击最新按钮";
        String ACTION_CLICK_SWITCH_IDENTITY_CARD = "点击切换身份卡片";
        String ACTION_CLICK_REMOTE_SMS_CARD = "点击短信卡片";
        String ACTION_CLICK_DIALOG_CREAETE_COMPANY = "点击弹窗创建店铺按钮";
        String ACTION_CLICK_DIALOG_CREAETE_RESUME = "点击弹窗创建简历按钮";
        /**
         * Distinct from ACTION_START_CHATTING and ACTION_CLICK_PRIVATE_CHAT, so batch clicks never
         * merge with single private-chat clicks.
         */
        String ACTION_CLICK_BATCH_PRIVATE_CHAT = "点击一键私聊按钮";

        /**
         * 特权卡
         */
        String ACTION_CLICK_PRIVILEGE_CARD_INSTRUCTIONS = "点击特权卡说明入口";
        /**
         * Privilege-card actions continue the documented group; ACTION_CLICK_PRIVILEGE_CARD_USE
         * and ACTION_CLICK_USE_BUTTON hold different texts.
         */
        String ACTION_CLICK_PRIVILEGE_CARD_RECEIVE = "点击立即领取";
        String ACTION_CLICK_OPEN_PRIVILEGE_CARD_INTRODUCE = "点击展开功能介绍";
        String ACTION_CLICK_OPEN_PRIVILEGE_CARD_HOW_TO_USE = "点击展开如何使用";
        String ACTION_CLICK_OPEN_PRIVILEGE_CARD_VIEW_THE_EFFECT = "点击展开如何查看效果";
        String ACTION_CLICK_USE_BUTTON = "点击使用按钮";
        String ACTION_CLICK_PRIVILEGE_CARD = "点击特权卡卡片";
        String ACTION_CLICK_HOW_TO_GET_MORE_PRIVILEGE_CARD = "点击获取更多特权卡入口";
        String ACTION_CLICK_PRIVILEGE_CARD_USE = "点击已领取，去使用";
        /**
         * The three receive-dialog actions differ only in the button named after 点击, one per
         * dialog choice.
         */
        String ACTION_CLICK_PRIVILEGE_CARD_RECEIVE_CREATE_RESUME = "领取特权卡弹窗点击去创建简历";
        String ACTION_CLICK_PRIVILEGE_CARD_RECEIVE_CREATE_COMPANY = "领取特权卡弹窗点击去创建店铺";
        String ACTION_CLICK_PRIVILEGE_CARD_RECEIVE_I_KNOW = "领取特权卡弹窗点击我知道了";
        String ACTION_CLICK_GO_TO_JOB_CENTER = "点击进入求职大厅";
        /**
         * 需要出点
         */
        String NEED_OUT_POINT = "1";
        /**
         * 不需要出点
         */
        String NOT_NEED_OUT_POINT = "0";

        /**
         * 页面名称
         */
        String PAGE_NAME_JOB_GUIDE = "招聘引导页";
        /**
         * Page names are Chinese labels, and each value in this group is unique, so a page name
         * identifies one screen.
         */
        String PAGE_NAME_JOB_GUIDE_DIALOG = "招聘引导对话框";
        String PAGE_NAME_RESUME_LIST = "招聘页";
        String PAGE_NAME_JOBS_LIST = "求职页";
        String PAGE_NAME_MY_COMPANY = "招聘店铺页";
        String PAGE_NAME_SWITCH_IDENTITY = "招聘切换身份页";
        String PAGE_NAME_MY_RESUME = "求职我的页";
        String PAGE_NAME_REFRESH_RESUME_UPDATE_TIME = "求职刷新页";

        /**
         * Paired with PAGE_NAME_REFRESH_RESUME_UPDATE_TIME; the two labels differ only in their
         * first two characters.
         */
        String PAGE_NAME_REFRESH_COMPANY_UPDATE_TIME = "招聘刷新页";
        String PAGE_NAME_COMPLETE_COMPANY_INFO = "完善店铺资料页";
        String PAGE_NAME_COMPLETE_RESUME_INFO = "完善简历资料页";
        /**
         * One label covers both creating and editing a company, while jobs get separate create and
         * edit page names.
         */
        String PAGE_NAME_CREATE_OR_EDIT_COMPANY = "创建/编辑店铺页";
        String PAGE_NAME_CREATE_JOB = "创建职位页";
        String PAGE_NAME_EDIT_JOB = "编辑职位页";
        String PAGE_NAME_CREATE_OR_EDIT_RESUME = "创建/编辑简历页";
        String PAGE_NAME_APPLICANT_MESSAGE = "求职消息页";
        String PAGE_NAME_RECRUITER_MESSAGE = "招聘消息页";
        String PAGE_NAME_RECRUITER_SERVICE = "招聘服务页";
        String PAGE_NAME_APPLICANT_SERVICE = "求职服务页";
        String PAGE_NAME_RECRUITER_ACTIVITY = "招聘活动页";
        String PAGE_NAME_COMPANY_DETAIL = "店铺详情页";
        String PAGE_NAME_COLLECT_COMPANY = "我收藏的店铺";
        String PAGE_NAME_BATCH_PRIVATE_CHAT = "一键私聊页";

        String PAGE_NAME_PRIVILEGE_CARD = "特权卡页";
        String PAGE_NAME_PRIVILEGE_CARD_DETAIL = "特权卡详情页";
        /**
         * 页面参数名称
         */
        String PAGE_PARAMS_EDIT = "编辑";
        /**
         * Parameter labels; the company and job variants extend 创建 with the object's name, keeping
         * them distinct from plain PAGE_PARAMS_CREATE.
         */
        String PAGE_PARAMS_CREATE = "创建";
        String PAGE_PARAMS_CREATE_COMPANY = "创建店铺";
        String PAGE_PARAMS_CREATE_JOB = "创建职位";

        /**
         * param参数值
         */
        String PARAM_KEY_CITY = "city";
        /**
         * Param keys are English identifiers; PARAM_KEY_WORK's value is job and PARAM_KEY_AREA's
         * is district, not the words in the constant names.
         */
        String PARAM_KEY_WORK = "job";
        String PARAM_KEY_AREA = "district";
        String PARAM_KEY_ORDER_TYPE = "order_name";
        String PARAM_KEY_TYPE = "type";
        String PARAM_KEY_IDENTITY = "identity";
        /**
         * filter_display and filter are separate keys, so the displayed-filter value and the
         * other-filter value never overwrite each other.
         */
        String PARAM_KEY_DISPLAY_FILTER = "filter_display";
        String PARAM_KEY_OTHER_FILTER = "filter";

    }
}
