/*
 * Reports whether the app runs in production, as the inverse of Config.DEBUG.
 */
package com.velvovex.r2.constant;

import com.cytevan.core.support.Config;

/**
 * 店务通模块的全局配置
 */
public class GlobleConfig {
    /**
     * 正式环境：与主应用的调试开关相反
     */
    public static boolean isProduct() {
        return !Config.DEBUG;
    }
}
