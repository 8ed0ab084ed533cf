package com.cytevan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import com.cytevan.BasicActivity;
import com.cytevan.view.NearbyShopView;
import com.cytevan.view.ShopClaimView;

/**
 * 附近: the main tabs' nearby tab. Its pager holds the nearby shops (page 0, with the claim bar over
 * it) and the nearby shops' groupons (page 1, loaded the first time its tab is opened); the radio
 * buttons over it switch the page (NearbyTabChangeListener).
 */
public class NearbyActivity extends BasicActivity {

	ViewPager pager;
	View filterView;
	/** True until the groupon page has been loaded once. */
	Boolean flag = true;
	NearbyShopView grouponList;
	private ShopClaimView shopView;
	private RadioGroup tabs;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.nearbyactivity_main);
		pager = (ViewPager) findViewById(R.id.nearby_pager);
		filterView = findViewById(R.id.nearby_filter);
		tabs = (RadioGroup) findViewById(R.id.nearby_tabs);

		shopView = new ShopClaimView(this, false, false);
		grouponList = new NearbyShopView(this);
		pager.setAdapter(new PagesAdapter(shopView.getView(), grouponList.getView()));
		pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				tabs.check(position == 0 ? R.id.shop_rb : R.id.groupon_rb);
			}
		});
		tabs.setOnCheckedChangeListener(new NearbyTabChangeListener(this));
		findViewById(R.id.nearby_claim).setOnClickListener(new NearbyClaimClickListener(this));
	}

	@Override
	protected void onResume() {
		super.onResume();
		shopView.registerLocationListener();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		shopView.onActivityResult(requestCode, resultCode, data);
	}

	/** The two pages, each a prepared view. */
	private static class PagesAdapter extends PagerAdapter {
		private final View[] pages;

		PagesAdapter(View... pages) {
			this.pages = pages;
		}

		@Override
		public int getCount() {
			return pages.length;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			container.addView(pages[position]);
			return pages[position];
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
	}
}
