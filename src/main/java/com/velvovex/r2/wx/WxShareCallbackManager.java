/*
 * Keeps a process-wide list of listeners and forwards each WeChat response to every registered
 * listener, in the order they were added. The list is created on the first registration, and
 * removal and dispatch are skipped while ListUtil.isEmpty reports it empty. A listener added twice
 * is called twice per response and needs two removals.
 */
package com.velvovex.r2.wx;

import com.velvovex.r2.util.ListUtil;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import java.util.ArrayList;
import java.util.List;

public class WxShareCallbackManager {
    
    private static WxShareCallbackManager instance;

    private List<WxShareListener> listeners;

    private WxShareCallbackManager() {
    }

    public static synchronized WxShareCallbackManager getInstance() {
        if (instance == null) {
            instance = new WxShareCallbackManager();
        }
        return instance;
    }
    
    public void setWxShareListener(WxShareListener listener) {
        if (listeners == null) {
            listeners = new ArrayList<>();
        }
        listeners.add(listener);
    }

    public void removeShareListener(WxShareListener listener) {
        if (!ListUtil.isEmpty(listeners)) {
            listeners.remove(listener);
        }
    }

    public void shareBack(BaseResp resp) {
        if (!ListUtil.isEmpty(listeners)) {
            for (WxShareListener listener : listeners) {
                listener.callBack(resp);
            }
        }
    }

    public interface WxShareListener {
        void callBack(BaseResp resp);
    }
}
