/*
 * A TextView that resizes its compound drawables to per-side widths and heights read from the
 * MyTextView styleable. When a left drawable is present, it also shifts the canvas right by half
 * the width left over after the text, padding and drawable. init reads the attributes and applies
 * the bounds once at construction, and onDraw does the shift on every draw.
 */
package com.cytevan.community.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

import com.cytevan.community.R;

public class MyTextView extends TextView {

	/**
	 * -1 means unset; a side is resized only when both its width and its height are set.
	 */
	private int leftHeight = -1;
	private int leftWidth = -1;
	private int rightHeight = -1;
	private int rightWidth = -1;
	private int topHeight = -1;
	private int topWidth = -1;

	private int bottomHeight = -1;
	private int bottomWidth = -1;

	public MyTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context, attrs, defStyle);

	}

	public MyTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs, 0);
	}

	/**
	 * This constructor skips init, so the drawables keep the bounds they already have.
	 */
	public MyTextView(Context context) {
		super(context);
	}

	private void init(Context context, AttributeSet attrs, int defStyle) {
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MyTextView, defStyle, 0);
		if (a != null) {
			// Only the attributes present in the XML or the style are visited, so unset ones stay
			// -1.
			int n = a.getIndexCount();
			for (int i = 0; i < n; i++) {
				int attr = a.getIndex(i);
				if (attr == R.styleable.MyTextView_bottom_height) {
					bottomHeight = a.getDimensionPixelSize(attr, -1);
				} else if (attr == R.styleable.MyTextView_bottom_width) {
					bottomWidth = a.getDimensionPixelSize(attr, -1);
				} else if (attr == R.styleable.MyTextView_left_height) {
					leftHeight = a.getDimensionPixelSize(attr, -1);
				} else if (attr == R.styleable.MyTextView_left_width) {
					leftWidth = a.getDimensionPixelSize(attr, -1);
				} else if (attr == R.styleable.MyTextView_right_height) {
					rightHeight = a.getDimensionPixelSize(attr, -1);
				} else if (attr == R.styleable.MyTextView_right_width) {
					rightWidth = a.getDimensionPixelSize(attr, -1);
				} else if (attr == R.styleable.MyTextView_top_height) {
					topHeight = a.getDimensionPixelSize(attr, -1);
				} else if (attr == R.styleable.MyTextView_top_width) {
					topWidth = a.getDimensionPixelSize(attr, -1);
				}
			}

			// getCompoundDrawables returns left, top, right and bottom in that order, so count 0
			// to 3 matches the cases in setImageSize. setCompoundDrawables, rather than the
			// intrinsic-bounds variant, keeps the bounds just set.
			Drawable drawables[] = getCompoundDrawables();
			int count = 0;
			for (Drawable drawable : drawables) {
				setImageSize(drawable, count);
				count++;
			}
			setCompoundDrawables(drawables[0], drawables[1], drawables[2], drawables[3]);
			a.recycle();
		}
	}

	/**
	 * 设置图片大小
	 */
	private void setImageSize(Drawable d, int i) {
		if (d == null) {
			return;
		}
		int width;
		int height;
		switch (i) {
		case 0:// 左
			width = leftWidth;
			height = leftHeight;
			break;
		case 1:// 上
			width = topWidth;
			height = topHeight;
			break;
		case 2:// 右
			width = rightWidth;
			height = rightHeight;
			break;
		case 3:// 下
			width = bottomWidth;
			height = bottomHeight;
			break;
		default:
			width = -1;
			height = -1;
			break;
		}

		// For example, left_width 20px with no left_height leaves the left drawable at its
		// previous bounds.
		if (width != -1 && height != -1) {
			d.setBounds(0, 0, width, height);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		Drawable drawables[] = getCompoundDrawables();
		if (drawables != null) {
			Drawable drawableLeft = drawables[0];// 左边的图片

			if (drawableLeft != null) {
				float textWidth = getPaint().measureText(getText().toString());// 文本的宽度
				int drawablePadding = getCompoundDrawablePadding();// 文本与图片间的间隔
				// This uses the bounds width, which reflects left_width when it is set.
				int drawableWidth = drawableLeft.getBounds().width();// 图片的显示宽度
				// For example, a 300px wide view with 100px of text, a 24px drawable and 8px
				// padding gives a body of 132 and a shift of (300 - 132) / 2 = 84px.
				float bodyWidth = textWidth + drawableWidth + drawablePadding;// bodyWidth总的内容宽度
				canvas.translate((getWidth() - bodyWidth) / 2, 0);
			}
		}
		super.onDraw(canvas);
	}
}
