/*
 * Parcelable creator for TabInfo. createFromParcel builds one through its Parcel constructor, and
 * newArray returns an array of the requested size with every slot null. Both forward to the named
 * helper methods.
 */
package com.cytevan.ui.base;

import android.os.Parcel;
import android.os.Parcelable;

class TabInfoCreator implements Parcelable.Creator<IndicatorFragmentActivity.TabInfo> {
    public IndicatorFragmentActivity.TabInfo createTabInfo(Parcel source) {
        return new IndicatorFragmentActivity.TabInfo(source);
    }

    public IndicatorFragmentActivity.TabInfo[] newTabInfoArray(int size) {
        return new IndicatorFragmentActivity.TabInfo[size];
    }

    @Override
    public IndicatorFragmentActivity.TabInfo createFromParcel(Parcel source) {
        return createTabInfo(source);
    }

    @Override
    public IndicatorFragmentActivity.TabInfo[] newArray(int size) {
        return newTabInfoArray(size);
    }
}
