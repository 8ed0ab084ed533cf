package com.aliyun.qupai.import_core;

import com.aliyun.svideo.sdk.external.struct.common.AliyunVideoClip;
import com.aliyun.svideo.sdk.external.struct.common.AliyunVideoParam;

/** Stand-in for the Aliyun short-video SDK (com.aliyun): gathers the clips of an edit into a project file for the editor. */
public interface AliyunIImport {
    void setVideoParam(AliyunVideoParam param);

    int addMediaClip(AliyunVideoClip clip);

    /** Writes the project and returns its file path. */
    String generateProjectConfigure();

    void release();
}
