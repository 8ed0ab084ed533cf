/*
 * Crops an image file into a rounded rectangle. Callers build an Intent that carries a parcelable
 * RoundRectCropConfig and start it for a result, and this screen loads the input file into a
 * ClipImageLayout whose frame is sized from the config. Confirming clips the bitmap, writes it to
 * the config's output path, and returns RESULT_OK with no data, so the caller reads the result
 * from the path it supplied.
 */
package com.velvovex.r2.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;

import com.velvovex.r2.R;
import com.velvovex.r2.activityconfig.RoundRectCropConfig;
import com.velvovex.r2.layout.ClipImageLayout;
import com.velvovex.r2.util.ImageUtil;
import com.velvovex.r2.util.SafeCloseUtils;
import com.velvovex.r2.util.StatusBarCompat;

public class RoundRectCropActivity extends DwtBaseActivity
{

    private static final String CONFIGKEY = "CONFIGKEY";

    private ClipImageLayout mClipImageLayout;
    private RoundRectCropConfig roundRectCropConfig;

    public static Intent getIntent(Activity context, RoundRectCropConfig config) {
        Intent intent = new Intent(context, RoundRectCropActivity.class);
        Bundle bundle  = new Bundle();
        bundle.putParcelable(CONFIGKEY,config);
        intent.putExtras(bundle);
        return intent;
    }

    public static void start(Activity context, Intent intent, int requestCode) {
        context.startActivityForResult(intent,requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.roundrectcrop);
        Bundle bundle =  getIntent().getExtras();
        mClipImageLayout = (ClipImageLayout) findViewById(R.id.id_clipImageLayout);
        if(bundle!=null) {
            roundRectCropConfig = bundle.getParcelable(CONFIGKEY);
            // With compression on, the file goes through ImageUtil.getBitmapForFilePath; otherwise
            // BitmapFactory decodes it at full size.
            if(roundRectCropConfig.isCompress()) {
                mClipImageLayout.setImageBitmap(ImageUtil.getBitmapForFilePath(roundRectCropConfig.getInPath()));
            }else {
                mClipImageLayout.setImageBitmap(BitmapFactory.decodeFile(roundRectCropConfig.getInPath()));
            }
            // Width, height and corner radius come from the config and set the shape of the crop
            // frame.
            mClipImageLayout.setRelaSize(roundRectCropConfig.getReWidth(), roundRectCropConfig.getReHeight(),
                    roundRectCropConfig.getReRadius());
        }

        setShowEnsure(true, "确定", new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                saveCropedImage();
                setResult(RESULT_OK);
                finish();
            }
        });
        setTitle("剪裁图片");
        StatusBarCompat.compat(this);
    }

    private void saveCropedImage()
    {
        Bitmap bitmap = mClipImageLayout.clip();
        // The bitmap is saved before setResult runs, so the file is written by the time the caller
        // sees RESULT_OK; the bitmap is then released through SafeCloseUtils.
        ImageUtil.saveBitmap(roundRectCropConfig.getOutputPath(), bitmap);
        SafeCloseUtils.close(bitmap);
    }

}
