package com.cytevan.appupdatelib;

/**
 * 检查更新回调
 *
 */
public interface UpdateListener {
    /**
     * 检查到有新版本
     */
    void update(UpdateResponse updateInfo);

    /**
     * 检查到无新版本
     */
    void noUpdate();
}
