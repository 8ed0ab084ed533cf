/*
 * Stores strings, bytes, Serializable objects, bitmaps, drawables and JSON on disk, one file per
 * key, with an optional lifetime. Each typed put turns its value into bytes and ends in write.
 * Each typed get goes through read and turns the bytes back, giving null on any failure. get hands
 * out one shared instance per cache directory path. write, read, remove and clear are synchronized
 * on that instance, so within one process their calls through it don't interleave.
 */
package com.cytevan.core.business_center.manager;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

/**
 * The app's disk cache: one file a key in the cache directory "CacheManager" of the app. A file
 * holds the expiry time (milliseconds since the epoch, 0 for none) on its first line, then the
 * value's bytes. saveTime is in seconds; an expired entry is deleted when read.
 */
public class CacheManager implements ICacheManager {

    private static final String DIR_NAME = "CacheManager";
    /**
     * Keyed by the directory's absolute path and guarded by locking on the map itself.
     */
    private static final Map<String, CacheManager> INSTANCES = new HashMap<>();

    private final File dir;

    /**
     * Builds the path from the application context's cache dir, so every context of the app
     * reaches the same instance. The directory is not created here but on the first write.
     */
    public static CacheManager get(Context context) {
        File dir = new File(context.getApplicationContext().getCacheDir(), DIR_NAME);
        // Lookup and insert happen under one lock, so two threads can't each create an instance
        // for the same path.
        synchronized (INSTANCES) {
            CacheManager manager = INSTANCES.get(dir.getAbsolutePath());
            if (manager == null) {
                manager = new CacheManager(dir);
                INSTANCES.put(dir.getAbsolutePath(), manager);
            }
            return manager;
        }
    }

    private CacheManager(File dir) {
        this.dir = dir;
    }

    /** The file of a key: named by the key's MD5 digest in hex. */
    private File fileOf(String key) {
        try {
            // A null key throws here. write, read and remove check for null first, but file does
            // not.
            byte[] digest = MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8));
            StringBuilder name = new StringBuilder();
            for (byte b : digest) {
                // "%02x" pads each byte to two digits (0x05 becomes "05"), so the 16-byte MD5
                // digest always gives a 32-character name, whatever the key's length or
                // characters.
                name.append(String.format("%02x", b));
            }
            return new File(dir, name.toString());
        } catch (NoSuchAlgorithmException e) {
            // The Java platform must support MD5, so this wraps a checked exception that should
            // not occur.
            throw new IllegalStateException(e);
        }
    }

    private synchronized void write(String key, byte[] value, int saveTime) {
        // A null key or value is dropped silently, leaving any older entry in place.
        if (key == null || value == null) {
            return;
        }
        // The directory is created lazily. If it can't be made, the value is dropped without an
        // error.
        if (!dir.exists() && !dir.mkdirs()) {
            return;
        }
        // Multiplying by 1000L keeps the sum in long arithmetic; int math would overflow above
        // 2,147,483 seconds. Example: saveTime 3600 gives now + 3,600,000 ms. Zero or a negative
        // saveTime stores 0, meaning no expiry.
        long expiry = saveTime > 0 ? System.currentTimeMillis() + saveTime * 1000L : 0;
        // FileOutputStream truncates an existing file, so a put overwrites the key's previous
        // value and lifetime.
        try (FileOutputStream out = new FileOutputStream(fileOf(key))) {
            out.write((expiry + "\n").getBytes(StandardCharsets.US_ASCII));
            out.write(value);
        } catch (IOException e) {
            // Deletes the partly written file, so a later read doesn't return a cut-off value
            // behind an intact header.
            fileOf(key).delete();
        }
    }

    /** The stored bytes, or null when missing or expired (an expired entry is deleted). */
    private synchronized byte[] read(String key) {
        if (key == null) {
            return null;
        }
        File file = fileOf(key);
        if (!file.isFile()) {
            return null;
        }
        // The whole file, header included, is read into memory at once.
        byte[] all = new byte[(int) file.length()];
        try (FileInputStream in = new FileInputStream(file)) {
            int read = 0;
            // A single read call may return fewer bytes than asked for, so it loops until the
            // buffer is full or the stream ends.
            while (read < all.length) {
                int n = in.read(all, read, all.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
        } catch (IOException e) {
            // On an I/O error the file is kept and only this read fails.
            return null;
        }
        int newline = 0;
        while (newline < all.length && all[newline] != '\n') {
            newline++;
        }
        // With no newline the header can't be told apart from the value, so the file is treated as
        // corrupt and deleted.
        if (newline >= all.length) {
            file.delete();
            return null;
        }
        long expiry;
        try {
            expiry = Long.parseLong(new String(all, 0, newline, StandardCharsets.US_ASCII));
        } catch (NumberFormatException e) {
            file.delete();
            return null;
        }
        // Uses a strict comparison, so an entry is still returned in the very millisecond it
        // expires.
        if (expiry > 0 && System.currentTimeMillis() > expiry) {
            file.delete();
            return null;
        }
        // Example: the file "0\nabc" is 5 bytes long with its newline at index 1, so the value is
        // the 3 bytes "abc". A stored empty value comes back as a zero-length array, not null.
        byte[] value = new byte[all.length - newline - 1];
        System.arraycopy(all, newline + 1, value, 0, value.length);
        return value;
    }

    @Override
    public void put(String key, String value) {
        put(key, value, 0);
    }

    @Override
    public void put(String key, String value, int saveTime) {
        // Encoded as UTF-8, matching the decoding in getAsString.
        write(key, value == null ? null : value.getBytes(StandardCharsets.UTF_8), saveTime);
    }

    @Override
    public String getAsString(String key) {
        byte[] value = read(key);
        return value == null ? null : new String(value, StandardCharsets.UTF_8);
    }

    @Override
    public void put(String key, byte[] value) {
        put(key, value, 0);
    }

    @Override
    public void put(String key, byte[] value, int saveTime) {
        write(key, value, saveTime);
    }

    @Override
    public byte[] getAsBinary(String key) {
        return read(key);
    }

    @Override
    public void put(String key, Serializable value) {
        put(key, value, 0);
    }

    @Override
    public void put(String key, Serializable serializable, int saveTime) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(serializable);
        } catch (IOException e) {
            // If serialization fails (for example, a field that isn't serializable), nothing is
            // written and the old entry stays.
            return;
        }
        write(key, bytes.toByteArray(), saveTime);
    }

    @Override
    public Object getAsObject(String key) {
        byte[] value = read(key);
        if (value == null) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(value))) {
            return in.readObject();
        } catch (IOException | ClassNotFoundException | RuntimeException e) {
            return null;
        }
    }

    @Override
    public File file(String key) {
        // Neither checks expiry nor takes the lock, and the file it returns still starts with the
        // expiry line.
        File file = fileOf(key);
        return file.isFile() ? file : null;
    }

    @Override
    public void put(String key, Bitmap bitmap) {
        put(key, bitmap, 0);
    }

    @Override
    public void put(String key, Bitmap bitmap, int saveTime) {
        if (bitmap == null) {
            return;
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument of 100 has no effect on the bytes.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, bytes);
        write(key, bytes.toByteArray(), saveTime);
    }

    @Override
    public Bitmap getAsBitmap(String key) {
        byte[] value = read(key);
        // BitmapFactory returns null for bytes it can't decode, so a key holding another type
        // reads as null here.
        return value == null ? null : BitmapFactory.decodeByteArray(value, 0, value.length);
    }

    @Override
    public void put(String key, Drawable drawable) {
        put(key, drawable, 0);
    }

    @Override
    public void put(String key, Drawable drawable, int saveTime) {
        if (drawable == null) {
            return;
        }
        Bitmap bitmap;
        if (drawable instanceof BitmapDrawable) {
            bitmap = ((BitmapDrawable) drawable).getBitmap();
        } else {
            // A drawable with no intrinsic size reports -1; Math.max makes the bitmap at least
            // 1x1.
            bitmap = Bitmap.createBitmap(Math.max(1, drawable.getIntrinsicWidth()), Math.max(1, drawable.getIntrinsicHeight()), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            // Bounds must be set before draw, or the drawable paints nothing onto the canvas.
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
        }
        put(key, bitmap, saveTime);
    }

    @Override
    public Drawable getAsDrawable(String key) {
        Bitmap bitmap = getAsBitmap(key);
        return bitmap == null ? null : new BitmapDrawable(null, bitmap);
    }

    @Override
    public void put(String key, JSONObject value) {
        put(key, value, 0);
    }

    @Override
    public void put(String key, JSONObject value, int saveTime) {
        // JSON is stored as its text, so getAsString on the same key returns that text.
        put(key, value == null ? null : value.toString(), saveTime);
    }

    @Override
    public void put(String key, JSONArray value) {
        put(key, value, 0);
    }

    @Override
    public void put(String key, JSONArray value, int saveTime) {
        put(key, value == null ? null : value.toString(), saveTime);
    }

    @Override
    public JSONObject getAsJSONObject(String key) {
        String value = getAsString(key);
        try {
            // Text that doesn't parse, such as an array read as an object, gives null.
            return value == null ? null : new JSONObject(value);
        } catch (JSONException e) {
            return null;
        }
    }

    @Override
    public JSONArray getAsJSONArray(String key) {
        String value = getAsString(key);
        try {
            return value == null ? null : new JSONArray(value);
        } catch (JSONException e) {
            return null;
        }
    }

    @Override
    public synchronized boolean remove(String key) {
        // Returns false for a null key or for a key with no file.
        return key != null && fileOf(key).delete();
    }

    @Override
    public synchronized void clear() {
        // listFiles returns null when the directory doesn't exist yet. Clearing deletes only the
        // files; the shared instance stays in INSTANCES.
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }
}
