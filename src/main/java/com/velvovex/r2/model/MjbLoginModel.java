/*
 * Bindable state for a login box that shows a name and a phone number, with login and cancel
 * listeners that start null.
 */
package com.velvovex.r2.model;

import android.databinding.ObservableField;
import android.view.View;

/**
 * 登录框的model
 */

public class MjbLoginModel
{
    public final ObservableField<String> mjbName = new ObservableField<>();
    public final ObservableField<String> mjbtel = new ObservableField<>();
    public final ObservableField<View.OnClickListener> loginClick = new ObservableField<>();
    public final ObservableField<View.OnClickListener> cancelClick = new ObservableField<>();
}
