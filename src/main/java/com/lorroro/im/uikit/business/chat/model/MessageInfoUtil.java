/*
 * Converts between the IM SDK's messages and MessageInfo. buildTextMessage wraps new text in a
 * fresh IM message for sending, and TIMMessage2MessageInfo turns a received or stored IM message
 * into a MessageInfo when its first element is text. Both set type 0 and put the text in extra.
 */
package com.lorroro.im.uikit.business.chat.model;

import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMElemType;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMTextElem;

/**
 * Builds the chat's MessageInfo: a text message to send, and the shown form of an IM message.
 */
public class MessageInfoUtil {

    /**
     * The only message type these builders produce.
     */
    public static final int MSG_TYPE_TEXT = 0;

    /**
     * A text message from the logged-in user, not sent yet.
     */
    public static MessageInfo buildTextMessage(String text) {
        TIMMessage timMessage = new TIMMessage();
        TIMTextElem elem = new TIMTextElem();
        elem.setText(text);
        timMessage.addElement(elem);

        // Status stays 0 and peer empty here; the chat panel sets both when sending.
        MessageInfo info = new MessageInfo();
        info.setTimMessage(timMessage);
        info.setMsgType(MSG_TYPE_TEXT);
        info.setExtra(text);
        info.setSelf(true);
        info.setRead(true);
        // A null login user is stored as an empty sender.
        String user = TIMManager.getInstance().getLoginUser();
        info.setFromUser(user == null ? "" : user);
        info.setMsgTime(System.currentTimeMillis());
        return info;
    }

    /**
     * The text message of an IM message, or null for any other kind.
     */
    public static MessageInfo TIMMessage2MessageInfo(TIMMessage timMessage) {
        if (timMessage == null || timMessage.getElementCount() == 0) return null;
        // Only the first element is read; any further elements are ignored.
        TIMElem elem = timMessage.getElement(0);
        if (elem.getType() != TIMElemType.Text) return null;

        MessageInfo info = new MessageInfo();
        info.setTimMessage(timMessage);
        info.setMsgId(timMessage.getMsgId());
        info.setMsgType(MSG_TYPE_TEXT);
        info.setExtra(((TIMTextElem) elem).getText());
        info.setSelf(timMessage.isSelf());
        info.setFromUser(timMessage.getSender() == null ? "" : timMessage.getSender());
        // The SDK timestamp is in seconds, so 12 becomes 12000 ms, the unit MessageInfo keeps.
        info.setMsgTime(timMessage.timestamp() * 1000);
        // Messages coming from the SDK count as sent, so they never get a status marker.
        info.setStatus(2);
        if (timMessage.getConversation() != null) {
            info.setPeer(timMessage.getConversation().getPeer());
            info.setGroup(timMessage.getConversation().getType() == TIMConversationType.Group);
        }
        return info;
    }
}
