/*
 * The back button walks back through the web view's history and closes the screen only when no
 * earlier page remains.
 */
package com.cytevan.activity;

import android.view.View;

class MakeNailWebBackListener implements View.OnClickListener {
    final MakeNailWebActivity activity;
    MakeNailWebBackListener(MakeNailWebActivity activity){this.activity = activity;}

    @Override
    public void onClick(View arg0) {
        if (activity.webView.canGoBack()) {
            activity.webView.goBack();
        } else {
            activity.finish();
        }
    }
}
