/*
 * Keeps a two-level map, host to cookie key to cookie, which the constructor fills from the
 * preferences and which add and get then change in memory and in the preferences together, so the
 * two stay in step. Each host has one preference entry that lists its cookie keys, comma-joined.
 * Each cookie has its own entry under its key, holding the encoded cookie. The add and get methods
 * are synchronized on the store.
 */
package com.cytevan.core.business_center.network.base.okhttp;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

/**
 * The cookies of the app's HTTP clients, kept per host in memory and in the shared preferences
 * "CookiePrefsFile" (each cookie serialized through SerializableOkHttpCookies, Base64), so they
 * outlive the process. Expired cookies are dropped when read.
 */
public class PersistentCookieStore {

    private static final String PREFS_NAME = "CookiePrefsFile";
    /**
     * The key host_<host> holds the host's comma-joined cookie keys, and cookie_<key> holds one
     * encoded cookie.
     */
    private static final String HOST_PREFIX = "host_";
    private static final String COOKIE_PREFIX = "cookie_";

    private final SharedPreferences prefs;
    /**
     * The outer map is concurrent, but each inner LinkedHashMap keeps insertion order and is
     * touched only by the constructor and the synchronized methods.
     */
    private final Map<String, Map<String, Cookie>> cookies = new ConcurrentHashMap<>();

    public PersistentCookieStore(Context context) {
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        for (Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
            // Only host lists start a rebuild, so the cookie_ entries and any other preferences
            // are skipped here.
            if (!entry.getKey().startsWith(HOST_PREFIX) || !(entry.getValue() instanceof String)) {
                continue;
            }
            String host = entry.getKey().substring(HOST_PREFIX.length());
            Map<String, Cookie> hostCookies = new LinkedHashMap<>();
            for (String name : ((String) entry.getValue()).split(",")) {
                // A missing or undecodable entry gives null and is left out of the map, and the
                // next write for this host drops its key from the stored list.
                Cookie cookie = decode(prefs.getString(COOKIE_PREFIX + name, null));
                if (cookie != null) {
                    hostCookies.put(name, cookie);
                }
            }
            cookies.put(host, hostCookies);
        }
    }

    /**
     * A cookie is keyed by name@domain, so same-named cookies of different domains under one host
     * are kept apart, while a repeat with the same name and domain replaces the earlier one.
     */
    private static String keyOf(Cookie cookie) {
        return cookie.name() + "@" + cookie.domain();
    }

    /**
     * Stores the cookie for the url's host; an expired cookie removes the stored one.
     */
    public synchronized void add(HttpUrl url, Cookie cookie) {
        String host = url.host();
        Map<String, Cookie> hostCookies = cookies.get(host);
        if (hostCookies == null) {
            hostCookies = new LinkedHashMap<>();
            cookies.put(host, hostCookies);
        }
        String name = keyOf(cookie);
        SharedPreferences.Editor editor = prefs.edit();
        // A cookie sent already expired, as servers do to delete one, removes the stored copy
        // instead of being stored.
        if (cookie.expiresAt() < System.currentTimeMillis()) {
            hostCookies.remove(name);
            editor.remove(COOKIE_PREFIX + name);
        } else {
            hostCookies.put(name, cookie);
            editor.putString(COOKIE_PREFIX + name, encode(cookie));
        }
        // The host's key list is rewritten on each add so that it names exactly the map's current
        // keys, and apply writes it asynchronously.
        editor.putString(HOST_PREFIX + host, join(hostCookies.keySet()));
        editor.apply();
    }

    /**
     * The unexpired cookies stored for the url's host that match the url.
     */
    public synchronized List<Cookie> get(HttpUrl url) {
        List<Cookie> result = new ArrayList<>();
        Map<String, Cookie> hostCookies = cookies.get(url.host());
        if (hostCookies == null) {
            return result;
        }
        long now = System.currentTimeMillis();
        // Expired keys are removed after the loop, because removing them from the LinkedHashMap
        // while iterating over it would throw ConcurrentModificationException.
        List<String> expired = new ArrayList<>();
        for (Map.Entry<String, Cookie> entry : hostCookies.entrySet()) {
            Cookie cookie = entry.getValue();
            if (cookie.expiresAt() < now) {
                expired.add(entry.getKey());
            } else if (cookie.matches(url)) {
                result.add(cookie);
            }
        }
        // The preferences are written only when something expired, so a plain read writes nothing.
        if (!expired.isEmpty()) {
            SharedPreferences.Editor editor = prefs.edit();
            for (String name : expired) {
                hostCookies.remove(name);
                editor.remove(COOKIE_PREFIX + name);
            }
            editor.putString(HOST_PREFIX + url.host(), join(hostCookies.keySet()));
            editor.apply();
        }
        return result;
    }

    /**
     * Joins the keys in map order, and no keys gives an empty string.
     */
    private static String join(Iterable<String> names) {
        StringBuilder builder = new StringBuilder();
        for (String name : names) {
            if (builder.length() > 0) {
                builder.append(',');
            }
            builder.append(name);
        }
        return builder.toString();
    }

    private static String encode(Cookie cookie) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(new SerializableOkHttpCookies(cookie));
        } catch (IOException e) {
            // On failure this returns null, and putString with null removes the cookie's entry, so
            // a later decode finds nothing.
            return null;
        }
        // NO_WRAP keeps the text on one line and must match the flag used in decode.
        return Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP);
    }

    private static Cookie decode(String encoded) {
        if (encoded == null) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(encoded, Base64.NO_WRAP)))) {
            return ((SerializableOkHttpCookies) in.readObject()).getCookies();
        } catch (IOException | ClassNotFoundException | IllegalArgumentException e) {
            return null;
        }
    }
}
