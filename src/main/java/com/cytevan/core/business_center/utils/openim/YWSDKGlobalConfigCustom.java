/*
 * Subclasses the SDK's global config, passing the pointcut to the superclass, and overrides
 * enableShowOnlineStatusByGrayHead to return false so that option is turned off.
 */
package com.cytevan.core.business_center.utils.openim;

import com.alibaba.mobileim.aop.Pointcut;
import com.alibaba.mobileim.aop.custom.YWSDKGlobalConfig;

public class YWSDKGlobalConfigCustom  extends
        YWSDKGlobalConfig {

    public YWSDKGlobalConfigCustom(Pointcut pointcut) {
        super(pointcut);
    }

    /**
     * 是否显示图标上的小绿点
     * @return
     *      true 显示灰色小绿点
     */

    @Override
    public boolean enableShowOnlineStatusByGrayHead() {
        // 不显示头像上的小绿点
        return false;
    }

}
