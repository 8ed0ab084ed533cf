package com.cytevan.activity;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.cytevan.BasicActivity;
import com.cytevan.MJLApplication;
import com.cytevan.util.StatisticsManager;
import com.cytevan.view.NoticeView;
import com.cytevan.view.SystemView;

import java.util.ArrayList;
import java.util.List;

/**
 * Notice screen with two pages, comments and system notices. The radio group follows the pager.
 */
public class MyNoticeActivity extends BasicActivity {
	private RadioGroup noticeGroup;
	ViewPager pager;
	private int commentCount;
	private int systemCount;
	private NoticeView commentView;
	private SystemView systemView;
	private RadioButton commentButton;
	private RadioButton systemButton;
	private List<View> pageViews = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mynoticeactivity_main);
		readIntent();
		initViews();
		initListeners();
	}
	
	private void readIntent() {
		// Missing extras count as 0.
		commentCount = getIntent().getIntExtra("comment", 0);
		systemCount = getIntent().getIntExtra("system", 0);
	}
	
	private void initListeners() {
		// 1003 tells MyLoginActivity to reload its current list once on its next resume. initViews
		// sets it again.
		MJLApplication.getInstance().shareRequestCode = 1003;
		noticeGroup.setOnCheckedChangeListener(new NoticeTabChangeListener(this));
	}
	
	private void initViews() {
		noticeGroup = (RadioGroup) findViewById(R.id.notice_rg);
		systemView = new SystemView(this);
		commentView = new NoticeView(this);
		
		pager = (ViewPager) findViewById(R.id.notice_vp);
		pageViews = new ArrayList<View>();
		pageViews.add(commentView.getRootView());
		pageViews.add(systemView.getRootView());
		
		pager.setAdapter(new MyPagerAdapter(pageViews));
		
		// Page 1 is chosen only when there are comment notices and no system notices. Every other
		// combination opens page 0.
		if (commentCount != 0) {
			if (systemCount != 0) {
				pager.setCurrentItem(0);
				checkTab(0);
			} else {
				pager.setCurrentItem(1);
				checkTab(1);
			}
		} else {
			pager.setCurrentItem(0);
			checkTab(0);
		}

		// The listener is attached after the first setCurrentItem, so the initial tab is checked
		// directly through checkTab.
		pager.setOnPageChangeListener(new MyOnPageChangeListener());
		commentButton = (RadioButton) findViewById(R.id.notice_com);
		systemButton = (RadioButton) findViewById(R.id.notice_sys);
		
		if (commentCount != 0) {
			// Counts above 99 are shown as 99; for example 150 gives "评论回复(99)". A zero count
			// keeps the layout's text.
			if (commentCount > 99) {
				commentButton.setText("评论回复(99)");
			} else {
				commentButton.setText("评论回复(" + commentCount + ")");
			}			
		}
		if (systemCount != 0) {
			if (systemCount > 99) {
				systemButton.setText("消息通知(99)");
			} else {
				systemButton.setText("消息通知(" + systemCount + ")");
			}			
		}
		
		findViewById(R.id.photo_back).setOnClickListener(new NoticeBackClickListener(this));
		MJLApplication.getInstance().shareRequestCode = 1003;
    }
	
	/**
	 * Maps a page index to a radio button; any index other than 0 or 1 is ignored.
	 */
	private void checkTab(int position) {
		switch (position) {
		case 0:
			noticeGroup.check(R.id.notice_sys);
			break;
		case 1:
			noticeGroup.check(R.id.notice_com);
			break;

		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		// Pending requests of both pages are cancelled before the activity is torn down.
		commentView.cancelRequests();
		systemView.cancelRequests();
		super.onDestroy();
	}
	
	protected void onResume() {
		super.onResume();
		StatisticsManager.getInstance().pageStart(this);
	}
	
	protected void onPause() {
		super.onPause();
		StatisticsManager.getInstance().pageEnd(this);
	}
	
	/**
	 * Serves a fixed list of views. Each view is its own key, so isViewFromObject compares by
	 * identity.
	 */
	public class MyPagerAdapter extends PagerAdapter {  
		
		public List<View> views; 
		
		public MyPagerAdapter(List<View> views) {
			this.views = views;  
		}  
		 
		@Override  
		public void destroyItem(View container, int position, Object object) {  
		    ((ViewPager) container).removeView(views.get(position));  
		}  
		 
		@Override  
		public void finishUpdate(View container) {}  
		 
		@Override  
		public int getCount() {  
		    return views.size();  
		}  
		 
		@Override  
		public Object instantiateItem(View container, int position) {  
		    ((ViewPager) container).addView(views.get(position), 0);  
		    return views.get(position);  
		}  
		 
		@Override  
		public boolean isViewFromObject(View view, Object object) {  
			return view == object;  
		}  
		 
		@Override  
		public void restoreState(Parcelable arg0, ClassLoader arg1) {}  
		
		@Override  
		public Parcelable saveState() {  
			// No pager state is saved, so nothing is restored.
			return null;  
		}  
		 
		@Override  
		public void startUpdate(View arg0) {}  
			
	}

	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {  
		 
		@Override  
		public void onPageScrolled(int arg0, float arg1, int arg2) {}  
		 
		@Override  
		public void onPageScrollStateChanged(int arg0) {}  
		 
		@Override  
		public void onPageSelected(int position) {
			checkTab(position);
		}  
		 
	}
	
}
