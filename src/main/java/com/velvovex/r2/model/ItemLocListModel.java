/*
 * Bindable holder of one address string for a list item.
 */
package com.velvovex.r2.model;

import android.databinding.ObservableField;

/**
 *
 * 列表item的model
 */
public class ItemLocListModel
{
    public final ObservableField<String> address = new ObservableField<>();

}
