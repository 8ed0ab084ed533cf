/*
 * Receives geocoding results for the map picker. A non-zero error code is shown in a toast and
 * ends the callback. A type 0 result centres the map on the returned point and adds a marker. A
 * type 1 result replaces the stored address and saves the point's coordinates.
 */
package com.cytevan.activity;

import com.baidu.mapapi.search.MKAddrInfo;
import com.cytevan.util.ToastUtil;
import com.cytevan.util.MapLocationManager.GeocodeCallback;

class ShopClaimBaiduMapSearchListener implements GeocodeCallback {

    final ShopClaimBaiduMapActivity activity;

    ShopClaimBaiduMapSearchListener(ShopClaimBaiduMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGeocodeResult(MKAddrInfo result, int iError) {

        if (iError != 0) {
            String msg = String.format("错误号：%d", iError);
            ToastUtil.show(activity, msg, 1000);
            return;
        }

        /**
         * 地理编码：通过地址检索坐标点
         */
        if (result.type == 0) {
            activity.mapView.getController().setCenter(result.geoPt);
            activity.addMarker(result.geoPt);
        }

        /**
         * 反地理编码：通过坐标点检索详细地址及周边poi
         */
        if (result.type == 1) {
            activity.addressBuffer.setLength(0);
            activity.addressBuffer.append(result.strAddr);

            // Values are kept as getLatitudeE6 returns them, in degrees times one million, so 31.2
            // becomes 31200000.
            activity.latitude = result.geoPt.getLatitudeE6();
            activity.longitude = result.geoPt.getLongitudeE6();
        }
    }
}
