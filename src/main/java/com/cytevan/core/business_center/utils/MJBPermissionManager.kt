/*
 * Wraps runtime permission checks and requests around fixed permission groups for calendar, audio,
 * location, camera, live streaming, and storage with phone state. Each request goes through
 * requestEachPermission, which asks RxPermissions for every permission in the group. It collects
 * the answers into one list and hands it to PermissionResultAction, with ErrorAction for stream
 * errors. The public request methods then split a denial into an ordinary denied callback or a
 * never-ask-again callback. The checks read the current grant state directly and treat devices
 * below Android M as fully granted.
 */
package com.cytevan.core.business_center.utils

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.util.Log
import androidx.core.content.ContextCompat
import com.cytevan.core.support.utils.Permissions
import com.tbruyelle.rxpermissions.RxPermissions

/**
 * @description: 权限管理类
 *         选择性请求权限示例：
MJBPermissionManager.requestCameraPermission(this, {
//granted
}, {
//denied
}, {
//NeverAsk，提示去设置中打开
})
 */
object MJBPermissionManager {
    //region 声明常量

    //读取储存和读取手机状态
    private val READ_STORAGE_READ_PHONE_STATE_PERMISSIONS = arrayOf( //读取外存权限
            Manifest.permission.READ_EXTERNAL_STORAGE,  //写入外存权限
            Manifest.permission.WRITE_EXTERNAL_STORAGE,  //读取手机状态
            Manifest.permission.READ_PHONE_STATE)


    //写入日历需要的权限
    private val CALENDAR_PERMISSIONS = arrayOf(
            Manifest.permission.READ_CALENDAR,
            Manifest.permission.WRITE_CALENDAR)


    //相机和写入外存权限
    private val CAMERA_PERMISSIONS = arrayOf(
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE)


    //上麦需要的权限
    private val LIVE_PERMISSIONS = arrayOf(
            //相机和写入外存权限
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            //音频权限
            Manifest.permission.RECORD_AUDIO)

    //读取地理位置
    private val LOCATION_PERMISSIONS = arrayOf(
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION)

    /**
     * Only RECORD_AUDIO; the Vivo/OPPO probe in checkAudioPermission bypasses this list on older
     * Android.
     */
    private val AUDIO_PERMISSIONS = arrayOf(Manifest.permission.RECORD_AUDIO)

    //endregion

    //region 检测权限(公共权限列表)
    /**
     * 检测写日历权限
     */
    fun checkCalendarPermission(activity: Activity): Boolean {
        // True when every calendar permission is granted, and always true on devices below Android
        // M.
        return hasAllPermissions(activity, CALENDAR_PERMISSIONS)
    }


    //检测音频权限
    fun checkAudioPermission(activity: Activity): Boolean {
        // Vivo and OPPO below Android O are probed by actually starting a recording instead of
        // reading the grant state. This relies on RomHelper.sysRom having been read first,
        // otherwise both flags are false.
        return if ((RomHelper.isVivoRom || RomHelper.isOppoRom) && Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            OppoVivoAudioPermissionHelper().checkPermission()
        } else {
            hasAllPermissions(activity, AUDIO_PERMISSIONS)
        }
    }

    //检测地理位置权限
    fun checkLocalPermission(activity: Activity?): Boolean {
        // A null activity counts as not granted.
        if (activity == null) {
            return false
        }
        return hasAllPermissions(activity, LOCATION_PERMISSIONS)
    }



    /**
     * 检测的每个权限是否都已授权
     */
    private fun hasAllPermissions(activity: Activity, permissions: Array<String>): Boolean {
        // Below Android M, permissions are granted at install time, so the loop is skipped and
        // true is returned. Otherwise the first ungranted permission returns false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            for (permission in permissions) {
                val perResult = activity.checkSelfPermission(permission)
                if (perResult != PackageManager.PERMISSION_GRANTED) {
                    return false
                }
            }
        }
        return true
    }

    //循环申请读取存储和手机状态权限,直到授权或选择不再询问
    fun loopRegisterPermission(activity: Activity, grantedCallBack: (() -> Unit)? = null, selectedNeverAskAgainDeniedCallBack: (() -> Unit)? = null, errorCallBack: (() -> Unit)? = null) {
        // Re-requests the storage and phone permissions after every plain denial, with no limit.
        // It stops only on a grant, on never-ask-again, or on an error, which calls errorCallBack.
        requestStorageAndPhonePermission(activity, grantedCallBack, { neverAskAgain ->
            if (neverAskAgain) {
                selectedNeverAskAgainDeniedCallBack?.invoke() //提示去开启
            } else {
                // The recursion runs inside the result callback, so each round waits for the
                // user's answer before asking again.
                loopRegisterPermission(activity,grantedCallBack, selectedNeverAskAgainDeniedCallBack, errorCallBack) //继续申请
            }
        },errorCallBack)
    }


    //endregion

    //region 请求权限(公共权限列表)

    /**
     * 申请写日历权限
     */
    fun requestCalendarPermission(activity: Activity,grantedCallBack: (() -> Unit)? = null,
                                  deniedCallBack: (() -> Unit)? = null, neverAskAgainDenied: (() -> Unit)? = null){
        requestPermissionWithCallbacks(activity, CALENDAR_PERMISSIONS,grantedCallBack, deniedCallBack, neverAskAgainDenied)
    }

    //申请音频权限
    fun requestAudioPermission(activity: Activity,grantedCallBack: (() -> Unit)? = null,
                               deniedCallBack: (() -> Unit)? = null, neverAskAgainDenied: (() -> Unit)? = null) {
        requestPermissionWithCallbacks(activity, AUDIO_PERMISSIONS,grantedCallBack, deniedCallBack, neverAskAgainDenied)
    }

    //申请地理位置权限
    fun requestLocationPermission(activity: Activity,grantedCallBack: (() -> Unit)? = null,
                                  deniedCallBack: (() -> Unit)? = null, neverAskAgainDenied: (() -> Unit)? = null) {
        requestPermissionWithCallbacks(activity, LOCATION_PERMISSIONS,grantedCallBack, deniedCallBack, neverAskAgainDenied)
    }

    /**
     * 申请读取存储和读取手机状态权限
     */
    private fun requestStorageAndPhonePermission( activity: Activity,grantedcallback: (() -> Unit)? = null,
                                                  deniedcallback: ((neverAskAgain:Boolean) -> Unit)? = null,scueecallback: (() -> Unit)? = null) {
        // This is the only request path that forwards an error callback. Its denied callback
        // receives the raw neverAskAgain flag instead of two separate callbacks.
        requestEachPermission(activity, READ_STORAGE_READ_PHONE_STATE_PERMISSIONS,grantedcallback, deniedcallback,scueecallback)
    }

    /**
     * 申请直播权限
     */
    fun requestLivePermission(activity: Activity,grantedCallBack: (() -> Unit)? = null,
                              deniedCallBack: (() -> Unit)? = null, neverAskAgainDenied: (() -> Unit)? = null) {
        requestPermissionWithCallbacks(activity, LIVE_PERMISSIONS,grantedCallBack, deniedCallBack, neverAskAgainDenied)
    }

    /**
     * 申请相机和写入外存权限
     */
    fun requestCameraPermission(activity: Activity,grantedCallBack: (() -> Unit)? = null,
                                deniedCallBack: (() -> Unit)? = null, neverAskAgainDenied: (() -> Unit)? = null) {
        requestPermissionWithCallbacks(activity, CAMERA_PERMISSIONS,grantedCallBack, deniedCallBack, neverAskAgainDenied)
    }

    /**
     * 统一请求权限方式
     */
    private fun requestPermissionWithCallbacks(activity: Activity, permissions: Array<String>,grantedcallback: (() -> Unit)? = null,
                                               deniedcallback: (() -> Unit)? = null, selectedNeverAskAgainDeniedCallBack: (() -> Unit)? = null){
        // Maps the neverAskAgain flag to the two separate callbacks. No error callback is passed,
        // so stream errors are only logged by ErrorAction.
        requestEachPermission(activity, permissions,grantedcallback, { neverAskAgain ->
            if (neverAskAgain) {
                //选择了不再询问
                selectedNeverAskAgainDeniedCallBack?.invoke()
            } else {
                deniedcallback?.invoke()
            }
        })
    }
    /**
     * 权限申请处理
     * deniedcallback 参数为true表示用户选择了不再询问
     */
    private fun requestEachPermission(activity: Activity, permissions: Array<String>,grantedcallback: (() -> Unit)? = null,
                                      deniedcallback: ((neverAskAgain:Boolean) -> Unit)? = null,scueecallback: (() -> Unit)? = null) {
        // requestEach emits one result per permission, and toList waits until all of them are
        // answered. So the callbacks fire once per request rather than once per permission.
        RxPermissions(activity).requestEach(*permissions).toList().subscribe(
                PermissionResultAction(grantedcallback, deniedcallback),
                ErrorAction(scueecallback)
        )
    }

    //endregion

    /**
     * 跳转到权限设置页
     */
    fun goPermissionSettingPage(activity: Activity) {
        Permissions.start(activity)
    }





    /**
     * 校验权限
     */
    fun checkPersmission(context: Context, permission: String): Boolean {
        val buildVersion = Build.VERSION.SDK_INT
        // Before Android M, runtime grants do not exist, so every permission counts as held.
        if (buildVersion < Build.VERSION_CODES.M) {
            return true
        } else {
            var checkSelfPermission: Int
            // ContextCompat lets a plain Context be checked, not only an Activity.
            checkSelfPermission = ContextCompat.checkSelfPermission(context, permission)
            return checkSelfPermission == PackageManager.PERMISSION_GRANTED
        }
    }

    /**
     * 校验权限组：
     */
    fun checkPermissionsGroup(context: Context,
                              permissions: Array<String>): Boolean {
        // Stops at the first missing permission; an empty array leaves result false, so it reports
        // not granted.
        var result = false
        for (permission in permissions) {
            result = checkPersmission(context, permission)
            Log.e("PermissionUtils", "result$result")
            if (!result) break
        }
        return result
    }
}
