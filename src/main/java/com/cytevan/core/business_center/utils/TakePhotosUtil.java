package com.cytevan.core.business_center.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.cytevan.core.business_center.R;
import com.cytevan.core.business_center.activity.ImageCropActivity;
import com.cytevan.core.business_center.activity.photo_picker.ImgFileListActivity;
import com.cytevan.core.business_center.activity.photo_picker.ImgsActivity;
import com.cytevan.core.business_center.activity.photo_picker.util.MediaInfoModel;
import com.cytevan.core.business_center.content.AuthoritieContent;
import com.cytevan.core.business_center.manager.CacheManager;
import com.cytevan.core.support.permission.PermissionManager;
import com.cytevan.core.support.utils.XAlertDialogUtil;
import com.cytevan.core.support.utils.XLogUtil;
import com.cytevan.core.support.utils.XTextUtil;
import com.cytevan.core.support.utils.XToastUtil;
import com.cytevan.core.support.utils.helper.AppContextHelper;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public class TakePhotosUtil {

	/**
	 * Key for the pending capture path. Each camera launch replaces it, so only the most recent
	 * capture's path is kept.
	 */
	private static final String photoPathCacheKey = "CacheKey_PhotoPathBySystemImageCapture";

	private static void startCaptureFromActivity(final Activity activity) {
		startSystemCapture(activity, null);
	}

	private static void requestCameraAndCapture(final Activity activity, final Fragment fragment){
		// The three callbacks, in order, do this: start the capture (from the fragment when one
		// was given, else from the activity); show a toast; and, unless the activity is finishing,
		// show a dialog whose positive button opens the permission settings page.
		PermissionManager.INSTANCE.requestCameraPermission(activity, new Function0<Unit>() {
			@Override
			public Unit invoke() {
				if(fragment != null){
					startCaptureFromFragment(fragment);
				}else{
					startCaptureFromActivity(activity);
				}
				return null;
			}
		}, new Function0<Unit>() {
			@Override
			public Unit invoke() {
				XToastUtil.showToast("开启存储和拍照权限后才可以使用此功能");
				return null;
			}
		}, new Function0<Unit>() {
			@Override
			public Unit invoke() {
				if (!activity.isFinishing()) {
					new AlertDialog.Builder(activity, R.style.MyAlertDialogStyle)
							.setMessage("开启存储和拍照权限后才可以使用此功能。").setPositiveButton("去开启", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							PermissionManager.INSTANCE.goPermissionSettingPage(activity);
						}
					})
							.setNegativeButton("取消", null)
							.show();
				}
				return null;
			}
		});
	}

	public static void cropImage(Activity activity,String url) {
		if (!XTextUtil.isEmpty(url)) {
			url = url.replace("file://", "");
			Intent intent = new Intent();
			intent.putExtra("url", url);
			intent.setClass(activity, ImageCropActivity.class);
			activity.startActivityForResult(intent, 15);
		} else {
			XToastUtil.showToast("找不到图片");
		}
	}

	private static void checkCapturePermissions(final Activity activity, final Fragment fragment){
		if(activity == null && fragment == null){
			return;
		}

		// The activity wins when both are given. With only a fragment, its host activity is used,
		// and a fragment without one ends the call silently.
		final Activity targetActivity = activity != null ? activity : (fragment != null ? fragment.getActivity() : null);

		if(targetActivity == null){
			return;
		}

        // If checkPermissionsGroup returns true for the fragment's context, or otherwise for the
        // activity, the permission request starts at once. If not, a dialog first explains the
        // camera and storage use and starts the request only when its button is pressed;
        // dismissing it starts nothing.
        if (fragment != null && fragment.getContext() != null
                && PermissionManager.INSTANCE.checkPermissionsGroup(fragment.getContext(), new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE})) {
            requestCameraAndCapture(targetActivity, fragment);
        } else if (PermissionManager.INSTANCE.checkPermissionsGroup(targetActivity, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE})) {
            requestCameraAndCapture(targetActivity, fragment);
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(targetActivity, android.R.style.Theme_Material_Light_Dialog_Alert);
            builder.setMessage("相机权限：\n拍照后上传图片" +
                    "\n存储权限：\n保存拍照的图片");
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    requestCameraAndCapture(targetActivity, fragment);
                }
            });
            builder.show();
        }
	}

	@NonNull
	public static List<MediaInfoModel> getOriginalFilesByPhotoAlbumResult(int resultCode, @Nullable Intent data) {
		// Always returns a new list. It is empty on a non-OK result or when the "original_files"
		// extra is missing; otherwise it holds that extra's parcelable items.
		List<MediaInfoModel> originalFiles = new ArrayList<>();
		if(resultCode != Activity.RESULT_OK){
			return originalFiles;
		}

		ArrayList<MediaInfoModel> files = null;
		if(data != null && data.getExtras() != null && data.getExtras().containsKey("original_files")){
			files = data.getExtras().getParcelableArrayList("original_files");
		}
		if(files != null){
			originalFiles.addAll(files);
		}
		return originalFiles;
	}

	private static void startCaptureFromFragment(Fragment fragment) {
		startSystemCapture(null, fragment);
	}

	/**
	 * 选择图片（默认是选择图片）
	 * @param activity
	 * @param size 编辑图片的总数量
	 */
	public static void showChooseMenu(final Activity activity, final int thisSize, final int size) {
		// Defaults selectMode to 1.
		showChooseMenu(activity,thisSize,size,1);
	}

	/**
	 * 选择图片或者视频
	 * @param activity
	 * @param thisSize  要编辑图片或者视频的编号
	 * @param size 编辑图片的总数量
	 * @param selectMode 选择模式
	 */
	public static void showChooseMenu(final Activity activity, final int thisSize, final int size,final int selectMode) {
		// The first choice starts the camera flow (code 270), and the second opens the album
		// picker with the given counts and mode (code 271).
		XAlertDialogUtil.simpleBaseDialog(activity, "" , activity.getString(R.string.myuser_avatar_dialog_cameraupload), new XAlertDialogUtil.Callback() {
			@Override
			public void getCallback() {
				takeSystemImageCapture(activity);
			}
		}, activity.getString(R.string.myuser_avatar_dialog_photoupload), new XAlertDialogUtil.Callback() {
			@Override
			public void getCallback() {
				takePhotosByAlbum(activity, thisSize, size,selectMode);
			}
		});
	}

	/**
	 * 相册选图片(默认图片)
	 * @param activity
	 * @param size 编辑图片的总数量
	 */
	public static void takePhotosByAlbum(Activity activity, int thisSize, int size) {
		takePhotosByAlbum(activity,thisSize,size,1);
	}


	public static void takePhotosByAlbum(Activity activity, int thisSize, int size,int selectMode) {
		// goActivity receives size before thisSize, the reverse of this method's parameter order.
		ImgFileListActivity.goActivity(activity,size,thisSize,selectMode,271);
	}
	public static void takeSystemImageCapture(Activity activity) {
		checkCapturePermissions(activity,null);
	}

	public static void takeSystemImageCapture(Fragment fragment) {
		checkCapturePermissions(null,fragment);
	}

	/**
	 * Builds the picker intent directly with fixed extras, always sortMode 1, and delivers the
	 * result to the fragment under code 271.
	 */
	public static void takePhotosByAlbum(Fragment fragment, Context context, int thisSize, int size) {
		Intent intent = new Intent();
		intent.setClass(context, ImgFileListActivity.class);
		intent.putExtra("requestCode", 271);
		intent.putExtra("thisSize", thisSize);
		intent.putExtra("imageSize", size);
		intent.putExtra("sortMode", 1);
		fragment.startActivityForResult(intent, 271);
	}


	// 从系统相机中启动
	private static void startSystemCapture(Activity activity,Fragment fragment) {
		// When external storage is not mounted or no context can be found, nothing is launched and
		// no path is cached.
		if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			XToastUtil.showToast("SD不可用");
			return;
		}
		if(activity == null && fragment == null){
			return;
		}

		Context context = activity != null ? activity : fragment.getContext();
		if(context == null){
			return;
		}

		File photoDir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);

		// The old path is dropped and the new one stored before the camera starts, so the result
		// handler can find the file even when the camera returns no data. Each launch gets a
		// unique name, such as "temp_<uuid>.jpg" in the app's Pictures directory.
		CacheManager.get(AppContextHelper.getContext()).remove(photoPathCacheKey);

		String fileName = "temp_" + UUID.randomUUID().toString() + ".jpg";

		String photoPath = photoDir.getAbsolutePath() + File.separator + fileName;

		CacheManager.get(AppContextHelper.getContext()).put(photoPathCacheKey,photoPath);

		File photoFile = new File(photoPath);

		// The empty file is pre-created only when the directory had to be made. If directory or
		// file creation fails, a toast is shown and nothing is launched, but the path just cached
		// stays set.
		if(!photoFile.getParentFile().exists()){
			if(!photoFile.getParentFile().mkdirs()){
				XToastUtil.showToast("创建拍照图片目录失败");
				return ;
			}else{
				try {
					photoFile.createNewFile();
				} catch (IOException e) {
					XLogUtil.log().e(e);
					XToastUtil.showToast("创建拍照图片失败");
					return;
				}
			}
		}

		Intent intent = new Intent().setAction("android.media.action.IMAGE_CAPTURE");

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			intent.setFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

			// 把文件地址转换成Uri格式
			Uri uri = FileProvider.getUriForFile(AppContextHelper.getContext(),
					AuthoritieContent.DATA_FILE_PROVIDER, photoFile);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
		} else {
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
		}

		if(activity != null){
			activity.startActivityForResult(intent, 270);
		}else{
			fragment.startActivityForResult(intent, 270);
		}
	}

	/**
	 * 是否拍照或照片相关页面的结果
	 * @param requestCode
	 * @return true: 是
	 */
	public static boolean isTaskPhotoActivityResult(int requestCode){
		// Returns true for codes 270 and 271 only; crop results (15) are checked by
		// isCropImageActivityResult.
		return requestCode == 271 ||
				requestCode == 270;
	}

	/**
	 * 相册返回的结果是否为视频
	 * @param requestCode
	 * @return true: 是
	 */
	@NonNull
	public static boolean isVideoResult(int requestCode, int resultCode, Intent data) {
		// Only album results (271) can be video. The "mode" extra is compared with VIDEO, so a
		// missing mode gives false.
		if(requestCode == 271){
			if(data == null){
				return false;
			}
			return (ImgsActivity.ImaSelectMode) data.getExtras().getSerializable("mode") == ImgsActivity.ImaSelectMode.VIDEO;
		}else{
			return false;
		}
	}

	/**
	 * 拍照或者相册返回的结果
	 * @param requestCode
	 * @param resultCode
	 * @param data
	 * @return
	 */
	@NonNull
	public static List<String> onActivityResult(Activity activity,int requestCode, int resultCode, Intent data) {
		// Other request codes give an empty list. The camera branch adds its path only when it is
		// non-empty.
		List<String> originalFileUrls = new ArrayList<>();
		if(requestCode == 271){
			originalFileUrls.addAll(getFilesFromAlbumResult(resultCode,data));
		}else if(requestCode == 270){
			String imageFileUrl = getPhotoPathFromCaptureResult(activity,resultCode,data);
			if(XTextUtil.isNotEmpty(imageFileUrl)){
				originalFileUrls.add(imageFileUrl);
			}
		}
		return originalFileUrls;
	}

	/**
	 * 从相册获取的文件
	 * @param resultCode
	 * @param data
	 * @return
	 */
	private  static List<String> getFilesFromAlbumResult(int resultCode, Intent data) {
		// Works like getOriginalFilesByPhotoAlbumResult but reads plain path strings from the
		// "files" extra.
		List<String> originalFileUrls = new ArrayList<>();
		if(resultCode != Activity.RESULT_OK){
			return originalFileUrls;
		}

		ArrayList<String> files  = null;
		if(data != null && data.getExtras() != null && data.getExtras().containsKey("files")){
			files = data.getExtras().getStringArrayList("files");
		}
		if(files != null){
			originalFileUrls.addAll(files);
		}
		return originalFileUrls;
	}

	/**
	 * 从相机返回的结果中获取文件路径
	 * @param resultCode
	 * @param data
	 * @return
	 */
	private static String getPhotoPathFromCaptureResult(Activity activity,int resultCode, Intent data) {
		// A non-OK result returns "" after a toast, and so does unmounted external storage.
		if (resultCode != Activity.RESULT_OK) {
			XToastUtil.showToast(R.string.no_photo);
			return "";
		}

		if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			XToastUtil.showToast(R.string.no_SD);
			return "";
		}

		// Whenever the cached path is present, it is returned regardless of the intent. Without
		// it, the intent's data URI is returned as a string, or null if there is none, and a
		// cancel toast is shown.
		String photoPath = CacheManager.get(activity).getAsString(photoPathCacheKey);

		if(photoPath != null){
			return photoPath;
		}else{
			Uri uri = null;
			if (data != null && data.getData() != null) {
				uri = data.getData();
			}

			if (uri != null) {
				photoPath = uri.toString();
			}

			XToastUtil.showToast(R.string.cancel_upload);
			return photoPath;
		}
	}

	/**
	 * 是否裁剪图片页面的结果
	 * @param requestCode
	 * @return
	 */
	public static boolean isCropImageActivityResult(int requestCode) {
		return requestCode == 15;
	}

	/**
	 * 裁剪图片返回的结果
	 * @param requestCode
	 * @param data
	 * @return
	 */
	public static String onCropImageActivityResult(int requestCode, int resultCode, Intent data) {
		String path = null;
		// Returns the "path" extra only for code 15 with RESULT_OK; otherwise it returns null. A
		// toast appears only when data came back without a path.
		if(requestCode == 15 && resultCode == Activity.RESULT_OK){
			if(data != null){
				path = data.getStringExtra("path");
				if(path == null){
					XToastUtil.showToast("剪裁出错,找不到图片");
				}
			}
		}
		return path;
	}

	public static void cropImage(Fragment fragment,Context context,String url) {
		if (!XTextUtil.isEmpty(url)) {
			url = url.replace("file://", "");
			Intent intent = new Intent();
			intent.putExtra("url", url);
			intent.setClass(context, ImageCropActivity.class);
			fragment.startActivityForResult(intent, 15);
		} else {
			XToastUtil.showToast("找不到图片");
		}
	}
}
