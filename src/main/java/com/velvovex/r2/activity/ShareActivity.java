/*
 * Shows a WeChat share sheet with session, timeline and cancel buttons, driven by a
 * ShareActivityConfig held in a static field that the three launch helpers set before the Intent
 * is started. onCreate falls back to a parcelable config in the extras, finishes when there is
 * none, wires the buttons through RxView click streams, and hides one target according to the show
 * type. Each target dispatches on share type 1 (web page), 3 (image) or 6 (mini program) to
 * WechatShareManager. Success is reported locally through invokeShareCallback, which also finishes
 * the screen, rather than from a WeChat response.
 */
package com.velvovex.r2.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.jakewharton.rxbinding.view.RxView;
import com.velvovex.r2.R;
import com.velvovex.r2.activityconfig.ShareActivityConfig;
import com.velvovex.r2.bean.WeChatShareMiniProgramJsBean;
import com.velvovex.r2.control.ShareMiddle;
import com.velvovex.r2.rx.SimpleAction;
import com.velvovex.r2.util.ImageUtil;
import com.velvovex.r2.util.ProgressBarManager;
import com.velvovex.r2.util.StringTools;
import com.velvovex.r2.wx.WechatShareManager;
import com.velvovex.r2.wx.WxLaunch;
import com.velvovex.r2.wx.WxShareCallbackManager;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import rx.functions.Action0;

public class ShareActivity extends DialogBaseActivity
{
    /**
     * Static so the config survives the gap between the launch helpers and onCreate without being
     * parcelled; it also persists across instances until a launch helper replaces it.
     */
    private static ShareActivityConfig mShareActivityConfig;
    private static final String TAG = "ShareActivity";
    private static final String CONFIGKEY = "CONFIGKEY";

    public static void start(Activity source, ShareActivityConfig shareActivityConfig)
    {
        mShareActivityConfig = shareActivityConfig;
        source.startActivity(new Intent(source, ShareActivity.class));
    }

    public static void startForResult(Activity source, ShareActivityConfig shareActivityConfig, int requestCode) {
        mShareActivityConfig = shareActivityConfig;
        source.startActivityForResult(new Intent(source, ShareActivity.class),requestCode);
    }

    public static Intent getIntent(Activity source, ShareActivityConfig shareActivityConfig) {
        mShareActivityConfig = shareActivityConfig;
        return new Intent(source, ShareActivity.class);
    }

    /**
     * Builds a bare BaseResp with errCode 0, the SDK's success code, and passes it to
     * WxShareCallbackManager, so listeners see success once a share request has been handed off;
     * then it closes the sheet.
     */
    private void invokeShareCallback() {
        BaseResp baseResp = new BaseResp() {
            @Override
            public int getType() {
                return 0;
            }

            @Override
            public boolean checkArgs() {
                return false;
            }
        };
        baseResp.errCode = 0;
        WxShareCallbackManager.getInstance().shareBack(baseResp);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        Bundle bundle = getIntent().getExtras();
        // The extras are consulted only when no static config is present, so a config set by a
        // launch helper wins over one carried in the Intent.
        if (bundle != null && mShareActivityConfig == null)
        {
            mShareActivityConfig = bundle.getParcelable(CONFIGKEY);
        }
        if (mShareActivityConfig == null)
        {
            finish();
            return;
        }
        // Initialised only after the config check, so a screen that finishes for lack of a config
        // never touches it.
        WxLaunch.getInstance().init(getApplicationContext());
        final View wechatSession = findViewById(R.id.activity_share_id_session);
        final View wechatTimeLine = findViewById(R.id.activity_share_id_timeline);
        View cancel = findViewById(R.id.activity_share_id_cancelbtn);
        RxView.clicks(wechatSession).subscribe(new SimpleAction()
        {
            @Override
            public void onNext(Object o)
            {
                // RxView emits one item per click, and the cast to Void matches the item type of
                // the click stream.
                onClickAction((Void) o);
            }

            public void onClickAction(Void aVoid)
            {
                wxshareSession(wechatSession);

            }
        });
        RxView.clicks(wechatTimeLine).subscribe(new SimpleAction()
        {
            @Override
            public void onNext(Object o)
            {
                onClickAction((Void) o);
            }

            public void onClickAction(Void aVoid)
            {
                wxshareTimeLine(wechatTimeLine);
                // Timeline reports success here for every share type except 6, unlike session.
                // For type 6 the callback fires once the image has been shared.
                if (mShareActivityConfig == null || mShareActivityConfig.getShareType() != 6)
                {
                    invokeShareCallback();
                }
            }
        });
        RxView.clicks(cancel).subscribe(new SimpleAction()
        {
            @Override
            public void onNext(Object o)
            {
                onClickAction((Void) o);
            }

            public void onClickAction(Void aVoid)
            {
                finish();
            }
        });
        // Show type 1 hides the timeline entry and 2 hides the session entry; any other value
        // leaves both visible.
        switch (mShareActivityConfig.getShowType()) {
            case 1://只显示session
                findViewById(R.id.id_wxshareTimeLine).setVisibility(View.GONE);
                break;
            case 2://只显示timeline
                findViewById(R.id.id_wxshareSession).setVisibility(View.GONE);
                break;
        }
    }

    public void wxshareSession(View v)
    {
        if (mShareActivityConfig == null) {
            Log.i(TAG, "wxshareSession: 00");
            return;
        }
        shareSesstionEventStatics();
        // Share types other than 1, 3 and 6 fall through this switch, so the click does nothing
        // and the sheet stays open.
        switch (mShareActivityConfig.getShareType()) {
            case 3:
                shareSessionImg();
                break;
                case 6:
                    shareSessionMiniProgram();
                    break;
            case 1:
                shareSessionWeb();
                break;
        }

    }

    private void shareSessionMiniProgram()
    {
        final WeChatShareMiniProgramJsBean miniProgramBean=mShareActivityConfig.getWeChatShareMiniProgramJsBean();
        // The thumbnail is fetched asynchronously as bytes, and sharing and the success callback
        // both wait for onNext, so nothing is reported if the fetch never emits.
        ShareMiddle.getImageDatas(this,getApplicationContext(),miniProgramBean.getThumb()).subscribe(new SimpleAction<byte[]>()
        {
            @Override
            public void onNext(byte[] bytes)
            {
                shareMiniProgram(bytes);
            }

            public void shareMiniProgram(byte[] bytes){
                WechatShareManager.getInstance().shareWeChatApplet(getApplicationContext(),bytes,miniProgramBean);
                invokeShareCallback();
            }
        });

    }

    private void shareSesstionEventStatics()
    {
    }

    private void shareSessionImg()
    {
        // The image is sent by the file path in the config, and the callback follows immediately
        // without waiting on WeChat.
        WechatShareManager.getInstance().shareToSession(this, getApplicationContext(),
                mShareActivityConfig.getImgPath());
        invokeShareCallback();
    }

    private void shareSessionWeb()
    {
        String description = StringTools.solveEmptyStr(mShareActivityConfig.getDescription());
        Log.i(TAG, "wxshareSession: 01");
        String title = StringTools.solveEmptyStr(mShareActivityConfig.getTitel());
        Log.i(TAG, "wxshareSession: 02");
        String shareUrl = StringTools.solveEmptyStr(mShareActivityConfig.getShareUrl());
        Log.i(TAG, "wxshareSession: 03");
        // The thumbnail must already be bytes in the config; unlike the mini program path, nothing
        // is downloaded here.
        byte[] thumbLoadedBitmap = mShareActivityConfig.getThumbBytes();
        Log.i(TAG, "wxshareSession: 04");
        // The trailing 0 is the only difference from shareTimeLineWeb, which passes 1.
        WechatShareManager.getInstance().shareUrlToWx(this, getApplicationContext(),
                shareUrl, title, thumbLoadedBitmap, description, 0);
        Log.i(TAG, "wxshareSession: 05");
        invokeShareCallback();

    }

    public void wxshareTimeLine(View v)
    {
        if (mShareActivityConfig == null)
        {
            return;
        }
        shareTimeLineEventStatics();
        // Unlike the session branch, only the type 6 path calls invokeShareCallback itself; the
        // timeline click handler reports success for the other types.
        switch (mShareActivityConfig.getShareType())
        {

            case 1:
                shareTimeLineWeb();
                break;
            case 3:
                shareTimeLineImg();
                break;
            case 6:
                shareTimeLineMini();
                break;
        }

    }

    private void shareTimeLineMini()
    {
        // Downloads the timeline image and shows a wait panel as soon as the download is
        // subscribed to.
        ImageUtil.downLoadBitmap(getApplicationContext(), mShareActivityConfig
                .getWeChatShareMiniProgramJsBean().getTimelineImage()).doOnSubscribe(new Action0()
        {
            @Override
            public void call()
            {
                ProgressBarManager.loadWaitPanel(ShareActivity.this, true);
            }
        }).subscribe(new SimpleAction()
        {

            @Override
            public void onNext(Object o)
            {
                shareBitmapToTimeLine((Bitmap) o);
            }

            // On success the panel is dismissed before the callback closes the activity.
            public void shareBitmapToTimeLine(Bitmap shareImg){
                WechatShareManager.getInstance().shareToTimeLine(ShareActivity.this, getApplicationContext(), shareImg);
                ProgressBarManager.dismissProgressBar();
                invokeShareCallback();
            }

            @Override
            public void onError(Throwable e)
            {
                // On failure only the panel is dismissed; no callback fires and the sheet stays
                // open, so the user can retry or cancel.
                super.onError(e);
                ProgressBarManager.dismissProgressBar();
            }

        });
    }


    private void shareTimeLineEventStatics()
    {
    }

    private void shareTimeLineImg()
    {
        // Sends the image at the config's path; the success callback for this case comes from the
        // timeline click handler.
        WechatShareManager.getInstance().shareToTimeLine(this, getApplicationContext(), mShareActivityConfig.getImgPath());
    }

    private void shareTimeLineWeb()
    {
        String description = StringTools.solveEmptyStr(mShareActivityConfig.getDescription());
        String title = StringTools.solveEmptyStr(mShareActivityConfig.getTitel());
        String shareUrl = StringTools.solveEmptyStr(mShareActivityConfig.getShareUrl());
        byte[] thumbLoadedBitmap = mShareActivityConfig.getThumbBytes();
        WechatShareManager.getInstance().shareUrlToWx(this, getApplicationContext(), shareUrl,
                title, thumbLoadedBitmap, description, 1);
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
    }
}
