/*
 * Forwards each date change to applyBirthDate. The month comes from DatePicker, which counts from
 * 0, and is passed on unchanged.
 */
package com.cytevan.activity;

import android.widget.DatePicker;

class MyContentPerfectDateListener implements DatePicker.OnDateChangedListener{
    final MyContentPerfectActivity activity;
    MyContentPerfectDateListener(MyContentPerfectActivity activity){this.activity = activity;}

    @Override
    public void onDateChanged(DatePicker view, int year, int month, int day) {
        activity.applyBirthDate(year, month, day);
    }
}
