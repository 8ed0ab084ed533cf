/*
 * Gives callers one toast entry point whose object can be swapped: getInstance returns a hook
 * registered with HooksManager when one exists, otherwise a lazily created singleton, and show
 * hands the context and text to XToastUtil.
 */
package com.cytevan.core.support.utils.x;

import android.content.Context;

import com.cytevan.core.support.HooksManager;
import com.cytevan.core.support.utils.XToastUtil;

public class XToast{
    private static class InstanceHolder {
        private static XToast instance = new XToast();
    }

    private XToast() {}

    public static XToast getInstance() {
        XToast hook = HooksManager.getHook(XToast.class);
        return hook == null ? InstanceHolder.instance : hook;
    }

    public void show(Context context, String text) {
        XToastUtil.showToast(context, text);
    }
}
