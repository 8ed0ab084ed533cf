/*
 * Bindable update-info text, typed CharSequence so styled text can be set, plus the listener for
 * the dialog's button.
 */
package com.velvovex.r2.model;

import android.databinding.ObservableField;
import android.view.View;

public class UpdateAppDialogModel
{
    public final ObservableField<CharSequence> updateInfo = new ObservableField<>();
    public final ObservableField<View.OnClickListener> btnClick = new ObservableField<>();
}
