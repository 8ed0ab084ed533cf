/*
 * TextView whose four compound drawables can be given fixed pixel sizes from XML, and whose
 * content is shifted so the text and a left drawable are centred together. The sizes are read once
 * at construction, only through the constructors that take an AttributeSet. They are applied to
 * the drawables the super constructor set, and onDraw then translates the canvas before the normal
 * drawing.
 */
package com.cytevan.ui.base;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

import com.cytevan.activity.R;

public class MyTextView extends TextView {

    public MyTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(context, attrs, defStyle);
    }

    public MyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs, 0);
    }

    public MyTextView(Context context) {
        super(context);
    }

    /**
     * -1 means unset; a side's bounds change only when both of its values are set.
     */
    private int leftDrawableWidth = -1;
    private int leftDrawableHeight = -1;
    private int rightDrawableWidth = -1;
    private int rightDrawableHeight = -1;
    private int topDrawableWidth = -1;
    private int topDrawableHeight = -1;
    private int bottomDrawableWidth = -1;
    private int bottomDrawableHeight = -1;


	private void readAttributes(Context context, AttributeSet attributeSet,
			int defStyle) {
		// 属性方式
		TypedArray ta = context.obtainStyledAttributes(attributeSet,
				R.styleable.MyTextView, defStyle, 0);
		if (ta != null) {
			int arrayIndexCount = ta.getIndexCount();
			for (int i = 0; i < arrayIndexCount; i++) {
				int index = ta.getIndex(i);
				switch (index) {
				case R.styleable.MyTextView_left_height:
					// Each *_height attribute goes into the *Width field and each *_width into the
					// *Height field. setDrawableBounds then passes height as the right edge and
					// width as the bottom, so in the end left_width sets the drawn width and
					// left_height the drawn height.
					leftDrawableWidth = ta.getDimensionPixelSize(index, -1);
					break;
				case R.styleable.MyTextView_left_width:
					leftDrawableHeight = ta.getDimensionPixelSize(index, -1);
					break;
				case R.styleable.MyTextView_right_height:
					rightDrawableWidth = ta.getDimensionPixelSize(index, -1);
					break;
				case R.styleable.MyTextView_right_width:
					rightDrawableHeight = ta.getDimensionPixelSize(index, -1);
					break;
				case R.styleable.MyTextView_top_height:
					topDrawableWidth = ta.getDimensionPixelSize(index, -1);
					break;
				case R.styleable.MyTextView_top_width:
					topDrawableHeight = ta.getDimensionPixelSize(index, -1);
					break;
				case R.styleable.MyTextView_bottom_height:
					bottomDrawableWidth = ta.getDimensionPixelSize(index, -1);
					break;
				case R.styleable.MyTextView_bottom_width:
					bottomDrawableHeight = ta.getDimensionPixelSize(index, -1);
					break;
				default:
					break;
				}
			}
			// getCompoundDrawables returns left, top, right, bottom in that order, which matches
			// the direction index setDrawableBounds expects. Setting them back makes the view take
			// up the new bounds.
			Drawable[] drawables = getCompoundDrawables();
			int index = 0;
			for (Drawable drawable : drawables) {
				setDrawableBounds(drawable, index);
				index++;
			}
			 setCompoundDrawables(drawables[0], drawables[1], drawables[2], drawables[3]);  
		}

	}

	// left, top, right or bottom
	private void setDrawableBounds(Drawable drawable, int direction) {
		if (drawable != null) {
			int width = -1, height = -1;
			switch (direction) {
			case 2:// right
				height = rightDrawableHeight;
				width = rightDrawableWidth;
				break;
			case 0:// left
				height = leftDrawableHeight;
				width = leftDrawableWidth;
				break;
			case 1:// top
				height = topDrawableHeight;
				width = topDrawableWidth;
				break;
			case 3:// bottom
				height = bottomDrawableHeight;
				width = bottomDrawableWidth;
				break;
			default:
				break;
			}
			if (height != -1 && width != -1) {
				drawable.setBounds(0, 0, height, width);

			}
		}
	}
	
    @Override
    protected void onDraw(Canvas canvas) {
        Drawable[] drawables = getCompoundDrawables();
        if (drawables != null) {
            Drawable drawableLeft = drawables[0];
            if (drawableLeft != null) {
                float textWidth = getPaint().measureText(getText().toString());
                int drawablePadding = getCompoundDrawablePadding();
                int drawableWidth = drawableLeft.getIntrinsicWidth();
                float bodyWidth = textWidth + drawableWidth + drawablePadding;
                // Shifts everything right by half the spare width. For example, width 300, text
                // 100, icon 40 and padding 10 give a body of 150 and a shift of 75. The icon width
                // used is its intrinsic width, not the bounds set from attributes.
                canvas.translate((getWidth() - bodyWidth) / 2, 0);
            }
        }
        super.onDraw(canvas);
    }
}
