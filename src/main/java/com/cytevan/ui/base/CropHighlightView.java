/*
 * Keeps a crop rectangle in image coordinates, maps it through a matrix to a rectangle on the host
 * view, and draws it as a rectangle or a circle with a dimmed surround, an outline and drag
 * handles. setup must run before any drawing or touch handling, since it supplies the matrix, both
 * rectangles and the handle drawables. Touch code asks getHitHandle which edges a point grabs,
 * then passes screen deltas to moveHandle. moveHandle scales them into image-space calls to moveBy
 * or resizeBy, which keep the crop inside the image, refresh displayRect and invalidate the view.
 */
package com.cytevan.ui.base;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.RegionIterator;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.cytevan.activity.R;

public class CropHighlightView {
    @SuppressWarnings("unused")
    private static final String TAG = "HighlightView";
    /**
     * Bit flags, so getHitHandle can return several edges at once, such as LEFT and TOP for a
     * corner.
     */
    public static final int NONE = 1 << 0;
    public static final int LEFT = 1 << 1;
    public static final int RIGHT = 1 << 2;
    public static final int TOP = 1 << 3;
    public static final int BOTTOM = 1 << 4;
    public static final int MOVE = 1 << 5;
    View view;
    public boolean focused;
    boolean hidden;
    private CropMode mode = CropMode.None;
    public Rect displayRect;
    /**
     * Image bounds and current crop, both in image coordinates, while displayRect holds the crop
     * in view pixels; moveBy and resizeBy keep cropRect inside imageRect.
     */
    public RectF imageRect;
    public RectF cropRect;
    public Matrix matrix;

    private boolean fixedAspect = false;
    /**
     * Width over height of the crop as given to setup; when fixedAspect is set, resizeBy derives
     * one delta from the other with this value.
     */
    private float aspectRatio;
    private boolean circleMode = false;

    private final Paint focusedDimPaint = new Paint();
    private final Paint dimPaint = new Paint();
    private final Paint outlinePaint = new Paint();
    private Drawable growHandle;
    private Drawable cornerHandle;

    public enum CropMode {None, Move, Grow};

    public CropHighlightView(View ctx) {
        view = ctx;
    }

    private void loadHandleDrawables() {
        Resources resources = view.getResources();
        growHandle = resources.getDrawable(R.drawable.picture_cut_button_normal);
        cornerHandle = resources.getDrawable(R.drawable.picture_cut_button_normal);
    }

    public boolean isFocused() {
        return focused;
    }

    public void setFocused(boolean b) {
        focused = b;
    }

    public void setHidden(boolean b) {
        hidden = b;
    }

    public void draw(Canvas canvas) {
        if (hidden)
            return;

        canvas.save();
        Path path = new Path();
        if (isFocused()) {
            Rect viewDrawingRect = new Rect();
            view.getDrawingRect(viewDrawingRect);
            if (circleMode) {
                float width = displayRect.width();
                float height = displayRect.height();

                path.addCircle(displayRect.left + (width / 2), displayRect.top + (height / 2), width / 2, Path.Direction.CW);
                outlinePaint.setColor(0xffef04d6);
            } else {
                path.addRect(new RectF(displayRect), Path.Direction.CW);
                outlinePaint.setColor(Color.WHITE);
            }
            // The view area minus displayRect leaves the strips around the crop, and each strip is
            // filled with the translucent paint. In circle mode the cut-out is still the square,
            // so the corners between the circle and the square stay undimmed.
            Region region = new Region();
            region.set(viewDrawingRect);
            region.op(displayRect, Region.Op.DIFFERENCE);
            RegionIterator iterator = new RegionIterator(region);
            Rect r = new Rect();
            while (iterator.next(r)) {
                canvas.drawRect(r, isFocused() ? focusedDimPaint : dimPaint);
            }
            canvas.restore();
            canvas.drawPath(path, outlinePaint);
            if (mode == CropMode.Grow && circleMode) {

                int width = growHandle.getIntrinsicWidth();
                int height = growHandle.getIntrinsicHeight();

                // Places the handle on the circle at 45 degrees up and to the right of the centre.
                // For a 200 px wide circle, the radius is 100 and round(cos 45° × 100) = 71, so
                // the handle is centred 71 px right of and 71 px above the centre.
                int offsetfromCenter = (int) Math.round(Math.cos(Math.PI / 4) * (displayRect.width() / 2.0));

                int x = (displayRect.left) + (displayRect.width() / 2) + offsetfromCenter - (width / 2);
                int y = (displayRect.top) + (displayRect.height() / 2) - offsetfromCenter - (height / 2);

                growHandle.setBounds(x, y, x + growHandle.getIntrinsicWidth(), y + growHandle.getIntrinsicHeight());

                growHandle.draw(canvas);
            }
            // Corner handles of the rectangular crop area.
            if (!circleMode) {
                // The handles are centred on the four corners, and both drawables are sized by
                // growHandle's intrinsic size. cornerHandle goes top-left and bottom-right,
                // growHandle top-right and bottom-left, and both come from the same resource.
                int x1 = displayRect.left + 1;
                int x2 = displayRect.right + 1;
                int y1 = displayRect.top + 4;
                int y2 = displayRect.bottom + 3;

                int widthWidth = growHandle.getIntrinsicWidth() / 2;
                int widthHeight = growHandle.getIntrinsicHeight() / 2;

                cornerHandle.setBounds(x1 - widthWidth, y1 - widthHeight, x1 + widthWidth, y1 + widthHeight);
                cornerHandle.draw(canvas);

                growHandle.setBounds(x2 - widthWidth, y1 - widthHeight, x2 + widthWidth, y1 + widthHeight);
                growHandle.draw(canvas);

                growHandle.setBounds(x1 - widthWidth, y2 - widthHeight, x1 + widthWidth, y2 + widthHeight);
                growHandle.draw(canvas);

                cornerHandle.setBounds(x2 - widthWidth, y2 - widthHeight, x2 + widthWidth, y2 + widthHeight);
                cornerHandle.draw(canvas);
            }
        }
        else {
            outlinePaint.setColor(Color.BLACK);
            canvas.drawRect(displayRect, outlinePaint);
        }
    }

    /**
     * Redraws only on a real change, so setting the same mode again does nothing.
     */
    public void setMode(CropMode mode) {
        if (mode != this.mode) {
            this.mode = mode;
            view.invalidate();
        }
    }

    // Determines which edges are hit by touching at (x, y).
    public int getHitHandle(float x, float y) {
        // Recomputed from cropRect and matrix, although the circle radius below is still read from
        // the displayRect field.
        Rect rect = computeDisplayRect();
        float distanceFromcenterX;
        float distanceFromcenterY;
        int hitHandle;

        if (circleMode) {
            distanceFromcenterX = x - rect.centerX();
            distanceFromcenterY = y - rect.centerY();

            int distanceFromCenter = (int) Math.sqrt(distanceFromcenterX * distanceFromcenterX + distanceFromcenterY * distanceFromcenterY);
            int radius = displayRect.width() / 2;
            int delta = distanceFromCenter - radius;
            int deltaAbs = Math.abs(delta);
            // A touch within 20 px of the circle's line counts as an edge, chosen by the larger
            // axis offset. With radius 100, a touch at dx = 45, dy = -100 is about 110 from the
            // centre, 10 px off the line, and |dy| is larger, so the result is TOP.
            if (deltaAbs <= 20) {
                if (Math.abs(distanceFromcenterY) > Math.abs(distanceFromcenterX)) {
                    if (distanceFromcenterY < 0)
                        hitHandle = TOP;
                    else
                        hitHandle = BOTTOM;
                }
                else {
                    if (distanceFromcenterX < 0)
                        hitHandle = LEFT;
                    else
                        hitHandle = RIGHT;
                }
            }
            else if (distanceFromCenter < radius) {
                hitHandle = MOVE;
            }
            else {
                hitHandle = NONE;
            }
        }
        else {
            final float KEY_OUT_PIXELS = 20;

            // This 20 px band keeps edge hits near the rectangle instead of anywhere along the
            // edge's extended line.
            boolean verticalCheck = (y >= rect.top - KEY_OUT_PIXELS) && (y < rect.bottom + KEY_OUT_PIXELS);
            boolean horizCheck = (x >= rect.left - KEY_OUT_PIXELS) && (x < rect.right + KEY_OUT_PIXELS);

            // The value starts at NONE and edges are ORed in, so the NONE bit stays set: a touch
            // near the top-left corner returns 1 | 2 | 8 = 11. Callers test edges with masks, and
            // the MOVE check below applies only while the value is still exactly NONE.
            hitHandle = NONE;

            if ((Math.abs(rect.left - x) < KEY_OUT_PIXELS) && verticalCheck) {
                hitHandle |= LEFT;
            }

            if ((Math.abs(rect.right - x) < KEY_OUT_PIXELS) && verticalCheck) {
                hitHandle |= RIGHT;
            }

            if ((Math.abs(rect.top - y) < KEY_OUT_PIXELS) && horizCheck) {
                hitHandle |= TOP;
            }

            if ((Math.abs(rect.bottom - y) < KEY_OUT_PIXELS) && horizCheck) {
                hitHandle |= BOTTOM;
            }

            // Not near any edge but inside the rectangle: move.
            if (hitHandle == NONE && rect.contains((int) x, (int) y)) {
                hitHandle = MOVE;
            }
        }
        return hitHandle;
    }

    // Handles motion (dx, dy) in screen space.
    // The "edge" parameter specifies which edges the user is dragging.
    public void moveHandle(int edge, float dx, float dy) {
        // Gives the screen-to-image scale: for a crop 400 units wide shown 200 px wide, a 10 px
        // drag becomes 20 image units.
        Rect displayRect = computeDisplayRect();
        if (edge == NONE) {
            return;
        }
        else if (edge == MOVE) {
            // Convert to image space before sending to moveBy()
            moveBy(dx * (cropRect.width() / displayRect.width()),
                    dy * (cropRect.height() / displayRect.height()));
        }
        else {
            // A drag on only the left or right edge drops vertical motion, a drag on only the top
            // or bottom edge drops horizontal motion, and a corner keeps both. For LEFT or TOP the
            // delta is negated, so dragging that edge outward grows the crop.
            if (((edge & TOP) | (edge & BOTTOM)) == 0) {
                dy = 0;
            }

            if (((edge & LEFT) | (edge & RIGHT)) == 0) {
                dx = 0;
            }

            // Convert to image space before sending to resizeBy()
            resizeBy(dx * (cropRect.width() / displayRect.width()) * (((edge & LEFT) != 0) ? -1 : 1),
                    dy * (cropRect.height() / displayRect.height()) * (((edge & TOP) != 0) ? -1 : 1));
        }
    }

    // Moves the cropping rectangle by (dx, dy) in image space.
    void moveBy(float dx, float dy) {
        Rect invalRect = new Rect(displayRect);
        // The crop moves first and is then pushed back into the image, fixing the left and top
        // edges before the right and bottom. For an image spanning 0 to 100, a crop moved to
        // -10..40 is shifted to 0..50. If the crop is wider than the image, the second shift wins.
        cropRect.offset(dx, dy);

        // Put the cropping rectangle inside image rectangle.
        float xDelta = Math.max(0, imageRect.left - cropRect.left);
        float yDelta = Math.max(0, imageRect.top - cropRect.top);

        cropRect.offset(xDelta, yDelta);

        xDelta = Math.min(0, imageRect.right - cropRect.right);
        yDelta = Math.min(0, imageRect.bottom - cropRect.bottom);

        cropRect.offset(xDelta, yDelta);

        displayRect = computeDisplayRect();
        invalRect.union(displayRect);
        invalRect.inset(-10, -10);

        view.invalidate();
    }

    // Grows the cropping rectangle by (dx, dy) in image space.
    void resizeBy(float dx, float dy) {
        // With a fixed aspect, the horizontal delta takes priority: an aspect of 1.5 and dx = 30
        // give dy = 20.
        if (fixedAspect) {
            if (dx != 0) {
                dy = dx / aspectRatio;
            }
            else if (dy != 0) {
                dx = dy * aspectRatio;
            }
        }

        RectF r = new RectF(cropRect);

        // Each delta grows the crop on both sides, so growth is capped at half the remaining room.
        // With an image 1000 wide, a crop 900 wide and dx = 80, the width would reach 1060, so dx
        // becomes 50 and the width becomes exactly 1000.
        if (dx > 0F && r.width() + 2 * dx > imageRect.width()) {
            dx = (imageRect.width() - r.width()) / 2F;
            if (fixedAspect) {
                dy = dx / aspectRatio;
            }
        }

        if (dy > 0F && r.height() + 2 * dy > imageRect.height()) {
            dy = (imageRect.height() - r.height()) / 2F;
            if (fixedAspect) {
                dx = dy * aspectRatio;
            }
        }

        // A negative inset changes both sides equally, so the crop keeps its centre whether it
        // grows or shrinks.
        r.inset(-dx, -dy);

        final float widthCap = 25F;

        // A result narrower than 25 units, or lower than 25 divided by the aspect when the aspect
        // is fixed, is rejected entirely and the crop stays as it was.
        if (r.width() < widthCap) {
            return;
        }

        float heightCap = fixedAspect ? (widthCap / aspectRatio) : widthCap;

        if (r.height() < heightCap) {
            return;
        }

        // Resizing about the centre can cross an image edge even when the size fits, so the
        // rectangle is shifted back inside, checking left and top before right and bottom.
        if (r.left < imageRect.left) {
            r.offset(imageRect.left - r.left, 0F);
        }
        else if (r.right > imageRect.right) {
            r.offset(-(r.right - imageRect.right), 0F);
        }
        if (r.top < imageRect.top) {
            r.offset(0F, imageRect.top - r.top);
        }
        else if (r.bottom > imageRect.bottom) {
            r.offset(0, -(r.bottom - imageRect.bottom));
        }

        cropRect.set(r);
        displayRect = computeDisplayRect();
        view.invalidate();
    }

    public Rect getCropRect() {
        return new Rect((int) cropRect.left, (int) cropRect.top, (int) cropRect.right, (int) cropRect.bottom);
    }

    private Rect computeDisplayRect() {
        // Maps the crop's corners through the matrix and rounds them to whole pixels; this needs
        // the matrix that setup provides.
        RectF r = new RectF(cropRect.left,
                cropRect.top,
                cropRect.right,
                cropRect.bottom);
        matrix.mapRect(r);
        return new Rect(Math.round(r.left), Math.round(r.top), Math.round(r.right), Math.round(r.bottom));
    }

    public void updateDisplayRect() {
        displayRect = computeDisplayRect();
    }

    public void setup(Matrix m, Rect imageRect, RectF cropRect, boolean circle, boolean maintainAspectRatio) {
        // A circle forces a fixed aspect so that it stays round while being resized.
        if (circle) maintainAspectRatio = true;

        // The matrix is copied, so later changes to m do not move the highlight. cropRect is
        // stored by reference, so moveBy and resizeBy change the caller's RectF.
        matrix = new Matrix(m);

        this.cropRect = cropRect;
        this.imageRect = new RectF(imageRect);
        fixedAspect = maintainAspectRatio;
        circleMode = circle;
        aspectRatio = this.cropRect.width() / this.cropRect.height();

        displayRect = computeDisplayRect();

        focusedDimPaint.setARGB(125, 50, 50, 50);
        dimPaint.setARGB(125, 50, 50, 50);

        outlinePaint.setStrokeWidth(3F);
        outlinePaint.setStyle(Paint.Style.STROKE);
        outlinePaint.setAntiAlias(true);

        mode = CropMode.None;

        loadHandleDrawables();
    }
}
