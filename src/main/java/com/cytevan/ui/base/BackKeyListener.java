/*
 * Dismisses the given popup when the back key reaches the view this listens on, and returns false
 * so other handlers still receive the event.
 */
package com.cytevan.ui.base;

import android.view.KeyEvent;
import android.view.View;

class BackKeyListener implements View.OnKeyListener {

    BackKeyListener(LoadingPopup loadingPopup) {
        this.popup = loadingPopup;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if(keyCode == KeyEvent.KEYCODE_BACK &&this!=null){
            popup.dismiss();
        }
        return false;
    }

    final LoadingPopup popup;
}
