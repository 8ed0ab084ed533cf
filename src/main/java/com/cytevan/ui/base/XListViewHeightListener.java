/*
 * Once a layout pass has run and the height is known, copies the header content height into the
 * list's refreshOffset. It then unregisters itself, because global layout fires on every pass and
 * later passes would overwrite the value.
 */
package com.cytevan.ui.base;

import android.view.ViewTreeObserver;

class XListViewHeightListener
  implements ViewTreeObserver.OnGlobalLayoutListener
{
  final XListView listView;

  XListViewHeightListener(XListView listView)
  {
    this.listView = listView;
  }

  @Override
  public void onGlobalLayout() {
    listView.refreshOffset = listView.headerContentLayout.getHeight();
    listView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
  }
}
