/*
 * Base for the app's dialogs. It keeps the host activity for subclasses and makes dialogs
 * cancelable by back press and outside touch, unless a subclass changes that after calling
 * super.onCreate.
 */
package com.velvovex.r2.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import com.velvovex.r2.R;

/**
 * 对话框基类
 * 业务相关的配置放在这里
 */
public class BaseDialog extends Dialog
{

    protected Activity activity;

    public BaseDialog(Activity activity)
    {
        // The one-argument form applies the translucent dialog style from resources.
        this(activity, R.style.dialog_translucent);
        this.activity=activity;
    }

    public BaseDialog(Activity activity, int theme)
    {
        super(activity, theme);
        this.activity=activity;
    }

    protected BaseDialog(Activity activity, boolean cancelable, DialogInterface.OnCancelListener cancelListener)
    {
        super(activity, cancelable, cancelListener);
        this.activity=activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
    }

}
