/*
 * Requests the permissions named in the launching intent, then constructs MiPushSupport with this
 * activity and finishes. When the device is below API 23, or every permission is already granted,
 * this happens at once in onCreate. Otherwise it waits for the permission result callback.
 */
package com.cytevan.push.xiaomi;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

public class PermissionActivity extends Activity {

    /**
     * This request code is matched in onRequestPermissionsResult to recognise this activity's own
     * request.
     */
    private final static int PERMISSION_REQUEST = 0b01;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String[] permissions = getIntent().getStringArrayExtra("permissions");
            boolean showRequestPermissions = false;
            for (int i = 0; i < permissions.length; i++) {
                if (checkSelfPermission(permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                    showRequestPermissions = true;
                    break;
                }
            }
            if (showRequestPermissions) {
                requestPermissions(permissions, PERMISSION_REQUEST);
                // Returning skips finish here, so the activity stays open until the permission
                // result arrives.
                return;
            }
        }
        new MiPushSupport(this);
        finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == PERMISSION_REQUEST) {
            boolean granted = false;
            // One grant is enough: grantResults [DENIED, GRANTED] sets granted to true. If none is
            // granted, MiPushSupport is not created, but the activity still finishes.
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    granted = true;
                }
            }
            if (granted) {
                Log.w(PermissionActivity.class.getSimpleName(), "Permissions granted:");
                new MiPushSupport(this);
            }
            finish();
        }
    }
}
