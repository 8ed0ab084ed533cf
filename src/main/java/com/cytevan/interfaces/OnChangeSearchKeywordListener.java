/*
 * Single-method callback that hands a search string to its implementer.
 */
package com.cytevan.interfaces;

public interface OnChangeSearchKeywordListener {
    void onSearch(String text);
}
