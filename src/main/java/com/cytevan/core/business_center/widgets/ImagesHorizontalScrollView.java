/*
 * Horizontally scrolling strip of images, square by default, held in one inner LinearLayout that
 * can end with an add-image button. The attribute constructor reads sizes and paddings, then
 * initView builds the inner layout and the button. The one-argument constructor skips this,
 * leaving linearLayout null, so the add and remove methods do nothing. The addImageView overloads
 * insert loaded images before the button, and each reports clicks through its own listener
 * interface. removeAllViews and removeViewAt act on the inner layout instead of the scroll view's
 * own child.
 */
package com.cytevan.core.business_center.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cytevan.core.business_center.R;
import com.cytevan.core.support.utils.XTextUtil;
import com.cytevan.core.support.widget.XImageLoader;

public class ImagesHorizontalScrollView extends HorizontalScrollView {
    private LinearLayout linearLayout;
    /**
     * One params object shared by every image and the add button, so all of them share size and
     * left margin.
     */
    private LinearLayout.LayoutParams imageParams;
    private int imageRes = R.drawable.btn_add_image2;
    /**
     * The add-image button, created only when the addImage attribute is true; setImageView adds it
     * again.
     */
    private ImageView imageView;
    private int lyPaddingLeft;
    private int lyPaddingRight;
    private int imageW;
    private int imageH;
    private boolean showAddImageView;
    OnItemClickListener mOnItemClickListener;
    OnItemListener onItemListener;

    public interface OnItemClickListener {
        void OnItemClick(View v, int position, String url);

    }

    public interface OnItemListener {
        void OnItemClick(View v, String url);

    }

    public ImagesHorizontalScrollView(Context context) {
        super(context);
    }

    public ImagesHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray type = context.obtainStyledAttributes(attrs, R.styleable.ImagesHorizontalScrollView);
        lyPaddingLeft = type.getDimensionPixelOffset(R.styleable.ImagesHorizontalScrollView_lyPaddingLeft, 0);
        lyPaddingRight = type.getDimensionPixelOffset(R.styleable.ImagesHorizontalScrollView_lyPaddingRight, 0);
        // Pixel defaults: width 100, height 0 (meaning square), and an image left margin of 10.
        imageW = type.getDimensionPixelOffset(R.styleable.ImagesHorizontalScrollView_imageW, 100);
        imageH = type.getDimensionPixelOffset(R.styleable.ImagesHorizontalScrollView_imageH, 0);
        showAddImageView = type.getBoolean(R.styleable.ImagesHorizontalScrollView_addImage, false);
        int ivPaddingLeft = type.getDimensionPixelOffset(R.styleable.ImagesHorizontalScrollView_ivPaddingLeft, 10);
        type.recycle();
        initView(ivPaddingLeft);
    }

    private void initView(int ivPaddingLeft) {
        // Height 0 means square: imageW 100 with no imageH gives a 100 by 100 image.
        if (imageH == 0) {
            imageH = imageW;
        }
        imageParams = new LinearLayout.LayoutParams(imageW, imageH);
        imageParams.leftMargin = ivPaddingLeft;
        linearLayout = new LinearLayout(getContext());
        linearLayout.setLayoutParams(new LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        linearLayout.setPadding(lyPaddingLeft, 0, lyPaddingRight, 0);
        addView(linearLayout);
        linearLayout.setClickable(false);
        if (showAddImageView) {
            imageView = new ImageView(getContext());
            imageView.setLayoutParams(imageParams);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setImageResource(imageRes);
            linearLayout.addView(imageView);
        }
    }

    /**
     * Reports clicks through onItemListener with the URL kept in the view's tag; empty URLs are
     * ignored.
     */
    public void addImageView(final String url) {
        if (linearLayout == null)
            return;

        if (!XTextUtil.isEmpty(url)) {
            ImageView imageView = new ImageView(getContext());
            imageView.setLayoutParams(imageParams);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setTag(url);
            XImageLoader.get().load(imageView, url);
            //点击返回图片的链接
            imageView.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View view) {
                    if (onItemListener != null) {
                        onItemListener.OnItemClick(view, (String) view.getTag());
                    }
                }
            });
            // Inserts before the trailing add button when it exists: children [add] take the image
            // at index 0, giving [image, add]. Without the button the image is appended.
            linearLayout.addView(imageView, showAddImageView ? linearLayout.getChildCount() - 1 : linearLayout.getChildCount());
        }
    }
    /**
     * Works like the URL-only overload but reports through mOnItemClickListener, using the index
     * passed here. That index is fixed when the image is added and is not updated when views are
     * removed.
     */
    public void addImageView(final int index, final String url) {
        if (linearLayout == null)
            return;

        if (!XTextUtil.isEmpty(url)) {
            ImageView imageView = new ImageView(getContext());
            imageView.setLayoutParams(imageParams);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setTag(url);
            XImageLoader.get().load(imageView, url);
            //图片的点击事件，返回图片的位置
            imageView.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View view) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.OnItemClick(view, index,(String) view.getTag());
                    }
                }
            });
            linearLayout.addView(imageView, showAddImageView ? linearLayout.getChildCount() - 1 : linearLayout.getChildCount());
        }
    }

    public LinearLayout getImageContentView() {
        return linearLayout;
    }

    @Override
    public void removeAllViews() {
        // Clears the inner layout, add button included; setImageView puts the button back at the
        // end.
        if (linearLayout != null)
            linearLayout.removeAllViews();
    }

    @Override
    public void removeViewAt(int index) {
        // The index counts inner-layout children, so a shown add button holds the last index.
        if (linearLayout != null)
            linearLayout.removeViewAt(index);
    }

    public void setAddImageClickListener(OnClickListener listener) {
        if (imageView != null)
            imageView.setOnClickListener(listener);
    }

    public void setGoActivityClickListener(OnClickListener listener) {
        // Setting a click listener makes the inner layout clickable again, overriding
        // setClickable(false) from initView.
        if (linearLayout != null)
            linearLayout.setOnClickListener(listener);
    }

    public void setImageView() {
        // Appends the add button; it must not already be in the layout, because a view that still
        // has a parent cannot be added again.
        if (imageView != null)
            linearLayout.addView(imageView);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public void setOnItemListener(OnItemListener onItemListener) {
        this.onItemListener = onItemListener;
    }
}
