/*
 * Header row model for one group in a country list, holding the grouping letter that the row
 * shows.
 */
package com.velvovex.r2.model;

import android.databinding.ObservableField;

/**
 * 国家/地区列表中按首字母分组的组头模型
 */
public class CountryCodeGroupModel extends BaseModel
{
    public final ObservableField<String> letter = new ObservableField<>();
}
