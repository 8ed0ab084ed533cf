/*
 * Builds an in-memory index of the device's media for the album screens. A background thread
 * queries the picture and/or video tables, keeps each row whose file exists, and files it under
 * both the all-items directory and its bucket's directory, all under one lock so the main thread
 * can take copies meanwhile. Each added item posts its two changed directories to the update
 * listener. After a final newest-first sort, the completion listener is posted, and cancelTask
 * suppresses both kinds of posts. The current directory lasts across instances through a JSON file
 * that the constructor reads and saveCurrentDirToCache writes.
 */
package com.cytevan.core.business_center.activity.photo_picker.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The pictures and videos of the device's media store, grouped into directories (albums), for the
 * album screens. startFetchMedias reads the store on a background thread; each directory that
 * changes is reported to the OnMediaDirUpdate listener and the end of the read to the OnCompletion
 * listener, both on the main thread. The directory with id -1 holds every item.
 *
 * The sort mode says what is read: SORT_MODE_VIDEO videos only, SORT_MODE_PHOTO pictures only,
 * SORT_MODE_MERGE both, newest first. Videos outside the duration range (milliseconds) are left
 * out. saveCurrentDirToCache keeps the directory the user last opened, with its items, as JSON in
 * the app's cache directory; the next MediaStorage reads it back as its current directory.
 */
public class MediaStorage {

    /**
     * The read thread skips pictures only for VIDEO and skips videos only for PHOTO, so any other
     * value reads both.
     */
    public static final int SORT_MODE_VIDEO = 0;
    public static final int SORT_MODE_PHOTO = 1;
    public static final int SORT_MODE_MERGE = 2;

    /** Id of the directory holding every item. */
    public static final int ALL_DIR_ID = -1;

    /**
     * Shared by the constructor's read and saveCurrentDirToCache, inside the app's cache
     * directory.
     */
    private static final String CACHE_FILE = "media_storage_current_dir.json";

    public interface OnMediaDirUpdate {
        void onDirUpdate(MediaDir dir);
    }

    public interface OnCompletion {
        void onCompletion();
    }

    private final Context context;
    private final JSONSupport jsonSupport;
    /**
     * Every listener call goes through this handler, and cancelTask clears all of its pending
     * posts.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Guards medias, dirs and mediaByDir, which the read thread fills while the main thread copies
     * them.
     */
    private final Object lock = new Object();
    private final List<MediaInfoModel> medias = new ArrayList<>();
    /**
     * Keeps the order in which directories were first seen; add makes the all-items directory
     * before any bucket, so it comes first.
     */
    private final Map<Integer, MediaDir> dirs = new LinkedHashMap<>();
    private final Map<Integer, List<MediaInfoModel>> mediaByDir = new LinkedHashMap<>();

    private int sortMode = SORT_MODE_MERGE;
    private int minVideoDuration = 0;
    /**
     * Both bounds are inclusive: a video exactly as long as either bound is kept.
     */
    private int maxVideoDuration = Integer.MAX_VALUE;

    private OnMediaDirUpdate dirUpdateListener;
    private OnCompletion completionListener;
    /**
     * Volatile because the read thread writes these flags and the main thread reads them.
     */
    private volatile boolean completed;
    private volatile boolean cancelled;
    /**
     * Set once and never cleared, so an instance reads the store at most once, even after
     * cancelTask.
     */
    private Thread task;
    private MediaDir currentDir;

    public MediaStorage(Context context, JSONSupport jsonSupport) {
        // Keeps the application context when there is one, so the instance does not hold on to an
        // activity.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.jsonSupport = jsonSupport;
        // The cache file is read synchronously on the constructing thread.
        readCurrentDirFromCache();
    }

    public void setSortMode(int sortMode) {
        this.sortMode = sortMode;
    }

    public int getSortMode() {
        return sortMode;
    }

    public void setVideoDurationRange(int minDuration, int maxDuration) {
        this.minVideoDuration = minDuration;
        this.maxVideoDuration = maxDuration;
    }

    public void setOnMediaDirUpdateListener(OnMediaDirUpdate listener) {
        this.dirUpdateListener = listener;
    }

    /** Set after the read has ended, the listener is called at once (on the main thread). */
    public void setOnCompletionListener(OnCompletion listener) {
        this.completionListener = listener;
        // The call is posted, like the normal one, so it never runs inside this setter.
        if (completed && listener != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    notifyCompletion();
                }
            });
        }
    }

    public boolean isCompleted() {
        return completed;
    }

    /** Starts reading the media store once; later calls do nothing while a read runs or ran. */
    public synchronized void startFetchMedias(Context context) {
        if (task != null) {
            return;
        }
        // Clears a cancel made before the first start, so that start still runs.
        cancelled = false;
        // A null argument falls back to the stored context.
        final ContentResolver resolver = (context != null ? context : this.context).getContentResolver();
        task = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Pictures are read before videos, so in merge mode the lists are only in date
                    // order after sortNewestFirst.
                    if (sortMode != SORT_MODE_VIDEO) {
                        readPictures(resolver);
                    }
                    if (sortMode != SORT_MODE_PHOTO) {
                        readVideos(resolver);
                    }
                } catch (RuntimeException e) {
                    // A store that cannot be read (no permission, no provider) gives what was read.
                    e.printStackTrace();
                }
                // A cancelled read leaves completed false and posts no completion.
                if (cancelled) {
                    return;
                }
                // The sort comes before completed is set, so callers who see completed get sorted
                // lists.
                sortNewestFirst();
                completed = true;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        notifyCompletion();
                    }
                });
            }
        }, "MediaStorage");
        task.start();
    }

    public void cancelTask() {
        cancelled = true;
        // The read loop stops at its next row through cancelled; the interrupt is sent as well.
        Thread t = task;
        if (t != null) {
            t.interrupt();
        }
        // Drops any directory updates and completion calls still queued; posts already running
        // check cancelled themselves.
        mainHandler.removeCallbacksAndMessages(null);
    }

    /** The directories found so far, the all-items one (id -1) first. */
    public List<MediaDir> getDirs() {
        synchronized (lock) {
            // The list is a copy, but its MediaDir objects are the live ones whose fileCount the
            // read thread keeps raising.
            return new ArrayList<>(dirs.values());
        }
    }

    /** Every item found so far. */
    public List<MediaInfoModel> getMedias() {
        synchronized (lock) {
            return new ArrayList<>(medias);
        }
    }

    public MediaDir findDirById(int id) {
        synchronized (lock) {
            return dirs.get(id);
        }
    }

    /** The items of a directory (id -1: all), or null for an unknown one. */
    public List<MediaInfoModel> findMediaByDir(int id) {
        synchronized (lock) {
            // The all-items directory is served from medias, not mediaByDir.
            if (id == ALL_DIR_ID) {
                return new ArrayList<>(medias);
            }
            List<MediaInfoModel> list = mediaByDir.get(id);
            return list == null ? null : new ArrayList<>(list);
        }
    }

    public MediaDir getCurrentDir() {
        return currentDir;
    }

    public void setCurrentDir(MediaDir dir) {
        this.currentDir = dir;
    }

    /** Keeps the current directory and its items for the next MediaStorage. */
    public void saveCurrentDirToCache() {
        MediaDir dir = currentDir;
        // Nothing is saved without a current directory or a JSON helper.
        if (dir == null || jsonSupport == null) {
            return;
        }
        MediaCache cache = new MediaCache();
        cache.dir = dir;
        // Taken from this instance's read: null while the directory's bucket has not been found,
        // and for id -1 whatever has been read so far.
        cache.list = findMediaByDir(dir.id);
        try {
            jsonSupport.writeValue(cacheFile(), cache);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void readCurrentDirFromCache() {
        File file = cacheFile();
        if (jsonSupport == null || !file.exists()) {
            return;
        }
        // A missing, unreadable or malformed file leaves currentDir null.
        try {
            MediaCache cache = jsonSupport.readValue(file, MediaCache.class);
            if (cache != null) {
                currentDir = cache.dir;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private File cacheFile() {
        return new File(context.getCacheDir(), CACHE_FILE);
    }

    private void readPictures(ContentResolver resolver) {
        Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        String[] projection = {
                MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA, MediaStore.Images.Media.MIME_TYPE,
                MediaStore.Images.Media.TITLE, MediaStore.Images.Media.DATE_ADDED,
                MediaStore.Images.Media.BUCKET_ID, MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
                MediaStore.Images.Media.WIDTH, MediaStore.Images.Media.HEIGHT};
        // DATE_ADDED DESC orders each table newest first, but merging two tables still needs
        // sortNewestFirst.
        Cursor cursor = resolver.query(uri, projection, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        read(cursor, MediaInfoModel.TYPE_PHOTO);
    }

    private void readVideos(ContentResolver resolver) {
        Uri uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        String[] projection = {
                MediaStore.Video.Media._ID, MediaStore.Video.Media.DATA, MediaStore.Video.Media.MIME_TYPE,
                MediaStore.Video.Media.TITLE, MediaStore.Video.Media.DATE_ADDED,
                MediaStore.Video.Media.BUCKET_ID, MediaStore.Video.Media.BUCKET_DISPLAY_NAME,
                MediaStore.Video.Media.WIDTH, MediaStore.Video.Media.HEIGHT, MediaStore.Video.Media.DURATION};
        Cursor cursor = resolver.query(uri, projection, null, null, MediaStore.Video.Media.DATE_ADDED + " DESC");
        read(cursor, MediaInfoModel.TYPE_VIDEO);
    }

    private void read(Cursor cursor, int type) {
        if (cursor == null) {
            return;
        }
        try {
            // cancelled is checked before every row, so a cancel stops the read between rows.
            while (!cancelled && cursor.moveToNext()) {
                MediaInfoModel info = new MediaInfoModel();
                info.type = type;
                // getColumnIndexOrThrow throws a RuntimeException for a missing column, which
                // run() catches, keeping the rows added before it.
                info.id = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns._ID));
                info.filePath = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
                info.mimeType = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.MIME_TYPE));
                info.title = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.TITLE));
                info.addTime = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATE_ADDED));
                info.width = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.WIDTH));
                info.height = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.HEIGHT));
                // A row with an unknown 0x0 size is not counted as square.
                info.isSquare = info.width > 0 && info.width == info.height;
                if (type == MediaInfoModel.TYPE_VIDEO) {
                    info.duration = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Video.VideoColumns.DURATION));
                    // For example, with a range of 3000 to 60000, a 2500 ms video is dropped
                    // before its file is checked.
                    if (info.duration < minVideoDuration || info.duration > maxVideoDuration) {
                        continue;
                    }
                } else {
                    // A picture is its own thumbnail; a video's thumbnailPath stays null, so
                    // getCover falls back to its file path.
                    info.thumbnailPath = info.filePath;
                }
                // Rows whose file no longer exists on disk are skipped.
                if (info.filePath == null || !new File(info.filePath).exists()) {
                    continue;
                }
                int bucketId = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.BUCKET_ID));
                String bucketName = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.BUCKET_DISPLAY_NAME));
                add(info, bucketId, bucketName);
            }
        } finally {
            cursor.close();
        }
    }

    private void add(MediaInfoModel info, int bucketId, String bucketName) {
        final MediaDir all;
        final MediaDir dir;
        synchronized (lock) {
            // Each count is the size of the list that holds the item, so it is exact right after
            // the add.
            medias.add(info);
            all = dirFor(ALL_DIR_ID, null, info);
            all.fileCount = medias.size();
            dir = dirFor(bucketId, bucketName, info);
            List<MediaInfoModel> list = mediaByDir.get(bucketId);
            if (list == null) {
                list = new ArrayList<>();
                mediaByDir.put(bucketId, list);
            }
            list.add(info);
            dir.fileCount = list.size();
        }
        // The post carries the live MediaDir objects, so the listener sees their counts as they
        // are when it runs, which may already include later items.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                OnMediaDirUpdate listener = dirUpdateListener;
                // cancelled is checked again when the post runs, not only when it was queued.
                if (listener != null && !cancelled) {
                    listener.onDirUpdate(all);
                    listener.onDirUpdate(dir);
                }
            }
        });
    }

    /** The directory for an id, made (with the item as its thumbnail) the first time. */
    private MediaDir dirFor(int id, String name, MediaInfoModel first) {
        MediaDir dir = dirs.get(id);
        if (dir == null) {
            dir = new MediaDir();
            dir.id = id;
            dir.type = first.type;
            // The all-items directory is made with a null name and gets an empty one.
            dir.dirName = name != null ? name : "";
            dir.thumbnailUrl = first.getCover();
            File parent = first.filePath == null ? null : new File(first.filePath).getParentFile();
            // The all-items directory has no folder path; a bucket gets the parent folder of its
            // first item.
            dir.filePath = id == ALL_DIR_ID || parent == null ? null : parent.getAbsolutePath();
            if (first.type == MediaInfoModel.TYPE_VIDEO) {
                dir.videoDirPath = dir.filePath;
            }
            dirs.put(id, dir);
        }
        return dir;
    }

    private void sortNewestFirst() {
        Comparator<MediaInfoModel> newestFirst = new Comparator<MediaInfoModel>() {
            @Override
            public int compare(MediaInfoModel a, MediaInfoModel b) {
                // Reversed arguments give descending order: an addTime of 200 sorts before 100.
                return Long.compare(b.addTime, a.addTime);
            }
        };
        synchronized (lock) {
            Collections.sort(medias, newestFirst);
            for (List<MediaInfoModel> list : mediaByDir.values()) {
                Collections.sort(list, newestFirst);
            }
            MediaDir all = dirs.get(ALL_DIR_ID);
            if (all != null && !medias.isEmpty()) {
                // After the sort, the all-items thumbnail becomes the newest item across both
                // types; bucket thumbnails stay those of their first-read item.
                all.thumbnailUrl = medias.get(0).getCover();
            }
        }
    }

    private void notifyCompletion() {
        OnCompletion listener = completionListener;
        // Checked when the posted call runs, so a cancel after posting still suppresses it.
        if (listener != null && !cancelled) {
            listener.onCompletion();
        }
    }
}
