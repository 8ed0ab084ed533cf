/*
 * Adapts Glide's Transformation<Bitmap> to a subclass hook that receives the application Context
 * and Glide's bitmap pool. Before the hook runs, SIZE_ORIGINAL is replaced by the bitmap's real
 * dimensions. Subclasses must supply the disk cache key, equals and hashCode, which Glide relies
 * on to tell transformations apart when caching.
 */
package com.cytevan.core.support.image.glide.transformation;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import com.bumptech.glide.request.target.Target;

import java.security.MessageDigest;

/**
 * Base of the Java transformations of this package (CircleBorderTransform, UserHeadwear- and
 * UserMarkTransformation): like Glide's BitmapTransformation, but [transform] also gets the
 * application Context. An original-size request (Target.SIZE_ORIGINAL) passes the bitmap's own
 * size.
 */
public abstract class BitmapTransformation implements Transformation<Bitmap> {

    @NonNull
    @Override
    public final Resource<Bitmap> transform(@NonNull Context context, @NonNull Resource<Bitmap> resource, int outWidth, int outHeight) {
        BitmapPool pool = Glide.get(context).getBitmapPool();
        Bitmap toTransform = resource.get();
        // Each side is resolved on its own: a 640x480 bitmap with outWidth SIZE_ORIGINAL and
        // outHeight 300 gives 640 and 300.
        int width = outWidth == Target.SIZE_ORIGINAL ? toTransform.getWidth() : outWidth;
        int height = outHeight == Target.SIZE_ORIGINAL ? toTransform.getHeight() : outHeight;
        Bitmap transformed = transform(context.getApplicationContext(), pool, toTransform, width, height);
        // When the hook returns the same bitmap, the original Resource is kept; a new bitmap is
        // wrapped in a pool-backed resource so Glide can recycle it.
        return toTransform.equals(transformed) ? resource : BitmapResource.obtain(transformed, pool);
    }

    /**
     * A subclass may take its output bitmap from the pool, or return toTransform itself when
     * nothing needs to change.
     */
    protected abstract Bitmap transform(@NonNull Context context, @NonNull BitmapPool pool,
                                        @NonNull Bitmap toTransform, int outWidth, int outHeight);

    @Override
    public abstract void updateDiskCacheKey(@NonNull MessageDigest messageDigest);

    @Override
    public abstract boolean equals(Object o);

    @Override
    public abstract int hashCode();
}
