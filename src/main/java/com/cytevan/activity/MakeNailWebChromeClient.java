/*
 * Serves the web screen's browser callbacks. A page's location request is put to the user in a
 * dialog, and the loading indicator is closed when a page reaches full progress. Title changes get
 * the default handling.
 */
package com.cytevan.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.cytevan.util.LoadingDialogManager;

class MakeNailWebChromeClient extends WebChromeClient {
    final MakeNailWebActivity activity;
    MakeNailWebChromeClient(MakeNailWebActivity activity){this.activity = activity;}

    @Override
    public void onGeolocationPermissionsShowPrompt(String origin,GeolocationPermissions.Callback callback) {
        // Asks the user before granting location to the requesting origin; false means the grant is not retained.
        final String requestOrigin = origin;
        // These final copies let the dialog's anonymous listeners reach the origin and callback
        // after this method has returned.
        final GeolocationPermissions.Callback requestCallback = callback;
        new AlertDialog.Builder(activity)
                .setMessage("是否允许 " + requestOrigin + " 获取您的位置?")
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The arguments are origin, allow and retain, so OK grants access for this
                        // request only.
                        requestCallback.invoke(requestOrigin, true, false);
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        requestCallback.invoke(requestOrigin, false, false);
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        requestCallback.invoke(requestOrigin, false, false);
                    }
                })
                .show();
        super.onGeolocationPermissionsShowPrompt(origin, callback);
    }
    @Override
    public void onProgressChanged(WebView view, int progress) {
        // Intermediate progress values do nothing; only 100 triggers dismiss2.
        if (progress == 100) {
            // Page fully loaded: hide the loading indicator.
            LoadingDialogManager.getInstance().dismiss2();
        }
    }
    @Override
    public void onReceivedTitle(WebView view, String title) {
        // Nothing is added to the default title handling.
        super.onReceivedTitle(view, title);
    }
}
