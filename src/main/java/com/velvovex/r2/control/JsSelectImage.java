/*
 * Connects a web page's image request to native photo picking, optional cropping, upload and a
 * JavaScript callback. selectImage parses the request JSON and builds a PhotoConfig whose output
 * is a timestamped PNG in the app files directory, then opens PhotoActivity. When a photo comes
 * back in edit mode, it goes through RoundRectCropActivity first. The resulting file is uploaded
 * with RxAliyun under a fresh UUID as the object key. createResultObservable then turns it into
 * either a base64 JSON payload or a URL JSON payload, which loadJsMethod passes to the page. Local
 * files are deleted after both success and error.
 */
package com.velvovex.r2.control;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.velvovex.r2.activity.PhotoActivity;
import com.velvovex.r2.activity.RoundRectCropActivity;
import com.velvovex.r2.activity.WebViewBaseActivity;
import com.velvovex.r2.activityconfig.PhotoConfig;
import com.velvovex.r2.activityconfig.RoundRectCropConfig;
import com.velvovex.r2.bean.JsSelectImageBean;
import com.velvovex.r2.rx.ActivityBackWrapper;
import com.velvovex.r2.rx.RxActivity;
import com.velvovex.r2.rx.RxAliyun;
import com.velvovex.r2.rx.SimpleAction;
import com.velvovex.r2.util.FileUtil;
import com.velvovex.r2.util.ImageUtil;
import com.velvovex.r2.util.JsonUtil;
import com.velvovex.r2.util.PathGenUtil;
import com.velvovex.r2.util.SafeCloseUtils;
import com.velvovex.r2.util.UUIDUtil;

import java.io.File;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 统一负责与js更图片相关的处理功能
 */

public class JsSelectImage
{
    /**
     * Name of the page-side function that loadJsMethod calls with the result JSON string.
     */
    private static final String imageSelectedCallback = "window.native.imageSelected";
    private static final String TAG = "JsSelectImage";
    /**
     * Hosting web view activity, used to launch the picker and crop screens, add the MIME prefix
     * to base64 data and run the JS callback.
     */
    private WebViewBaseActivity activity;

    public JsSelectImage(WebViewBaseActivity webViewBaseActivity)
    {
        this.activity = webViewBaseActivity;
    }

    /**
     * data is JSON mapped onto JsSelectImageBean; its type, options, edit flag, shape and bucket
     * steer every later step of the chain.
     */
    public void selectImage(String data)
    {
        final JsSelectImageBean bean = JsonUtil.toObject(data, JsSelectImageBean.class);
        final String type = bean.getType();
        List<String> options = bean.getOptions();
        final PhotoConfig config = new PhotoConfig();
        // The name comes from the current millisecond count, so a call at 12345 ms would write
        // "12345.png" in the files directory; this local captures the path before config may be
        // overwritten, so cleanup can still remove it.
        final String outputPath = PathGenUtil.getFilesDir(activity.getApplicationContext(), null).getAbsolutePath()
                + File.separator + System.currentTimeMillis() + ".png";
        config.setOutPutPath(outputPath);
        config.setWithCrop(false);
        // One UUID per request is used both as the upload object key and in the returned URL, so
        // the two always refer to the same stored object.
        final String uuid = UUIDUtil.getUUID();
        // A picker type is set only when exactly one of "camera" and "photoLibrary" is listed:
        // ["camera"] gives 1, ["photoLibrary"] gives 2, while both, neither or null options leave
        // PhotoConfig's default.
        if (options != null && options.contains("camera") && !options.contains("photoLibrary")) //照相
        {
            config.setType(1);
        } else if (options != null && !options.contains("camera") && options.contains("photoLibrary"))
        {//从本地相册选择
            config.setType(2);
        }
        PhotoActivity.startForResult(activity, config, new PhotoActivity.OnResultListener()
        {
            @Override
            public void onResult(final Activity pActivity, final Context context, final String path)
            {
                // The picker screen is closed at once; crop, upload and callback then run against
                // the hosting activity instead.
                pActivity.finish();
                Observable<String> photoObservable;
                // In edit mode the picked image is cropped into config's generated path, and that
                // path is what gets uploaded; otherwise the picked file is uploaded as it is.
                if (bean.isEdit())//编辑模式
                {
                    // The crop result intent is not read; the map only forwards config's output
                    // path, where the crop screen was told to write its file.
                    photoObservable = RxActivity.startActivityForResult(activity,
                            RoundRectCropActivity.getIntent(activity, buildCropConfig(path, config.getOutPutPath(), bean)),
                            729).map(new Func1<ActivityBackWrapper, String>()
                    {
                        @Override
                        public String call(ActivityBackWrapper activityBackWrapper)
                        {
                            return toOutputPath(activityBackWrapper);
                        }

                        public String toOutputPath(ActivityBackWrapper activityBackWrapper)
                        {
                            return config.getOutPutPath();
                        }
                    });
                } else
                {
                    // Points config at the picked file so result building and cleanup below act on
                    // the file that was actually uploaded.
                    config.setOutPutPath(path);
                    photoObservable = Observable.just(path);
                }
                // Each local path emitted above is uploaded to the request's bucket, with the
                // per-request UUID as the object key.
                photoObservable.flatMap(new Func1<String, Observable<PutObjectResult>>()
                        {
                            @Override
                            public Observable<PutObjectResult> call(String s)
                            {
                                return uploadToOss(s);
                            }

                            public Observable<PutObjectResult> uploadToOss(String outputPath)
                            {
                                return RxAliyun
                                        .upload(activity, context, outputPath, bean.getBucket(), uuid);
                            }
                        }
                ).flatMap(new Func1<PutObjectResult, Observable<String>>()
                {
                    @Override
                    public Observable<String> call(PutObjectResult putObjectResult)
                    {
                        return resultObservable(putObjectResult);
                    }

                    // The result is built on a new thread, because decoding and base64 encoding
                    // can be slow, and is delivered on the main thread, where onNext runs the JS
                    // callback.
                    public Observable<String> resultObservable(PutObjectResult putObjectResult)
                    {
                        return createResultObservable(type, config.getOutPutPath(),
                                bean.getBucket(), uuid)
                                .subscribeOn(Schedulers.newThread())
                                .observeOn(AndroidSchedulers.mainThread());
                    }
                }).subscribe(new SimpleAction<String>()
                {
                    @Override
                    public void onNext(String s)
                    {
                        handleResult(s);
                    }

                    public void handleResult(String result)
                    {
                        // Both the current config path (the cropped or picked file) and the
                        // generated path are deleted; in edit mode these are the same path, so the
                        // second call repeats the first.
                        FileUtil.deleteFile(config.getOutPutPath());
                        FileUtil.deleteFile(outputPath);
                        activity.loadJsMethod(imageSelectedCallback, result);
                    }

                    // Failures from the crop, the upload or result building end here; they are
                    // logged and the temp files removed, and the page receives no callback.
                    @Override
                    public void onError(Throwable e)
                    {
                        Log.e(TAG, "selectImage: ", e);
                        FileUtil.deleteFile(config.getOutPutPath());
                        FileUtil.deleteFile(outputPath);
                    }
                });
            }
        });
    }

    /**
     * The circle geometry is chosen only when shape equals "circle" exactly; any other value,
     * including null, gets the rounded-rectangle settings.
     */
    private RoundRectCropConfig buildCropConfig(String inPath, String outputPath, JsSelectImageBean jsSelectImageBean)
    {
        RoundRectCropConfig roundRectCropConfig;
        if ("circle".equals(jsSelectImageBean.getShape()))
        {
            roundRectCropConfig = buildCircleCropConfig(inPath, outputPath);
        } else
        {
            roundRectCropConfig = buildRoundRectCropConfig(inPath, outputPath);
        }
        return roundRectCropConfig;
    }

    /**
     * Width and height are both 2 and the radius is 1, with compression off; the only difference
     * from buildRoundRectCropConfig is this radius.
     */
    private RoundRectCropConfig buildCircleCropConfig(String inPath, String outputPath)
    {
        final RoundRectCropConfig roundRectCropConfig = new RoundRectCropConfig();
        roundRectCropConfig.setCompress(false);
        roundRectCropConfig.setInPath(inPath);
        roundRectCropConfig.setOutputPath(outputPath);
        roundRectCropConfig.setReHeight(2);
        roundRectCropConfig.setReWidth(2);
        roundRectCropConfig.setReRadius(1);
        return roundRectCropConfig;
    }

    /**
     * Same settings as buildCircleCropConfig except that the radius is 0.
     */
    private RoundRectCropConfig buildRoundRectCropConfig(String inPath, String outputPath)
    {
        final RoundRectCropConfig roundRectCropConfig = new RoundRectCropConfig();
        roundRectCropConfig.setCompress(false);
        roundRectCropConfig.setInPath(inPath);
        roundRectCropConfig.setOutputPath(outputPath);
        roundRectCropConfig.setReHeight(2);
        roundRectCropConfig.setReWidth(2);
        roundRectCropConfig.setReRadius(0);
        return roundRectCropConfig;
    }

    /**
     * 创建返回给h5页面结果的observable
     * @param type base64,地址类型加图片base64
     * @param path 本地文件路径，绝对路径
     * @param bucket 图片路径肯定是bucket域名下
     * @param objectKey 对象key
     * @return observable返回结果
     */
    private Observable<String> createResultObservable(final String type, final String path, final String bucket, final String objectKey)
    {
        // Emits one JSON string and does not call onCompleted; nothing is emitted once the
        // subscriber has unsubscribed.
        return Observable.create(new Observable.OnSubscribe<String>() //直接丢在新建线程中执行
        {
            @Override
            public void call(Subscriber<? super String> subscriber)
            {
                doSubscribe(subscriber);
            }

            public void doSubscribe(Subscriber<? super String> subscriber)
            {
                if (subscriber != null && !subscriber.isUnsubscribed())
                {
                    // Any type other than "base64", including null, takes the URL branch.
                    if ("base64".equals(type))//select image for base64
                    {
                        // Reads the uploaded local file, encodes it, and releases the bitmap
                        // before activity.addMime prefixes the string stored under key "base64".
                        final Bitmap bitmap = BitmapFactory.decodeFile(path);
                        final String base64 = ImageUtil.bitmapToBase64(bitmap);
                        SafeCloseUtils.close(bitmap);
                        JSONObject result = new JSONObject();
                        String newBase64 = activity.addMime(base64);
                        try
                        {
                            result.put("base64", newBase64);
                        } catch (JSONException e)
                        {
                            // A JSONException here is only logged, and the object is still emitted
                            // without that key.
                            Log.e(TAG, "call: ", e);
                        }
                        Log.i(TAG, "call: " + result.toString());
                        subscriber.onNext(result.toString());
                    } else //select image for http url
                    {
                        // The bucket is inserted as a subdomain of the fixed endpoint, and "/"
                        // plus the object key is appended. For example, bucket "pics" and key "k1"
                        // give the scheme, then "pics.", then the endpoint host, then "/k1".
                        final String url = "http://oss-cn-shanghai.aliyuncs.com".replace("http://", "http://"
                                + bucket + ".") + "/" + objectKey;
                        Log.i(TAG, "call: " + url);
                        JSONObject jsonObject = new JSONObject();
                        try
                        {
                            jsonObject.put("url", url);
                        } catch (JSONException e)
                        {
                            Log.e(TAG, "call: ", e);
                        }
                        Log.i(TAG, "call: " + jsonObject.toString());
                        subscriber.onNext(jsonObject.toString());
                    }
                }
            }
        });
    }


}
