package cn.jpush.android.api;

import android.content.Context;

import java.util.Set;

/**
 * Stand-in for the JPush SDK (cn.jpush.android.api). Push is not rebuilt here and this machine has no JPush service: there is no registration id,
 * setting the alias and tags answers CODE_NO_SERVICE, and stopping or resuming only keeps the
 * state the app asked for.
 */
public class JPushInterface {
    /** The code this stand-in answers. */
    public static final int CODE_NO_SERVICE = -1;

    private static volatile boolean stopped;

    public static String getRegistrationID(Context context) {
        return "";
    }

    public static boolean isPushStopped(Context context) {
        return stopped;
    }

    public static void stopPush(Context context) {
        stopped = true;
    }

    public static void resumePush(Context context) {
        stopped = false;
    }

    public static void setAliasAndTags(Context context, String alias, Set<String> tags, TagAliasCallback callback) {
        if (callback != null) callback.gotResult(CODE_NO_SERVICE, alias, tags);
    }
}
