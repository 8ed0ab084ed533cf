/*
 * Click handler that calls the popup's dismiss, which for LoadingPopup closes it after a short
 * delay.
 */
package com.cytevan.ui.base;

import android.view.View;

class DismissClickListener implements View.OnClickListener {

    DismissClickListener(LoadingPopup loadingPopup) {
        this.popup = loadingPopup;
    }

    @Override
    public void onClick(View v) {
        popup.dismiss();

    }

    final LoadingPopup popup;
}
