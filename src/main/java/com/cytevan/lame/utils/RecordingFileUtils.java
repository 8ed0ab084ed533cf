/*
 * Manages the directory for temporary recorded mp3 files. It sits in the app's external cache, or
 * in the internal cache when there is no external one. Files and whole trees are deleted by
 * renaming each entry before deleting it.
 */
package com.cytevan.lame.utils;

import android.content.Context;

import java.io.File;

public class RecordingFileUtils {
    public static final String DIR_NAME = "mjb_temp_mp3";

    /**
     * Children are deleted first because a directory must be empty to be removed. Their results
     * are ignored, so the returned flag reflects only the top entry. A path that is neither a file
     * nor a directory returns true.
     */
    public static boolean deleteFile(File f) {
        boolean flag = true;
        if (f.isFile()) {
            flag = deleteFileSafely(f);
        } else if (f.isDirectory()) {
            File[] files = f.listFiles();
            if (files == null || files.length == 0) {
                flag = deleteFileSafely(f);
            } else {
                for (int i = 0; i < files.length; i++) {
                    deleteFile(files[i]);
                }
                flag = deleteFileSafely(f);
            }
        }
        return flag;
    }

    public static boolean deleteFileSafely(File f) {
        if (f != null) {
            // The entry is renamed to its parent plus the current milliseconds and then deleted.
            // If renameTo fails, the target does not exist and delete returns false. Entries
            // handled in the same millisecond get the same target name.
            File to = new File(f.getParent() + File.separator + System.currentTimeMillis());
            f.renameTo(to);
            return to.delete();
        }
        return false;
    }

    public static void deleteTempSoundFiles(Context context) {
        // This uses the same fallback as getTempSoundsPath, so both resolve to one directory.
        File cacheDirectory = context.getExternalCacheDir();
        if (cacheDirectory == null) {
            cacheDirectory = context.getCacheDir();
        }
        File soundDir = new File(cacheDirectory, RecordingFileUtils.DIR_NAME);
        if (soundDir.exists()) {
            deleteFile(soundDir);
        }
    }

    public static String getTempSoundsPath(Context context) {
        File cacheDirectory = context.getExternalCacheDir();
        if (cacheDirectory == null) {
            cacheDirectory = context.getCacheDir();
        }
        File soundDir = new File(cacheDirectory, RecordingFileUtils.DIR_NAME);
        if (!soundDir.exists()) {
            // The result of mkdirs is not checked, so the returned path may not exist.
            soundDir.mkdirs();
        }
        return soundDir.getAbsolutePath();
    }
}
