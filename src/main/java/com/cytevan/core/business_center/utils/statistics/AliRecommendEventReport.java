/*
 * Collects recommendation behaviour events as JSON strings and sends them in batches through
 * OtherApi.aliLog, keeping a disk copy until the server confirms them. Each event goes into
 * pendingLogs (waiting to be sent) and into cachedLogs (waiting for confirmation), and cachedLogs
 * is written to the cache after every change. A batch is sent when the pending count reaches
 * config.maxLogCount, when the interval timer fires, when an upload-at-once bean arrives, or after
 * the cache is loaded at init. Entries leave cachedLogs only on a status 0 response, so
 * unconfirmed ones are reloaded at the next initConfig.
 */
package com.cytevan.core.business_center.utils.statistics;

import com.cytevan.core.business_center.manager.CacheManager;
import com.cytevan.core.business_center.network.OtherApi;
import com.cytevan.core.business_center.network.base.RxHelper;
import com.cytevan.core.business_center.utils.OnlineConfigUtil;
import com.cytevan.core.business_center.utils.statistics.base.EventReport;
import com.cytevan.core.business_center.utils.statistics.base.EventReportCompat;
import com.cytevan.core.support.json.XGsonUtil;
import com.cytevan.core.support.utils.XLogUtil;

import java.io.Serializable;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class AliRecommendEventReport extends EventReportCompat<AliRecommendLogBean> {

    /**
     * Set in initConfig; onEvent and the cache methods read the context, maxLogCount and
     * intervalTime from it.
     */
    private EventReport.Config config;
    private Timer timer;
    /**
     * Key under which cachedLogs is stored as a Serializable list.
     */
    private final String cacheKey = "WANT_UPLOAD_CACHE_KEY";
    /**
     * Comes from the online parameter ali_event_log_switch, which defaults to "1"; only the value
     * "1" turns recording on.
     */
    private boolean logSwitchEnabled;
    /**
     * Keeps at most one timer task pending; the task clears this flag itself when it fires.
     */
    private boolean uploadScheduled = false;
    /**
     * Entries not yet handed to an upload; uploadLogs removes the ones it takes.
     */
    private List<String> pendingLogs = new CopyOnWriteArrayList<>();
    /**
     * Entries not yet confirmed by the server; this is the list that is persisted.
     */
    private List<String> cachedLogs = new CopyOnWriteArrayList<>();
    /**
     * Counts every onEvent call, including those made while the switch is off.
     */
    private int logCount = 0;

    @Override
    public Class<AliRecommendLogBean> getBeanClass() {
        return AliRecommendLogBean.class;
    }

    @Override
    public void initConfig(EventReport.Config config) {
        this.config = config;
        logSwitchEnabled = OnlineConfigUtil.getParams(config.context, "ali_event_log_switch", "1").equals("1");
        if (!logSwitchEnabled)
            return;

        loadCachedLogs();
    }

    @Override
    public void onEvent(AliRecommendLogBean bean) {
        XLogUtil.log().d("count:" + ++logCount);

        if (!logSwitchEnabled)
            return;

        // An upload-at-once bean is not recorded itself; it only sends whatever is pending.
        if (bean.uploadAtOnce) {
            uploadLogs(pendingLogs);
        } else {
            String eventJSON = XGsonUtil.objectToJson(bean.events);
            pendingLogs.add(eventJSON);
            cachedLogs.add(eventJSON);
            saveUploadCache();

            // Comparing against maxLogCount - 1 sends a batch once the count reaches maxLogCount;
            // with maxLogCount 3, the third pending event triggers the send. An intervalTime of -1
            // turns the timer off.
            if (pendingLogs.size() > (config.maxLogCount - 1))
                uploadLogs(pendingLogs);
            else if (config.intervalTime != -1)
                scheduleIntervalUpload();
        }
    }

    private void scheduleIntervalUpload() {
        // The Timer and its thread are created on first use and kept for later schedules.
        if (timer == null) {
            timer = new Timer();
        }

        if (uploadScheduled)
            return;

        uploadScheduled = true;
        // Runs once, intervalTime ms later; an event that arrives after it fires schedules a new
        // task.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                uploadScheduled = false;
                uploadLogs(pendingLogs);
            }
        }, config.intervalTime);
    }

    /**
     * Called from the timer thread, the caller's thread and the cache callback. The lock makes
     * copy-and-remove atomic, so each entry is sent once.
     */
    private synchronized void uploadLogs(List<String> uploadLogs) {
        // A null or empty list returns at once without making a request.
        if (uploadLogs == null || uploadLogs.size() == 0)
            return;

        // The snapshot is taken before removing its entries from the source, so entries added
        // afterwards fall into the next batch.
        final List<String> logs = new CopyOnWriteArrayList<>();
        logs.addAll(uploadLogs);
        for (String log : logs)
            uploadLogs.remove(log);

        OtherApi.aliLog(logs).compose(RxHelper.applySchedule()).subscribe(new Action1<String>() {
            @Override
            public void call(String s) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    int status = jsonObject.getInt("status");
                    // Only status 0 confirms the batch; any other status or an unparsable body
                    // leaves the entries in cachedLogs, so they are sent again after the next
                    // cache load.
                    if (status == 0) {
                        cachedLogs.removeAll(logs);
                        saveUploadCache();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                logs.clear();
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // After a failed request only the snapshot is cleared; cachedLogs still holds its
                // entries.
                logs.clear();
            }
        });
    }

    /**
     * Writes the whole current cachedLogs on the io scheduler, and any error is discarded.
     */
    private void saveUploadCache() {
        Observable.unsafeCreate(new Observable.OnSubscribe<Void>() {
            @Override
            public void call(Subscriber<? super Void> subscriber) {
                CacheManager.get(config.context).put(cacheKey, (Serializable) cachedLogs);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {

            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {

            }
        });
    }

    @SuppressWarnings("unchecked")
    private void loadCachedLogs() {
        Observable.unsafeCreate(new Observable.OnSubscribe<List<String>>() {
            @Override
            public void call(Subscriber<? super List<String>> subscriber) {
                subscriber.onNext((List<String>) CacheManager.get(config.context).getAsObject(cacheKey));
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<List<String>>() {
            @Override
            public void call(List<String> logs) {
                if (logs != null) {
                    cachedLogs.addAll(logs);
                    pendingLogs.addAll(logs);
                }
                // Sends the restored entries plus any recorded so far through pendingLogs, so
                // cachedLogs keeps them until the server confirms.
                uploadLogs(pendingLogs);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {

            }
        });
    }
}
