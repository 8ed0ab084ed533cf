/*
 * Hosts a web page in an in-app web view, opened through goActivity, which passes a title, a URL
 * and a full-screen flag as intent extras. initAllData reads a share script from assets and then
 * calls init, which sets up the toolbar, progress bar, route registration, web client, JavaScript
 * bridge and long-press image saving, and then loads the URL. After each page finishes loading,
 * PageWebViewClient injects that script. The page answers through the share_obj bridge, which
 * stores the parsed share model and an image-only flag and shows or hides the share menu item.
 * Choosing share passes the stored model to ShareUtil, whose callbacks report the result back to
 * the page as JavaScript calls, while Back walks the web history before finishing.
 */
package com.cytevan.core.business_center.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.cytevan.core.business_center.R;
import com.cytevan.core.business_center.activity.base.BaseActivity;
import com.cytevan.core.business_center.image_loader.ImageLoaderUtil;
import com.cytevan.core.business_center.models.ShareEntityModel;
import com.cytevan.core.business_center.route.AppRoute;
import com.cytevan.core.business_center.route.RouteProxy;
import com.cytevan.core.business_center.utils.EventStatisticsUtil;
import com.cytevan.core.business_center.utils.ReturnCoinHelper;
import com.cytevan.core.business_center.utils.ShareUtil;
import com.cytevan.core.business_center.utils.UserDataUtil;
import com.cytevan.core.business_center.widgets.webviews.X5WebView;
import com.cytevan.core.support.json.XGsonUtil;
import com.cytevan.core.support.utils.XAlertDialogUtil;
import com.cytevan.core.support.utils.XLogUtil;
import com.cytevan.core.support.utils.XResourcesUtil;
import com.cytevan.core.support.utils.XTextUtil;
import com.cytevan.core.support.utils.XToastUtil;
import com.cytevan.core.support.widgets.MyProgressBar;
import com.cytevan.third_library.event_statistics.models.UserTrackerModel;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.UUID;

import rx.functions.Action1;

@SuppressLint("SetJavaScriptEnabled")
public class WebActivity extends BusinessBaseActivity {

    @BindView(R.id.webview)
    X5WebView mWebView;
    @BindView(R.id.main)
    RelativeLayout rlmain;
    @BindView(R.id.pb_webpb)
    MyProgressBar pbWebpb;

    /**
     * Assigned in onCreateOptionsMenu and hidden there; the bridge checks it for null because a
     * page can report share data before the menu exists.
     */
    public MenuItem shareMenuItem;
    private String mUrl;


    /**
     * Written by every bridge call, even when sharing is refused, and read when share is chosen to
     * pick OnlyImageShare or Other.
     */
    private boolean shareImageOnly;
    /**
     * Script text from assets; it stays empty until initAllData runs, and onPageFinished injects
     * nothing while it is empty.
     */
    String js = "";

    public static void goActivity(Activity activity, String title, String url) {
        goActivity(activity, title, url, false);
    }

    public static void goActivity(Activity activity, String title, String url, boolean fullScreen) {
        BaseActivity.startGoActivity(activity, new Intent(activity, WebActivity.class)
                .putExtra("title", title)
                .putExtra("url", url)
                .putExtra("fullScreen", fullScreen)
        );
    }

    @Override
    public void findViewByIds() {

    }

    @Override
    public void initListener() {

    }

    @SuppressLint("AddJavascriptInterface")
    private void init() {
        // The flag defaults to false when absent, so the toolbar is shown unless a caller passed
        // true.
        boolean fullScreen = getIntent().getBooleanExtra("fullScreen", false);
        if (fullScreen) {
            mToolbar.setVisibility(View.GONE);
        }else{
            mToolbar.setVisibility(View.VISIBLE);
        }


        // The bar restarts here and is finished in onPageFinished, so it runs for the first page
        // load.
        pbWebpb.initMyProgress();
        pbWebpb.restart();

        // AppRoute is a shared instance from getInstance, so unregistering first drops whatever
        // registration it already holds before this activity registers; onDestroy unregisters
        // again.
        AppRoute.getInstance().unregister();
        AppRoute.getInstance().register();
        // Falls back to an empty title when the extra is missing or null; the page's own title can
        // replace it later through the title listener.
        getSupportActionBar().setTitle(getIntent().hasExtra("title") && getIntent().getStringExtra("title")!=null ? getIntent().getStringExtra("title") : "");
        mUrl = getIntent().getStringExtra("url");
        mWebView.setWebViewClient(new PageWebViewClient());
        // Page script can call InJavaScriptLocalObj.share as share_obj.share(...).
        mWebView.addJavascriptInterface(new InJavaScriptLocalObj(), "share_obj");
        mWebView.updateUserAgent(false);
        mWebView.loadUrl(mUrl);
        mWebView.setOnTitleListener(new X5WebView.OnTitleClickListener() {
            @Override
            public void initTitle(String title) {
                // Empty page titles are ignored, so the intent title stays in place.
                if (!XTextUtil.isEmpty(title)) {
                    getSupportActionBar().setTitle(title);
                }
            }
        });

        mWebView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                final WebView.HitTestResult result = mWebView.getHitTestResult();
                // Only plain images and images inside links offer saving; returning false for
                // other hits leaves the long press to default handling.
                if(result.getType() == WebView.HitTestResult.IMAGE_TYPE || result.getType() == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE){
                    XAlertDialogUtil.myAlertDialog(mContext,"保存图片?","取消",null,"保存", new XAlertDialogUtil.Callback(){
                        @Override
                        public void getCallback() {
                            // For these hit types getExtra holds the image URL.
                            String url = result.getExtra();
                            // The image is saved as JPEG under a random UUID name, and the toast
                            // shows the path that the observable emits.
                            ImageLoaderUtil.saveUriToLocal(WebActivity.this,url, UUID.randomUUID().toString(),Bitmap.CompressFormat.JPEG,true).subscribe(new Action1<String>() {
                                @Override
                                public void call(String s) {
                                    XToastUtil.showToast("图片保存在: " + s);
                                }
                            },new Action1<Throwable>() {
                                @Override
                                public void call(Throwable throwable) {
                                    XToastUtil.showToast("保存图片失败");
                                }
                            });

                        }
                    });
                    return true;
                }else{
                    return false;
                }

            }
        });
    }

    @Override
    public void initAllData() {
        // Loaded before init starts the first load, so the first onPageFinished already has the
        // script to inject.
        js = XResourcesUtil.getFromAssets("js/getShareInfo.js");
        init();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The share SDK sees every result first, whatever the request code.
        ShareUtil.getInstance().onActivityResult(mActivity, requestCode, resultCode, data);
        // Request code 10 is treated as a return from login: AppRoute is posted 0 with null when
        // the user is now logged in, otherwise 1 with a failure message.
        if (requestCode == 10) {
            //登陆
            if (UserDataUtil.getInstance().getLoginStatus()) {
                XLogUtil.log().i("web login:  post success");
                AppRoute.getInstance().post(0, null);
            } else {
                XLogUtil.log().i("web login:  post error");
                AppRoute.getInstance().post(1, "操作不成功");
            }
        }

        // Forwarded last, so the web view also receives every result.
        mWebView.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.share_refresh, menu);
        shareMenuItem = menu.findItem(R.id.menu_share);
        // Hidden until the bridge reports a shareable entity.
        shareMenuItem.setVisible(false);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public int onCreateViewLayoutId() {
        // The translucent pixel format is set on the window before the layout id is returned.
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        return R.layout.webactivity_main;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The web view is destroyed and then taken out of its parent layout; the null checks cover
        // bound views that have already been cleared.
        if (mWebView != null && rlmain != null) {
            mWebView.onDestroy();
            rlmain.removeView(mWebView);
        }
        if (pbWebpb!=null)pbWebpb.onDestroy();
        AppRoute.getInstance().unregister();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Back first goes back in web history and consumes the key; with no history it
                // finishes the activity and the method returns false.
                if (mWebView.canGoBack()) {
                    mWebView.goBack();
                    return true;
                } else {
                    this.finish();
                }
                break;
        }
        return false;
    }

    /**
     * Set from the bridge's JSON entity and null until a page reports one; showShare returns early
     * while it is null.
     */
    private ShareEntityModel mShareEntityModel = null;

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Refresh only reloads; any other item, share included, asks the page to run
        // getWebViewShareEntity so it reports its share data through the bridge again.
        if (item.getItemId() == R.id.refresh) {
            mWebView.reload();
        } else {
            if (mWebView != null) mWebView.loadUrl("javascript:getWebViewShareEntity()");
        }
        if (item.getItemId() == R.id.menu_share) {

            // Posts a coin credit for this URL and then shares whatever model the bridge last
            // stored; the page request just issued is answered later through the bridge.
            ReturnCoinHelper.postPlusCoin("share_h5", mUrl, mContext);
            // sharePosition -1 together with true takes showShare's openShareWindow path, so the
            // position is never checked.
            showShare(mShareEntityModel, -1,shareImageOnly ? ShareUtil.ShareType.OnlyImageShare : ShareUtil.ShareType.Other, true);
        } else if (item.getItemId() == android.R.id.home) {
            // The Up button mirrors the Back key and returns false without calling super.
            if (mWebView.canGoBack()) {
                mWebView.goBack();
            } else {
                finish();
            }
            return false;
        }
        return super.onOptionsItemSelected(item);
    }


    class PageWebViewClient extends WebViewClient {

        public PageWebViewClient() {
            super();
        }

        @Override
        public void onPageFinished(WebView webView, String url) {
            // Runs after every finished load, including links followed inside the view, so each
            // page gets the share script.
            if (!XTextUtil.isEmpty(js)) {
                webView.loadUrl("javascript:" + js);
            }
            if (pbWebpb!=null)pbWebpb.finish();
            super.onPageFinished(webView, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (!url.startsWith("http:") && !url.startsWith("https:")) {
                if (url.indexOf("lorroro://") == 0) {
                    RouteProxy.goActivity(WebActivity.this, url);
                } else {
                    try {
                        // 以下固定写法
                        final Intent intent = new Intent(Intent.ACTION_VIEW,
                                Uri.parse(url));
                        startActivity(intent);
                    } catch (Exception e) {

                    }
                }
                return true;
            }
            return super.shouldOverrideUrlLoading(view, url);
        }
    }


    public class InJavaScriptLocalObj {

        @JavascriptInterface
        public void share(boolean canShare, boolean shareImageOnly, String entity) {
            XLogUtil.log().d("share:"+canShare);
            XLogUtil.log().d("shareImageOnly:"+shareImageOnly);
            // Menu visibility is changed inside runOnUiThread because views may only be touched on
            // the UI thread. The image-only flag is stored before the check, so it changes even
            // when sharing is refused.
            WebActivity.this.shareImageOnly = shareImageOnly;
            // The menu is shown only when canShare is true and the entity is not empty, and the
            // entity JSON is then parsed into mShareEntityModel. Otherwise the menu is hidden and
            // the previously stored model is kept.
            if (canShare && XTextUtil.isNotEmpty(entity)) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (shareMenuItem != null) {
                            shareMenuItem.setVisible(true);
                        }
                    }
                });
                XLogUtil.log().d("share entity:"+entity);
                mShareEntityModel = XGsonUtil.jsonToBean(entity,ShareEntityModel.class);

            } else {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (shareMenuItem != null) {
                            shareMenuItem.setVisible(false);
                        }
                    }
                });

            }
        }
    }

    @Override
    protected void onPause() {
        // Pause and resume record leaving and entering the page, with the URL as the page
        // parameter.
        EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder("H5页面").pageParam(mUrl).action("out").isOutpoint("0").build());
        super.onPause();
    }

    @Override
    protected void onResume() {
        EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder("H5页面").pageParam(mUrl).action("enter").isOutpoint("0").build());
        super.onResume();
    }

    /**
     * Asks the page for its share entity again and returns if no model was given. When
     * wannaSetShareModelOnTopOfWebView is true, the share window opens in image-only mode exactly
     * when shareType is OnlyImageShare. When it is false, sharePosition must not be -1, and the
     * share goes straight to that position.
     */
    public void showShare(ShareEntityModel shareEntityModel,int sharePosition,ShareUtil.ShareType shareType, boolean wannaSetShareModelOnTopOfWebView) {
        if (mWebView != null) mWebView.loadUrl("javascript:getWebViewShareEntity()");
        if (shareEntityModel == null){
            return;
        }
        ShareUtil.OnShareAuthListener onShareListener = new ShareUtil.OnShareAuthListener() {
            @Override
            public void onComplete(SHARE_MEDIA media)  {

            }

            @Override
            public void onError() {
                // Errors call isMjbShareCallback(false) on the page and H5 successes call
                // isMjbShareCallback(true); onComplete sends nothing.
                if (mWebView != null) mWebView.loadUrl("javascript:isMjbShareCallback(false)");
            }

            @Override
            public void onH5ShareSuccess() {
                if (mWebView != null) mWebView.loadUrl("javascript:isMjbShareCallback(true)");
            }
        };
        if(wannaSetShareModelOnTopOfWebView){
            ShareUtil.getInstance().openShareWindow(mActivity, shareEntityModel, shareType == ShareUtil.ShareType.OnlyImageShare ,onShareListener);
        }
        else{
            if (sharePosition == -1){
                return;
            }
            ShareUtil.getInstance().showShare(mActivity,shareEntityModel,sharePosition,shareType, onShareListener);
        }

    }
}
