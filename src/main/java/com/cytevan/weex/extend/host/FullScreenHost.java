package com.cytevan.weex.extend.host;

/**
 * 全屏： 由host处理全屏
 */
public interface FullScreenHost {

    /**
     * Takes no arguments, so the host alone decides what goes fullscreen.
     */
    void startFullScreen();

}
