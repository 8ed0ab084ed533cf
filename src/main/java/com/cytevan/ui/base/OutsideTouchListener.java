/*
 * Dismisses the popup when a finger lifts above the top of the pop_layout view. Touch y is
 * relative to the content view, so with the layout's top at 400, a lift at y 250 closes the popup.
 */
package com.cytevan.ui.base;

import android.view.MotionEvent;
import android.view.View;

import com.cytevan.activity.R;

class OutsideTouchListener implements View.OnTouchListener {
    final PhotoPickPopup popup;

    OutsideTouchListener(PhotoPickPopup popup) {
        this.popup = popup;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
      int height = popup.contentView.findViewById(R.id.pop_layout).getTop();
      int y = (int) event.getY();
      if (event.getAction() == MotionEvent.ACTION_UP) {
        if (y < height) {
          popup.dismiss();
        }
      }
      return true;
    }
}
