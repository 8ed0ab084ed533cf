package com.takephoto.compress;

import com.takephoto.model.TImage;

import java.util.ArrayList;

/** Stand-in for TakePhoto (com.takephoto, a renamed copy of the TakePhoto library; not served): compresses images and reports the result. */
public interface CompressImage {
    void compress();

    interface CompressListener {
        void onCompressSuccess(ArrayList<TImage> images);

        void onCompressFailed(ArrayList<TImage> images, String msg);
    }
}
