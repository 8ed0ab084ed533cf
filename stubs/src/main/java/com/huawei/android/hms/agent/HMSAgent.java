package com.huawei.android.hms.agent;

import android.app.Activity;
import android.app.Application;

import com.huawei.android.hms.agent.common.handler.ConnectHandler;
import com.huawei.android.hms.agent.common.handler.ResultHandler;

/**
 * Stand-in for the Huawei HMS push agent (com.huawei.android.hms.agent). Push is not rebuilt here and this machine has no HMS: connecting and every push call report
 * NO_HMS, and no token comes.
 */
public class HMSAgent {
    /** The result code this stand-in reports. */
    public static final int NO_HMS = -1;

    public static boolean init(Application application) {
        return true;
    }

    public static void connect(Activity activity, ConnectHandler handler) {
        if (handler != null) handler.onConnect(NO_HMS);
    }

    public static final class Push {
        public static void getToken(ResultHandler handler) {
            if (handler != null) handler.onResult(NO_HMS);
        }

        public static void enableReceiveNotifyMsg(boolean enable, ResultHandler handler) {
            if (handler != null) handler.onResult(NO_HMS);
        }
    }
}
