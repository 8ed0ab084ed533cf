/*
 * Row model for one country in a country list: a name, a code, a flag for the separator line and a
 * click handler, all observable so the layout updates through data binding.
 */
package com.velvovex.r2.model;

import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.view.View;

/**
 * 国家/地区列表中一个国家的条目模型
 */
public class CountryCodeItemModel extends BaseModel
{
    public final ObservableField<String> countryName = new ObservableField<>();
    public final ObservableField<String> countryCode = new ObservableField<>();
    /**
     * 组内第一个条目不显示分隔线
     */
    public final ObservableBoolean spacelineVisible = new ObservableBoolean();
    public final ObservableField<View.OnClickListener> click = new ObservableField<>();
}
