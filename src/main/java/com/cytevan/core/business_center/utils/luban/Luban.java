package com.cytevan.core.business_center.utils.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.Callable;

import rx.Observable;

/**
 * Compresses an image file for upload: decoded no larger than maxWidth x maxHeight (keeping its
 * aspect), then written as JPEG with the quality lowered step by step until the file is at most
 * maxSize KB (or the lowest quality is reached). The result is a new file in the app's cache
 * directory; the source is left as it is. Use: get(context).load(file).putGear(..)
 * .setMaxWidth(..).setMaxHeight(..).setMaxSize(..).asObservable().
 */
public final class Luban {

    /** Gear 4: compress to the limits given by setMaxWidth, setMaxHeight and setMaxSize. */
    public static final int CUSTOM_GEAR = 4;

    private static final String CACHE_DIR = "luban_disk_cache";
    private static final int MIN_QUALITY = 10;
    private static final int QUALITY_STEP = 10;

    private static Luban instance;

    private final File cacheDir;
    private File file;
    private int maxWidth;
    private int maxHeight;
    private int maxSize;

    private Luban(File cacheDir) {
        this.cacheDir = cacheDir;
    }

    public static synchronized Luban get(Context context) {
        if (instance == null) {
            instance = new Luban(new File(context.getApplicationContext().getCacheDir(), CACHE_DIR));
        }
        return instance;
    }

    /** Drops the settings of the last compression. */
    public static synchronized void destroy() {
        instance = null;
    }

    public Luban load(File file) {
        this.file = file;
        return this;
    }

    /**
     * Only CUSTOM_GEAR is offered: the limits set below decide the compression.
     */
    public Luban putGear(int gear) {
        return this;
    }

    public Luban setMaxWidth(int maxWidth) {
        this.maxWidth = maxWidth;
        return this;
    }

    public Luban setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
        return this;
    }

    /** The largest file size in KB. */
    public Luban setMaxSize(int maxSize) {
        this.maxSize = maxSize;
        return this;
    }

    public Observable<File> asObservable() {
        final File source = file;
        final int width = maxWidth;
        final int height = maxHeight;
        final int size = maxSize;
        return Observable.fromCallable(new Callable<File>() {
            @Override
            public File call() throws Exception {
                return compress(source, width, height, size);
            }
        });
    }

    private File compress(File source, int width, int height, int sizeKb) throws IOException {
        if (source == null || !source.isFile()) {
            throw new IOException("no image file: " + source);
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(source.getAbsolutePath(), bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            throw new IOException("not an image: " + source);
        }
        int sample = 1;
        while ((width > 0 && bounds.outWidth / (sample * 2) >= width) || (height > 0 && bounds.outHeight / (sample * 2) >= height)) {
            sample *= 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(source.getAbsolutePath(), options);
        if (bitmap == null) {
            throw new IOException("cannot decode " + source);
        }
        float scale = 1f;
        if (width > 0 && bitmap.getWidth() > width) {
            scale = Math.min(scale, (float) width / bitmap.getWidth());
        }
        if (height > 0 && bitmap.getHeight() > height) {
            scale = Math.min(scale, (float) height / bitmap.getHeight());
        }
        if (scale < 1f) {
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                    Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
            if (scaled != bitmap) {
                bitmap.recycle();
                bitmap = scaled;
            }
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        int quality = 90;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
        while (sizeKb > 0 && bytes.size() > sizeKb * 1024 && quality > MIN_QUALITY) {
            quality -= QUALITY_STEP;
            bytes.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
        }
        bitmap.recycle();
        if (!cacheDir.exists() && !cacheDir.mkdirs()) {
            throw new IOException("cannot create " + cacheDir);
        }
        File target = new File(cacheDir, System.currentTimeMillis() + "_" + Math.abs(source.getAbsolutePath().hashCode()) + ".jpg");
        try (FileOutputStream out = new FileOutputStream(target)) {
            bytes.writeTo(out);
        }
        return target;
    }
}
