/*
 * Click handler that closes the photo share screen by finishing its activity and doing nothing
 * else.
 */
package com.cytevan.activity;

import android.view.View;

class PhotoShareCloseListener implements View.OnClickListener {

    final PhotoShareActivity activity;

    PhotoShareCloseListener(PhotoShareActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {

        activity.finish();
    }
}
