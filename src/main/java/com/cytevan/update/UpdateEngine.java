/*
 * Process-wide singleton that holds the update configuration: the context and InitConfig from
 * init, plus one optional extension module class and its check order. Its getters return the
 * configured adapters and notification info, or built-in defaults when init was not called or left
 * a value null. getDownloadAdapter passes the stored context along, and that context is null
 * before init. UpdateProxy reads the extension class when it is constructed and reads the order
 * when it checks.
 */
package com.cytevan.update;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cytevan.update.http.DownloadAdapterImpl;
import com.cytevan.update.http.HttpAdapterImpl;
import com.cytevan.update.http.IDownloadAdapter;
import com.cytevan.update.http.IUpdateHttpAdapter;
import com.cytevan.update.module.BaseUpdateModule;
import com.cytevan.update.ui.NotificationArrangeListener;

public class UpdateEngine {
    private Context context;
    private InitConfig initConfig;

    private boolean extendModuleAppendFirst;    // 扩展Module是否先检测（true：Extend，Gray，Mi；false：Gray，Mi，Extend）
    @Nullable
    private Class extendModuleClazz;            // 扩展Module

    public static UpdateEngine getInstance() {
        return UpdateEngineHolder.INSTANCE;
    }

    public IDownloadAdapter getDownloadAdapter() {
        if (initConfig == null || initConfig.getDownloadAdapter() == null) {
            return DownloadAdapterImpl.get(context);
        } else {
            return initConfig.getDownloadAdapter();
        }
    }

    @Nullable
    public Class getExtendModuleClazz() {
        return extendModuleClazz;
    }

    public IUpdateHttpAdapter getHttpAdapter() {
        if (initConfig == null || initConfig.getHttpAdapter() == null) {
            return HttpAdapterImpl.get();
        } else {
            return initConfig.getHttpAdapter();
        }
    }

    /**
     * When none is configured, a new default NotificationInfo is built on every call, using the
     * ic_download drawable and fixed title and text.
     */
    public NotificationArrangeListener.NotificationInfo getNotificationInfo() {
        if (initConfig == null || initConfig.getNotificationInfo() == null) {
            return new NotificationArrangeListener.NotificationInfo(R.drawable.ic_download_64dp_8a8a8a, "全新升级", "下载中，请稍后");
        } else {
            return initConfig.getNotificationInfo();
        }
    }

    /**
     * Replaces any earlier context and config; a repeated call is allowed, and the last call wins.
     */
    public void init(@NonNull Context context, @NonNull InitConfig initConfig) {
        this.context = context;
        this.initConfig = initConfig;
    }

    public boolean isExtendModuleAppendFirst() {
        return extendModuleAppendFirst;
    }

    /**
     * 注册扩展更新模块（默认后添加：Gray，Mi，Extend）
     *
     * @param appendFirst       是否优先添加（Extend，Gray，Mi）
     */
    public <T extends BaseUpdateModule> boolean registerModule(Class<T> extendModuleClazz, boolean appendFirst) {
        this.extendModuleClazz = extendModuleClazz;
        this.extendModuleAppendFirst = appendFirst;
        return extendModuleClazz != null;
    }

    private static class UpdateEngineHolder {
        private static final UpdateEngine INSTANCE = new UpdateEngine();
    }

    private UpdateEngine() {
    }


}
