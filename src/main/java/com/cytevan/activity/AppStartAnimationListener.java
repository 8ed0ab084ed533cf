/*
 * Reacts to the end of the start-screen animation. It first asks the activity to open the next
 * screen, then stores the application's current sale-city mode under the key "isSaleCity" in the
 * activity's preferences.
 */
package com.cytevan.activity;

import android.content.SharedPreferences;
import android.view.animation.Animation;

import com.cytevan.MJLApplication;

class AppStartAnimationListener implements Animation.AnimationListener {

    final AppStartActivity activity;
	
	AppStartAnimationListener(AppStartActivity activity) {

        this.activity = activity;
	}

	@Override
	public void onAnimationEnd(Animation arg0) {
		activity.openNextScreen();

        SharedPreferences.Editor editor = activity.saleCityPrefs.edit();
        editor.putBoolean("isSaleCity", MJLApplication.getInstance().saleCityMode);
        editor.commit();
	}

	@Override
	public void onAnimationRepeat(Animation arg0) {
	}

	@Override
	public void onAnimationStart(Animation arg0) {
	}
	
}
