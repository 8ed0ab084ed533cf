package com.cytevan.activity;

class MyContentPerfectIntroSaveTask implements Runnable{
    final MyContentPerfectIntroTask task;
    MyContentPerfectIntroSaveTask(MyContentPerfectIntroTask task){this.task = task;}

    @Override
    public void run() {
        // Last step of the intro; saves with true.
        task.activity.saveGenderChoice(task.activity.gender, true);
    }
}
