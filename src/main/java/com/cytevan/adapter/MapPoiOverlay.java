/*
 * Baidu map overlay that turns cloud POI records into markers and shows a popup with a POI's title
 * when its marker is tapped. addPoiItems stores the list and adds one OverlayItem per record, so a
 * tap index maps back into poiList. A tap elsewhere on the map hides the popup again. The popup
 * view and its title TextView are inflated once in the constructor and reused for every tap.
 */
package com.cytevan.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.cloud.CloudPoiInfo;
import com.baidu.mapapi.map.ItemizedOverlay;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.OverlayItem;
import com.baidu.mapapi.map.PopupOverlay;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.cytevan.activity.R;

import java.util.List;

public class MapPoiOverlay extends ItemizedOverlay {
    Activity activity;
    PopupOverlay popup;
    List<CloudPoiInfo> poiList;
    TextView titleView;
    View popupView;

    public MapPoiOverlay(Activity mActivity, MapView map) {
        super(null, map);
        this.activity = mActivity;
        if (popupView == null) {
            popupView = LayoutInflater.from(activity).inflate(
                    R.layout.popupoverlay_item, null);
            titleView = (TextView) popupView.findViewById(R.id.title);
        }
        popup = new PopupOverlay(map, new PopupClickHandler(this));
    }

    /**
     * A null argument keeps the previously stored list, and every record of poiList is added again
     * as a new marker.
     */
    public void addPoiItems(List<CloudPoiInfo> items) {
        if (items != null) {
            this.poiList = items;
        }

        for (CloudPoiInfo item : poiList) {
            // 将经纬度坐标转换成Point以显示到地图上
            GeoPoint gp = new GeoPoint((int) (item.latitude * 1E6),
                    (int) (item.longitude * 1E6)); // 经度转换成int类型

            OverlayItem overlayItem = new OverlayItem(gp, item.title,
                    item.address);
            // 设置自定义覆盖物
            Drawable drawable = activity.getResources().getDrawable(R.drawable.icon_marka);
            overlayItem.setMarker(drawable);
            // 添加对象到覆盖物图层
            addItem(overlayItem);
        }
    }

    @Override
    protected Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    @Override
    protected boolean onTap(int position) {
        // position is the index of the tapped OverlayItem, which matches poiList because the
        // markers were added in list order.
        CloudPoiInfo markerInfo = poiList.get(position);
        // 将经纬度坐标转换成Point以显示到地图上
        GeoPoint geoPoint = new GeoPoint((int) (markerInfo.latitude * 1E6),
                (int) (markerInfo.longitude * 1E6)); // 经度转换成int类型
        titleView.setText(new StringBuilder(String.valueOf(markerInfo.title))
                .toString());
        this.popup.showPopup(this.popupView, geoPoint, 32);
        return super.onTap(position);
    }

    @Override
    public boolean onTap(GeoPoint pt, MapView mapView) {
        // 在此处理MapView的点击事件
        if (popup != null) {
            popup.hidePop();
            mapView.removeView(popupView);
        }
        return false;
    }

}
