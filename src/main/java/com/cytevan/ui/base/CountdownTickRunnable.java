/*
 * Drives a countdown clock once per second on the clock's handler. Each tick computes the whole
 * seconds left until the clock's end time, shows either that time or the finished state, and
 * reposts itself while the clock is not stopped.
 */
package com.cytevan.ui.base;

import android.os.SystemClock;

class CountdownTickRunnable
  implements Runnable
{
  final CustomDigitalClock clock;

  CountdownTickRunnable(CustomDigitalClock clock)
  {
    this.clock = clock;
  }

  @Override
  public void run()
  {
    if (!clock.stopped)
    {
    	long CST = System.currentTimeMillis();
        // This fires only in a tick whose whole second is 300 before the end second. For example,
        // with an endTime of 1,000,300,000 ms it fires when the current time is in second 999,700.
        if (CST/1000 == clock.endTime/1000-300 && clock.countdownListener != null)
            clock.countdownListener.scheduleAutoRefresh();//倒计时剩余5分钟
        CustomDigitalClock.remainingSeconds = clock.endTime - CST;
        // Division truncates toward zero, so anything from -999 to 999 ms becomes 0 and takes the
        // end branch with its callback. The field is static, so every clock shares it.
        CustomDigitalClock.remainingSeconds = CustomDigitalClock.remainingSeconds / 1000L;
        
        if (CustomDigitalClock.remainingSeconds == 0L) {
          clock.setTimeTexts("0", "0", "0", "0", "0", "0");
          clock.hintText.setText("倒计时结束，系统处理中...");
          if (clock.countdownListener != null)
          {
          	clock.countdownListener.onLoadComplete();//结束回调
          }
          clock.onDetachedFromWindow();
        }else if (CustomDigitalClock.remainingSeconds < 0L) {
          clock.setTimeTexts("0", "0", "0", "0", "0", "0");
          clock.hintText.setText("倒计时结束，系统处理中...");
          clock.onDetachedFromWindow();
        }else{
          clock.showRemainingTime(CustomDigitalClock.remainingSeconds);
        }
        clock.invalidate();
        long now = SystemClock.uptimeMillis();
        // Rounds up to the next whole uptime second, so that ticks land on second boundaries; for
        // example, now 12,345 gives 13,000.
        long next = now + (1000L - now % 1000L);
        clock.handler.postAtTime(clock.ticker, next);
      }
  }
}
