package com.cytevan.activity;

import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.cytevan.util.LoadingDialogManager;

class MakeNailWebChromeClient extends WebChromeClient {
    final MakeNailWebActivity activity;
    MakeNailWebChromeClient(MakeNailWebActivity activity){this.activity = activity;}

    @Override
    public void onGeolocationPermissionsShowPrompt(String origin,GeolocationPermissions.Callback callback) {
        // Grants location to the requesting origin; false means the grant is not retained.
        callback.invoke(origin, true, false);
        super.onGeolocationPermissionsShowPrompt(origin, callback);
    }
    @Override
    public void onProgressChanged(WebView view, int progress) {
        // Any progress below 100 leaves the loading dialog on screen.
        if (progress == 100) {
            // Page fully loaded: hide the loading indicator.
            LoadingDialogManager.getInstance().dismiss2();
        }
    }
    @Override
    public void onReceivedTitle(WebView view, String title) {
        // Only delegates; the title is not shown anywhere here.
        super.onReceivedTitle(view, title);
    }
}
