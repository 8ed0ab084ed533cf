/*
 * A frame layout that inflates the same live-room layout from each of its three constructors and
 * shows a broadcast's elapsed time and viewer count. setLiveRoomData turns seconds into clock text
 * through secToTime, which pads each field with unitFormat. Viewer counts above ten thousand are
 * shortened to a 万 figure.
 */
package com.cytevan.community.view.popupwindows;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.cytevan.community.R;
import com.cytevan.core.business_center.models.community.HostModel;

public class LiveChoseView extends FrameLayout{
	public LiveChoseView(Context context) {
		super(context);
		init();

	}

	void init() {
		inflate(getContext(), R.layout.livechose_view, this);
	}

	/**
	 * Returns without touching the views when host is null; otherwise host is not read. Counts
	 * above 10000 are divided as floats, so 25000 shows "2.5万", while 10000 itself shows "10000".
	 */
	public void setLiveRoomData(HostModel host, int observeCount,
			int spendSeconds) {
		if (host == null) {
			return;
		}
		((TextView) findViewById(R.id.tvLiveTime)).setText("直播时长 "
				+ secToTime(spendSeconds));
		if (observeCount > 10000) {
			((TextView) findViewById(R.id.tvWatchedCount)).setText(
					observeCount / 10000f + "万");
		} else {
			((TextView) findViewById(R.id.tvWatchedCount)).setText(""
					+ observeCount);
		}
	}

	public LiveChoseView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public LiveChoseView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	/**
	 * Under an hour gives MM:SS, so 125 gives "02:05". An hour or more gives HH:MM:SS, so 3725
	 * gives "01:02:05" (62 minutes, then 1 hour and 2 minutes, then 5 seconds left). Zero or
	 * negative input gives "00:00", and 100 hours or more (360000 seconds and up) gives
	 * "99:59:59".
	 */
	public static String secToTime(int time) {
		String timeStr = null;
		int hour = 0;
		int minute = 0;
		int second = 0;
		if (time <= 0)
			return "00:00";
		else {
			minute = time / 60;
			if (minute < 60) {
				second = time % 60;
				timeStr = unitFormat(minute) + ":" + unitFormat(second);
			} else {
				hour = minute / 60;
				if (hour > 99)
					return "99:59:59";
				minute = minute % 60;
				second = time - hour * 3600 - minute * 60;
				if (unitFormat(minute).equals("00")) {
					timeStr = unitFormat(hour) + ":" + unitFormat(minute) + ":"
							+ unitFormat(second);
				} else {
					timeStr = unitFormat(hour) + ":" + unitFormat(minute) + ":"
							+ unitFormat(second);
				}

			}
		}
		return timeStr;
	}

	/**
	 * Adds a leading zero only to 0–9. Negatives and values of 100 or more come back unpadded, so
	 * 7 gives "07" and 123 gives "123".
	 */
	public static String unitFormat(int i) {
		String retStr = null;
		if (i >= 0 && i < 10)
			retStr = "0" + Integer.toString(i);
		else
			retStr = "" + i;
		return retStr;
	}
}
