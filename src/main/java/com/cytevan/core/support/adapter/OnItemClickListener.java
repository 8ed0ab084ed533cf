/*
 * Callback for a click on the item at a given position.
 */
package com.cytevan.core.support.adapter;

import android.view.View;

public interface OnItemClickListener {

    void onItemClick(View view, int position);
}
