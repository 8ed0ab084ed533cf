/*
 * Shows a tabbed pager of fragments for one of the user's lists, chosen by the "myType" intent
 * extra: type 20 gives four collection tabs, and type 30 gives two post tabs plus a video-upload
 * progress panel. Callers start it with extras through goActivity, goActivityByTag or the route
 * interceptor. initAllData then runs initIntent before initView, because initView builds the
 * fragments, tabs and pager by branching on myType. The upload panel is driven by a listener set
 * on the object returned by UploadSvideoHelper.get(), and onDestroy clears that listener. The
 * activity also lazily creates one looping ActivityVideoPlayerManager through provideManager and
 * releases it on destroy.
 */
package com.cytevan.core.business_center.activity.user;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.ClipDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.cytevan.core.business_center.R;
import com.cytevan.core.business_center.R2;
import com.cytevan.core.business_center.activity.ActivityVideoPlayerManager;
import com.cytevan.core.business_center.activity.BusinessBaseActivity;
import com.cytevan.core.business_center.activity.IActivityVideoPlayerManagerProvider;
import com.cytevan.core.business_center.activity.base.BaseActivity;
import com.cytevan.core.business_center.dialog.SystemPushDialog;
import com.cytevan.core.business_center.fragment.MyLoginListFragment;
import com.cytevan.core.business_center.utils.EventStatisticsUtil;
import com.cytevan.core.business_center.utils.svideo.UploadSvideoHelper;
import com.cytevan.core.business_center.views.fragment.ArticleCollectedFragment;
import com.cytevan.core.business_center.views.fragment.CourseCollectedFragment;
import com.cytevan.core.support.adapter.MYFragmentPagerAdapter;
import com.cytevan.core.support.utils.XResourcesUtil;
import com.cytevan.core.support.utils.XTextUtil;
import com.cytevan.core.support.widget.XImageLoader;
import com.cytevan.core.support.widgets.ViewPagerCompat;
import com.cytevan.core.support.widgets.pulltorefresh.lib.extras.IXListViewListener;
import com.cytevan.core.support.widgets.titleindicator.TabInfo;
import com.cytevan.core.support.widgets.titleindicator.TitleIndicator;
import com.cytevan.router.annotation.MJBRoute;
import com.cytevan.router.annotation.MJBRouteIntercept;
import com.cytevan.router.annotation.NeedLogin;
import com.cytevan.third_library.event_statistics.models.UserTrackerModel;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;

@MJBRoute("lorroro://user-collections")
@NeedLogin
public class MyLoginListDetailActivity extends BusinessBaseActivity implements IActivityVideoPlayerManagerProvider {

    @BindView(R2.id.tpi_myloginlist_indicator)
    TitleIndicator tpiMyloginlistIndicator;
    @BindView(R2.id.vp_myloginlist_vpager)
    ViewPagerCompat mPager;
    @BindView(R2.id.clUpload) ConstraintLayout clUpload;
    @BindView(R2.id.ivUploadCover) ImageView ivUploadCover;
    @BindView(R2.id.tvUploadText) TextView tvUploadText;
    @BindView(R2.id.pbUpload) ProgressBar pbUpload;
    @BindView(R2.id.ivUploadSuccess) ImageView ivUploadSuccess;
    @BindView(R2.id.ivUploadUpdate) ImageView ivUploadUpdate;
    @BindView(R2.id.ivUploadCancel) ImageView ivUploadCancel;
    @BindView(R2.id.flUploadError) FrameLayout flUploadError;

    /**
     * Kept index-aligned with mArrayList: tab i wraps fragment i, and the indicator and pager rely
     * on both lists having the same order.
     */
    ArrayList<TabInfo> tabs = new ArrayList<>();
    ArrayList<Fragment> mArrayList = new ArrayList<Fragment>();
    private String tab;//当前选择界面
    /**
     * Values accepted in the "currentTab" extra; getCurrentTab maps them to page indices 0 to 3,
     * in the order initView adds the collection fragments.
     */
    static String TAB_TOPIC = "topic";
    static String TAB_ARTICLE = "article";
    static String TAB_OPUS = "opus";
    static String TAB_COURSE = "course";
    // 20：我的收藏(我收藏的)；
    // 30： 我的帖子(我发表的)
    private int myType;

    /**
     * Starts the screen with an explicit list type and title. No "currentTab" is passed, so a
     * collections screen opened this way starts on the first tab; a "topicSource" of "create" also
     * opens the push dialog in initAllData.
     */
    public static void goActivity(Activity activity,int type, String title,String topicSource) {
        BaseActivity.startGoActivity(activity, new Intent(activity,
                MyLoginListDetailActivity.class).putExtra("myType", type).putExtra("title", title).putExtra("topicSource", topicSource));
    }

    /**
     * Always opens the collections variant (type 20) with a fixed title, and passes the tab key
     * through so initView can preselect it.
     */
    public static void goActivityByTag(Activity activity, String currentTab) {
        BaseActivity.startGoActivity(activity, new Intent(activity,
                MyLoginListDetailActivity.class).putExtra("myType", 20).putExtra("title", "我的收藏").putExtra("currentTab", currentTab));
    }

    /**
     * 接受外部intent
     */
    @MJBRouteIntercept
    public static boolean interceptRoute(Activity activity, Intent intent) {
        // The route's "type" extra is reused as the tab key, so a route with type "course" opens
        // the collections screen on page 3.
        Bundle extras = intent.getExtras();
        String type = extras.getString("type");
        goActivityByTag(activity, type);
        return true;
    }

    /**
     * Converts the tab key to a page index, and unrecognised keys fall back to 0; for example
     * "opus" gives 2 and "video" gives 0.
     */
    private int getCurrentTab(){
        if(XTextUtil.isEmpty(tab))
            return  0;
        if(TAB_TOPIC.equals(tab)){
            return 0;
        }else if(TAB_ARTICLE.equals(tab)){
            return 1;
        }else if(TAB_OPUS.equals(tab)){
            return 2;
        }else if(TAB_COURSE.equals(tab)){
            return 3;
        }else {
            return 0;
        }
    }

    /**
     * Must run before initView, which reads tab and myType. A missing "myType" defaults to 0, and
     * initView then leaves both lists empty.
     */
    private void initIntent() {
        tab = getIntent().getStringExtra("currentTab");
        myType = getIntent().getIntExtra("myType", 0);
        getSupportActionBar().setTitle(getIntent().getStringExtra("title"));
    }

    private void initView() {
        mPager.setViewTouchMode(true);
        // Each case clears both lists before filling them, so they hold only this screen's pages.
        switch (myType) {
            case 20:
                //我的收藏
                mArrayList.clear();
                mArrayList.add(MyLoginListFragment.newInstance(6));
                mArrayList.add(ArticleCollectedFragment.newInstance());
                mArrayList.add(MyLoginListFragment.newInstance(0));
                mArrayList.add(CourseCollectedFragment.newInstance());
                tabs.clear();
                tabs.add(new TabInfo(0, XResourcesUtil.getString(R.string.user_topic), mArrayList.get(0)));
                tabs.add(new TabInfo(1, XResourcesUtil.getString(R.string.user_article), mArrayList.get(1)));
                tabs.add(new TabInfo(2, XResourcesUtil.getString(R.string.user_photo), mArrayList.get(2)));
                tabs.add(new TabInfo(3, XResourcesUtil.getString(R.string.user_course), mArrayList.get(3)));
                break;

            case 30:
                //我的帖子
                 mArrayList.clear();
                 tabs.clear();
                 mArrayList.add(MyLoginListFragment.newInstance(3));
                 mArrayList.add(MyLoginListFragment.newInstance(1));
                 tabs.add(new TabInfo(0, XResourcesUtil.getString(R.string.user_topic), mArrayList.get(0)));
                 tabs.add(new TabInfo(1, XResourcesUtil.getString(R.string.user_photo), mArrayList.get(1)));
                // The upload panel is wired only while an upload is still running or has failed;
                // otherwise no listener is set here. The pink progress drawable is set up front,
                // and a failure later swaps it for grey.
                if (!UploadSvideoHelper.get().isCompleted() || UploadSvideoHelper.get().isFail()) {
                    ClipDrawable progressDrawable = new ClipDrawable(XResourcesUtil.getDrawable(R.color.pink_ff5577), Gravity.LEFT, ClipDrawable.HORIZONTAL);
                    pbUpload.setProgressDrawable(progressDrawable);
                    // Every upload event is forwarded to updateVideoUploadView; onDestroy replaces
                    // this listener with null.
                    UploadSvideoHelper.get().setUploadResponseListener(new Function1<UploadSvideoHelper.UploadResponse, Unit>() {
                        @Override
                        public Unit invoke(UploadSvideoHelper.UploadResponse uploadResponse) {
                            updateVideoUploadView(uploadResponse);
                            return null;
                        }
                    }, true);
                }
                break;
            default:

                break;
        }


        // For type values other than 20 and 30, the adapter gets an empty list.
        mPager.setAdapter(new MYFragmentPagerAdapter(getSupportFragmentManager(), mArrayList));

        int current = 0;
        // Only the collections screen honours the requested tab; the posts screen always opens on
        // page 0.
        if(myType == 20)
            current = getCurrentTab();

        tpiMyloginlistIndicator.setStroke(Paint.Join.BEVEL, Paint.Cap.BUTT);
        // The start index, tab list and pager are passed together, so current must be a valid
        // index into tabs.
        tpiMyloginlistIndicator.init(current, tabs, mPager);
    }

    @SuppressLint("SetTextI18n")
    private void updateVideoUploadView(UploadSvideoHelper.UploadResponse response) {
        // The panel is revealed and its cover loaded only when it is not already showing, so
        // repeated progress events do not reload the image.
        if (!clUpload.isShown()) {
            clUpload.setVisibility(View.VISIBLE);
            XImageLoader.get().load(ivUploadCover, response.getCover());
        }
        // State codes: 0 uploading, 1 done, -1 failed. Any other value leaves the text and icons
        // as they were, but still updates the progress bar below.
        switch (response.getState()) {
            case 0://正在上传
                // With progress 45, the text shows the uploading message followed by (45%).
                tvUploadText.setText("正在上传中(" + response.getProgress() + "%)...");
                flUploadError.setVisibility(View.GONE);
                ivUploadSuccess.setVisibility(View.GONE);
                ivUploadUpdate.setVisibility(View.GONE);
                ivUploadCancel.setVisibility(View.GONE);
                break;
            case 1://成功
                tvUploadText.setText("上传完成(" + response.getProgress() + "%)");
                flUploadError.setVisibility(View.GONE);
                ivUploadSuccess.setVisibility(View.VISIBLE);
                ivUploadUpdate.setVisibility(View.GONE);
                ivUploadCancel.setVisibility(View.GONE);
                // Page 0 of the posts screen is refreshed so the new post can appear. The isAdded
                // check avoids calling a fragment that is not attached.
                if (mArrayList.get(0) != null && mArrayList.get(0).isAdded() && mArrayList.get(0) instanceof IXListViewListener) {
                    ((IXListViewListener) mArrayList.get(0)).onRefresh();
                }
                // After a success, the panel hides itself 2000 ms later.
                clUpload.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        clUpload.setVisibility(View.GONE);
                    }
                }, 2000);
                break;
            case -1://失败
                // Failure swaps in a grey progress drawable; the retry click below restores the
                // pink one.
                ClipDrawable progressDrawable = new ClipDrawable(XResourcesUtil.getDrawable(R.color.text_color_999999), Gravity.LEFT, ClipDrawable.HORIZONTAL);
                pbUpload.setProgressDrawable(progressDrawable);
                tvUploadText.setText("上传失败");
                flUploadError.setVisibility(View.VISIBLE);
                ivUploadSuccess.setVisibility(View.GONE);
                ivUploadUpdate.setVisibility(View.VISIBLE);
                ivUploadCancel.setVisibility(View.VISIBLE);
                EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder("我发表的-帖子")
                        .action("发布视频帖子失败")
                        .build());
                break;
            default:
                break;
        }
        // The click listeners are set again on every event, and each call replaces the previous
        // listener, so only one of each is active.
        ivUploadCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel releases the helper's upload and hides the panel.
                UploadSvideoHelper.get().release();
                clUpload.setVisibility(View.GONE);
                EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder("我发表的-帖子")
                        .action("在发布失败后，点击取消发布按钮")
                        .build());
            }
        });
        ivUploadUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClipDrawable progressDrawable = new ClipDrawable(XResourcesUtil.getDrawable(R.color.pink_ff5577), Gravity.LEFT, ClipDrawable.HORIZONTAL);
                pbUpload.setProgressDrawable(progressDrawable);
                // Retry restarts the last upload through the helper; its new events come back
                // through the listener registered in initView.
                UploadSvideoHelper.get().reStartLast();
                EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder("我发表的-帖子")
                        .action("在发布失败后，点击重新发布按钮")
                        .build());
            }
        });
        // An empty click listener makes the panel clickable, so taps on it are consumed instead of
        // reaching the views behind it.
        clUpload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        // Progress is applied last in every state, including the default case.
        pbUpload.setProgress(response.getProgress());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public int onCreateViewLayoutId() {
        return R.layout.activity_my_login_list_detail;
    }

    @Override
    public void findViewByIds() {


    }

    @Override
    public void initAllData() {
        // The dialog check reads its own extra, so it does not depend on initIntent having run.
        String topicSource = getIntent().getStringExtra("topicSource");
        if("create".equals(topicSource)){
            SystemPushDialog.openDialog(this);
        }

        initIntent();
        initView();
    }

    @Override
    public void initListener() {
        tpiMyloginlistIndicator.setOnTitleClickListener(new TitleIndicator.OnTitleClickListener() {
            @Override
            public void onTitleClick(int i) {
                // Index 1 is logged only on the posts screen. Indices 2 and 3 exist only on the
                // collections screen, and a tap on index 0 is not logged.
                if (i == 1) {
                    if (myType == 30) {
                        EventStatisticsUtil.onUMEvent("clickOpusTabOnMyPostPage");
                    }
                } else if (i == 2) {
                    EventStatisticsUtil.onUMEvent("clickOpusTabOnMyCollectPage");
                } else if (i == 3) {
                    EventStatisticsUtil.onUMEvent("clickCourseTabOnMyCollectPage");
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches this activity from the upload helper, so later upload events are not delivered
        // to a destroyed activity.
        UploadSvideoHelper.get().setUploadResponseListener(null, false);
        if (mArrayList != null) {
            mArrayList.clear();
        }
        if (tabs != null) {
            tabs.clear();
        }
        // The manager exists only if provideManager was called, so it is released only in that
        // case.
        if (videoPlayerManager != null) {
            videoPlayerManager.destroyFromLifecycle();
        }
    }

    /**
     * Created on the first provideManager call and reused after that.
     */
    private ActivityVideoPlayerManager videoPlayerManager = null;

    @NotNull
    @Override
    public ActivityVideoPlayerManager provideManager() {
        // The first caller gets a new manager set to loop; later callers get the same instance.
        if (videoPlayerManager == null) {
            videoPlayerManager = new ActivityVideoPlayerManager();
            videoPlayerManager.setLoop(true);
        }
        return videoPlayerManager;
    }
}
