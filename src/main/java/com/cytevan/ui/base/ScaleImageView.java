/*
 * ImageView that sizes itself to keep the aspect ratio given through setOriginalWidth and
 * setOriginalHeight. Whenever an image is set, it tells a ScaleChangeListener whether the image
 * was removed. Until an original width is set it measures like a plain ImageView with CENTER
 * scaling; after that, onMeasure picks fit-to-width or fit-to-height from the measure specs.
 */
package com.cytevan.ui.base;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.cytevan.util.ImageUtils;

public class ScaleImageView extends ImageView {
	
	public interface ScaleChangeListener{
		public void onScaleChanged(boolean mOnScale);
	}
	
	private ScaleChangeListener listener ;

	public ScaleImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initScale();
	}

	public ScaleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initScale();
	}

	public ScaleImageView(Context context) {
		super(context);
		initScale();
	}

	private void initScale() {
		setScaleType(ScaleType.CENTER);
	}

	private Bitmap bitmap;
	private int originalWidth;
	private int originalHeight;
	private boolean isAuto = false;

	public void recycleBitmap() {
		// setImageBitmap(null) overwrites the field, so the old bitmap is kept first and only
		// recycled once the view no longer shows it.
		Bitmap old = bitmap;
		setImageBitmap(null);
		if (old != null && !old.isRecycled()) {
			old.recycle();
			bitmap = null;
		}
	}

	@Override
	public void setImageBitmap(Bitmap bm) {
		bitmap = bm;
		super.setImageBitmap(bitmap);
		if(listener!=null)listener.onScaleChanged(bitmap==null);
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		if(listener!=null)listener.onScaleChanged(drawable==null);
	}

	@Override
	public void setImageResource(int resId) {
		// Goes straight to the superclass, so the bitmap field is not updated and recycleBitmap
		// will not recycle this image. The listener flag comes from a second decode.
		super.setImageBitmap(ImageUtils.decodeBitmap(resId));
		if(listener!=null)listener.onScaleChanged(ImageUtils.decodeBitmap(resId)==null);
	}
	
	public ScaleChangeListener getListener() {
		return listener;
	}

	public void setListener(ScaleChangeListener listener) {
		this.listener = listener;
	}

	public void setOriginalWidth(int originalWidth) {
		this.originalWidth = originalWidth;
	}

	public void setOriginalHeight(int originalHeight) {
		this.originalHeight = originalHeight;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		int heightSize = MeasureSpec.getSize(heightMeasureSpec);

		// A bounded width wins and means fit to width. Otherwise a bounded height means fit to
		// height. With both UNSPECIFIED there is nothing to scale against.
		if (widthMode == MeasureSpec.EXACTLY
				|| widthMode == MeasureSpec.AT_MOST) {
			isAuto = true;
		} else if (heightMode == MeasureSpec.EXACTLY
				|| heightMode == MeasureSpec.AT_MOST) {
			isAuto = false;
		} else {
			throw new IllegalStateException(
					"width or height needs to be set to match_parent or a specific dimension");
		}

		if (originalWidth == 0) {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		} else {
			if (isAuto) {
				int w = originalWidth;
				int h = originalHeight;
				// Since w equals originalWidth, the width is widthSize: 400x300 at widthSize 200
				// gives 200x150. If heightSize is 100, the height limit applies and it becomes
				// 133x100 with integer division.
				int scaleWidth = w * widthSize / originalWidth;
				int scaleHeight = h * widthSize / originalWidth;

				if (heightSize > 0 && scaleHeight > heightSize) {

					scaleWidth = w * heightSize / originalHeight;
					scaleHeight = h * heightSize / originalHeight;
				}
				setScaleType(ScaleType.FIT_CENTER);
				setMeasuredDimension(scaleWidth, scaleHeight);
			} else {
				int c = 0;

				// The grandparent is cast to RelativeLayout, so in this mode it must be one; its
				// top and bottom padding are taken off the height.
				if(this.getParent()!=null&&this.getParent().getParent()!=null){
					c+=((RelativeLayout)this.getParent().getParent()).getPaddingTop();
					c+=((RelativeLayout)this.getParent().getParent()).getPaddingBottom();
				}
				
				setMeasuredDimension((originalWidth * (heightSize)
						/ originalHeight), heightSize-c);
			}
		}

	}
}
