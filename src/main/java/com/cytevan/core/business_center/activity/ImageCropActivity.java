/*
 * Crops a picture to a square. initAllData decodes the file named by the "url" extra at reduced
 * size into a zoomable view. The confirm button renders the part of that view under the square
 * frame into a new bitmap, writes it to the cache directory and returns the file's path. A picture
 * that cannot be decoded closes the screen with a toast before any button is used.
 */
package com.cytevan.core.business_center.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import com.cytevan.core.business_center.R;
import com.cytevan.core.business_center.widgets.ClipView;
import com.cytevan.core.business_center.widgets.TouchImageView;
import com.cytevan.core.support.utils.XLogUtil;
import com.cytevan.core.support.utils.XScreenUtil;
import com.cytevan.core.support.utils.XToastUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Crops a picture to a square: the picture at extra "url" (a file path) is shown under ClipView's
 * square frame, the user zooms and moves it, and "确定" saves what the frame shows as a JPEG and
 * returns RESULT_OK with its path in extra "path" (see TakePhotosUtil.onCropImageActivityResult).
 */
public class ImageCropActivity extends BusinessBaseActivity {

    private TouchImageView ivCropImage;
    private TextView tvCancel;
    private TextView tvConfirm;

    @Override
    public int onCreateViewLayoutId() {
        return R.layout.activity_image_crop;
    }

    @Override
    public void findViewByIds() {
        ivCropImage = findViewById(R.id.ivCropImage);
        tvCancel = findViewById(R.id.tvCancel);
        tvConfirm = findViewById(R.id.tvConfirm);
    }

    @Override
    public void initAllData() {
        String path = getIntent().getStringExtra("url");
        // A missing extra and a file that cannot be decoded both end here with null.
        Bitmap bitmap = path == null ? null : decode(path);
        if (bitmap == null) {
            XToastUtil.showToast("找不到图片");
            finish();
            return;
        }
        ivCropImage.setMaxZoom(5);
        ivCropImage.setImageBitmap(bitmap);
    }

    /** The picture scaled down by powers of two to about the screen's width. */
    private static Bitmap decode(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass only fills outWidth and outHeight, without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sampleSize = 1;
        // A target of at least 1 keeps the loop below finite: with 0, every quotient would pass.
        int target = Math.max(XScreenUtil.getScreenWidth(), 1);
        // Doubles the sample size while both sides stay at least screen width after halving. For
        // example, a 4000x3000 file on a 1080-wide screen passes with 2000 and 1500, giving 2. The
        // next step fails with 1000, so the picture is decoded at 2000x1500.
        while (options.outWidth / (sampleSize * 2) >= target && options.outHeight / (sampleSize * 2) >= target) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(path, options);
    }

    @Override
    public void initListener() {
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(Activity.RESULT_CANCELED);
                finish();
            }
        });
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String path = saveCrop();
                if (path == null) {
                    XToastUtil.showToast("剪裁出错");
                    return;
                }
                setResult(Activity.RESULT_OK, new Intent().putExtra("path", path));
                finish();
            }
        });
    }

    /** Saves the square that ClipView frames (the same geometry it draws) and returns its path. */
    private String saveCrop() {
        int width = ivCropImage.getWidth();
        int height = ivCropImage.getHeight();
        // The frame is a square inset by BORDER_DISTANCE on the left and right and centred
        // vertically. For example, a 1080x1920 view with a border of 40 gives size 1000, cut from
        // (40, 460).
        int size = width - 2 * ClipView.BORDER_DISTANCE;
        if (size <= 0 || height <= 0) {
            return null;
        }
        Bitmap square = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(square);
        // Shifting the canvas puts the frame's top-left corner at 0,0, so draw() only lands the
        // framed part inside the bitmap.
        canvas.translate(-ClipView.BORDER_DISTANCE, -(height - size) / 2f);
        ivCropImage.draw(canvas);
        // The timestamp gives each crop its own file name.
        File file = new File(getCacheDir(), "crop_" + System.currentTimeMillis() + ".jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            square.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            XLogUtil.log().e("crop not saved", e);
            return null;
        } finally {
            // The bitmap is recycled on both paths, after compress has written it or failed.
            square.recycle();
        }
        return file.getAbsolutePath();
    }
}
