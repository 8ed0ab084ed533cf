/*
 * Runnable that calls the activity's requestTutorials with code 250, the current pageNo, 24 and
 * refresh mode 1001.
 */
package com.cytevan.activity;

class PhotoTutorialRefreshTask implements Runnable {

    final PhotoTutorialActivity activity;

    PhotoTutorialRefreshTask(PhotoTutorialActivity activity){
        this.activity = activity;
    }

    @Override
    public void run() {
        // 请求数据
        activity.requestTutorials(250, activity.pageNo, 24, 1001);
    }
}
