/*
 * Base holder of layout-related ints, all starting at 0; a recyclerview item must set its type.
 */
package com.velvovex.r2.model;

import android.databinding.ObservableInt;

/**
 * 与布局关联的基类Model，若是recyclerview需要设置item的type
 */
public class BaseModel
{
    public final ObservableInt layoutType = new ObservableInt();
    public final ObservableInt layout = new ObservableInt();
    public final ObservableInt BR = new ObservableInt();
}
