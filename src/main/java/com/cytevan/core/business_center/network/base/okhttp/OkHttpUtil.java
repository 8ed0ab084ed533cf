/*
 * Builds and caches the app's shared OkHttpClient instances. Each is created lazily on first
 * request under the class lock and reused afterwards. All four share the same hostname check and
 * 30-second timeouts. The default, image and static clients also run the dispatch, backup-site and
 * header interceptors and share one persistent cookie jar, and the static client adds the A/B-test
 * interceptor. The head-intercept client only adds headers and signing and sets no cookie jar, so
 * OkHttp keeps no cookies for it.
 */
package com.cytevan.core.business_center.network.base.okhttp;

import android.annotation.SuppressLint;

import androidx.annotation.NonNull;

import com.cytevan.core.support.network.CookieManager;
import com.cytevan.core.support.utils.helper.AppContextHelper;

import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

public final class OkHttpUtil {
    private static final int TIMEOUT_SECONDS = 30;

    private OkHttpUtil() {
    }

    /**
     * One jar is shared by every client that sets it, so cookies saved from one client's responses
     * are sent by the others. The store is created when the class initializes, so the application
     * context must be available by then.
     */
    public static CookieJar sCookieJar = new CookieJar() {
        private final PersistentCookieStore cookieStore = new PersistentCookieStore(AppContextHelper.getContext());

        @NonNull
        @Override
        public List<Cookie> loadForRequest(@NonNull HttpUrl url) {
            // Each load also hands the matched cookies to CookieManager.
            List<Cookie> cookies = cookieStore.get(url);
            CookieManager.getInstance().setCookie(cookies);
            return cookies;
        }

        @Override
        public void saveFromResponse(@NonNull HttpUrl url, @NonNull List<Cookie> cookies) {
            // Empty lists are skipped, and each cookie is added to the store under the response
            // URL.
            if (cookies != null && cookies.size() > 0) {
                for (Cookie item : cookies) {
                    cookieStore.add(url, item);
                }
            }
        }
    };

    private static OkHttpClient defaultClient;
    private static OkHttpClient staticClient;
    private static OkHttpClient imageDownloaderClient;
    private static OkHttpClient headInterceptClient;

    /**
     * A host passes only when it ends with the allowed domain suffix and the platform's default
     * verifier also accepts the certificate for it.
     */
    private static OkHttpClient.Builder applyHostnameVerifier(OkHttpClient.Builder builder) {
        return builder.hostnameVerifier(new HostnameVerifier() {
            @SuppressLint("BadHostnameVerifier")
            @Override
            public boolean verify(String hostname, SSLSession session) {
                // 只允许指定域名，且证书需与主机名匹配
                return hostname.endsWith(".app-host.example")
                        && HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
            }
        });
    }

    /**
     * Interceptors run in the order added: dispatch rewriting, then backup-host switching, then
     * signing. As a result, the signature covers the final URL and body.
     */
    public static synchronized OkHttpClient getDefaultClient() {
        if (defaultClient == null) {
            defaultClient = applyHostnameVerifier(new OkHttpClient.Builder())
                    .addInterceptor(new APIInterceptor())
                    .addInterceptor(new SiteBackupInterceptor())
                    .addInterceptor(new HeadInterceptor())
                    .retryOnConnectionFailure(true)
                    .cookieJar(sCookieJar)
                    .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                    .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                    .writeTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                    .build();
        }
        return defaultClient;
    }

    /**
     * 使用Head拦截器的Client
     */
    public static synchronized OkHttpClient getHeadInterceptClient() {
        if (headInterceptClient == null) {
            // Without APIInterceptor and SiteBackupInterceptor, requests keep the URL, method and
            // host they were built with.
            headInterceptClient = applyHostnameVerifier(new OkHttpClient.Builder())
                    .retryOnConnectionFailure(true)
                    .addInterceptor(new HeadInterceptor())
                    .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                    .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                    .writeTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                    .build();
        }
        return headInterceptClient;
    }

    /**
     * Configured like the default client but cached as a separate instance, so it has its own
     * connection pool and dispatcher.
     */
    public static synchronized OkHttpClient getImageDownloaderClient() {
        if (imageDownloaderClient == null) {
            imageDownloaderClient = applyHostnameVerifier(new OkHttpClient.Builder())
                    .addInterceptor(new APIInterceptor())
                    .addInterceptor(new SiteBackupInterceptor())
                    .addInterceptor(new HeadInterceptor())
                    .retryOnConnectionFailure(true)
                    .cookieJar(sCookieJar)
                    .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                    .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                    .writeTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                    .build();
        }
        return imageDownloaderClient;
    }

    /**
     * ABTestInterceptor comes after APIInterceptor, so the A/B rewrite applies to the URL the
     * dispatch table already produced.
     */
    public static synchronized OkHttpClient getStaticClient() {
        if (staticClient == null) {
            staticClient = applyHostnameVerifier(new OkHttpClient.Builder())
                    .addInterceptor(new APIInterceptor())
                    .addInterceptor(new ABTestInterceptor())
                    .addInterceptor(new SiteBackupInterceptor())
                    .addInterceptor(new HeadInterceptor())
                    .retryOnConnectionFailure(true)
                    .cookieJar(sCookieJar)
                    .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                    .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                    .writeTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                    .build();
        }
        return staticClient;
    }
}
