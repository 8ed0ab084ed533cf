package com.cytevan.activity;

class MyContentPerfectIntroFadeOutTask implements Runnable{
    final MyContentPerfectIntroTask task;
    MyContentPerfectIntroFadeOutTask(MyContentPerfectIntroTask task){this.task = task;}

    @Override
    public void run() {
        // Text goes from opaque to clear.
        com.b.a.m.a(task.activity.startTextLayout, "alpha", new float[]{1.0F, 0.0F}).a_(300L).a();
        // The image moves down by its height; repeated height values hold it there.
        com.b.a.m.a(task.activity.startImage, "translationY", new float[]{0.0F, task.activity.startImage.getHeight(), task.activity.startImage.getHeight(), task.activity.startImage.getHeight()}).a_(600L).a();
    }
}
