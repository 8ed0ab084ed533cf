/*
 * Converts second-based timestamps to dates, text and "within a day" checks, with a few helpers
 * that take milliseconds instead. isToday, getStringFromTime, isSameDay, isIn24, isWithin24 and
 * toYearTime multiply their argument by 1000. getHourFromNow, getMinFromNow and isAfterNow compare
 * their argument directly with System.currentTimeMillis(). getStringFromTime and toYearTime share
 * one lazily created static Calendar, and each sets its time just before formatting.
 */
package com.cytevan.core.business_center.utils;

import com.cytevan.core.support.utils.XLogUtil;
import com.cytevan.core.support.utils.XTimeUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimeUtil {

	public static final String TAG = "TimeUtil";

	private static Calendar calendar;

	private static int MILLIS_PER_MINUTE = 60 * 1000;
	private static int MILLIS_PER_HOUR = 60 * MILLIS_PER_MINUTE;
	private static int MILLIS_PER_DAY = 24 * MILLIS_PER_HOUR;

	private static String emptyText = "";

	private static String monthDayTimeFormat = "M月d日 HH:mm";
	private static String yearMonthDayTimeFormat = "yyyy年M月d日 HH:mm";
	private static String yearMonthDayTimeFormatSpaced = "yyyy年M月d日  HH:mm";


	private static SimpleDateFormat timeFormat;
	private static SimpleDateFormat shortTimeFormat;
	private static SimpleDateFormat yearTimeFormat;


	public static String getTimeString(long time) {
		return XTimeUtil.getDescriptionTimeFromTimestamp(time);
	}

	/** 是否是今天 */
	public static boolean isToday(long time) {
		Calendar now = Calendar.getInstance();
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(time * 1000);
		return XTimeUtil.isSameDay(now, cal);
	}

	/** 获得从现在开始到指定时间的小时数 */
	public static long getHourFromNow(long time) {
		// Divides the milliseconds still ahead by 3,600,000 and truncates; for example, 90 minutes
		// ahead gives 1. Past or current times give 0.
		long different = time - System.currentTimeMillis();
		if (different > 0) {
			return different / 3600000;
		}
		return 0;
	}

	public static int getMinFromNow(long time) {
		if ((time - System.currentTimeMillis()) > 0) {
			return (int) ((time - System.currentTimeMillis()) / 60000);
		} else {
			return 0;
		}
	}

	/**
	 * A zero timestamp returns "" instead of being formatted.
	 */
	public static String getStringFromTime(long time, String pattern) {
		if (time == 0)
			return "";
		time *= 1000;
		if (calendar == null)
			calendar = Calendar.getInstance();
		calendar.setTimeInMillis(time);
		String d = "";
		SimpleDateFormat format = new SimpleDateFormat(pattern,
				Locale.CHINA);
		d += format.format(calendar.getTime());
		return d;
	}

	public static long getSystemTimestamp(){
		return System.currentTimeMillis() / 1000;
	}

	public static long getTimestampFromString(String time, String pattern) {
		// Parses with the default locale. On a ParseException the trace is printed and 0 is
		// returned.
		SimpleDateFormat sdf = new SimpleDateFormat(pattern);
		Date date;
		long timeNum = 0;
		try {
			date = sdf.parse(time);
			timeNum = date.getTime() / 1000;
		} catch (ParseException e) {
			e.printStackTrace();
		}
		XLogUtil.log().e("time==" + time + timeNum);
		return timeNum;
	}

	public static String getTimestampToString(long times) {
		String sStartTime = "";
		// Turns a duration in seconds into text. 3725 gives "1小时2分钟", because seconds are dropped
		// once an hour is reached; 125 gives "2分钟5秒"; 45 gives "45秒". Negative input reaches the
		// last branch, so -5 gives "-5秒".
		long hours = times / 3600;
		if (hours >= 1) {
			long minute = times % 3600 / 60;
			sStartTime = hours + "小时" + minute + "分钟";

		} else if (times < 3600 && times >= 60) {
			long minute = times / 60;
			long second = times % 60;
			sStartTime = minute + "分钟" + second + "秒";
		} else if (times < 60) {
			sStartTime = times + "秒";
		}
		return sStartTime;
	}

	public static boolean isAfterNow(long time) {
		if ((time - System.currentTimeMillis()) > 0) {
			return true;
		} else {
			return false;
		}
	}

	public static boolean isIn24(long time) {
		// True whenever time (in seconds) is less than 24 hours ahead of now, which includes every
		// past time.
		if ((time * 1000 - System.currentTimeMillis() - 24 * 60 * 60 * 1000) < 0) {
			return true;
		} else {
			return false;
		}
	}

	public static boolean isSameDay(long time1, long time2) {
		Calendar cal1 = Calendar.getInstance();
		Calendar cal2 = Calendar.getInstance();
		cal1.setTimeInMillis(time1 * 1000);
		cal2.setTimeInMillis(time2 * 1000);
		// Both YEAR and DAY_OF_YEAR are compared.
		return cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR)
				&& cal1.get(Calendar.DAY_OF_YEAR) == cal2.get(Calendar.DAY_OF_YEAR);
	}

	public static boolean isWithin24(long time) {
		// True whenever time (in seconds) is less than 24 hours in the past, which includes every
		// future time.
		if ((System.currentTimeMillis() - time * 1000 - 24 * 60 * 60 * 1000) < 0) {
			return true;
		} else {
			return false;
		}
	}


	public static String toYearTime(long time) {
		time *= 1000;
		if (calendar == null) {
			calendar = Calendar.getInstance();
		}
		calendar.setTimeInMillis(time);
		// The formatter is created once and reused with the default locale. Its pattern puts two
		// spaces between the date and the clock time.
		if(yearTimeFormat == null){
			yearTimeFormat = new SimpleDateFormat(
					yearMonthDayTimeFormatSpaced);
		}
		return yearTimeFormat.format(calendar.getTime()) + "";
	}

}
