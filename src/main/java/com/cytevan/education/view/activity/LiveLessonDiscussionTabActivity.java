/*
 * Hosts a two-page tab screen for one lesson, with discussion on page 0 and assignments on page 1.
 * goActivity packs the lesson id, the lesson-ended flag and the starting page into the intent, and
 * initView reads them back. initView then clears any fragments the FragmentManager still holds,
 * builds one fragment per tab and wires both into the ViewPager and the TitleIndicator. Page
 * changes log a tracking event and tell the selected fragment that its keyboard is hidden, and
 * activity results are forwarded to both fragments. On destroy, media players are released and
 * temporary sound files are deleted on a background pool.
 */
package com.cytevan.education.view.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.cytevan.core.business_center.activity.base.NewBaseActivity;
import com.cytevan.core.business_center.utils.EventStatisticsUtil;
import com.cytevan.core.business_center.utils.anims.ZoomOutPageTransformer;
import com.cytevan.core.support.adapter.MYFragmentPagerAdapter;
import com.cytevan.core.support.utils.XDensityUtil;
import com.cytevan.core.support.utils.XExecutorUtil;
import com.cytevan.core.support.utils.XLogUtil;
import com.cytevan.core.support.widgets.ViewPagerCompat;
import com.cytevan.core.support.widgets.titleindicator.TabInfo;
import com.cytevan.core.support.widgets.titleindicator.TitleIndicator;
import com.cytevan.education.R;
import com.cytevan.education.view.fragment.LiveLessonAssignmentFragment;
import com.cytevan.education.view.fragment.LiveLessonDiscussionFragment;
import com.cytevan.lame.utils.MediaPlayerHelper;
import com.cytevan.lame.utils.RecordingFileUtils;
import com.cytevan.third_library.event_statistics.models.UserTrackerModel;

import java.util.ArrayList;

/**
 * 课堂讨论界面
 */
public class LiveLessonDiscussionTabActivity extends NewBaseActivity {
    private static final String TAG = "LiveLessonAssignmentActivity";
    private static final String PAGE_NAME = "课堂讨论";
    /**
     * Intent extra keys: goActivity writes them and initView reads them, so both sides must use
     * the same constants.
     */
    private static final String LESSON_ID_EXTRA = "lesson_id";
    private static final String IS_LESSON_ENDED_EXTRA = "is_lesson_ended";
    private static final String IS_FROM_ROUTE_EXTRA = "is_from_route";
    private static final String INDEX_DIRECT_TO_EXTRA = "index_direct_to";
    /**
     * Both fragment references stay null until initView runs, which is why onActivityResult checks
     * them before forwarding.
     */
    private LiveLessonDiscussionFragment mDiscussionFragment;
    private LiveLessonAssignmentFragment mAssignmentFragment;
    @BindView(R.id.indicator)
    TitleIndicator mIndicator;
    @BindView(R.id.view_pager)
    ViewPagerCompat mViewPager;
    /**
     * mDiscussionTabInfo is kept so that setCommentCount can rename the discussion tab later.
     */
    private TabInfo mDiscussionTabInfo;
    private TabInfo mAssignmentTabInfo;
    /**
     * The list order is the page order the adapter and indicator use.
     */
    private ArrayList<TabInfo> mTabs = new ArrayList<>();

    /**
     * toItem is passed straight to setCurrentItem and to the indicator, so 0 opens discussion and
     * 1 opens assignments.
     */
    public static void goActivity(boolean isFromRoute, int toItem, Context context, String lessonId, boolean isLessonEnded) {
        Intent intent = new Intent(context, LiveLessonDiscussionTabActivity.class);
        intent.putExtra(IS_FROM_ROUTE_EXTRA, isFromRoute);
        intent.putExtra(INDEX_DIRECT_TO_EXTRA, toItem);
        intent.putExtra(LESSON_ID_EXTRA, lessonId);
        intent.putExtra(IS_LESSON_ENDED_EXTRA, isLessonEnded);
        context.startActivity(intent);
    }

    @Override
    public int onCreateViewLayoutId() {
        return R.layout.live_lesson_assignment_activity;
    }

    @Override
    protected void initView() {
        getSupportActionBar().setTitle(PAGE_NAME);
        getIntent().getBooleanExtra(IS_FROM_ROUTE_EXTRA, false);
        // When the extra is missing, the default of 0 opens the discussion page.
        int indexDirectTo = getIntent().getIntExtra(INDEX_DIRECT_TO_EXTRA, 0);
        final String lessonId = getIntent().getStringExtra(LESSON_ID_EXTRA);
        final boolean isLessonEnded = getIntent().getBooleanExtra(IS_LESSON_ENDED_EXTRA, false);

        // Fragments that the FragmentManager restores after a configuration change or process
        // restart would otherwise sit beside the fresh instances created below.
        removeAllAlreadyExistedFragments();
        mDiscussionFragment = LiveLessonDiscussionFragment.newInstance(lessonId, isLessonEnded);
        mAssignmentFragment = LiveLessonAssignmentFragment.newInstance(lessonId, isLessonEnded);
        // The order of adding decides page position: discussion is page 0 and assignment is page
        // 1. The page listener and goActivity's toItem rely on this order.
        mDiscussionTabInfo = new TabInfo(1, "讨论", mDiscussionFragment);
        mTabs.add(mDiscussionTabInfo);
        mAssignmentTabInfo = new TabInfo(0, "作业", mAssignmentFragment);
        mTabs.add(mAssignmentTabInfo);
        mViewPager.setAdapter(new MYFragmentPagerAdapter(getSupportFragmentManager()).setTabInfos(mTabs));
        mViewPager.setPageTransformer(true,new ZoomOutPageTransformer());
        // With only two pages, a limit of 2 keeps both fragments alive across tab switches, so the
        // stored references stay attached.
        mViewPager.setOffscreenPageLimit(2);
        mIndicator.setStroke(Paint.Join.BEVEL, Paint.Cap.BUTT);
        mIndicator.setViewWidth(XDensityUtil.dp2px(this,32));
        // The pager and the indicator get the same starting index, so the highlighted tab matches
        // the shown page.
        mViewPager.setCurrentItem(indexDirectTo);
        mIndicator.init(indexDirectTo, mTabs, mViewPager);
        //mViewPager无法左右滑动；
        mViewPager.setViewTouchMode(true);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // position is the newly selected page. 0 means the discussion fragment is told its
                // keyboard is hidden; any other value goes to the assignment fragment.
                if (position == 0){
                    EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder(PAGE_NAME).action("点击课堂讨论下tab切换").pageParam("讨论").build());
                    mDiscussionFragment.onKeyboardStatusHidden();
                } else {
                    EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder(PAGE_NAME).action("点击课堂讨论下tab切换").pageParam("作业").build());
                    mAssignmentFragment.onKeyboardStatusHidden();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Removes every non-null fragment in one transaction. commitAllowingStateLoss keeps the commit
     * from throwing if the activity state has already been saved.
     */
    private void removeAllAlreadyExistedFragments() {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        for (Fragment fragment : fm.getFragments()) {
            if (null != fragment) {
                ft.remove(fragment);
            }
        }
        ft.commitAllowingStateLoss();
    }

    @Override
    protected void initData() {
    }

    /**
     * Every result is passed to both fragments whatever its request code, so each fragment must
     * ignore codes it did not start.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (null != mDiscussionFragment) {
            mDiscussionFragment.onActivityResult(requestCode, resultCode, data);
        }
        if (null != mAssignmentFragment) {
            mAssignmentFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Playback is stopped here so that no sound keeps playing after the screen closes.
        MediaPlayerHelper.releaseAll();
        // File deletion runs on the fixed pool to keep disk work off the main thread. The runnable
        // holds this activity as its context until it finishes.
        XExecutorUtil.getInstance().getFixedPool().execute(new Runnable() {
            @Override
            public void run() {
                RecordingFileUtils.deleteTempSoundFiles(LiveLessonDiscussionTabActivity.this);
            }
        });
    }

    /**
     * Rebuilds the indicator with the renamed discussion tab. For example, a count of 5 gives the
     * label 讨论(5), and the indicator is re-initialised at the current page so the selection does
     * not move. It must be called after initView, because mDiscussionTabInfo is null before then.
     */
    public void setCommentCount(int commentCount) {
        XLogUtil.log().i("setCommentCount : " + commentCount);
        mDiscussionTabInfo.setName("讨论" + "(" + commentCount + ")");
        //激活修改的commentCount
        mIndicator.mCurrID = 0;
        int currentIndex = mViewPager.getCurrentItem();
        mIndicator.init(currentIndex, mTabs, mViewPager);
    }

    /**
     * Returns the pager's current page: 0 for discussion, 1 for assignments.
     */
    public int getCurrentItemIndex() {
        return mViewPager.getCurrentItem();
    }
}
