package com.alibaba.mobileim.conversation;

import com.alibaba.mobileim.IYWP2PPushListener;
import com.alibaba.mobileim.IYWTribePushListener;

import java.util.List;

/** Stand-in for Alibaba OpenIM (com.alibaba.mobileim): the user's conversations and who hears tribe messages. */
public interface IYWConversationService {
    void addTribePushListener(IYWTribePushListener listener);

    void removeTribePushListener(IYWTribePushListener listener);

    void addP2PPushListener(IYWP2PPushListener listener);

    void removeP2PPushListener(IYWP2PPushListener listener);

    /** The tribe's conversation, or null before one was made. */
    YWConversation getTribeConversation(long tribeId);

    IYWConversationCreater getConversationCreater();

    List<YWConversation> getConversationList();

    void markReaded(YWConversation conversation);
}
