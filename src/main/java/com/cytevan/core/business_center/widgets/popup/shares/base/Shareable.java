/*
 * Contract for one entry in a share popup. Each entry supplies a label, an icon (a drawable
 * resource or an optional URL) and a click action, and accepts the share data plus the statistics
 * and tracker settings used when it is clicked.
 */
package com.cytevan.core.business_center.widgets.popup.shares.base;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;

import com.cytevan.core.business_center.models.ShareEntityModel;
import com.cytevan.third_library.event_statistics.models.UserTrackerModel;

import java.util.Map;

public interface Shareable {
    //分享平台名
    String getText();

    //分享平台图标资源
    @DrawableRes
    int getResID();
    //分享平台头像下载地址
    @Nullable
    String getIconUrl();
    //分享点击
    void onClick();
    //设置分享内容数据对象
    void setShareModel(ShareEntityModel shareBuilder);
    //获取分享内容数据对象
    ShareEntityModel getShareModel();
    //设置分享统计事件名
    void setEventName(String eventName);
    //设置分享统计事件参数
    void setEventParams(Map<String, String> eventParams);

    /**
     * Supplies the tracker builder. CommonShare ignores null here and keeps the previous builder.
     */
    void setUserTrackerBuilder(UserTrackerModel.Builder userTrackerBuilder);
}
