/*
 * Resolves an apk folder under the app's external Downloads directory and creates it when it is
 * absent. When external storage is unavailable, it falls back to a Downloads folder in internal
 * files storage.
 */
package com.cytevan.update.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class FileUtil {
    /**
     * 获取存储下载文件的目录
     *
     * @param context Context
     * @return 下载目录下 apk 子目录的绝对路径
     */
    public static String getApkFileDir(Context context) {
        File externalFilesDir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        // getExternalFilesDir returns null when shared storage is not available.
        if (externalFilesDir == null) {
            externalFilesDir = new File(context.getFilesDir(), "Downloads");
        }
        if (!externalFilesDir.exists()) {
            externalFilesDir.mkdirs();
        }

        String directory = externalFilesDir.getAbsolutePath() + File.separator + "apk";
        File file = new File(directory);
        if (!file.exists()) {
            file.mkdirs();
        }
        return directory;
    }
}
