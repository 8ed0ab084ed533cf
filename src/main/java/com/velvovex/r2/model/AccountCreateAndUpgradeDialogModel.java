/*
 * Holds three data-bound click handlers for a dialog's buttons. Whoever shows the dialog sets each
 * listener, and the layout reads it from these fields.
 */
package com.velvovex.r2.model;

import android.databinding.ObservableField;
import android.view.View;

/**
 * 创建并升级账号对话框的模型：三个按钮的点击
 */
public class AccountCreateAndUpgradeDialogModel
{
    public final ObservableField<View.OnClickListener> instructionClick = new ObservableField<>();
    public final ObservableField<View.OnClickListener> createClick = new ObservableField<>();
    public final ObservableField<View.OnClickListener> updateClick = new ObservableField<>();
}
