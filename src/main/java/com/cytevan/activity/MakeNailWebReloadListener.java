/*
 * Any click reloads the web view's current page; the history and the screen itself stay as they
 * are.
 */
package com.cytevan.activity;

import android.view.View;

class MakeNailWebReloadListener implements View.OnClickListener {
    final MakeNailWebActivity activity;
    MakeNailWebReloadListener(MakeNailWebActivity activity){this.activity = activity;}

    @Override
    public void onClick(View arg0) {
        activity.webView.reload();
    }
}
