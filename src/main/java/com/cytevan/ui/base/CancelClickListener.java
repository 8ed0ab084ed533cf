/*
 * Dismisses the owning photo-pick popup when its cancel button is clicked.
 */
package com.cytevan.ui.base;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
    final PhotoPickPopup popup;

    CancelClickListener(PhotoPickPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View view) {
      popup.dismiss();
    }
}
