/*
 * Test button labelled "VIKING测试aaaaaa" that stores the tapping activity and opens
 * LiveRoomActivity with the fixed argument "3803". It also offers a helper that reads device
 * identifiers through Umeng's DeviceConfig.
 */
package com.cytevan.activity.test.buttoninterfaces

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.view.View
import com.cytevan.activity.test.TestButtonInterface
import com.cytevan.community.extra.page.live_room.LiveRoomActivity
import com.umeng.commonsdk.statistics.common.DeviceConfig

class VikingTest : TestButtonInterface{
    override fun title(): String {
        return "VIKING测试aaaaaa"
    }

    lateinit var activity: Activity

    /**
     * 测试按钮点击事件
     */
    @SuppressLint("NewApi")
    override fun onClick(activity: Activity?, v: View?) {
        // A null activity throws NullPointerException here, and the field stays unset until the
        // first tap, so reading it before then throws.
        this.activity = activity!!
        LiveRoomActivity.goActivity(activity, "3803")
    }

    /**
     * Returns [device id, MAC]; a null context leaves both null, and an exception leaves the
     * failing entry and any later one null.
     */
    fun getTestDeviceInfo(context: Context?): Array<String?> {
        val deviceInfo = arrayOfNulls<String>(2)
        try {
            if (context != null) {
                deviceInfo[0] = DeviceConfig.getDeviceIdForGeneral(context)
                deviceInfo[1] = DeviceConfig.getMac(context)
            }
        } catch (e: Exception) {
        }
        return deviceInfo
    }

    fun onDestroy() {
    }


}
