/*
 * Contract for web view wrappers: default settings from a Context, forwarding activity results,
 * and teardown on destroy.
 */
package com.cytevan.core.support.widgets.webview;

import android.content.Context;
import android.content.Intent;

public interface WebViewInterface {
    void initDefaultSettings(Context context);
    void onActivityResult(int requestCode, int resultCode, Intent data);
    void onDestroy();
}
