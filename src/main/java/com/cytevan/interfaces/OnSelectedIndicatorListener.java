/*
 * Callback that receives the integer position of a selected item.
 */
package com.cytevan.interfaces;

public interface OnSelectedIndicatorListener {
    void onSelected(int position);
}
