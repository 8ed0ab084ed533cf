/*
 * Static helpers that load images into bitmaps, build a tab state drawable, rotate and
 * JPEG-compress bitmaps, write bitmaps or Base64 data to image files, and turn bitmaps or files
 * into Base64 text. Loading goes through XImageLoader. Saving by name resolves a path under the
 * app's external pictures directory with buildImagePath, creates the file with createImageFile,
 * writes to it, and can also register it with the media store. Failures come back as a null return
 * or a toast rather than an exception. The Observable-based methods do their work on the IO
 * scheduler and deliver results on the main thread.
 */
package com.cytevan.core.business_center.image_loader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Environment;
import android.util.Base64;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cytevan.core.business_center.utils.luban.Luban;
import com.cytevan.core.support.image.DefaultOption;
import com.cytevan.core.support.utils.ImageKt;
import com.cytevan.core.support.utils.XLogUtil;
import com.cytevan.core.support.utils.XTextUtil;
import com.cytevan.core.support.utils.XToastUtil;
import com.cytevan.core.support.utils.helper.AppContextHelper;
import com.cytevan.core.support.widget.XImageLoader;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import kotlin.io.FileSystemException;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class ImageLoaderUtil {
    /**
     * 获取Bitmap对象
     *
     * @param filePath
     * @param dstWidth
     * @param dstHeight
     * @return
     */
    public static Bitmap getBitmapFromPath(String filePath, int dstWidth, int dstHeight) {
        String path = filePath;
        if (path.indexOf("file://") != 0) {
            path = "file://" + filePath;
        }
        return XImageLoader.get().loadBitmapSync(AppContextHelper.getContext(), path, new DefaultOption().override(dstWidth, dstHeight));
    }

    /**
     * 获取一个按下变化和普通变化的selector
     *
     * @param normalUrl
     * @param selectedUrl
     * @return
     */
    public static Observable<StateListDrawable> getSelectableDrawableAsync(@NonNull Context context, final String normalUrl, final String selectedUrl) {
        // Only the application context is captured, so the deferred work keeps no reference to an
        // activity that was passed in.
        final Context appContext = context.getApplicationContext();
        // Nothing loads until subscription; the work then runs on the IO scheduler and the
        // drawable arrives on the main thread, and onTerminateDetach drops the subscriber
        // references once the stream ends.
        return Observable.create(new Observable.OnSubscribe<StateListDrawable>() {
            @Override
            public void call(Subscriber<? super StateListDrawable> subscriber) {
                // An empty URL ends the stream with an error before any image is loaded.
                if (XTextUtil.isEmpty(normalUrl) || XTextUtil.isEmpty(selectedUrl)) {
                    subscriber.onError(new RuntimeException("Image url for tab cannot be empty!"));
                    return;
                }
                Bitmap normalFutureTarget = XImageLoader.get().loadBitmapSync(appContext, normalUrl);
                Bitmap selectedFutureTarget = XImageLoader.get().loadBitmapSync(appContext, selectedUrl);
                StateListDrawable stateListDrawable = new StateListDrawable();
                // StateListDrawable uses the first entry whose states match, so the empty state
                // set added last is the fallback for every other state.
                stateListDrawable.addState(new int[]{android.R.attr.state_focused},
                        new BitmapDrawable(appContext.getResources(), normalFutureTarget));
                stateListDrawable.addState(new int[]{android.R.attr.state_pressed},
                        new BitmapDrawable(appContext.getResources(), normalFutureTarget));
                stateListDrawable.addState(new int[]{android.R.attr.state_selected},
                        new BitmapDrawable(appContext.getResources(), normalFutureTarget));
                stateListDrawable.addState(new int[]{},
                        new BitmapDrawable(appContext.getResources(), selectedFutureTarget));
                subscriber.onNext(stateListDrawable);
                subscriber.onCompleted();
            }
        }).onTerminateDetach()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 旋转Bitmap
     *
     * @param bmp
     * @param rotateDegree
     * @return
     */
    public static Bitmap rotateBitmapByDegree(Bitmap bmp, int rotateDegree) {
        Bitmap returnBmp = null;
        Matrix matrix = new Matrix();
        // postRotate turns about the origin, and createBitmap then sizes the result to the rotated
        // bounds, so a 100x50 bitmap rotated 90 degrees becomes 50x100.
        matrix.postRotate(rotateDegree);
        try {
            returnBmp = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), matrix, true);
        } catch (OutOfMemoryError e) {
            // Running out of memory leaves returnBmp null, and the original bitmap is returned
            // unchanged.
            e.printStackTrace();

        }
        if (returnBmp == null) {
            returnBmp = bmp;
        }

        //回收图片资源
        if (bmp != returnBmp) {
            // The source is recycled only when a new bitmap was made; createBitmap can return the
            // source itself when nothing changes, and recycling it then would destroy the result.
            // Callers must not use bmp after this call if a new bitmap came back.
            bmp.recycle();
        }

        return returnBmp;
    }

    /**
     * 保存图片到指定路径
     *
     * @param urlPath
     * @param base64Img
     * @param format
     */
    @Nullable
    public static String saveToSDCardByPath(Bitmap base64Img, String urlPath, Bitmap.CompressFormat format, boolean saveToCameraRoll) {
        if (base64Img == null) {
            return null;
        }

        // 保存的路径
        File file = new File(urlPath);
        // A path with no parent directory, such as a bare file name, returns null before anything
        // is written.
        File fileDir = file.getParentFile();
        if (fileDir == null) return null;
        if (!fileDir.exists()) {
            if (!fileDir.mkdirs()) {
                return null;
            }
        }

        // 创建Temp图片文件
        String tempPath = urlPath.replace(file.getName(), "temp_" + file.getName());
        // The temp file sits beside the target with a temp_ prefix, so /pics/a.jpg is first
        // written as /pics/temp_a.jpg.
        File tempFile = createImageFile(tempPath);
        if (tempFile == null) return null;

        FileOutputStream fileOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(tempFile);
            // Quality 100 is the highest setting, and PNG ignores it because it is lossless.
            base64Img.compress(format, 100, fileOutputStream);
            if (saveToCameraRoll) {
                saveToMediaStore(tempPath); //保存图片到媒体库
            }
            // urlPath is returned only when the temp file is renamed onto it; a failed rename or
            // any caught exception falls through to the final null, and a close failure in finally
            // turns even a successful return into null.
            if (tempFile.renameTo(file)) {
                return urlPath;
            }
        } catch (IllegalArgumentException e) {
        } catch (IOException e) {
        } catch (OutOfMemoryError e) {
        } finally {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.flush();
                    fileOutputStream.close();
                } catch (IOException e) {
                    return null;
                }
            }
        }
        return null;
    }

    /**
     * 创建一个文件
     */
    private static File createImageFile(String tempPath) {
        File tempFile;
        try {
            tempFile = new File(tempPath);
            // An existing file is reused and later overwritten by the output stream; only a failed
            // creation shows a toast and returns null.
            if (!tempFile.exists()) {
                if (tempFile.createNewFile() == false) {
                    XToastUtil.showToast("创建图片文件失败");
                    return null;
                }
            }
        } catch (IOException e) {
            XLogUtil.log().e(e);
            XToastUtil.showToast("创建图片文件失败");
            return null;
        }
        return tempFile;
    }

    /**
     * 生成保存图片的文件路径
     *
     * @param basePathName
     * @return
     */
    @Nullable
    private static String buildImagePath(String basePathName, Bitmap.CompressFormat format) {
        String saveDirectory;
        String filePath;
        String fileName;
        // Needs mounted external storage; otherwise it shows a toast and returns null, which both
        // callers here treat as failure.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            saveDirectory = String.valueOf(AppContextHelper.getContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES));
        } else {
            XToastUtil.showToast("SD不可用");
            return null;
        }

        // The extension follows the format, so basePathName photo with PNG gives photo.png in the
        // pictures directory, and any unlisted format gets .jpg.
        switch (format) {
            case JPEG:
                fileName = basePathName + ".jpg";
                break;
            case PNG:
                fileName = basePathName + ".png";
                break;
            case WEBP:
                fileName = basePathName + ".webp";
                break;
            default:
                fileName = basePathName + ".jpg";
                break;
        }

        filePath = saveDirectory + "/" + fileName;
        return filePath;
    }

    /**
     * 保存图片到本地
     *
     * @param bit      图片bitmap
     * @param fileName 图片名称
     */
    @Nullable
    public static String saveToSDCardByName(Bitmap bit, String fileName, Bitmap.CompressFormat format, boolean saveToCameraRoll) {
        if (bit == null) {
            return null;
        }

        // 保存的路径
        String saveFileName = buildImagePath(fileName, format);
        if (XTextUtil.isEmpty(saveFileName)) return null;

        // 创建图片文件
        File tempFile = createImageFile(saveFileName);
        if (tempFile == null) return null;

        FileOutputStream fileOutputStream = null;
        try {
            // Writes straight to the final path, with no temp file, unlike saveToSDCardByPath.
            fileOutputStream = new FileOutputStream(tempFile);
            bit.compress(format, 100, fileOutputStream);
            if (saveToCameraRoll) {
                // The boolean result of the media store call is not checked, so the saved path is
                // returned whether or not registration worked.
                saveToMediaStore(saveFileName); // 保存图片到媒体库
            }
        } catch (IllegalArgumentException e) {
            return null;
        } catch (IOException e) {
            return null;
        } catch (OutOfMemoryError e) {
            return null;
        } finally {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.flush();
                    fileOutputStream.close();
                } catch (IOException e) {
                    return null;
                }
            }
        }

        // Reached only if compressing and closing both finished without a caught exception.
        return saveFileName;
    }

    /**
     * 保存图片到媒体库
     *
     * @param mediaPath
     * @return
     */
    public static boolean saveToMediaStore(@Nullable String mediaPath) throws FileSystemException {
        // A null or empty path returns false without touching the file system.
        if (XTextUtil.isEmpty(mediaPath)) {
            return false;
        }
        return saveToMediaStore(new File(mediaPath));
    }

    /**
     * 保存图片到媒体库
     *
     * @param mediaFile
     * @return
     */
    public static boolean saveToMediaStore(File mediaFile) throws FileSystemException {
        // Only an existing file is handed to saveImageFileToMediaStore, and its result is
        // returned.
        if (mediaFile.exists()) {
            return ImageKt.saveImageFileToMediaStore(AppContextHelper.getContext(), mediaFile);
        }
        return false;
    }

    /**
     * 保存图片到本地文件
     *
     * @param bit
     * @param basePathName 文件名不需要后缀名
     * @param format
     * @return
     */
    @Nullable
    public static String saveBitmapToLocal(@Nullable Bitmap bit, String basePathName, Bitmap.CompressFormat format, boolean saveToCameraRoll) {
        return saveToSDCardByName(bit, basePathName, format, saveToCameraRoll);
    }

    /**
     * 保存图片到本地文件
     *
     * @param bit
     * @param basePathName
     * @return
     */
    @Nullable
    public static String saveImageToLocal(@Nullable Bitmap bit, String basePathName, boolean saveToCameraRoll) {
        return saveToSDCardByName(bit, basePathName, Bitmap.CompressFormat.JPEG, saveToCameraRoll);
    }

    /**
     * 保存图片到本地文件
     *
     * @param bit
     * @param basePathName
     * @return
     */
    @Nullable
    public static String saveImageToLocal(@Nullable Bitmap bit, String basePathName) {
        return saveToSDCardByName(bit, basePathName, Bitmap.CompressFormat.JPEG, false);
    }

    /**
     * 加载图片并保存到本地文件
     *
     * @param filePath       图片地址
     * @param basePathName   路径名称
     * @param saveToCameraRoll 是否保存到媒体库
     * @return
     */
    public static Observable<String> saveUriToLocal(final Context context, final String filePath, final String basePathName, final Bitmap.CompressFormat format, final boolean saveToCameraRoll) {
        // unsafeCreate skips the safe subscriber wrapper, so this OnSubscribe must itself call
        // onNext, onCompleted or onError in a legal order.
        return Observable.unsafeCreate(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                subscriber.onStart();

                // 加载
                Bitmap bitmap = XImageLoader.get().loadBitmapSync(context, filePath);
                // A null bitmap ends the stream with an error that carries the source URI.
                if (bitmap == null) {
                    subscriber.onError(new Throwable("读取图片失败, uri :" + filePath));
                    return;
                }

                // 保存图片
                String localPath = ImageLoaderUtil.saveBitmapToLocal(bitmap, basePathName, format, saveToCameraRoll);
                // A failed save gives a null localPath, and that null is still emitted through
                // onNext rather than as an error.
                subscriber.onNext(localPath);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 压缩图片
     */
    public static Bitmap compressImage(Bitmap bitmap) {
        // 将图片压缩至100kb
        int maxSizeKb = 100;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);//质量压缩方法，这里100表示不压缩，把压缩后的数据存放到baos中
        int options = 100;
        // Lowers JPEG quality in steps of 10 while length/1024 is above 100, meaning above 103423
        // bytes, or until quality reaches 0. For example, 350 KB at quality 100 is tried again at
        // 90, then 80, and so on.
        while (baos.toByteArray().length / 1024 > maxSizeKb && options > 0) {
            baos.reset();//重置baos即清空baos
            options -= 10;
            bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);//这里压缩options%，把压缩后的数据存放到baos中
        }
        XLogUtil.log().e("options:" + options);
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());//把压缩后的数据baos存放到ByteArrayInputStream中
        // Decoding gives a new bitmap with the JPEG loss applied and the same pixel size, since
        // only quality was lowered.
        Bitmap compressed = BitmapFactory.decodeStream(isBm, null, null);//把ByteArrayInputStream数据生成图片
        // The input bitmap is recycled, so callers must not use it after this call.
        if (!bitmap.isRecycled()) {
            bitmap.recycle();
            System.gc();
        }
        return compressed;
    }

    /**
     * 压缩图片
     */
    public static Bitmap compressImage(String filePath) {
        // Loads the file at an override size of 480 by 800 before compressing it toward 100 KB.
        return compressImage(getBitmapFromPath(filePath, 480, 800));
    }

    /**
     * @param bitmap
     * @param format
     * @param quality
     * @return
     */
    public static String getBase64FromBitmap(Bitmap bitmap, Bitmap.CompressFormat format, int quality) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Base64.DEFAULT wraps the output with line breaks, so strip them if the receiver needs a
        // single line.
        bitmap.compress(format, quality, baos);
        byte[] byteArray = baos.toByteArray();
        return Base64.encodeToString(byteArray, Base64.DEFAULT);
    }

    /**
     * 保存Base64图片到本地文件
     *
     * @param base64text
     * @param basePathName
     * @param format
     * @return
     */
    @Nullable
    public static String saveBase64ToLocal(String base64text, String basePathName, Bitmap.CompressFormat format, boolean saveToCameraRoll) {
        // 无图片数据时提示
        if (XTextUtil.isEmpty(base64text)) {
            XToastUtil.showToast("无图片数据");
            return null;
        }

        // 创建一个文件
        String tempPath = buildImagePath(basePathName, format);
        if (XTextUtil.isEmpty(tempPath)) return null;
        File tempFile = createImageFile(tempPath);
        if (tempFile == null) return null;

        FileOutputStream fileOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(tempFile);
            // 将Base64字符串转换成字节
            byte[] compressImgByte = Base64.decode(base64text, Base64.DEFAULT);

            // Invalid Base64 makes decode throw IllegalArgumentException, which is caught below as
            // a null return; the decoded bytes are written as they are, so format only picks the
            // file extension.
            fileOutputStream.write(compressImgByte);
            if (saveToCameraRoll) {
                saveToMediaStore(tempPath); //保存图片到媒体库
            }
        } catch (IllegalArgumentException e) {
            return null;
        } catch (IOException e) {
            return null;
        } catch (OutOfMemoryError e) {
            return null;
        } finally {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.flush();
                    fileOutputStream.close();
                } catch (IOException e) {
                    return null;
                }
            }
        }

        return tempPath;
    }

    /**
     * @param bitmap
     * @param quality
     * @return
     */
    public static String getBase64FromBitmap(Bitmap bitmap, int quality) {
        return getBase64FromBitmap(bitmap, Bitmap.CompressFormat.JPEG, quality);
    }

    /**
     * @param bitmap
     * @return
     */
    public static String getBase64FromBitmap(Bitmap bitmap) {
        return getBase64FromBitmap(bitmap, 100);
    }

    /**
     * 压缩图片并返回base64
     *
     * @param context
     * @param path
     * @param listener
     */
    public static void getBase64FromCompressBitmap(Context context, final String path, final OnBase64Listener listener) {
        Luban.destroy();
        // Compresses the file with gear 4, limits of 1440 by 1920 and a size threshold of 500. On
        // the main thread it then passes the Base64 of the compressed file to listener.success, or
        // calls listener.error on any stream error.
        Luban.get(context)
                .load(new File(path))                     //传入要压缩的图片
                .putGear(4) //设定压缩档次
                .setMaxHeight(1920)
                .setMaxWidth(1440)
                .setMaxSize(500)// 阈值设置
                .asObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<File>() {
                    @Override
                    public void call(File file) {
                        // A null listener is allowed in both callbacks; the compression still runs
                        // and its result is dropped.
                        if (listener != null) {
                            XLogUtil.log().e("file.getPath():" + file.getPath());
                            listener.success(getBase64FromPath(file.getPath()));
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (listener != null) {
                            listener.error();
                        }
                    }
                });
    }

    /**
     * 路径转Base64
     *
     * @param urlPath
     * @return
     */
    public static String getBase64FromPath(String urlPath) {
        String base64 = "";
        FileInputStream in = null;
        try {
            File file = new File(urlPath);
            // The buffer is sized to the file length plus 100 bytes and filled by one read, and
            // only the bytes that read returned are encoded.
            byte[] buffer = new byte[(int) file.length() + 100];
            in = new FileInputStream(file);
            int length = in.read(buffer);
            base64 = Base64.encodeToString(buffer, 0, length, Base64.DEFAULT);
        } catch (IOException e) {
            // Any I/O failure, including a missing file, leaves base64 at its initial empty
            // string, which is then returned.
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return base64;
    }

    /**
     * Callback for getBase64FromCompressBitmap, called on the main thread with either the Base64
     * text or an error that carries no details.
     */
    public interface OnBase64Listener {
        void success(String base64);

        void error();
    }
}
