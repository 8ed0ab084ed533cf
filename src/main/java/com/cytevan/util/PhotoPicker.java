/*
 * Starts a camera capture (request code 2000) or a gallery pick (2001) from an activity and turns
 * the matching result back into an image file path. The instance from getInstance keeps
 * tempImagePath between the two calls: launchPicker sets it to a fixed file the camera is told to
 * write, and resolveResult for 2000 returns it. Both calls must therefore go through the same
 * instance and in that order. For a gallery result the path comes from the media store, or from
 * ImageHelper when the store has none.
 */
package com.cytevan.util;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.Toast;

import com.cytevan.activity.ImageFilterActivity;
import com.cytevan.activity.R;

import java.io.File;
import java.io.IOException;

public class PhotoPicker {

	/**
	 * Overwritten by every launch and by each gallery result that yields a path.
	 */
	private String tempImagePath = null;
	private static PhotoPicker sInstance;

	/**
	 * Created on the first call and reused afterwards.
	 */
	public static PhotoPicker getInstance() {
		if (sInstance == null) {
			sInstance = new PhotoPicker();
		}
		return sInstance;
	}

	/**
	 * 启动拍照/图片选择器
	 */
	public void launchPicker(Activity ctx, int requestCode) {
		Intent intent = new Intent();

		File file = new File(
				Environment.getExternalStorageDirectory().getAbsolutePath()
						+ "/SampleApp/takephoto/");
		if (!file.exists()) {
			file.mkdirs();
		}

		// Every capture targets this same file, so a new photo replaces the previous one.
		tempImagePath = Environment.getExternalStorageDirectory()
				.getAbsolutePath() + "/SampleApp/takephoto/temp.jpg";

		// Request codes other than 2000 and 2001 start nothing.
		switch (requestCode) {
		case 2000:
			File f = new File(tempImagePath);
			if (!f.getParentFile().mkdirs()) {
				f.getParentFile().mkdirs();
				try {
					f.getParentFile().createNewFile();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
			// With EXTRA_OUTPUT the camera writes the full image to the file rather than only
			// returning a thumbnail.
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(f));
			ctx.startActivityForResult(intent,
					2000);
			break;
		case 2001:
			intent.setAction(Intent.ACTION_PICK);
			intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
					"image/*");
			ctx.startActivityForResult(intent,
					2001);
			break;
		default:
			break;
		}
	}

	/**
	 * 
	 * 解析拍照/图片选择返回的结果
	 * 
	 * @return 返回的图片路径
	 */
	public String resolveResult(Activity ctx, int requestCode, int resultCode,
			Intent data) {
		// Stays null when the user cancels, the result fails, storage is not mounted or no path is
		// found.
		String resultString = null;
		Cursor cursor;
		switch (requestCode) {
		case 2001:
			// A null intent counts as cancelling and is checked before resultCode.
			if (data == null) {
				Toast.makeText(ctx, "取消上传", Toast.LENGTH_SHORT).show();
				break;
			}
			if (resultCode == Activity.RESULT_OK) {
				if (!Environment.getExternalStorageState().equals(
						Environment.MEDIA_MOUNTED)) {
					Toast toast = Toast.makeText(ctx,
							"SD不可用", Toast.LENGTH_SHORT);
					toast.show();
					break;
				}
				Uri uri = data.getData(); // 获得图片的uri
				// 从Uri返回绝对路径，一般是content://内容提供者+路径
				cursor = ctx.managedQuery(uri, new String[] { MediaStore.Images.Media.DATA },
						null, null, null);

				int index = 0;
				// A null cursor leaves the result null without a toast.
				if (cursor != null) {
					index = cursor
							.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA);
					// Only the first row is read; an empty cursor leaves the result null.
					if (cursor.getCount() > 0 && cursor.moveToFirst()) {
						tempImagePath = cursor.getString(index);

						// If the provider gives no file path, the bitmap is loaded from the uri
						// and handed to ImageHelper to obtain one.
						if(tempImagePath==null){
							try {
								tempImagePath = ImageHelper.toPath(ImageHelper.fromBitmap(
										MediaStore.Images.Media.getBitmap(ctx.getContentResolver(), uri)));
							} catch (IOException e) {
								e.printStackTrace();
							}
						}
						resultString = tempImagePath;

					}
					
				}
			} else {
				Toast.makeText(ctx,
						"照片获取失败", Toast.LENGTH_SHORT).show();
			}
			break;

		case 2000:
			if (resultCode == Activity.RESULT_OK) {

				if (!Environment.getExternalStorageState().equals(
						Environment.MEDIA_MOUNTED)) {
					Toast toast = Toast.makeText(ctx,
							(String) ctx.getResources().getText(R.string.no_SD),
							Toast.LENGTH_SHORT);
					toast.show();
					break;
				}

				File file = tempImagePath == null ? null : new File(tempImagePath);

				Intent intenter = new Intent();
				intenter.setClass(ctx, ImageFilterActivity.class);

				// Falls back to the thumbnail in the data extra only when no path was set by
				// launchPicker on this instance.
				if (tempImagePath == null && data != null) {
					Bundle extras = data.getExtras();
					Bitmap thumbnail = (Bitmap) extras.getParcelable("data");
					tempImagePath = ImageHelper.toPath(ImageHelper.fromBitmap(thumbnail));
				}
				resultString = tempImagePath;
			} else {
				Toast.makeText(ctx,
						"取消上传", Toast.LENGTH_SHORT).show();
			}

			break;
		}

		return resultString;
	}
}
