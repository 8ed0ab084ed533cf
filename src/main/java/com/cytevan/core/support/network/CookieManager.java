/*
 * Holds one shared, lock-guarded list of OkHttp cookies, which the holder class creates on the
 * first getInstance call. setCookie replaces the whole list, getCookie returns a snapshot copy,
 * and getString joins the cookies into one name=value string.
 */
package com.cytevan.core.support.network;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Cookie;

public class CookieManager {

    public static CookieManager getInstance(){
        return InstanceHolder.INSTANCE;
    }

    private static class InstanceHolder {
        private static CookieManager INSTANCE = new CookieManager();
    }

    private final List<Cookie> cookies = new ArrayList<>();

    public synchronized void clearCookie() {
        cookies.clear();
    }

    public synchronized List<Cookie> getCookie() {
        // Returns a copy, so callers can iterate or change it without holding the lock.
        return new ArrayList<>(cookies);
    }

    public synchronized String getString() {
        StringBuilder stringBuilder = new StringBuilder();

        if (!cookies.isEmpty()) {
            for (Cookie cookie: cookies) {
                stringBuilder.append(cookie.name());
                stringBuilder.append("=");
                stringBuilder.append(cookie.value());
                // Each pair ends with ';', so a=1 and b=2 give "a=1;b=2;", and an empty list gives
                // "".
                stringBuilder.append(";");
            }
        }

        return stringBuilder.toString();
    }

    public synchronized void setCookie(List<Cookie> cookies) {
        // Clearing before addAll replaces the old cookies rather than merging with them;
        // duplicates in the input are kept.
        this.cookies.clear();
        this.cookies.addAll(cookies);
    }
}
