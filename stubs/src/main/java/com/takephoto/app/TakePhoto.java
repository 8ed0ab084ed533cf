package com.takephoto.app;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.takephoto.compress.CompressConfig;
import com.takephoto.model.CropOptions;
import com.takephoto.model.TResult;
import com.takephoto.model.TakePhotoOptions;

/** Stand-in for TakePhoto (com.takephoto, a renamed copy of the TakePhoto library; not served): takes a photo with the camera or picks one, optionally crops and compresses it. */
public interface TakePhoto {

    void onPickFromDocuments();

    void onPickFromDocumentsWithCrop(Uri outPutUri, CropOptions options);

    void onPickFromCapture(Uri outPutUri);

    void onPickFromCaptureWithCrop(Uri outPutUri, CropOptions options);

    void onEnableCompress(CompressConfig config, boolean showCompressDialog);

    void setTakePhotoOptions(TakePhotoOptions options);

    void onCreate(Bundle savedInstanceState);

    void onSaveInstanceState(Bundle outState);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onDestory();

    interface TakeResultListener {
        void takeSuccess(TResult result);

        void takeFail(TResult result, String msg);

        void takeCancel();
    }
}
