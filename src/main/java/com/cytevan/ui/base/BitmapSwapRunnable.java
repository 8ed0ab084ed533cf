/*
 * Runs on the owner's handler thread for BitmapRecycleTask. It restores the captured bitmap if the
 * source has changed since capture, recentres the view when it is unzoomed, and then releases the
 * waiting worker.
 */
package com.cytevan.ui.base;

import android.graphics.Bitmap;

import java.util.concurrent.CountDownLatch;

class BitmapSwapRunnable
  implements Runnable
{
  private final Bitmap bitmap;
  private final CountDownLatch latch;
  final BitmapRecycleTask task;

  BitmapSwapRunnable(BitmapRecycleTask task, Bitmap bitmap, CountDownLatch latch)
  {
    this.task = task;
    this.bitmap = bitmap;
    this.latch = latch;
  }

  @Override
  public void run() {
    // The captured bitmap was the source when BitmapRecycleTask ran. This branch therefore only
    // runs if the source was replaced afterwards, and the replacing bitmap is the one recycled.
    if ((bitmap != task.owner.source) && (bitmap != null)) {
      task.owner.cropView.resetBitmap(bitmap, true);

      task.owner.source.recycle();
      task.owner.source = bitmap;
    }

    if (task.owner.cropView.getCurrentScale() == 1.0F) {
      task.owner.cropView.center(true, true);
    }
    latch.countDown();
  }
}
