package com.takephoto.uitl;

import android.content.Context;

import java.io.File;

/** Stand-in for TakePhoto (com.takephoto, a renamed copy of the TakePhoto library; not served): the cache folder that taken and compressed photos go to. */
public class TFileUtils {
    /** The cache file for file's name (the folder is made if missing). */
    public static File getPhotoCacheDir(Context context, File file) {
        File base = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
        File dir = new File(base, "takephoto_cache");
        dir.mkdirs();
        return new File(dir, file.getName());
    }
}
