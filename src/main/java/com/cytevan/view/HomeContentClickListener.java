package com.cytevan.view;

import android.view.View;
import android.view.animation.AnimationUtils;

import com.cytevan.activity.R;

class HomeContentClickListener implements View.OnClickListener {
	final HomeContentView owner;
	
	HomeContentClickListener(HomeContentView homeView){
		this.owner = homeView;
	}

	@Override
	public void onClick(View view) {
        // Back-to-top tap: refreshList leaves stack-from-bottom cleared, then the button slides out and
        // stays hidden until scrolling passes item 10 again.
        owner.listView.setSelected(true);
        owner.refreshList();
        owner.shangImage.setAnimation(AnimationUtils.loadAnimation(owner.fragment
                .getActivity(), R.anim.left_out));
        owner.shangImage.setVisibility(View.GONE);
	}
}
