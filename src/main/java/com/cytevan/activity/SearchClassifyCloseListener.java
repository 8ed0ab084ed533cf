/*
 * Click handler that closes the classify search screen by finishing its activity and doing nothing
 * else.
 */
package com.cytevan.activity;

import android.view.View;

class SearchClassifyCloseListener implements View.OnClickListener {

    final SearchClassifyActivity activity;

    SearchClassifyCloseListener(SearchClassifyActivity activity){
        this.activity = activity;
    }

    public void onClick(View v) {

        activity.finish();
    }
}
