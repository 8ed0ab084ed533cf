/*
 * Bindable text and color pairs for the first and bottom entries of a bottom pop-up dialog; both
 * color ints start at 0 until set.
 */
package com.velvovex.r2.model;

import android.databinding.ObservableField;
import android.databinding.ObservableInt;

/**
 *
 *底部弹出式dialog的model
 */
public class ActivityBottomDialogModel
{
    public final ObservableField<String> firstdesc = new ObservableField<>();
    public final ObservableInt firstcolor = new ObservableInt();
    public final ObservableField<String> bottomdesc = new ObservableField<>();
    public final ObservableInt bottomcolor = new ObservableInt();
}
