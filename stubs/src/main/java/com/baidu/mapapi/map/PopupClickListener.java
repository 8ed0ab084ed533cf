package com.baidu.mapapi.map;

/** Stand-in for the Baidu map SDK (com.baidu.mapapi): hears a tap on a shown popup. */
public interface PopupClickListener {
    void onClickedPopup(int index);
}
