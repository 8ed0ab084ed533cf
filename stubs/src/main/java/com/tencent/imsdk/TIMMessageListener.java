package com.tencent.imsdk;

import java.util.List;

/** Stand-in for the Tencent IM SDK (com.tencent.imsdk): hears every message that reaches this process, oldest first. */
public interface TIMMessageListener {
    boolean onNewMessages(List<TIMMessage> msgs);
}
