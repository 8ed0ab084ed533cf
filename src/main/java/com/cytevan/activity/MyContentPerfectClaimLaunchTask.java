/*
 * Continues the claim flow after MyContentPerfectAnimateTask. It starts the claim screen for
 * request code 102 with the gender, selected hobby id, label and position, then finishes the
 * profile screen.
 */
package com.cytevan.activity;

import android.content.Intent;

//2. Launch claim activity
class MyContentPerfectClaimLaunchTask implements Runnable{
    final MyContentPerfectAnimateTask task;
    MyContentPerfectClaimLaunchTask(MyContentPerfectAnimateTask task){this.task = task;}

    @Override
    public void run() {

        String[] userHobbies = {"美甲店主","美甲师","美甲学徒","美甲爱好者"};
        Intent claimIntent = new Intent();
        // No animation, paired with overridePendingTransition(0, 0) below.
        claimIntent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        claimIntent.setClass(task.activity, MyContentPerfectClaimActivity.class);
        claimIntent.putExtra("mGender", task.activity.gender);
        claimIntent.putExtra("ClaimRid", task.activity.selectedHobbyId);
        // selectedPosition indexes this four-entry array, so it must lie in 0..3;
        // MyContentPerfectSpinnerListener sets it.
        claimIntent.putExtra("ClaimName", userHobbies[task.activity.selectedPosition]);
        claimIntent.putExtra("ClaimCurr", task.activity.selectedPosition);
        task.activity.startActivityForResult(claimIntent, 102);
        task.activity.finish();
        task.activity.overridePendingTransition(0, 0);
    }
}
