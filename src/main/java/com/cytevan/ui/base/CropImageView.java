package com.cytevan.ui.base;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;

import java.util.ArrayList;

/**
 * The picture of the crop screens with its crop areas (CropHighlightView) drawn over it: a drag
 * inside an area moves it, a drag at its edges or corners resizes it. While the cropper is busy the
 * areas do not move.
 */
public class CropImageView extends ImageViewTouchBase {

    public final ArrayList<CropHighlightView> highlightViews = new ArrayList<CropHighlightView>();
    private CropHighlightView motionHighlightView;
    private int motionEdge;
    private float lastX;
    private float lastY;
    private ImageCropper cropper;

    public CropImageView(Context context) {
        super(context);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCropper(ImageCropper cropper) {
        this.cropper = cropper;
    }

    public void addHighlightView(CropHighlightView hv) {
        highlightViews.add(hv);
        invalidate();
    }

    /** Shows the bitmap fitted to the view; resetSupp also drops the zoom. */
    public void resetBitmap(Bitmap bitmap, boolean resetSupp) {
        setImageRotateBitmapResetBase(new RotateBitmap(bitmap), resetSupp);
        followImage();
    }

    /** Shows a changed bitmap (a rotated one) fitted anew; the crop areas keep their place on it. */
    public void updateBitmap(Bitmap bitmap) {
        resetBitmap(bitmap, true);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        followImage();
    }

    @Override
    protected void zoomTo(float scale, float centerX, float centerY) {
        super.zoomTo(scale, centerX, centerY);
        followImage();
    }

    @Override
    public void center(boolean horizontal, boolean vertical) {
        super.center(horizontal, vertical);
        followImage();
    }

    /** The crop areas follow the picture's matrix. */
    private void followImage() {
        for (CropHighlightView hv : highlightViews) {
            if (hv.matrix != null) {
                hv.matrix.set(getImageMatrix());
                hv.updateDisplayRect();
            }
        }
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (cropper != null && cropper.busy) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                for (CropHighlightView hv : highlightViews) {
                    int edge = hv.getHitHandle(event.getX(), event.getY());
                    if (edge != CropHighlightView.NONE) {
                        motionEdge = edge;
                        motionHighlightView = hv;
                        lastX = event.getX();
                        lastY = event.getY();
                        hv.setMode(edge == CropHighlightView.MOVE
                                ? CropHighlightView.CropMode.Move : CropHighlightView.CropMode.Grow);
                        break;
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (motionHighlightView != null) {
                    motionHighlightView.moveHandle(motionEdge, event.getX() - lastX, event.getY() - lastY);
                    lastX = event.getX();
                    lastY = event.getY();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (motionHighlightView != null) {
                    motionHighlightView.setMode(CropHighlightView.CropMode.None);
                    motionHighlightView = null;
                }
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (CropHighlightView hv : highlightViews) {
            hv.draw(canvas);
        }
    }
}
