/*
 * Uploads a base64 image from the page to object storage and reports the resulting URL to
 * window.native.upLoadImgCallBack. The image is decoded and written to a timestamped cache file on
 * the io scheduler. The cache path is then passed to RxAliyun.upload with the bucket and object
 * name from the request. The cache file is deleted when the upload emits a result or fails. On
 * success the page gets code 0 and a URL built from the bucket and image name; on any error it
 * gets -1.
 */
package com.velvovex.r2.js.control;

import android.graphics.Bitmap;

import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.velvovex.r2.activity.WebViewBaseActivity;
import com.velvovex.r2.bean.JsUpLoadImgBean;
import com.velvovex.r2.bean.JsUpLoadImgCallBackBean;
import com.velvovex.r2.rx.RxAliyun;
import com.velvovex.r2.rx.SimpleAction;
import com.velvovex.r2.util.ImageUtil;
import com.velvovex.r2.util.JsonUtil;
import com.velvovex.r2.util.PathGenUtil;
import com.velvovex.r2.util.SafeCloseUtils;

import java.io.File;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 上传图片
 */
public class JsUpLoadImg
{
  private final String callbackName = "window.native.upLoadImgCallBack";

  public void upLoadImg(final WebViewBaseActivity activity, String json)
  {
    final JsUpLoadImgBean bean = JsonUtil.toObject(json, JsUpLoadImgBean.class);
    Observable.create(new Observable.OnSubscribe<String>()
    {
      @Override
      public void call(Subscriber<? super String> subscriber)
      {
        emitPath(subscriber);
      }

      // The cache file is named by the millisecond time alone, with no extension. Nothing is
      // emitted to a null or unsubscribed subscriber, and onCompleted is never called.
      public void emitPath(Subscriber<? super String> subscriber)
      {
        String base64Image = WebViewBaseActivity.removeMime(bean.getImage());
        Bitmap bitmap = ImageUtil.stringtoBitmap(base64Image);
        String cachePath = PathGenUtil.getCachePath(activity.getApplicationContext()) + File.separator + System.currentTimeMillis();
        ImageUtil.saveBitmap(cachePath, bitmap);
        SafeCloseUtils.close(bitmap);
        if (subscriber != null && !subscriber.isUnsubscribed())
        {
          subscriber.onNext(cachePath);
        }
      }
    })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .flatMap(new Func1<String, Observable<PutObjectResult>>()
            {
              @Override
              public Observable<PutObjectResult> call(String filePath)
              {
                return uploadFile(filePath);
              }

              public Observable<PutObjectResult> uploadFile(String filePath)
              {
                // cacheFile is captured so both the success hook and the error hook can delete it;
                // the upload result itself passes through unchanged.
                final File cacheFile = new File(filePath);
                return RxAliyun.upload(activity, activity.getApplicationContext(), filePath, bean.getBucket(), bean.getImageName())
                        .doOnNext(new Action1<PutObjectResult>()
                        {
                          @Override
                          public void call(PutObjectResult result)
                          {
                            cacheFile.delete();
                          }
                        })
                        .doOnError(new Action1<Throwable>()
                        {
                          @Override
                          public void call(Throwable e)
                          {
                            cacheFile.delete();
                          }
                        });
              }
            })
            .subscribe(new SimpleAction<PutObjectResult>()
            {
              // One callback bean per upload, shared by the success and error paths.
              JsUpLoadImgCallBackBean callbackBean = new JsUpLoadImgCallBackBean();

              @Override
              public void onNext(PutObjectResult putObjectResult)
              {
                handleUpload(putObjectResult);
              }

              public void handleUpload(PutObjectResult result)
              {
                callbackBean.setCode(0);
                String url = "http://oss-cn-shanghai.aliyuncs.com";
                // The bucket name is inserted as a subdomain right after the scheme. Bucket pics
                // with image name a/b.png gives the scheme, then pics., then the fixed endpoint
                // host, then /a/b.png.
                url = url.replace("http://", "http://" + bean.getBucket() + ".");
                String imageUrl = url + "/" + bean.getImageName();
                callbackBean.setImageUrl(imageUrl);
                activity.loadJsMethod(callbackName, JsonUtil.toJson(callbackBean));
              }

              @Override
              public void onError(Throwable e)
              {
                // super.onError runs SimpleAction's handling before the page is told -1. The
                // bean's image URL stays unset.
                super.onError(e);
                callbackBean.setCode(-1);
                activity.loadJsMethod(callbackName, JsonUtil.toJson(callbackBean));
              }
            });
  }
}
