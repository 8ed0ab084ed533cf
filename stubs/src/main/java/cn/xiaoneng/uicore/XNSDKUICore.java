package cn.xiaoneng.uicore;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the Xiaoneng customer-service SDK (cn.xiaoneng): the chats of this process. No customer-service server is reachable here: a chat holds what
 * the user sent in it, and the listeners hear each message sent.
 */
public class XNSDKUICore {
    private static final XNSDKUICore INSTANCE = new XNSDKUICore();
    private final List<ChatSessionData> sessions = new ArrayList<>();
    private final List<Runnable> listeners = new CopyOnWriteArrayList<>();
    private ChatSessionData current;

    public static XNSDKUICore getInstance() {
        return INSTANCE;
    }

    /** The chat open now, or null. */
    public synchronized ChatSessionData getCurrentChatSessionData() {
        return current;
    }

    /** Opens the chat with a group, made on first use. */
    public synchronized ChatSessionData openSession(String settingId, String settingName) {
        for (ChatSessionData session : sessions) {
            if (session.settingId.equals(settingId)) {
                current = session;
                return session;
            }
        }
        current = new ChatSessionData(settingId, settingName);
        sessions.add(current);
        return current;
    }

    public synchronized List<ChatSessionData> getSessions() {
        return new ArrayList<>(sessions);
    }

    public void addMessageListener(Runnable listener) {
        listeners.add(listener);
    }

    public void removeMessageListener(Runnable listener) {
        listeners.remove(listener);
    }

    /** Sends a text into the current chat. False when no chat is open. */
    public boolean sendText(String text) {
        ChatSessionData session = getCurrentChatSessionData();
        if (session == null) return false;
        session.addText(text);
        for (Runnable listener : listeners) listener.run();
        return true;
    }

    /** Sends a custom message into the current chat. False when no chat is open. */
    public boolean sendCustom(int type, String[] params) {
        ChatSessionData session = getCurrentChatSessionData();
        if (session == null) return false;
        session.addCustom(type, params);
        for (Runnable listener : listeners) listener.run();
        return true;
    }

    public synchronized void clear() {
        sessions.clear();
        current = null;
    }
}
