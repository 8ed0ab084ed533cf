/*
 * Bus event reporting whether the user is now logged in (true) or logged out (false).
 */
package com.cytevan.core.business_center.event_bus;

/**
 * 登陆状态改变事件
 */
public class LoginStatusChangeEvent implements Event {

    public boolean isLogin;

    public LoginStatusChangeEvent(boolean isLogin) {
        this.isLogin = isLogin;
    }
}
