/*
 * Fetches the URL given on each call, which replaces the base URL, and streams the raw body
 * instead of buffering it in memory.
 */
package com.velvovex.r2.net.interfaces;

import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

import rx.Observable;

public interface DownLoadFileService {

    @GET
    @Streaming
    Observable<ResponseBody> downloadPatchFile(@Url String url);
}
