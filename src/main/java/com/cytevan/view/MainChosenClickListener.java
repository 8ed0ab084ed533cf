/*
 * Back-to-top handler for MainChosenFragment: it marks the list selected, runs the fragment's
 * completeRefresh, then plays the left-out animation and hides the button.
 */
package com.cytevan.view;

import android.view.View;
import android.view.animation.AnimationUtils;

import com.cytevan.activity.R;

class MainChosenClickListener implements View.OnClickListener {
	final MainChosenFragment fragment;
	
    MainChosenClickListener(MainChosenFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view) {
		fragment.listView.setSelected(true);
        fragment.completeRefresh();
        fragment.backToTopView.setAnimation(AnimationUtils.loadAnimation(fragment.context, R.anim.left_out));
        fragment.backToTopView.setVisibility(View.GONE);
	}
}
