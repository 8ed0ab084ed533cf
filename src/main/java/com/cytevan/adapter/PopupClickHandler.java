/*
 * Click listener given to MapPoiOverlay's PopupOverlay. onClickedPopup has an empty body, so
 * tapping a shown popup does nothing.
 */
package com.cytevan.adapter;

import com.baidu.mapapi.map.PopupClickListener;

class PopupClickHandler implements PopupClickListener {
    final MapPoiOverlay overlay;

    PopupClickHandler(MapPoiOverlay overlay) {
        this.overlay = overlay;
    }

    @Override
    public void onClickedPopup(int index) {
    }
}
