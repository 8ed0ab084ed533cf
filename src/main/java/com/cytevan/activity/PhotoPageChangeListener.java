/*
 * Keeps the photo activity's position in step with the pager and rebinds the shown photo's info on
 * each page change. When a scroll settles at either end of the list, it shows a toast.
 */
package com.cytevan.activity;

import android.support.v4.view.ViewPager;

import com.cytevan.util.ToastUtil;

class PhotoPageChangeListener implements ViewPager.OnPageChangeListener {
	final PhotoActivity activity;

	PhotoPageChangeListener(PhotoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageSelected(int index) {
		activity.position = index;
		activity.bindPhotoInfo(activity.photoList.get(activity.position));
	}

	@Override
	public void onPageScrolled(int index, float offset, int offsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		// State 0 is ViewPager's idle state. The last-photo check runs first, so a list with one
		// photo shows only the last-photo toast.
		if (state == 0 && activity.position == activity.photoList.size() - 1) {
			ToastUtil.show(activity, "已经是最后一张了", 1000);
		} else if (state == 0 && activity.position == 0) {
			ToastUtil.show(activity, "已经是第一张了", 1000);
		}
	}
}
