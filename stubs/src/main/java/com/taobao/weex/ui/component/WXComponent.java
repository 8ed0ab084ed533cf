package com.taobao.weex.ui.component;

import android.content.Context;
import android.view.View;

import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.ui.action.BasicComponentData;

/**
 * Stand-in for the Weex SDK (com.taobao.weex): a native view a page places. With no engine here, no page makes one; the members the app's
 * components use are kept.
 */
public class WXComponent<T extends View> {
    private final WXSDKInstance instance;
    private final WXVContainer parent;
    private final BasicComponentData data;
    private final java.util.Set<String> events = new java.util.HashSet<>();
    private T host;

    public WXComponent(WXSDKInstance instance, WXVContainer parent, BasicComponentData data) {
        this.instance = instance;
        this.parent = parent;
        this.data = data;
    }

    public WXComponent(WXSDKInstance instance, WXVContainer parent, int type, BasicComponentData data) {
        this(instance, parent, data);
    }

    public WXComponent(WXSDKInstance instance, WXVContainer parent, boolean lazy, BasicComponentData data) {
        this(instance, parent, data);
    }

    /**
     * Returns null here, where the Weex SDK declares it abstract, so without an override
     * createView leaves no host view.
     */
    protected T initComponentHostView(Context context) {
        return null;
    }

    /** Makes the host view once. */
    public void createView() {
        if (host == null) host = initComponentHostView(getContext());
    }

    public T getHostView() {
        return host;
    }

    public WXSDKInstance getInstance() {
        return instance;
    }

    public String getInstanceId() {
        return instance.getInstanceId();
    }

    public String getRef() {
        return data == null ? null : data.mRef;
    }

    public Context getContext() {
        return instance.getContext();
    }

    public float getLayoutHeight() {
        // The host view's current pixel height here, not the Weex SDK's computed layout height.
        return host == null ? 0 : host.getHeight();
    }

    protected Object convertEmptyProperty(String key, Object value) {
        return value;
    }

    protected boolean setProperty(String key, Object param) {
        return false;
    }

    public void bindData(WXComponent component) {
    }

    /** Registers an event type the page receives from this component. */
    public void addEvent(String type) {
        events.add(type);
    }

    public void recycled() {
    }

    public void onActivityPause() {
    }

    public void onActivityResume() {
    }

    public void onActivityDestroy() {
    }

    public void destroy() {
        host = null;
    }
}
