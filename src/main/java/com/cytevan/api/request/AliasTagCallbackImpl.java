/*
 * Receives the result of JPushInterface.setAliasAndTags for a call made by
 * AliasTagResponseListener, and holds a reference to that listener.
 */
package com.cytevan.api.request;

import cn.jpush.android.api.TagAliasCallback;

import java.util.Set;

class AliasTagCallbackImpl implements TagAliasCallback {
    final AliasTagResponseListener listener;

    AliasTagCallbackImpl(AliasTagResponseListener listener) {
        this.listener = listener;
    }

    @Override
    public void gotResult(int code, String alias, Set<String> tags) {

    }
}
