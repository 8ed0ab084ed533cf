/*
 * Any click closes the web screen at once, without stepping back through the web view's history.
 */
package com.cytevan.activity;

import android.view.View;

class MakeNailWebCloseListener implements View.OnClickListener {
    final MakeNailWebActivity activity;
    MakeNailWebCloseListener(MakeNailWebActivity activity){this.activity = activity;}

    @Override
    public void onClick(View arg0) {
        activity.finish();
    }
}
