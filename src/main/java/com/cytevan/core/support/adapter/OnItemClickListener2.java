/*
 * Click callback that also passes the clicked item of type T.
 */
package com.cytevan.core.support.adapter;

import android.view.View;

public interface OnItemClickListener2<T> {

    void onItemClick(View view, int position,T t);
}
