/*
 * Test button that replaces calendar event "999". It deletes the event, logs whether it still
 * exists, writes a new one with a fixed title, text and the current reminderTime, then logs
 * whether it exists again.
 */
package com.cytevan.activity.test.buttoninterfaces;

import android.app.Activity;
import android.view.View;

import com.cytevan.activity.test.TestButtonInterface;
import com.cytevan.core.business_center.utils.CalendarUtil;
import com.cytevan.core.support.utils.XLogUtil;

public class CalendarTest implements TestButtonInterface {
    long reminderTime = 1502443855;

    @Override
    public void onClick(Activity activity, View view) {
        CalendarUtil.getInstance().delete(activity, "999");

        XLogUtil.log().e(CalendarUtil.getInstance().hasEvent(activity, "999") );

        CalendarUtil.getInstance().write(activity, "999", new CalendarUtil.CalendarBeen("上课啦","上课啦了",reminderTime));

        XLogUtil.log().e(CalendarUtil.getInstance().hasEvent(activity, "999"));

        // Each click moves the time 100 units later, so repeated writes carry different times.
        reminderTime = reminderTime + 100 ;
    }

    @Override
    public String title() {
        return "消息提醒";
    }
}
