/*
 * Compresses images on a shared fixed thread pool, rotates them upright from their EXIF
 * orientation, base64-encodes them and caches the result per path. Each job posts a
 * CompressedImage to resultHandler. The handler passes the bitmap, the base64 and the caller's
 * position to the single stored listener. The class is used through the lazy singleton from
 * getInstance.
 */
package com.cytevan.core.business_center.utils;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.os.Handler;
import android.os.Message;
import android.util.SparseArray;

import androidx.collection.ArrayMap;

import com.cytevan.core.business_center.image_loader.ImageLoaderUtil;
import com.cytevan.core.support.utils.XExecutorUtil;
import com.cytevan.core.support.utils.XResourcesUtil;
import com.cytevan.core.support.utils.XTextUtil;

import java.io.IOException;
import java.lang.ref.SoftReference;
import java.util.Collections;
import java.util.Map;

public class ImageUtils {

	private static SparseArray<SoftReference<Drawable>> drawableCache = new SparseArray<>();
	private CompressImageListener compressListener=null;
	private ImageUtils() {}

	public static int getBitmapDegree(String path) {
		int degree = 0;
		try {
			ExifInterface exifInterface = new ExifInterface(path);
			// Missing or unreadable files give 0, as does any orientation other than the three
			// rotations, including the mirrored ones.
			int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION,ExifInterface.ORIENTATION_NORMAL);
			switch (orientation) {
				case ExifInterface.ORIENTATION_ROTATE_90:
					degree = 90;
					break;
				case ExifInterface.ORIENTATION_ROTATE_180:
					degree = 180;
					break;
				case ExifInterface.ORIENTATION_ROTATE_270:
					degree = 270;
					break;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return degree;

	}
	private static class InstanceHolder {
		/**
		 * Created on the first getInstance call, which also decides which thread resultHandler is
		 * bound to.
		 */
		private static ImageUtils instance = new ImageUtils();
	}
	public static ImageUtils getInstance() {
		return InstanceHolder.instance;
	}


	public static Bitmap getResourceToBitmap(int res_id) {
		return XResourcesUtil.getResourceToBitmap(res_id);
	}

	/**
	 * Entries are only ever added. Each path is compressed once per instance, and later calls
	 * reuse the same Bitmap and base64.
	 */
	private Map<String,CompressedImage> compressedCache=Collections.synchronizedMap(new ArrayMap<String,CompressedImage>());

	class CompressedImage {
		private Bitmap bitmap;
		private String base64="";

		public String getBase64() {
			return base64;
		}

		public Bitmap getBitmap() {
			return bitmap;
		}

		public void setBase64(String base64) {
			this.base64 = base64;
		}

		public void setBitmap(Bitmap bitmap) {
			this.bitmap = bitmap;
		}
	}

	/**
	 * The no-argument Handler binds to the looper of the thread that builds the singleton. That
	 * thread must have a looper, and onComplete runs on it.
	 */
	Handler resultHandler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			CompressedImage compressedImage=(CompressedImage)msg.obj;
			if (compressListener!=null&&compressedImage!=null) {
				Bitmap bitmap=compressedImage.getBitmap();
				String base64=compressedImage.getBase64();
				int position=msg.arg1;
				// Results with a null bitmap or an empty base64 are dropped, and the listener
				// hears nothing about them.
				if(bitmap!=null&&!XTextUtil.isEmpty(base64))compressListener.onComplete(compressedImage.getBitmap(),compressedImage.getBase64(),position);
			}
		}
	};

	public interface CompressImageListener {
       abstract public void onComplete(Bitmap bitmap,String base64,int position);
	}

	public void simpleCompressImage(final String path,CompressImageListener listener,final int position){
		// An empty path does nothing, not even replacing the listener.
		if (!XTextUtil.isEmpty(path)) {
			// One listener is shared, so a newer call replaces it and pending results from earlier
			// calls go to the new listener. The position in arg1 is what tells those results
			// apart.
			compressListener = listener;
			Runnable runnable=new Runnable() {
				@Override
				public void run() {
					Message message = Message.obtain();
					CompressedImage compressedImage = new CompressedImage();
					if (compressedCache.containsKey(path)) {
						compressedImage = compressedCache.get(path);
					}else {
						Bitmap bitmap = ImageLoaderUtil.compressImage(path);
						// Rotates by the EXIF degree before encoding, so the cached base64 is
						// upright too.
						bitmap = ImageLoaderUtil.rotateBitmapByDegree(bitmap, ImageUtils.getBitmapDegree(path));
						compressedImage.setBase64(ImageLoaderUtil.getBase64FromBitmap(bitmap));
						compressedImage.setBitmap(bitmap);
						compressedCache.put(path,compressedImage);
					}
					message.obj = compressedImage;
					message.arg1 = position;
					resultHandler.sendMessage(message);
				}
			};
			XExecutorUtil.getInstance().getFixedPool().execute(runnable);
		}
	}

}
