/*
 * Shows a two-tab screen: a school-recommendation page and a hot-lesson list, each a fragment in a
 * ViewPager whose tab strip is a TitleIndicator. A back icon finishes the activity. All setup runs
 * from findViewByIds through initViews, while initAllData and initListener do nothing. Page-hit
 * events are sent on resume ("enter"), on pause ("out"), and when the user switches to the second
 * tab.
 */
package com.cytevan.education.view.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.cytevan.core.business_center.activity.BusinessBaseActivity;
import com.cytevan.core.business_center.utils.EventStatisticsUtil;
import com.cytevan.core.support.adapter.MJBFragmentPagerAdapter;
import com.cytevan.core.support.widgets.titleindicator.TabInfo;
import com.cytevan.core.support.widgets.titleindicator.TitleIndicator;
import com.cytevan.education.R;
import com.cytevan.education.view.fragment.HotLessonListFragment;
import com.cytevan.education.view.fragment.SchoolRecommendFragment;
import com.cytevan.router.annotation.MJBRoute;
import com.cytevan.third_library.event_statistics.models.UserTrackerModel;

import java.util.ArrayList;

@MJBRoute("lorroro://schools")
public class SchoolSummaryActivity extends BusinessBaseActivity {
    public final static String TAG = "SchoolSummaryActivity";

    @BindView(R.id.indicator)
    TitleIndicator indicator;

    private ArrayList<TabInfo> tabs = new ArrayList<>();

    @BindView(R.id.viewpager)
    ViewPager viewPager;

    /**
     * Never assigned in this class, so it stays 0 and both the pager and the indicator start on
     * the first tab.
     */
    private int cursor; // default item index.
    @BindView(R.id.iv_back)
    ImageView ivBack;

    /**
     * Starts the screen with a plain explicit intent carrying no extras.
     */
    public static void goActivity(Context context) {
        context.startActivity(new Intent(context, SchoolSummaryActivity.class));
    }

    @Override
    public int onCreateViewLayoutId() {
        return R.layout.activity_school_summary;
    }

    @Override
    public void findViewByIds() {
        initViews();
    }

    @Override
    public void initAllData() {

    }

    @Override
    public void initListener() {

    }

    private void initViews() {
        tabs.add(new TabInfo(0, "美甲学校", SchoolRecommendFragment.newInstance()));
        tabs.add(new TabInfo(1, "热门课程", HotLessonListFragment.newInstance()));

        viewPager.setAdapter(new MJBFragmentPagerAdapter(getSupportFragmentManager()).setTabInfos(tabs));
        // With only two tabs, a limit of 2 keeps both fragments alive, so switching tabs never
        // recreates them.
        viewPager.setOffscreenPageLimit(2);
        indicator.setStroke(Paint.Join.BEVEL, Paint.Cap.BUTT);
        viewPager.setCurrentItem(cursor);
        // The indicator receives the same cursor, tab list and pager so its highlight starts on
        // the pager's current page and follows it.
        indicator.init(cursor, tabs, viewPager);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                // Index 1 is the hot-lesson tab, given the order in which the tabs were added.
                // Only selecting that tab is tracked; going back to index 0 sends nothing.
                if (i == 1) {
                    EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder("附近学校学校推荐页").action("点击头部热门课程").build());
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with onResume, so each visit produces one enter event and one out event,
        // including when the activity is only paused.
        EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder("附近学校学校推荐页").action("out").build());
    }

    @Override
    protected void onResume() {
        super.onResume();
        EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder("附近学校学校推荐页").action("enter").build());
    }
}
