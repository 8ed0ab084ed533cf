/*
 * Saves a file handed over by the page, either downloaded from an http URL or decoded from a data:
 * base64 image, and sends a result code to window.native.saveFileCallBack. saveFile first asks for
 * permission to write external storage. If it is refused, the page gets -2; otherwise
 * createSaveObservable runs on the io scheduler, setting 0 on success and -1 on any exception.
 * Results arrive on the main thread, and every target path passes through resolveTargetPath, which
 * rejects names that leave the base directory.
 */
package com.velvovex.r2.js.control;

import android.Manifest;
import android.graphics.Bitmap;
import android.util.Log;

import com.velvovex.r2.activity.WebViewBaseActivity;
import com.velvovex.r2.bean.JsSaveFileCallBackBean;
import com.velvovex.r2.rx.SimpleAction;
import com.velvovex.r2.util.FileUtil;
import com.velvovex.r2.util.ImageUtil;
import com.velvovex.r2.util.JsonUtil;
import com.velvovex.r2.util.PathGenUtil;
import com.velvovex.r2.util.SafeCloseUtils;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 保存文件(图片)
 */
public class JsSaveFile
{
  private WebViewBaseActivity activity;
  private static final String logTag = "JsSaveFile";

  public JsSaveFile(WebViewBaseActivity activity)
  {
    this.activity = activity;
  }

  public void saveFile(final String source, final String fileName)
  {
    // flatMap chains the permission answer to the save, so no work starts before the user answers.
    // observeOn brings both outcomes back to the main thread for the JavaScript call.
    new RxPermissions(activity).request(Manifest.permission.WRITE_EXTERNAL_STORAGE).flatMap(new Func1<Boolean, Observable<JsSaveFileCallBackBean>>()
    {
      @Override
      public Observable<JsSaveFileCallBackBean> call(Boolean granted)
      {
        Observable<JsSaveFileCallBackBean> observable;
        if (granted)
        {
          observable = createSaveObservable(source, fileName).subscribeOn(Schedulers.io());
        }
        else
        {
          JsSaveFileCallBackBean bean = new JsSaveFileCallBackBean();
          bean.setCode(-2);
          observable = Observable.just(bean);
        }
        return observable;
      }
    }).observeOn(AndroidSchedulers.mainThread()).subscribe(new SimpleAction<JsSaveFileCallBackBean>()
    {
      @Override
      public void onNext(JsSaveFileCallBackBean jsSaveFileCallBackBean)
      {
        sendResult(jsSaveFileCallBackBean);
      }

      public void sendResult(JsSaveFileCallBackBean callBackBean)
      {
        activity.loadJsMethod("window.native.saveFileCallBack", JsonUtil.toJson(callBackBean));
      }
    });
  }

  private Observable<JsSaveFileCallBackBean> createSaveObservable(final String source, final String fileName)
  {
    return Observable.create(new Observable.OnSubscribe<JsSaveFileCallBackBean>()
    {
      @Override
      public void call(Subscriber<? super JsSaveFileCallBackBean> subscriber)
      {
        JsSaveFileCallBackBean bean = new JsSaveFileCallBackBean();
        try
        {
          // The http prefix also matches https URLs. A source starting with neither prefix skips
          // both branches, and the bean is emitted without a code set here.
          if (source.startsWith("http"))
          {
            downloadFile(source, fileName, bean);
          }
          else if (source.startsWith("data:"))
          {
            saveBase64Image(source, fileName, bean);
          }
        }
        catch (Exception e)
        {
          // Any exception, including IllegalArgumentException from resolveTargetPath, becomes code
          // -1, so this observable emits a result instead of an error.
          bean.setCode(-1);
          Log.e(logTag, "saveFile: ", e);
        }
        // Emits a single item and never calls onCompleted.
        if (subscriber != null && !subscriber.isUnsubscribed())
        {
          subscriber.onNext(bean);
        }
      }
    });
  }

  private void saveBase64Image(String source, String fileName, JsSaveFileCallBackBean bean)
  {
    String removeBase64 = WebViewBaseActivity.removeMime(source);
    // The path is checked before decoding, so an invalid fileName fails before any bitmap is
    // created.
    String targetPath = resolveTargetPath(ImageUtil.getSDCardImgFile().getAbsolutePath(), fileName);
    Bitmap bitmap = ImageUtil.stringtoBitmap(removeBase64);
    ImageUtil.saveBitmap(targetPath, bitmap);
    SafeCloseUtils.close(bitmap);
    ImageUtil.scanPhotos(targetPath, activity.getApplicationContext());
    bean.setCode(0);
  }

  private void downloadFile(String source, String fileName, JsSaveFileCallBackBean bean) throws Exception
  {
    URL url = new URL(source);
    HttpURLConnection connection = (HttpURLConnection) url.openConnection();
    InputStream inputStream = connection.getInputStream();
    // The check ignores case and only names ending in png or jpg go to the image folder and are
    // scanned. photo.PNG qualifies, while photo.jpeg and report.pdf go to the app files directory.
    if (fileName.toLowerCase().endsWith("png") || fileName.toLowerCase().endsWith("jpg"))
    {
      String sdCardImgFile = ImageUtil.getSDCardImgFile().getAbsolutePath();
      String targetPath = resolveTargetPath(sdCardImgFile, fileName);
      FileUtil.writeFromInput(targetPath, inputStream);
      ImageUtil.scanPhotos(targetPath, activity.getApplicationContext());
    }
    else
    {
      // If getFilesDir returns null, String.valueOf turns it into the text null instead of
      // throwing here.
      String targetPath = resolveTargetPath(String.valueOf(PathGenUtil.getFilesDir(activity.getApplicationContext(), null)), fileName);
      FileUtil.writeFromInput(targetPath, inputStream);
    }
    bean.setCode(0);
  }

  /**
   * Both paths are made canonical, so .. segments and symbolic links are resolved before the
   * prefix check. With base /x/img, a.png resolves to /x/img/a.png and passes, while ../a.png
   * resolves to /x/a.png and throws. The trailing separator keeps a sibling like /x/img2 from
   * matching. The returned path joins the unresolved baseDir and fileName.
   */
  private static String resolveTargetPath(String baseDir, String fileName)
  {
    try
    {
      File base = new File(baseDir).getCanonicalFile();
      File target = new File(base, fileName).getCanonicalFile();
      String basePath = base.getPath();
      String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
      if (!target.getPath().startsWith(prefix))
      {
        throw new IllegalArgumentException("Invalid file name: " + fileName);
      }
    }
    catch (IOException e)
    {
      throw new IllegalArgumentException("Invalid file name: " + fileName, e);
    }
    return baseDir + File.separator + fileName;
  }
}
