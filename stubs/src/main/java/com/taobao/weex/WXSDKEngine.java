package com.taobao.weex;

import android.app.Application;
import android.util.Log;

import com.taobao.weex.common.WXException;

/**
 * Stand-in for the Weex SDK (com.taobao.weex). There is no Weex engine (its JavaScript runtime is native) on this machine: initialize only
 * keeps the app's adapters, and registering a module or component throws a WXException saying
 * that no engine is here.
 */
public class WXSDKEngine {
    static final String NO_ENGINE = "no Weex engine on this machine";

    public static void initialize(Application application, InitConfig config) {
        WXSDKManager.getInstance().setInitConfig(config);
        Log.d("WXSDKEngine", NO_ENGINE + ": pages will not render");
    }

    public static boolean isInitialized() {
        return false;
    }

    public static boolean registerModule(String name, Class<? extends com.taobao.weex.common.WXModule> moduleClass) throws WXException {
        throw new WXException(NO_ENGINE + ": module " + name + " not registered");
    }

    public static boolean registerComponent(Class<?> componentClass, boolean appendTree, String... names) throws WXException {
        throw new WXException(NO_ENGINE + ": component " + componentClass.getName() + " not registered");
    }
}
