/*
 * Keeps the banner indicator in step with the gallery. The selected position is wrapped by the
 * display list size, so position 7 over 3 banners lights indicator 1.
 */
package com.cytevan.view;

import android.view.View;
import android.widget.AdapterView;

class MainChosenItemSelectedListener implements AdapterView.OnItemSelectedListener {
	final MainChosenFragment fragment;
	
	MainChosenItemSelectedListener(MainChosenFragment fragment) {
		this.fragment = fragment;
	}

	// update banner indicator by selected banner item
	@Override
	public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
			
		int k = i % fragment.bannerDisplayList.size();
		fragment.bannerIndicator.setCurrentPosition(k);
	}

	@Override
	public void onNothingSelected(AdapterView<?> adapterView) {
	}
}
