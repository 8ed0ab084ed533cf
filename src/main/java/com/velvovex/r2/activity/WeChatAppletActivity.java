/*
 * Opens a web page and, when that page heads for a WeChat component login page, loads the page in
 * a hidden second WebView to read its QR code image and open a share screen for it. The main
 * view's client catches the login URL and passes the original URL to backGroundLoadWxAuthPage. On
 * that view, a finished login page starts script polling, and any other finished page gets
 * window.native.clickAuth(). Each poll result reaches the shared Handler, which retries every 50
 * ms until a QR URL appears or waitTime has passed since timeStart. A found URL goes into
 * qrCodeImgUrlOb, whose chain downloads the image to a cache file, starts ShareActivity and
 * deletes the file when the chain ends.
 */
package com.velvovex.r2.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.Toast;

import com.velvovex.r2.activityconfig.CommonWebViewConfigBean;
import com.velvovex.r2.activityconfig.ShareActivityConfig;
import com.velvovex.r2.beancontrol.CityChoiceDataManager;
import com.velvovex.r2.control.AccountUpgradeControl;
import com.velvovex.r2.control.UpgradeByDwtTelControl;
import com.velvovex.r2.datacontrol.UserInfoResultDataControl;
import com.velvovex.r2.js.WeChatJs;
import com.velvovex.r2.rx.ActivityBackWrapper;
import com.velvovex.r2.rx.RxActivity;
import com.velvovex.r2.rx.SimpleAction;
import com.velvovex.r2.util.ActivityManager;
import com.velvovex.r2.util.FileUtil;
import com.velvovex.r2.util.PathGenUtil;
import com.velvovex.r2.util.ProgressBarManager;
import com.velvovex.r2.util.StringTools;
import com.velvovex.r2.util.UUIDUtil;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.trello.rxlifecycle.ActivityEvent;

import java.io.File;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;

public class WeChatAppletActivity extends BaseJsMethodWebView
{
    private static final String TAG = "WeChatAppletActivity";

    /**
     * True only until the first onResume, so the page's window.native.onResume() hook runs only on
     * later resumes.
     */
    private boolean isFirst = true;

    private AccountUpgradeControl mAccountUpgradeControl;

    public WeChatAppletActivity()
    {
        // Total polling budget in milliseconds, measured from timeStart, which
        // backGroundLoadWxAuthPage sets.
        waitTime = 10000;
        handler = new Handler()
        {
            @Override
            public void handleMessage(Message msg)
            {
                super.handleMessage(msg);
                String imgUrl = null;
                try
                {
                    // If msg.obj is not a String, the cast throws and is logged, and imgUrl stays
                    // null, so the message is handled as a retry.
                    imgUrl = (String) msg.obj;
                }
                catch (Exception e)
                {
                    Log.e(TAG, "handleMessage: ", e);
                }
                // The polling script sends an empty string while no qrcode element exists, so only
                // a URL under this prefix counts as found.
                if (StringTools.isNotEmpty(imgUrl)
                        && imgUrl.startsWith("https://mp.weixin.qq.com/safe/safeqrcode"))
                {
                    qrCodeImgUrlOb.onNext(imgUrl);
                    Log.i(TAG, "handleMessage 获取二维码图片的次数: " + fetchCount);
                }
                else
                {
                    // With timeStart at 1000 and the clock at 11001, 10001 > 10000, so polling
                    // stops with an error toast instead of another retry.
                    if (waitTimeTooLong())
                    {
                        finishLoadProgress();
                        Toast.makeText(WeChatAppletActivity.this, "网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
                    }
                    else
                    {
                        // Retries are posted on this same Handler, which lets onDestroy cancel any
                        // pending one with removeCallbacksAndMessages.
                        postDelayed(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                fetchImgUrl();
                            }
                        }, 50);
                    }
                }
            }
        };
        // The subject is replaced after an error in the share chain, so callers always read the
        // field and never keep the old instance.
        qrCodeImgUrlOb = PublishSubject.create();
        fetchCount = 0;
    }

    public static void start(Activity activity, CommonWebViewConfigBean commonWebViewConfigBean)
    {
        CommonWebViewActivity.start(activity, WeChatAppletActivity.class, commonWebViewConfigBean);
    }

	@Override
	protected void onNewIntent(Intent intent)
	{
		super.onNewIntent(intent);
		Log.i(TAG, "onNewIntent");
		int shopid = UserInfoResultDataControl.getInstance(this.getApplicationContext()).getShopId();
		if (shopid != -1)
		{
			// Joins with '&', so the configured URL must already carry a query string; the stored
			// URL is changed, not just the one loaded.
			mCommonWebViewConfigBean.setUrl(mCommonWebViewConfigBean.getUrl()+"&shopId="+shopid);
		}
		loadUrl(mCommonWebViewConfigBean.getUrl());
	}

    @Override
    protected void onResume()
    {
        super.onResume();
        if (!isFirst)
        {
            loadJsMethod("window.native.onResume()");
        }
        // Cleared after the check, so only the first resume skips the JS hook.
        isFirst = false;
        //版本升级提醒
        mAccountUpgradeControl.showUpgradeDialog(this.getApplicationContext(),
                UserInfoResultDataControl.getInstance(this.getApplicationContext()).getUserInfoResultBean(),true);
        UpgradeByDwtTelControl mUpgradeByDwtTelControl = new UpgradeByDwtTelControl(this,this.getApplicationContext());
        mUpgradeByDwtTelControl.alertDialog(UpgradeByDwtTelControl.mUpgradeByDwtTelResultBean);
        // The static result is shown once and then cleared, so later resumes don't show the same
        // dialog again.
        UpgradeByDwtTelControl.mUpgradeByDwtTelResultBean = null;
    }


    @Override
    protected void onDestroy()
    {
        // Pending retries are removed first so that fetchImgUrl can't run against the background
        // WebView after it is destroyed below.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
        if (mBackGroundWebView != null)
        {
            // Blanking the page before destroy stops its scripts from posting further results to
            // the handler's callers.
            mBackGroundWebView.loadUrl("about:blank");
            mBackGroundWebView.removeAllViews();
            mBackGroundWebView.destroy();
            ViewGroup parent = (ViewGroup) mBackGroundWebView.getParent();
            if (parent != null)
            {
                parent.removeView(mBackGroundWebView);
            }
        }
    }

    @Override
    public void onBackPressed()
    {
        if(mWebView == null)
        {
            ActivityManager.getInstance().finishAllActivity();
            return;
        }
        // The chrome client gets the first chance to consume back; only if it declines does
        // history navigation or app exit happen.
        if (!mWebChromeClient.onBackPressed())
        {
            if(mWebView.canGoBack())
            {
                mWebView.goBack();
            }
            else
            {
                ActivityManager.getInstance().finishAllActivity();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Not added to any layout here; it only loads the login page off screen, with the same
        // settings as the main view.
        mBackGroundWebView = new WebView(this);
        setWebviewSettings(mBackGroundWebView);
        WeChatJs weChatJs = new WeChatJs(this);
        // The main view's interface has no handler set, unlike the one the background view gets in
        // backGroundLoadWxAuthPage.
        this.addJsInterface(weChatJs,"nativeObject");
        subScribeshareQrCodeImg();
        setBaseWebViewClient(new BaseWebViewClient()
        {

            @Override public boolean shouldOverrideUrlLoading(WebView webView, String url)
            {
                Log.i(TAG, "shouldOverrideUrlLoading: " + url);
                // The main view never shows the login page; its original URL is reloaded in the
                // hidden view instead.
                webView.stopLoading();
                backGroundLoadWxAuthPage(webView.getOriginalUrl());
                return true;
            }

            @Override
            public boolean interceptUrlLoading(WebView webView, String url)
            {
                Log.i(TAG, "interceptUrlLoading original: " + webView.getOriginalUrl());
                Log.i(TAG, "interceptUrlLoading jumpUrl: " + webView.getUrl());
                // Only component login URLs are intercepted; every other navigation proceeds in
                // the main view.
                return url.startsWith("https://mp.weixin.qq.com/cgi-bin/componentloginpage?");
            }
        });
        mAccountUpgradeControl = new AccountUpgradeControl(this,this.getApplicationContext(),this);
        CityChoiceDataManager.initCityData(this,this);
    }

    private WebView mBackGroundWebView;

    private long timeStart;

    private final long waitTime;

    private boolean waitTimeTooLong()
    {
        return System.currentTimeMillis() - timeStart > waitTime;
    }

    private void subScribeshareQrCodeImg()
    {
        // One file path per subscription, so successive successful downloads in the same chain
        // overwrite the same file.
        final String filePath =
                PathGenUtil.getCachePath(getApplicationContext()) + File.separator + UUIDUtil.getUUID();
        Log.i(TAG, "handleMessage filePath: " + filePath);
        // bindUntilEvent completes the chain on destroy, which runs doOnCompleted and deletes the
        // cached image.
        qrCodeImgUrlOb.compose(this.<String> bindUntilEvent(ActivityEvent.DESTROY))
                .flatMap(new Func1<String, Observable<Boolean>>()
                {
                    @Override public Observable<Boolean> call(String imgUrl)
                    {
                        return downloadQrCodeImg(imgUrl);
                    }

                    private Observable<Boolean> downloadQrCodeImg(String imgUrl)
                    {
                        // The download runs on the io scheduler and its result comes back on the
                        // main thread, where the progress bar and activity launch are touched.
                        return FileUtil.downLoadFromUrlOb(imgUrl, filePath)
                                .subscribeOn(Schedulers.io(), true)
                                .observeOn(AndroidSchedulers.mainThread());
                    }
                })
                .filter(new Func1<Boolean, Boolean>()
                {
                    // A failed download emits false and is dropped here, so no share screen opens
                    // for that URL.
                    @Override public Boolean call(Boolean isSuccess)
                    {
                        return isDownloadSuccess(isSuccess);
                    }

                    private Boolean isDownloadSuccess(Boolean isSuccess)
                    {
                        return isSuccess;
                    }
                })
                .flatMap(new Func1<Boolean, Observable<ActivityBackWrapper>>()
                {
                    @Override public Observable<ActivityBackWrapper> call(Boolean aBoolean)
                    {
                        return startShareActivity(aBoolean);
                    }

                    private Observable<ActivityBackWrapper> startShareActivity(Boolean aboolean)
                    {
                        finishLoadProgress();
                        ShareActivityConfig shareActivityConfig = new ShareActivityConfig();
                        shareActivityConfig.setImgPath(filePath);
                        //微信二维码分享类型
                        shareActivityConfig.setShareType(3);
                        shareActivityConfig.setShowType(1);
                        Log.i(TAG, "跳转到微信分享页面: ");
                        // The share screen's result arrives as an ActivityBackWrapper, which the
                        // subscriber below only logs.
                        return RxActivity.startActivityForResult(WeChatAppletActivity.this,
                                ShareActivity.getIntent(WeChatAppletActivity.this, shareActivityConfig),
                                745);
                    }
                })
                .doOnCompleted(new Action0()
                {
                    @Override public void call()
                    {
                        finishLoadProgress();
                        // Runs on completion, including the completion caused by activity destroy.
                        FileUtil.deleteFile(filePath);
                    }
                })
                .doOnError(new Action1<Throwable>()
                {
                    @Override
                    public void call(Throwable throwable)
                    {
                        handleShareError(throwable);
                    }

                    private void handleShareError(Throwable throwable)
                    {
                        finishLoadProgress();
                        FileUtil.deleteFile(filePath);
                        // An error ends this subscription, so a fresh subject and chain, with a
                        // new file path, are built so that later QR URLs are still handled.
                        qrCodeImgUrlOb = PublishSubject.create();
                        subScribeshareQrCodeImg();
                        Log.i(TAG, "doOnError: ");
                    }
                })
                .subscribe(new SimpleAction()
                {
                    @Override public void onNext(Object o)
                    {
                        logShareResult((ActivityBackWrapper) o);
                    }

                    private void logShareResult(ActivityBackWrapper o)
                    {
                        Log.i(TAG, "onNext: ");
                    }
                });
    }

    private int fetchCount;

    public void backGroundLoadWxAuthPage(String jumpUrl)
    {
        // Counter and clock reset on each call, so every interception gets the full waitTime for
        // polling.
        fetchCount = 0;
        timeStart = System.currentTimeMillis();
        showWaitProgress();
        mBackGroundWebView.loadUrl(jumpUrl);
        WeChatJs weChatJs = new WeChatJs(this);
        // This handler receives each jsCallBack result from the polling script.
        weChatJs.setHandler(handler);
        mBackGroundWebView.addJavascriptInterface(weChatJs,"nativeObject");
        mBackGroundWebView.setWebViewClient(new WebViewClient()
        {
            @Override
            public void onPageFinished(com.tencent.smtt.sdk.WebView webView, String s)
            {
                super.onPageFinished(webView, s);
                // The login page itself is polled for its QR image; any other page that finishes
                // loading is pushed on with the page's clickAuth action.
                if (webView.getUrl().startsWith("https://mp.weixin.qq.com/cgi-bin/componentloginpage?"))
                {
                    fetchImgUrl();
                }
                else
                {
                    mBackGroundWebView.loadUrl("javascript:window.native.clickAuth()");
                }
            }
        });
    }

    private Handler handler;

    private void fetchImgUrl()
    {
        // Counts polls in this round; it is only logged when a QR URL is found.
        fetchCount ++;
        // Sends the origin-prefixed src of the first element with class "qrcode" to jsCallBack,
        // or an empty string while it is absent; the handler registered with WeChatJs reads the
        // result as msg.obj.
        mBackGroundWebView
                .loadUrl("javascript:(function(){var e=document.getElementsByClassName('qrcode')[0];window.nativeObject.jsCallBack(e?location.origin+e.getAttribute('src'):'');})()");
    }

    private void finishLoadProgress()
    {
        ProgressBarManager.dismissProgressBar();
    }

    private void showWaitProgress()
    {
        ProgressBarManager.loadWaitPanel(this,true);
    }

    private PublishSubject<String> qrCodeImgUrlOb;

}
