/*
 * Subclass of TXCloudVideoView adding no behaviour, giving the player package its own final
 * surface type.
 */
package com.cytevan.media.video.view;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.rtmp.ui.TXCloudVideoView;

public final class VideoView extends TXCloudVideoView {


    public VideoView(Context context) {
        super(context);
    }

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

}
