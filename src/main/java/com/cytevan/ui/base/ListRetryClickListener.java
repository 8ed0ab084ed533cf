/*
 * Starts loading more items in the owning XListView when the retry view is clicked.
 */
package com.cytevan.ui.base;

import android.view.View;

class ListRetryClickListener implements View.OnClickListener {
  final XListView listView;

  ListRetryClickListener(XListView listView) {
    this.listView = listView;
  }

  @Override
  public void onClick(View v) {
    listView.startLoadMore();
  }
}
