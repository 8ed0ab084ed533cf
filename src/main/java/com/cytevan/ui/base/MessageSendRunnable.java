/*
 * Sends an empty message with what code 0 through the progress task's handler, then releases the
 * latch. An exception while sending is dropped, so the latch is still counted down.
 */
package com.cytevan.ui.base;

import java.util.concurrent.CountDownLatch;

class MessageSendRunnable
  implements Runnable
{
  private final CountDownLatch latch;
  final ImageCropper.ProgressTask owner;

  MessageSendRunnable(ImageCropper.ProgressTask owner, CountDownLatch latch)
  {
    this.owner = owner;
    this.latch = latch;
  }

  @Override
  public void run() {
    try {
      owner.handler.sendMessage(owner.handler.obtainMessage(0));
    } catch (Exception e) {
    }
    latch.countDown();
  }
}
