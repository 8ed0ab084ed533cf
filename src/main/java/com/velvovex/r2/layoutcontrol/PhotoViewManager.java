/*
 * Wires the photo screen's album, camera and cancel buttons to a TakePhoto instance, with
 * PhotoConfig supplying the output file path and whether the picked image is cropped. Both
 * collaborators arrive through setters, and the click handlers read them at click time, so
 * setTakePhoto and setPhotoConfig must be called before the user can tap a button. Only
 * renderShopKeeperView attaches behaviour; the other render methods leave the view untouched.
 */
package com.velvovex.r2.layoutcontrol;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.view.View;

import com.velvovex.r2.activityconfig.PhotoConfig;
import com.velvovex.r2.layout.PhotoView;
import com.takephoto.app.TakePhoto;
import com.takephoto.model.CropOptions;
import com.takephoto.model.TakePhotoOptions;

import java.io.File;

public class PhotoViewManager implements Viewmanager
{
    private static final String TAG = "PhotoViewManager";
    /**
     * Null until setTakePhoto is called; every click handler dereferences it.
     */
    private TakePhoto takePhoto;

    private PhotoConfig photoConfig;

    public PhotoViewManager(PhotoView photoView)
    {
        this.photoView = photoView;
    }

    private PhotoView photoView;

    @Override
    public void reRenderView(Activity activity, Context context)
    {
    }

    @Override
    public void renderShopKeeperView(final Activity activity, Context context)
    {
        photoView.setOnAlbumListener(new View.OnClickListener()
        {
            /**
             * 点击相册图标
             */
            @Override
            public void onClick(View v)
            {
                // The path is read from the config on each click, so a config change after
                // rendering still takes effect.
                Uri imageUri = Uri.fromFile(new File(photoConfig.getOutPutPath()));
                // Replaces any options a camera click set earlier, so the album pick does not
                // inherit the camera's gallery setting.
                takePhoto.setTakePhotoOptions(null);
                if (photoConfig.isWithCrop())//裁剪
                {
                    CropOptions cropOptions =
                            new CropOptions.Builder().setWithOwnCrop(false).create();
                    // Only the crop branch uses imageUri; the plain document pick below is made
                    // without an output location.
                    takePhoto.onPickFromDocumentsWithCrop(imageUri, cropOptions);
                }
                else//不裁剪
                {
                    takePhoto.onPickFromDocuments();
                }
            }
        });
        photoView.setOnTakeListener(new View.OnClickListener()
        {
            /**
             * 点击相机按钮
             */
            @Override
            public void onClick(View v)
            {
                // Options are set on every camera click, because an album click may have reset
                // them in between.
                takePhoto.setTakePhotoOptions(new TakePhotoOptions.Builder().setWithOwnGallery(false).create());
                Uri imageUri = Uri.fromFile(new File(photoConfig.getOutPutPath()));

                if (photoConfig.isWithCrop())//裁剪
                {
                    CropOptions cropOptions =
                            new CropOptions.Builder().setWithOwnCrop(false).create();
                    takePhoto.onPickFromCaptureWithCrop(imageUri, cropOptions);
                }
                else//不裁剪
                {
                    // Unlike the album path, capture writes to imageUri whether or not cropping is
                    // on.
                    takePhoto.onPickFromCapture(imageUri);
                }
            }
        });
        photoView.setOnCancelListener(new View.OnClickListener()
        {
            /**
             * 取消指令
             */
            @Override
            public void onClick(View v)
            {
                // The result code is set before finish() so the caller's onActivityResult sees a
                // cancel rather than a missing result.
                activity.setResult(Activity.RESULT_CANCELED);
                activity.finish();
            }
        });
    }

    @Override
    public void renderShopManagerView(Activity activity, Context context)
    {

    }

    @Override
    public void renderShopClerkView(Activity activity, Context context)
    {

    }

    public void setTakePhoto(TakePhoto takePhoto)
    {
        this.takePhoto = takePhoto;
    }

    public void setPhotoConfig(PhotoConfig photoConfig)
    {
        this.photoConfig = photoConfig;
    }
}
