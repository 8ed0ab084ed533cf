package com.cytevan.activity;

class MyContentPerfectIntroSaveTask implements Runnable{
    final MyContentPerfectIntroTask task;
    MyContentPerfectIntroSaveTask(MyContentPerfectIntroTask task){this.task = task;}

    @Override
    public void run() {
        // Last step of the intro: the gender step, sliding in.
        task.activity.showGenderStep(task.activity.gender, true);
    }
}
