/*
 * Crops a source bitmap to the rectangle of the selected highlight and runs background jobs gated
 * by the UI handler. requestCrop and cropWithRotation skip all work while the Activity is
 * finishing. Otherwise they start a ProgressTask on a new thread. ProgressTask waits on a latch
 * handed to a runnable it posts to the handler, runs the job, and then sends message 1. applyCrop
 * crops at most once per instance, guarded by the cropped flag.
 */
package com.cytevan.ui.base;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Handler;

import java.util.concurrent.CountDownLatch;

public class ImageCropper {
	/** 如果已经截取过图片,那么不再截取. */
	public boolean cropped;

	public boolean busy;
	
    /** 上下文句柄 */
	private Context              context;
	/** 待截取原始图片. */
	Bitmap                       source;

	/** 选定区域. */
	public CropHighlightView     cropArea;

	/** 截图视图 */
    CropImageView                cropView;
	/** UI线程句柄 */
	Handler                      handler;

	public ImageCropper(Context context, CropImageView cropView,
                        Handler handler, Bitmap source) {
		this.context = context;
		this.cropView = cropView;
        this.cropView.setCropper(this);
		this.handler = handler;
		this.source = source;
	}

	
	/**
	 * 请求截屏
	 */
	public void requestCrop() {
		cropInBackground();
	}

	
	/**
	 * 截屏并且旋转图片
	 */
	public void cropWithRotation(float rotation){
		// The context must be an Activity; any other Context fails this cast with a
		// ClassCastException.
		if(((Activity) context).isFinishing()){
			return;
		}

		runWithProgress("请稍等...",new BitmapRotateTask(this,rotation), handler);
	}


	/** 
	* @Title : cropInBackground 
	* @Description : 后台截屏
	*/ 
	private void cropInBackground() {
		if(((Activity) context).isFinishing()){
			return;
		}
		runWithProgress("请稍等...", new BitmapRecycleTask(this), handler);

	}

	
	/**
	 * 获取截好的图片
	 */
	public Bitmap getCroppedBitmap() {
		Bitmap b = applyCrop(source);
		cropView.highlightViews.clear();   // 避免内存问题
		return b;
	}


	/**
	 * 截取传入的bitmap
	 * @param bitmap
	 * @return
     */
	public Bitmap cropBitmap(Bitmap bitmap) {
		Bitmap b = applyCrop(bitmap);
		cropView.highlightViews.clear();   // 避免内存问题
		return b;
	}


	/**
	 * 重置
	 */
	public void reset() {
		cropView.highlightViews.clear();   // 避免内存问题
		cropView.invalidate();  //  刷新显示
	}

	
	/**
	 * 将bitmap，通过截图区域，进行截图
	 * @param bitmap  需要进行截图的图片
	 * @return     返回截图之后的图片
	 */
	private Bitmap applyCrop(Bitmap bitmap) {
		// 判断是否进行过截图，否则进行截图操作
		if (!cropped && cropArea != null) {
			// Set before cropping, so any later call, with any bitmap, gets its input back;
			// reset() leaves the flag as it is.
			cropped = true;
			
			Rect original = cropArea.getCropRect();
			// Example: a crop rect of (10, 20, 110, 70) yields a 100 by 50 bitmap holding that
			// region of the input, drawn at (0, 0).
			Bitmap cropped = Bitmap.createBitmap(original.width(),
					original.height(), Bitmap.Config.ARGB_8888);
			Canvas c = new Canvas(cropped);
			Rect dstRect = new Rect(0, 0, original.width(), original.height());
			c.drawBitmap(bitmap, original, dstRect, null);
			
			return cropped;
		}
		
		return bitmap;
	}
	

	
	/**
	 * 在新线程中执行截图操作
	 * @param job  截图任务
	 * @param otherThreadExecutor        处理结束后的操作线程，此处为UIhandler
	 */
	private void runWithProgress(String message, Runnable job,
			Handler otherThreadExecutor) {
		new Thread(new ProgressTask(message, job, otherThreadExecutor)).start();
	}

	
	/**
	 * 截图任务
	 */
	class ProgressTask implements Runnable {
		Handler     handler;
		private Runnable     action;
		private String       message;

		public ProgressTask(String message, Runnable action, Handler otherThreadExecutor) {
			this.message = message;
			this.action = action;
			this.handler = otherThreadExecutor;
		}

		@Override
		public void run() {
			final CountDownLatch signal = new CountDownLatch(1);

			// 在handler线程上执行，执行后释放signal
			handler.post(new MessageSendRunnable(this, signal));

			try {
				signal.await(); // 等待handler线程
			} catch (InterruptedException e) {
				// An interrupt ends this background thread with an exception, before the job runs
				// and before message 1 is sent.
				throw new RuntimeException(e);
			}

			try {
				action.run();		// 执行任务
			} finally {
				// The finally block sends message 1 even if the job throws.
				handler.sendMessage(handler.obtainMessage(1)); // 发送消息
			}
		}
	}

	/**
	 * Field initializers run before the constructor body, so FaceCropTask receives this instance
	 * while context, cropView, handler and source are still null.
	 */
	Runnable prepareTask = new FaceCropTask(this);

}
