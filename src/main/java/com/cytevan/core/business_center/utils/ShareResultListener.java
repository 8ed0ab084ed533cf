/*
 * Adapts share SDK callbacks to ShareUtil.OnShareAuthListener, and each listener call is skipped
 * when no listener was given. A successful share goes to the listener first and is then reported
 * through SharePlatformMapper and ShareCompletionSubscriber. A cancel reaches the listener the
 * same way as a failure.
 */
package com.cytevan.core.business_center.utils;

import com.cytevan.core.business_center.models.ShareEntityModel;
import com.cytevan.core.support.utils.XLogUtil;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import rx.Observable;

class ShareResultListener implements UMShareListener {
    final ShareUtil shareUtil;
    final ShareUtil.OnShareAuthListener listener;
    final ShareEntityModel model;

    ShareResultListener(ShareUtil shareUtil, ShareUtil.OnShareAuthListener listener, ShareEntityModel model) {
        this.shareUtil = shareUtil;
        this.listener = listener;
        this.model = model;
    }

    @Override
    public void onStart(SHARE_MEDIA share_media) {

    }

    @Override
    public void onResult(SHARE_MEDIA platform) {
        if (listener != null) {
            listener.onComplete(platform);
        }
        // The report runs after onComplete, so the caller learns of success even if the report
        // later fails; onH5ShareSuccess follows only a completed report.
        Observable.just(platform)
                  .flatMap(new SharePlatformMapper(this))
                  .subscribe(new ShareCompletionSubscriber(this));
    }

    @Override
    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
        XLogUtil.log().e("分享失败，分享目标为:" + share_media, throwable);
        if (listener != null) {
            listener.onError();
        }
    }

    @Override
    public void onCancel(SHARE_MEDIA share_media) {
        if (listener != null) {
            listener.onError();
        }
    }
}
