/*
 * Bindable state for a simple alert dialog with a title, up to three message lines and one button
 * label.
 */
package com.velvovex.r2.model;

import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;

/**
 * title
 * 内容01
 * 内容02
 * 内容03
 * 按钮
 */
public class AlertDialogModel
{
    public final ObservableField<String> title = new ObservableField<>();
    public final ObservableField<String> message01 = new ObservableField<>();
    public final ObservableField<String> message02 = new ObservableField<>();
    public final ObservableField<String> message03 = new ObservableField<>();
    public final ObservableField<String> btn = new ObservableField<>();
    /**
     * Starts false, as ObservableBoolean's no-argument constructor gives, until the caller sets
     * it.
     */
    public final ObservableBoolean cancelable = new ObservableBoolean();
}
