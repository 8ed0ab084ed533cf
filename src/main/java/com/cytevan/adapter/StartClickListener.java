/*
 * Click listener that forwards every click to its StartAppViewPagerAdapter's startMainActivity,
 * whatever view was clicked.
 */
package com.cytevan.adapter;

import android.view.View;

class StartClickListener implements View.OnClickListener {
    final StartAppViewPagerAdapter adapter;

    StartClickListener(StartAppViewPagerAdapter startAppViewPagerAdapter) {
        this.adapter = startAppViewPagerAdapter;
    }

    @Override
    public void onClick(View v) {
        adapter.startMainActivity();
    }
}
