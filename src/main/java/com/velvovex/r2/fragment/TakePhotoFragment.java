/*
 * A headless fragment that gets a photo from the camera or the album through the TakePhoto library
 * and hands the result to a caller's listener. The static pick methods pack a PhotoConfig and a
 * type into a Bundle. bindFragment adds the fragment under a fixed tag, or reuses one already
 * there, and parseArguments starts the chosen pick. Activity results, saved state and permission
 * callbacks are forwarded to the TakePhoto instance, whose success, failure or cancel callbacks
 * remove the fragment and then notify the listener.
 */
package com.velvovex.r2.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;

import com.velvovex.r2.activityconfig.PhotoConfig;
import com.takephoto.app.TakePhoto;
import com.takephoto.app.TakePhotoImpl;
import com.takephoto.compress.CompressConfig;
import com.takephoto.model.CropOptions;
import com.takephoto.model.InvokeParam;
import com.takephoto.model.TContextWrap;
import com.takephoto.model.TResult;
import com.takephoto.model.TakePhotoOptions;
import com.takephoto.permission.InvokeListener;
import com.takephoto.permission.PermissionManager;
import com.takephoto.permission.TakePhotoInvocationHandler;

import java.io.File;

/**
 * 专门用于fragment方式来获取照片的fragment
 */

public class TakePhotoFragment extends BaseFragment implements TakePhoto.TakeResultListener, InvokeListener
{
    /**
     * 从相机拍照
     */
    private static final int TYPE_FROMCAPTURE = 1;
    /**
     * 从相册选择
     */
    private static final int TYPE_FROMALBUM = 2;
    private static final String TAG = "TakePhotoFragment";
    private TakePhoto takePhoto;
    private static final String CONFIGKEY = "CONFIGKEY";
    private static final String TYPEKEY = "TYPEKEY";
    /**
     * Set by parseArguments and read for compression only when the TakePhoto instance is first
     * built.
     */
    private PhotoConfig mPhotoConfig;
    private int type;
    /**
     * Kept only while a permission request is pending, so onRequestPermissionsResult can resume
     * the call.
     */
    private InvokeParam invokeParam;

    public TakePhoto getTakePhoto()
    {
        if (takePhoto == null)
        {
            // Wrapped in a proxy bound to this fragment as InvokeListener, so TakePhoto calls are
            // routed through invoke for permission checks.
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
            CompressConfig.Builder builder = new CompressConfig.Builder()
                    .enablePixelCompress(true)
                    .enableQualityCompress(true);
            // A non-zero maximum turns off pixel compression and caps size at the value times
            // 1024; for example 200 gives 204800. A zero value or no config keeps both pixel and
            // quality compression with library defaults.
            if (mPhotoConfig != null && mPhotoConfig.getMaxCompressSize() != 0)
            {
                builder.setMaxSize(mPhotoConfig.getMaxCompressSize() * 1024)
                        .enablePixelCompress(false);
            }
            // The settings are fixed here, so a PhotoConfig parsed after the instance exists does
            // not change them.
            CompressConfig config = builder.create();
            takePhoto.onEnableCompress(config, true);
        }
        return takePhoto;
    }

    public void setTakeResultListener(TakePhoto.TakeResultListener mTakeResultListener)
    {
        this.mTakeResultListener = mTakeResultListener;
    }

    /**
     * Held only in memory, so a fragment recreated by the system starts with no listener.
     */
    public TakePhoto.TakeResultListener mTakeResultListener;

    private void removeSelf()
    {
        // The fragment removes itself before the listener is called; getActivity must be non-null
        // at this point.
        FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
        fragmentTransaction.remove(this);
        fragmentTransaction.commit();
    }

    @Override
    public void takeSuccess(TResult result)
    {
        Log.i(TAG, "takeSuccess: ");
        removeSelf();
        // The listener is optional; with none, the result is dropped after removal.
        if (mTakeResultListener != null)
        {
            mTakeResultListener.takeSuccess(result);
        }
    }


    private static void bindFragment(final FragmentActivity fragmentActivity
            , Bundle bundle, TakePhoto.TakeResultListener takeResultListener)
    {
        FragmentManager fragmentManager = fragmentActivity.getSupportFragmentManager();
        //先从栈上根据tag寻找一下
        TakePhotoFragment historyFragment = (TakePhotoFragment) fragmentManager.findFragmentByTag
                ("takePhotoFragment_tag");
        // A new fragment gets the bundle as arguments and starts the pick in onActivityCreated,
        // and executePendingTransactions attaches it now so a later call finds it by tag. An
        // existing one restarts the pick with the new bundle but keeps its earlier listener, so
        // the listener passed in is not applied.
        if (historyFragment == null)
        {
            //没有就新建一个添加进去
            TakePhotoFragment takePhotoFragment = new TakePhotoFragment();
            //设置参数
            takePhotoFragment.setArguments(bundle);
            takePhotoFragment.setTakeResultListener(takeResultListener);
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.add(takePhotoFragment, "takePhotoFragment_tag");
            fragmentTransaction.commit();
            fragmentManager.executePendingTransactions();
        } else
        {
            //已存在则直接重置参数
            historyFragment.parseArguments(bundle);
        }
    }

    /**
     * 从相册选择
     */
    public static void pickFromDocuments(Activity activity, TakePhoto.TakeResultListener takeResultListener, PhotoConfig photoConfig)
    {
        Bundle bundle = new Bundle();
        bundle.putParcelable(CONFIGKEY, photoConfig);
        bundle.putInt(TYPEKEY, TYPE_FROMALBUM);
        // The activity must be a FragmentActivity, or the cast fails.
        bindFragment((FragmentActivity) activity, bundle, takeResultListener);
    }

    /**
     * 从相机拍照
     */
    public static void pickFromCapture(Activity activity, TakePhoto.TakeResultListener takeResultListener, PhotoConfig photoConfig)
    {
        Bundle bundle = new Bundle();
        bundle.putParcelable(CONFIGKEY, photoConfig);
        bundle.putInt(TYPEKEY, TYPE_FROMCAPTURE);
        bindFragment((FragmentActivity) activity, bundle, takeResultListener);
    }

    @Override
    public void takeFail(TResult result, String msg)
    {
        Log.i(TAG, "takeFail: " + msg);
        removeSelf();
        if (mTakeResultListener != null)
        {
            mTakeResultListener.takeFail(result, msg);
        }
    }

    @Override
    public void takeCancel()
    {
        Log.i(TAG, "takeCancel: ");
        removeSelf();
        if (mTakeResultListener != null)
        {
            mTakeResultListener.takeCancel();
        }
    }

    public void parseArguments(Bundle bundle)
    {
        // Stores the config, then starts the pick named by the type; a missing type reads as 0,
        // matches neither case, and starts nothing.
        PhotoConfig config = (PhotoConfig) bundle.getParcelable(CONFIGKEY);
        mPhotoConfig = config;
        int type = bundle.getInt(TYPEKEY);
        switch (type)
        {
            case TYPE_FROMALBUM:
                pickFromDocuments(config);
                break;
            case TYPE_FROMCAPTURE:
                pickFromCapture(config);
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        Bundle bundle = getArguments();
        // A null saved state means a fresh start, so the pick is launched; after recreation the
        // pick is already under way, so only TakePhoto's saved state is restored.
        if (savedInstanceState == null)
        {
            parseArguments(bundle);
        } else
        {
            getTakePhoto().onCreate(savedInstanceState);
        }
    }

    private void pickFromDocuments(PhotoConfig photoConfig)
    {
        // photoConfig must be non-null, since its path is read first; the output URI is used only
        // on the crop path.
        Uri outPutUri = Uri.fromFile(new File(photoConfig.getOutPutPath()));
        // Resets options so that settings from an earlier capture on a reused instance do not
        // carry over to the album pick.
        getTakePhoto().setTakePhotoOptions(null);
        if (photoConfig.isWithCrop())
        {
            CropOptions options = new CropOptions.Builder()
                    .setWithOwnCrop(false).create();
            getTakePhoto().onPickFromDocumentsWithCrop(outPutUri, options);
        } else
        {
            getTakePhoto().onPickFromDocuments();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        // TakePhoto state is saved before super, so it is in the bundle restored in
        // onActivityCreated.
        getTakePhoto().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Passing the result on lets TakePhoto finish the pick and call takeSuccess, takeFail or
        // takeCancel here.
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void pickFromCapture(PhotoConfig photoConfig)
    {
        getTakePhoto().setTakePhotoOptions(new TakePhotoOptions.Builder()
                .setWithOwnGallery(false)
                .create());
        Uri outPutUri = Uri.fromFile(new File(photoConfig.getOutPutPath()));
        if (photoConfig.isWithCrop())
        {
            CropOptions options = new CropOptions.Builder().setWithOwnCrop(false).create();
            getTakePhoto().onPickFromCaptureWithCrop(outPutUri, options);
        } else
        {
            getTakePhoto().onPickFromCapture(outPutUri);
        }
    }

    @Override
    public void onDestroy()
    {
        // getTakePhoto creates an instance if none exists yet, so this also runs when no pick was
        // started.
        getTakePhoto().onDestory();
        super.onDestroy();
    }

    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam)
    {
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        // A WAIT result means a permission request was issued; the param is kept so
        // handlePermissionsResult can resume the original call once the user answers.
        if (PermissionManager.TPermissionType.WAIT.equals(type))
        {
            this.invokeParam = invokeParam;
        }
        return type;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode,
                permissions, grantResults);
        // Uses the invokeParam saved in invoke, which is null if no request was pending.
        PermissionManager.handlePermissionsResult(getActivity(), type, invokeParam, this);
    }
}
