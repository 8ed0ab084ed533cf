package com.takephoto.app;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;

import androidx.core.content.FileProvider;

import com.takephoto.compress.CompressConfig;
import com.takephoto.compress.CompressImage;
import com.takephoto.compress.CompressImageImpl;
import com.takephoto.model.CropOptions;
import com.takephoto.model.TContextWrap;
import com.takephoto.model.TImage;
import com.takephoto.model.TResult;
import com.takephoto.model.TakePhotoOptions;
import com.takephoto.uitl.TFileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Stand-in for TakePhoto (com.takephoto, a renamed copy of the TakePhoto library; not served): picks through the system's document picker (ACTION_GET_CONTENT), takes with the camera app
 * (ACTION_IMAGE_CAPTURE into the given file, shared through the FileProvider
 * "<package>.takephoto.fileprovider"), crops with the system's crop screen, then compresses when
 * enabled and reports the file to the listener.
 */
public class TakePhotoImpl implements TakePhoto {

    private static final int PICK = 1001;
    private static final int CAPTURE = 1002;
    private static final int CROP = 1003;

    private final TContextWrap contextWrap;
    private final TakeResultListener listener;
    private CompressConfig compressConfig;
    private TakePhotoOptions takePhotoOptions;
    private CropOptions cropOptions;
    private Uri outPutUri;
    /** Where the camera writes a photo that is cropped next. */
    private Uri captureUri;

    public TakePhotoImpl(Activity activity, TakeResultListener listener) {
        this.contextWrap = TContextWrap.of(activity);
        this.listener = listener;
    }

    public TakePhotoImpl(Fragment fragment, TakeResultListener listener) {
        this.contextWrap = TContextWrap.of(fragment);
        this.listener = listener;
    }

    @Override
    public void onPickFromDocuments() {
        pick(null, null);
    }

    @Override
    public void onPickFromDocumentsWithCrop(Uri outPutUri, CropOptions options) {
        pick(outPutUri, options);
    }

    private void pick(Uri outPutUri, CropOptions options) {
        this.outPutUri = outPutUri;
        this.cropOptions = options;
        start(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE), PICK);
    }

    @Override
    public void onPickFromCapture(Uri outPutUri) {
        this.outPutUri = outPutUri;
        this.cropOptions = null;
        capture(outPutUri);
    }

    @Override
    public void onPickFromCaptureWithCrop(Uri outPutUri, CropOptions options) {
        this.outPutUri = outPutUri;
        this.cropOptions = options;
        captureUri = Uri.fromFile(TFileUtils.getPhotoCacheDir(contextWrap.getActivity(),
                new File("capture_" + System.currentTimeMillis() + ".jpg")));
        capture(captureUri);
    }

    private void capture(Uri fileUri) {
        start(new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                .putExtra(MediaStore.EXTRA_OUTPUT, shared(fileUri))
                .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION), CAPTURE);
    }

    /**
     * Only the source and the output uri reach the system crop screen; no setting of the crop
     * options is passed, unlike the library, which applies them.
     */
    private void crop(Uri source) {
        start(new Intent("com.android.camera.action.CROP")
                .setDataAndType(shared(source), "image/*")
                .putExtra("crop", "true")
                .putExtra(MediaStore.EXTRA_OUTPUT, shared(outPutUri))
                .putExtra("outputFormat", "JPEG")
                .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION), CROP);
    }

    /** A file uri as a content uri that another app may write; other uris as they are. */
    private Uri shared(Uri uri) {
        if (!"file".equals(uri.getScheme())) {
            return uri;
        }
        Activity activity = contextWrap.getActivity();
        File file = new File(uri.getPath());
        file.getParentFile().mkdirs();
        return FileProvider.getUriForFile(activity, activity.getPackageName() + ".takephoto.fileprovider", file);
    }

    private void start(Intent intent, int requestCode) {
        try {
            contextWrap.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            listener.takeFail(TResult.of(new ArrayList<TImage>()), "没有可用的应用");
        }
    }

    /**
     * The dialog flag is ignored and nothing is shown while compressing, unlike the library, which
     * shows a progress dialog when it is true.
     */
    @Override
    public void onEnableCompress(CompressConfig config, boolean showCompressDialog) {
        this.compressConfig = config;
    }

    /**
     * The options are kept and saved but nothing here reads them, unlike the library, which uses
     * them when picking and taking.
     */
    @Override
    public void setTakePhotoOptions(TakePhotoOptions options) {
        this.takePhotoOptions = options;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            outPutUri = savedInstanceState.getParcelable("takephoto.outPutUri");
            captureUri = savedInstanceState.getParcelable("takephoto.captureUri");
            cropOptions = (CropOptions) savedInstanceState.getSerializable("takephoto.cropOptions");
            takePhotoOptions = (TakePhotoOptions) savedInstanceState.getSerializable("takephoto.takePhotoOptions");
            compressConfig = (CompressConfig) savedInstanceState.getSerializable("takephoto.compressConfig");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putParcelable("takephoto.outPutUri", outPutUri);
        outState.putParcelable("takephoto.captureUri", captureUri);
        outState.putSerializable("takephoto.cropOptions", cropOptions);
        outState.putSerializable("takephoto.takePhotoOptions", takePhotoOptions);
        outState.putSerializable("takephoto.compressConfig", compressConfig);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != PICK && requestCode != CAPTURE && requestCode != CROP) {
            return;
        }
        if (resultCode != Activity.RESULT_OK) {
            listener.takeCancel();
            return;
        }
        switch (requestCode) {
            case PICK:
                if (data == null || data.getData() == null) {
                    listener.takeFail(TResult.of(new ArrayList<TImage>()), "没有获取到图片");
                } else if (cropOptions != null) {
                    crop(data.getData());
                } else {
                    deliver(copyToCache(data.getData()));
                }
                break;
            case CAPTURE:
                if (cropOptions != null) {
                    crop(captureUri);
                } else {
                    deliver(outPutUri.getPath());
                }
                break;
            default:
                deliver(outPutUri.getPath());
                break;
        }
    }

    /** A picked document copied to a cache file (null when it cannot be read). */
    private String copyToCache(Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        File target = TFileUtils.getPhotoCacheDir(contextWrap.getActivity(), new File("pick_" + System.currentTimeMillis() + ".jpg"));
        try (InputStream in = contextWrap.getActivity().getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int n;
            while (in != null && (n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return target.getPath();
        } catch (IOException e) {
            return null;
        }
    }

    private void deliver(String path) {
        final ArrayList<TImage> images = new ArrayList<>();
        if (path == null || !new File(path).exists()) {
            listener.takeFail(TResult.of(images), "没有获取到图片");
            return;
        }
        images.add(TImage.of(path));
        if (compressConfig == null) {
            listener.takeSuccess(TResult.of(images));
            return;
        }
        CompressImageImpl.of(contextWrap.getActivity(), compressConfig, images, new CompressImage.CompressListener() {
            @Override
            public void onCompressSuccess(ArrayList<TImage> compressed) {
                listener.takeSuccess(TResult.of(compressed));
            }

            @Override
            public void onCompressFailed(ArrayList<TImage> failed, String msg) {
                listener.takeFail(TResult.of(failed), msg);
            }
        }).compress();
    }

    @Override
    public void onDestory() {
        // nothing is held beyond the calls
    }
}
