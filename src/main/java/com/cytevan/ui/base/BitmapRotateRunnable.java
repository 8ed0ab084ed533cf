/*
 * Rotates the owner's source bitmap on the handler thread and releases the waiting
 * BitmapRotateTask afterwards. It builds a rotated copy, makes it both the source and the crop
 * view's bitmap, and refocuses the first highlight view.
 */
package com.cytevan.ui.base;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import java.util.concurrent.CountDownLatch;

class BitmapRotateRunnable
  implements Runnable
{
  private final float rotation;
  private final CountDownLatch latch;
  final BitmapRotateTask task;

  BitmapRotateRunnable(BitmapRotateTask task, float rotation, CountDownLatch latch)
  {
    this.task = task;
    this.rotation = rotation;
    this.latch = latch;
  }

  @Override
  public void run() {
    try {
      Matrix m = new Matrix();
      m.setRotate(rotation);

      // The matrix rotates the whole image, so turning a 400x300 source by 90 degrees gives a
      // 300x400 bitmap.
      Bitmap rotated = Bitmap.createBitmap(task.owner.source, 0, 0, task.owner.source.getWidth(), task.owner.source.getHeight(), m, false);
      task.owner.source = rotated;
      task.owner.cropView.updateBitmap(rotated);

      if (task.owner.cropView.highlightViews.size() > 0) {
        task.owner.cropArea = task.owner.cropView.highlightViews.get(0);
        task.owner.cropArea.setFocused(true);
      }
    } catch (Exception e) {
    } finally {
      // Runs in finally so the waiting thread is released even when rotation fails.
      latch.countDown();
    }
  }
}
