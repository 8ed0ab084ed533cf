/*
 * A test-screen button that opens a video through RouteProxy, using a custom-scheme URI that
 * carries a stream URL, a cover image URL and format hints; title() gives its label.
 */
package com.cytevan.activity.test.buttoninterfaces;

import android.app.Activity;
import android.view.View;

import com.cytevan.activity.test.TestButtonInterface;
import com.cytevan.core.business_center.route.RouteProxy;

import java.net.URLEncoder;

public class VideoTest implements TestButtonInterface {
    @Override
    public void onClick(Activity activity, View v) {
        // Both embedded URLs are URL-encoded so that their own "/", "?" and "&" characters cannot
        // split the outer query, which has four parameters: video_url, cover, format=hls and
        // type=video.
        RouteProxy.goActivity(activity, "lorroro://open_video?video_url=" + URLEncoder.encode("http://v4-public.app.example/6dd5f58992cf42cfadc529716a9a74f9/act-ss-m3u8-hd/158435764839944100.m3u8") + "&cover=" + URLEncoder.encode("http://cdn4.app.example/public/upload/obj_image/2020/03/16/b1713364a21093c69fc8f4d3ede78a69EDPfd0.png?imageView2/2/w/1080/h/607/format/png/q/80/") + "&format=hls&type=video");
    }

    @Override
    public String title() {
        return "视频测试";
    }
}
