package com.cytevan.core.business_center.models;

import java.io.Serializable;

/**
 * Whether a dialog offered to the user (new user gift, VIP introduction) shows, and whether it
 * can be closed.
 */
public class UserDialogConfigModel implements Serializable {

    private boolean is_show;
    private boolean enable_close;

    public boolean isIs_show() {
        return is_show;
    }

    public boolean isEnable_close() {
        return enable_close;
    }
}
