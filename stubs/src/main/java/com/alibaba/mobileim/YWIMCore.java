/*
 * Keeps one user's login state, joined tribes and one cached conversation per tribe id in memory,
 * and shares them across the four service objects. Login gates joining tribes and sending, and
 * each sent message is handed to listeners in this process instead of going through a server.
 */
package com.alibaba.mobileim;

import com.alibaba.mobileim.channel.cloud.contact.YWProfileInfo;
import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.contact.IYWContact;
import com.alibaba.mobileim.contact.IYWContactService;
import com.alibaba.mobileim.conversation.IYWConversationCreater;
import com.alibaba.mobileim.conversation.IYWConversationService;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWConversationBody;
import com.alibaba.mobileim.conversation.YWConversationType;
import com.alibaba.mobileim.conversation.YWMessage;
import com.alibaba.mobileim.gingko.model.tribe.YWTribe;
import com.alibaba.mobileim.gingko.model.tribe.YWTribeMember;
import com.alibaba.mobileim.gingko.presenter.tribe.IYWTribeChangeListener;
import com.alibaba.mobileim.login.IYWLoginService;
import com.alibaba.mobileim.login.YWLoginState;
import com.alibaba.mobileim.tribe.IYWTribeService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for Alibaba OpenIM (com.alibaba.mobileim): one user's IM, in this process. No OpenIM server is reachable here: a login is taken for the
 * user id it names (the password is not checked by anyone), tribes and conversations live in memory,
 * and a message sent to a tribe is heard by the tribe push listeners. Callbacks run on the calling
 * thread.
 */
public class YWIMCore {
    private final String userId;
    private final String appKey;
    private volatile YWLoginState loginState = YWLoginState.idle;
    private final Set<Long> tribes = new HashSet<>();
    private final Map<Long, YWConversation> tribeConversations = new LinkedHashMap<>();
    private final List<IYWTribePushListener> tribePushListeners = new CopyOnWriteArrayList<>();
    private final List<IYWTribeChangeListener> tribeListeners = new CopyOnWriteArrayList<>();
    private final List<IYWP2PPushListener> p2pPushListeners = new CopyOnWriteArrayList<>();

    YWIMCore(String userId, String appKey) {
        this.userId = userId;
        this.appKey = appKey;
    }

    public String getLoginUserId() {
        return loginState == YWLoginState.success ? userId : null;
    }

    public YWLoginState getLoginState() {
        return loginState;
    }

    public IYWLoginService getLoginService() {
        return loginService;
    }

    public IYWTribeService getTribeService() {
        return tribeService;
    }

    public IYWConversationService getConversationService() {
        return conversationService;
    }

    public IYWContactService getContactService() {
        return contactService;
    }

    private final YWConversation.Delivery delivery = new YWConversation.Delivery() {
        @Override
        public String sender() {
            return getLoginUserId();
        }

        @Override
        public void delivered(YWConversation conversation, YWMessage message) {
            // Unlike the SDK, which relays through its server, a P2P message reaches the other
            // user only if a kit for that id already exists in this process and is logged in.
            // Otherwise it is dropped after the sender's callback has already succeeded.
            if (conversation.getConversationType() == YWConversationType.P2P) {
                // A one-to-one conversation is named by the other user's id: that user's kit in
                // this process hears the message.
                YWIMKit peer = YWAPI.kitOf(conversation.getConversationId());
                if (peer != null) peer.getIMCore().pushP2P(message);
                return;
            }
            if (conversation.getConversationType() != YWConversationType.Tribe) return;
            YWTribe tribe = new YWTribe(Long.parseLong(conversation.getConversationId()));
            for (IYWTribePushListener listener : tribePushListeners) {
                listener.onPushMessage(tribe, Collections.singletonList(message));
            }
        }
    };

    /** A message another user sent to this one; heard only while this user is logged in. */
    void pushP2P(YWMessage message) {
        if (getLoginUserId() == null) return;
        final String author = message.getAuthorUserId();
        IYWContact contact = new IYWContact() {
            @Override
            public String getUserId() {
                return author;
            }

            @Override
            public String getAppKey() {
                return appKey;
            }

            @Override
            public String getShowName() {
                return author;
            }
        };
        for (IYWP2PPushListener listener : p2pPushListeners) {
            listener.onPushMessage(contact, Collections.singletonList(message));
        }
    }

    private final IYWLoginService loginService = new IYWLoginService() {
        @Override
        public void login(YWLoginParam param, IWxCallback callback) {
            if (param.userId == null || param.userId.isEmpty() || !param.userId.equals(userId)) {
                loginState = YWLoginState.fail;
                if (callback != null) callback.onError(-1, "the login names another user than this kit's");
                return;
            }
            loginState = YWLoginState.success;
            if (callback != null) callback.onSuccess();
        }

        @Override
        public void logout(IWxCallback callback) {
            loginState = YWLoginState.idle;
            if (callback != null) callback.onSuccess();
        }
    };

    private final IYWTribeService tribeService = new IYWTribeService() {
        @Override
        public void joinTribe(IWxCallback callback, long tribeId) {
            if (getLoginUserId() == null) {
                if (callback != null) callback.onError(-1, "not logged in");
                return;
            }
            synchronized (tribes) {
                tribes.add(tribeId);
            }
            if (callback != null) callback.onSuccess();
            YWTribe tribe = new YWTribe(tribeId);
            YWTribeMember me = new YWTribeMember(userId);
            for (IYWTribeChangeListener listener : tribeListeners) listener.onUserJoin(tribe, me);
        }

        @Override
        public void exitFromTribe(IWxCallback callback, long tribeId) {
            boolean was;
            synchronized (tribes) {
                was = tribes.remove(tribeId);
            }
            if (callback == null) return;
            if (was) callback.onSuccess();
            else callback.onError(-1, "not in tribe " + tribeId);
        }

        @Override
        public void addTribeListener(IYWTribeChangeListener listener) {
            tribeListeners.add(listener);
        }

        @Override
        public void removeTribeListener(IYWTribeChangeListener listener) {
            tribeListeners.remove(listener);
        }
    };

    private final IYWConversationService conversationService = new IYWConversationService() {
        @Override
        public void addTribePushListener(IYWTribePushListener listener) {
            tribePushListeners.add(listener);
        }

        @Override
        public void removeTribePushListener(IYWTribePushListener listener) {
            tribePushListeners.remove(listener);
        }

        @Override
        public void addP2PPushListener(IYWP2PPushListener listener) {
            p2pPushListeners.add(listener);
        }

        @Override
        public void removeP2PPushListener(IYWP2PPushListener listener) {
            p2pPushListeners.remove(listener);
        }

        @Override
        public YWConversation getTribeConversation(long tribeId) {
            synchronized (tribeConversations) {
                return tribeConversations.get(tribeId);
            }
        }

        @Override
        public IYWConversationCreater getConversationCreater() {
            // Only tribe conversations can be made here, so the conversation list never holds P2P
            // ones, unlike the SDK's.
            return tribeId -> {
                synchronized (tribeConversations) {
                    YWConversation conversation = tribeConversations.get(tribeId);
                    if (conversation == null) {
                        conversation = new YWConversation(YWConversationType.Tribe, String.valueOf(tribeId),
                                new YWConversationBody(), delivery);
                        tribeConversations.put(tribeId, conversation);
                    }
                    return conversation;
                }
            };
        }

        @Override
        public List<YWConversation> getConversationList() {
            synchronized (tribeConversations) {
                return new ArrayList<>(tribeConversations.values());
            }
        }

        @Override
        public void markReaded(YWConversation conversation) {
            conversation.markRead();
        }
    };

    /** Profiles: none is known without a server, so lookups find none and fetches answer an empty list. */
    private final IYWContactService contactService = new IYWContactService() {
        @Override
        public IYWContact getContactProfileInfo(String userId, String appKey) {
            return null;
        }

        @Override
        public void fetchUserProfile(List<String> userIds, String appKey, IWxCallback callback) {
            if (callback != null) callback.onSuccess(new ArrayList<YWProfileInfo>());
        }
    };
}
