/*
 * Turns share requests from a web page into ShareActivityConfig objects and opens ShareActivity.
 * The mini-program path builds its config synchronously. The web-link path first fetches thumbnail
 * bytes through ShareMiddle.getThumbDatas, and the image path first downloads the image to a local
 * file through ImageUtil.downLoadImage. Both async paths show a wait panel on subscribe, dismiss
 * it on a result, an error or completion, and then start ShareActivity from onNext.
 */
package com.velvovex.r2.control;

import android.app.Activity;

import com.velvovex.r2.activity.ShareActivity;
import com.velvovex.r2.activityconfig.ShareActivityConfig;
import com.velvovex.r2.bean.WeChatShareImageJsBean;
import com.velvovex.r2.bean.WeChatShareMiniProgramJsBean;
import com.velvovex.r2.bean.WeChatShareWebJsBean;
import com.velvovex.r2.rx.SimpleAction;
import com.velvovex.r2.util.ImageUtil;
import com.velvovex.r2.util.JsonUtil;
import com.velvovex.r2.util.ProgressBarManager;
import com.velvovex.r2.util.StringTools;

import rx.Observable;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;

public class JsWeChatShareControl
{
    /**
     * Used to start ShareActivity and the wait panel; its application context feeds the download
     * helpers.
     */
    private Activity activity;

    public JsWeChatShareControl(Activity activity)
    {
        this.activity = activity;
    }

    //生成小程序分享配置并启动分享界面
    public void weChatShareMiniProgram(String data)
    {
        // The parsed bean is handed to the share screen unchanged, with share type 6.
        final WeChatShareMiniProgramJsBean weChatShareMiniProgramJsBean =
                JsonUtil.toObject(data, WeChatShareMiniProgramJsBean.class);
        final ShareActivityConfig shareActivityConfig = new ShareActivityConfig();
        //确定分享类型
        //		分享小程序
        shareActivityConfig.setShareType(6);
        //确定showType
        if (StringTools.isEmpty(weChatShareMiniProgramJsBean.getTimelineImage()))
        {
            // Show type is 1 when the timeline image is empty or null and 0 otherwise; for
            // example, "" gives 1 and "a.png" gives 0.
            shareActivityConfig.setShowType(1);
        } else
        {
            shareActivityConfig.setShowType(0);
        }
        //确定分享内容
        shareActivityConfig.setWeChatShareMiniProgramJsBean(weChatShareMiniProgramJsBean);
        //启动分享界面
        ShareActivity.start(activity, shareActivityConfig);
    }

    /**
     * 分享配置的中间生成程序，配置中有网络图片，需要下载缩略图
     */
    public Observable<ShareActivityConfig> shareWebConfigObservable(final WeChatShareWebJsBean bean)
    {
        // If the bean's thumb URL is empty, ShareMiddle filters it out, so nothing is emitted, no
        // config is built and the share screen is not opened.
        return ShareMiddle.getThumbDatas(activity.getApplicationContext(), bean.getThumb())
                           .map(new Func1<byte[], ShareActivityConfig>()
                           {
                               @Override
                               public ShareActivityConfig call(byte[] bytes)
                               {
                                   return toShareConfig(bytes);
                               }

                               // Builds a link share from the bean's title, description and page
                               // URL plus the thumbnail bytes, with share type 1.
                               public ShareActivityConfig toShareConfig(byte[] mThumbBytes)
                               {
                                   final ShareActivityConfig result = new ShareActivityConfig();
                                   result.setTitel(bean.getTitle());
                                   result.setDescription(bean.getDescription());
                                   result.setShareUrl(bean.getWebpageUrl());
                                   result.setThumbBytes(mThumbBytes);
                                   result.setShareType(1);
                                   return result;
                               }
                           });
    }

    public Observable<ShareActivityConfig> shareImageConfigObservable(final WeChatShareImageJsBean bean)
    {
        // The map receives the local path of the downloaded image and builds an image share with
        // type 3.
        return ImageUtil.downLoadImage(activity.getApplicationContext(), bean.getImage())
                           .map(new Func1<String, ShareActivityConfig>()
                           {
                               @Override
                               public ShareActivityConfig call(String s)
                               {
                                   return toShareConfig(s);
                               }

                               public ShareActivityConfig toShareConfig(String imagePath)
                               {
                                   ShareActivityConfig shareActivityConfig = new ShareActivityConfig();
                                   shareActivityConfig.setImgPath(imagePath);
                                   shareActivityConfig.setShareType(3);
                                   return shareActivityConfig;
                               }
                           });
    }

    public void weChatShareWeb(String data)
    {
        final WeChatShareWebJsBean jsBean = JsonUtil.toObject(data, WeChatShareWebJsBean.class);
        // doOnSubscribe shows the panel before the download begins. doOnError, doOnNext and
        // doOnCompleted each dismiss it, so it closes however the stream ends; after a result,
        // dismissal runs once in doOnNext and again on completion.
        shareWebConfigObservable(jsBean).doOnSubscribe(new Action0()
        {
            @Override
            public void call()
            {
                ProgressBarManager.loadWaitPanel(activity, false);
            }
        }).doOnError(new Action1<Throwable>()
        {
            @Override
            public void call(Throwable throwable)
            {
                dismissOnError(throwable);
            }

            public void dismissOnError(Throwable throwable)
            {
                ProgressBarManager.dismissProgressBar();
            }
        }).doOnNext(new Action1<ShareActivityConfig>()
        {
            @Override
            public void call(ShareActivityConfig shareActivityConfig)
            {
                dismissOnNext(shareActivityConfig);
            }

            public void dismissOnNext(ShareActivityConfig shareActivityConfig)
            {
                ProgressBarManager.dismissProgressBar();
            }
        }).doOnCompleted(new Action0()
        {
            @Override
            public void call()
            {
                ProgressBarManager.dismissProgressBar();
            }
        }).subscribe(new SimpleAction<ShareActivityConfig>()
        {
            @Override
            public void onNext(ShareActivityConfig shareActivityConfig)
            {
                startShare(shareActivityConfig);
            }

            public void startShare(ShareActivityConfig shareActivityConfig)
            {
                // Runs after doOnNext has already dismissed the panel.
                ShareActivity.start(activity, shareActivityConfig);
            }
        });
    }

    /**
     * js分享图片，执行处理逻辑
     */
    public void weChatShareImage(String data)
    {
        // Same panel and launch handling as weChatShareWeb, but the config is built from the
        // downloaded image file.
        WeChatShareImageJsBean weChatShareImageJsBean = JsonUtil.toObject(data, WeChatShareImageJsBean.class);
        shareImageConfigObservable(weChatShareImageJsBean)
                .doOnSubscribe(new Action0()
                {
                    @Override
                    public void call()
                    {
                        ProgressBarManager.loadWaitPanel(activity, false);
                    }
                }).doOnError(new Action1<Throwable>()
        {
            @Override
            public void call(Throwable throwable)
            {
                dismissOnError(throwable);
            }

            public void dismissOnError(Throwable throwable)
            {
                ProgressBarManager.dismissProgressBar();
            }
        }).doOnNext(new Action1<ShareActivityConfig>()
        {
            @Override
            public void call(ShareActivityConfig shareActivityConfig)
            {
                dismissOnNext(shareActivityConfig);
            }

            public void dismissOnNext(ShareActivityConfig shareActivityConfig)
            {
                ProgressBarManager.dismissProgressBar();
            }
        }).doOnCompleted(new Action0()
        {
            @Override
            public void call()
            {
                ProgressBarManager.dismissProgressBar();
            }
        }).subscribe(new SimpleAction<ShareActivityConfig>()
        {
            @Override
            public void onNext(ShareActivityConfig shareActivityConfig)
            {
                startShare(shareActivityConfig);
            }

            public void startShare(ShareActivityConfig shareActivityConfig)
            {
                ShareActivity.start(activity, shareActivityConfig);
            }
        });
    }
}
