/*
 * Holds the three values an activity result carries, the returned Intent, the request code and the
 * result code, so they can be passed on as one object.
 */
package com.velvovex.r2.rx;

import android.content.Intent;

/**
 * startActivityForResult 封装
 */
public class ActivityBackWrapper {
    private Intent intent;
    private int requestCode;
    private int resultCode;

    /**
     * Leaves the intent null and both codes at 0 until the setters are called.
     */
    public ActivityBackWrapper() {
    }

    public ActivityBackWrapper(Intent intent, int requestCode, int resultCode) {
        this.intent = intent;
        this.requestCode = requestCode;
        this.resultCode = resultCode;
    }

    public Intent getIntent() {
        return intent;
    }

    public void setIntent(Intent intent) {
        this.intent = intent;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public void setRequestCode(int requestCode) {
        this.requestCode = requestCode;
    }

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }
}
