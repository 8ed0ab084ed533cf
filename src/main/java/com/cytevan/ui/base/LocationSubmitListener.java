/*
 * Passes the popup's selectedLocation map itself, not a copy, to the callback if one is set, then
 * dismisses the popup in either case.
 */
package com.cytevan.ui.base;

import android.view.View;

class LocationSubmitListener implements View.OnClickListener {

    LocationSubmitListener(LocationPopup locationPopup) {
        this.popup = locationPopup;
    }

    @Override
    public void onClick(View view) {
        if (popup.callback != null) {
            popup.callback.onResult(popup.selectedLocation);
        }
        this.popup.dismiss();
    }

    final LocationPopup popup;
}
