package com.taobao.weex.ui.action;

/** Stand-in for the Weex SDK (com.taobao.weex): a component's ref and type. */
public class BasicComponentData {
    public final String mRef;
    public final String mComponentType;

    public BasicComponentData(String ref, String componentType) {
        this.mRef = ref;
        this.mComponentType = componentType;
    }
}
