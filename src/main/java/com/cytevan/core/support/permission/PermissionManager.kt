/*
 * Wraps runtime permission checks and requests in a single object. The plain check methods read
 * grant state synchronously and treat everything as granted below API 23. Request methods go
 * through requestWithRxPermissions, which collects RxPermissions' per-permission results into one
 * list for PermissionResultAction (granted / denied / never-ask-again) and sends failures to
 * PermissionErrorAction. updateRegisterPermissionTime and checkAllowRegisterPermission share a
 * "version_time" record in shared preferences, so a request can be re-offered only after an app
 * version change or 48 hours.
 */
package com.cytevan.core.support.permission

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.util.Log

import androidx.core.content.ContextCompat

import com.cytevan.core.support.Config
import com.cytevan.core.support.utils.OsRoms
import com.cytevan.core.support.utils.Permissions
import com.cytevan.core.support.utils.XAppUtil
import com.cytevan.core.support.utils.XLogUtil
import com.cytevan.core.support.utils.XSharePreferencesUtil
import com.tbruyelle.rxpermissions.RxPermissions

/**
 * 权限检测与申请的封装，基于 RxPermissions
 * */
object PermissionManager {

    const val TAG = "PermissionManager"

    /**
     * 校验权限
     * @param context 上下文
     * @param permissionsArr 申请的权限条目的数组
     */
    private fun hasAllPermissions(context: Context, permissionsArr: Array<String>): Boolean {
        // Runtime permissions do not exist below API 23, so every permission counts as granted; on
        // newer versions the first missing one returns false.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true
        }
        for (permission in permissionsArr) {
            if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                return false
            }
        }
        return true
    }



    /**
     * 校验注册权限的权限请求
     *
     * @param key
     * @return value不存在，或者value中的格式存在问题，或者value中的版本号和当前版本号不一致，或者发现距离上次申请权限时间大于48小时，就返回true,其余情况返回false
     */
    fun checkAllowRegisterPermission(key: String): Boolean {
        XLogUtil.log().d(TAG, "KEY = $key , => 检查是否允许再次申请权限")
        // Reads the record written by updateRegisterPermissionTime; a missing key defaults to an
        // empty string.
        val versionAndTime = XSharePreferencesUtil.getString(key, "")
        //返回一个数组
        val versionAndTimeArr = versionAndTime.split("_")
        // Any value that does not split into exactly two parts allows a new request. For example,
        // "" splits into [""], which has size 1, so the method returns true.
        if (versionAndTimeArr.size != 2) {
            XLogUtil.log().d(TAG, "上次申请权限的信息不完整,允许重新申请")
            return true
        }
        try {
            //==========||获取上次申请权限的时候的版本号||
            val previousVersion = versionAndTimeArr[0]
            // A value such as "7_abc" has two parts, but toLong throws here, so in release builds
            // it returns false rather than true.
            val previousTime = versionAndTimeArr[1].toLong()
            //获取当前的版本号
            val currentVersionCode = XAppUtil.getVersionCode().toString() + ""
            XLogUtil.log().d(
                TAG, "KEY = " + key + " , => 上次申请权限时的版本号:" + previousVersion + ", 时间点:" + previousTime
            )
            // For example, with a stored version of 7 and a current version of 8, this returns
            // true. With the same version, the elapsed time must exceed 1000*60*60*48 =
            // 172,800,000 ms; that product is computed as an Int and still fits before conversion
            // to Long.
            if (previousVersion != currentVersionCode) {
                //校验版本号
                XLogUtil.log().d(
                    TAG,
                    "KEY = " + key + " , => 版本号不一致,允许再次申请权限"
                )
                return true
            } else { //版本号和上次申请权限时候的版本号一致，则校验时间
                //获取当前时间
                val currentTime = System.currentTimeMillis()
                //校验时间
                if (currentTime - previousTime > (1000 * 60 * 60 * 48).toLong()) {
                    XLogUtil.log().d(
                        TAG,
                        "KEY = " + key + " , 距离上次申请权限间隔大于48小时,允许再次申请权限"
                    )
                    return true
                } else {
                    return false
                }
            }
        } catch (e: Exception) {
            // Parse errors crash debug builds but block the request in release builds.
            if (Config.DEBUG) {
                throw e
            }
            return false
        }

    }

    /**
     * 检测音频权限
     */
    fun checkAudioPermission(context: Context): Boolean {
        // On Vivo or Oppo ROMs below API 26, grant state is checked by trying to record; on API
        // 26+ and on other ROMs, the normal permission check is used.
        if (OsRoms.isVivoRom || OsRoms.isOppoRom) {
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                hasAllPermissions(context, arrayOf(Manifest.permission.RECORD_AUDIO))
            } else {
                OppoVivoAudioPermissionHelper().checkPermission()
            }
        }
        return hasAllPermissions(context, arrayOf(Manifest.permission.RECORD_AUDIO))
    }

    /**
     * 检测日历权限
     */
    fun checkCalendarPermission(context: Context): Boolean {
        return hasAllPermissions(
            context,
            arrayOf(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR)
        )
    }

    /**
     * 检测文件读写权限
     */
    fun checkExternalStoragePermission(context: Context): Boolean {
        return hasAllPermissions(
            context,
            arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        )
    }

    /**
     * 检测定位权限
     */
    fun checkLocalPermission(context: Context): Boolean {
        return hasAllPermissions(
            context,
            arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        )
    }


    /**
     * 检测权限组的权限
     */
    fun checkPermissionsGroup(context: Context, permissions: Array<String>): Boolean {
        // Checks every permission without stopping early, logging the running result after each
        // one, and returns false if any permission is missing.
        var result = true
        for (permission in permissions) {
            if (!checkPersmission(context, permission)) {
                result = false
            }
            Log.e("PermissionUtils", "result$result")
        }
        return result
    }

    /**
     * 检测权限
     */
    fun checkPersmission(context: Context, permission: String): Boolean {
        // Below API 23, permissions are granted at install time, so this returns true.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false
            }
            true
        } else {
            true
        }
    }


    /**
     * 跳转到权限设置页面
     *
     * @param context 上下文对象
     */
    fun goPermissionSettingPage(context: Context) {
        Permissions.start(context)
    }

    /**
     * 更新注册权限申请时的版本号和时间
     *
     * @param key
     */
    fun updateRegisterPermissionTime(key: String) {
        val currentTime = System.currentTimeMillis()
        val currentVersionCode = XAppUtil.getVersionCode().toString() + ""
        XLogUtil.log().d(
            TAG,
            "KEY = " + key + " , 保存申请权限的版本号和时间, 版本号:" + currentVersionCode + ", 时间点:" + currentTime
        )
        // Stores "<versionCode>_<millis>", for example "7_123456", which is the two-part format
        // that checkAllowRegisterPermission splits on "_".
        XSharePreferencesUtil.put(key, currentVersionCode + "_" + currentTime)
    }

    /**
     * 申请拍照功能
     */
    fun requestCameraPermission(
        activity: Activity,
        grantedCallBack: (() -> Unit)? = null,
        deniedCallBack: (() -> Unit)? = null,
        neverAskAgainDenied: (() -> Unit)? = null
    ) {
        // Camera requests also ask for WRITE_EXTERNAL_STORAGE, so the granted callback runs only
        // when both are granted.
        requestPermission(
            activity,
            arrayOf(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE),
            grantedCallBack,
            deniedCallBack,
            neverAskAgainDenied
        )
    }

    /**
     * 申请录音功能
     */
    fun requestAudioPermission(
        activity: Activity,
        grantedCallBack: (() -> Unit)? = null,
        deniedCallBack: (() -> Unit)? = null,
        neverAskAgainDenied: (() -> Unit)? = null
    ) {
        requestPermission(
            activity,
            arrayOf(Manifest.permission.RECORD_AUDIO),
            grantedCallBack,
            deniedCallBack,
            neverAskAgainDenied
        )
    }

    /**
     * 开启直播申请摄像头、麦克风权限
     */
    fun requestLivePermission(
        activity: Activity,
        grantedCallBack: (() -> Unit)? = null,
        deniedCallBack: (() -> Unit)? = null,
        neverAskAgainDenied: (() -> Unit)? = null
    ) {
        requestPermission(
            activity,
            arrayOf(
                Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.RECORD_AUDIO
            ),
            grantedCallBack,
            deniedCallBack,
            neverAskAgainDenied
        )
    }

    /**
     * 申请日历权限
     */
    fun requestCalendarPermission(
        activity: Activity,
        grantedCallBack: (() -> Unit)? = null,
        deniedCallBack: (() -> Unit)? = null,
        neverAskAgainDenied: (() -> Unit)? = null
    ) {

        requestPermission(
            activity,
            arrayOf(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR),
            grantedCallBack,
            deniedCallBack,
            neverAskAgainDenied
        )
    }

    /**
     * 申请定位权限
     */
    fun requestLocationPermission(
        activity: Activity,
        grantedCallBack: (() -> Unit)? = null,
        deniedCallBack: (() -> Unit)? = null,
        neverAskAgainDenied: (() -> Unit)? = null
    ) {

        requestPermission(
            activity,
            arrayOf(
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION
            ),
            grantedCallBack,
            deniedCallBack,
            neverAskAgainDenied
        )
    }

    /**
     * 一般的权限申请方法
     */
    fun requestPermission(
        activity: Activity,
        permissions: Array<String>,
        grantedCallBack: (() -> Unit)? = null,
        deniedCallBack: (() -> Unit)? = null,
        neverAskAgainDenied: (() -> Unit)? = null
    ) {
        // Turns the single Boolean denial callback into two: true (never ask again) calls
        // neverAskAgainDenied, and false calls deniedCallBack. The error callback is null, so
        // stream errors are only logged.
        requestWithRxPermissions(
            activity,
            permissions,
            grantedCallBack,
            { isNeverAskAgain -> isNeverAskAgain.let {
                if(it) neverAskAgainDenied?.invoke() else deniedCallBack?.invoke()
            } },
            null
        )
    }

    /**
     * 申请储存权限 和 读取电话状态
     */
    fun registerPermission(
        activity: Activity,
        grantedCallBack: (() -> Unit)? = null,
        deniedCallBack: ((isNeverAskAgain: Boolean) -> Unit)? = null,
        errorCallBack: (() -> Unit)? = null
    ) {
        // Unlike requestPermission, this passes the Boolean denial callback and an error callback
        // straight through to the caller.
        requestWithRxPermissions(
            activity, arrayOf(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE
            ), grantedCallBack, deniedCallBack, errorCallBack
        )
    }

    /**
     * @param activity Activity
     * @param permissions Array<out String>
     * @param grantedCallBack Function0<Unit>?
     * @param deniedCallBack Function1<Boolean, Unit>?
     * @param errorCallBack Function0<Unit>?
     */
    private fun requestWithRxPermissions(
        activity: Activity,
        permissions: Array<out String>,
        grantedCallBack: (() -> Unit)?,
        deniedCallBack: ((Boolean) -> Unit)?,
        errorCallBack: (() -> Unit)?
    ) {

        // requestEach emits one Permission per requested name, and toList waits for all of them,
        // so the result action judges the whole set at once. The Subscription is not kept.
        val rxPermissions = RxPermissions(activity)
        rxPermissions
            .requestEach(*permissions)
            .toList()
            .subscribe(
                PermissionResultAction(grantedCallBack, deniedCallBack),
                PermissionErrorAction(errorCallBack)
            )
    }
}
