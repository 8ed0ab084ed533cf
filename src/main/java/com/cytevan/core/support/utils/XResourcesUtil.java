/*
 * Looks up dimensions, colours, strings, drawables, bitmaps and asset text, mostly through the
 * context and resources supplied by AppContextHelper, so callers need no Context of their own;
 * only getDimensionPixelSize(Context, int) uses the caller's. Colour and drawable reads go through
 * ContextCompat, and getResourceToBitmap falls back on getDrawable. getFromAssets reads a whole
 * file into memory and turns a read failure into an empty string.
 */
package com.cytevan.core.support.utils;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import androidx.annotation.ColorRes;
import androidx.annotation.DimenRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import com.cytevan.core.support.utils.helper.AppContextHelper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Reads the resources of the application context.
 */
public final class XResourcesUtil {

    private XResourcesUtil() {
    }

    public static int getDimensionPixelSize(@DimenRes int id) {
        // Rounds the dimension to whole pixels, giving at least 1 for a nonzero size, whereas
        // getDimension keeps the fraction.
        return AppContextHelper.resources().getDimensionPixelSize(id);
    }

    public static int getDimensionPixelSize(Context context, @DimenRes int id) {
        return context.getResources().getDimensionPixelSize(id);
    }

    public static float getDimension(@DimenRes int id) {
        return AppContextHelper.resources().getDimension(id);
    }

    public static int getColor(@ColorRes int id) {
        return ContextCompat.getColor(AppContextHelper.getContext(), id);
    }

    /**
     * Any resource holding a colour selector, whether it sits in color/ or drawable/.
     */
    public static ColorStateList getColorStateList(int id) {
        return ContextCompat.getColorStateList(AppContextHelper.getContext(), id);
    }

    public static String getString(@StringRes int id) {
        return AppContextHelper.resources().getString(id);
    }

    public static String getString(@StringRes int id, Object... formatArgs) {
        return AppContextHelper.resources().getString(id, formatArgs);
    }

    public static Drawable getDrawable(@DrawableRes int id) {
        return ContextCompat.getDrawable(AppContextHelper.getContext(), id);
    }

    /**
     * Decodes a bitmap resource; a drawable that is no bitmap (shape, vector, colour) is drawn
     * into a bitmap of its intrinsic size (1x1 when it has none).
     */
    public static Bitmap getResourceToBitmap(@DrawableRes int id) {
        // decodeResource returns null for resources that are no bitmap, such as XML shapes or
        // vectors, and that null sends them down the drawable path below.
        Bitmap bitmap = BitmapFactory.decodeResource(AppContextHelper.resources(), id);
        if (bitmap != null) return bitmap;
        Drawable drawable = getDrawable(id);
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // Colour drawables and some shapes report -1 as their intrinsic size. Clamping to 1 stops
        // createBitmap from failing on a zero or negative size, so such a drawable yields a 1x1
        // bitmap.
        int width = Math.max(drawable.getIntrinsicWidth(), 1);
        int height = Math.max(drawable.getIntrinsicHeight(), 1);
        bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // A drawable's bounds start out empty, so without this call nothing would be drawn and the
        // bitmap would stay blank.
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * The text of an asset file (UTF-8), or "" when it cannot be read.
     */
    public static String getFromAssets(String fileName) {
        try (InputStream in = AppContextHelper.resources().getAssets().open(fileName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            // The bytes are collected first and decoded once, so a multi-byte UTF-8 character
            // split across two 4096-byte reads is not garbled.
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            XLogUtil.log().e("asset " + fileName + " not readable", e);
            return "";
        }
    }
}
