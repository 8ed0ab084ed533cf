package com.cytevan.activity;

// Slides the layout down by 5/4 of the given height.
class MyContentPerfectSlideTask implements Runnable{
    final MyContentPerfectActivity activity;
    private final int[] sizes;
    MyContentPerfectSlideTask(MyContentPerfectActivity activity,int[] sizes){this.activity = activity;this.sizes = sizes;}

    @Override
    public void run() {
        // Integer math: sizes[1] = 201 gives 1005 / 4 = 251. Only index 1 is read, so the array
        // needs two entries.
        com.b.a.m.a(activity.thirdLinearLayout, "translationY", new float[]{0.0F, sizes[1] * 5 / 4}).a_(500L).a();
    }
}
