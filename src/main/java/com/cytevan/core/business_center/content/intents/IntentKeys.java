/*
 * Defines the string names under which screens put extras into an Intent or Bundle and read them
 * back, so that sender and receiver agree on each key. Every member is a public static final
 * String compile-time constant, and Java inlines such constants into the code that uses them. A
 * changed value therefore reaches only classes recompiled against it. Several constants share one
 * string, so two of them used in the same Bundle overwrite each other. The class has no methods or
 * state.
 */
package com.cytevan.core.business_center.content.intents;

/**
 * Intent的时候，传递值的key
 *
 */
public class IntentKeys {
    /**
     * The string "id" is also the value of articleID, shareID, courseID and commentID; values put
     * under any two of them into the same extras replace one another, so one Bundle can carry only
     * one of them.
     */
    public static final String ID = "id";
    /**
     * goodsModel ("goods"), goodsID ("goods_id") and goodsItems ("goods_items") are distinct
     * strings, so all three can coexist in one Bundle.
     */
    public static final String goodsModel = "goods";
    public static final String goodsID = "goods_id";
    public static final String goodsItems = "goods_items";
    public static final String shippingAddressModel = "shippingAddress";
    public static final String expectedJobModel = "expectedJobModel";
    public static final String groupModel = "groupModel";
    public static final String jobModel = "jobModel";
    public static final String resumeModel = "resumeModel";
    public static final String resumeId = "resumeId";
    public static final String articleID = "id";
    /**
     * webUrl and imageUrl are both "url" and collide in the same way as the "id" group.
     */
    public static final String webUrl = "url";
    public static final String shareContent = "shareContent";
    public static final String externalChain = "externalChain";
    /**
     * Lookups must use exactly the string "bootom"; a reader that types the key by hand instead of
     * using the constant will not find the value.
     */
    public static final String webShowBootom = "bootom";
    public static final String starByOutside = "starByOutside";
    public static final String title = "title";
    public static final String allowBack = "allowBack";
    public static final String needBack = "needBack";
    public static final String editText = "edittext";
    public static final String inputCodeIntent = "inputCodeIntent";
    public static final String inputDescIntent = "inputDescIntent";
    public static final String phone = "phone";
    /**
     * The stored string "myType" differs from the constant name, so searching stored data or logs
     * by the constant name will not match.
     */
    public static final String myLoginListType = "myType";
    public static final String myValue = "myValue";
    public static final String itemIDs = "ids";
    public static final String htmlContent = "noticeHtmlContent";
    public static final String questionModel = "questionModel";
    public static final String questionName = "questionName";
    public static final String addressID = "addressId";
    /**
     * addressType, provinceModifyType and the later type constant all resolve to "type", so any
     * two of them would overwrite each other in one Bundle.
     */
    public static final String addressType = "type";
    public static final String imageUrl = "url";
    public static final String shareSource = "source";
    public static final String imagePath = "imagePath";
    public static final String deletePath = "deletePath";
    public static final String countryName = "countryName";
    public static final String countryCode = "countryCode";
    public static final String loginPassword = "loginPassword";
    public static final String jobArea = "jobArea";
    public static final String jobCity = "jobCity";
    public static final String jobExperience = "jobExperience";
    public static final String imageLookIntent = "imageLookIntent";
    public static final String goodsItemImageLookIntent = "goodsItemImageLookIntent";
    public static final String currentTab = "currentTab";
    public static final String searchType = "searchType";
    public static final String keyword = "keyword";
    public static final String provinceString = "province";
    public static final String provinceModifyType = "type";
    /**
     * cursor ("cursor"), secondCursor ("second_cursor"), cursorCommunity ("curosr") and
     * cursorTutorial ("current") are four different strings; a value written under one cannot be
     * read back through another.
     */
    public static final String cursor = "cursor";
    public static final String secondCursor = "second_cursor";
    public static final String cursorCommunity = "curosr";
    public static final String cursorTutorial = "current";
    public static final String toComment = "toComment";
    public static final String detailsContent = "detailsContent";
    public static final String fullScreen = "fullScreen";
    public static final String position = "position";
    public static final String pullRefreshEnable = "pullRefreshEnable";

    public static final String shareID = "id";
    public static final String shareIDList = "idList";
    public static final String shareEntity = "shareEntity";
    /**
     * The constant name is upper case, like the REFERER and KEY_ constants, while its value
     * "PageNickname" is mixed case; key matching is case-sensitive, so only the exact string finds
     * the value.
     */
    public static final String PAGE_NICKNAME = "PageNickname";
    public static final String courseID = "id";

    public static final String hideTitle = "hideTitle";
    public static final String userManagerEvent = "event";
    public static final String userListType = "userListType";
    /**
     * userID maps to "uid" rather than "id", so it does not clash with the "id" group above.
     */
    public static final String userID = "uid";
    public static final String commentID = "id";
    public static final String commentIntent = "commentIntent";
    public static final String discussionID = "discussionID";
    public static final String REFERER = "referer";
    /**
     * The value "KET_PREVIOUS_PAGE" does not equal the constant name, so both sides must go
     * through this constant.
     */
    public static final String KEY_PREVIOUS_PAGE = "KET_PREVIOUS_PAGE";
    //评价URL
    public static final String evaluationContentUrl = "evaluationContentUrl";
    //规格URL
    public static final String specsContentUrl = "specsContentUrl";
    public static final String goodsRecommendsUrl = "goodsRecommendsUrl";

    public static final String goodsRecommend = "goodsRecommend";

    /**
     * final static and static final mean the same thing in Java; the mixed modifier order here has
     * no effect.
     */
    public final static String payAction = "payAction";

    public final static String dailyTopicId = "dailyTopicId";

    public static final String KEY_USE_COIN = "KEY_USE_COIN";
    public static final String KEY_ASSIGNMENT_IMAGE_URL = "ASSIGNMENT_IMAGE_URL";

    public static final String KEY_ASSIGNMENT_DESC = "ASSIGNMENT_DESC";
    public static final String  KEY_A_TEST = "A_TEST";
    public static final String  cartUnitId = "cartUnitId";
    public static final String  combineID = "combineId";

    public static final String userCode = "userCode";
    public static final String initPay = "initPay";
    public static final String orderID = "orderId";
    public static final String messageID = "messageId";
    public static final String companyId = "companyId";
    public static final String createTopicIntent = "createTopicIntent";
    public static final String groupID = "groupID";
    /**
     * Keys mix camelCase and snake_case values (traceId is "trace_id", albumID "album_id",
     * salePromotionID "promotion_id"), so the constant and not a retyped string must be used.
     */
    public static final String traceId = "trace_id";
    public static final String topicID = "topicID";
    public static final String topicSource = "topicSource";
    public static final String albumModel = "album";
    public static final String albumID = "album_id";

    public static final String liveRoomID = "liveRoomID";
    public static final String channelID = "channelID";
    public static final String coins = "coins";
    public static final String salePromotionID = "promotion_id";
    public static final String receiptModel = "receiptModel";

    public final static String routingBundle = "routing_bundle";
    public final static String type = "type";
    public final static String answers = "answers";
    public static final String orderType = "orderType";

    public static final String categoryID = "category_id";
    /**
     * groupName ("name"), groupModelresult ("result") and orderItems ("items") are short generic
     * strings; extras from unrelated code that use the same plain words would land on the same
     * keys.
     */
    public static final String groupName = "name";
    public static final String questionGroupsID = "group_id";

    /**
     * JOB_CHAT_INTENT_DATA stores under "KEY_INTENT_DATA", a string that differs from its constant
     * name.
     */
    public static final String JOB_CHAT_INTENT_DATA = "KEY_INTENT_DATA";
    public static final String JOB_ID = "JOB_ID";
    public static final String showChatting = "showChatting";
    public static final String resumeSkills = "resumeSkills";
    public static final String testType = "testType";
    public static final String tag = "tag";
    public static final String resumePrize = "resumePrize";
    public static final String tags = "tags";
    public static final String params = "params";
    public static final String groupModelresult = "result";
    public static final String rating = "rating";

    public static final String rankType = "rankType";
    public static final String tabId = "tabId";
    public static final String tabName = "tabName";
    public static final String orderProgressModel = "progress";

    public static final String homeworkImgUrl = "homeworkImgUrl";
    public static final String previewImgUrl = "previewImgUrl";
    public static final String isPremium = "isPremium";

    public static final String specialId = "specialId";
    public static final String register = "register";
    public static final String COMMENT_PACKAGES = "KEY_COMMENT_PACKAGES";
    public static final String KEY_SHOW_KEY_BOARD = "KEY_SHOW_KEY_BOARD";
    public static final String showGoodsitemSelect = "showGoodsitemSelect";

    public static final String KEY_PERIOD_ID = "PERIOD_ID";
    public static final String KEY_PERIOD_NAME = "PERIOD_NAME";
    public static final String KEY_COURSE_CATEGORY_NAME = "KEY_COURSE_CATEGORY_NAME";
    public static final String KEY_TOPIC_TYPE = "TOPIC_TYPE";
    /**
     * KEY_PERION_UNIT maps to lower-case "period_unit", while its neighbours KEY_PERIOD_ID and
     * KEY_PERIOD_NAME use upper-case values.
     */
    public static final String KEY_PERION_UNIT = "period_unit";

    public static final String useWallet = "use_wallet";

    public static final String KEY_IDENTITY_ITEMS = "IDENTITY_ITEMS";
    public static final String KEY_IDENTITY_FIRSTOPTION = "IDENTITY_FIRSTOPTION";
    public static final String KEY_IS_REGISTER = "IDENTITY_IS_REGISTER";
    public static final String KEY_IDENTITY_TITLE = "IDENTITY_TITLE";

    public static final String KEY_COUPON_IDS = "KEY_COUPON_IDS";

    public static final String orderCompleteIntent = "orderCompleteIntent";

    /**
     * SELECT_PAYMENT_METHOD and SELECT_PAYMENT_WEB are separate strings, so both flags can be
     * present at once.
     */
    public static final String SELECT_PAYMENT_METHOD = "selectPaymentMethod";

    public static final String SELECT_PAYMENT_WEB = "selectPaymentFromWeb";
    public static final String orderItemList = "orderItemList";
    public static final String orderItems = "items";
    public static final String SCHOOL_TRAIN_TYPE = "school_train_type";
    public static final String SALE_MODE = "sale_mode";
    /**
     * The constant name ends in "Model", but its value "splashScreenAdvertising" does not include
     * that word.
     */
    public static final String splashScreenAdvertisingModel = "splashScreenAdvertising";


}
