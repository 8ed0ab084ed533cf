/*
 * Handed to the calendar permission request as its second callback. Invoking it toggles the remind
 * state through the holder, using the activity and bean kept by the login callback.
 */
package com.cytevan.mall.adapter.flash_sale;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

class CalendarDeniedCallback implements Function0<Unit> {

    final RemindLoginCallback loginCallback;

    CalendarDeniedCallback(RemindLoginCallback loginCallback) {
        this.loginCallback = loginCallback;
    }

    @Override
    public Unit invoke() {
        loginCallback.holder.toggleRemind(loginCallback.activity, loginCallback.bean);
        return null;
    }


}
