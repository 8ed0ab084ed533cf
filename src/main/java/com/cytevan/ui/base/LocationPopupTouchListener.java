/*
 * Dismisses the popup on every touch event this view receives and returns true, consuming the
 * event so no other handler sees it.
 */
package com.cytevan.ui.base;

import android.view.MotionEvent;
import android.view.View;

class LocationPopupTouchListener implements View.OnTouchListener {

    LocationPopupTouchListener(LocationPopup locationPopup) {
        this.popup = locationPopup;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        this.popup.dismiss();
        return true;
    }

    final LocationPopup popup;

}
