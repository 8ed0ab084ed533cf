/*
 * Finishes face detection on the owner's handler thread. It marks the owner busy when more than
 * one face was found, adds a centred crop highlight, redraws, and focuses the first highlight
 * view.
 */
package com.cytevan.ui.base;

class FaceCropPostTask
  implements Runnable
{
  final FaceCropTask task;

  FaceCropPostTask(FaceCropTask task)
  {
    this.task = task;
  }

  @Override
  public void run()
  {
    task.owner.busy = (task.faceCount > 1);
    task.cropCenter();
    task.owner.cropView.invalidate();

    if (task.owner.cropView.highlightViews.size() > 0)
    {
      task.owner.cropArea = task.owner.cropView.highlightViews.get(0);
      task.owner.cropArea.setFocused(true);
    }
  }
}
