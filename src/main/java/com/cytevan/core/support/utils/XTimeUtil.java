package com.cytevan.core.support.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 时间工具类. The server's timestamps are epoch seconds: every *FromTimestamp / *FromTime method and
 * getSystemTimestamp use seconds. isSameDay(long, long), isSameDayOfMillis and format take
 * milliseconds (callers multiply by 1000).
 */
public final class XTimeUtil {

    private static final long MINUTE = 60;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    private static final String MONTH_DAY_TIME = "M月d日 HH:mm";
    private static final String YEAR_MONTH_DAY_TIME = "yyyy年M月d日 HH:mm";

    private XTimeUtil() {
    }

    /** Now, in epoch seconds. */
    public static long getSystemTimestamp() {
        return System.currentTimeMillis() / 1000;
    }

    public static String getCurrentTime(String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date());
    }

    /**
     * seconds formatted with pattern; 0 counts as unset and gives "".
     */
    public static String getStringFromTime(long seconds, String pattern) {
        if (seconds == 0) return "";
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(seconds * 1000));
    }

    public static String getFormatTimeFromTimestamp(long seconds, String pattern) {
        return getStringFromTime(seconds, pattern);
    }

    /**
     * The epoch seconds of text read with pattern (default time zone), or 0 when it does not parse.
     */
    public static long getTimestampFromString(String text, String pattern) {
        try {
            Date date = new SimpleDateFormat(pattern, Locale.CHINA).parse(text);
            return date == null ? 0 : date.getTime() / 1000;
        } catch (ParseException e) {
            return 0;
        }
    }

    /** millis as "yyyy-MM-dd HH:mm". */
    public static String format(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(millis));
    }

    /**
     * How long ago seconds was: "刚刚" under a minute, "N分钟前" under an hour, "N小时前" earlier
     * today, "昨天 HH:mm", "M月d日 HH:mm" this year, else "yyyy年M月d日 HH:mm". A time in the
     * future reads "刚刚".
     */
    public static String getDescriptionTimeFromTimestamp(long seconds) {
        long now = getSystemTimestamp();
        long diff = now - seconds;
        Calendar nowCal = Calendar.getInstance();
        Calendar cal = calendarOfSeconds(seconds);
        if (diff < MINUTE) return "刚刚";
        if (diff < HOUR) return diff / MINUTE + "分钟前";
        if (isSameDay(nowCal, cal)) return diff / HOUR + "小时前";
        if (isYesterDay(nowCal, cal)) return "昨天 " + getStringFromTime(seconds, "HH:mm");
        if (nowCal.get(Calendar.YEAR) == cal.get(Calendar.YEAR)) return getStringFromTime(seconds, MONTH_DAY_TIME);
        return getStringFromTime(seconds, YEAR_MONTH_DAY_TIME);
    }

    public static String getTimeString(long seconds) {
        return getDescriptionTimeFromTimestamp(seconds);
    }

    /** "今天", "昨天" or "yyyy/MM/dd". */
    public static String getTimeStringForDayFromTimestamp(long seconds) {
        Calendar nowCal = Calendar.getInstance();
        Calendar cal = calendarOfSeconds(seconds);
        if (isSameDay(nowCal, cal)) return "今天";
        if (isYesterDay(nowCal, cal)) return "昨天";
        return getStringFromTime(seconds, "yyyy/MM/dd");
    }

    /** "MM-dd HH:mm", the year left out. */
    public static String getTimeStringNoYearFromTimestamp(long seconds) {
        return getStringFromTime(seconds, "MM-dd HH:mm");
    }

    public static String getTimeStringNoYearFromTimestamp(int seconds) {
        return getTimeStringNoYearFromTimestamp((long) seconds);
    }

    public static boolean isSameDay(long millis1, long millis2) {
        return isSameDay(calendarOfMillis(millis1), calendarOfMillis(millis2));
    }

    public static boolean isSameDayOfMillis(long millis1, long millis2) {
        return isSameDay(millis1, millis2);
    }

    public static boolean isSameDay(Calendar cal1, Calendar cal2) {
        return cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR)
                && cal1.get(Calendar.DAY_OF_YEAR) == cal2.get(Calendar.DAY_OF_YEAR);
    }

    /** True when other falls on the day before today. */
    public static boolean isYesterDay(Calendar today, Calendar other) {
        Calendar yesterday = (Calendar) today.clone();
        yesterday.add(Calendar.DAY_OF_YEAR, -1);
        return isSameDay(yesterday, other);
    }

    /** True when other falls on the day after today. */
    public static boolean isTomorrowDay(Calendar today, Calendar other) {
        Calendar tomorrow = (Calendar) today.clone();
        tomorrow.add(Calendar.DAY_OF_YEAR, 1);
        return isSameDay(tomorrow, other);
    }

    /** Calendar days from first to last (midnight to midnight); negative when last is earlier. */
    public static int getDayMinusCount(Calendar first, Calendar last) {
        // rounded, as a day across a daylight saving change is an hour short or long
        return (int) Math.round((startOfDay(last) - startOfDay(first)) / (DAY * 1000.0));
    }

    private static long startOfDay(Calendar cal) {
        Calendar day = (Calendar) cal.clone();
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        return day.getTimeInMillis();
    }

    private static Calendar calendarOfSeconds(long seconds) {
        return calendarOfMillis(seconds * 1000);
    }

    private static Calendar calendarOfMillis(long millis) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(millis);
        return cal;
    }
}
