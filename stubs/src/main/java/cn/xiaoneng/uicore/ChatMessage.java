package cn.xiaoneng.uicore;

/** Stand-in for the Xiaoneng customer-service SDK (cn.xiaoneng): one message of a chat: text, or a custom message (type and parameters). */
public class ChatMessage {
    public final String text;
    public final int customType;
    public final String[] params;

    ChatMessage(String text, int customType, String[] params) {
        this.text = text;
        this.customType = customType;
        this.params = params;
    }

    public boolean isCustom() {
        return params != null;
    }
}
