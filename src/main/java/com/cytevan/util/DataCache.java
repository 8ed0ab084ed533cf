/*
 * Keeps each value in its own file under the cache directory, named by the key's hash code, as a
 * serialized Entry that holds the key, the value, whether it was JSON, and its expiry time. The
 * put methods wrap the value (a JSONObject as its text) and write the Entry. get reads it back and
 * returns null on a mismatched key, an expired entry or an unreadable file, deleting the file in
 * the last two cases. write and read synchronize on the single instance, which is rebuilt whenever
 * the context yields a different cache directory.
 */
package com.cytevan.util;

import android.content.Context;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * The legacy layer's disk cache (files under the app's cache directory): JSON responses and
 * serializable objects by key, each with an optional lifetime in seconds after which it reads as
 * absent.
 */
public class DataCache {

    private static final String TAG = "DataCache";
    private static final String DIR = "DataCache";
    /** Stored without a lifetime: never expires. */
    private static final int FOREVER = -1;

    private static DataCache instance;

    private final File dir;

    private DataCache(File dir) {
        this.dir = dir;
    }

    public static synchronized DataCache getInstance(Context context) {
        File dir = new File(context.getApplicationContext().getCacheDir(), DIR);
        // The instance is replaced whenever the resolved directory differs, so each returned cache
        // writes under the directory of the context just given.
        if (instance == null || !instance.dir.equals(dir)) {
            instance = new DataCache(dir);
        }
        return instance;
    }

    public static DataCache get(Context context) {
        return getInstance(context);
    }

    public static DataCache from(Context context) {
        return getInstance(context);
    }

    public void put(String key, JSONObject value) {
        put(key, value, FOREVER);
    }

    public void put(String key, JSONObject value, int saveTimeSeconds) {
        // JSONObject is not Serializable, so the JSON is stored as its string form and flagged,
        // and get parses it back.
        write(key, new Entry(value.toString(), true, saveTimeSeconds));
    }

    public void put(String key, Serializable value) {
        put(key, value, FOREVER);
    }

    public void put(String key, Serializable value, int saveTimeSeconds) {
        write(key, new Entry(value, false, saveTimeSeconds));
    }

    public void putObject(String key, Serializable value, int saveTimeSeconds) {
        put(key, value, saveTimeSeconds);
    }

    /** What was stored under the key (a JSONObject for JSON), or null when absent or expired. */
    @SuppressWarnings("unchecked")
    public <T> T get(String key) {
        Entry entry = read(key);
        if (entry == null) {
            return null;
        }
        if (!entry.json) {
            return (T) entry.value;
        }
        try {
            // Each get builds a fresh JSONObject from the stored text; text that no longer parses
            // removes the file, so later reads find nothing.
            return (T) new JSONObject((String) entry.value);
        } catch (JSONException e) {
            remove(key);
            return null;
        }
    }

    public Object getValue(String key) {
        return get(key);
    }

    public Object getObject(String key) {
        return get(key);
    }

    public Object getAsObject(String key) {
        return get(key);
    }

    public JSONObject getJsonObject(String key) {
        Object value = get(key);
        return value instanceof JSONObject ? (JSONObject) value : null;
    }

    public JSONObject getAsJSONObject(String key) {
        return getJsonObject(key);
    }

    public boolean remove(String key) {
        return file(key).delete();
    }

    private File file(String key) {
        // Distinct keys whose hash codes are equal map to the same file, and the later write
        // replaces the earlier one; read tells them apart by the key stored in the Entry.
        return new File(dir, String.valueOf(key.hashCode()));
    }

    private synchronized void write(String key, Entry entry) {
        if (!dir.exists() && !dir.mkdirs()) {
            Log.w(TAG, "no cache directory " + dir);
            return;
        }
        // Recording the key inside the Entry is what lets read reject a file written for a
        // colliding key.
        entry.key = key;
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file(key)))) {
            out.writeObject(entry);
        } catch (IOException e) {
            Log.w(TAG, "could not cache " + key, e);
        }
    }

    private synchronized Entry read(String key) {
        File file = file(key);
        if (!file.exists()) {
            return null;
        }
        Entry entry;
        // The app's class loader resolves the stored classes (the models of the older screens).
        try (ObjectInputStream in = new ClassLoaderObjectInputStream(new FileInputStream(file),
                DataCache.class.getClassLoader())) {
            entry = (Entry) in.readObject();
        } catch (IOException | ClassNotFoundException | ClassCastException e) {
            Log.w(TAG, "unreadable cache entry " + key, e);
            file.delete();
            return null;
        }
        // A file holding another key's entry (a hash collision) is left in place and reads as
        // absent; only an expired entry of this key deletes its file.
        if (!key.equals(entry.key) || entry.expired()) {
            if (key.equals(entry.key)) {
                file.delete();
            }
            return null;
        }
        return entry;
    }

    private static final class Entry implements Serializable {
        private static final long serialVersionUID = 1L;

        String key;
        final Serializable value;
        final boolean json;
        final long expiresAt;

        Entry(Serializable value, boolean json, int saveTimeSeconds) {
            this.value = value;
            this.json = json;
            // A negative lifetime (FOREVER) never expires; 60 seconds gives now + 60000 ms, and 0
            // expires from the next millisecond on.
            this.expiresAt = saveTimeSeconds < 0 ? Long.MAX_VALUE
                    : System.currentTimeMillis() + saveTimeSeconds * 1000L;
        }

        boolean expired() {
            // The comparison is strict: an entry is still returned in the very millisecond it
            // expires.
            return System.currentTimeMillis() > expiresAt;
        }
    }
}
