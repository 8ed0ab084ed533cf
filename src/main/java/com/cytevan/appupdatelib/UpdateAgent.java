/*
 * Wraps the Xiaomi market update SDK behind static calls. update(context, listener) registers a
 * listener that turns SDK status codes into UpdateListener callbacks, then starts a check. The
 * first new-version result is cached in a static field, and later calls answer from it without
 * calling the SDK.
 */
package com.cytevan.appupdatelib;

import android.content.Context;

import com.xiaomi.market.sdk.XiaomiUpdateAgent;
import com.xiaomi.market.sdk.XiaomiUpdateListener;

/**
 * 外界调用，统一入口
 *
 */
public class UpdateAgent {
    /**
     * Set only when status is 0 and both listener and info are non-null. A no-update result is
     * never cached, so the next call checks again; nothing in this class resets the cache.
     */
    static UpdateResponse cachedResponse = null;

    public static void arrange() {
        XiaomiUpdateAgent.arrange();
    }

    /**
     * 设定是否仅在wifi情况下检测更新
     */
    public static void setCheckUpdateOnlyWifi(boolean checkUpdateOnlyWifi) {
        XiaomiUpdateAgent.setCheckUpdateOnlyWifi(checkUpdateOnlyWifi);
    }

    public static void setUpdateListener(final UpdateListener updateListener) {
        // Disables the SDK's own popup so the listener does the reporting. Status codes other than
        // 0 and 1 reach no callback.
        XiaomiUpdateAgent.setUpdateAutoPopup(false);
        XiaomiUpdateAgent.setUpdateListener(new XiaomiUpdateListener() {
            @Override
            public void onUpdateReturned(int updateStatus,
                                         com.xiaomi.market.sdk.UpdateResponse updateInfo) {
                switch (updateStatus) {
                    // 无新版本
                    case 1:
                        if (updateListener != null) {
                            updateListener.noUpdate();
                        }
                        break;
                    // 有新版本
                    case 0:
                        if (updateListener != null && updateInfo != null) {
                            cachedResponse = new UpdateResponse(updateInfo.updateLog, updateInfo.versionName, updateInfo.versionCode);
                            updateListener.update(cachedResponse);
                        }
                        break;
                }
            }
        });
    }

    /**
     * 使用小米自带的弹窗检查更新
     */
    @Deprecated
    public static void update(Context context) {
        // Enables the popup that the listener path turns off; a later setUpdateListener turns it
        // off again.
        XiaomiUpdateAgent.setUpdateAutoPopup(true);
        XiaomiUpdateAgent.update(context, false);
    }

    /**
     * 检查更新；已有检查结果时直接回调该结果
     */
    public static void update(Context context, UpdateListener updateListener) {
        // For example, a first call that gets status 0 caches version info. A second call with
        // another listener then receives that same object immediately, and the SDK is not asked.
        if (cachedResponse != null) {
            if (updateListener != null) {
                updateListener.update(cachedResponse);
            }
            return;
        }
        setUpdateListener(updateListener);
        XiaomiUpdateAgent.update(context, false);
    }
}
