package cn.xiaoneng.uiapi;

import android.view.View;

/** Stand-in for the Xiaoneng customer-service SDK (cn.xiaoneng): fills the view of a custom message from its stored parameters. */
public interface OnCustomMsgListener {
    void setCustomViewFromDB(View childView, int msgType, String[] params);
}
