/*
 * Blocks the calling thread until a swap step posted to the owner's handler has run and released
 * the latch, then runs the owner's prepare task, so preparation always follows the swap and
 * recentring.
 */
package com.cytevan.ui.base;

import android.graphics.Bitmap;

import java.util.concurrent.CountDownLatch;

class BitmapRecycleTask
  implements Runnable
{
  final ImageCropper owner;

  BitmapRecycleTask(ImageCropper owner)
  {
    this.owner = owner;
  }

  @Override
  public void run() {
    CountDownLatch latch = new CountDownLatch(1);
    Bitmap oldBitmap = owner.source;
    owner.handler.post(new BitmapSwapRunnable(this, oldBitmap, latch));
    try
    {
      latch.await();
    }
    catch (InterruptedException e)
    {
      throw new RuntimeException(e);
    }
    owner.prepareTask.run();
  }
}
