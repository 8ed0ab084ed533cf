/*
 * Wraps a chat helper library so that the app's chat screens open only for logged-in users, using
 * XChatingActivity as the chat page. init sets up the helper and push click handling, then logs
 * the current user in. loginXN builds the chat user profile from UserDataUtil data. The mall entry
 * points either route to a URL from online config or start a goods-linked chat.
 */
package com.cytevan.core.business_center.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import cn.xiaoneng.xpush.XPush;

import com.cytevan.core.business_center.activity.XChatingActivity;
import com.cytevan.core.business_center.models.mall.GoodsModel;
import com.cytevan.core.business_center.route.RouteProxy;
import com.xiaoneng.xnchatui.ChatGoodsBean;
import com.xiaoneng.xnchatui.ChatUserBean;
import com.xiaoneng.xnchatui.XiaoNengChatHelper;

public class ChatUtil {
    /**
     * The chat opens inside the LoginSuccess callback given to UserDataUtil.onLoginIsSuccessClick,
     * so it starts only when that callback fires.
     */
    public static void directToStartChatById(final Context context, final String id, final String name) {
        UserDataUtil.getInstance().onLoginIsSuccessClick(context, new UserDataUtil.UserIsLoginInterface() {
            @Override
            public void LoginSuccess() {
                XiaoNengChatHelper.getInstance().startChatById(context, XChatingActivity.class, id, name);
            }
        });
    }

    public static void directToStartMallChat(final Context context) {
        UserDataUtil.getInstance().onLoginIsSuccessClick(context, new UserDataUtil.UserIsLoginInterface() {
            @Override
            public void LoginSuccess() {
                XiaoNengChatHelper.getInstance().startChat(context, XChatingActivity.class);
            }
        });
    }

    public static int getMallUnReadCount() {
        return XiaoNengChatHelper.getInstance().getUnReadCount();
    }

    /**
     * The notification click target is set before loginXN, so the helper is initialised before any
     * login attempt.
     */
    public static void init(Application application) {
        XiaoNengChatHelper.getInstance().init(application);
        XPush.setNotificationClickToActivity(application, XChatingActivity.class);
        loginXN();
    }

    public static void loginIM() {
        reset();
        loginXN();
    }

    public static void loginXN() {
        // Does nothing when no user is logged in, so calling it at startup without a session is
        // harmless.
        if(!UserDataUtil.getInstance().getLoginStatus()) return;
        ChatUserBean chatUserBean = new ChatUserBean();
        chatUserBean.uid = UserDataUtil.getInstance().getUserData().getUid();
        // The display name joins nickname and phone with "+", for example "Amy+13800000000".
        chatUserBean.name = UserDataUtil.getInstance().getUserData().getNickname() + "+" + UserDataUtil.getInstance().getUserData().getPhone();
        chatUserBean.headUrl = UserDataUtil.getInstance().getUserData().getAvatar().getM().getUrl();
        // Any VIP type other than the literal "not" counts as VIP.
        chatUserBean.isVip = !UserDataUtil.getInstance().getVipType().equals("not");
        XiaoNengChatHelper.getInstance().login(chatUserBean);
    }

    /**
     * Logs out of both MJBIMManager and the chat helper, in that order.
     */
    public static void logout() {
        MJBIMManager.get().logout();
        XiaoNengChatHelper.getInstance().logout();
    }

    public static void startMallChat(Context context) {
        String url = OnlineConfigUtil.getParams(context, "customer_service_entrance_since_v5.12", "lorroro://customer_service");
        RouteProxy.goActivity((Activity) context, url);
    }

    public static void startMallChat(final Context context, final GoodsModel goodsModel) {
        UserDataUtil.getInstance().onLoginIsSuccessClick(context, new UserDataUtil.UserIsLoginInterface() {
            @Override
            public void LoginSuccess() {
                String url = OnlineConfigUtil.getParams(context, "customer_service_entrance_since_v5.12", "lorroro://customer_service");
                // A configured URL outside the built-in customer service scheme is routed to
                // directly, and the goods chat is skipped.
                if (!url.startsWith("lorroro://customer_service")) {
                    RouteProxy.goActivity((Activity) context, url);
                    return;
                }
                ChatGoodsBean chatGoodsBean = new ChatGoodsBean();
                chatGoodsBean.goodsName = goodsModel.getPreview().getName();
                chatGoodsBean.image = goodsModel.getPreview().getCover();
                // The price is sent as display text with a yen sign, for example "￥99.00" from
                // sale price "99.00".
                chatGoodsBean.price = "￥" + goodsModel.getPreview().getSale_price();
                chatGoodsBean.url = goodsModel.getPreview().getDetails_content_url();
                chatGoodsBean.goodsId = goodsModel.getGoods_id();
                XiaoNengChatHelper.getInstance().startChatFromGoods(context, XChatingActivity.class, chatGoodsBean);
            }
        });

    }

    private static void reset() {
    }
}
