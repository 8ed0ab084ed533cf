package com.cytevan.core.business_center.utils.openim;

import com.alibaba.mobileim.IYWP2PPushListener;
import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.contact.IYWContact;
import com.alibaba.mobileim.conversation.YWMessage;
import com.cytevan.core.support.utils.XSharePreferencesUtil;

import java.util.List;

/**
 * Hears the one-to-one messages pushed to the OpenIM kit of OpenIMHelper and keeps the newest as
 * the latest-message preview that OpenIMHelper reads back: its summary under "newmsg" and its time
 * (seconds) under "newmsgtime".
 */
public class GlobalConversationHelper {

    private final IYWP2PPushListener pushListener = new IYWP2PPushListener() {
        @Override
        public void onPushMessage(IYWContact contact, List<YWMessage> messages) {
            if (messages == null || messages.isEmpty()) {
                return;
            }
            YWMessage message = messages.get(messages.size() - 1);
            String summary = message.getSubType() == YWMessage.SUB_MSG_IMAGE ? "[图片]" : message.getMessageBody().getSummary();
            XSharePreferencesUtil.putString("newmsg", summary);
            XSharePreferencesUtil.putLong("newmsgtime", message.getTime());
        }
    };

    public void addPushMessageListener() {
        YWIMKit imKit = OpenIMHelper.getInstance().getIMKit();
        if (imKit != null) {
            imKit.getConversationService().addP2PPushListener(pushListener);
        }
    }
}
