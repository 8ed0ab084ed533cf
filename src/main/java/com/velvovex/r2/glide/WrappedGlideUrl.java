/*
 * Glide Key that wraps a raw URL string, so the URL alone identifies memory and disk cache
 * entries. equals, hashCode, toString and the disk cache key bytes all derive from origionUrl. The
 * encoded bytes are computed on first use and then reused.
 */
package com.velvovex.r2.glide;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.util.Preconditions;

import java.security.MessageDigest;

public class WrappedGlideUrl implements Key
{
    @Nullable
    private volatile byte[] cacheKeyBytes;

    private String origionUrl;

    public String getOrigionUrl()
    {
        return origionUrl;
    }

    public WrappedGlideUrl(String url)
    {
        origionUrl = url;
    }

    public String getCacheKey()
    {
        // Returns the URL when set; with a null URL, Preconditions.checkNotNull throws
        // NullPointerException.
        return origionUrl != null ? origionUrl : Preconditions.checkNotNull(origionUrl).toString();
    }
    @Override
    public String toString() {
        return getCacheKey();
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest)
    {
        messageDigest.update(getCacheKeyBytes());
    }

    private byte[] getCacheKeyBytes()
    {
        if (cacheKeyBytes == null) {
            // Encoded with Key.CHARSET, the charset Glide expects for disk cache keys.
            cacheKeyBytes = getCacheKey().getBytes(CHARSET);
        }
        return cacheKeyBytes;
    }

    @Override
    public boolean equals(Object o) {
        // Equality compares only the URL strings, matching hashCode; both need origionUrl to be
        // non-null.
        if (o instanceof WrappedGlideUrl) {
            WrappedGlideUrl other = (WrappedGlideUrl) o;
            return origionUrl.equals(other.getOrigionUrl());
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        return origionUrl.hashCode();
    }
}
