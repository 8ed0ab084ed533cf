/*
 * Posted by LoadingPopup.dismiss, and when run it closes the popup at once through
 * dismissImmediately.
 */
package com.cytevan.ui.base;

class DismissRunnable implements Runnable {

    DismissRunnable(LoadingPopup loadingPopup) {
        this.popup = loadingPopup;
    }

    @Override
    public void run() {
        popup.dismissImmediately();
    }

    final LoadingPopup popup;
}
