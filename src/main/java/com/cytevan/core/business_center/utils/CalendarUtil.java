/*
 * Stores calendar events with alert reminders through the Android calendar content provider, and
 * keeps a per-event flag map that is persisted through CacheManager. The flag map is reached
 * through the ensureEventStatesLoaded path, which write, delete and hasEvent all use. write finds
 * a calendar, then inserts or updates the event, then adds a reminder, then marks the event id
 * true. delete removes the event row and marks the id false. hasEvent reads only the flags.
 */
package com.cytevan.core.business_center.utils;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;

import com.cytevan.core.business_center.manager.CacheManager;

import java.util.HashMap;

public class CalendarUtil {
    /**
     * Content URI for calendar event rows, used by insert, update and delete; rows are chosen with
     * "_id=" filters built from the event id string.
     */
    private static String CALENDAR_EVENTS_URI = "content://com.android.calendar/events";
    /**
     * Flags keyed by event id string: true after a successful write, false after delete. The map
     * is mirrored in CacheManager under CALENDAR_KEY.
     */
    HashMap<String, Boolean> eventStates;
    static final String CALENDAR_KEY = "CALENDARSKEY";

    public static final class CalendarBeen{
        public String title = "";
        public String desc = "";
        public long timestamp;
        /**
         * Minutes before the event start at which the alert reminder fires; package-private, so
         * callers outside the package get 3.
         */
        int reminderMinutes = 3;

        public CalendarBeen(String title, String desc, long timestamp) {
            this.title = title;
            this.desc = desc;
            this.timestamp = timestamp;
        }
    }

    /**
     * Reloads the map from the cache whenever it is null or empty, so an empty in-memory map is
     * replaced by the stored one. When nothing is stored, it ends with a new empty map, so callers
     * can rely on eventStates being non-null.
     */
    private void ensureEventStatesLoaded(Context context){
        if(eventStates == null || eventStates.isEmpty()){
            eventStates = (HashMap<String, Boolean>) CacheManager.get(context).getAsObject(CALENDAR_KEY);
        }
        if(eventStates==null){
            eventStates = new HashMap<>();
        }
    }

    private CalendarUtil() {

    }

    /**
     * Holder idiom: the instance is created when SingletonHolder is first loaded by this call, and
     * the JVM's class initialisation makes that creation happen once.
     */
    public static CalendarUtil getInstance() {
        return SingletonHolder.instance;
    }

    private static class SingletonHolder {
        private static CalendarUtil instance = new CalendarUtil();
    }

    /**
     * Deletes the provider row whose _id equals eventID, then records false for that id.
     */
    public void delete(Context context,String eventID){
        context.getContentResolver().delete(Uri.parse(CALENDAR_EVENTS_URI),"_id="+eventID,null);
        saveReminderState(context, eventID, false);
    }

    /**
     * Answers from the cached flags only, not from the calendar provider, so an event removed by
     * another app still reads true here.
     */
    public boolean hasEvent(Context context,String eventID){
        return hasReminder(context,eventID);
    }

    public boolean write(Context context, String eventId, CalendarBeen calendarBeen) {
        if (calendarBeen ==null){
            return false;
        }
        Cursor cursor = null;
        ContentResolver cols = context.getContentResolver();
        String calId = "";
        try {
            // Takes the id of the first calendar row returned; any exception while querying makes
            // write return false.
            cursor= cols.query(Uri.parse("content://com.android.calendar/calendars"), null, null, null, null);
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                calId = cursor.getString(cursor.getColumnIndex(CalendarContract.Calendars._ID));
            } else {
                System.out.println("没有账户，请先添加账户");
                return false;
            }
        } catch (Exception ex) {
            return false;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        ContentValues event = new ContentValues();
        event.put(CalendarContract.Events.TITLE, calendarBeen.title);
        event.put(CalendarContract.Events.DESCRIPTION, calendarBeen.desc);
        event.put(CalendarContract.Events.CALENDAR_ID, calId);
        System.out.println("calId: " + calId);
        // timestamp is in seconds and the provider wants milliseconds, so 1700000000 becomes
        // 1700000000000. Start and end are equal, which gives a zero-length event.
        event.put(CalendarContract.Events.DTSTART, calendarBeen.timestamp*1000);
        event.put(CalendarContract.Events.DTEND, calendarBeen.timestamp*1000);
        event.put(CalendarContract.Events.HAS_ALARM, 1);//设置有闹钟提醒
        event.put(CalendarContract.Events.HAS_ATTENDEE_DATA, 1);
        // The event time zone is fixed to Asia/Shanghai for every event.
        event.put(CalendarContract.Events.EVENT_TIMEZONE, "Asia/Shanghai");
        if (eventId != null) {
            event.put(CalendarContract.Events._ID, eventId);
        }
        //添加事件，失败时尝试更新已有事件
        Uri newEvent = context.getContentResolver().insert(Uri.parse(CALENDAR_EVENTS_URI), event);
        // If the insert gives back no Uri, the same values are applied as an update to row
        // eventId. write fails only when that update also changes zero rows.
        if (newEvent == null && context.getContentResolver().update(Uri.parse(CALENDAR_EVENTS_URI),event,"_id="+eventId,null)==0) { //添加和更新日历事件都失败直接返回
            return false;
        }
        // With no caller id, the new row's id is the last path segment of the inserted Uri, for
        // example "42" from ".../events/42".
        if (eventId == null) {
            eventId = newEvent.getLastPathSegment();
        }
        //事件提醒的设定
        ContentValues values = new ContentValues();
        // The reminder is linked through the eventId argument, or through the id in the Uri
        // returned by the insert when no id was given.
        values.put(CalendarContract.Reminders.EVENT_ID, eventId);
        values.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
        // 提前提醒的分钟数
        values.put(CalendarContract.Reminders.MINUTES, calendarBeen.reminderMinutes);
        context.getContentResolver().insert(Uri.parse("content://com.android.calendar/reminders"), values);

        // The flag is set only after the reminder insert, and the result of that insert is not
        // checked.
        saveReminderState(context,eventId,true);
        System.out.println("插入事件成功!!!");
        return true;
    }

    /**
     * An id that was never stored returns false through the containsKey check.
     */
    boolean hasReminder(Context context, String eventId) {
        ensureEventStatesLoaded(context);
        return eventStates.containsKey(eventId) && eventStates.get(eventId);
    }

    /**
     * Each call writes the whole map back to the cache under CALENDAR_KEY.
     */
    void saveReminderState(Context context, String eventId, boolean hasEvent) {
        ensureEventStatesLoaded(context);
        eventStates.put(eventId, hasEvent);
        CacheManager.get(context).put(CALENDAR_KEY, eventStates);
    }
}
