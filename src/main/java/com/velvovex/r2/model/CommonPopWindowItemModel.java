/*
 * Bindable state for one row of a pop-up window list: its text, a click listener and a selected
 * flag that starts false.
 */
package com.velvovex.r2.model;

import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.view.View;

/**
 *
 * 弹出的popwindow的列表item的model
 */
public class CommonPopWindowItemModel
{
    public final ObservableField<String> content = new ObservableField<>();
    public final ObservableField<View.OnClickListener> listenerObservableField = new ObservableField<>();
    public final ObservableBoolean selected = new ObservableBoolean();
}
