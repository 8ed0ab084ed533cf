package com.alibaba.mobileim.conversation;

import com.alibaba.mobileim.contact.IYWContact;

/** Stand-in for Alibaba OpenIM (com.alibaba.mobileim): a conversation with one contact. */
public class YWP2PConversationBody extends YWConversationBody {
    private final IYWContact contact;

    public YWP2PConversationBody(IYWContact contact) {
        this.contact = contact;
    }

    public IYWContact getContact() {
        return contact;
    }
}
