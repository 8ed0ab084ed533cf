/*
 * Defines the numeric codes returned with server responses, together with a few negative codes for
 * failures found on the client, grouped into general, mall, membership-privilege and headline
 * sections. doErrorCode maps some of these codes to a toast, a logout or a dialog on the given
 * Activity. Its boolean result reports whether the code was consumed by a dialog. Most constants
 * are only for comparison by callers and get no handling here.
 */
package com.cytevan.core.business_center.content;

import android.app.Activity;

import com.cytevan.core.business_center.R;
import com.cytevan.core.business_center.utils.OnlineConfigUtil;
import com.cytevan.core.business_center.utils.UserDataUtil;
import com.cytevan.core.support.utils.XAlertDialogUtil;
import com.cytevan.core.support.utils.XAppUtil;
import com.cytevan.core.support.utils.XResourcesUtil;
import com.cytevan.core.support.utils.XToastUtil;

public class ErrorCode {
    /**
     * 0 is the only code that means success.
     */
    public static final int SUCCESS = 0;

    //通用错误码
    public static final int NO_LOGIN = 20001;
    public static final int DATA_NOT_FOUND = 20101;//对象不存在
    public static final int DATA_DELTE = 20102;//数据库已删除
    public static final int APP_UPDATE = 10022; //提示app更新
    public static final int SIGNATURE_FAILURE = 10030; //url有效期验证失败，即时间戳超出限制
    public static final int SIGNATURE_EXPIRED = 10031;//签名过期，需要使用最新签名
    /**
     * Negative values mark client-side failures such as a JSON parse error, so they cannot collide
     * with the positive codes sent by the server.
     */
    public static final int JSON_ERROR = -10001; // exception解析有关,比如json解析错误
    public static final int UN_KNOWN = -10002;//未知错误
    public static final int LIVE_LESSON_FULL = 50001;//直播间满员
    public static final int ILLEGAL_LESSON_ID = 50002;//非法的lesson ID
    public static final int NO_PUSH_AUTHORITY = 50011;//没有推流权限
    public static final int NO_FRIEDNS = 20241;//用户还不是好友，无法发送非文本消息
    public static final int VERIFY_HUMAN = 20260;//用户异常行为，需要进行拼图验证。
    public static final int SUSPICIOUS_USER_WARNING = 20270;//发表内容时，用户异常行为弹窗提示
    public static final int WRONG_VERIFICATION_CODE = 20220;//验证码输入错误
    public static final int PASSWORD_ERROR = 20212;//手机账号登录密码有误
    public static final int NO_FOLLOW = 100002;//未关注助手
    public static final int NO_FOLLOW_WECHAT = 33002;//登录提现校验，没有关注微信
    public static final int SNS_LOGIN = 20215;//社交登录，提示需要绑定手机号
    public static final int ACCOUNT_SUSPICIOUS = 20230;//账户存在可疑操作，被限制操作
    public static final int RECRUITMENT_SUSPECTED_ERROR_CODE = 80004;//提交招聘时审核可疑内容的错误码

    //商城错误码
    public static final int NO_STOCK = 30101;//售罄
    public static final int OUT_LIMIT = 30102;//超出限购数量
    public static final int FLASH_SALE_END = 30103;//已结束
    public static final int SALE_OUT = 30104;//已售罄
    public static final int FLASH_SALE_NOT_START = 30105;//未开始，商品面值页面时
    public static final int SALE_OFF = 30106;//商品已下架
    public static final int NO_FREE_GOODS = 30107;//缺货
    public static final int NO_EXPRESS = 30108;//暂不支持发往港澳台国家
    public static final int CANCEL_ORDER_IMPACT_GRADE = 30109;
    public static final int NO_RIGHTS_TO_BUY = 30111;//暂无购买权限
    public static final int GOODS_ITEM_SALE_OFF = 30113;//商品已下架
    public static final int PROMOTION_END = 30114;//活动已结束
    public static final int PROMOTION_COUNT_LIMIT = 30115;//超出活动购买次数库
    public static final int JOIN_PROMOTON_LIMIT = 30116;//商品已售罄，系统已自动跳过，请重新结算
    public static final int GOODS_IS_INVALID = 30316;
    public static final int PROMOTION_IS_INVALID = 30312;
    public static final int MORE_UNPAID_ORDER = 30307;
    public static final int COMBINE_NO_STOCK = 30308;//组合商品库存不足
    public static final int COMBINE_PROMOTION_END = 30317;//拼团活动已结束
    /**
     * This has the same value, 30316, as GOODS_IS_INVALID, so comparing against either constant
     * matches the same responses.
     */
    public static final int COMBINE_GOODS_NOT_ENOUGH = 30316;//库存不足
    public static final int POST_GOODS_SHARE_FAIL = 30310;//发表买家秀失败
    public static final int REDEEMED_VOUCHERS = 30303;//优惠券已兑换
    public static final int VOUCHERS_END = 30302;
    public static final int VOUCHERS_NO_EXIST = 30301;//优惠券对应的规则不存在
    public static final int VOUCHERS_OFF = 30304;//优惠券下架
    public static final int NO_LEFT_COUPON = 30110;//优惠券已被领完😭
    public static final int NO_STOCK_AND_DELETE = 30120;//所有商品库存不足，自动删除
    public static final int GOODS_ITEM_SALE_OUT = 30112;//库存不足无法继续购买
    public static final int ORDER_CAN_NOT_CANCEL = 30401;//订单不可取消
    public static final int ORDER_CANCEL_FAIL = 30402;//取消失败
    //用户权益码
    public static final int PRIVILEGE_CARD_IS_NOT_IN_USE = 80001;//会员卡还未生效，使用会员卡提示
    public static final int PRIVILEGE_CARD_HAS_EXPIRED = 80002;//会员卡已过期，使用会员卡提示
    public static final int PRIVILEGE_CARD_ACTIVITY_OUT_OF_DATE = 80006;
    //精灵头条部分错误码
    public static final int COLLECT_COMPANY_UPPER_LIMIT = 80013;//学员收藏公司数量达上限
    public static final int OVER_MAX_TIMES_OF_REFRESH_JOB = 80003;//重拾招聘时，刷新次数达到上限



    /**
     * Returns true only for ACCOUNT_SUSPICIOUS, ORDER_CAN_NOT_CANCEL and ORDER_CANCEL_FAIL, each
     * of which opens a dialog. APP_UPDATE, NO_LOGIN and NO_EXPRESS still show a toast or log out,
     * but they return false, as every unlisted code does.
     */
    public static boolean doErrorCode(final Activity activity, int errorCode) {

        // With a null activity nothing is shown, not even a toast, and the result is false.
        if (activity == null)
            return false;

        switch (errorCode) {
            case SUCCESS:
            // DATA_NOT_FOUND returns false with no message, so the caller decides how to show a
            // missing object.
            case DATA_NOT_FOUND:
                return false;
            case APP_UPDATE:
                XToastUtil.showToast("该功能暂不支持，请下载最新的示例应用!");
                break;

            case NO_LOGIN:
                // The toast and logout run only while the local state still reports a login. If
                // the client already counts the user as logged out, the user gets no toast.
                if (UserDataUtil.getInstance().getLoginStatus()) {
                    XToastUtil.showToast("请登录！");
                    UserDataUtil.getInstance().loginOut();
                }
                break;

            case NO_EXPRESS:
                XToastUtil.showToast("暂不支持发往港澳台地区");
                break;

            case ACCOUNT_SUSPICIOUS:
                if (activity != null)
                    XAlertDialogUtil.myAlertDialog(activity, "抱歉，您的账号出现异常，发表和评论将受到限制，请通过联系客服解决。", "我知道了", null, "联系客服", new XAlertDialogUtil.Callback() {
                        @Override
                        public void getCallback() {
                            // The hotline comes from online config under "mall_service_hotline",
                            // with a built-in default. Hyphens are removed before dialing, so a
                            // value like 12-34 is dialed as 1234.
                            String serviceNum =
                                    OnlineConfigUtil.getParams(activity, "mall_service_hotline",
                                            "400-000-0000").replaceAll("-", "");
                            XAppUtil.call(serviceNum);
                        }
                    });
                return true;

            // Both order-cancel codes share one dialog whose text comes from a string resource,
            // and it offers no second button.
            case ORDER_CAN_NOT_CANCEL:
            case ORDER_CANCEL_FAIL:
                XAlertDialogUtil.myAlertDialog(activity, XResourcesUtil.getString(R.string.order_cancel_fail), "我知道了", null, "", null);
                return true;
        }
        return false;
    }
}
