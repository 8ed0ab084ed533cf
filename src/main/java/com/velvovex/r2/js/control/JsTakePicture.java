/*
 * Gets a picture for the page from the camera or from documents and can pass it through a crop
 * screen. It returns the picture as base64 to window.native.takePictureCallBack. takePicture
 * builds a PhotoConfig with a timestamped .png path in the cache directory and no built-in crop,
 * then picks the source from the request type. createResultListener keeps one callback bean tagged
 * with the request's mark. Each outcome fills it with a code: 0 with the image, -1 on failure and
 * -2 on cancel. The captured file is deleted once it has been read or the crop has ended.
 */
package com.velvovex.r2.js.control;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.velvovex.r2.activity.RoundRectCropActivity;
import com.velvovex.r2.activity.WebViewBaseActivity;
import com.velvovex.r2.activityconfig.PhotoConfig;
import com.velvovex.r2.activityconfig.RoundRectCropConfig;
import com.velvovex.r2.bean.JsTakePictureBean;
import com.velvovex.r2.bean.JsTakePictureCallBackBean;
import com.velvovex.r2.fragment.TakePhotoFragment;
import com.velvovex.r2.rx.ActivityBackWrapper;
import com.velvovex.r2.rx.RxActivity;
import com.velvovex.r2.rx.SimpleAction;
import com.velvovex.r2.util.FileUtil;
import com.velvovex.r2.util.ImageUtil;
import com.velvovex.r2.util.JsonUtil;
import com.velvovex.r2.util.PathGenUtil;
import com.velvovex.r2.util.SafeCloseUtils;
import com.takephoto.app.TakePhoto;
import com.takephoto.model.TResult;

import java.io.File;

import rx.functions.Func1;

public class JsTakePicture
{
  private static final String logTag = "JsTakePicture";
  private final String callbackName = "window.native.takePictureCallBack";

  public void takePicture(final WebViewBaseActivity activity, String jsonParam)
  {
    final PhotoConfig config = new PhotoConfig();
    // The millisecond timestamp names the output file, for example <cache>/12345.png.
    final String outFileName = PathGenUtil.getCachePath(activity.getApplicationContext()) + File.separator + System.currentTimeMillis() + ".png";
    config.setOutPutPath(outFileName);
    config.setWithCrop(false);
    JsTakePictureBean bean = JsonUtil.toObject(jsonParam, JsTakePictureBean.class);
    // Type 0 takes a photo and type 1 picks from documents. Any other value does nothing and no
    // callback reaches the page.
    switch (bean.getType())
    {
      case 0:
        pickCamera(activity, config, bean);
        break;
      case 1:
        pickDocument(activity, config, bean);
        break;
    }
  }

  /**
   * Both sources copy the request's maximum compressed size into the shared config before
   * starting.
   */
  private void pickDocument(WebViewBaseActivity activity, PhotoConfig config, JsTakePictureBean bean)
  {
    config.setMaxCompressSize(bean.getMaxCompressSize());
    TakePhotoFragment.pickFromDocuments(activity, createResultListener(activity, config, bean), config);
  }

  private void pickCamera(WebViewBaseActivity activity, PhotoConfig config, JsTakePictureBean bean)
  {
    config.setMaxCompressSize(bean.getMaxCompressSize());
    TakePhotoFragment.pickFromCapture(activity, createResultListener(activity, config, bean), config);
  }

  private TakePhoto.TakeResultListener createResultListener(final WebViewBaseActivity activity, final PhotoConfig config, final JsTakePictureBean bean)
  {
    final JsTakePictureCallBackBean callBackBean = new JsTakePictureCallBackBean();
    callBackBean.setMark(bean.getMark());
    return new TakePhoto.TakeResultListener()
    {
      @Override
      public void takeSuccess(TResult result)
      {
        try
        {
          // result.getImage() is read inside the try, so a missing image is reported as code -1
          // instead of escaping the listener.
          final String imagePath = result.getImage().getPath();
          if (bean.isEdit())
          {
            // The crop reads from and writes to the same path, so the cropped image replaces the
            // capture. That is why imagePath is decoded again after RESULT_OK.
            final RoundRectCropConfig cropConfig = createCropConfig(imagePath, imagePath);
            RxActivity.startActivityForResult(activity, RoundRectCropActivity.getIntent(activity, cropConfig),
                                              729).map(
                    new Func1<ActivityBackWrapper, Integer>()
                    {
                      @Override
                      public Integer call(ActivityBackWrapper wrapper)
                      {
                        // Only the crop screen's result code is passed on; any returned intent
                        // data is dropped.
                        return wrapper.getResultCode();
                      }
                    }
            ).subscribe(new SimpleAction<Integer>()
            {
              @Override
              public void onNext(Integer integer)
              {
                handleResult(integer);
              }

              public void handleResult(Integer resultCode)
              {
                // RESULT_OK sends the re-read image as base64 with code 0, and any other result
                // code sends -2. In both cases the file is deleted before the callback runs.
                if (resultCode == Activity.RESULT_OK)
                {
                  final Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
                  callBackBean.setCode(0);
                  callBackBean.setResult(activity.addMime(ImageUtil.bitmapToBase64(bitmap)));
                  SafeCloseUtils.close(bitmap);
                }
                else
                {
                  callBackBean.setCode(-2);
                }
                FileUtil.deleteFile(imagePath);
                activity.loadJsMethod(callbackName, JsonUtil.toJson(callBackBean));
              }

              @Override
              public void onError(Throwable e)
              {
                super.onError(e);
                callBackBean.setCode(-1);
                FileUtil.deleteFile(imagePath);
                activity.loadJsMethod(callbackName, JsonUtil.toJson(callBackBean));
              }
            });
          }
          else
          {
            // Without editing, the file is encoded straight from disk and then deleted before the
            // page is called.
            callBackBean.setResult(activity.addMime(ImageUtil.imageToBase64(imagePath)));
            callBackBean.setCode(0);
            FileUtil.deleteFile(imagePath);
            activity.loadJsMethod(callbackName, JsonUtil.toJson(callBackBean));
          }
        }
        catch (Exception e)
        {
          // Errors thrown synchronously in this method, including from starting the crop screen,
          // end here with -1. Errors arriving later from the crop observable go to its onError.
          Log.e(logTag, "takeSuccess: ", e);
          callBackBean.setCode(-1);
          activity.loadJsMethod(callbackName, JsonUtil.toJson(callBackBean));
        }
      }

      @Override
      public void takeFail(TResult result, String msg)
      {
        // Deletion is wrapped because the failed result may carry no image; the page receives -1
        // either way.
        try
        {
          FileUtil.deleteFile(result.getImage().getPath());
        }
        catch (Exception e)
        {
          Log.e(logTag, "takeFail: ", e);
        }
        callBackBean.setCode(-1);
        activity.loadJsMethod(callbackName, JsonUtil.toJson(callBackBean));
      }

      @Override
      public void takeCancel()
      {
        // Cancel has no result path, so nothing is deleted; the page only gets -2.
        callBackBean.setCode(-2);
        activity.loadJsMethod(callbackName, JsonUtil.toJson(callBackBean));
      }
    };
  }

  /**
   * Callers pass the same path as input and output, so the compressed crop overwrites its source
   * file.
   */
  private RoundRectCropConfig createCropConfig(String fromPath, String toPath)
  {
    final RoundRectCropConfig cropConfig = new RoundRectCropConfig();
    cropConfig.setCompress(true);
    cropConfig.setInPath(fromPath);
    cropConfig.setOutputPath(toPath);
    cropConfig.setReHeight(1);
    cropConfig.setReWidth(1);
    cropConfig.setReRadius(0);
    return cropConfig;
  }
}
