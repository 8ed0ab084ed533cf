/*
 * Hands out cached transformation instances and supplies the bitmap helpers those transformations
 * draw with. The two getters build a string key from a type prefix and the constructor arguments.
 * They look it up in one static HashMap of soft references, reuse a live instance and otherwise
 * build and store a new one, so the garbage collector may drop unused instances. The helpers
 * convert a bitmap to an alpha-capable config through a BitmapPool, detach a canvas from its
 * bitmap, and expose one shared lock that is real only on certain device models.
 */
package com.cytevan.core.support.image.glide.transformation;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Build;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

import java.lang.ref.SoftReference;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public final class TransformationUtils {
    /**
     * Shared by both getters and never pruned; an entry whose referent was collected stays in the
     * map until the same key is requested again and its value is overwritten.
     */
    private static Map<String, SoftReference<BitmapTransformation>> transformationCache = new HashMap<>();

    public static BitmapTransformation getUserHeadwearTransformation(String path, int width, int height) {
        String key = "UserHeadwearTransformation";
        // For path "/a.png" and 48×48 the key is "UserHeadwearTransformation_/a.png_48_48".
        key = key + "_" + path + "_" + width + "_" + height;
        BitmapTransformation transformation;
        SoftReference<BitmapTransformation> ref = transformationCache.get(key);
        // The entry can exist while its referent has already been collected; both cases give null
        // and fall through to a rebuild.
        transformation = ref != null ? ref.get() : null;
        if (transformation == null) {
            transformation = new UserHeadwearTransformation(path, width, height);
            transformationCache.put(key, new SoftReference<>(transformation));
        }

        return transformation;
    }

    public static BitmapTransformation getUserMarkTransformation(@DrawableRes int markResId, int markWidth, int markHeight) {
        String key = "UserMarkTransformation";
        key = key + "_" + markResId + "_" + markWidth + "_" + markHeight;
        BitmapTransformation transformation;
        SoftReference<BitmapTransformation> ref = transformationCache.get(key);
        transformation = ref != null ? ref.get() : null;
        if (transformation == null) {
            transformation = new UserMarkTransformation(markResId, markWidth, markHeight);
            transformationCache.put(key, new SoftReference<>(transformation));
        }

        return transformation;
    }

    /**
     * Matched against Build.MODEL once, when the class is initialized, by exact string equality.
     */
    private static final Set<String> reentrantLockModels = new HashSet<>(Arrays.asList("XT1085", "XT1092", "XT1093", "XT1094", "XT1095", "XT1096", "XT1097", "XT1098", "XT1031", "XT1028", "XT937C", "XT1032", "XT1008", "XT1033", "XT1035", "XT1034", "XT939G", "XT1039", "XT1040", "XT1042", "XT1045", "XT1063", "XT1064", "XT1068", "XT1069", "XT1072", "XT1077", "XT1078", "XT1079"));
    // A real lock only on the listed models; elsewhere locking is a no-op.
    public static final Lock BITMAP_DRAWABLE_LOCK = reentrantLockModels.contains(Build.MODEL) ? new ReentrantLock() : new TransformationUtils.NoOpLock();

    /**
     * Returns the input itself when it already has the config getAlphaSafeConfig picks. Otherwise
     * it copies the pixels at the origin into a same-sized pool bitmap, and the caller must give
     * that copy back to the pool. For example, an RGB_565 input comes back as a new ARGB_8888
     * bitmap.
     */
    public static Bitmap getAlphaSafeBitmap(@NonNull BitmapPool pool, @NonNull Bitmap maybeAlphaSafe) {
        Bitmap.Config safeConfig = getAlphaSafeConfig(maybeAlphaSafe);
        if (safeConfig.equals(maybeAlphaSafe.getConfig())) {
            return maybeAlphaSafe;
        } else {
            Bitmap argbBitmap = pool.get(maybeAlphaSafe.getWidth(), maybeAlphaSafe.getHeight(), safeConfig);
            (new Canvas(argbBitmap)).drawBitmap(maybeAlphaSafe, 0.0F, 0.0F, null);
            return argbBitmap;
        }
    }

    @NonNull
    public static Bitmap.Config getAlphaSafeConfig(@NonNull Bitmap inBitmap) {
        // RGBA_F16 is kept only from Android O on; every other config, including a null one, maps
        // to ARGB_8888.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && Bitmap.Config.RGBA_F16.equals(inBitmap.getConfig()) ? Bitmap.Config.RGBA_F16 : Bitmap.Config.ARGB_8888;
    }

    public static void clear(Canvas canvas) {
        // Setting a null bitmap leaves the canvas holding no reference to the bitmap it drew into.
        canvas.setBitmap(null);
    }

    /**
     * lock and unlock do nothing and both tryLock forms return true, so callers can pair lock with
     * unlock in finally without checking which implementation they got.
     */
    private static final class NoOpLock implements Lock {
        NoOpLock() {
        }

        @Override
        public void lock() {
        }

        @Override
        public void lockInterruptibly() throws InterruptedException {
        }

        @Override
        public boolean tryLock() {
            return true;
        }

        @Override
        public boolean tryLock(long l, @NonNull TimeUnit timeUnit) throws InterruptedException {
            return true;
        }

        @Override
        public void unlock() {
        }

        @Override
        @NonNull
        public Condition newCondition() {
            // Code using BITMAP_DRAWABLE_LOCK must not rely on conditions, since on models outside
            // the list this throws.
            throw new UnsupportedOperationException("Should not be called");
        }
    }
}
