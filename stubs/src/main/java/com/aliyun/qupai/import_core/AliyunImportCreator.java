package com.aliyun.qupai.import_core;

import android.content.Context;

import com.aliyun.svideo.sdk.external.struct.common.AliyunVideoClip;
import com.aliyun.svideo.sdk.external.struct.common.AliyunVideoParam;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Stand-in for the Aliyun short-video SDK (com.aliyun): the importer writes the project for real, a JSON file in the app's cache listing the clips
 * and the output settings; only the editor that would play it is missing here.
 */
public class AliyunImportCreator {
    public static AliyunIImport getImportInstance(Context context) {
        return new Importer(context.getCacheDir());
    }

    private static final class Importer implements AliyunIImport {
        private final File dir;
        private final List<AliyunVideoClip> clips = new ArrayList<>();
        private AliyunVideoParam param;

        Importer(File dir) {
            this.dir = dir;
        }

        @Override
        public void setVideoParam(AliyunVideoParam param) {
            this.param = param;
        }

        @Override
        public int addMediaClip(AliyunVideoClip clip) {
            clips.add(clip);
            return 0;
        }

        @Override
        public String generateProjectConfigure() {
            File file = new File(dir, "svideo-project-" + UUID.randomUUID() + ".json");
            try (FileOutputStream out = new FileOutputStream(file)) {
                JSONObject project = new JSONObject();
                JSONArray list = new JSONArray();
                for (AliyunVideoClip clip : clips) {
                    list.put(new JSONObject().put("source", clip.source)
                            .put("startTime", clip.startTime).put("endTime", clip.endTime));
                }
                project.put("clips", list);
                if (param != null) {
                    project.put("outputWidth", param.getOutputWidth()).put("outputHeight", param.getOutputHeight())
                            .put("frameRate", param.getFrameRate()).put("gop", param.getGop())
                            .put("videoQuality", String.valueOf(param.getVideoQuality()))
                            .put("videoCodec", String.valueOf(param.getVideoCodec()))
                            .put("scaleMode", String.valueOf(param.getScaleMode()));
                }
                out.write(project.toString().getBytes(StandardCharsets.UTF_8));
            } catch (IOException | JSONException e) {
                return "";
            }
            return file.getAbsolutePath();
        }

        @Override
        public void release() {
            clips.clear();
        }
    }
}
