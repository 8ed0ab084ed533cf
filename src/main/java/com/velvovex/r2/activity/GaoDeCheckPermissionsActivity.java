/*
 * Checks for location permissions on every onResume while isNeedCheck is true and
 * PermissionUtil.permissionRequestNeeded() returns true. It collects the entries of
 * needPermissions that PermissionUtil.permissoionAccessible reports as missing and asks for all of
 * them in one request. The first result for this request code clears isNeedCheck, so later resumes
 * of the same instance never ask again. One toast is shown if any entry was refused.
 */
package com.velvovex.r2.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.widget.Toast;

import com.velvovex.r2.util.PermissionUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 需要定位的页面的基类：页面显示时检查定位权限，缺少时申请一次
 */
public class GaoDeCheckPermissionsActivity extends DwtBaseActivity {
    private static final int PERMISSION_REQUEST_CODE = 0;
    /**
     * Protected so a subclass can replace the list before onResume runs.
     */
    protected String[] needPermissions = {
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION
    };
    /**
     * Belongs to this instance, so a recreated activity starts at true and checks again.
     */
    private boolean isNeedCheck = true;

    @Override
    protected void onResume() {
        super.onResume();
        if (isNeedCheck && PermissionUtil.permissionRequestNeeded()) {
            List<String> denied = new ArrayList<>();
            for (String permission : needPermissions) {
                if (!PermissionUtil.permissoionAccessible(this, permission)) {
                    denied.add(permission);
                }
            }
            // When everything is already granted, no request is made and isNeedCheck stays true.
            if (!denied.isEmpty()) {
                ActivityCompat.requestPermissions(this, denied.toArray(new String[0]), PERMISSION_REQUEST_CODE);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PERMISSION_REQUEST_CODE) {
            // 只申请一次，拒绝后不再反复弹出
            isNeedCheck = false;
            // An interrupted request delivers an empty array, so no toast appears.
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(this, "没有定位权限，无法获取店铺位置", Toast.LENGTH_SHORT).show();
                    break;
                }
            }
        }
    }
}
