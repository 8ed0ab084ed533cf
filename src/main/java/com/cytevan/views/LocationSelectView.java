/*
 * Binds a `TextView` to a region-picker popup. `initLocation` gets a province, city and district
 * from a cached location, from a Baidu location request, or from a fixed default region when
 * locating fails. `initWeel` then fetches region data and builds a wheel popup preselected with
 * those values. Clicking the text shows that popup once it exists, and a completed selection
 * rewrites the three buffers and the text. The buffers hold the current selection for
 * `getLocation`, and `displayLevel` chooses which parts are shown and returned. `onDestroy` closes
 * the popup and calls the Baidu helper's `onDestroy`.
 */
package com.cytevan.views;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.collection.ArrayMap;

import com.baidu.location.BDLocation;
import com.cytevan.core.business_center.models.LocationModel;
import com.cytevan.core.business_center.models.MyWeelResult;
import com.cytevan.core.business_center.models.RegionModelResult;
import com.cytevan.core.business_center.network.StaticApi;
import com.cytevan.core.business_center.utils.BaiDuMapUtilInit;
import com.cytevan.core.business_center.widgets.MyTextUtil;
import com.cytevan.core.business_center.widgets.MyWheel;
import com.cytevan.core.business_center.widgets.popup.MyWheelSelectPopupWindow;
import com.cytevan.core.support.utils.XLogUtil;

import java.util.List;
import java.util.Map;

/**
 * locationText点击选择城市
 *
 */
public class LocationSelectView implements MyWheel.MyWheelCompleteListener {
    private Context context;
    private View anchorView;
    private TextView locationText;
    private LocationModel locationModel;
    /**
     * Stays null until region data arrives; each successful `initWeel` replaces it with a new
     * popup.
     */
    private MyWheelSelectPopupWindow wheelPopup;
    /**
     * The three buffers are always cleared with setLength(0) before appending, and "" + value
     * turns a null name into the text "null".
     */
    private StringBuffer cityBuffer = new StringBuffer();
    private StringBuffer provinceBuffer = new StringBuffer();
    private StringBuffer districtBuffer = new StringBuffer();
    /**
     * Any other value leaves the text unchanged, although `getLocation` still returns the province
     * and city.
     */
    private int displayLevel;//显示城市级别  1：只显区  2:显示省市  3：显省市区
    /**
     * Copied into each popup only when it is created, so a later `setVisibilityVaule` takes effect
     * from the next `initWeel`.
     */
    private MyWheel.VisibilityType visibilityType = MyWheel.VisibilityType.all;

    /**
     * @param context      上下文对象
     * @param locationText 选中城市文本
     * @param anchorView   选择框的锚点
     * @param displayLevel 1：只区  2省市 3省市区
     */
    public LocationSelectView(Context context, TextView locationText, View anchorView, int displayLevel) {
        this.context = context;
        this.locationText = locationText;
        this.anchorView = anchorView;
        this.displayLevel = displayLevel;
        // The click handler is bound at construction, but it does nothing until the popup has been
        // built.
        bindClick();
    }

    /**
     * 设置数据筛选条件，实时过滤数据
     */
    public void setVisibilityVaule(MyWheel.VisibilityType visibilityType) {
        this.visibilityType = visibilityType;
    }

    private void bindClick() {
        locationText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click before region data has loaded is ignored.
                if (wheelPopup != null)
                    wheelPopup.showAtLocation(anchorView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,
                            0, 0);
            }
        });
    }


    /**
     * fragment生命周期销毁时执行的方法，避免内存泄露
     */
    public void onDestroy() {
        if (wheelPopup != null && wheelPopup.isShowing()) {
            wheelPopup.dismiss();
        }
        BaiDuMapUtilInit.getInstance().onDestroy();
    }

    /**
     * 启用百度定位并使该定位返回地区信息并请求该地区的地址信息,注意不对外提供定位结果
     */
    public void initLocation() {
        //判断是否有有效缓存
        locationModel = BaiDuMapUtilInit.getInstance().getMapCache();
        // The cached model also supplies the coordinates that `getLocation` returns.
        if (locationModel != null) {//启动查询该城市的地址数据
            initWeel(locationModel.getProvince(), locationModel.getCity(), locationModel.getDistrict());
            updateLocationText();
            XLogUtil.log().e(locationModel.getProvince() + locationModel.getCity());
            //缓存
            provinceBuffer.setLength(0);
            cityBuffer.setLength(0);
            provinceBuffer.append("" + locationModel.getProvince());
            districtBuffer.setLength(0);
            districtBuffer.append("" + locationModel.getDistrict());
            cityBuffer.append("" + locationModel.getCity());
        } else {
            // On this path `locationModel` stays null, so `getLocation` returns no coordinates
            // unless `updata` later supplies them.
            BaiDuMapUtilInit.getInstance().startBaiDuMapReceiveLocation(new BaiDuMapUtilInit.LocationCallback() {
                @Override
                public void getLocation(BDLocation bdLocation) {
                    // A null location leaves the text, the buffers and the popup as they were.
                    if (bdLocation == null) {
                        return;
                    }
                    initWeel(bdLocation.getProvince(), bdLocation.getCity(), bdLocation.getDistrict());

                    // Mirrors `updateLocationText`, using the located values because there is no
                    // cached model here.
                    if (displayLevel == 2)
                        locationText.setText(bdLocation.getProvince() + "  " + bdLocation.getCity());
                    else if (displayLevel == 3)
                        locationText.setText(bdLocation.getProvince() + "  " + bdLocation.getCity() + "  " + bdLocation.getDistrict());
                    else if (displayLevel == 1)
                        locationText.setText(bdLocation.getDistrict());
                    //缓存
                    provinceBuffer.setLength(0);
                    cityBuffer.setLength(0);
                    districtBuffer.setLength(0);
                    provinceBuffer.append("" + bdLocation.getProvince());
                    cityBuffer.append("" + bdLocation.getCity());
                    districtBuffer.append("" + bdLocation.getDistrict());
                }

                @Override
                public void getLocationFail(String reason) {
                    // Fallback region when Baidu cannot locate: Guangdong, Guangzhou, Tianhe. The
                    // text is not updated on this path, and the buffers are filled only when the
                    // region data arrives.
                    String province = "广东省";
                    String city = "广州市";
                    String district = "天河区";
                    initWeel(province, city, district);//百度无法定位启用默认区域
                }
            });
        }
    }

    /**
     * 初始化，数据获取
     */
    public void initWeel(final String province, final String city, final String district) {
        // The request completes asynchronously, and the result of `success` is cast to a list of
        // `RegionModelResult`.
        StaticApi.getCheckRegion((
                new StaticApi.OnStaticJsonListener() {
                    @Override
                    public void success(Object originObject) {
                        List<RegionModelResult> result = (List<RegionModelResult>) originObject;
                        showRegionWheel(result);
                    }

                    public void showRegionWheel(final List<RegionModelResult> result) {
                        //缓存
                        provinceBuffer.setLength(0);
                        cityBuffer.setLength(0);
                        districtBuffer.setLength(0);
                        provinceBuffer.append("" + province);
                        cityBuffer.append("" + city);
                        districtBuffer.append("" + district);
                        wheelPopup = new MyWheelSelectPopupWindow(context);
                        wheelPopup.initData(wheelPopup.LocationDataToMyWheelData(result), displayLevel, province, city, district);
                        wheelPopup.setVisibilityVaule(visibilityType);
                        // A completed wheel selection is routed to `onMyWheelCompleteListener`.
                        wheelPopup.setOnMyWeelCompleteListener(LocationSelectView.this);
                    }
                }
        ));
    }

    /**
     * Reads `locationModel` directly, so it must be called only after the model is set, as the
     * cache branch does.
     */
    private void updateLocationText() {
        if (displayLevel == 2)
            locationText.setText(locationModel.getProvince() + "  " + locationModel.getCity());
        else if (displayLevel == 3)
            locationText.setText(locationModel.getProvince() + "  " + locationModel.getCity() + "  " + locationModel.getDistrict());
        else if (displayLevel == 1)
            locationText.setText(locationModel.getDistrict());
    }

    /**
     * 返回地区信息
     * 返回参数参照Map<String,String> dates接口参数表
     */
    public Map<String, String> getLocation() {
        // For example, level 2 with a cached location returns province, city, latitude and
        // longitude; level 3 adds district.
        Map<String, String> dates = new ArrayMap<>();
        dates.put("province", provinceBuffer.toString());
        dates.put("city", cityBuffer.toString());
        if (displayLevel == 3)
            dates.put("district", districtBuffer.toString());
        if (locationModel != null) {//返回城市经纬度
            dates.put("latitude", "" + locationModel.getLatitude());
            dates.put("longitude", "" + locationModel.getLongitude());
        }
        return dates;
    }

    /**
     * Replaces the selection without touching the text. Coordinates are stored only when both are
     * nonzero: latt 23.1 with endLatlng 0 leaves them as they were. A new `LocationModel` is
     * created if none exists.
     */
    public void updata(String province, String city, String district, double latt, double endLatlng) {
        provinceBuffer.setLength(0);
        cityBuffer.setLength(0);
        districtBuffer.setLength(0);
        provinceBuffer.append("" + province);
        cityBuffer.append("" + city);
        districtBuffer.append("" + district);
        XLogUtil.log().e("latt" + latt);
        if (latt != 0 && endLatlng != 0) {
            XLogUtil.log().e("latlog" + latt);
            if (locationModel == null)
                locationModel = new LocationModel();
            locationModel.setLatitude(latt);
            locationModel.setLongitude(endLatlng);
        }
    }

    @Override
    public void onMyWheelCompleteListener(Map<String, MyWeelResult> vaules) {
        cityBuffer.setLength(0);
        provinceBuffer.setLength(0);
        districtBuffer.setLength(0);
        provinceBuffer.append(vaules.containsKey("vaule1") ? "" + vaules.get("vaule1").getName() : "");
        cityBuffer.append(vaules.containsKey("vaule2") ? "" + vaules.get("vaule2").getName() : "");
        districtBuffer.append(vaules.containsKey("vaule3") ? "" + vaules.get("vaule3").getName() : "");
        if (displayLevel == 3)
            locationText.setText(MyTextUtil.replaceChinaRegionUnlimitedAreaFied(provinceBuffer.toString() + "  " + cityBuffer.toString() + "  " + districtBuffer.toString()));
        else if (displayLevel == 2)
            locationText.setText(MyTextUtil.replaceChinaRegionUnlimitedAreaFied(provinceBuffer.toString() + "  " + cityBuffer.toString()));
        else if (displayLevel == 1)
            locationText.setText(MyTextUtil.replaceChinaRegionUnlimitedAreaFied(districtBuffer.toString()));
    }

}
