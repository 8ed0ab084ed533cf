package cn.lorroro.android.cache;

import java.io.File;

import okhttp3.internal.cache.DiskLruCache;
import okhttp3.internal.concurrent.TaskRunner;
import okhttp3.internal.io.FileSystem;

/**
 * OkHttp 4 dropped DiskLruCache.create and marks its constructor internal to Kotlin callers;
 * Java reaches the constructor, on OkHttp's shared task runner.
 */
final class DiskLruCacheFactory {
    private DiskLruCacheFactory() {
    }

    static DiskLruCache create(FileSystem fileSystem, File directory, int appVersion, int valueCount, long maxSize) {
        return new DiskLruCache(fileSystem, directory, appVersion, valueCount, maxSize, TaskRunner.INSTANCE);
    }
}
