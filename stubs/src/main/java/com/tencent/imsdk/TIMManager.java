package com.tencent.imsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the Tencent IM SDK (com.tencent.imsdk): the session of this process. No IM server is reachable here: a login is taken for the
 * identifier it names (the user signature is not checked by anyone), conversations live in memory,
 * and every message sent is handed to the message listeners, so the app's chat screens run on
 * this machine. Callbacks come on the main thread.
 */
public class TIMManager {
    /** Error codes of this stand-in. */
    static final int ERR_NOT_INITIALIZED = -1;
    static final int ERR_NOT_LOGGED_IN = -2;
    static final int ERR_INVALID_PARAMETERS = -3;
    static final int ERR_NOT_GROUP_MEMBER = -4;

    private static final TIMManager INSTANCE = new TIMManager();

    private final List<TIMMessageListener> listeners = new CopyOnWriteArrayList<>();
    private final Map<String, TIMConversation> conversations = new LinkedHashMap<>();
    private Context context;
    private volatile String loginUser;
    private TIMOfflinePushListener offlinePushListener;
    private String offlinePushToken;

    public static TIMManager getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Context context, int sdkAppId) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void login(String identifier, String userSig, TIMCallBack callBack) {
        if (context == null) {
            fail(callBack, ERR_NOT_INITIALIZED, "the SDK is not initialized");
        } else if (identifier == null || identifier.isEmpty()) {
            fail(callBack, ERR_INVALID_PARAMETERS, "empty identifier");
        } else {
            loginUser = identifier;
            onMain(callBack::onSuccess);
        }
    }

    public void logout(TIMCallBack callBack) {
        loginUser = null;
        if (callBack != null) onMain(callBack::onSuccess);
    }

    /** The identifier logged in, or null. */
    public String getLoginUser() {
        return loginUser;
    }

    public void addMessageListener(TIMMessageListener listener) {
        listeners.add(listener);
    }

    public void removeMessageListener(TIMMessageListener listener) {
        listeners.remove(listener);
    }

    public synchronized TIMConversation getConversation(TIMConversationType type, String peer) {
        String key = type + ":" + peer;
        TIMConversation conversation = conversations.get(key);
        if (conversation == null) {
            conversation = new TIMConversation(type, peer);
            conversations.put(key, conversation);
        }
        return conversation;
    }

    public synchronized List<TIMConversation> getConversationList() {
        return Collections.unmodifiableList(new ArrayList<>(conversations.values()));
    }

    public void setOfflinePushListener(TIMOfflinePushListener listener) {
        this.offlinePushListener = listener;
    }

    /** Keeps the token; no push service reaches this machine to use it. */
    public void setOfflinePushToken(String pushType, String token, TIMCallBack callBack) {
        offlinePushToken = pushType + ":" + token;
        if (callBack != null) onMain(callBack::onSuccess);
    }

    /** Hands a message to the listeners, in the order they were added; one returning true ends it. */
    void deliver(TIMMessage msg) {
        final List<TIMMessage> msgs = Collections.singletonList(msg);
        onMain(() -> {
            for (TIMMessageListener listener : listeners) {
                if (listener.onNewMessages(msgs)) break;
            }
        });
    }

    static void fail(final TIMCallBack callBack, final int code, final String desc) {
        if (callBack != null) onMain(() -> callBack.onError(code, desc));
    }

    static void fail(final TIMValueCallBack<?> callBack, final int code, final String desc) {
        if (callBack != null) onMain(() -> callBack.onError(code, desc));
    }

    static void onMain(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            new Handler(Looper.getMainLooper()).post(r);
        }
    }
}
