/*
 * Animates a zoom by calling zoomTo and then re-posting itself on the view's handler until the
 * elapsed time reaches duration.
 */
package com.cytevan.ui.base;

class ZoomRunnable implements Runnable {

    ZoomRunnable(final ImageViewTouchBase horizontalScrollView, final float duration, final long startTime, final float startX, final float endX, final float y, final float scale) {
        base = horizontalScrollView;
        this.duration = duration;
        this.startTime = startTime;
        this.startX = startX;
        this.endX = endX;
        this.y = y;
        this.scale = scale;
    }

    @Override
    public void run() {
        long now = System.currentTimeMillis();
        // Elapsed milliseconds, capped at duration, with endX used as a per-millisecond step:
        // startX 0, endX 0.5 and duration 200 give 50 after 100 ms, and 100 on the final run.
        float currentScale = Math.min(duration, (float) (now - startTime));
        float currentX = startX + endX * currentScale;
        base.zoomTo(currentX, y, scale);
        if (currentScale < duration) {
            base.handler.post(this);
        }
    }

    final ImageViewTouchBase base;
    private final float duration;
    private final long startTime;
    private final float startX;
    private final float endX;
    private final float y;
    private final float scale;
}
