package com.velvovex.r2.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;

import com.velvovex.r2.activity.WebViewBaseActivity;
import com.velvovex.r2.rx.RxAliyun;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class ImageUtil {
    private final static String TAG = "ImageUtil";

    /**
     * Shares the 32000 target with getWxShareThumbBitMap; decodeSampledBitmap shows how the sample
     * size follows from it.
     */
    public static Bitmap getWxShareMiniProgramThumbBitMap(Bitmap bitmap) {
        return decodeSampledBitmap(bitmap, 32000);
    }

    /**
     * Re-encodes the bitmap as lossless PNG bytes and decodes them again with a sample size that
     * shrinks the pixel data toward wanted, so the result is a new RGB_565 bitmap without alpha.
     */
    private static Bitmap decodeSampledBitmap(Bitmap bitmap, long wanted) {
        byte[] pixels = bitmapTobytes(bitmap);
        ByteArrayInputStream in = new ByteArrayInputStream(pixels);
        int size = 0;
        if (bitmap.getConfig() == Bitmap.Config.ARGB_8888) {
            size = 2;
        } else {
            size = 1;
        }
        // The division runs in long arithmetic, so the fraction is dropped before the float
        // conversion. Example: a 1000x1000 ARGB_8888 bitmap has 4000 row bytes, and 4,000,000 / (2
        // * 32000) gives 62.
        float single = bitmap.getRowBytes() * bitmap.getHeight() / (size * wanted);
        // Sampling shrinks both sides, so the square root turns the area ratio into a per-side
        // factor, and +1 keeps it at least 1. For 62 the root is about 7.87, which gives 8.
        // BitmapFactory rounds a value that is not a power of two down to one.
        int inSampleSize = (int) Math.sqrt(single) + 1;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = inSampleSize;
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeStream(in, null, options);
    }

    public static Bitmap getWxShareThumbBitMap(Bitmap bitmap) {
        return decodeSampledBitmap(bitmap, 32000);
    }

    /**
     * The sample size comes from the caller's length, not from the stream: under 150 KB gives 1,
     * under 500 KB gives 2, under 3 MB gives 4, and anything larger gives 6. A 200 KB length gives
     * 2, which halves width and height. The stream is not closed here.
     */
    public static Bitmap getBitMapFromStream(long length, InputStream inputStream) {
        int inSampleSize = 0;
        if (length < 150 * 1024) {
            inSampleSize = 1;
        } else if (length < 500 * 1024) {
            inSampleSize = 2;
        } else if (length < 3 * 1024 * 1024) {
            inSampleSize = 4;
        } else {
            inSampleSize = 6;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = inSampleSize;
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        options.inJustDecodeBounds = false;
        Log.i(TAG, "getBitMapFromStream  inSampleSize: " + inSampleSize);

        return BitmapFactory.decodeStream(inputStream, null, options);
    }

    /**
     * Uses the same size bands as getBitMapFromStream, read from file.length(). Returns null when
     * the path is empty, the file is missing, decoding fails or memory runs out. OutOfMemoryError
     * needs its own catch because it is an Error, not an Exception.
     */
    public static Bitmap getBitmapForFilePath(String headFilePath) {
        Bitmap bitmap = null;

        try {
            if (!StringTools.isEmpty(headFilePath)) {
                File file = new File(headFilePath);
                if (file.exists()) {
                    int inSampleSize = 0;
                    long length = file.length();
                    if (length < 150 * 1024) {
                        inSampleSize = 1;
                    } else if (length < 500 * 1024) {
                        inSampleSize = 2;
                    } else if (length < 3 * 1024 * 1024) {
                        inSampleSize = 4;
                    } else {
                        inSampleSize = 6;
                    }

                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inSampleSize = inSampleSize;
                    options.inPreferredConfig = Bitmap.Config.RGB_565;
                    options.inJustDecodeBounds = false;
                    bitmap = BitmapFactory.decodeFile(headFilePath, options);
                    Log.i(TAG, "getBitmapForFilePath:inSampleSize  " + inSampleSize);
                }
            }
        } catch (OutOfMemoryError outOfMemoryError) {
            Log.e(TAG, outOfMemoryError.getMessage(), outOfMemoryError);
        } catch (Exception e) {
            Log.e(TAG, "getBitmapForFilePath: ", e);
        }
        return bitmap;
    }

    /**
     * Any existing file is deleted first. The bitmap is then written as PNG, where the quality
     * argument has no effect. true is returned once compress returns without throwing. false comes
     * only from an exception, such as a null bitmap or a path that cannot be opened.
     */
    public static boolean saveBitmap(String filePath, Bitmap bitmap) {
        Log.e(TAG, "保存图片");
        File f = new File(filePath);
        if (f.exists()) {
            f.delete();
        }
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(f);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            Log.i(TAG, "已经保存");
            return true;
        } catch (Exception e) {
            Log.e(TAG, "saveBitmap: ", e);
        } finally {
            SafeCloseUtils.close(fos);
        }
        return false;
    }

    /**
     * Crops a square whose side is min(width, height) from the top-left corner, not the centre,
     * and returns it clipped to a circle on a transparent ARGB_8888 bitmap. For a 300x200 input,
     * the square is the left 200x200 region.
     */
    public static Bitmap getOvalBitmap(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int targetWidth = width > height ? height : width;
        int targetHeight = width > height ? height : width;
        int left = 0;
        int top = 0;
        int right = (width > height ? height : width);
        int bottom = (width > height ? height : width);
        int padding = 0;
        Bitmap targetBitmap = Bitmap.createBitmap(targetWidth, targetHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(targetBitmap);
        Paint paint = new Paint();
        Rect src = new Rect(left, top, right, bottom); // 圆心的坐标矩阵
        Rect dst = new Rect(padding, padding, targetWidth - padding,
                targetHeight - padding);// 圆的坐标矩阵，
        RectF rectF = new RectF(src);  //RectF对象

        paint.setAntiAlias(true);// 设置画笔无锯齿

        // Clearing to fully transparent keeps the pixels outside the circle transparent after the
        // SRC_IN draw.
        canvas.drawARGB(0, 0, 0, 0); // 填充整个Canvas

        paint.setColor(0xff424242); // 设置填充颜色
        canvas.drawOval(rectF, paint);
        // With SRC_IN the bitmap's pixels survive only where the gray oval was drawn and take its
        // coverage as alpha, which gives the anti-aliased round edge; the gray itself never shows.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));// 设置两张图片相交时的模式
        canvas.drawBitmap(bitmap, src, dst, paint); //以Mode.SRC_IN模式合并bitmap和已经draw了的Circle
        return targetBitmap;
    }

    /**
     * PNG is lossless and ignores the quality value, so the bytes keep every pixel and any alpha.
     */
    public static byte[] bitmapTobytes(Bitmap bitmap) {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
        return outputStream.toByteArray();
    }


    public static Drawable bitmapTodrawable(Bitmap bitmap) {
        return new BitmapDrawable(bitmap);
    }

    public static File getSDCardImgFile() {
        File targetDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath() + File.separator + "meijiabangdianwutong");
        if (!targetDir.exists()) {
            targetDir.mkdirs();
        }
        return targetDir;
    }

    /**
     * Writes the bitmap as PNG under the given name in getSDCardImgFile, replacing any file of
     * that name. The full path is appended to filePath when it is non-null, so callers should pass
     * an empty buffer. A null bitmap still leaves an empty file and returns true. Any exception
     * deletes the file and returns false.
     */
    public static boolean savePhotoToSDCard(Context context, Bitmap photoBitmap, StringBuffer filePath, String likePngFileName) {

        //如果没有创建file那么就在SD卡下面创建一个file
        File target = ImageUtil.getSDCardImgFile();

        File photoFile = new File(target, likePngFileName);
        FileOutputStream fileOutputStream = null;

        try {
            fileOutputStream = new FileOutputStream(photoFile);
            if (photoBitmap != null) {
                if (photoBitmap.compress(Bitmap.CompressFormat.PNG, 100,
                        fileOutputStream)) {
                    fileOutputStream.flush();
                    Log.i(TAG, "savePhotoToSDCard: " + photoFile.getAbsolutePath());
                }
            }

            if (filePath != null) {
                filePath.append(photoFile.toString());
            }
        } catch (Exception e) {
            photoFile.delete();
            Log.e(TAG, "savePhotoToSDCard: ", e);
            return false;
        } finally {
            SafeCloseUtils.close(fileOutputStream);
        }

        return true;
    }

    /**
     * Announces the file to the media store twice: through a MediaScannerConnection scan, whose
     * callback only logs the resulting URI, and through an ACTION_MEDIA_SCANNER_SCAN_FILE
     * broadcast carrying a file URI.
     */
    public static void scanPhotos(String filePath, Context context) {
        MediaScannerConnection.scanFile(context, new String[]{filePath},
                null, new MediaScannerConnection.OnScanCompletedListener() {

                    public void onScanCompleted(String path, Uri uri) {
                        Log.i("ExternalStorage", "Scanned " + path + ":");
                        Log.i("ExternalStorage", "-> uri=" + uri);

                    }
                });

        // 发送广播，通知刷新图片
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri uri = Uri.fromFile(new File(filePath));
        intent.setData(uri);

        context.sendBroadcast(intent);
    }

    /**
     * The old cache is destroyed before the cache is enabled and built again, so the returned
     * bitmap shows the view's current contents at its current size. Transparent areas come out
     * white.
     */
    public static Bitmap loadBitmapFromView(View v) {
        v.destroyDrawingCache();
        v.setDrawingCacheEnabled(true);
        v.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        v.setDrawingCacheBackgroundColor(Color.WHITE);
        v.buildDrawingCache();
        return v.getDrawingCache();
    }


    /*
    * 图片转成string
    *
    * @param path
    * @return
    */
    public static String imageToBase64(String path) {
        // Reads the whole file into an array sized by available() and encodes it with
        // Base64.DEFAULT, which wraps the output with newlines. Returns null for an empty path or
        // on any read error.
        String reslut = null;
        if (!TextUtils.isEmpty(path)) {
            InputStream is = null;
            try {
                is = new FileInputStream(path);
                byte[] bytes = new byte[is.available()];
                is.read(bytes);
                reslut = Base64.encodeToString(bytes, Base64.DEFAULT);
            } catch (Exception e) {
                Log.e(TAG, "imageToBase64: ", e);
            } finally {
                SafeCloseUtils.close(is);
            }
        }
        return reslut;
    }

    /**
     * bitmap転换
     */
    public static String bitmapToBase64(Bitmap bitmap) {
        // Encodes as JPEG, which has no alpha channel, so transparent pixels are lost. Closing a
        // ByteArrayOutputStream has no effect, so toByteArray still works after close. Returns
        // null for a null bitmap or on error.
        ByteArrayOutputStream bos = null;

        String result = null;
        try {
            if (bitmap != null) {
                bos = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);

                bos.flush();
                bos.close();

                byte[] bitmapByte = bos.toByteArray();
                result = Base64.encodeToString(bitmapByte, Base64.DEFAULT);
            }
        } catch (Exception e) {
            Log.e(TAG, "bitmapToBase64: ", e);
        } finally {
            SafeCloseUtils.close(bos);
        }
        return result;
    }

    /**
     * Returns null for a null input; otherwise it puts the bitmap on a solid background with
     * margins through createAlphaBackgroundBitmap.
     */
    public static Bitmap bitmapCombine(Bitmap first, int top, int bottom, int background) {
        if (first != null) {
            int width = first.getWidth();
            int height = first.getHeight();
            return createAlphaBackgroundBitmap(first, top, bottom, background, width, height);
        }
        return null;
    }

    private static Bitmap createAlphaBackgroundBitmap(Bitmap first, int top, int bottom, int background, int width,
                                                      int height) {
        Bitmap result;
        // top pads both the left and right sides and bottom pads both the upper and lower sides,
        // and the bitmap is drawn at (top, bottom), so it sits centred. Example: a 100x50 bitmap
        // with top 10 and bottom 5 gives a 120x60 result with the image at x 10, y 5.
        width = width + top * 2;
        height = height + bottom * 2;

        result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        paint.setColor(background);
        // Fills the whole result with the background colour before the image goes on top. The
        // colour's alpha is kept, so a translucent background stays translucent.
        canvas.drawRect(new Rect(0, 0, width, height), paint);

        canvas.drawBitmap(first, top, bottom, null);

        canvas.save(Canvas.ALL_SAVE_FLAG);
        canvas.restore();
        return result;
    }


    /**
     * Any exception, such as invalid Base64 or a null string, is logged and null is returned.
     * decodeByteArray also gives null when the bytes are not an image.
     */
    public static Bitmap stringtoBitmap(String string) {
        //将字符串转换成Bitmap类型
        Bitmap bitmap = null;
        try {
            byte[] bitmapArray;
            bitmapArray = Base64.decode(string, Base64.DEFAULT);
            bitmap = BitmapFactory.decodeByteArray(bitmapArray, 0, bitmapArray.length);
        } catch (Exception e) {
            Log.e(TAG, "stringtoBitmap: ", e);
        }
        return bitmap;
    }

    /**
     * 从服务器下载文件并放到指定路径下
     *
     * @param activityContext
     * @param url
     * @return
     */
    public static Observable<String> downLoadImage(Context activityContext, String url) {
        // The target is the app files directory plus the current time in milliseconds, so two
        // calls in the same millisecond share a file name. url must be non-null, since startsWith
        // is called on it.
        final String filePath = PathGenUtil.getFilesDir(activityContext, null) + File.separator + System.currentTimeMillis() + ".png";//待完善，应该先判断当前url是否已经下载过了
        // Each branch keeps the same contract: the path is emitted on the main thread after the
        // image is on disk. Any failure reaches the subscriber as onError, including a
        // RuntimeException thrown inside map.
        if (url.startsWith("oss://")) {
            //阿里云存储
            return RxAliyun.downLoad(activityContext, url)
                    .map(new Func1<Bitmap, String>() {
                        @Override
                        public String call(Bitmap bitmap) {
                            // The path is emitted only when saveBitmap succeeds.
                            if (!ImageUtil.saveBitmap(filePath, bitmap)) {
                                throw new RuntimeException("saveBitmap failed: " + filePath);
                            }
                            return filePath;
                        }
                    }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        } else if (url.startsWith("data:")) {
            // Observable.just takes a value that is already computed, so the Base64 decoding runs
            // at once on the calling thread, not on the io scheduler. An undecodable string yields
            // null, saveBitmap then returns false, and the map throws.
            return Observable.just(stringtoBitmap(WebViewBaseActivity.removeMime(url)))
                    .map(new Func1<Bitmap, String>() {
                        @Override
                        public String call(Bitmap bitmap) {
                            if (!ImageUtil.saveBitmap(filePath, bitmap)) {
                                throw new RuntimeException("saveBitmap failed: " + filePath);
                            }
                            return filePath;
                        }
                    }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());
        } else {
            // FileUtil writes the file itself here, so the map only has to check the flag it
            // reports.
            return FileUtil.downLoadFromUrlOb(url, filePath).map(new Func1<Boolean, String>() {
                @Override
                public String call(Boolean aBoolean) {
                    // The path is emitted only when the download reports success.
                    if (!Boolean.TRUE.equals(aBoolean)) {
                        throw new RuntimeException("download failed: " + filePath);
                    }
                    return filePath;
                }
            }).subscribeOn(Schedulers.io(), true).observeOn(AndroidSchedulers.mainThread());
        }

    }

    /**
     * 下载得到一个bitMap，这个bitMap用完后没有删除，要注意其占用的内存情况，要进行管理
     *
     * @param context
     * @param url
     * @return
     */
    public static Observable<Bitmap> downLoadBitmap(Context context, String url) {
        Observable<Bitmap> bitmapObservable = null;
        // Unlike downLoadImage, the result stays in memory and this branch leaves no file on disk.
        if (url.startsWith("oss://")) {
            //阿里云存储
            bitmapObservable = RxAliyun.downLoad(context, url)
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        } else if (url.startsWith("data:")) {
            // This branch sets no schedulers. Decoding happens now on the calling thread, and the
            // value is delivered on whatever thread subscribes. A bad string emits null.
            bitmapObservable = Observable.just(stringtoBitmap(WebViewBaseActivity.removeMime(url)));
        } else {
            //待完善，应该先判断当前url是否已经下载过了
            final String filePath = PathGenUtil.getFilesDir(context, null) + File.separator + System.currentTimeMillis() + ".png";
            // The temporary file is decoded at full size and deleted straight away. The success
            // flag is not checked, so a failed download yields whatever decodeFile returns, which
            // is null when no image can be read.
            bitmapObservable = FileUtil.downLoadFromUrlOb(url, filePath).map(new Func1<Boolean, Bitmap>() {
                @Override
                public Bitmap call(Boolean aBoolean) {
                    Bitmap bitmap = BitmapFactory.decodeFile(filePath);
                    FileUtil.deleteFile(filePath);
                    return bitmap;
                }
            }).subscribeOn(Schedulers.io(), true).observeOn(AndroidSchedulers.mainThread());
        }
        return bitmapObservable;
    }

    /**
     * webView传过来的图片是data:image/png;base64,X..X的样子
     * base64后面的内容数据才是实际的Base64图片内容
     *
     * @param base64WithData
     * @return
     */
    public static Bitmap base64WithDataPrefixToBitmap(String base64WithData) {
        // Decodes everything after the first comma. With no comma, indexOf gives -1 and the +1
        // makes the start 0, so the whole string is decoded.
        return stringtoBitmap(base64WithData.substring(base64WithData.indexOf(",") + 1));
    }

    /**
     * 这个数据必须是data:image/png;base64,X..X的格式
     *
     * @param filePath
     * @param dataWithBasePrefix
     */
    public static void saveImage(String filePath, String dataWithBasePrefix) throws IOException {
        // Applies the same comma rule as base64WithDataPrefixToBitmap and writes the decoded bytes
        // without re-encoding them. Invalid Base64 throws IllegalArgumentException, which is
        // unchecked and so not declared.
        String base64 = dataWithBasePrefix.substring(dataWithBasePrefix.indexOf(",") + 1);
        FileUtil.cache(filePath, Base64.decode(base64, Base64.DEFAULT));
    }

}
