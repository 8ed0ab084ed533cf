package com.cytevan.weex.extend.host;

/**
 * 顶部导航设置标题桥接主体
 */
public interface ToolbarHost {

    /**
     * The title is passed as given. Null or empty handling rests with the host.
     */
    void setHostTitle(String title);

}
