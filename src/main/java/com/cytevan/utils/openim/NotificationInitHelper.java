/*
 * Customises the IM SDK's message notifications by overriding IMNotification hooks. Group (Tribe)
 * conversations are silenced, vibration and sound are off, and the tip text is built from the
 * author and a body summary. Shop conversations get an intent that opens the app's start activity
 * with a customer-service route, while other types use the superclass intent. The static init call
 * turns notifications on once the IM kit exists.
 */
package com.cytevan.utils.openim;

import android.content.Intent;

import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.aop.Pointcut;
import com.alibaba.mobileim.aop.custom.IMNotification;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWConversationType;
import com.alibaba.mobileim.conversation.YWMessage;
import com.cytevan.MJLApplication;
import com.cytevan.activity.AppStartActivity;
import com.cytevan.core.business_center.utils.openim.OpenIMHelper;
import com.velvovex.r2.R;

public class NotificationInitHelper extends IMNotification {

    public static void init() {
        /**
         * 开启接收消息通知
         */
        YWIMKit imKit = OpenIMHelper.getInstance().getIMKit();
        // Nothing is changed when getIMKit returns null, so this must run after the SDK has been
        // initialised to have any effect.
        if (null != imKit) {
            imKit.setEnableNotification(true);
        }
    }

    public NotificationInitHelper(Pointcut pointcut) {
        super(pointcut);
    }

    /**
     * Returning true for Tribe conversations marks every group message as quiet; all other
     * conversation types notify.
     */
    @Override
    public boolean needQuiet(final YWConversation conversation, YWMessage message) {
        //判断conversation类型为群聊，就不需要通知，屏蔽该次消息的通知
        return conversation.getConversationType() == YWConversationType.Tribe;
    }

    @Override
    public boolean needVibrator(YWConversation conversation, YWMessage message) {
        return false;
    }

    @Override
    public boolean needSound(YWConversation conversation, YWMessage message) {
        return false;
    }

    @Override
    public String getTicker(YWConversation conversation, YWMessage message, int unreadCount) {
        return null;
    }

    /**
     * 获取自定义消息提示文字
     *
     * @return "发送者:消息摘要"，图片消息显示为"[图片]"
     */
    @Override
    public String getNotificationTips(YWConversation conversation, YWMessage message, int unreadCount) {
        // A missing message or body yields null rather than a partial "author:" string.
        if (null == message || null == message.getMessageBody()) {
            return null;
        }
        // Sub-type 1 shows "[图片]" in place of the body summary, e.g. "<author>:[图片]"; text
        // messages give "<author>:<summary>".
        return message.getAuthorUserName() + ":"
                + (message.getSubType() == 1 ? "[图片]" : message.getMessageBody().getSummary());
    }

    @Override
    public Intent getCustomNotificationIntent(Intent intent, YWConversation conversation, YWMessage message, int unreadCount) {
        // Only shop conversations are redirected. The passed intent is reused and pointed at
        // AppStartActivity, with the route in the "myValue" extra. NEW_TASK lets it start outside
        // an activity context, and SINGLE_TOP reuses an instance already on top.
        if (conversation != null && conversation.getConversationType() == YWConversationType.SHOP) {
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.setClass(MJLApplication.mContext, AppStartActivity.class);
            intent.putExtra("myValue", "lorroro://customer_service");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        } else {
            intent = super.getCustomNotificationIntent(intent, conversation, message, unreadCount);
        }
        return intent;
    }

    @Override
    public String getAppName() {
        return "美甲帮";
    }

    @Override
    public int getNotificationIconResID() {
        return R.mipmap.ic_launcher;
    }

    /**
     * A value of 0 supplies no custom sound resource; needSound already returns false.
     */
    @Override
    public int getNotificationSoundResId() { return 0;
    }
}
