/*
 * Holds the mall module's shared constants. Integer codes cover goods status, sale mode, promotion
 * type, flash-sale status, the page opened after payment and order-list tabs. String keys cover
 * order actions, payment methods, tip positions, price-drop steps, spec sorting, sale modes and
 * home-page component types, and UserTrack holds Chinese page and action names. Several groups are
 * tied to IntDef or StringDef annotations with source retention, so lint checks that parameters
 * take only the listed values, but no check exists at runtime. Apart from MIN_COMMENT_PERCENT,
 * which is public and not final, every value is a compile-time constant.
 */
package com.cytevan.mall;

import androidx.annotation.IntDef;
import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public final class Config {

    //商品库存状态(等于detail中上架状态)
    public static class GoodsStatus {
        /**上架*/
        public static final int ON_SALE = 1;
        /**售罄*/
        public static final int SALE_OUT = 2;
        /**下架*/
        public static final int SALE_OFF = 3;
        /**未开售*/
        public static final int NO_OPEN_SALE = 4;
    }


    //商品销售模式
    public static class GoodsSaleMode {
        /**普通*/
        public static final int MODE_NORMAL = 0;
        /**闪购*/
        public static final int MODE_FLASH_SALE = 1;
        /**预售*/
        public static final int MODE_PRE = 2;
    }

    //订单操作GUI更新
    public static class OrderActions {
        /**
         * Each value in this group must stay unique, otherwise two actions become
         * indistinguishable to any code that compares them by equals.
         */
        public static final String MODIFY = "modify";//修改订单
        public static final String REFUND = "refund";//申请退款
        public static final String PAY = "pay";//支付

        public static final String PROGRESS_PACKAGE = "progress_package";//跟踪买家物流
        public static final String COMMENT_PACKAGE = "comment_package";//订单评价
        public static final String BUY_PACKAGE = "buy_package";//再次购买

        /**
         * Presale orders are paid in two steps, deposit and then final payment, and they have
         * their own tracking and receipt-confirmation actions.
         */
        public static final String DEPOSIT_PAY = "deposit_pay";//支付订金
        public static final String FINAL_PAYMENT_PREVIEW = "final_payment_preview";//订单预览(付尾款前上方查看详情)
        public static final String FINAL_PAYMENT_PAY = "final_payment_pay";//付尾款
        /**
         * Values do not always match the constant names: PRE_SALE_PROGRESS_PACKAGE carries
         * presale_progress_package and RECYCLE_PRE_SALE_ORDER carries recycle_presale_order.
         * Search by the value when tracing where an action is used.
         */
        public static final String PRE_SALE_PROGRESS_PACKAGE = "presale_progress_package";//跟踪物流 预售
        public static final String FINISH_SHIPPING_PACKAGE = "finish_shipping_package";//确认收货 预售

        /**
         * The recycle bin has separate keys for normal orders and presale orders.
         */
        public static final String RECYCLE_ORDER = "recycle_order";//回收站 普通订单
        public static final String RECYCLE_PRE_SALE_ORDER = "recycle_presale_order";//回收站 预售订单
    }

    /**支付成功,跳转到各个页面的action定义*/
    public static class ActionPage {
        /**
         * The values run from 1 to 5 with no zero, so an int field left at Java's default of 0
         * never matches any page.
         */
        public static final int ORDER_LIST = 1;
        public static final int ORDER_DETAIL = 2;
        public static final int PRE_ORDER_DETAIL = 3;
        public static final int PRE_ORDER_PREVIEW = 4;
        public static final int ORDER_PREVIEW = 5;
    }

    /**
     * Promotion kinds are separate from both the GoodsSaleMode ints and the SALE_MODE_* strings,
     * so FLASH and PRESALE here must not be mixed with those codes.
     */
    public static class PromtionType{
        public static final int STEPWISE  = 1;
        public static final int GROUP = 2;
        public static final int FLASH = 3;
        public static final int PRESALE = 4;
        public static final int PROMOTION_PRICE = 5;
    }

    /**
     * Numbering starts at 0 here, unlike GoodsStatus, which starts at 1. ON_SALE and SALE_OUT
     * exist in both classes as distinct constants, so always qualify them with the nested class
     * name.
     */
    public static class FlashSaleStatus{
        public static final int UN_START_SALE = 0;
        public static final int ON_SALE = 1;
        public static final int SALE_OUT = 2;
        public static final int SALE_END = 3;
    }

    /****************************
     *     ↓↓↓订单相关 ↓↓↓
     ****************************/

    public static class OrderList{
        /**
         * Tab codes occupy 145 to 148, well clear of the small codes elsewhere. OrderList.ALL is
         * 148, while the top-level Config.ALL is 4.
         */
        public static final int UNPAID = 145;
        public static final int UN_RECEIVED = 146;
        public static final int TO_COMMENT = 147;
        public static final int ALL = 148;
    }

    /** "支付方式"*/
    public static final String ALI_PAY = "alipay";
    /**
     * Compare payment keys with equals: alipay, alipay_hb and alipay_hb_fq share the alipay
     * prefix, so a prefix test would match all three.
     */
    public static final String WC_PAY = "wechatpay";
    public static final String COD = "cod";
    public static final String WALLET = "wallet";
    public static final String ALI_PAY_HB = "alipay_hb";//花呗
    public static final String ALI_PAY_HB_FQ = "alipay_hb_fq";//花呗分期
    public static final String UNION_PAY = "unionpay";//银联

    /**
     * Codes 1 to 4 make up the NotifyMode set; only these four constants pass its lint check.
     */
    public static final int ADD_ITEM = 1;
    public static final int UPDATE_ITEM = 2;
    public static final int REMOVE_ITEM = 3;
    public static final int ALL = 4;

    /**
     * With source retention, NotifyMode exists only for lint and the compiler; at runtime the
     * parameter is a plain int and can receive any value.
     */
    @IntDef({ADD_ITEM, UPDATE_ITEM, REMOVE_ITEM, ALL})
    @Retention(RetentionPolicy.SOURCE)
    public @interface NotifyMode {
    }

    /******************************
     *      ↓↓↓商城模块相关 ↓↓↓
     ******************************/
    public static final String TIP_TYPE_ALL = "mall_index_top,mall_index_bottom";
    /**
     * TIP_TYPE_ALL is these two values joined by a comma. If either one changes, the combined
     * string must be edited to match.
     */
    public static final String TIP_TYPE_MALL_INDEX_TOP = "mall_index_top";
    public static final String TIP_TYPE_MALL_INDEX_BOTTOM = "mall_index_bottom";

    /**
     * TIP_TYPE_ALL is itself a valid TipType, so a TipType parameter may carry one position or the
     * comma-joined pair.
     */
    @StringDef({TIP_TYPE_ALL, TIP_TYPE_MALL_INDEX_TOP, TIP_TYPE_MALL_INDEX_BOTTOM})
    @Retention(RetentionPolicy.SOURCE)
    public @interface TipType {
    }

    /**
     * This is a mutable static, so a write anywhere changes the value for every later reader in
     * the process; it starts at 80.
     */
    public static int MIN_COMMENT_PERCENT = 80;

    /**
     * 直降
     */
    public static final String STRAIGHT_DOWN_INIT = "init";
    /**
     * The price-drop step keys init, next and last form the StraightDownTip set.
     */
    public static final String STRAIGHT_DOWN_NEXT = "next";
    public static final String STRAIGHT_DOWN_LAST = "last";

    @StringDef({STRAIGHT_DOWN_INIT, STRAIGHT_DOWN_NEXT, STRAIGHT_DOWN_LAST})
    @Retention(RetentionPolicy.SOURCE)
    public @interface StraightDownTip {
    }

    /**
     * 按颜色筛选sort_item
     */
    public static final String SORT_COLOR = "color";
    /**
     * Together with SORT_COLOR, these are the only two GoodsSpecSort values.
     */
    public static final String SORT_COLOR_NO = "color_no";

    @StringDef({SORT_COLOR, SORT_COLOR_NO})
    @Retention(RetentionPolicy.SOURCE)
    public @interface GoodsSpecSort {
    }

    /**
     * These strings are distinct from the GoodsSaleMode ints, which have no auto mode, so
     * converting between the two forms needs an explicit mapping.
     */
    public static final String SALE_MODE_COMMON = "common";
    public static final String SALE_MODE_FLASH_SALE = "flash_sale";
    public static final String SALE_MODE_AUTO = "auto";
    public static final String SALE_MODE_PRESALE = "presale";

    /**
     * OrderAction groups the SALE_MODE_* strings and is unrelated to the OrderActions class above,
     * despite the similar name.
     */
    @StringDef({SALE_MODE_COMMON, SALE_MODE_FLASH_SALE, SALE_MODE_AUTO, SALE_MODE_PRESALE})
    @Retention(RetentionPolicy.SOURCE)
    public @interface OrderAction {
    }

    public static class MallIndex{
        /**
         * INDEX_MALL is 0, while the flash-sale list positions are negative (-101 to -103), so
         * they never collide with a zero-based or positive index.
         */
        public static final int INDEX_MALL = 0;
        public static final int INDEX_FLASH_SALE_LIST_T0P = -101;
        public static final int INDEX_FLASH_SALE_LIST_BOTTOM1 = -102;
        public static final int INDEX_FLASH_SALE_LIST_BOTTOM2 = -103;

        /**
         * Component type keys mix lowercase m_ strings with uppercase M_ codes. Matching by equals
         * is case-sensitive, so each key must be written exactly.
         */
        public static final String UI_MALL_HOME_BANNER = "m_banner";//轮播图组件
        public static final String UI_MALL_CATEGORY = "m_category_nav";//渐变 组件
        public static final String UI_VOUCHER = "m_coupon";//商城首页新增优惠券
        public static final String UI_RECOMMEND_KEYWORD = "goods_search_recommend_keyword";//商城首页推荐搜索组件

        public static final String UI_GOODS = "goods";

        /**
         * Each letter-suffixed key is a distinct string and needs its own handling wherever
         * component types are matched.
         */
        public static final String UI_L2 = "M_L2";
        public static final String UI_L2_B = "M_L2_B";
        public static final String UI_L2_C = "M_L2_C";
        public static final String UI_L2_D = "M_L2_D";
        public static final String UI_L2_E = "M_L2_E";
        public static final String UI_L3 = "M_L3";
        public static final String UI_L3_B = "M_L3_B";//两个广告带标题 没有横滑
        public static final String UI_L3_C = "M_L3_C";//三个广告带标题 没有横滑
        public static final String UI_L3_D = "M_L3_D";//三个广告不带标题 没有横滑
        public static final String UI_L4 = "M_L4";
        public static final String UI_L4_B = "M_L4_B";//两个橱窗带左右划动
        /**
         * These constants are named by column count rather than by code, so UI_TWO_COLUMNS is
         * M_A2; M_A5 sits further down as UI_A5.
         */
        public static final String UI_ONE_COLUMNS = "M_A1";//一个商品
        public static final String UI_TWO_COLUMNS = "M_A2";//两个商品
        public static final String UI_THREE_COLUMNS = "M_A3";//三个商品
        public static final String UI_FOUR_COLUMNS = "M_A4";//四个商品
        public static final String UI_GOODS_AD = "goods_ad";//广告位 大图
        public static final String UI_G3 = "M_G3";//3个广告位固定很子 显示3个
        public static final String UI_M_GUIDE_BOX = "m_guide_box";//普通的购买相关的优惠券等活动
        public static final String UI_C1 = "M_C1";//商城home分类-横幅
        public static final String UI_C2 = "M_C2";//商城home分类-5张图片组件
        public static final String UI_C3 = "M_C3";//商城home分类-横幅加商品
        public static final String UI_C4 = "M_C4";//商城home分类-横幅加1个图片
        public static final String UI_C5 = "M_C5";//商城home分类-3张图片加商品
        /**
         * M_S1, M_S2 and M_S3 are all described as dividers, yet they remain three separate type
         * keys.
         */
        public static final String UI_DIVIDE = "M_S2";//商城home分类-分割线
        public static final String UI_LINE = "M_S1";//商城home分类-分割线
        public static final String UI_A5 = "M_A5";//商城home分类-上下两个商品
        public static final String UI_S3 = "M_S3";//商城home分类-20px分割线
        public static final String UI_M_TITLE = "m_title";//商城-标题

        /**
         * M_GOODS and M_GOODS_B are lowercase keys, distinct from UI_GOODS, which is the plain
         * string goods.
         */
        public static final String M_GOODS = "m_goods";
        public static final String M_GOODS_B = "m_goods_b";
    }

    /**
     * Page names and action names are stored as Chinese text. Because that text is the value
     * itself, rewording one changes the recorded string, not just a label.
     */
    public static class UserTrack {
        //pageName
        public static final String PAGE_NAME_MALL_INDEX = "商城首页";
        public static final String PAGE_NAME_GOODS_LIST = "商品列表";
        public static final String PAGE_NAME_DAILY_PROMOTION = "天天囤";
        public static final String PAGE_NAME_FLASH_SALE_LIST = "闪购列表页";
        public static final String PAGE_NAME_HOME_MALL_TAB = "首页-商城tab";
        public static final String PAGE_NAME_SUB_RESOURCE = "商城品类页";
        public static final String PAGE_NAME_COLLECT_LIST = "收藏夹";
        public static final String PAGE_NAME_CART = "购物车";
        public static final String PAGE_NAME_ORDER = "订单详情";
        public static final String PAGE_NAME_ORDER_LIST = "订单列表";
        public static final String PAGE_NAME_PAY = "支付页";
        public static final String PAGE_NAME_ORDER_COMPLEMENT = "支付成功页";
        public static final String PAGE_NAME_MSG_CENTER = "商城消息中心";
        public static final String PAGE_NAME_MSG_LIST = "商城消息中心消息列表";
        public static final String PAGE_NAME_ORDER_PREVIEW = "订单预览";
        public static final String PAGE_NAME_VIP_COURSE_LIST = "超级会员专属教程";
        public static final String PAGE_NAME_POPULAR_GOODS = "常购清单";

        //action
        public static final String ACTION_CLICK_RECOMMEND_CARD = "点击推荐搜索卡片";
        public static final String ACTION_CLICK_RECOMMEND_FILTER = "点击推荐筛选栏";
        public static final String ACTION_SLIDE_MALL_TOP_TAB = "左右滑动切换顶部tab";
        public static final String ACTION_CLICK_BRAND = "点击品牌";
        public static final String ACTION_CLICK_GOODS = "点击商品";
        public static final String ACTION_CLICK_ADD_TO_CART = "点击加入购物车";
        public static final String ACTION_CLICK_ADD_CART_RECOMMEND = "点击热卖推荐加购icon";
        public static final String ACTION_CLICK_BUY_NOW = "点击立即抢购";
        public static final String ACTION_CLICK_VIEW_ORDER = "点击查看订单";
        public static final String ACTION_CLICK_ORDER = "点击订单";
        public static final String ACTION_CLICK_SERVICE = "点击服务";
        public static final String ACTION_CLICK_CART = "点击购物车";
        public static final String ACTION_CLICK_VOUCHER = "点击优惠券";
        public static final String ACTION_CLICK_ADDRESS = "点击收货地址";
        public static final String ACTION_CLICK_SUB_RESOURCE_AD = "点击商城品类页组件";
        public static final String ACTION_CLICK_GROUP_HEADER = "点击场次";
        public static final String ACTION_SWIPE_GROUP_HEADER = "滑动场次";
        public static final String ACTION_CLICK_TAB_BAR = "点击tabbar";
        public static final String ACTION_CLICK_SUBMIT_ORDER = "点击确认下单";
        public static final String ACTION_CLICK_LOGIN_BUTTON = "点击登录/注册按钮";
        public static final String ACTION_CLICK_MORE_UNPAID_ALERT_BTN = "点击未付订单过多弹窗的立即处理按钮";
        public static final String ACTION_CLICK_ORDER_BANNER = "点击横幅广告";
        public static final String ACTION_CLICK_AD = "点击广告";
        public static final String ACTION_CLICK_MALL_TOP_TAB = "点击顶部tab栏";
        public static final String ACTION_CLICK_POP_AD = "点击弹窗";
        public static final String ACTION_ALERT_BACK = "弹窗确认返回";
        public static final String ACTION_CLICK_ORDER_SHARE = "点击分享领券";
        public static final String ACTION_CLICK_COIN_ENTRY = "点击签到领金币";
        public static final String ACTION_CLICK_COIN_RULE = "查看金币规则";
        public static final String ACTION_CLICK_CANCEL_REMIND = "点击取消提醒";
        public static final String ACTION_CLICK_SET_REMIND = "点击设置提醒";
        public static final String ACTION_CLICK_TITLE_CUSTOM_ICON = "点击搜索栏右侧广告位";
        public static final String ACTION_CHANGE_COIN_SWITCH = "修改使用金币switch";
        public static final String ACTION_CLICK_SHIPMENT_FREE = "点击免运费提示条";
        public static final String ACTION_CLICK_GOODS_BRAND = "点击品牌入口";
        public static final String ACTION_CLICK_VIP_TIP = "点击会员引导";
        public static final String ACTION_CLICK_TO_MALL_INDEX = "点击去商城首页";
        public static final String ACTION_CLICK_STAGGERED_GOODS = "点击猜你喜欢商品";
        public static final String ACTION_CLICK_GOODS_MORE_COMMENT = "点击查看更多评价";
        public static final String ACTION_CLICK_GOODS_COMMENT_ENTRANCE = "点击满意度评价入口";
        public static final String ACTION_CLICK_POPULAR_GOODS_ENTRY = "点击常购清单";
        /**
         * View and click events on the same component are separate strings, for example
         * ACTION_VIEW_MALL_HOME_AD and ACTION_CLICK_MALL_HOME_AD.
         */
        public static final String ACTION_VIEW_HOME_MALL_AD = "浏览首页商城tab页组件";
        public static final String ACTION_CLICK_HOME_MALL_AD = "点击首页商城tab页组件";
        public static final String ACTION_VIEW_MALL_HOME_AD = "浏览商城首页组件";
        public static final String ACTION_CLICK_MALL_HOME_AD = "点击商城首页组件";
        public static final String ACTION_VIEW_SUB_RESOURCE_AD = "浏览商城品类页组件";
        public static final String ACTION_CLICK_MALL_INDEX_TOP_TIP = "点击商城首页顶部消息";
        public static final String ACTION_CLICK_RECOMMEND_AD = "点击热卖推荐的专题广告";
        /**
         * This is the view counterpart of ACTION_CLICK_POP_AD above.
         */
        public static final String ACTION_VIEW_POP_AD = "浏览弹窗";
    }
}
