/*
 * Guide pager shown on the first launch of a version. initViews builds the pages: the first three
 * images become full-size ImageViews, and the fourth becomes the background of the viewpager_last
 * layout. A viewpager_in layout is added after it, making five pages in all, while the
 * FlowIndicator is sized to the four images. onCreate then reports the device through
 * ConfigManager.
 */
package com.cytevan.activity;

import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.jpush.android.api.JPushInterface;

import com.cytevan.BasicActivity;
import com.cytevan.R;
import com.cytevan.adapter.StartAppViewPagerAdapter;
import com.cytevan.api.request.ConfigManager;
import com.cytevan.ui.base.FlowIndicator;
import com.cytevan.util.StatisticsManager;

import java.util.ArrayList;
import java.util.List;

public class AppStartViewPagerActivity extends BasicActivity implements
		ViewPager.OnPageChangeListener {

	private int[] startImages = new int[] { R.drawable.startview1,
			R.drawable.startview2, R.drawable.startview3, R.drawable.startview4 };

	ViewPager viewPager;
	private StartAppViewPagerAdapter pagerAdapter;

	List<View> pageViews;
	private RelativeLayout lastPage;
	private int currentPage = 0;
	private ImageView[] dotViews;
	FlowIndicator flowIndicator;
	Boolean isLoaded=false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// 隐藏标题
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// 全屏
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		super.onCreate(savedInstanceState);
		setContentView(R.layout.appstarviewpageractivity_main);
		initViews();

		// The arguments are "0", the secure ANDROID_ID setting and the JPush registration ID for
		// this context.
		ConfigManager.getInstance().reportDrivenInfo(
				"0",
				Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID),
				JPushInterface.getRegistrationID(AppStartViewPagerActivity.this));
	}

	private void initViews() {
		flowIndicator=(FlowIndicator)findViewById(R.id.myView);
		viewPager = (ViewPager) findViewById(R.id.vp);
		flowIndicator.setCount(startImages.length);
		LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		pageViews = new ArrayList<View>();
		// The loop stops one short of the end, so i runs from 0 to 2 and the fourth image is left
		// for the last-page layout.
		for (int i = 0; i < startImages.length - 1; i++) {
			ImageView imageView = new ImageView(AppStartViewPagerActivity.this);
			imageView.setImageResource(startImages[i]);
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			pageViews.add(imageView);
		}

		// The last image is set as a background so the viewpager_last layout can place its own
		// views over it.
		View lastView = inflater.inflate(R.layout.viewpager_last, null);
		lastPage = (RelativeLayout) lastView.findViewById(R.id.last_view);
		lastPage.setBackgroundResource(startImages[startImages.length - 1]);
		pageViews.add(lastView);

		// An extra page after all images, so the pager holds one more page than startImages has
		// entries.
		View inView = inflater.inflate(R.layout.viewpager_in, null);
		pageViews.add(inView);

		pagerAdapter = new StartAppViewPagerAdapter(pageViews,
				AppStartViewPagerActivity.this);
		viewPager.setAdapter(pagerAdapter);
		viewPager.setOnPageChangeListener(this);

		
		// From here on, AppStartPageChangeListener receives the pager's page change events.
		viewPager.setOnPageChangeListener(new AppStartPageChangeListener(this));
	}

	@Override
	public void onPageSelected(int page) {
		currentPage = page;
	}

	@Override
	public void onPageScrolled(int page, float positionOffset,
			int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int page) {
	}

	@Override
	protected void onResume() {
		super.onResume();
		StatisticsManager.getInstance().pageStart(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		StatisticsManager.getInstance().pageEnd(this);

	}
}
