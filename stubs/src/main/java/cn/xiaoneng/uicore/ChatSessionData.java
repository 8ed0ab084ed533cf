package cn.xiaoneng.uicore;

import cn.xiaoneng.coreapi.ChatParamsBody;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Stand-in for the Xiaoneng customer-service SDK (cn.xiaoneng): one chat with a customer-service group: its parameters, goods, and the messages sent. */
public class ChatSessionData {
    public final ChatParamsBody _chatParams = new ChatParamsBody();
    public final String settingId;
    public final String settingName;
    public String goodsId;
    public String goodsName;
    public String goodsImage;
    public String goodsPrice;
    private final List<ChatMessage> messages = new ArrayList<>();

    public ChatSessionData(String settingId, String settingName) {
        this.settingId = settingId;
        this.settingName = settingName;
    }

    public synchronized void addText(String text) {
        messages.add(new ChatMessage(text, 0, null));
    }

    public synchronized void addCustom(int type, String[] params) {
        messages.add(new ChatMessage(null, type, params));
    }

    public synchronized List<ChatMessage> getMessages() {
        return Collections.unmodifiableList(new ArrayList<>(messages));
    }
}
