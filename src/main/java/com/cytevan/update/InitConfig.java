/*
 * Holds the optional HTTP adapter, download adapter and notification info that UpdateEngine.init
 * stores. Any of them left unset stays null, and UpdateEngine's getters then fall back to their
 * built-in defaults. Instances can only come from newBuilder().build(), because both constructors
 * of this class and the Builder constructor are private.
 */
package com.cytevan.update;

import com.cytevan.update.http.IDownloadAdapter;
import com.cytevan.update.http.IUpdateHttpAdapter;
import com.cytevan.update.ui.NotificationArrangeListener;

public class InitConfig {
    private IUpdateHttpAdapter httpAdapter;
    private IDownloadAdapter downloadAdapter;
    private NotificationArrangeListener.NotificationInfo notificationInfo;

    public static Builder newBuilder() {
        return new Builder();
    }

    public IDownloadAdapter getDownloadAdapter() {
        return downloadAdapter;
    }

    public IUpdateHttpAdapter getHttpAdapter() {
        return httpAdapter;
    }

    public NotificationArrangeListener.NotificationInfo getNotificationInfo() {
        return notificationInfo;
    }

    /**
     * Copies the builder's values at build time; later calls on the same builder do not affect a
     * config that is already built.
     */
    private InitConfig(Builder builder) {
        httpAdapter = builder.httpAdapter;
        downloadAdapter = builder.downloadAdapter;
        notificationInfo = builder.notificationInfo;
    }

    private InitConfig() {

    }

    /**
     * Setters may be called in any order or skipped; when one is called twice, the last value is
     * kept.
     */
    public final static class Builder {
        private IUpdateHttpAdapter httpAdapter;
        private IDownloadAdapter downloadAdapter;
        private NotificationArrangeListener.NotificationInfo notificationInfo;

        public InitConfig build() {
            return new InitConfig(this);
        }

        public Builder downloadAdapter(IDownloadAdapter downloadAdapter) {
            this.downloadAdapter = downloadAdapter;
            return this;
        }

        public Builder httpAdapter(IUpdateHttpAdapter httpAdapter) {
            this.httpAdapter = httpAdapter;
            return this;
        }

        public Builder notificationInfo(NotificationArrangeListener.NotificationInfo notificationInfo) {
            this.notificationInfo = notificationInfo;
            return this;
        }

        private Builder() {
        }
    }


}
