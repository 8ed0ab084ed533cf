/*
 * Plain Activity exposing a static auth-success action name and a static parser whose result here
 * is always null.
 */
package com.velvovex.r2.activity;

import android.app.Activity;
import android.content.Intent;

import com.velvovex.r2.bean.WxEntryResultBean;

public class WXEntryActivity extends Activity {
    public static final String ACTION_AUTH_SUCCESS = "";

    public static WxEntryResultBean parseAuthResult(Intent data) {
        return null;
    }
}
