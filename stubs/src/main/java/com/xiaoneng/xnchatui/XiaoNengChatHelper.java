/*
 * One shared helper keeps the signed-in user and a group index; each chat start opens an
 * XNSDKUICore session, copies the user's head image and any goods onto it, then starts the
 * activity, in a new task outside an activity.
 */
package com.xiaoneng.xnchatui;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import cn.xiaoneng.uicore.ChatSessionData;
import cn.xiaoneng.uicore.XNSDKUICore;

/**
 * Stand-in for the Xiaoneng chat UI helper (com.xiaoneng.xnchatui): opens chats with the customer-service group chosen by its index (changeSetting), in this
 * process (cn.xiaoneng's XNSDKUICore). No customer-service server is reachable: nothing arrives
 * from the other side, so nothing is unread.
 */
public class XiaoNengChatHelper {
    private static final XiaoNengChatHelper INSTANCE = new XiaoNengChatHelper();
    private ChatUserBean user;
    private int setting;

    public static XiaoNengChatHelper getInstance() {
        return INSTANCE;
    }

    public void init(Application application) {
    }

    public void login(ChatUserBean user) {
        this.user = user;
    }

    public void logout() {
        user = null;
        XNSDKUICore.getInstance().clear();
    }

    public void changeSetting(int index) {
        setting = index;
    }

    /** The chosen group, as its index. */
    public String getSettingName() {
        return String.valueOf(setting);
    }

    public int getUnReadCount() {
        return 0;
    }

    public void startChat(Context context, Class<? extends Activity> chatActivity) {
        start(context, chatActivity, open(String.valueOf(setting), getSettingName()));
    }

    public void startChatById(Context context, Class<? extends Activity> chatActivity, String settingId, String name) {
        start(context, chatActivity, open(settingId, name));
    }

    public void startChatFromGoods(Context context, Class<? extends Activity> chatActivity, ChatGoodsBean goods) {
        ChatSessionData session = open(String.valueOf(setting), getSettingName());
        session.goodsId = goods.goodsId;
        session.goodsName = goods.goodsName;
        session.goodsImage = goods.image;
        session.goodsPrice = goods.price;
        start(context, chatActivity, session);
    }

    private ChatSessionData open(String settingId, String name) {
        ChatSessionData session = XNSDKUICore.getInstance().openSession(settingId, name);
        if (user != null) session._chatParams.headurl = user.headUrl;
        return session;
    }

    private void start(Context context, Class<? extends Activity> chatActivity, ChatSessionData session) {
        Intent intent = new Intent(context, chatActivity);
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
