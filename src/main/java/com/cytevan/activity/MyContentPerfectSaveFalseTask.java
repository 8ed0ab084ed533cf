package com.cytevan.activity;

class MyContentPerfectSaveFalseTask implements Runnable{
    final MyContentPerfectActivity activity;
    MyContentPerfectSaveFalseTask(MyContentPerfectActivity activity){this.activity = activity;}

    @Override
    public void run() {
        // Same save as the intro save task, but with false.
        activity.saveGenderChoice(activity.gender, false);
    }
}
