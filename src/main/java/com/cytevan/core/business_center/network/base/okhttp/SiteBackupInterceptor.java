/*
 * Sends requests to backup hosts when the primary or a cached backup answers 503. intercept first
 * uses any backup host cached in RequestDispatchUtil. retryWithBackupHosts then walks the chain of
 * backup hosts while responses stay 503, caching the backup that returned 200 or dropping the
 * mapping on 503. All of this is skipped when the online switch site_backup_switch_new is "0".
 */
package com.cytevan.core.business_center.network.base.okhttp;

import com.cytevan.core.business_center.BusinessApp;
import com.cytevan.core.business_center.requestdispatch.RequestDispatchUtil;
import com.cytevan.core.business_center.utils.OnlineConfigUtil;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class SiteBackupInterceptor implements Interceptor {
    private static final int MAX_RETRY_TIMES = 4;

    @Override
    public Response intercept(Chain chain) throws IOException {
        // The switch defaults to "1", so backup handling stays on unless the config turns it off.
        if ("0".equals(OnlineConfigUtil.getParams(BusinessApp.getInstance(), "site_backup_switch_new", "1"))) {
            return chain.proceed(chain.request());
        }

        HttpUrl originalHttpUrl = chain.request().url();
        final String host = originalHttpUrl.scheme() + "://" + originalHttpUrl.host();
        final String backupHost = RequestDispatchUtil.getInstance().getSiteBackupHost(host);
        String urlString = originalHttpUrl.toString();
        Response response;
        String currentHost = host;
        if (backupHost != null) {
            urlString = urlString.replace(currentHost, backupHost);
            currentHost = backupHost;
            response = proceedWithUrl(chain, urlString);
            // A 503 from the cached backup drops its mapping, and the failover below then starts
            // from that backup.
            if (isServiceUnavailable(response)) {
                RequestDispatchUtil.getInstance().removeSiteBackupHost(host);
            }
        } else {
            response = proceedWithUrl(chain, urlString);
        }

        return retryWithBackupHosts(response, chain, currentHost);
    }

    /**
     * Tries up to MAX_RETRY_TIMES further hosts, each taken from getOriginalSiteBackupHost of the
     * previous one. It stops early when there is no next host or a response is not 503, and each
     * new response updates the mapping kept for the original host.
     */
    Response retryWithBackupHosts(Response originalResponse, Chain chain, String host) throws IOException {
        Response response = originalResponse;
        HttpUrl originalHttpUrl = chain.request().url();
        String originalHost = originalHttpUrl.scheme() + "://" + originalHttpUrl.host();
        String urlString = originalHttpUrl.toString().replace(originalHost, host);
        int retryTimes = 0;
        String currentHost = host;
        while (retryTimes < MAX_RETRY_TIMES && isServiceUnavailable(response)) {
            retryTimes++;
            String backupHost = RequestDispatchUtil.getInstance().getOriginalSiteBackupHost(currentHost);
            if (backupHost == null) {
                break;
            }
            urlString = urlString.replace(currentHost, backupHost);
            // The previous response is closed before it is replaced so its body and connection are
            // released.
            if (response != null && response.body() != null) {
                response.close();
            }
            response = proceedWithUrl(chain, urlString);
            updateBackupHost(response, originalHost, backupHost);
            currentHost = backupHost;
        }
        return response;
    }

    void updateBackupHost(Response response, String host, String backupHost) {
        if (null != response && response.code() == 200) {
            RequestDispatchUtil.getInstance().putSiteBackupHost(host, backupHost);
        } else if (isServiceUnavailable(response)) {
            RequestDispatchUtil.getInstance().removeSiteBackupHost(host);
        }
    }

    /**
     * An IOException whose message mentions "503" becomes a synthetic 503 response with an empty
     * JSON body, so it takes the same failover path as a real 503. Any other IOException
     * propagates.
     */
    Response proceedWithUrl(Chain chain, String urlString) throws IOException {
        Response response;
        try {
            response = chain.proceed(chain.request().newBuilder()
                    .url(urlString)
                    .build());
        } catch (IOException e) {
            if (e.getMessage() != null && e.getMessage().contains("503")) {
                response = new Response.Builder()
                        .body(ResponseBody.create(MediaType.parse("application/json"), "{}"))
                        .code(503)
                        .message("503错误")
                        .request(chain.request())
                        .protocol(Protocol.HTTP_1_0)
                        .build();
            } else {
                throw e;
            }
        }
        return response;
    }

    /**
     * A null response counts as unavailable, so updateBackupHost also removes the mapping when
     * given null.
     */
    boolean isServiceUnavailable(Response response) {
        if (response == null) {
            return true;
        }
        return response.code() == 503;
    }
}
