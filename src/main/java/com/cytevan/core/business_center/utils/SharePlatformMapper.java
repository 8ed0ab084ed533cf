/*
 * Turns the platform a share succeeded on into the label postShareEvent expects, then returns that
 * report's observable, using the share entity id from the model held by the listener.
 */
package com.cytevan.core.business_center.utils;

import com.umeng.socialize.bean.SHARE_MEDIA;

import rx.Observable;
import rx.functions.Func1;

class SharePlatformMapper implements Func1<SHARE_MEDIA, Observable<Void>> {
    final ShareResultListener resultListener;

    SharePlatformMapper(ShareResultListener resultListener) {
        this.resultListener = resultListener;
    }

    @Override
    public Observable<Void> call(SHARE_MEDIA platform) {
        // Platforms other than the five listed keep this fallback label, so a share on any other
        // platform is still reported, just under this label.
        String strPlatfrom = "unknow";
        if (platform == SHARE_MEDIA.WEIXIN) {
            strPlatfrom = "wechat_session";
        } else if (platform == SHARE_MEDIA.WEIXIN_CIRCLE) {
            strPlatfrom = "wechat_timeline";
        } else if (platform == SHARE_MEDIA.QZONE) {
            strPlatfrom = "qzone";
        } else if (platform == SHARE_MEDIA.QQ) {
            strPlatfrom = "qq";
        } else if (platform == SHARE_MEDIA.SINA) {
            strPlatfrom = "sina";
        }
        return resultListener.shareUtil.postShareEvent(resultListener.model.getShare_entity_id(), strPlatfrom);
    }
}
