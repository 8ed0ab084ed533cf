/*
 * Pages through caller-built guide views and, on the last page, wires the start button to open
 * MainTabActivity and finish the current activity. Each page object is the View itself, so
 * isViewFromObject compares by identity.
 */
package com.cytevan.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.cytevan.activity.MainTabActivity;
import com.cytevan.activity.R;

import java.util.List;

public class StartAppViewPagerAdapter extends PagerAdapter {
	private List<View> views;
	private static final String TAG = "AdvertAdapter";
	private Activity activity;

	/** 构造函数 */
	public StartAppViewPagerAdapter(List<View> views, Activity activity) {
		this.views = views;
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return views.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, final int position) {

		((ViewPager) container).addView(views.get(position));
		// The button is looked up through the whole container rather than the new page, so the
		// guide_start_app id must be found among the attached pages once the last one is added.
		if (views.size() - 1 == position) {
			((Button) container.findViewById(R.id.guide_start_app))
					.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							startMainActivity();
						}
					});
		}
		return views.get(position);

	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	final void startMainActivity() {
		Intent intent = new Intent();
		intent.setClass(activity, MainTabActivity.class);
		activity.startActivity(intent);
		// Finishing closes the guide activity, so Back from MainTabActivity does not return to it.
		activity.finish();
	}
}
