/*
 * Posts the rotation to the owner's handler and blocks the caller until it has run. Calling this
 * on the handler's own thread would never return, and an interrupted wait is rethrown unchecked.
 */
package com.cytevan.ui.base;

import java.util.concurrent.CountDownLatch;

class BitmapRotateTask
  implements Runnable
{
  private final float rotation;
  final ImageCropper owner;

  BitmapRotateTask(ImageCropper owner, float rotation)
  {
    this.owner = owner;
    this.rotation = rotation;
  }

  @Override
  public void run() {
    CountDownLatch latch = new CountDownLatch(1);
    owner.handler.post(new BitmapRotateRunnable(this, rotation, latch));
    try
    {
      latch.await();
    }
    catch (InterruptedException e)
    {
      throw new RuntimeException(e);
    }
  }
}
