/*
 * Shows one shop location on a Baidu map and lets the user pass that point to an external
 * navigation app. Callers start it through goActivity or the route, and both put address, latitude
 * and longitude into the intent. Lazy properties read those values once and build the marker
 * point. initAllData takes the map from mapView, draws the marker and starts location updates,
 * while initListener wires the recenter button and the navigation dialog. mBaiduMap is shared by
 * every step and is cleared in onDestroy, so each use goes through a null-safe call.
 */
package com.cytevan.core.business_center.activity

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.PixelFormat
import android.net.Uri

import com.baidu.location.BDLocation
import com.baidu.mapapi.map.BaiduMap
import com.baidu.mapapi.map.BitmapDescriptorFactory
import com.baidu.mapapi.map.MapStatus
import com.baidu.mapapi.map.MapStatusUpdateFactory
import com.baidu.mapapi.map.MarkerOptions
import com.baidu.mapapi.map.MyLocationData
import com.baidu.mapapi.model.LatLng
import com.cytevan.core.business_center.R
import com.cytevan.core.business_center.utils.BaiDuMapUtilInit
import com.cytevan.core.business_center.utils.FillIntent
import com.cytevan.core.support.utils.XAlertDialogUtil
import com.cytevan.core.support.utils.XResourcesUtil
import com.cytevan.core.support.utils.XToastUtil
import com.cytevan.router.annotation.MJBRoute

import core.support.unsafeLazy

import kotlinx.android.synthetic.main.activity_map.*

import java.net.URLDecoder

/**
 * The query placeholders use the same names as the KEY_ constants that the lazy properties read.
 */
@MJBRoute("lorroro://offline-mall/shop-map?address=:{address}&latitude=:{latitude}&longitude=:{longitude}")
class MapActivity : BusinessBaseActivity() {

    companion object {
        private const val KEY_LATITUDE = "latitude"
        private const val KEY_LONGITUDE = "longitude"
        private const val KEY_ADDRESS = "address"

        /**
         * These package names also act as the selectors in openMapToDaoHan, but only the Gaode
         * branch restricts its intent to that package.
         */
        private const val GAODE_PACKAGE = "com.autonavi.minimap"
        private const val BAIDU_PACKAGE = "com.baidu.BaiduMap"
        private const val TENCENT_PACKAGE = "com.tencent.map"

        //<editor-fold desc="跳转">
        @JvmStatic
        fun goActivity(
                activity: Activity,
                address: String,
                latitude: Double,
                longitude: Double
        ) {
            val intent = Intent(activity, MapActivity::class.java)
            // Each pair is keyed by the same constant the lazy readers use, so the keys here and
            // below must stay in step.
            FillIntent.fillIntentArguments(
                    intent,
                    arrayOf(
                            KEY_ADDRESS to address,
                            KEY_LATITUDE to latitude,
                            KEY_LONGITUDE to longitude
                    )
            )
            activity.startActivity(intent)
        }
        //</editor-fold>
    }

    //<editor-fold desc="参数">
    private val markerLatitude by unsafeLazy { intent.getStringExtra(KEY_LATITUDE)?.toDoubleOrNull() ?: 0.0 }
    /**
     * Missing or unparsable text falls back to 0.0, so "31.2x" puts that coordinate at zero
     * instead of failing.
     */
    private val markerLongitude by unsafeLazy { intent.getStringExtra(KEY_LONGITUDE)?.toDoubleOrNull() ?: 0.0 }
    /**
     * A missing address gives empty text, and escapes are decoded, so "A%20B+C" becomes "A B C".
     */
    private val markerAddress by unsafeLazy { URLDecoder.decode(intent.getStringExtra(KEY_ADDRESS) ?: "") }
    /**
     * Built on first use and then reused by the marker and by all three navigation choices.
     */
    private val markerPoint by unsafeLazy { LatLng(markerLatitude, markerLongitude) }
    //</editor-fold>

    var mBaiduMap: BaiduMap? =null

    private fun initMapMarker() {
        val marker = BitmapDescriptorFactory.fromResource(R.drawable.icon_gcoding)
        val options = MarkerOptions()
                .position(markerPoint)
                .icon(marker)

        // Both calls are skipped if the map is not assigned yet. initAllData assigns it before
        // calling this method.
        mBaiduMap?.addOverlay(options)
        mBaiduMap?.setMapStatus(MapStatusUpdateFactory.newMapStatus(MapStatus.Builder()
                .zoom(18f)
                .target(LatLng(markerLatitude,markerLongitude))
                .build()))
    }

    /**
     * Builds the chosen app's URI scheme with the destination coordinates and the encoded address
     * as its name. Each branch sets errorMsg before startActivity, so the catch shows the message
     * for the app that failed. A package name that matches no branch launches nothing.
     */
    private fun openMapToDaoHan(context: Context, packageName: String, toLatLng: LatLng) {
        var errorMsg = ""
        try {
            when (packageName) {
                GAODE_PACKAGE -> {
                    errorMsg = "手机未安装高德地图APP"
                    val intent = Intent()
                    intent.setPackage(GAODE_PACKAGE)
                    intent.action = "android.intent.action.VIEW"
                    intent.addCategory("android.intent.category.DEFAULT")

                    //将功能Scheme以URI的方式传入data
                    intent.data = Uri.parse(
                            "androidamap://route?" +
                                    "sourceApplication=${XResourcesUtil.getString(R.string.app_name)}" +
                                    "&dlat=${toLatLng.latitude}" +
                                    "&dlon=${toLatLng.longitude}" +
                                    "&dname=${Uri.encode(markerAddress)}" +
                                    "&dev=0" +
                                    "&t=0"
                    )

                    //启动该页面即可
                    context.startActivity(intent)
                }
                BAIDU_PACKAGE -> {
                    errorMsg = "手机未安装百度地图APP"
                    val intent = Intent()
                    // No package is set, so the system picks whichever app handles the baidumap
                    // scheme, and the coordinates are declared as gcj02.
                    intent.data = Uri.parse(
                            "baidumap://map/direction?" +
                                    "destination=latlng:${toLatLng.latitude},${toLatLng.longitude}|name:${Uri.encode(markerAddress)}" +
                                    "&coord_type=gcj02" +
                                    "&mode=driving"
                    )
                    context.startActivity(intent)
                }
                TENCENT_PACKAGE -> {
                    errorMsg = "手机未安装腾讯地图APP"
                    val intent = Intent()
                    intent.data = Uri.parse(
                            "qqmap://map/routeplan?type=drive" +
                                    "&to=${Uri.encode(markerAddress)}" +
                                    "&tocoord=${toLatLng.latitude},${toLatLng.longitude}" +
                                    "&policy=1" +
                                    "&referer=${XResourcesUtil.getString(R.string.app_name)}"
                    )
                    context.startActivity(intent)
                }
            }

        } catch (e: ActivityNotFoundException) {
            // Only a missing handler is caught. Any other exception from startActivity propagates.
            XToastUtil.showToast(errorMsg)
        }

    }

    //获取位置监听
    fun userLocation(b: ((location: BDLocation) -> kotlin.Unit)? = null) {
        // The location layer is enabled before updates start, so data set in the callback is
        // drawn.
        mBaiduMap?.isMyLocationEnabled = true
        BaiDuMapUtilInit.getInstance().startBaiDuMapReceiveLocationAndCheckPermission(this, object : BaiDuMapUtilInit.LocationCallback {
            override fun getLocation(location: BDLocation?) {
                // Null locations are ignored, so neither the map nor the callback b sees them.
                location ?: return

                //获取到位置信息以后，需要将其与map绑定
                val locData = MyLocationData.Builder()
                        .accuracy(location.radius)
                        .direction(location.direction)
                        .latitude(location.latitude)
                        .longitude(location.longitude)
                        .build()
                mBaiduMap?.setMyLocationData(locData)
                // Runs after the dot has moved, so a caller's action sees the map already updated.
                b?.invoke(location)
            }

            // Failures are ignored, so neither the map nor b is told about them.
            override fun getLocationFail(errorMsg: String?) {
            }
        }, true)

    }

    override fun findViewByIds() {

    }

    override fun onCreateViewLayoutId(): Int {
        // Sets the window to a translucent pixel format as a side effect before the layout id is
        // returned.
        window.setFormat(PixelFormat.TRANSLUCENT)
        return R.layout.activity_map
    }

    override fun initAllData() {
        setTitle("经销点位置")

        tvAddress.text = markerAddress

        // This must come before initMapMarker and userLocation, which both work through mBaiduMap.
        mBaiduMap = mapView.map

        mapView.showZoomControls(false)

        initMapMarker()
        // With no callback, only the location dot updates and the view stays centred on the
        // marker.
        userLocation()
    }

    override fun initListener() {
        ivLocation.setOnClickListener {
            // Each tap starts a new location request, and the map recentres on the user's position
            // once a fix arrives.
            userLocation {
                mBaiduMap?.setMapStatus(MapStatusUpdateFactory.newMapStatus(MapStatus.Builder()
                        .target(LatLng(it.latitude,it.longitude))
                        .build()))
            }
        }

        tvMapNavigation.setOnClickListener {
            // Offers three labelled options, and each one calls openMapToDaoHan with its own
            // package and markerPoint.
            XAlertDialogUtil.simpleBaseDialog(
                    this@MapActivity,
                    "高德地图",
                    object : XAlertDialogUtil.Callback {
                        override fun getCallback() {
                            openMapToDaoHan(this@MapActivity, GAODE_PACKAGE, markerPoint)
                        }
                    },
                    "腾讯地图",
                    object : XAlertDialogUtil.Callback {
                        override fun getCallback() {
                            openMapToDaoHan(this@MapActivity, TENCENT_PACKAGE, markerPoint)
                        }
                    },
                    "百度地图",
                    object : XAlertDialogUtil.Callback {
                        override fun getCallback() {
                            openMapToDaoHan(this@MapActivity, BAIDU_PACKAGE, markerPoint)
                        }
                    }
            )
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // 关闭定位图层
        mBaiduMap?.setMyLocationEnabled(false)
        // Clearing the field turns later location callbacks into no-ops.
        mBaiduMap = null
        mapView.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        // The map view follows the activity's pause, resume and destroy calls.
        mapView.onPause()
    }

    override fun onResume() {
        super.onResume()
        mapView.onResume()

    }
}
