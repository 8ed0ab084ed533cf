/*
 * Shows a Weex page in a full-screen activity and opens it from router links. Static interceptor
 * methods turn each matched link into a new Intent that carries a bundle URL and a title, plus
 * type, segment, params or dictParams extras where the link has them, then start this activity.
 * initData reads those extras into the toolbar title, a fullscreen flag and one JSON init-data
 * string. initView pads the layers for the status bar and renders the URL with that string. The
 * render callbacks switch the loading, error and toolbar overlays and report at most one timing
 * event per instance; a video manager can borrow the fullscreen container and receive key presses
 * while it is visible.
 */
package com.cytevan.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import cn.lorroro.android.media.manager.SingleVideoInListManager;

import com.cytevan.core.business_center.activity.base.BaseActivity;
import com.cytevan.core.business_center.utils.EventStatisticsUtil;
import com.cytevan.core.business_center.utils.UserDataUtil;
import com.cytevan.core.business_center.utils.speech_recognizer.view.SpeechRecognizerMaskingLoading;
import com.cytevan.core.support.json.XGsonUtil;
import com.cytevan.core.support.utils.XLogUtil;
import com.cytevan.core.support.utils.XScreenUtil;
import com.cytevan.core.support.utils.XViewUtil;
import com.cytevan.presenter.ForcePresenter;
import com.cytevan.presenter.ForceProtocol;
import com.cytevan.router.annotation.MJBRoute;
import com.cytevan.router.annotation.MJBRouteIntercept;
import com.cytevan.third_library.event_statistics.models.UserTrackerModel;
import com.cytevan.weex.WeexFacade;
import com.cytevan.weex.extend.host.FullScreenHost;
import com.cytevan.weex.ui.AbstractWeexActivity;
import com.taobao.weex.WXSDKInstance;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

@MJBRoute(
        {
            "lorroro://openweex?url=:{bundle_url}&web_url=:{web_url}&title=:{title}&params=:{params}",
            "lorroro://vip_introduce?type=:{type}&segment=:{segment}",
            "lorroro://vip_my_info?type=:{type}",
            "lorroro://auto_vip_introduce",
            "lorroro://my_super_vip_growth_value",
            "lorroro://super_vip_receive_coupon",
            "lorroro://online_course_summary",
            "lorroro://hot_online_courses?id=:{id}&title=:{title}",
            "lorroro://all_online_courses?tags=:{tags}",
            "lorroro://all_schools",
            "lorroro://school_news"
        })
public class FullWeexActivity extends AbstractWeexActivity<ForceProtocol.Presenter> implements ForceProtocol.View, FullScreenHost, SingleVideoInListManager.FullscreenLayoutProvider {


    // Keys that the interceptors pass to WeexFacade.getRemoteUrl to get each page's bundle URL.
    public static final String WEEX_KEY_EDUCATION_ONLINE_COURSE = "education-online-course";
    public static final String WEEX_KEY_EDUCATION_HOT_ONLINE_COURSE = "education-hot-online-courses";
    public static final String WEEX_KEY_EDUCATION_ALL_ONLINE_COURSE = "education-all-online-courses";
    public static final String WEEX_KEY_EDUCATION_ALL_SCHOOL = "education-all-schools";
    public static final String WEEX_KEY_EDUCATION_SCHOOL_FEEDS = "education-school-feeds";
    public static final String WEEX_KEY_MALL_MEMBER_CENTER = "mall-member-center";
    public static final String WEEX_KEY_MALL_MEMBER_COUPON = "vip-receive-coupon";
    public static final String WEEX_KEY_MALL_MEMBER = "mall-member";
    public static final String WEEX_KEY_MALL_MEMBER_GROWTH = "mall-member-growth";
    // Extra name used both by the vip_introduce interceptor and by initData, which forwards the
    // value to the page as mjbSegment.
    private static final String KEY_SEGMENT = "segment";
    // The bound views are assigned by FullWeexActivity_ViewBinding and set back to null by its
    // unbind.
    @BindView(R.id.flContainer)
    FrameLayout flContainer;
    // Returned to the video manager as its fullscreen host; onKeyDown checks whether it is
    // visible.
    @BindView(R.id.flContainerFullscreen)
    FrameLayout flContainerFullscreen;

    @BindView(R.id.layoutError)
    View layoutError;
    @BindView(R.id.layoutLoading)
    SpeechRecognizerMaskingLoading layoutLoading;
    @BindView(R.id.flToolbarContainer)
    FrameLayout flToolbarContainer;
    private String toolbarTitle;

    // Built once in initData and reused for the first render and for every retry from the error
    // layout.
    private String jsonInitData = "";
    // Limits reportRenderInfo to a single event, so later refreshes or exceptions after the first
    // outcome are not counted.
    private boolean isReported;
    // System.nanoTime taken at the start of initView; only the difference from a later nanoTime
    // reading is used.
    private long startTime;
    // Set from the "fullscreen" key of dictParams; when true, initView applies no status-bar
    // padding.
    private boolean fullscreen = false;
    // Stays null until a video manager asks for the fullscreen layout, so onKeyDown checks it
    // before use.
    @Nullable
    SingleVideoInListManager videoManager;

    @MJBRouteIntercept("lorroro://vip_my_info?type=:{type}")
    public static boolean interceptVipMyInfo(Activity activity, Intent intent) {
        // The new Intent copies only type, url and title from the routed one, and a missing type
        // defaults to "super".
        Intent intentToGo = new Intent(activity, FullWeexActivity.class);
        String type = intent.getStringExtra("type");
        intentToGo.putExtra("type", type != null ? type : "super")
                .putExtra("url", WeexFacade.getRemoteUrl(WEEX_KEY_MALL_MEMBER_CENTER))
                .putExtra("title", "示例应用会员");
        BaseActivity.startGoActivity(activity, intentToGo, -1000);
        return true;
    }

    @MJBRouteIntercept("lorroro://auto_vip_introduce")
    public static boolean interceptAutoIntro(Activity activity, Intent intent) {
        // Users who are logged out, or whose VIP type is "not", get the introduction page; all
        // other users get the info page for their own type.
        final String vipType = UserDataUtil.getInstance().getVipType();
        if (!UserDataUtil.getInstance().getLoginStatus() || vipType.equals("not")) {
            interceptVipIntroduction(activity,intent);
        } else {
            // The routed Intent is changed in place because interceptVipMyInfo reads type from the
            // Intent it receives.
            intent.putExtra("type", vipType);
            interceptVipMyInfo(activity,intent);
        }
        return true;
    }

    @MJBRouteIntercept("lorroro://my_super_vip_growth_value")
    public static boolean interceptVipGrowth(Activity activity,Intent intent) {
        // Uses the three-argument newPage, which sets no dictParams extra.
        newPage(activity, "我的超级会员成长值", WeexFacade.getRemoteUrl(WEEX_KEY_MALL_MEMBER_GROWTH));
        return true;
    }

    @MJBRouteIntercept("lorroro://super_vip_receive_coupon")
    public static boolean interceptVipReceiveCoupon(Activity activity, Intent intent) {
        newPage(activity, "超级会员领券中心", WeexFacade.getRemoteUrl(WEEX_KEY_MALL_MEMBER_COUPON));
        return true;
    }

    @MJBRouteIntercept("lorroro://online_course_summary")
    public static boolean interceptEducationOnlineSummary(Activity activity,Intent intent){
        newPage(activity, "直播课堂", WeexFacade.getRemoteUrl(WEEX_KEY_EDUCATION_ONLINE_COURSE));
        return true;
    }

    @MJBRouteIntercept("lorroro://all_online_courses?tags=:{tags}")
    public static boolean interceptEducationAllOnlineCourses(Activity activity,Intent intent){
        String tags = intent.getStringExtra("tags");
        // Passes tags as a one-entry map serialized by XGsonUtil, e.g. tags "a,b" becomes
        // {"tags":"a,b"}; a missing tags value becomes "".
        Map<String, String> map = new HashMap<String, String>(1);
        map.put("tags", tags != null ? tags : "");
        newPage(activity, "全部直播课堂", WeexFacade.getRemoteUrl(WEEX_KEY_EDUCATION_ALL_ONLINE_COURSE), XGsonUtil.objectToJson(map));
        return true;
    }

    @MJBRouteIntercept("lorroro://hot_online_courses?id=:{id}&title=:{title}")
    public static boolean interceptEducationHotOnlineCourses(Activity activity,Intent intent){
        String id = intent.getStringExtra("id");
        String title = intent.getStringExtra("title");
        Map<String, String> map = new HashMap<String, String>(1);
        map.put("id", id != null ? id : "");
        map.put("title", title != null ? title : "");
        // The raw title, which may be null, becomes the page title, while the map gets "" for
        // null; initData then falls back to the default title.
        newPage(activity, title, WeexFacade.getRemoteUrl(WEEX_KEY_EDUCATION_HOT_ONLINE_COURSE), XGsonUtil.objectToJson(map));
        return true;
    }

    @MJBRouteIntercept("lorroro://all_schools")
    public static boolean interceptEducationAllSchools(Activity activity,Intent intent){
        newPage(activity, "全部学校", WeexFacade.getRemoteUrl(WEEX_KEY_EDUCATION_ALL_SCHOOL));
        return true;
    }

    @MJBRouteIntercept("lorroro://school_news")
    public static boolean interceptEducationSchoolNews(Activity activity,Intent intent){
        newPage(activity, "学校资讯", WeexFacade.getRemoteUrl(WEEX_KEY_EDUCATION_SCHOOL_FEEDS));
        return true;
    }

    @MJBRouteIntercept("lorroro://vip_introduce?type=:{type}&segment=:{segment}")
    public static boolean interceptVipIntroduction(Activity activity,Intent intent) {
        // Works like interceptVipMyInfo but loads the member bundle and also copies segment, which
        // may be null; initData skips a null or empty segment.
        Intent intentToGo = new Intent(activity, FullWeexActivity.class);
        String intentType = intent.getStringExtra("type");
        intentToGo.putExtra(KEY_SEGMENT, intent.getStringExtra(KEY_SEGMENT))
                .putExtra("type", intentType != null ? intentType : "super")
                .putExtra("url", WeexFacade.getRemoteUrl(WEEX_KEY_MALL_MEMBER))
                .putExtra("title", "示例应用会员");
        BaseActivity.startGoActivity(activity, intentToGo, -1000);
        return true;
    }

    @MJBRouteIntercept("lorroro://openweex?url=:{bundle_url}&web_url=:{web_url}&title=:{title}&params=:{params}")
    public static boolean interceptRoute(Activity activity, Intent intent) {
        Intent intentToGo = new Intent(activity, FullWeexActivity.class);

        String url = intent.getStringExtra("url");
        String web_url = intent.getStringExtra("web_url");
        String params = intent.getStringExtra("params");
        String title = intent.getStringExtra("title");

        // Each extra defaults to "", so the activity never receives null for these four keys.
        intentToGo.putExtra("url", url != null ? url : "")
                .putExtra("web_url", web_url != null ? web_url : "")
                .putExtra("params", params != null ? params : "")
                .putExtra("title", title != null ? title : "");
        BaseActivity.startGoActivity(activity, intentToGo, -1000);
        return true;
    }

    public static void newPage(Activity activity, String title, String url) {
        newPage(activity, title, url, null);
    }

    // Measures seconds since initView and sends the result, the time and, on failure only, the
    // error code as a page-hit event tagged with routeUrl.
    private void reportRenderInfo(boolean ret, String errCode) {
        if (isReported) return;
        isReported = true;
        //打点
        float timeInterval = System.nanoTime() - startTime;
        timeInterval = timeInterval/1000000000;
        UserTrackerModel.Builder userTrackerModelBuilder = new UserTrackerModel.Builder("Weex页面").pageParam(this.routeUrl).action("统计")
                .actionParam("result", String.valueOf(ret))
                .actionParam("timeInterval",String.valueOf(timeInterval));
        if(!ret){
            userTrackerModelBuilder.actionParam("errorCode", errCode);
        }
        EventStatisticsUtil.onPageHit(userTrackerModelBuilder.build());
    }

    // Only url and title are always set; dictParams is added, and logged, only when it is
    // non-null.
    public static void newPage(Activity activity, String title, String url, String dictParams) {
        Intent intent = new Intent(activity, FullWeexActivity.class);
        intent.putExtra("url", url)
                .putExtra("title", title);
        if (dictParams != null) {
            XLogUtil.log().i("dictParams " + dictParams);
            intent.putExtra("dictParams", dictParams);
        }
        BaseActivity.startGoActivity(activity, intent, -1000);
    }

    @Nullable
    @Override
    public ViewGroup getFullscreenLayout(SingleVideoInListManager videoManager) {
        // The manager is kept so that onKeyDown can pass key presses to it while the fullscreen
        // container is shown.
        this.videoManager = videoManager;
        return flContainerFullscreen;
    }

    @Override
    protected ForceProtocol.Presenter initPresenter() {
        return new ForcePresenter(this);
    }

    @Override
    protected void initData() {
        super.initData();
        String type = null, segment = null;
        Intent intent = getIntent();
        // A null Intent leaves title, segment and type null, so the defaults and skips below
        // apply.
        if (intent != null) {
            this.toolbarTitle = intent.getStringExtra("title");
            segment = intent.getStringExtra(KEY_SEGMENT);
            type = intent.getStringExtra("type");
        }
        if (TextUtils.isEmpty(toolbarTitle)) {
            this.toolbarTitle = "示例应用";
        }


        // Builds the page's init data, adding each key only when its source is non-empty, e.g.
        // type "super" with nothing else set gives {"mjbType":"super"}.
        JSONObject jsonObject = new JSONObject();
        try {
            if (!TextUtils.isEmpty(initParams)) jsonObject.put("mjbParams", initParams);
            if (!TextUtils.isEmpty(initDictParams)) {
                // dictParams is nested as a JSON object, not as a string, so the page receives
                // structured values.
                jsonObject.put("mjbDictParams", new JSONObject(initDictParams));
                Object fullscreenObj = XGsonUtil.getJsonValue(initDictParams, "fullscreen");
                // The value is compared as text, so both a Boolean true and the string "true"
                // match; a null value becomes "null" and leaves fullscreen false.
                fullscreen = TextUtils.equals("" + fullscreenObj, "true");
            }
            if (!TextUtils.isEmpty(type)) jsonObject.put("mjbType", type);
            if (!TextUtils.isEmpty(segment)) jsonObject.put("mjbSegment", segment);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        jsonInitData = jsonObject.toString();
    }


    @Override
    protected void initView() {
        // Taken before super.initView, so the reported time includes base-class setup and the
        // render.
        startTime = System.nanoTime();

        super.initView();

        // Must be called before the first renderPageByURL at the end of this method.
        setContainer(flContainer);

        setTitle(toolbarTitle);

        // Retrying reloads the Weex instance and renders the same URL and init data again;
        // renderPageByURL hides the error layout and shows loading.
        layoutError.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reloadWeexInstance();
                renderPageByURL(getExtraUrl(), jsonInitData);
            }
        });

        // onCreateViewLayoutId sets the layout full-screen flag, so each layer gets top padding
        // equal to the status-bar height unless the page asked for fullscreen.
        int statusBarHeight = fullscreen ? 0 : XScreenUtil.getStatusHeight();
        flToolbarContainer.setPadding(0, statusBarHeight, 0, 0);
        layoutError.setPadding(0, statusBarHeight, 0, 0);
        layoutLoading.setPadding(0, statusBarHeight, 0, 0);
        flContainer.setPadding(0, statusBarHeight, 0, 0);
        flContainerFullscreen.setPadding(0, statusBarHeight, 0, 0);
        renderPageByURL(getExtraUrl(), jsonInitData);
    }


    @Override
    protected void renderPageByURL(@NonNull String url, @NonNull String jsonParams) {
        XViewUtil.setVisibility(View.GONE, layoutError);
        XViewUtil.setVisibility(View.VISIBLE, layoutLoading);
        layoutLoading.startLoadingAnim();
        super.renderPageByURL(url, jsonParams);
    }

    @Override
    public void onRenderSuccess(WXSDKInstance instance, int width, int height) {
        // Reports success only if no outcome was reported before, then hides the toolbar, so the
        // toolbar title shows only while loading or after an error.
        reportRenderInfo(true,"");
        XViewUtil.setVisibility(View.GONE, flToolbarContainer, layoutError, layoutLoading);
        layoutLoading.stopLoadingAnim();
        super.onRenderSuccess(instance, width, height);
    }


    @Override
    public void onRefreshSuccess(WXSDKInstance instance, int width, int height) {
        XViewUtil.setVisibility(View.GONE, flToolbarContainer, layoutError, layoutLoading);
        layoutLoading.stopLoadingAnim();
        super.onRefreshSuccess(instance, width, height);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (flContainerFullscreen.getVisibility() == View.VISIBLE) {
            if (videoManager != null) {
                if (videoManager.onBackKeyDown()) {
                    return true;
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onException(WXSDKInstance instance, String errCode, String msg) {
        reportRenderInfo(false,errCode);

        XViewUtil.setVisibility(View.GONE, layoutLoading);
        XViewUtil.setVisibility(View.VISIBLE, flToolbarContainer, layoutError);
        layoutLoading.stopLoadingAnim();
        super.onException(instance, errCode, msg);
    }

    @Override
    public int onCreateViewLayoutId() {
        // The flag is set before the layout id is returned; initView's status-bar padding makes up
        // for the layout it causes.
        setLayoutFullScreenFlag(true);
        return R.layout.activity_full_weex;
    }

    @Override
    public void startFullScreen() {
        // On API 23 and above, posts to flContainer's message queue to clear the padding and
        // fitsSystemWindows that initView set on both containers; below API 23, or when
        // flContainer is null, nothing changes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (flContainer != null) {
                flContainer.post(new Runnable() {
                    @Override
                    public void run() {
                        flContainer.setFitsSystemWindows(false);
                        flContainer.setPadding(0, 0, 0, 0);

                        flContainerFullscreen.setFitsSystemWindows(false);
                        flContainerFullscreen.setPadding(0, 0, 0, 0);
                    }
                });
            }
        }
    }
}
