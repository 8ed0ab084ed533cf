/*
 * Provides static bitmap helpers. Resources come from the application context. Each filter copies
 * the source's pixels into an int array, rewrites them, and builds a new ARGB_8888 bitmap from the
 * array, so it does not write to the source's pixels. Saving writes a JPEG into a fixed folder on
 * the external storage and returns its path, or null on failure.
 */
package com.cytevan.util;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Environment;
import android.util.Log;

import com.cytevan.MJLApplication;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Random;

/**
 * The legacy screens' bitmaps: decoding resources and files (scaled down to a size), round
 * corners, the photo filters of the image editor, and saving a bitmap as a JPEG under the app's
 * folder of the external storage (the folder PhotoPicker takes photos into).
 */
public class ImageUtils {

    private static final String TAG = "ImageUtils";
    private static final String FOLDER = "/SampleApp/images/";

    private static Resources resources() {
        return MJLApplication.appContext.getResources();
    }

    public static Bitmap decodeResource(int resId) {
        return BitmapFactory.decodeResource(resources(), resId);
    }

    public static Bitmap getBitmap(int resId) {
        return decodeResource(resId);
    }

    public static Bitmap getBitmapFromResource(int resId) {
        return decodeResource(resId);
    }

    public static Bitmap decodeBitmap(int resId) {
        return decodeResource(resId);
    }

    public static Bitmap decodeFile(String path) {
        return path == null ? null : BitmapFactory.decodeFile(path);
    }

    /** The file's image, sampled down by powers of two until it is no larger than width x height. */
    public static Bitmap decodeScaledFile(String path, int width, int height) {
        if (path == null) {
            return null;
        }
        // The first decode, with inJustDecodeBounds, fills only outWidth and outHeight without
        // allocating pixels; the second decode uses the chosen sample size.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // The sample doubles while halving again would still leave either side at or above its
        // target. For a 4000x3000 file and 1000x1000: 2000≥1000 gives 2, 1000≥1000 gives 4, then
        // 500 and 375 stop it, so the result is 1000x750. A zero or negative target keeps sample
        // 1, the full size.
        int sample = 1;
        while (width > 0 && height > 0
                && (options.outWidth / (sample * 2) >= width || options.outHeight / (sample * 2) >= height)) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    public static Bitmap decodeScaledBitmap(String path, int width, int height) {
        return decodeScaledFile(path, width, height);
    }

    public static Bitmap loadBitmap(String path, int width, int height) {
        return decodeScaledFile(path, width, height);
    }

    /** The file's bytes, or null when it cannot be read. */
    public static byte[] readImage(String path) {
        try (InputStream in = new FileInputStream(path)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } catch (IOException e) {
            Log.w(TAG, "cannot read " + path, e);
            return null;
        }
    }

    public static Bitmap toRoundCorner(Bitmap bitmap, int radiusPx) {
        if (bitmap == null) {
            return null;
        }
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        // First a black rounded rectangle is drawn onto the cleared canvas. SRC_IN then keeps the
        // bitmap's pixels only where that rectangle was drawn, so the corners stay transparent.
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(Color.BLACK);
        canvas.drawRoundRect(new RectF(rect), radiusPx, radiusPx, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);
        return output;
    }

    /** Saves the bitmap as a JPEG with a time-stamped name; its path, or null when it fails. */
    public static String saveBitmap(Bitmap bitmap) {
        // The name is the current time in milliseconds, so two saves in the same millisecond get
        // the same name and the second replaces the first file.
        return saveBitmap(bitmap, String.valueOf(System.currentTimeMillis()));
    }

    public static String saveBitmap(Bitmap bitmap, String name) {
        if (bitmap == null) {
            return null;
        }
        File dir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + FOLDER);
        // When the folder is missing and cannot be created, nothing is written and the caller gets
        // null.
        if (!dir.exists() && !dir.mkdirs()) {
            Log.w(TAG, "cannot make " + dir);
            return null;
        }
        // An existing file of the same name is overwritten by the FileOutputStream.
        File file = new File(dir, name + ".jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            return file.getAbsolutePath();
        } catch (IOException e) {
            Log.w(TAG, "cannot save " + file, e);
            return null;
        }
    }

    public static String saveImage(Bitmap bitmap) {
        return saveBitmap(bitmap);
    }

    /** Frosted glass: each pixel takes the colour of a random pixel near it. */
    public static Bitmap fullGlass(Bitmap source) {
        int width = source.getWidth();
        int height = source.getHeight();
        int[] in = pixels(source);
        int[] out = new int[in.length];
        Random random = new Random();
        // nextInt(9) - 4 picks offsets from -4 to 4 on each axis, clamped at the edges. Reading
        // from in and writing to out keeps already moved pixels from being picked again.
        int radius = 4;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int nx = clamp(x + random.nextInt(radius * 2 + 1) - radius, 0, width - 1);
                int ny = clamp(y + random.nextInt(radius * 2 + 1) - radius, 0, height - 1);
                out[y * width + x] = in[ny * width + nx];
            }
        }
        return bitmap(out, width, height);
    }

    /**
     * Newsprint: three grey tones. Pixels darker than threshold take dark, the lighter half of the
     * rest takes white, the others mid.
     */
    public static Bitmap newspaper(Bitmap source, int dark, int mid, int threshold) {
        int[] px = pixels(source);
        // With threshold 100, lightFrom is 100 + 155/2 = 177: luminance below 100 takes dark, 100
        // to 176 takes mid, and 177 and up takes white (255).
        int lightFrom = threshold + (255 - threshold) / 2;
        for (int i = 0; i < px.length; i++) {
            int c = px[i];
            // Integer luminance with the weights 0.299, 0.587 and 0.114. White gives 255000/1000 =
            // 255, and pure red gives 76.
            int lum = (Color.red(c) * 299 + Color.green(c) * 587 + Color.blue(c) * 114) / 1000;
            // Only the grey level changes; the pixel's alpha is kept.
            int tone = lum < threshold ? dark : lum < lightFrom ? mid : 255;
            px[i] = Color.argb(Color.alpha(c), tone, tone, tone);
        }
        return bitmap(px, source.getWidth(), source.getHeight());
    }

    /** Coffee: the sepia tone. */
    public static Bitmap coffee(Bitmap source) {
        int[] px = pixels(source);
        for (int i = 0; i < px.length; i++) {
            int c = px[i];
            int r = Color.red(c), g = Color.green(c), b = Color.blue(c);
            // These are the usual sepia weights. Their sums can pass 255: for white, the red
            // channel gives 1.351 × 255 ≈ 344, which the clamp brings to 255.
            px[i] = Color.argb(Color.alpha(c),
                    clamp((int) (0.393 * r + 0.769 * g + 0.189 * b), 0, 255),
                    clamp((int) (0.349 * r + 0.686 * g + 0.168 * b), 0, 255),
                    clamp((int) (0.272 * r + 0.534 * g + 0.131 * b), 0, 255));
        }
        return bitmap(px, source.getWidth(), source.getHeight());
    }

    /** Vignette: darker with the distance from the centre (centerX, centerY). */
    public static Bitmap vignette(Bitmap source, int centerX, int centerY) {
        int width = source.getWidth();
        int height = source.getHeight();
        int[] px = pixels(source);
        // max is the distance from the centre to the farthest corner, so d runs from 0 at the
        // centre to 1 at that corner.
        double max = Math.hypot(Math.max(centerX, width - centerX), Math.max(centerY, height - centerY));
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int i = y * width + x;
                double d = Math.hypot(x - centerX, y - centerY) / max;
                // f falls from 1 at the centre to 0.2 at the farthest corner; d = 0.5 gives 0.8,
                // so a channel of 200 becomes 160.
                double f = 1 - 0.8 * d * d;
                int c = px[i];
                px[i] = Color.argb(Color.alpha(c), (int) (Color.red(c) * f), (int) (Color.green(c) * f),
                        (int) (Color.blue(c) * f));
            }
        }
        return bitmap(px, width, height);
    }

    private static int[] pixels(Bitmap source) {
        int[] px = new int[source.getWidth() * source.getHeight()];
        // A stride equal to the width lays the pixels out row by row, which is why the filters
        // index them as y * width + x.
        source.getPixels(px, 0, source.getWidth(), 0, 0, source.getWidth(), source.getHeight());
        return px;
    }

    private static Bitmap bitmap(int[] px, int width, int height) {
        return Bitmap.createBitmap(px, width, height, Bitmap.Config.ARGB_8888);
    }

    private static int clamp(int value, int min, int max) {
        // The value is pulled into [min, max]: neighbour offsets stay inside the bitmap and sepia
        // channels inside 0 to 255.
        return Math.max(min, Math.min(max, value));
    }
}
