/*
 * Hosts a HomeContentView built with 12 and returns its view from onCreateView after detaching it
 * from any earlier parent. Destroying the fragment resets the page, pausing makes it track the
 * screen, and only activity results with request code 1 reach it.
 */
package com.cytevan.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class MainHotFragment extends Fragment {

	private HomeContentView contentPage = null;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The reused view may still sit in an old container; only this view is removed from that
		// parent.
		ViewGroup parent = (ViewGroup) contentPage.getView().getParent();
		if (parent != null) {
			parent.removeView(contentPage.getView());
		}
		return contentPage.getView();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// onCreateView uses contentPage without a null check, so it depends on onCreate having run
		// first.
		contentPage = new HomeContentView(this, 12);
	}
	
	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onDestroy() {
		if (contentPage != null) {
			contentPage.resetApp();
		}
		super.onDestroy();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results with any other request code stop after the superclass call.
		if (requestCode == 1) {
			if (contentPage != null) {
				contentPage.onActivityResult(requestCode, resultCode, data);
			}
		}
	}
	
	@Override
	public void onPause() {
		super.onPause();
		if (contentPage != null) {
			contentPage.trackScreen();
		}
	};
}
