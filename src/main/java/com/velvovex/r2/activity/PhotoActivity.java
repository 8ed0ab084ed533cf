/*
 * Hosts the TakePhoto library so a caller can get one compressed image path back. It builds a
 * single TakePhoto instance lazily and forwards create, save-state, activity-result and destroy
 * events to it. A view manager renders the photo options from the PhotoConfig sent in the intent.
 * Permission checks go through invoke: a pending request is parked there and resumed in
 * onRequestPermissionsResult. On success the image path goes to the static listener set by
 * startForResult.
 */
package com.velvovex.r2.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.View;

import com.velvovex.r2.R;
import com.velvovex.r2.activityconfig.PhotoConfig;
import com.velvovex.r2.layout.PhotoView;
import com.velvovex.r2.layoutcontrol.PhotoViewManager;
import com.takephoto.app.TakePhoto;
import com.takephoto.app.TakePhotoImpl;
import com.takephoto.compress.CompressConfig;
import com.takephoto.model.InvokeParam;
import com.takephoto.model.TContextWrap;
import com.takephoto.model.TResult;
import com.takephoto.permission.InvokeListener;
import com.takephoto.permission.PermissionManager;
import com.takephoto.permission.TakePhotoInvocationHandler;

public class PhotoActivity extends DialogBaseActivity implements TakePhoto.TakeResultListener, InvokeListener
{
    private static final String TAG = "PhotoActivity";
    private static final String CONFIGKEY = "CONFIGKEY";

    public static final String RESULT = "result";

    private PhotoViewManager mPhotoViewManager;
    private PhotoView mPhotoView;
    private PhotoConfig photoConfig;

    private TakePhoto takePhoto;
    private InvokeParam invokeParam;

    /**
     * Static because a listener cannot travel in an Intent. There is one slot only, so a second
     * startForResult replaces the first caller's listener. It is cleared in onDestroy when finishing.
     */
    private static OnResultListener onResultListener;

    public interface OnResultListener
    {
        void onResult(Activity activity, Context context, String path);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // The first getTakePhoto call builds the instance here, so it gets the saved state before
        // super.onCreate runs.
        getTakePhoto().onCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo);
        Bundle bundle = getIntent().getExtras();
        mPhotoView = (PhotoView) findViewById(R.id.activity_photo_id);
        mPhotoViewManager = new PhotoViewManager(mPhotoView);
        // With no extras, no config is passed and the view manager renders with whatever it has by
        // default.
        if (bundle != null)
        {
            photoConfig = bundle.getParcelable(CONFIGKEY);
            mPhotoViewManager.setPhotoConfig(photoConfig);
        }
        // The same lazily built instance is shared with the view manager, so its photo requests
        // report back to this activity's callbacks.
        mPhotoViewManager.setTakePhoto(getTakePhoto());
        mPhotoViewManager.renderShopKeeperView(this, getApplicationContext());
    }

    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        getTakePhoto().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // TakePhoto sees the result first, and that is what leads to takeSuccess, takeFail or
        // takeCancel.
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.TPermissionType type = PermissionManager
            .onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Uses the invokeParam stored by invoke when the check returned WAIT, to resume the call
        // that was waiting on permission.
        PermissionManager.handlePermissionsResult(this, type, invokeParam, this);
    }

    /**
     * Wraps TakePhotoImpl in an invocation handler bound to this activity, which acts as the
     * InvokeListener. Pixel and quality compression are both enabled once, when the instance is
     * first built.
     */
    public TakePhoto getTakePhoto()
    {
        if (takePhoto == null)
        {
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this)
                .bind(new TakePhotoImpl(this, this));
            CompressConfig config = new CompressConfig.Builder().
                enablePixelCompress(true).
                enableQualityCompress(true)
                .create();
            takePhoto.onEnableCompress(config, true);
        }
        return takePhoto;
    }

    @Override
    public void takeSuccess(TResult result)
    {
        // Any exception from reading the image or from the listener is logged and not rethrown.
        try
        {
            Log.i(TAG, "takeSuccess：" + result.getImage().getPath());
            // Without a listener the path is only logged and the view stays visible.
            if (onResultListener != null)
            {
                // The photo view is hidden before the caller's listener receives the path.
                mPhotoView.setVisibility(View.GONE);
                onResultListener.onResult(this, getApplicationContext(), result.getImage().getPath());
            }
        }
        catch (Exception e)
        {
            Log.e(TAG, "takeSuccess: ", e);
        }
    }

    @Override
    public void takeFail(TResult result, String msg)
    {
        Log.i(TAG, "takeFail:" + msg);
    }

    @Override
    public void takeCancel()
    {
        Log.i(TAG, getResources().getString(R.string.msg_operation_canceled));
    }

    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam)
    {
        PermissionManager.TPermissionType type =
            PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        // Only the WAIT result is stored. GRANTED and other types are returned to the library
        // without keeping the param.
        if (PermissionManager.TPermissionType.WAIT.equals(type))
        {
            this.invokeParam = invokeParam;
        }
        return type;
    }

    public static void startForResult(Activity activity, PhotoConfig config, OnResultListener listener)
    {
        // Set before the intent is sent, so it is in place by the time a result arrives.
        onResultListener = listener;
        Intent intent = new Intent(activity, PhotoActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable(CONFIGKEY, config);
        intent.putExtras(bundle);
        // Plain startActivity: the path comes back through the listener, not through
        // onActivityResult.
        activity.startActivity(intent);
    }

    @Override
    protected void onDestroy()
    {
        getTakePhoto().onDestory();
        super.onDestroy();
        // Cleared after teardown so the static field does not keep the caller's listener once this
        // activity is gone; kept when it is only recreated (e.g. rotated), as the new one answers.
        if (isFinishing()) onResultListener = null;
    }
}
