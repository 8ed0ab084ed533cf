package com.xiaomi.mipush.sdk;

/** Stand-in for the Xiaomi MiPush SDK (com.xiaomi.mipush.sdk): the result of a command such as "register" (result code 0 is success). */
public class MiPushCommandMessage {
    private final String command;
    private final long resultCode;

    public MiPushCommandMessage(String command, long resultCode) {
        this.command = command;
        this.resultCode = resultCode;
    }

    public String getCommand() {
        return command;
    }

    public long getResultCode() {
        return resultCode;
    }
}
