/*
 * Pages through a list of TopicInfo photos, building one OpusDetailView per page from the whole
 * list and the page index. The pager's primary page is recorded so callers can fetch it with
 * getCurrentView, and no page state is saved or restored.
 */
package com.cytevan.adapter;

import android.content.Context;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.cytevan.model.TopicInfo;
import com.cytevan.view.OpusDetailView;

import java.util.ArrayList;
import java.util.List;

public class PhotoImageAdapter extends PagerAdapter {

	private Context context;
	private List<TopicInfo> photos = new ArrayList<TopicInfo>();
	private OpusDetailView pageView = null;
	private View currentView;

	public PhotoImageAdapter(Context context, List<TopicInfo> photos2) {
		this.photos = photos2;
		this.context = context;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		((ViewPager) container).removeView((View) object);
	}

	@Override
	public void finishUpdate(View container) {
	}

	@Override
	public int getCount() {
		return photos == null ? 0 : photos.size();
	}

	@Override
	public void setPrimaryItem(ViewGroup container, int position, Object object) {
		// Until the pager first reports a primary page, getCurrentView returns null.
		currentView = (View) object;
	}

	public View getCurrentView() {
		return currentView;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// pageView holds only the most recently built page, which need not be the visible one.
		pageView = new OpusDetailView(context,photos,position);
		((ViewPager) container).addView(pageView.getView(), 0);
		return pageView.getView();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view.equals(object);
	}

	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {
	}

	@Override
	public Parcelable saveState() {
		return null;
	}

	@Override
	public void startUpdate(View container) {
	}

}
