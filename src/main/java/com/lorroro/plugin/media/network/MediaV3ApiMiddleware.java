/*
 * Forwards each MediaV3ApiService method to a service instance made by ServiceFactory's createV3,
 * passing the arguments unchanged. The returned Call is not executed here, so the caller decides
 * whether to enqueue or execute it.
 */
package com.lorroro.plugin.media.network;

import com.lorroro.plugin.media.pojo.MediaPlaybackPojo;
import com.cytevan.core.business_center.models.base.BaseBean;
import com.cytevan.core.business_center.network.ServiceFactory;

import org.jetbrains.annotations.NotNull;

import retrofit2.Call;

/**
 * Implements the service interface itself (used where a Kotlin proxy of the interface conflicts),
 * so every call goes to the V3 Retrofit service.
 */
public class MediaV3ApiMiddleware implements MediaV3ApiService {

    /**
     * Created once when this object is constructed and shared by all three methods.
     */
    private MediaV3ApiService apiService = ServiceFactory.getInstance().createV3(MediaV3ApiService.class);

    @Override
    @NotNull
    public Call<BaseBean<MediaPlaybackPojo>> getOnlineCoursePlayback(@NotNull String type, @NotNull String courseId, @NotNull String catalogId, @NotNull String fields) {
        return apiService.getOnlineCoursePlayback(type, courseId, catalogId, fields);
    }

    @Override
    @NotNull
    public Call<BaseBean<Void>> postCourseReport(@NotNull String type, @NotNull String courseId, long duration, float percent) {
        // duration and percent go through as given; no range or unit check happens here.
        return apiService.postCourseReport(type, courseId, duration, percent);
    }

    @Override
    @NotNull
    public Call<BaseBean<Void>> postOnlineCourseReport(@NotNull String type, @NotNull String courseId, @NotNull String catalogId, long duration, float percent) {
        return apiService.postOnlineCourseReport(type, courseId, catalogId, duration, percent);
    }
}
