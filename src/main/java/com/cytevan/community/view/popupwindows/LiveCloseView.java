/*
 * A vertical, dimmed layout that sums up a finished live stream: its duration, the watcher count
 * and an optional coin count. setLiveRoomData writes the numbers into views from the inflated
 * layout. secToTime and unitFormat turn the seconds into a clock string.
 */
package com.cytevan.community.view.popupwindows;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytevan.community.R;
import com.cytevan.core.business_center.models.community.HostModel;

public class LiveCloseView extends LinearLayout {

    public LiveCloseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public LiveCloseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();

    }

    public LiveCloseView(Context context) {
        super(context);
        init();
    }

    void init()
    {
        // Inflates the layout into this view, so the child ids below are found with findViewById
        // on this.
        inflate(getContext(), R.layout.liveclose_view, this);
        setBackgroundResource(R.color.black_70);
        setOrientation(VERTICAL);
	}

    public void setLiveRoomData(HostModel hostModel, int watchedCount, int liveTimeSeconds)
    {
        // -1 stands for no coin count, which hides the coin row.
        setLiveRoomData(hostModel, watchedCount, liveTimeSeconds, -1);
    }

	public void setLiveRoomData(HostModel host, int watchedCount, int liveTimeSeconds, int liveGoddCount)
    {
        // The host is only checked for null; a null host leaves every view unchanged.
        if (host == null) {
            return;
        }
        ((TextView)findViewById(R.id.tvLiveTime)).setText("直播时长 " + secToTime(liveTimeSeconds));
        // Counts above 10000 are shown in units of 10000 using float division, e.g. 25000 gives
        // "2.5万" and 12345 gives "1.2345万". Exactly 10000 is shown as it is.
        if (watchedCount > 10000) {
            ((TextView)findViewById(R.id.tvWatchedCount)).setText("" + (watchedCount/10000f) + "万");
        } else {
            ((TextView)findViewById(R.id.tvWatchedCount)).setText("" + watchedCount);
        }
        // Any coin count of 0 or more shows the coin row; negative values hide it.
        if (liveGoddCount > -1) {
            findViewById(R.id.llCoinInfo).setVisibility(VISIBLE);
            ((TextView)findViewById(R.id.tvCoinCount)).setText(liveGoddCount + "币");
        } else {
            findViewById(R.id.llCoinInfo).setVisibility(GONE);
        }
    }

    /**
     * Formats seconds as mm:ss below an hour and hh:mm:ss from an hour on. For example, 125 gives
     * "02:05". For 3725, minute is 62, so hour is 1, minute is 2 and second is 3725-3600-120=5,
     * giving "01:02:05". Zero or negative input gives "00:00".
     */
    public static String secToTime(int time) {
        String timeStr = null;
        int hour = 0;
        int minute = 0;
        int second = 0;
        if (time <= 0) {
            return "00:00";
        } else {
            minute = time / 60;
            if (minute < 60) {
                second = time % 60;
                timeStr = unitFormat(minute) + ":" + unitFormat(second);
            } else {
                hour = minute / 60;
                // From 100 hours (360000 seconds) up, the result is capped.
                if (hour > 99)
                    return "99:59:59";
                minute = minute % 60;
                second = time - hour * 3600 - minute * 60;
                if (unitFormat(hour).equals("00")) {
                    timeStr = unitFormat(minute) + ":" + unitFormat(second);
                } else {
                    timeStr = unitFormat(hour) + ":" + unitFormat(minute) + ":" + unitFormat(second);
                }
            }
        }
        return timeStr;
    }

    public static String unitFormat(int i) {
        String retStr = null;
        // Pads 0 to 9 with a leading zero, e.g. 7 gives "07"; all other values, negatives
        // included, are printed as they are.
        if (i >= 0 && i < 10)
            retStr = "0" + Integer.toString(i);
        else
            retStr = "" + i;
        return retStr;
    }
}
