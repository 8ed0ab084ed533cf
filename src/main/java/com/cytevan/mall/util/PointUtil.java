/*
 * Drives badge TextViews. Each method hides the badge for a zero count and shows it otherwise, and
 * the two count variants also write the number, capped at "99+". A null TextView is ignored. One
 * variant reads the count for a MessageType from the MessageFactory singleton, so it shows
 * whatever that factory holds at the time of the call.
 */
package com.cytevan.mall.util;

import android.view.View;
import android.widget.TextView;

import com.cytevan.core.business_center.content.enums.MessageType;
import com.cytevan.core.business_center.factorys.MessageFactory;

public class PointUtil {

    /**
     * Only toggles visibility and leaves the text as it is, so a negative count also shows the
     * dot.
     */
    public static void setPoint(int count, TextView textView) {
        if (textView != null) {
            if (count != 0) {
                textView.setVisibility(View.VISIBLE);
            } else {
                textView.setVisibility(View.GONE);
            }
        }
    }

    public static void setPointCount(MessageType messageType, TextView textView) {
        if (textView != null) {
            int i = MessageFactory.getInstance().getCount(messageType);
            if (i != 0) {
                // Example: 120 shows "99+" and 7 shows "7"; a negative count is non-zero and is
                // shown as it is.
                textView.setText(i > 99 ? "99+" : "" + i);
                textView.setVisibility(View.VISIBLE);
            } else {
                textView.setVisibility(View.GONE);
            }
        }
    }


    public static void setPointCount(int count, TextView textView) {
        if (textView != null) {
            if (count != 0) {
                textView.setText(count > 99 ? "99+" : "" + count);
                textView.setVisibility(View.VISIBLE);
            } else {
                textView.setVisibility(View.GONE);
            }
        }
    }


}
