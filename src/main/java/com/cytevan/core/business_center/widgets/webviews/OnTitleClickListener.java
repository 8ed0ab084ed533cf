/*
 * Receives each non-null page title that MyWebView's chrome client gets.
 */
package com.cytevan.core.business_center.widgets.webviews;

public interface OnTitleClickListener {
    void initTitle(String title);
}
