package com.cytevan.weex.extend.host;

import com.cytevan.core.business_center.models.ShareEntityModel;
import com.taobao.weex.bridge.JSCallback;

/**
 * host系统分享桥接
 */
public interface SharableHost {

    /**
     * Share data and the JS callback come from the script and pass through unchanged.
     */
    void enableShare(boolean enableShare, ShareEntityModel sharableData, boolean direct2WechatMoment, JSCallback callback);

}
