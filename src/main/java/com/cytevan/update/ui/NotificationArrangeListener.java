/*
 * Drives one download notification through start, progress and end calls. On API 26 and above it
 * uses a channel-bound Notification.Builder; below that it uses NotificationCompat.Builder.
 * onStart is expected first, since it registers the channel when none is held and creates the
 * builder that onInProgress, onSuccess and onFailed then reuse. The channel id is the notification
 * id written as a string. On completion the channel is deleted (API 26+) or the notification is
 * cancelled (older), and channel is reset to null so a later onStart registers it again.
 */
package com.cytevan.update.ui;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationCompat;

/**
 * 用于对通知栏下载通知状态的改变
 */
public class NotificationArrangeListener {

    /**
     * Holds the small icon resource, title and body text that onStart copies into whichever
     * builder it creates; the outer class reads these fields directly.
     */
    public static class NotificationInfo {
        private int icon;
        private String title;
        private String tips;

        public NotificationInfo(int icon, String title, String tips) {
            this.icon = icon;
            this.title = title;
            this.tips = tips;
        }
    }

    private static final int DEFAULT_ID = 0x1e4;
    private NotificationCompat.Builder compatBuilder;
    private Notification.Builder channelBuilder;
    /**
     * Non-null only from registration in onStart until onSuccess or onFailed deletes the channel.
     */
    private NotificationChannel channel;
    private NotificationInfo info;
    private NotificationManager notificationManager;
    private Context context;
    private final int notificationId;
    private final String channelId;

    public NotificationArrangeListener(@NonNull Context context, NotificationInfo info) {
        this(context, DEFAULT_ID, info);
    }

    public NotificationArrangeListener(@NonNull Context context, int notificationId, NotificationInfo info) {
        this.context = context;
        this.notificationId = notificationId;
        // Deriving the channel id from the notification id gives listeners built with different
        // ids separate channels.
        this.channelId = String.valueOf(notificationId);
        this.info = info;
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    public Notification.Builder getChannelNotification(NotificationInfo info) {
        // Built against channelId, so on API 26+ the channel must already be registered by onStart
        // for the notification to be shown.
        return new Notification.Builder(context, channelId)
                .setContentTitle(info.title)
                .setContentText(info.tips)
                .setOngoing(true)
                .setSmallIcon(info.icon)
                .setAutoCancel(true);
    }

    public NotificationCompat.Builder getCreateNotification(NotificationInfo info) {
        // Only used below API 26, where channels do not exist; unlike the channel builder, it
        // starts with auto-cancel off.
        return new NotificationCompat.Builder(context)
                .setOngoing(true)
                .setAutoCancel(false)
                .setSmallIcon(info.icon)
                .setContentTitle(info.title)
                .setContentText(info.tips);
    }


    /**
     * 下载失败
     *
     * @param error 具体错误
     */
    public void onFailed(String error) {
        // The caller's message is kept after a fixed failure label, so the shown text is the label
        // followed by the cause.
        final String title = "下载失败，";
        error = title + error;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Progress (0, 0, false) clears the progress bar before the final text is set.
            channelBuilder.setProgress(0, 0, false);
            channelBuilder.setContentText(error);
            // Nulling channel after deletion lets the next onStart register it again.
            notificationManager.deleteNotificationChannel(channelId);
            channel = null;
            channelBuilder.setAutoCancel(true);
        } else {
            compatBuilder.setProgress(0, 0, false);
            compatBuilder.setContentText(error);
            compatBuilder.setAutoCancel(true);
            // Below API 26 the posted notification is removed by its id instead.
            notificationManager.cancel(notificationId);
        }
    }


    /**
     * 下载进度
     *
     * @param progress 进度（max:100）
     */
    public void onInProgress(int progress) {
        // progress is a percentage because the maximum is fixed at 100, so 42 fills 42 percent.
        // Each call rebuilds the notification and reposts it under the same notificationId,
        // replacing the previous one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            channelBuilder.setProgress(100, progress, false);
            notificationManager.notify(notificationId, channelBuilder.build());
        } else {
            // Below API 26 the update is skipped until onStart has created the builder.
            if (compatBuilder != null) {
                compatBuilder.setProgress(100, progress, false);
                notificationManager.notify(notificationId, compatBuilder.build());
            }
        }
    }


    /**
     * 开始更新
     *
     * @param context
     * @param channelName 当前通知的渠道名
     */
    public void onStart(@NonNull Context context, String channelName) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The channel is created again only after it has been deleted; low importance keeps it silent.
            if (channel == null) {
                channel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_LOW);
                channel.enableLights(false);
                channel.setLightColor(Color.RED);
                channel.enableVibration(false);
                notificationManager.createNotificationChannel(channel);
            }
            // The channel builder is rebuilt from info on every onStart, whereas the compat
            // builder below is created once and then kept.
            channelBuilder = getChannelNotification(info);
        } else {
            if (compatBuilder == null) {
                compatBuilder = getCreateNotification(info);
            }
        }
    }


    /**
     * 下载成功
     */
    public void onSuccess() {
        // Mirrors onFailed with fixed success text: it clears the bar, then deletes the channel or
        // cancels the notification.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            channelBuilder.setProgress(0, 0, false);
            channelBuilder.setContentText("下载成功");
            notificationManager.deleteNotificationChannel(channelId);
            channel = null;
            channelBuilder.setAutoCancel(true);
        } else {
            compatBuilder.setProgress(0, 0, false);
            compatBuilder.setContentText("下载成功");
            compatBuilder.setAutoCancel(true);
            notificationManager.cancel(notificationId);
        }
    }
}
